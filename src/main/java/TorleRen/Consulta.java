package TorleRen;

/**
 * Superclase para las consultas(query expression, extended table, query specification)
 */
public abstract class Consulta extends TorleRen{
    private short difuso; //Si la consulta es difusa

    public Consulta(short difuso) {
        this.difuso=difuso;
    }

    public short getDifuso() {
        return difuso;
    }

    public void setDifuso(short difuso) {
        this.difuso = difuso;
    }

    /**
     * The base version returns null; callers cloning a Consulta must handle a null result.
     */
    public Consulta clonar(){
        return  null;
    }
}
