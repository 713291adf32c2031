package CyviLia;

import GaldaZa.ConjuntoDifusoTrapecio;

/**
 * Cuantificador difuso. tipo 0 es absoluto y cualquier otro valor relativo; el trapecio define
 * su funcion de membresia.
 */
public class CuantificadorDifuso extends TerminoDifuso {
    private short tipo;
    private ConjuntoDifusoTrapecio trapezoide;

    public CuantificadorDifuso(short tipo, String id, ConjuntoDifusoTrapecio trapezoide) {
        super(id);
        this.tipo = tipo;
        this.trapezoide = trapezoide;
    }

    public short getTipo() {
        return tipo;
    }

    public ConjuntoDifusoTrapecio getTrapezoide() {
        return trapezoide;
    }
}
