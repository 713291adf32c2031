package CyviLia;

import Despachador.ObjetoSQLfi;

/**
 * Peticion DESC de un nombre: termino difuso, tabla o vista.
 */
public class DescCyviLia extends ObjetoSQLfi {
    private String nombreTermino;

    public DescCyviLia(String nombreTermino) {
        this.nombreTermino = nombreTermino;
    }

    public String getNombreTermino() {
        return nombreTermino;
    }
}
