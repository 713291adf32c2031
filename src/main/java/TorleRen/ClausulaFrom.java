package TorleRen;

/**
 * Almacena identificadores para las tablas intermedias (CARTESIANO, UNION,
 * ETC (Clausula FROM)
 */
public abstract class ClausulaFrom {
    /**
     * Subclasses fix this value at construction; the setter can change it later.
     */
    private short difuso; //Si la clausula es difusa (Si contiene una condicion difusa)
    public ClausulaFrom(short difuso) {
        this.difuso=difuso;
    }

    public short getDifuso() {
        return difuso;
    }

    public void setDifuso(short difuso) {
        this.difuso = difuso;
    }

}
