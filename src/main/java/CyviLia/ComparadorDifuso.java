package CyviLia;

import GaldaZa.Dominio;

/**
 * Base de los comparadores difusos; guarda el dominio sobre el que comparan.
 */
public abstract class ComparadorDifuso extends TerminoDifuso {
    private Dominio dominio;

    public ComparadorDifuso(Dominio dominio, String id) {
        super(id);
        this.dominio = dominio;
    }

    public Dominio getDominio() {
        return dominio;
    }
}
