package CyviLia;

import java.util.ArrayList;

/**
 * Definicion de una columna: nombre, tipo de dato y lista de OpcionColumna (null si no tiene
 * opciones).
 */
public class DefColumna extends ElementoTabla {
    private String nombre;
    private TipoDato tipoDato;
    private ArrayList opcionesColumna;

    public DefColumna(String nombre, TipoDato tipoDato, ArrayList opcionesColumna) {
        this.nombre = nombre;
        this.tipoDato = tipoDato;
        this.opcionesColumna = opcionesColumna;
    }

    public String getNombre() {
        return nombre;
    }

    public TipoDato getTipoDato() {
        return tipoDato;
    }

    public ArrayList getOpcionesColumna() {
        return opcionesColumna;
    }
}
