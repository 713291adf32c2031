/*
 * INSERT with explicit values: the table, column list and type go to Insert, and the values list
 * is kept here by reference.
 */
package TorleRen;

import java.util.ArrayList;

/**
 * Comando INSERT INTO TABLE VALUES...
 *
 */
public class InsertValor extends Insert{

    private ArrayList valores;

    public InsertValor(String nombreTabla, ArrayList columnas, short tipo, ArrayList valores) {
        super(nombreTabla,columnas,tipo);
        // The length of the values list is not compared with the column list here.
        this.valores=valores;
    }

    public ArrayList getValores() {
        return valores;
    }

    public void setValores(ArrayList valores) {
        this.valores = valores;
    }


}
