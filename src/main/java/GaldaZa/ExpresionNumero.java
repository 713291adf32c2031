package GaldaZa;

/**
 * Numeric constant inside an X or XY expression.
 */
public class ExpresionNumero extends Expresion
{
    private double numero;
    
    public ExpresionNumero(short tipoExpresion, double numero)
    {
        super(tipoExpresion);
        this.numero = numero;
    }

    public double getNumero() 
    {
        return numero;
    }
}
