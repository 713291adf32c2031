/*
 * Holds the six clauses of a query specification, SELECT, FROM, INTO, WHERE, GROUP BY and HAVING,
 * as plain references, each with a getter and a setter. ConsultaSimple builds or receives one of
 * these and reads its clauses through it, so the object is shared rather than copied.
 */
package TorleRen;

/**
 * Estructura Clausula de una consulta
 */
public class EstructuraConsulta {
    
    private ClausulaSelect select;
    private ClausulaFrom from;
    private ClausulaInto into;
    private ClausulaWhere where;
    private ClausulaGroupBy groupby;
    private ClausulaHaving having;

    /**
     * No argument is checked, so any clause may be null and the matching getter then returns null.
     */
    public EstructuraConsulta(ClausulaSelect select, ClausulaFrom from, ClausulaInto into, ClausulaWhere where, ClausulaGroupBy groupby, ClausulaHaving having) {
        this.select = select;
        this.from = from;
        this.into = into;
        this.where = where;
        this.groupby = groupby;
        this.having = having;
    }

 

    

    public ClausulaFrom getFrom() {
        return from;
    }

    public void setFrom(ClausulaFrom from) {
        this.from = from;
    }

    public ClausulaGroupBy getGroupby() {
        return groupby;
    }

    public void setGroupby(ClausulaGroupBy groupby) {
        this.groupby = groupby;
    }

    public ClausulaHaving getHaving() {
        return having;
    }

    public void setHaving(ClausulaHaving having) {
        this.having = having;
    }

    public ClausulaInto getInto() {
        return into;
    }

    public void setInto(ClausulaInto into) {
        this.into = into;
    }

    public ClausulaSelect getSelect() {
        return select;
    }

    public void setSelect(ClausulaSelect select) {
        this.select = select;
    }

    public ClausulaWhere getWhere() {
        return where;
    }

    public void setWhere(ClausulaWhere where) {
        this.where = where;
    }



}
