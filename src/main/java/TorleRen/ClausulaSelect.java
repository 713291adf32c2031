/*
 * SELECT clause holding an ALL or DISTINCT type code, the selected items and an optional print
 * filter string.
 */
package TorleRen;

import java.util.ArrayList;

/**
 * Representa la clausula SELECT
 */
public class ClausulaSelect {
    

    private short tipo; //All o Distinct
    private ArrayList seleccion;
    /**
     * Has no setter, so only the three-argument constructor can give it a value other than the
     * empty string.
     */
    private String filtroSeleccion="";//filtro de impresion "order by=" o "sort by=", "umbral", etc.


    /**
     * Leaves the print filter empty, so getFiltroSeleccion returns an empty string rather than
     * null.
     */
    public  ClausulaSelect(short tipo, ArrayList seleccion){
        this.tipo=tipo;
        this.seleccion=seleccion;
        this.filtroSeleccion="";
    }

    /**
     * A null filter is stored as is, in which case getFiltroSeleccion returns null.
     */
    public ClausulaSelect(short tipo, ArrayList seleccion, String filtroSeleccion ){
        this.tipo=tipo;
        this.seleccion=seleccion;
        this.filtroSeleccion=filtroSeleccion;
    }

    public ArrayList getSeleccion() {
        return seleccion;
    }

    public String getFiltroSeleccion() {
        return filtroSeleccion;
    }

    public void setSeleccion(ArrayList seleccion) {
        this.seleccion = seleccion;
    }

    public short getTipo() {
        return tipo;
    }

    public void setTipo(short tipo) {
        this.tipo = tipo;
    }

}
