/*
 * Holds a LIKE search condition: the tested expression, the pattern atom, an escape atom and a
 * tipo that separates LIKE from NOT LIKE.
 */
package GaldaZa;

/**
 * 
 * Representa una condicion de busqueda LIKE.
 */
public class CondicionLike extends CondicionBusqueda {
    private short tipo; //Dependiendo del tipo es LIKE o NOT LIKE.
    private Expresion expresion;
    private Atomo atomo;
    /**
     * Stored without a null check, so readers must cope with a missing escape atom.
     */
    private Atomo opcnEscape;

    public CondicionLike(short tipo,
    					 Expresion expresion,
                     	 Atomo atomo,
                     	 Atomo opcnEscape){
        // difuso is fixed at 0 here, and none of the arguments, atoms included, can change it at
        // construction.
        super((short) 0);
        this.tipo = tipo;
        this.expresion = expresion;
        this.atomo = atomo;
        this.opcnEscape = opcnEscape;
    }

    public Atomo getAtomo() {
        return atomo;
    }

    public void setAtomo(Atomo atomo) {
        this.atomo = atomo;
    }

    public Expresion getExpresion() {
        return expresion;
    }

    public void setExpresion(Expresion expresion) {
        this.expresion = expresion;
    }

    public Atomo getOpcnEscape() {
        return opcnEscape;
    }

    public void setOpcnEscape(Atomo opcnEscape) {
        this.opcnEscape = opcnEscape;
    }

    public short getTipo() {
        return tipo;
    }

    public void setTipo(short tipo) {
        this.tipo = tipo;
    }

}
