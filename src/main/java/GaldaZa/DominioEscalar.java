/*
 * Dominio holding one string, fixed at construction with no setter.
 */
package GaldaZa;

public class DominioEscalar extends Dominio
{
    private String escalar;
    
    public DominioEscalar (String s)
    {
        this.escalar = s;
    }
    
    public String obtenerEscalar()
    {
        return escalar;
    }
}
