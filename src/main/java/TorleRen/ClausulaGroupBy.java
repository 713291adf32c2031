/*
 * GROUP BY clause that holds the list of column references exactly as given, without copying or
 * checking it.
 */
package TorleRen;

import java.util.ArrayList;

/**
 * Representa la clausula group by de una consulta.
 */
public class ClausulaGroupBy {
    
    /**
     * Untyped list, so nothing here restricts what kind of element it contains.
     */
    private ArrayList refColumna;

    public ClausulaGroupBy(ArrayList refColumna) {
        this.refColumna = refColumna;
    }

    public ArrayList getRefColumna() {
        return refColumna;
    }

    public void setRefColumna(ArrayList refColumna) {
        this.refColumna = refColumna;
    }

}
