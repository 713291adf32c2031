package CyviLia;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Descripcion de una tabla para DESC. It holds either a ready text (getDescripcionTabla) or the
 * rows of the column query the manager ran (one row per column of the table, e.g. NAME, Null?,
 * Type), copied in the constructor because the manager closes that ResultSet and its connection
 * right afterwards; imprimirDescTabla turns the copied rows into the text. restricciones are the
 * fuzzy CHECKs of a fuzzy table (null for a plain table).
 */
public class DescTabla extends TerminoDifuso {
    private String descripcionTabla;
    private ArrayList<String[]> filas;
    private ArrayList<RestriccionCheck> restricciones;

    public DescTabla(String id, String descripcionTabla) {
        super(id);
        this.descripcionTabla = descripcionTabla;
    }

    public DescTabla(String id, ResultSet columnas) throws SQLException {
        this(id, columnas, null);
    }

    public DescTabla(String id, ResultSet columnas, ArrayList<RestriccionCheck> restricciones) throws SQLException {
        super(id);
        this.filas = leerFilas(columnas);
        this.restricciones = restricciones;
    }

    public String getDescripcionTabla() {
        return descripcionTabla;
    }

    public ArrayList<RestriccionCheck> getRestricciones() {
        return restricciones;
    }

    /**
     * Text of the copied rows: a line of column labels, then one line per row, every value
     * followed by two tabs (the same layout the manager builds for a plain table or view).
     * Declares SQLException for its caller's handler; the rows are already read, so it never
     * throws.
     */
    public String imprimirDescTabla() throws SQLException {
        return formatearFilas(filas);
    }

    /**
     * Copies the label row and then every remaining row of the ResultSet, from its current
     * position, as strings.
     */
    static ArrayList<String[]> leerFilas(ResultSet resultado) throws SQLException {
        ArrayList<String[]> filas = new ArrayList<String[]>();
        ResultSetMetaData meta = resultado.getMetaData();
        int numCols = meta.getColumnCount();
        String[] fila = new String[numCols];
        for (int cont = 1; cont <= numCols; cont++) {
            fila[cont - 1] = meta.getColumnLabel(cont);
        }
        filas.add(fila);
        while (resultado.next()) {
            fila = new String[numCols];
            for (int cont = 1; cont <= numCols; cont++) {
                fila[cont - 1] = resultado.getString(cont);
            }
            filas.add(fila);
        }
        return filas;
    }

    static String formatearFilas(ArrayList<String[]> filas) {
        StringBuffer texto = new StringBuffer();
        for (String[] fila : filas) {
            for (String valor : fila) {
                texto.append(valor);
                texto.append("\t\t");
            }
            texto.append("\n");
        }
        return texto.toString();
    }
}
