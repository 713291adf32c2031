/*
 * Base class for loop nodes that pair an identifier with the executable section they repeat.
 * Unlike Loop, While and Repeat, it takes its difuso value straight from the caller instead of
 * deriving it; ForExpresion passes its section's value.
 */
package ZalteFen;

public class For extends Instruccion{
    private String identificador;
    private SeccionEjecutable instrucciones;

    public For(short difuso, String identificador, SeccionEjecutable seccion){
        super(difuso);
        this.identificador = identificador;
        instrucciones = seccion;
    }
    public void setInstrucciones(SeccionEjecutable instrucciones) {
        this.instrucciones = instrucciones;
    }
    public SeccionEjecutable getInstrucciones() {
        return instrucciones;
    }
    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }
    public String getIdentificador() {
        return identificador;
    }

}
