package CyviLia;

/**
 * Literal escalar; el valor se guarda tal como se escribio, con sus comillas (p. ej. 'Morales').
 */
public class LiteralEscalar extends Literal {
    private String valor;

    public LiteralEscalar(String valor) {
        this.valor = valor;
    }

    public String getValor() {
        return valor;
    }
}
