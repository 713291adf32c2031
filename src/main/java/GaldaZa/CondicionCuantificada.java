/*
 * Groups a list of conditions under one quantifier string as a single search condition.
 */
package GaldaZa;

import java.util.ArrayList;

/**
 * 
 * Representa una condición cuantificada, la cual es un cuantificador que 
 * contiene una lista de condiciones.
 */
public class CondicionCuantificada extends CondicionBusqueda {
	private static final long serialVersionUID = 1L;
	private String cuantificador;
    private ArrayList condiciones;

    public CondicionCuantificada(String cuantificador, ArrayList condiciones){
        // Unlike most conditions, difuso is taken neither from the caller nor from the nested
        // conditions. It is set to 2 here whatever the list holds.
        super((short)2);
        this.cuantificador = cuantificador;
        this.condiciones = condiciones;
    }

    public ArrayList getCondiciones() {
        return condiciones;
    }

    public void setCondiciones(ArrayList condiciones) {
        this.condiciones = condiciones;
    }

    public String getCuantificador() {
        return cuantificador;
    }

    public void setCuantificador(String cuantificador) {
        this.cuantificador = cuantificador;
    }

}
