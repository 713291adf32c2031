package GaldaZa;

/**
 * Scalar element of a fuzzy set given by extension, with its membership degree.
 */
public class ElemExtEscalar extends ElementoExtension 
{
    private String escalar;
    
    public ElemExtEscalar(double membresia, String escalar)
    {
        super(membresia);
        this.escalar = escalar;
    }

    public String getEscalar() 
    {
        return escalar;
    }
}
