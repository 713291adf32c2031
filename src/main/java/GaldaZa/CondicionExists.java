package GaldaZa;

import TorleRen.Subconsulta;

/**
 * 
 * Representa una condicion exitence, la cual es un cuantificador seguido 
 * de una subconsulta. Esta Clase se le añadio la variable
 * difuso, la cual indica que si los operandos de la condicion son difusos.
 */
public class CondicionExists extends CondicionBusqueda {
    private String cuantificador;
    private Subconsulta subconsulta;

    /**
     * difuso comes from the caller, not from the subquery, and cuantificador is stored verbatim.
     */
    public CondicionExists(short difuso,
    					   String cuantificador,
                       	   Subconsulta subconsulta){
        super(difuso);
        this.cuantificador = cuantificador;
        this.subconsulta = subconsulta;
    }

    public String getCuantificador() {
        return this.cuantificador;
    }

    public void setCuantificador(String cuantificador) {
        this.cuantificador = cuantificador;
    }

    public Subconsulta getSubconsulta() {
        return this.subconsulta;
    }

    public void setSubconsulta(Subconsulta subconsulta) {
        this.subconsulta = subconsulta;
    }

}
