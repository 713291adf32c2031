package GaldaZa;

/**
 * An expression written between parentheses.
 */
public class ExpresionParentizada extends Expresion
{
    private Expresion expresion;
    
    public ExpresionParentizada(short tipoExpresion, Expresion expresion)
    {
        super(tipoExpresion);
        this.expresion = expresion;
    }

    /**
     * Scalar form: tipoExpresion is fixed at 1, as for ExpresionAtomo.
     */
    public ExpresionParentizada(Expresion expresion)
    {
        this((short) 1, expresion);
    }

    public Expresion getExpresion() 
    {
        return expresion;
    }
}
