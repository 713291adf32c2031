package TorleRen;

/**
 * 
 * Representa una subconsulta la cual puede o no
 * ser difusa.
 */
public abstract class Subconsulta extends TorleRen {
    /**
     * Fuzziness flag of the subquery; CondicionUnique, for example, copies it when built.
     */
    private short difuso;

    public Subconsulta (short difuso){
        this.difuso = difuso;
    }

    public short getDifuso() {
        return difuso;
    }

    public void setDifuso(short difuso) {
        this.difuso = difuso;
    }

}
