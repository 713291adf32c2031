/*
 * Calibration holding both a quantitative int and a qualitative double, combining what the two
 * single-value calibration types store separately.
 */
package TorleRen;

/**
 * Calibracion cuantitativa y cualitativa
 */
public class CalibracionTotal extends Calibracion{
    
    private int cuant;
    private double cualit;

    public CalibracionTotal(int cuant, double cualit) {
        this.cuant = cuant;
        this.cualit = cualit;
    }

    public double getCualit() {
        return cualit;
    }

    public void setCualit(double cualit) {
        this.cualit = cualit;
    }

    public int getCuant() {
        return cuant;
    }

    public void setCuant(int cuant) {
        this.cuant = cuant;
    }

    /**
     * Passes cuant before cualit, matching the constructor's parameter order, so the copy carries
     * both values unchanged and is independent of this one.
     */
    public Calibracion clonar() {
        return new CalibracionTotal(cuant, cualit);
    }
   
}
