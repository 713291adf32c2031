/*
 * Represents a while loop that holds a search condition, an executable section and a calibration,
 * with the difuso value derived once in the constructor.
 */
package ZalteFen;

import TorleRen.Calibracion;

import GaldaZa.CondicionBusqueda;

public class While extends Instruccion{
    private CondicionBusqueda condicion;
    private SeccionEjecutable instrucciones;
    private Calibracion calibracion;

    public While(CondicionBusqueda condicion,
                    SeccionEjecutable instrucciones,
                    Calibracion calibracion){
        // Stores the larger of the section's value and the condition's value; for example, 1 and 0
        // give 1. Both arguments must be non-null, and later setter calls do not recompute the
        // stored value.
        super((short)Math.max(instrucciones.getEsDifuso(),
                condicion.getDifuso()));
        this.condicion = condicion;
        this.instrucciones = instrucciones;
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
