package GaldaZa;

/**
 * An operator applied to a single expression (sign, or NOT in a fuzzy expression).
 */
public class ExpresionUnaria extends Expresion
{
    private String operador;
    private Expresion expresion;
    
    public ExpresionUnaria(short tipoExpresion, String operador, Expresion expresion)
    {
        super(tipoExpresion);
        this.operador = operador;
        this.expresion = expresion;
    }

    public String getOperador() 
    {
        return operador;
    }

    public Expresion getExpresion() 
    {
        return expresion;
    }
}
