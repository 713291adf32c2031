package GaldaZa;

/**
 * Two expressions joined by an operator (arithmetic, or max/min in a fuzzy expression).
 * tipoOperador is stored as given and only carried over when the node is rebuilt.
 */
public class ExpresionBinaria extends Expresion
{
    private String operador;
    private Expresion izquierda;
    private Expresion derecha;
    private short tipoOperador;
    
    public ExpresionBinaria(short tipoExpresion, String operador, Expresion izquierda, Expresion derecha, short tipoOperador)
    {
        super(tipoExpresion);
        this.operador = operador;
        this.izquierda = izquierda;
        this.derecha = derecha;
        this.tipoOperador = tipoOperador;
    }

    public String getOperador() 
    {
        return operador;
    }

    public Expresion getIzquierda() 
    {
        return izquierda;
    }

    public Expresion getDerecha() 
    {
        return derecha;
    }

    public short getTipoOperador() 
    {
        return tipoOperador;
    }
}
