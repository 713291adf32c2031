/*
 * Holds a group comparison whose right side is a subquery, while the left expression, comparator,
 * quantifier and difuso flag stay in ComparacionGrupo.
 */
package GaldaZa;

import TorleRen.Subconsulta;

/**
 * 
 * Representa una comparación de grupo con subconsulta.
 */
public class ComparacionGrupoSub extends ComparacionGrupo {
    private Subconsulta subconsulta;

    public ComparacionGrupoSub(short difuso, 
    						   Expresion expresion, 
    						   String comparacion,
                        	   String cuantificador,
                        	   Subconsulta subconsulta){
        super(difuso,expresion,comparacion,cuantificador);
        // The subquery's own difuso value is not folded into this node's flag.
        this.subconsulta = subconsulta;
    }

    public Subconsulta getSubconsulta() {
        return subconsulta;
    }

    public void setSubconsulta(Subconsulta subconsulta) {
        this.subconsulta = subconsulta;
    }

}
