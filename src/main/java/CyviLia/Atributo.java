package CyviLia;

/**
 * Atributo de un tipo abstracto de datos: nombre y tipo de dato.
 */
public class Atributo {
    private String nombreAtributo;
    private TipoDato dominio;

    public Atributo(String nombreAtributo, TipoDato dominio) {
        this.nombreAtributo = nombreAtributo;
        this.dominio = dominio;
    }

    public String getNombreAtributo() {
        return nombreAtributo;
    }

    public TipoDato getDominio() {
        return dominio;
    }
}
