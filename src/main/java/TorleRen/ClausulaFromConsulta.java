/*
 * FROM clause whose source is a subquery.
 */
package TorleRen;

/**
 * Clausula FROM basada en una subconsulta
 */
public class ClausulaFromConsulta extends ClausulaFrom{
    
    private Subconsulta consulta;

    public ClausulaFromConsulta(Subconsulta consulta) {
        // The fuzzy flag is copied from the subquery only once, here; a later setConsulta leaves
        // that flag as it was, and a null subquery throws NullPointerException.
        super(consulta.getDifuso());
        this.consulta = consulta;
    }

    public Subconsulta getConsulta() {
        return consulta;
    }

    public void setConsulta(Subconsulta consulta) {
        this.consulta = consulta;
    }

}
