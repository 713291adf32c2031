package TorleRen;

/**
 * Representa una sentencia DELETE
 */
public class Delete extends SentenciaDML{
    private ClausulaWhere condicion;
    private Calibracion calibracion;

    public Delete(String nombreTabla, ClausulaWhere condicion, Calibracion calibracion) {
        super(nombreTabla);
        this.condicion = condicion;
        this.calibracion = calibracion;
    }

    public ClausulaWhere getCondicion() {
        return condicion;
    }

    public void setCondicion(ClausulaWhere condicion) {
        this.condicion = condicion;
    }

    public Calibracion getCalibracion() {
        return calibracion;
    }

    public void setCalibracion(Calibracion calibracion) {
        this.calibracion = calibracion;
    }

    /**
     * Funcion tolerante a nulos.
     * @return valor difuso de la condicion, o 0 si no hay condicion.
     */
    public short getDifuso(){
        // A DELETE without WHERE counts as non-fuzzy (0); otherwise the clause decides, and a
        // clause holding a null condition still throws.
        if(condicion!=null){
            return condicion.getDifuso();
        }
        return 0;
    }

}
