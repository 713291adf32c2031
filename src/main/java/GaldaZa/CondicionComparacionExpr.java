package GaldaZa;

/**
 * 
 * Representa una comparación simple con una expresion en la parte derecha de la comparación.
 */
public class CondicionComparacionExpr extends ComparacionSimple {
    
    private Expresion expresionDr;

    public CondicionComparacionExpr(short difuso,
    							    Expresion expresion,
                        		    String comparacion,
                        		    Expresion expresionDr){
        // The parent removes any "comparator_" prefix from comparacion before storing it.
        super(difuso,expresion,comparacion);
        this.expresionDr = expresionDr;
    }

    public Expresion getExpresionDr() {
        return expresionDr;
    }

    public void setExpresionDr(Expresion expresionDr) {
        this.expresionDr = expresionDr;
    }

}
