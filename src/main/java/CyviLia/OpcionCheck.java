package CyviLia;

import GaldaZa.CondicionBusqueda;
import TorleRen.Calibracion;

/**
 * Opcion CHECK de una columna. difuso, dado por quien la crea, es distinto de 0 cuando la
 * condicion es difusa.
 */
public class OpcionCheck extends OpcionColumna {
    private CondicionBusqueda condicion;
    private Calibracion calibracion;
    private short difuso;

    public OpcionCheck(short tipoOpcion, CondicionBusqueda condicion, Calibracion calibracion, short difuso) {
        super(tipoOpcion);
        this.condicion = condicion;
        this.calibracion = calibracion;
        this.difuso = difuso;
    }

    public CondicionBusqueda getCondicion() {
        return condicion;
    }

    public Calibracion getCalibracion() {
        return calibracion;
    }

    public short getDifuso() {
        return difuso;
    }
}
