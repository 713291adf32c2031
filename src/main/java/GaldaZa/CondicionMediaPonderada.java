package GaldaZa;

import java.util.ArrayList;

/**
 * 
 * Representa una condicion de media tipo "WEIGHTED PRIORITY WITHWEIGHTS"
 * entre dos condiciones con sus pesos asociados {funcion(condicion1[Peso1]
 * hasta (condicionn [Pesos2]) }
 */
public class CondicionMediaPonderada extends CondicionMedia {
    private ArrayList listaPesos;
    
    public CondicionMediaPonderada(String funcion, 
                               ArrayList listaCondicionBusqueda,
                               ArrayList listaPesos){
        // Keeps its own weight list; nothing ties its length to listaCondicionBusqueda, and
        // neither list is copied.
        super(funcion,listaCondicionBusqueda);
        this.listaPesos = listaPesos;
    }

    public ArrayList getListaPesos() {
        return this.listaPesos;
    }

    public void setListaPesos(ArrayList listaPesos) {
        this.listaPesos = listaPesos;
    }

}
