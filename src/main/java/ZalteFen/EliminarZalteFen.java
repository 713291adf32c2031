/*
 * Records a drop request as the name of the object and a short code for its kind, both set by the
 * constructor and replaceable through setters.
 */
package ZalteFen;

public class EliminarZalteFen extends ZalteFen{
    private String nombre;
    private short tipoObjeto;

    public EliminarZalteFen(String nombre, short tipoObjeto){
        this.nombre = nombre;
        this.tipoObjeto = tipoObjeto;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public String getNombre() {
        return nombre;
    }
    public void setTipoObjeto(short tipoObjeto) {
        this.tipoObjeto = tipoObjeto;
    }
    public short getTipoObjeto() {
        return tipoObjeto;
    }
}
