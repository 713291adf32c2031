/*
 * Represents a labelled loop with no condition around an executable section; the constructor takes
 * its difuso value from that section.
 */
package ZalteFen;

public class Loop extends Instruccion{
    private String etiqueta;
    private SeccionEjecutable instrucciones;

    public Loop(String etiqueta, SeccionEjecutable instrucciones){
        super(instrucciones.getEsDifuso());
        this.etiqueta = etiqueta;
        this.instrucciones = instrucciones;
    }
    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }
    public String getEtiqueta() {
        // A missing label comes back as an empty string, so callers can compare or join it without
        // checking for null.
        if(etiqueta == null) return "";
        else return etiqueta;
    }
    public void setInstrucciones(SeccionEjecutable instrucciones) {
        this.instrucciones = instrucciones;
    }
    public SeccionEjecutable getInstrucciones() {
        return instrucciones;
    }
    
}
