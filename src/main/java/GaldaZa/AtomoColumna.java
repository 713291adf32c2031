package GaldaZa;

import java.util.ArrayList;

/**
 * 
 * Se utiliza cuando el Atomo es un DatoAtributo, si se 
 * añade a la gramática el modificador @@@ para colocar 
 * la definición de una columna como parte de los atomos 
 * entonces habría que borrar esta clase.
 */
public class AtomoColumna extends Atomo {
    /**
     * Raw list, so element types are not checked here and readers must cast what they take out.
     */
    private ArrayList columna;

    public AtomoColumna(ArrayList columna){
        this.columna = columna;
    }

    public ArrayList getColumna() {
        return columna;
    }

    public void setColumna(ArrayList columna) {
        this.columna = columna;
    }

}
