/*
 * Represents opening the named cursor with a raw list of arguments. Its difuso value starts at 0
 * and is not derived from those arguments, so it adds 0 to an enclosing Secuencia's maximum.
 */
package ZalteFen;

import java.util.ArrayList;

public class OpenCursor extends Instruccion{
    private String identificador;
    private ArrayList argumentos;

    public OpenCursor(String identificador, ArrayList argumentos){
        super((short)0);
        this.identificador = identificador;
        this.argumentos = argumentos;
    }
    public void setArgumentos(ArrayList argumentos) {
        this.argumentos = argumentos;
    }
    public ArrayList getArgumentos() {
        return argumentos;
    }
    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }
    public String getIdentificador() {
        return identificador;
    }
}
