/*
 * Holds an ordered raw list of statements together with one difuso value. The value is either
 * derived by prepending a statement to a sequence or supplied by the caller.
 */
package ZalteFen;

import java.util.ArrayList;

public class Secuencia {
    private short difuso;
    private ArrayList instrucciones;

    /**
     * Prepends one statement to an existing sequence. The new list starts with instruccion and
     * then copies the tail's items, and the value is the larger of the two. For example,
     * instruccion at 1 added to a tail [a, b] at 0 gives [instruccion, a, b] with value 1. A null
     * tail gives a one-item list with the statement's own value.
     */
    public Secuencia(Instruccion instruccion, Secuencia instrucciones){
        short difuso = instruccion.getDifuso();
        if(instrucciones != null) 
            difuso = (short)Math.max(difuso,
                            instrucciones.getDifuso());
        this.difuso = difuso;
        this.instrucciones = new ArrayList();
        this.instrucciones.add(instruccion);
        if(instrucciones != null) 
            this.instrucciones.addAll(
                    instrucciones.getInstrucciones());
    }
    /**
     * Uses the caller's value as given and shares the list without copying it.
     */
    public Secuencia(short difuso, ArrayList instrucciones){
        this.difuso = difuso;
        this.instrucciones = instrucciones;
    }
    public void setDifuso(short difuso) {
        this.difuso = difuso;
    }
    public short getDifuso() {
        return difuso;
    }
    public void setInstrucciones(ArrayList instrucciones) {
        this.instrucciones = instrucciones;
    }
    public ArrayList getInstrucciones() {
        return instrucciones;
    }
}
