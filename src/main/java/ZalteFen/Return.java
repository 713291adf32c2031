package ZalteFen;

import GaldaZa.Expresion;

/**
 * RETURN statement with the returned expression.
 */
public class Return extends Instruccion{
    private Expresion expresion;

    public Return(Expresion expresion){
        // The flag is fixed at 0, as for Asignacion: a scalar expression carries no flag.
        super((short)0);
        this.expresion = expresion;
    }
    public Expresion getExpresion() {
        return expresion;
    }
}
