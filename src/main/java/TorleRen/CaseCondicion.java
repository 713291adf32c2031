package TorleRen;

import GaldaZa.CondicionBusqueda;

/**
 * Representa las condiciones de una consulta que se almacenan en el CASE
 */
public class CaseCondicion {
    
    private String identificador;//Identificador de la condicion
    private String cadena; //Cadena que da valor a la condicion
    private short opcnBreak; //Opciones de break(Valor cero, respuesta, resultado query)
    /**
     * Not set by the constructor; stays null until setCondicion is called.
     */
    private CondicionBusqueda condicion;

    /**
     * Only the identifier, the value string and the break option are needed here; the search
     * condition is attached afterwards.
     */
    public CaseCondicion(String identificador, String cadena, short opcnBreak) {
        this.identificador = identificador;
        this.cadena = cadena;
        this.opcnBreak = opcnBreak;
    }
    
    public String getCadena() {
        return cadena;
    }

    public void setCadena(String cadena) {
        this.cadena = cadena;
    }

    public CondicionBusqueda getCondicion() {
        return condicion;
    }

    public void setCondicion(CondicionBusqueda condicion) {
        this.condicion = condicion;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public short getOpcnBreak() {
        return opcnBreak;
    }

    public void setOpcnBreak(short opcnBreak) {
        this.opcnBreak = opcnBreak;
    }
    
}
