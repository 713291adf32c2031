package CyviLia;

import GaldaZa.Expresion;

/**
 * Conector difuso: un nombre y la expresion difusa que lo define.
 */
public class ConectorDifuso extends TerminoDifuso {
    private Expresion expresion;

    public ConectorDifuso(Expresion expresion, String id) {
        super(id);
        this.expresion = expresion;
    }

    public Expresion getExpresion() {
        return expresion;
    }
}
