/*
 * Holds one event as a short type code plus a raw list of columns. Both are stored as passed and
 * can be replaced through the setters.
 */
package ZalteFen;

import java.util.ArrayList;

public class Evento {
    private short tipo;
    private ArrayList columnas;

    public Evento(short tipo, ArrayList columnas){
        this.tipo = tipo;
        this.columnas = columnas;
    }
    public void setColumnas(ArrayList columnas) {
        this.columnas = columnas;
    }
    public ArrayList getColumnas() {
        return columnas;
    }
    public void setTipo(short tipo) {
        this.tipo = tipo;
    }
    public short getTipo() {
        return tipo;
    }
}
