/*
 * Holds a forsome/forall condition: the some_all selector, an identifier, a subquery, the
 * condition tested and a quantifier string. Its difuso flag is derived from both the subquery and
 * the condition when the object is built, so both must exist before construction.
 */
package GaldaZa;

import TorleRen.SubconsultaSimple;

/**
 * 
 * Representa una condicion 'forsomeall', la cual tiene la forma 
 * [forsome | forall] DEFAULT AS DatoPosibilistico() [{ _table.atributo } | -> ] Condicion.
 */
public class CondicionForSomeAll extends CondicionBusqueda {
    private short some_all;
    private String identificador;
    private SubconsultaSimple subconsulta;
    private String cuantificador;
    private CondicionBusqueda condicion;

    public CondicionForSomeAll(short some_all,
    						   String identificador,
                           	   SubconsultaSimple subconsulta,
                           	   CondicionBusqueda condicion,
                           	   String cuantificador){
        // Takes the larger difuso of the two parts, so the node is fuzzy if either part is; for
        // example 0 and 2 give 2. A null subquery or condition throws NullPointerException here,
        // and Math.max yields an int, hence the cast back to short.
        super((short)Math.max(subconsulta.getDifuso(),condicion.getDifuso()));
        this.some_all = some_all;
        this.identificador = identificador;
        this.subconsulta = subconsulta;
        this.condicion = condicion;
        this.cuantificador = cuantificador;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }
    
    public short getSome_all() {
        return some_all;
    }

    public void setSome_all(short some_all) {
        this.some_all = some_all;
    }

    public SubconsultaSimple getSubconsulta() {
        return subconsulta;
    }

    /**
     * Replacing the subquery or condition later does not recompute difuso, which keeps its
     * construction value.
     */
    public void setSubconsulta(SubconsultaSimple subconsulta) {
        this.subconsulta = subconsulta;
    }

    public CondicionBusqueda getCondicion() {
        return condicion;
    }

    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }

    public String getCuantificador() {
        return this.cuantificador;
    }

    public void setCuantificador(String cuantificador) {
        this.cuantificador = cuantificador;
    }

}
