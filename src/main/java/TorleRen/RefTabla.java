package TorleRen;

/**
 * Referencia a una tabla de la clausula FROM: su nombre y su alias ("" cuando no tiene).
 */
public class RefTabla {
    private String nombre;
    private String alias;

    public RefTabla(String nombre, String alias){
        this.nombre=nombre;
        this.alias=alias;
    }

    public String getNombre() {
        return nombre;
    }

    public String getAlias() {
        return alias;
    }

}
