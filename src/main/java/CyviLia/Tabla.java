package CyviLia;

import Despachador.ObjetoSQLfi;

import java.util.ArrayList;

/**
 * Definicion de una tabla: nombre y lista de ElementoTabla (columnas y restricciones).
 */
public class Tabla extends ObjetoSQLfi {
    private String id;
    private ArrayList elementos;

    public Tabla(String id, ArrayList elementos) {
        this.id = id;
        this.elementos = elementos;
    }

    public String getId() {
        return id;
    }

    public ArrayList getElementos() {
        return elementos;
    }

    /**
     * 1 when some element is a fuzzy RestriccionCheck, or a column with a fuzzy OpcionCheck;
     * 0 otherwise. It is computed from the current elements on each call.
     */
    public short getDifuso() {
        if (elementos == null) {
            return 0;
        }
        for (Object elemento : elementos) {
            if (elemento instanceof RestriccionCheck && ((RestriccionCheck) elemento).getDifuso() != 0) {
                return 1;
            }
            if (elemento instanceof DefColumna && ((DefColumna) elemento).getOpcionesColumna() != null) {
                for (Object opcion : ((DefColumna) elemento).getOpcionesColumna()) {
                    if (opcion instanceof OpcionCheck && ((OpcionCheck) opcion).getDifuso() != 0) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }
}
