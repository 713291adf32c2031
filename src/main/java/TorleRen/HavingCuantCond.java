/*
 * HAVING clause combining a quantified condition with a search condition, each held in its own
 * field with its own getter and setter.
 */
package TorleRen;

import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionCuantificada;

/**
 * Clausula HAVING con condcion cuantificada
 */
public class HavingCuantCond extends ClausulaHaving{
    
    private CondicionCuantificada condicionCuant;
    private CondicionBusqueda condicion;
    
    public HavingCuantCond(CondicionCuantificada condCuant,CondicionBusqueda condicion){
        // Sets the fuzzy value to 2 without consulting either condition, as HavingCuant does, so
        // neither argument is dereferenced and both may be null at construction.
        super((short)2);
        this.condicionCuant=condCuant;
        this.condicion=condicion;
    }

    public CondicionBusqueda getCondicion() {
        return condicion;
    }

    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }

    public CondicionCuantificada getCondicionCuant() {
        return condicionCuant;
    }

    public void setCondicionCuant(CondicionCuantificada condCuant) {
        this.condicionCuant = condCuant;
    }



}
