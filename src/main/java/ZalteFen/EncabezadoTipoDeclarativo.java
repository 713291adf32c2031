/*
 * Wraps a TipoDeclarativo so that it has the EncabezadoPaquete type and can be used in the same
 * places as function headers.
 */
package ZalteFen;

public class EncabezadoTipoDeclarativo extends EncabezadoPaquete{
    private TipoDeclarativo declaracion;

    public EncabezadoTipoDeclarativo(TipoDeclarativo declaracion){
        this.declaracion = declaracion;
    }
    public void setDeclaracion(TipoDeclarativo declaracion) {
        this.declaracion = declaracion;
    }
    public TipoDeclarativo getDeclaracion() {
        return declaracion;
    }
}
