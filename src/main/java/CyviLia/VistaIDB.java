/*
 * View backed by an IDB relation: the constructor passes name, columns, calibration and type to
 * the Vista superclass and stores only the relation, which the setter can replace.
 */
package CyviLia;

import TorleRen.Calibracion;
import TorleRen.RelacionIDB;

import java.util.ArrayList;

public class VistaIDB extends Vista{

    private RelacionIDB relacion;

    public VistaIDB(String nombreVista, ArrayList columnas, Calibracion cal,  short tipo, RelacionIDB relacion) {
        super(nombreVista, columnas, cal,tipo);
        this.relacion=relacion;
    }

    public RelacionIDB getRelacion() {
        return relacion;
    }

    public void setRelacion(RelacionIDB relacion) {
        this.relacion = relacion;
    }

}
