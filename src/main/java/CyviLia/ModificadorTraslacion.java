package CyviLia;

/**
 * Modificador difuso que traslada el conjunto en la cantidad dada.
 */
public class ModificadorTraslacion extends ModificadorDifuso {
    private double traslacion;

    public ModificadorTraslacion(String id, double traslacion) {
        super(id);
        this.traslacion = traslacion;
    }

    public double getTraslacion() {
        return traslacion;
    }
}
