package CyviLia;

/**
 * Asercion difusa: un nombre y la restriccion CHECK que la define.
 */
public class Asercion extends TerminoDifuso {
    private RestriccionCheck restriccion;

    public Asercion(String id, RestriccionCheck restriccion) {
        super(id);
        this.restriccion = restriccion;
    }

    public RestriccionCheck getRestriccion() {
        return restriccion;
    }
}
