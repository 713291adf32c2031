package GaldaZa;

/**
 * 
 * Representa una condición entre paréntesis que posteriormente permita procesar las condiciones de
 * la expresion teniendo en cuenta que entre parentesis
 */
public class CondicionParentizada extends CondicionBusqueda {
    
	private CondicionBusqueda condicion;

    public CondicionParentizada(CondicionBusqueda condicion) {
       // Copies the inner condition's difuso once; setCondicion does not update it, and a null
       // condicion throws here.
       super(condicion.getDifuso());
       this.condicion = condicion;
    }

    public CondicionBusqueda getCondicion() {
        return this.condicion;
    }

    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }

}
