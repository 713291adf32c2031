package CyviLia;

/**
 * Opcion DEFAULT de una columna con un valor literal.
 */
public class OpcionValorDefecto extends OpcionColumna {
    private Literal valor;

    public OpcionValorDefecto(short tipoOpcion, Literal valor) {
        super(tipoOpcion);
        this.valor = valor;
    }

    public Literal getValor() {
        return valor;
    }
}
