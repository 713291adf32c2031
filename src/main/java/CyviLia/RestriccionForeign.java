package CyviLia;

import java.util.ArrayList;

/**
 * Restriccion FOREIGN KEY de una tabla: columnas propias, tabla referida y columnas referidas.
 * tipoDelete 0 es sin accion, 1 ON DELETE CASCADE y otro valor ON DELETE SET NULL.
 */
public class RestriccionForeign extends ElementoTabla {
    private ArrayList columnas;
    private String tabla;
    private ArrayList referencias;
    private int tipoDelete;

    public RestriccionForeign(ArrayList columnas, String tabla, ArrayList referencias, int tipoDelete) {
        this.columnas = columnas;
        this.tabla = tabla;
        this.referencias = referencias;
        this.tipoDelete = tipoDelete;
    }

    public ArrayList getColumnas() {
        return columnas;
    }

    public String getTabla() {
        return tabla;
    }

    public ArrayList getReferencias() {
        return referencias;
    }

    public int getTipoDelete() {
        return tipoDelete;
    }
}
