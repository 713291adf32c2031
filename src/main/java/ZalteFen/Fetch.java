/*
 * Represents a fetch from the named identifier into a raw list of variables. Its difuso value
 * starts at 0 whatever the variables are, so it adds 0 to the maximum an enclosing Secuencia
 * takes.
 */
package ZalteFen;

import java.util.ArrayList;

public class Fetch extends Instruccion{
    private String identificador;
    private ArrayList variables;

    public Fetch(String identificador, ArrayList variables){
        super((short)0);
        this.identificador = identificador;
        this.variables = variables;
    }
    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }
    public String getIdentificador() {
        return identificador;
    }
    public void setVariables(ArrayList variables) {
        this.variables = variables;
    }
    public ArrayList getVariables() {
        return variables;
    }
}
