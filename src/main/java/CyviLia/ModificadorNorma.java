package CyviLia;

import GaldaZa.Expresion;

/**
 * Modificador difuso definido por una norma triangular y una potencia.
 */
public class ModificadorNorma extends ModificadorDifuso {
    private int potencia;
    private Expresion norma;

    public ModificadorNorma(String id, int potencia, Expresion norma) {
        super(id);
        this.potencia = potencia;
        this.norma = norma;
    }

    public int getPotencia() {
        return potencia;
    }

    public Expresion getNorma() {
        return norma;
    }
}
