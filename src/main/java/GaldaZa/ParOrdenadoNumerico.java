/*
 * Pair of two doubles plus a membership value kept by ParOrdenado; RelacionDifusa adds such pairs
 * only when its tipo is 1, and every field can be replaced later through setters.
 */
package GaldaZa;

public class ParOrdenadoNumerico extends ParOrdenado 
{
    private double elementoX;
    private double elementoY;
    
    public ParOrdenadoNumerico(double elementoX, double elementoY, double mem)
    {
        super(mem);
        this.elementoX = elementoX;
        this.elementoY = elementoY;
    }

    public double getElementoX() 
    {
        return elementoX;
    }

    public void setElementoX(double elementoX) 
    {
        this.elementoX = elementoX;
    }

    public double getElementoY() 
    {
        return elementoY;
    }

    public void setElementoY(double elementoY) 
    {
        this.elementoY = elementoY;
    }    
}
