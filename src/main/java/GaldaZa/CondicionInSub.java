package GaldaZa;

import TorleRen.Subconsulta;

/**
 * 
 * Representa una condicion in con una subconsulta. Para esta condicion
 * hay que verificar si el in es difuso o no para determinar como se procesa.
 */
public class CondicionInSub extends CondicionIn {

    private Subconsulta subconsulta;

    public CondicionInSub(short difuso, 
    					  short tipo, 
    					  Expresion expresion,
                       	  Subconsulta subconsulta){

        // Unlike CondicionInExpr, difuso comes from the caller instead of being fixed at 0.
        super(difuso,tipo,expresion);
        this.subconsulta = subconsulta;
    }

    public Subconsulta getSubconsulta() {
        return this.subconsulta;
    }

    public void setSubconsulta(Subconsulta subconsulta) {
        this.subconsulta = subconsulta;
    }

}
