/*
 * ORDER BY clause that keeps the ordering list by reference, so the list passed in and the one
 * returned by getListaOrden are the same object.
 */
package TorleRen;

import java.util.ArrayList;

/**
 * Contiene la clausula que ordena una consulta
 */
public class ClausulaOrderBy {
    
    private ArrayList listaOrden;

    public ClausulaOrderBy(ArrayList listaOrden) {
        this.listaOrden = listaOrden;
    }

    public ArrayList getListaOrden() {
        return listaOrden;
    }

    public void setListaOrden(ArrayList listaOrden) {
        this.listaOrden = listaOrden;
    }

}
