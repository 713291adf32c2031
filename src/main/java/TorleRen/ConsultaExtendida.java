/*
 * Extended query built over a join-like structure: it pairs the fuzzy flag inherited from Consulta
 * with an EstructuraConsultaExtendida that holds the left and right subqueries, match type,
 * operator, search condition and column list, plus a calibration. Callers either pass a ready
 * structure or let the second constructor assemble one from its parts, and getIzquierda and
 * getDerecha read the two sides straight from that structure.
 */
package TorleRen;

import GaldaZa.CondicionBusqueda;

import java.util.ArrayList;

/**
 * Consulta Extendida. Pois a nivel superior a una query specification
 */
public class ConsultaExtendida extends Consulta{
    
    private EstructuraConsultaExtendida estructuraConsulta;
    private Calibracion calibracion;

    public ConsultaExtendida(short difuso, EstructuraConsultaExtendida estructuraConsulta, Calibracion calibracion) {
        super(difuso);
        this.estructuraConsulta = estructuraConsulta;
        this.calibracion = calibracion;
    }

    /**
     * Takes two fuzzy flags: difuso goes to the query itself and difusoExtendida to the inner
     * structure, so the two can differ.
     */
    public ConsultaExtendida(short difuso, short difusoExtendida,Subconsulta izquierda, Subconsulta derecha,short match ,short operador ,CondicionBusqueda condBusq, ArrayList lista, Calibracion calibracion ) {
        super(difuso);
        this.calibracion=calibracion;
        this.estructuraConsulta=new EstructuraConsultaExtendida(difusoExtendida,izquierda, derecha,match, operador,condBusq,lista );
    }

    public Calibracion getCalibracion() {
        return calibracion;
    }

    public void setCalibracion(Calibracion calibracion) {
        this.calibracion = calibracion;
    }


    public EstructuraConsultaExtendida getEstructuraConsulta() {
        return estructuraConsulta;
    }

    public void setEstructuraConsulta(EstructuraConsultaExtendida estructuraConsulta) {
        this.estructuraConsulta = estructuraConsulta;
    }

    
    /**
     * Casts the stored left side to SubconsultaSimple; another Subconsulta type makes the cast
     * throw ClassCastException, a null side returns null, and a null structure throws
     * NullPointerException.
     */
    public SubconsultaSimple getIzquierda(){
        return (SubconsultaSimple)estructuraConsulta.getIzquierda();
    }

    /**
     * Same cast as getIzquierda, applied to the right side.
     */
    public SubconsultaSimple getDerecha(){
        return (SubconsultaSimple)estructuraConsulta.getDerecha();
    }

    

}
