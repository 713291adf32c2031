package ZalteFen;

import GaldaZa.Expresion;

/**
 * Numeric FOR loop: FOR identificador IN inf..sup LOOP ... END LOOP.
 */
public class ForNum extends For{
    private Expresion inf;
    private Expresion sup;

    public ForNum(String identificador, SeccionEjecutable seccion, Expresion inf, Expresion sup){
        // The flag comes from the body only, as in ForExpresion. A null body throws here.
        super(seccion.getEsDifuso(), identificador, seccion);
        this.inf = inf;
        this.sup = sup;
    }
    public Expresion getInf() {
        return inf;
    }
    public Expresion getSup() {
        return sup;
    }
}
