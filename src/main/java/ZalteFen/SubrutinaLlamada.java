/*
 * Represents a call to the named subroutine with a raw argument list. Its difuso value starts at 0
 * and is not derived from the arguments, so a call adds 0 to an enclosing Secuencia's maximum.
 */
package ZalteFen;

import java.util.ArrayList;

public class SubrutinaLlamada extends Instruccion{
    private String subrutina;
    private ArrayList argumentos;

    public SubrutinaLlamada(String subrutina, ArrayList argumentos){
        super((short)0);
        this.subrutina = subrutina;
        this.argumentos = argumentos;
    }
    public void setArgumentos(ArrayList argumentos) {
        this.argumentos = argumentos;
    }
    public ArrayList getArgumentos() {
        return argumentos;
    }
    public void setSubrutina(String subrutina) {
        this.subrutina = subrutina;
    }
    public String getSubrutina() {
        return subrutina;
    }
}
