package ZalteFen;

/**
 * RAISE statement for the named exception.
 */
public class Raise extends Instruccion{
    private String identificador;

    public Raise(String identificador){
        // The flag is fixed at 0.
        super((short)0);
        this.identificador = identificador;
    }
    public String getIdentificador() {
        return identificador;
    }
}
