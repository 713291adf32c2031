/*
 * Function expression that also holds a raw list of expressions and its own type code.
 */
package GaldaZa;

import java.util.ArrayList;

public class ExpresionFuncionEsc extends ExpresionFuncion
{
    private ArrayList expresiones;
    private short tipoExpresion;
    
    public ExpresionFuncionEsc(short tipoFuncion, ArrayList expresiones, short tipoExpresion)
    {
        super(tipoFuncion);
        
        this.expresiones = expresiones;
        this.tipoExpresion = tipoExpresion;
    }

    public ArrayList getExpresiones()
    {
        return expresiones;
    }

    public void setExpresiones(ArrayList expresiones) 
    {
        this.expresiones = expresiones;        
    }
    
    /**
     * Both accessors use this class's field, so the code 1 set by ExpresionFuncion's constructor
     * is hidden and callers see the value passed here.
     */
    @Override
    public short getTipoExpresion()
    {
        return tipoExpresion;
    }

    @Override
    public void setTipoExpresion(short tipoExpresion)
    {
        this.tipoExpresion = tipoExpresion;
    }    
}
