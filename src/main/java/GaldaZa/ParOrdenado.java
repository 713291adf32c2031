/*
 * Base pair holding only a mutable membership value; ParOrdenadoEscalar and ParOrdenadoNumerico
 * add the two elements.
 */
package GaldaZa;

public class ParOrdenado
{
    private double membresia;
    
    public ParOrdenado(double mem)
    {
        this.membresia = mem;
    }

    public double getMembresia()
    {
        return membresia;
    }

    public void setMembresia(double membresia)
    {
        this.membresia = membresia;
    }    
}
