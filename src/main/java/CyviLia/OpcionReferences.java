package CyviLia;

import java.util.ArrayList;

/**
 * Opcion REFERENCES de una columna. listaColumna es null si no se dan columnas; tipoDelete 1 es
 * ON DELETE CASCADE, mayor que 1 ON DELETE SET NULL y 0 ninguno.
 */
public class OpcionReferences extends OpcionColumna {
    private String nombreTabla;
    private ArrayList listaColumna;
    private int tipoDelete;

    public OpcionReferences(short tipoOpcion, String nombreTabla, ArrayList listaColumna, int tipoDelete) {
        super(tipoOpcion);
        this.nombreTabla = nombreTabla;
        this.listaColumna = listaColumna;
        this.tipoDelete = tipoDelete;
    }

    public String getNombreTabla() {
        return nombreTabla;
    }

    public ArrayList getListaColumna() {
        return listaColumna;
    }

    public int getTipoDelete() {
        return tipoDelete;
    }
}
