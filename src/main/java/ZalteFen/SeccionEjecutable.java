/*
 * Wraps a Secuencia and exposes that sequence's difuso value through getEsDifuso, which the loop
 * and If nodes call when they are built.
 */
package ZalteFen;

import java.util.ArrayList;

public class SeccionEjecutable {
    private Secuencia instrucciones;

    public SeccionEjecutable(Secuencia instrucciones){
        this.instrucciones = instrucciones;
    }
    /**
     * Builds the Secuencia directly from a given value and list; the list is kept by reference,
     * not copied.
     */
    public SeccionEjecutable(short difuso, ArrayList lista){
        instrucciones = new Secuencia(difuso, lista);
    }
    public short getEsDifuso(){
        return instrucciones.getDifuso();
    }
    public void setInstrucciones(Secuencia instrucciones) {
        this.instrucciones = instrucciones;
    }
    public Secuencia getInstrucciones() {
        return instrucciones;
    }
}
