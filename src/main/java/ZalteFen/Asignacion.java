/*
 * Instruction assigning an Expresion to a named variable; it passes code 0 to Instruccion, as
 * Commit does, so that code alone doesn't tell the two apart.
 */
package ZalteFen;

import GaldaZa.Expresion;

public class Asignacion extends Instruccion
{
    private String nombreVar;
    private Expresion valor;
    
    public Asignacion(String nombreVar, Expresion valor)
    {
        super((short) 0);
        this.nombreVar = nombreVar;
        this.valor = valor;
    }

    public String getNombreVar()
    {
        return nombreVar;
    }

    public void setNombreVar(String nombreVar)
    {
        this.nombreVar = nombreVar;
    }

    public Expresion getValor() 
    {
        return valor;
    }

    public void setValor(Expresion valor)
    {
        this.valor = valor;
    }        
}
