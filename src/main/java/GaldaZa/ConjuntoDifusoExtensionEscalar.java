/*
 * Keeps string elements with membership values in the inherited list, wrapping each as
 * ElemExtEscalar and finding them by string.
 */
package GaldaZa;

import java.util.ArrayList;
import java.util.Objects;

public class ConjuntoDifusoExtensionEscalar extends ConjuntoDifusoExtension 
{
    public ConjuntoDifusoExtensionEscalar(ArrayList elementos)
    {
        super(elementos);
    }
    
    public void agregarElemento(String elemento, double mem)
    {
        agregarElemento(new ElemExtEscalar(mem, elemento));
    }
    
    /**
     * Stops at the first Objects.equals match, so null finds a null scalar; an empty list gives
     * false, and each entry must be an ElemExtEscalar, as it is cast.
     */
    public boolean pertenece(String elemento)
    {
        ArrayList lista = getElementos();
        int n = getElementos().size();
        ElemExtEscalar elementoExt = null;
        boolean pertenece = false;
        
        for(int i = 0; i < n && !pertenece; i++)
        {
            elementoExt = (ElemExtEscalar) lista.get(i);
            if(Objects.equals(elementoExt.getEscalar(), elemento))
            {
                pertenece = true;
            }            
        }
        
        return pertenece;
    }
    
    public ElementoExtension getElemento(int i)
    {
        return getElementos().get(i);
    }
}
