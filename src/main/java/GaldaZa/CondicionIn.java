package GaldaZa;

/**
 * 
 * Base comun de las condiciones IN (con lista de expresiones o con subconsulta).
 * Guarda la expresion de la izquierda y el tipo: 0 IN, cualquier otro valor NOT IN.
 */
public abstract class CondicionIn extends CondicionBusqueda {

    private short tipo;
    private Expresion expresion;

    public CondicionIn(short difuso,
    				   short tipo,
                       Expresion expresion){
        super(difuso);
        this.tipo = tipo;
        this.expresion = expresion;
    }

    public short getTipo() {
        return tipo;
    }

    public Expresion getExpresion() {
        return expresion;
    }

    public void setExpresion(Expresion expresion) {
        this.expresion = expresion;
    }

}
