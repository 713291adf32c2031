/*
 * Pairs a raw list of names with the SeccionEjecutable tied to them; both are stored by reference
 * and replaceable, and the list's entries are not checked.
 */
package ZalteFen;

import java.util.ArrayList;

public class BloqueExcepcion
{
    private ArrayList nombre;
    private SeccionEjecutable bloque;
    
    public BloqueExcepcion(ArrayList nombre, SeccionEjecutable bloque)
    {
        this.nombre = nombre;
        this.bloque = bloque;
    }

    public SeccionEjecutable getBloque()
    {
        return bloque;
    }

    public void setBloque(SeccionEjecutable bloque)
    {
        this.bloque = bloque;
    }

    public ArrayList getNombre()
    {
        return nombre;
    }

    public void setNombre(ArrayList nombre)
    {
        this.nombre = nombre;
    }    
}
