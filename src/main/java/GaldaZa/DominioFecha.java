/*
 * Dominio holding one replaceable string.
 */
package GaldaZa;

public class DominioFecha extends Dominio {

    private String fecha;

    public DominioFecha(String fecha) {
        this.fecha = fecha;
    }

    /**
     * Upper-cases on read; the stored text keeps its case, and null throws NullPointerException.
     */
    public String getFecha() {
        return fecha.toUpperCase();
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
