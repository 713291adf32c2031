package GaldaZa;

/**
 * Fuzzy set given by an expression in the variable x, kept as given.
 */
public class ConjuntoDifusoExpresion extends ConjuntoDifuso 
{
    private Expresion expresion;
    
    public ConjuntoDifusoExpresion(Expresion expresion)
    {
        this.expresion = expresion;
    }

    public Expresion getExpresion() 
    {
        return expresion;
    }
}
