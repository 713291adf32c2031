package ZalteFen;

/**
 * SAVEPOINT statement with the savepoint name.
 */
public class Savepoint extends Instruccion{
    private String identificador;

    public Savepoint(String identificador){
        // The flag is fixed at 0.
        super((short)0);
        this.identificador = identificador;
    }
    public String getIdentificador() {
        return identificador;
    }
}
