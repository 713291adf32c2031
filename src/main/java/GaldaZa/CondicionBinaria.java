package GaldaZa;

/**
 * 
 * Representa una condición compuesto de dos condiciones y un operador (and,or y ->) 
 * que las une. Esta Clase se le añadio la variable
 * difuso, la cual indica que si los operandos de la condicion son difusos.
 */

public class CondicionBinaria extends CondicionBusqueda {

    private String operador;
    private CondicionBusqueda condicionIzq;
    private CondicionBusqueda condicionDer;

    public CondicionBinaria(short difuso,
    						String operador,
                        	CondicionBusqueda condicionIzq,
                        	CondicionBusqueda condicionDer){
        super(difuso);
        // If "->" occurs anywhere, the first two characters are dropped, so "->x" is stored as
        // "x"; a null operador throws NullPointerException.
        if (operador.indexOf("->") != -1){
            operador = operador.substring(2,operador.length());
        }
        this.operador = operador;
        this.condicionIzq = condicionIzq;
        this.condicionDer = condicionDer;
    }

    public CondicionBusqueda getCondicionDer() {
        return condicionDer;
    }

    /**
     * Replacing either side leaves difuso at the value given to the constructor; setOperador
     * strips nothing.
     */
    public void setCondicionDer(CondicionBusqueda condicionDer) {
        this.condicionDer = condicionDer;
    }

    public CondicionBusqueda getCondicionIzq() {
        return condicionIzq;
    }

    public void setCondicionIzq(CondicionBusqueda condicionIzq) {
        this.condicionIzq = condicionIzq;
    }
    
    public String getOperador() {
        return operador;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

}
