/*
 * Holds an UPDATE statement: the table name kept in SentenciaDML, a list of assignments, a where
 * clause and a calibration. Its fuzziness comes only from the where clause.
 */
package TorleRen;

import java.util.ArrayList;

/**
 * Subclase de {@code SentenciaDML} que contiene el nombre de una tabla,
 * una lista de asignaciones, una cláusula where y una Calibración opcional.
 */
public class Update extends SentenciaDML {
    private ArrayList asignaciones;
    private ClausulaWhere where;
    private Calibracion calibracion;

    public Update(String nombre, ArrayList asignaciones, ClausulaWhere where, Calibracion calibracion){
        super(nombre);
        this.asignaciones = asignaciones;
        this.where = where;
        this.calibracion = calibracion;
    }

    public ArrayList getAsignaciones() {
        return asignaciones;
    }

    public void setAsignaciones(ArrayList asignaciones) {
        this.asignaciones = asignaciones;
    }

    public Calibracion getCalibracion(){
        return this.calibracion;
    }

    public void setCalibracion(Calibracion calibracion) {
        this.calibracion = calibracion;
    }

    public ClausulaWhere getWhere() {
        return where;
    }

    public void setWhere(ClausulaWhere where) {
        this.where = where;
    }

    /**
     * Returns the where clause's difuso value, or 0 when there is no where clause, so an update
     * without conditions is never fuzzy. The assignments and calibration are not consulted.
     */
    public short getDifuso(){
        if (this.where != null){
            return this.where.getDifuso();
        }
        return 0;
    }

}
