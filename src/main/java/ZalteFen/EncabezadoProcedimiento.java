package ZalteFen;

import java.util.ArrayList;

/**
 * Procedure signature as declared in a package header: name and argument list, with no body. The
 * argument list is the one passed, not a copy.
 */
public class EncabezadoProcedimiento extends EncabezadoPaquete{
    private String nombre;
    private ArrayList argumentos;

    public EncabezadoProcedimiento(String nombre, ArrayList argumentos){
        this.nombre = nombre;
        this.argumentos = argumentos;
    }
    public ArrayList getArgumentos() {
        return argumentos;
    }
    public String getNombre() {
        return nombre;
    }
}
