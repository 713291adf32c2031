/*
 * A statement with no parts, whose difuso value starts at 0.
 */
package ZalteFen;

public class NullInstr extends Instruccion{
    public NullInstr(){
        super((short)0);
    }
}
