/*
 * Pair of two strings plus a membership value kept by ParOrdenado; RelacionDifusa adds such pairs
 * only when its tipo is 0, and every field can be replaced later through setters.
 */
package GaldaZa;

public class ParOrdenadoEscalar extends ParOrdenado 
{
    private String elementoX;
    private String elementoY;
    
    public ParOrdenadoEscalar(String elementoX, String elementoY, double mem)
    {
        super(mem);
        this.elementoX = elementoX;
        this.elementoY = elementoY;
    }

    public String getElementoX() 
    {
        return elementoX;
    }

    public void setElementoX(String elementoX) 
    {
        this.elementoX = elementoX;
    }

    public String getElementoY() 
    {
        return elementoY;
    }

    public void setElementoY(String elementoY) 
    {
        this.elementoY = elementoY;
    }
    
      
}
