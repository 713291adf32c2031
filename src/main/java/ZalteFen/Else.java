/*
 * Wraps the executable section of an else branch; InstruccionIf keeps one of these as its last
 * alternative.
 */
package ZalteFen;

public class Else {
    private SeccionEjecutable instrucciones;

    public Else(SeccionEjecutable instrucciones){
        this.instrucciones = instrucciones;
    }
    public void setInstrucciones(SeccionEjecutable instrucciones) {
        this.instrucciones = instrucciones;
    }
    public SeccionEjecutable getInstrucciones() {
        return instrucciones;
    }
}
