package CyviLia;

import GaldaZa.ConjuntoDifuso;
import GaldaZa.Dominio;

/**
 * Comparador difuso definido por un conjunto difuso. tipo 0 compara la diferencia (x - y) y
 * cualquier otro valor el cociente (x / y).
 */
public class ComparadorDifusoConjunto extends ComparadorDifuso {
    private ConjuntoDifuso conjunto;
    private short tipo;

    public ComparadorDifusoConjunto(Dominio dominio, String id, ConjuntoDifuso conjunto, short tipo) {
        super(dominio, id);
        this.conjunto = conjunto;
        this.tipo = tipo;
    }

    public ConjuntoDifuso getConjunto() {
        return conjunto;
    }

    public short getTipo() {
        return tipo;
    }
}
