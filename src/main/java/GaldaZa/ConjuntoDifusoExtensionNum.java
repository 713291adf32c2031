/*
 * Keeps numeric elements with membership values in the inherited list, wrapping each as ElemExtNum
 * and finding them by exact value.
 */
package GaldaZa;

import java.util.ArrayList;

public class ConjuntoDifusoExtensionNum extends ConjuntoDifusoExtension 
{
    public ConjuntoDifusoExtensionNum(ArrayList elementos)
    {
        super(elementos);
    }
    
    public void agregarElemento(double elemento, double mem)
    {
        agregarElemento(new ElemExtNum(mem, elemento));
    }
    
    /**
     * Uses == on doubles, so an argument computed as 0.1 + 0.2 does not find a stored 0.3 and NaN
     * never matches; every entry is cast to ElemExtNum.
     */
    public boolean pertenece(double elemento)
    {
        ArrayList lista = getElementos();
        int n = getElementos().size();
        ElemExtNum elementoExt = null;
        boolean pertenece = false;
        
        for(int i = 0; i < n && !pertenece; i++)
        {
            elementoExt = (ElemExtNum) lista.get(i);
            if(elementoExt.getNum() == elemento)
            {
                pertenece = true;
            }            
        }
        
        return pertenece;
    }
    
    public ElemExtNum getElemento(int i)
    {
        return (ElemExtNum) getElementos().get(i);
    }
}
