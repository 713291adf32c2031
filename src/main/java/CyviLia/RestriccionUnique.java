package CyviLia;

import java.util.ArrayList;

/**
 * Restriccion UNIQUE de una tabla sobre una lista de columnas.
 */
public class RestriccionUnique extends ElementoTabla {
    private ArrayList columnas;

    public RestriccionUnique(ArrayList columnas) {
        this.columnas = columnas;
    }

    public ArrayList getColumnas() {
        return columnas;
    }
}
