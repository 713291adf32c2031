package ZalteFen;

/**
 * CLOSE statement for the named cursor.
 */
public class CloseCursor extends Instruccion{
    private String identificador;

    public CloseCursor(String identificador){
        // The flag is fixed at 0.
        super((short)0);
        this.identificador = identificador;
    }
    public String getIdentificador() {
        return identificador;
    }
}
