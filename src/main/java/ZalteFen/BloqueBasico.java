/*
 * Block made of a name, raw lists of declarations and exception handlers, and a SeccionEjecutable,
 * all replaceable through setters.
 */
package ZalteFen;

import java.util.ArrayList;

public class BloqueBasico extends ZalteFen{

    private String nombre;
    /**
     * Raw list: nothing here checks what its entries are.
     */
    private ArrayList declaraciones;
    private ArrayList excepciones;
    private SeccionEjecutable instrucciones;

    /**
     * Stores every argument by reference with no checks, so later changes to a passed list show
     * through the getters, and null values are kept as null.
     */
    public BloqueBasico(String nombre, ArrayList declaraciones, ArrayList excepciones, SeccionEjecutable instrucciones) {
        this.nombre = nombre;
        this.declaraciones = declaraciones;
        this.excepciones = excepciones;
        this.instrucciones = instrucciones;
    }

    public ArrayList getDeclaraciones() {
        return declaraciones;
    }

    public void setDeclaraciones(ArrayList declaraciones) {
        this.declaraciones = declaraciones;
    }

    public ArrayList getExcepciones() {
        return excepciones;
    }

    public void setExcepciones(ArrayList excepciones) {
        this.excepciones = excepciones;
    }

    public SeccionEjecutable getInstrucciones() {
        return instrucciones;
    }

    public void setInstrucciones(SeccionEjecutable instrucciones) {
        this.instrucciones = instrucciones;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
