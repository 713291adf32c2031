package CyviLia;

/**
 * Tipo de dato de una columna, atributo o variable. tam 0 o menor indica que no se dio tamaño;
 * precision solo cuenta cuando es positiva.
 */
public class TipoDato {
    private String nombre;
    private int tam;
    private int precision;

    public TipoDato(String nombre, int tam, int precision) {
        this.nombre = nombre;
        this.tam = tam;
        this.precision = precision;
    }

    public String getNombre() {
        return nombre;
    }

    public int getTam() {
        return tam;
    }

    public int getPrecision() {
        return precision;
    }
}
