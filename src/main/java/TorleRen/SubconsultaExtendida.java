package TorleRen;

import GaldaZa.CondicionBusqueda;

import java.util.ArrayList;

/**
 * Subclase de {@code Subconsulta} que contiene una referencia a una
 * estructura de consulta extendida.
 */
public class SubconsultaExtendida extends Subconsulta {
    private EstructuraConsultaExtendida estructuraConsulta;

    /**
     * The prebuilt structure is stored as given, so other holders of it share the same object.
     */
    public SubconsultaExtendida(short difuso, EstructuraConsultaExtendida estructuraConsulta) {
        super(difuso);
        this.estructuraConsulta = estructuraConsulta;
    }

    /**
     * Builds a new EstructuraConsultaExtendida from the separate parts in this same argument
     * order, so callers need not build the structure themselves.
     */
    public SubconsultaExtendida(short difuso,
								short tipo,
								Subconsulta subconsultaIzq, 
                        		Subconsulta subconsultaDer,
                        		short tipoOperador,
                        		short operadorExtendido,
                        		CondicionBusqueda condicion,
                        		ArrayList listaColumnas) { 
        // Cuando se declara una EstructuraConsultaExtendida se le pasan por separado cada 
        // uno de los elementos de la estructura y se construye el último nivel en la clase.

        super(difuso);
        // difuso goes only to the parent; the structure itself never receives it.
        this.estructuraConsulta = 
            new EstructuraConsultaExtendida(tipo,
            								subconsultaIzq,
                                    		subconsultaDer,
                                    		tipoOperador,
                                    		operadorExtendido,
                                    		condicion,
                                    		listaColumnas);
    }

    public EstructuraConsultaExtendida getEstructuraConsulta() {
        return this.estructuraConsulta;
    }

    public void setEstructuraConsulta(EstructuraConsultaExtendida estructuraConsulta) {
        this.estructuraConsulta = estructuraConsulta;
    }

}
