/*
 * Pairs a domain and id, kept by PredicadoDifuso, with a CondicionBusqueda; Despachador passes it
 * to the catalog's insertarPredicado.
 */
package CyviLia;

import GaldaZa.CondicionBusqueda;
import GaldaZa.Dominio;

/**
 * Predicado difuso definido por una condicion de busqueda.
 */
public class PredicadoDifusoCondicion extends PredicadoDifuso {
    private CondicionBusqueda condicion;

    public PredicadoDifusoCondicion(Dominio dominio, String id, CondicionBusqueda condicion) {
        super(dominio, id);
        this.condicion = condicion;
    }

    public CondicionBusqueda getCondicion() {
        return condicion;
    }
}
