package CyviLia;

import GaldaZa.Dominio;
import GaldaZa.RelacionDifusa;

/**
 * Comparador difuso definido por extension mediante una relacion difusa.
 */
public class ComparadorDifusoRelacion extends ComparadorDifuso {
    private RelacionDifusa relacion;

    public ComparadorDifusoRelacion(Dominio dominio, String id, RelacionDifusa relacion) {
        super(dominio, id);
        this.relacion = relacion;
    }

    public RelacionDifusa getRelacion() {
        return relacion;
    }
}
