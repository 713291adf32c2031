package TorleRen;

/**
 * Clausula having basica.Null en realidad.
 */
public class ClausulaHaving {
    
    /**
     * Subclasses pass 2 for quantified forms, or the condition's own value.
     */
    private short difuso; //dato de tipo difuso; 0 no difuso.

    public ClausulaHaving(short difuso) {
        this.difuso = difuso;
    }

    public short getDifuso() {
        return difuso;
    }

    public void setDifuso(short difuso) {
        this.difuso = difuso;
    }

}
