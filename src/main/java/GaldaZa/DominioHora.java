/*
 * Dominio holding one replaceable string, returned upper-cased.
 */
package GaldaZa;

public class DominioHora extends Dominio {

    private static final long serialVersionUID = 1L;
    private String dominioHora;

    public DominioHora(String dominioHora) {
        this.dominioHora = dominioHora;
    }

    /**
     * Upper-cases on each call, leaving the stored value unchanged; a null value throws
     * NullPointerException.
     */
    public String getDominioHora() {
        return dominioHora.toUpperCase();
    }

    public void setDominioHora(String dominioHora) {
        this.dominioHora = dominioHora;
    }
}
