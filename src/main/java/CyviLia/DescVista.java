package CyviLia;

import TorleRen.TorleRen;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Descripcion de una vista para DESC. Like DescTabla it holds either a ready text or the rows of
 * the column query, copied in the constructor because the manager closes the ResultSet
 * afterwards. consulta is the query of a fuzzy view (null otherwise) and cual its calibration
 * (0 = none).
 */
public class DescVista extends TerminoDifuso {
    private String descripcionTabla;
    private ArrayList<String[]> filas;
    private TorleRen consulta;
    private double cual;

    public DescVista(String id, String descripcionTabla, int cual) {
        super(id);
        this.descripcionTabla = descripcionTabla;
        this.cual = cual;
    }

    public DescVista(String id, ResultSet columnas, double cual) throws SQLException {
        this(id, columnas, null, cual);
    }

    public DescVista(String id, ResultSet columnas, TorleRen consulta, double cual) throws SQLException {
        super(id);
        this.filas = DescTabla.leerFilas(columnas);
        this.consulta = consulta;
        this.cual = cual;
    }

    public String getDescripcionTabla() {
        return descripcionTabla;
    }

    public TorleRen getConsulta() {
        return consulta;
    }

    public double getCual() {
        return cual;
    }

    /**
     * Text of the copied rows, laid out as DescTabla.imprimirDescTabla does. Declares
     * SQLException for its caller's handler; the rows are already read, so it never throws.
     */
    public String imprimirVista() throws SQLException {
        return DescTabla.formatearFilas(filas);
    }
}
