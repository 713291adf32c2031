/*
 * Pairs a domain and id, kept by PredicadoDifuso, with a ConjuntoDifuso; Despachador stores it
 * through insertarPredicado with its own kind.
 */
package CyviLia;

import GaldaZa.ConjuntoDifuso;
import GaldaZa.Dominio;

/**
 * Predicado difuso definido por un conjunto difuso.
 */
public class PredicadoDifusoConjunto extends PredicadoDifuso {
    private ConjuntoDifuso conjunto;

    public PredicadoDifusoConjunto(Dominio dominio, String id, ConjuntoDifuso conjunto) {
        super(dominio, id);
        this.conjunto = conjunto;
    }

    public ConjuntoDifuso getConjunto() {
        return conjunto;
    }
}
