/*
 * Pairs a search condition with the executable section it guards. It stores no difuso value, and
 * InstruccionIf does not read these branches when it computes its own value.
 */
package ZalteFen;

import GaldaZa.CondicionBusqueda;

public class ElseIf {
    private CondicionBusqueda condicion;
    private SeccionEjecutable instrucciones;

    public ElseIf(CondicionBusqueda condicion,
                    SeccionEjecutable instrucciones){
        this.condicion = condicion;
        this.instrucciones = instrucciones;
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
