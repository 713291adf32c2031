/*
 * Describes a function header as a name, a raw list of arguments and a return data type, with no
 * body. It extends EncabezadoPaquete, so it can be used wherever that abstract type is expected,
 * alongside EncabezadoTipoDeclarativo.
 */
package ZalteFen;

import CyviLia.TipoDato;

import java.util.ArrayList;

public class EncabezadoFuncion extends EncabezadoPaquete{
    private String nombre;
    /**
     * Kept by reference; the element types in this list are not checked here.
     */
    private ArrayList argumentos;
    private TipoDato devuelve;

    public EncabezadoFuncion(String nombre, ArrayList argumentos,
                                TipoDato devuelve){
        this.nombre = nombre;
        this.argumentos = argumentos;
        this.devuelve = devuelve;
    }
    public void setArgumentos(ArrayList argumentos) {
        this.argumentos = argumentos;
    }
    public ArrayList getArgumentos() {
        return argumentos;
    }
    public void setDevuelve(TipoDato devuelve) {
        this.devuelve = devuelve;
    }
    public TipoDato getDevuelve() {
        return devuelve;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public String getNombre() {
        return nombre;
    }
   
}
