package GaldaZa;

/**
 * 
 * Representa una condicion IS NULL o IS NOT NULL sobre una expresion.
 * tipo 0 es IS NULL; cualquier otro valor es IS NOT NULL.
 */
public class CondicionNull extends CondicionBusqueda {
    private short tipo;
    private Expresion expresion;

    public CondicionNull(Expresion expresion,
                         short tipo){
        // Always built with difuso 0: an expression carries no fuzziness flag of its own.
        super((short) 0);
        this.expresion = expresion;
        this.tipo = tipo;
    }

    public Expresion getExpresion() {
        return expresion;
    }

    public void setExpresion(Expresion expresion) {
        this.expresion = expresion;
    }

    public short getTipo() {
        return tipo;
    }

}
