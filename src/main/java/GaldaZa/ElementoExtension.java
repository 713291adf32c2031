/*
 * Holds one mutable membership value; constructor and setter take any double without a range
 * check.
 */
package GaldaZa;

public class ElementoExtension 
{
    private double membresia;
    
    public ElementoExtension(double membresia)
    {
        this.membresia = membresia;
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
