package CyviLia;

import java.util.ArrayList;

/**
 * Restriccion PRIMARY KEY de una tabla sobre una lista de columnas.
 */
public class RestriccionPrimary extends ElementoTabla {
    private ArrayList columnas;

    public RestriccionPrimary(ArrayList columnas) {
        this.columnas = columnas;
    }

    public ArrayList getColumnas() {
        return columnas;
    }
}
