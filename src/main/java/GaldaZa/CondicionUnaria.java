/*
 * Wraps a single search condition and copies its difuso flag when built.
 */
package GaldaZa;

/**
 * 
 * Representa una condición unaria compuesta solo por una condicionBusqueda
 */
public class CondicionUnaria extends CondicionBusqueda {

    private CondicionBusqueda condicion;

    public CondicionUnaria(CondicionBusqueda condicion){

        // A null condition throws here, and a later setCondicion leaves difuso unchanged.
        super(condicion.getDifuso());
        this.condicion = condicion;

    }

    public CondicionBusqueda getCondicion() {
        return condicion;
    }

    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }

}
