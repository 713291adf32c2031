package CyviLia;

import GaldaZa.CondicionBusqueda;
import TorleRen.Calibracion;

/**
 * Restriccion CHECK de una tabla o de una asercion. difuso, dado por quien la crea, es distinto
 * de 0 cuando la condicion es difusa.
 */
public class RestriccionCheck extends ElementoTabla {
    private CondicionBusqueda condicion;
    private Calibracion calibracion;
    private short difuso;

    public RestriccionCheck(CondicionBusqueda condicion, Calibracion calibracion, short difuso) {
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
