/*
 * Quantitative calibration that carries a single int value.
 */
package TorleRen;

/**
 * Calibracion cuantitativa
 */
public class CalibracionCuantitativa extends Calibracion{
    private int calibracion;

    public CalibracionCuantitativa(int calibracion) {
        this.calibracion = calibracion;
    }

    public int getCalibracion() {
        return calibracion;
    }

    public void setCalibracion(int calibracion) {
        this.calibracion = calibracion;
    }

    /**
     * Builds a separate instance holding the same int, so the copy and the original can be changed
     * independently.
     */
    public Calibracion clonar() {
        return new CalibracionCuantitativa(calibracion);
    }
    
    
}
