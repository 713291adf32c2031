package CyviLia;

import GaldaZa.Dominio;

/**
 * Base de los predicados difusos; guarda el dominio del predicado.
 */
public abstract class PredicadoDifuso extends TerminoDifuso {
    private Dominio dominio;

    public PredicadoDifuso(Dominio dominio, String id) {
        super(id);
        this.dominio = dominio;
    }

    public Dominio getDominio() {
        return dominio;
    }
}
