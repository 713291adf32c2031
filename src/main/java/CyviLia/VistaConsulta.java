/*
 * View backed by a subquery: the constructor hands name, columns, calibration and type to the
 * Vista superclass and keeps only the subquery here, which the setter can replace.
 */
package CyviLia;

import TorleRen.Calibracion;
import TorleRen.Subconsulta;

import java.util.ArrayList;

/**
 * Vista basada en consulta
 */
public class VistaConsulta extends Vista{
    private Subconsulta consulta;

    public VistaConsulta(String nombreVista, ArrayList columnas, Calibracion cal,short tipo, Subconsulta consulta ) {
        super(nombreVista, columnas, cal,tipo);
        this.consulta=consulta;
    }

    public Subconsulta getConsulta() {
        return consulta;
    }

    public void setConsulta(Subconsulta consulta) {
        this.consulta = consulta;
    }

}
