package GaldaZa;

/**
 * Numeric domain between a lower and an upper bound, stored as given without checking their order.
 */
public class DominioNumerico extends Dominio
{
    private double inferior;
    private double superior;
    
    public DominioNumerico(double inferior, double superior)
    {
        this.inferior = inferior;
        this.superior = superior;
    }

    public double getInferior() 
    {
        return inferior;
    }

    public double getSuperior() 
    {
        return superior;
    }
}
