package GaldaZa;

/**
 * 
 * Representa una comparación simple, la cual se encuentra conformada por una expresiónIzquierda,
 * una comparación  de la forma (==,=,!=,<,<=,>,>=) y una Expresion. Esta Clase se le añadio la variable
 * difuso, la cual indica que si los operandos de la comparacion son difusos.
 *  
 */
public class ComparacionSimple extends CondicionBusqueda {
    private Expresion expresion;
    private String comparacion;

    public ComparacionSimple(short difuso, Expresion expresion, String comparacion){
        super(difuso);
        this.expresion = expresion;
        // Drops the first 11 characters when "comparator_" appears, e.g. "comparator_<=" becomes
        // "<="; a null comparacion throws NullPointerException.
        if (comparacion.indexOf("comparator_") != -1){
            comparacion = comparacion.substring(11,comparacion.length());
        }
        this.comparacion = comparacion;
    }

    public String getComparacion() {
        return comparacion;
    }

    /**
     * The setter stores the value as given and removes no prefix.
     */
    public void setComparacion(String comparacion) {
        this.comparacion = comparacion;
    }

    public Expresion getExpresion() {
        return this.expresion;
    }

    public void setExpresion(Expresion expresion) {
        this.expresion = expresion;
    }

}
