/*
 * Represents an if statement with a main section, a raw list of else-if branches, an Else and a
 * calibration. The guard is either a CondicionBusqueda or a Subconsulta, depending on which
 * constructor is used. The other guard field stays null, so readers must check both getters. The
 * stored difuso value covers only the guard and the main section.
 */
package ZalteFen;

import TorleRen.Calibracion;
import TorleRen.Subconsulta;

import GaldaZa.CondicionBusqueda;

import java.util.ArrayList;

public class InstruccionIf extends Instruccion{
    private CondicionBusqueda condicion;
    private SeccionEjecutable instrucciones;
    private ArrayList elseif;
    private Else elseinstr;
    private Calibracion calibracion;
    private Subconsulta subconsulta;

    public InstruccionIf(CondicionBusqueda condicion,
                            SeccionEjecutable instrucciones,
                            ArrayList elseif,
                            Else elseinstr, Calibracion calibracion){
        // Stores the larger of the section's value and the condition's value; for example, a
        // section at 0 and a condition at 1 give 1. Casting the result back to short loses nothing
        // because both inputs are shorts. Both arguments must be non-null, and the elseif branches
        // and the Else are not included.
        super((short)Math.max(instrucciones.getEsDifuso(),
                condicion.getDifuso()));
        this.condicion = condicion;
        this.instrucciones = instrucciones;
        this.elseif = elseif;
        this.elseinstr = elseinstr;
        this.calibracion = calibracion;
    }
    public InstruccionIf(Subconsulta subconsulta,
                        SeccionEjecutable instrucciones,
                        ArrayList elseif,
                        Else elseinstr,
                        Calibracion calibracion){
        // Same rule with the subconsulta as the guard, so getCondicion returns null for nodes
        // built through this constructor.
        super((short)Math.max(instrucciones.getEsDifuso(),
                subconsulta.getDifuso()));
        this.subconsulta = subconsulta;
        this.instrucciones = instrucciones;
        this.elseif = elseif;
        this.elseinstr = elseinstr;
        this.calibracion = calibracion;
    }
    public void setCalibracion(Calibracion calibracion) {
        this.calibracion = calibracion;
    }
    public Calibracion getCalibracion() {
        return calibracion;
    }
    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }
    public CondicionBusqueda getCondicion() {
        return condicion;
    }
    public void setElseif(ArrayList elseif) {
        this.elseif = elseif;
    }
    public ArrayList getElseif() {
        return elseif;
    }
    public void setElseinstr(Else elseinstr) {
        this.elseinstr = elseinstr;
    }
    public Else getElseinstr() {
        return elseinstr;
    }
    public void setInstrucciones(SeccionEjecutable instrucciones) {
        this.instrucciones = instrucciones;
    }
    public SeccionEjecutable getInstrucciones() {
        return instrucciones;
    }
    public void setSubconsulta(Subconsulta subconsulta) {
        this.subconsulta = subconsulta;
    }
    public Subconsulta getSubconsulta() {
        return subconsulta;
    }
}
