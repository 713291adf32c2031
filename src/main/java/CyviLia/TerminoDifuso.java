package CyviLia;

import Despachador.ObjetoSQLfi;

/**
 * Base de los terminos difusos; guarda el identificador del termino.
 */
public abstract class TerminoDifuso extends ObjetoSQLfi {
    private String id;

    public TerminoDifuso(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
