package CyviLia;

/**
 * Opcion de una columna. Para las opciones simples tipoOpcion es 1 NULL, 2 NOT NULL,
 * 3 DEFAULT NULL, 5 UNIQUE o 6 PRIMARY KEY; las subclases cubren CHECK, DEFAULT y REFERENCES.
 */
public class OpcionColumna {
    private short tipoOpcion;

    public OpcionColumna(short tipoOpcion) {
        this.tipoOpcion = tipoOpcion;
    }

    public short getTipoOpcion() {
        return tipoOpcion;
    }
}
