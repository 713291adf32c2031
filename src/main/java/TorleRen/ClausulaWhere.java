package TorleRen;

import GaldaZa.CondicionBusqueda;

/**
 * Alberga la condicion WHERE de una consulta, representada por condicion de busqueda
 */
public class ClausulaWhere {
    
    /**
     * Search condition of the WHERE; its fuzzy value is what getDifuso reports.
     */
    private CondicionBusqueda condicion;

    public ClausulaWhere(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }

    public CondicionBusqueda getCondicion() {
        return condicion;
    }

    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }

    /**
     * @return short: retorno el valor de difuso de la condición.
     */
    public short getDifuso(){
        // Needs a non-null condicion; with null this throws NullPointerException.
        return condicion.getDifuso();
    }

}
