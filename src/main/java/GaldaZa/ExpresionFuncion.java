/*
 * Expression node for an aggregate function, tagged with type code 1 like ExpresionAtomo, so only
 * tipoFuncion or the class tells them apart.
 */
package GaldaZa;

public class ExpresionFuncion extends Expresion
{
    private short tipoFuncion;
    
    public ExpresionFuncion(short tipoFuncion)
    {
        super((short) 1);
    
        this.tipoFuncion = tipoFuncion;
    }

    public short getTipoFuncion() 
    {
        return tipoFuncion;
    }

    public void setTipoFuncion(short tipoFuncion)
    {
        this.tipoFuncion = tipoFuncion;
    }

    /**
     * Codes 1 to 4 give AVG, MAX, MIN, SUM; any other, e.g. 0 or 7, falls through to COUNT.
     */
    public String getFuncion()
    {
        if(tipoFuncion == 1)
        {
            return "AVG";
        }
        if(tipoFuncion == 2)
        {
            return "MAX";
        }
        if(tipoFuncion == 3)
        {
            return "MIN";
        }
        if(tipoFuncion == 4)
        {
            return "SUM";
        }
        
        return "COUNT";
    }
}
