/*
 * A For whose source of iteration is a Subconsulta. Its difuso value comes only from the body
 * section; unlike the subconsulta form of InstruccionIf, the subconsulta's own value is not read.
 */
package ZalteFen;

import TorleRen.Subconsulta;

public class ForExpresion extends For{
    private Subconsulta expresion;

    public ForExpresion(String identificador, SeccionEjecutable instrucciones,
                        Subconsulta expresion){
        super(instrucciones.getEsDifuso(), identificador, instrucciones);
        this.expresion = expresion;
    }
    public void setExpresion(Subconsulta expresion) {
        this.expresion = expresion;
    }
    public Subconsulta getExpresion() {
        return expresion;
    }
}
