package GaldaZa;

import TorleRen.Subconsulta;

/**
 * 
 * Representa una ComparacionSimple con una subconsulta en la 
 * parte derecha de la comparacion.
 */
public class CondicionComparacionSub extends ComparacionSimple {
    private Subconsulta consulta;

    public CondicionComparacionSub(short difuso,
    							   Expresion expresion,
                        		   String comparacion,
                        		   Subconsulta consulta){
        // The subquery's own difuso is not consulted; the flag passed in is used unchanged.
        super(difuso,expresion,comparacion);
        this.consulta = consulta;
    }

    public Subconsulta getConsulta() {
        return consulta;
    }

    public void setConsulta(Subconsulta consulta) {
        this.consulta = consulta;
    }
}
