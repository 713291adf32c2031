/*
 * HAVING clause made of a quantifier string and a search condition.
 */
package TorleRen;

import GaldaZa.CondicionBusqueda;

/**
 * Clausula HAVING con condcion cuantificada
 */
public class HavingCuant extends ClausulaHaving{
    
    private String cuantificador;
    private CondicionBusqueda condicion;
    
    public HavingCuant(String cuantificador, CondicionBusqueda condicion){
        // Fixes the fuzzy value at 2 whatever the condition holds, unlike HavingCond, which copies
        // it from its condition; the condition is not touched, so it may be null here.
        super((short)2);
        this.cuantificador=cuantificador;
        this.condicion=condicion;
    }

    public CondicionBusqueda getCondicion() {
        return condicion;
    }

    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }

    public String getCuantificador() {
        return cuantificador;
    }

    public void setCuantificador(String cuantificador) {
        this.cuantificador = cuantificador;
    }

}
