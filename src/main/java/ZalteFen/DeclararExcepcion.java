package ZalteFen;

/**
 * Declaration of a user exception (name EXCEPTION;).
 */
public class DeclararExcepcion extends TipoDeclarativo{
    private String identificador;

    public DeclararExcepcion(String identificador){
        this.identificador = identificador;
    }
    public String getIdentificador() {
        return identificador;
    }
}
