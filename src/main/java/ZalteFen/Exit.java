/*
 * Represents an exit statement made of an identifier, a search condition and a calibration. The
 * constructor copies its difuso value from the condition.
 */
package ZalteFen;

import TorleRen.Calibracion;

import GaldaZa.CondicionBusqueda;

public class Exit extends Instruccion{
    private String identificador;
    private CondicionBusqueda condicion;
    private Calibracion calibracion;

    public Exit(String identificador, CondicionBusqueda condicion,
                    Calibracion calibracion){
        // The condition must be non-null because its difuso value is read before any field is set.
        // Replacing it later with setCondicion leaves the stored value as it was.
        super(condicion.getDifuso());
        this.identificador = identificador;
        this.condicion = condicion;
        this.calibracion = calibracion;
    }
    public void setCalibracion(Calibracion calibracion) {
        this.calibracion = calibracion;
    }
    public Calibracion getCalibracion() {
        return calibracion;
    }
    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }
    public CondicionBusqueda getCondicion() {
        return condicion;
    }
    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }
    public String getIdentificador() {
        return identificador;
    }
}
