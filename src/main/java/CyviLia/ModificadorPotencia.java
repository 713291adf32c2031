package CyviLia;

/**
 * Modificador difuso que eleva la membresia a una potencia.
 */
public class ModificadorPotencia extends ModificadorDifuso {
    private double potencia;

    public ModificadorPotencia(String id, double potencia) {
        super(id);
        this.potencia = potencia;
    }

    public double getPotencia() {
        return potencia;
    }
}
