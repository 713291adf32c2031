package GaldaZa;

import TorleRen.Subconsulta;

/**
 * 
 * Representa una condición unique, la cual se utiliza en una subconsulta.
 */
public class CondicionUnique extends CondicionBusqueda {
    private Subconsulta subconsulta;

    public CondicionUnique(Subconsulta subconsulta){
        // Fuzziness is taken from the subquery at build time and is not refreshed by
        // setSubconsulta.
        super(subconsulta.getDifuso());
        this.subconsulta = subconsulta;
    }

    public Subconsulta getSubconsulta() {
        return subconsulta;
    }

    public void setSubconsulta(Subconsulta subconsulta) {
        this.subconsulta = subconsulta;
    }
}
