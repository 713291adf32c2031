package CyviLia;

/**
 * Answer for a term that already exists (codes 5xx) or does not exist (codes 6xx); tipo is the
 * code, which ImprimirObjetoDifuso turns into the message.
 */
public class TerminoDifusoExiste extends TerminoDifuso {
    private int tipo;

    public TerminoDifusoExiste(String id, int tipo) {
        super(id);
        this.tipo = tipo;
    }

    public int getTipo() {
        return tipo;
    }
}
