/*
 * INSERT whose rows come from a subquery: table name, columns and type go to Insert, and the
 * subquery is stored here.
 */
package TorleRen;

import java.util.ArrayList;

/**
 * Sentencia INSERT INTO TABLE AS...
 */
public class InsertConsulta extends Insert{

    private Subconsulta subconsulta;

    public InsertConsulta(String nombreTabla, ArrayList columnas, short tipo, Subconsulta consulta) {
        super(nombreTabla, columnas, tipo);
        // Stored by reference, so later changes to the subquery object are seen through
        // getSubconsulta.
        this.subconsulta = consulta;
    }

    public Subconsulta getSubconsulta() {
        return subconsulta;
    }

    public void setSubconsulta(Subconsulta subconsulta) {
        this.subconsulta = subconsulta;
    }

}
