/*
 * Base expression node tagged by a short type code that subclasses pass up, such as 1, 3 or 4, and
 * that stays settable.
 */
package GaldaZa;

public class Expresion
{

    private short tipoExpresion;

    public Expresion(short tipoExpresion) 
    {
        this.tipoExpresion = tipoExpresion;
    }

    public short getTipoExpresion() 
    {
        return tipoExpresion;
    }

    public void setTipoExpresion(short tipoExpresion) 
    {
        this.tipoExpresion = tipoExpresion;
    }
    
    public Expresion clonar()
    {
        return null;
    }
    
}
