package TorleRen;

import java.util.ArrayList;

/**
 * Contiene el identificador de cada tabla para la clausula FROM
 */
public class ClausulaFromTabla extends ClausulaFrom{
    private ArrayList tablas;

    public ClausulaFromTabla(ArrayList tablas){
        // A list of tables is always marked non-fuzzy (0) at construction.
        super((short)0);
        this.tablas=tablas;
    }

    public ArrayList getTablas() {
        return tablas;
    }

    public void setTablas(ArrayList tablas) {
        this.tablas = tablas;
    }

}
