/*
 * Qualitative calibration that carries a single double value.
 */
package TorleRen;

/**
 * Calibracion cualitativa
 */
public class CalibracionCualitativa extends Calibracion{
    private double calibracion;

    public CalibracionCualitativa(double calibracion) {
        this.calibracion = calibracion;
    }

    public double getCalibracion() {
        return calibracion;
    }

    public void setCalibracion(double calibracion) {
        this.calibracion = calibracion;
    }

    /**
     * Returns a new instance holding the same value, so later setCalibracion calls on the copy
     * leave the original untouched.
     */
    public Calibracion clonar() {
        return new CalibracionCualitativa(calibracion);
    }
    
    
}
