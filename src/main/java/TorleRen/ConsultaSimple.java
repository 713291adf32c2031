/*
 * Plain SELECT-FROM-WHERE query: the six core clauses live in an EstructuraConsulta, while ORDER
 * BY and the calibration are kept beside it on the query. The getClausula accessors reach into
 * that structure on each call, so they reflect any structure installed with setEstructuraConsulta
 * or any change made to the shared structure object.
 */
package TorleRen;

/**
 * Clase ConsultaSimple representa la estructura de una consulta
 * con SELECT-FROM-WHERE con WHERE opcional
 */
public class ConsultaSimple extends Consulta{
    
    private EstructuraConsulta estructuraConsulta; //Estructura de Consulta
    private ClausulaOrderBy orderBy; //Clausula ORDER BY de una consulta
    private Calibracion calibracion; //Calibracion

    

    public ConsultaSimple(short difuso, EstructuraConsulta estructuraConsulta,ClausulaOrderBy orderBy,
            Calibracion calibracion) {
        super(difuso);
        this.estructuraConsulta = estructuraConsulta;
        this.orderBy = orderBy;
        this.calibracion = calibracion;
    }

    /**
     * Convenience constructor that wraps the individual clauses in a new EstructuraConsulta; it
     * takes no ORDER BY, so orderBy stays null until setOrderBy is called.
     */
    public ConsultaSimple(short difuso, ClausulaSelect select, ClausulaFrom from,
            ClausulaInto into, ClausulaWhere where, ClausulaGroupBy groupby, ClausulaHaving having,
            Calibracion calibracion) {
        super(difuso);
        this.estructuraConsulta = new EstructuraConsulta(select, from, into, where, groupby, having);
        
        this.calibracion = calibracion;
    }




    public Calibracion getCalibracion() {
        return calibracion;
    }

    public void setCalibracion(Calibracion calibracion) {
        this.calibracion = calibracion;
    }

    public EstructuraConsulta getEstructuraConsulta() {
        return estructuraConsulta;
    }

    public void setEstructuraConsulta(EstructuraConsulta estructuraConsulta) {
        this.estructuraConsulta = estructuraConsulta;
    }

    public ClausulaOrderBy getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ClausulaOrderBy orderBy) {
        this.orderBy = orderBy;
    }
    
    /**
     * These delegating getters throw NullPointerException when the structure itself is null, but
     * return null for a clause that was passed as null, such as an omitted WHERE.
     */
    public ClausulaSelect getClausulaSelect(){
        return estructuraConsulta.getSelect();
    }

    public ClausulaFrom getClausulaFrom(){
        return estructuraConsulta.getFrom();
    }

    public ClausulaWhere getClausulaWhere(){
        return estructuraConsulta.getWhere();
    }

    public ClausulaGroupBy getClausulaGroupBy(){
        return estructuraConsulta.getGroupby();
    }

    public ClausulaHaving getClausulaHaving(){
        return estructuraConsulta.getHaving();
    }

     public ClausulaInto getClausulaInto(){
        return estructuraConsulta.getInto();
    }

    
}
