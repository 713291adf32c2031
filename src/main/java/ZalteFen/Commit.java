/*
 * Instruction carrying one short clave; it passes code 0 to Instruccion, as Asignacion does.
 */
package ZalteFen;

public class Commit extends Instruccion
{
    private short clave;
    
    public Commit(short clave)
    {
        super((short) 0);
        this.clave = clave;
    }
    
    public short getClave()
    {
        return clave;
    }

    public void setClave(short clave)
    {
        this.clave = clave;
    }
}
