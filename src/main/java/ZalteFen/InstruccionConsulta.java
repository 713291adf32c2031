package ZalteFen;

import TorleRen.Consulta;

/**
 * SELECT ... INTO statement inside a block.
 */
public class InstruccionConsulta extends Instruccion{
    private Consulta consulta;

    public InstruccionConsulta(Consulta consulta){
        // The flag is the query's own, read once here. A null query throws.
        super(consulta.getDifuso());
        this.consulta = consulta;
    }
    public Consulta getConsulta() {
        return consulta;
    }
}
