package TorleRen;

/**
 * Subclase de {@code Subconsulta} que contiene una referencia a una
 * estructura de consulta.
 */
public class SubconsultaSimple extends Subconsulta {
    private EstructuraConsulta estructuraConsulta;

    /**
     * The structure is stored as given, so it may be shared with other holders.
     */
    public SubconsultaSimple(short difuso, EstructuraConsulta estructuraConsulta) {
        super(difuso);
        this.estructuraConsulta = estructuraConsulta;
    }

    /**
     * The clauses go straight into EstructuraConsulta in select, from, into, where, groupby,
     * having order; keep that order if either signature changes.
     */
    public SubconsultaSimple(short difuso, ClausulaSelect select, ClausulaFrom from, ClausulaInto into, 
                             ClausulaWhere where, ClausulaGroupBy groupby, ClausulaHaving having) { 
        // Cuando se declara una EstructuraConsulta se le pasan por separado cada uno de
        // los elementos de la estructura y se construye el último nivel en la clase.

        super(difuso);
        this.estructuraConsulta = 
        new EstructuraConsulta(select, from, into, where, groupby, having);
    }

    public EstructuraConsulta getEstructuraConsulta() {
        return this.estructuraConsulta;
    }

    /**
     * Replacing the structure changes what every clause getter below returns.
     */
    public void setEstructuraConsulta(EstructuraConsulta estructuraConsulta) {
        this.estructuraConsulta = estructuraConsulta;
    }
	
	/** 
	 * Devuelve un objeto ClausulaSelect con la selección planteada en la consulta.
	 * @return la cláusula select especificada en la consulta.
	 */
	public ClausulaSelect getClausulaSelect(){
		// Each clause getter delegates to estructuraConsulta and throws NullPointerException if
		// the structure was set to null.
		return this.estructuraConsulta.getSelect();
	}
	
    /** 
	 * Devuelve un objeto ClausulaFrom que contiene las relaciones que
	 * participan en la consulta.
	 * @return la cláusula from de la consulta.
	 */
	public ClausulaFrom getClausulaFrom(){
		return this.estructuraConsulta.getFrom();
	}
	
    /** 
	 * Devuelve un objeto ClausulaWhere que contiene las condiciones
	 * de la consulta.
	 * @return la cláusula where de la consulta. Null si no la tiene.
	 */
	public ClausulaWhere getClausulaWhere(){
		return this.estructuraConsulta.getWhere();
	}
	
    /** 
	 * Devuelve un objeto ClausulaGroupBy que contiene las columnas
	 * para agrupar la consulta.
	 * @return la cláusula group by especificada en la consulta. Null si no la tiene.
	 */
	public ClausulaGroupBy getClausulaGroupBy(){
		return this.estructuraConsulta.getGroupby();
	}
	
    /** 
	 * Devuelve un objeto ClausulaHaving que contiene las condiciones
	 * para la cláusula group by.
	 * @return la cláusula having especificada en la consulta. Null si no la tiene.
	 */
	public ClausulaHaving getClausulaHaving(){
		return this.estructuraConsulta.getHaving();
	}
	
    /** 
	 * Devuelve un objeto ClausulaInto que contiene la información
	 * del destino del resultado de la consulta.
	 * @return la cláusula into especificada en la consulta. Null si no la tiene.
	 */
	public ClausulaInto getClausulaInto(){
		return this.estructuraConsulta.getInto();
	}

}
