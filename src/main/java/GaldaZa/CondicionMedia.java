/*
 * Holds a fuzzy mean condition: a function name applied to a list of search conditions. It is the
 * base for the weighted and generalized means, which add weights.
 */
package GaldaZa;

import java.util.ArrayList;

/**
 * 
 * Representa una condicion de media difusa con la forma AVG (CondiciondeBusqueda)
 */

public class CondicionMedia extends CondicionBusqueda {

    private String funcion;
    private ArrayList listaCondicionBusqueda;

    public CondicionMedia(String funcion, ArrayList listaCondicionBusqueda){
        // difuso is fixed at 2 for every mean, since the subclasses reach this constructor and
        // cannot pass their own value.
        super((short)2);
        this.funcion = funcion;
        this.listaCondicionBusqueda = listaCondicionBusqueda;
    }

    public String getFuncion() {
        return this.funcion;
    }
    
    public void setFuncion(String funcion) {
        this.funcion = funcion;
    }

    public ArrayList getListaCondicionBusqueda() {
        return listaCondicionBusqueda;
    }

    public void setListaCondicionBusqueda(ArrayList listaCondicionBusqueda) {
        this.listaCondicionBusqueda = listaCondicionBusqueda;
    }

}
