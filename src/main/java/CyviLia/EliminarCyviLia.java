package CyviLia;

import Despachador.ObjetoSQLfi;

/**
 * Peticion DROP de un objeto con nombre. tipo va de 1 a 11: 1 predicado, 2 modificador,
 * 3 conector, 4 comparador, 5 cuantificador, 6 asercion, 7 tabla, 8 vista, 9 TAD, 10 tabla
 * difusa, 11 vista difusa.
 */
public class EliminarCyviLia extends ObjetoSQLfi {
    private String nombreTermino;
    private short tipo;

    public EliminarCyviLia(String nombreTermino, short tipo) {
        this.nombreTermino = nombreTermino;
        this.tipo = tipo;
    }

    public String getNombreTermino() {
        return nombreTermino;
    }

    public short getTipo() {
        return tipo;
    }
}
