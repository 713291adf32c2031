/*
 * Represents a repeat loop that holds an executable section, a search condition and a calibration.
 * Its difuso value is the larger of the section's and the condition's, taken once in the
 * constructor.
 */
package ZalteFen;

import TorleRen.Calibracion;

import GaldaZa.CondicionBusqueda;

public class Repeat extends Instruccion{
    private SeccionEjecutable instrucciones;
    private CondicionBusqueda condicion;
    private Calibracion calibracion;

    public Repeat(SeccionEjecutable instrucciones,
                    CondicionBusqueda condicion,
                    Calibracion calibracion){
        // For example, a section at 2 and a condition at 0 store 2. Both arguments must be
        // non-null, and replacing either one later through a setter leaves the stored value
        // unchanged.
        super((short)Math.max(instrucciones.getEsDifuso(),
                condicion.getDifuso()));
        this.instrucciones = instrucciones;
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
    public void setInstrucciones(SeccionEjecutable instrucciones) {
        this.instrucciones = instrucciones;
    }
    public SeccionEjecutable getInstrucciones() {
        return instrucciones;
    }
    
}
