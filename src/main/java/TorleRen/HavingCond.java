/*
 * HAVING clause wrapping one search condition, whose fuzzy flag it copies into the parent
 * ClausulaHaving.
 */
package TorleRen;

import GaldaZa.CondicionBusqueda;

/**
 * Clausula HAVING con condicion de busqueda
 */
public class HavingCond extends ClausulaHaving{
    
    private CondicionBusqueda condicion;
    
    public HavingCond(CondicionBusqueda condicion){
        // The flag is read only once, here; a later setCondicion keeps the old flag, and a null
        // condition throws NullPointerException.
        super(condicion.getDifuso());
        this.condicion=condicion;
    }

    public CondicionBusqueda getCondicion() {
        return condicion;
    }

    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }
}
