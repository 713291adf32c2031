package GaldaZa;

/**
 * 
 * Representa una comparacion de grupo, la cual es un cuantificador(ALL,ANY o ALLANY) 
 * seguido de una subconsulta o una lista de expresioens con una comparacia de la 
 * forma (==,=,!=,<,<=,>,>=)
 *  @see CondicionBusqueda
 *  @see ComparacionSimple
 */
public class ComparacionGrupo extends CondicionBusqueda {
    /**
     * Left-hand expression; the right side, a list or a subquery, is held by the subclasses.
     */
    private Expresion expresion;
    private String comparacion;
    private String cuantificador;

    /**
     * comparacion and cuantificador are stored verbatim; unlike ComparacionSimple, no
     * "comparator_" prefix is removed here.
     */
    public ComparacionGrupo(short difuso, 
    						Expresion expresion, 
    						String comparacion,
    						String cuantificador){
        super(difuso);
        this.expresion = expresion;
        this.comparacion = comparacion;
        this.cuantificador = cuantificador;
    }

    public String getComparacion() {
        return comparacion;
    }

    public void setComparacion(String comparacion) {
        this.comparacion = comparacion;
    }

    public String getCuantificador() {
        return cuantificador;
    }

    public void setCuantificador(String cuantificador) {
        this.cuantificador = cuantificador;
    }

    public Expresion getExpresion() {
        return this.expresion;
    }

    public void setExpresion(Expresion expresion) {
        this.expresion = expresion;
    }

}
