/*
 * Base class of the statement nodes. It holds the short difuso value, which composite nodes
 * combine by taking the maximum.
 */
package ZalteFen;

public class Instruccion {
    private short difuso;
    public Instruccion(short difuso){
        this.difuso = difuso;
    }
    public short getDifuso() {
        return difuso;
    }
    public void setDifuso(short difuso) {
        this.difuso = difuso;
    }
}
