package TorleRen;

import GaldaZa.CondicionBusqueda;

import java.util.ArrayList;

/**
 * Estructura interna de la consulta table
 */
public class EstructuraConsultaExtendida {

    //Consulta External OUT JOIN//NATURAL JOIN// extendida
     //Consulta Extendida. Pois a nivel superior a una query specification
    private short difuso; //0 no difuso, 1 difuso, 2 siempre difuso
    private Subconsulta izquierda;//Subconsulta izquierda
    /**
     * Either side may be any Subconsulta type; ConsultaExtendida's getters cast both to
     * SubconsultaSimple.
     */
    private Subconsulta derecha;  //Subconsulta derecha puede ser una tabla base
    /**
     * Only 0, 1 and 2 get their own keyword; every other value is read as FULL by getTipoMatch.
     */
    private short match; //Tipo de match: 0 ninguno, 1 LEFT, 2 RIGHT, otro FULL
    private short operador; //Operador de la Join query
    private CondicionBusqueda condBusq;
    private ArrayList lista; //Lista de columnas internas de NATURAL JOIN

    /**
     * Nothing is validated; difuso and match are stored as given, even outside their documented
     * codes.
     */
    public EstructuraConsultaExtendida(short difuso, Subconsulta izquierda, Subconsulta derecha, short match, short operador,
                CondicionBusqueda condBusq, ArrayList lista) {
        this.difuso = difuso;
        this.izquierda = izquierda;
        this.derecha = derecha;
        this.match=match;
        this.operador = operador;
        this.condBusq=condBusq;
        this.lista = lista;
    }

    public CondicionBusqueda getCondBusq() {
        return condBusq;
    }

    public void setCondBusq(CondicionBusqueda condBusq) {
        this.condBusq = condBusq;
    }


    public Subconsulta getDerecha() {
        return derecha;
    }

    public void setDerecha(Subconsulta derecha) {
        this.derecha = derecha;
    }

    public short getDifuso() {
        return difuso;
    }

    public void setDifuso(short difuso) {
        this.difuso = difuso;
    }

    public Subconsulta getIzquierda() {
        return izquierda;
    }

    public void setIzquierda(Subconsulta izquierda) {
        this.izquierda = izquierda;
    }

    public ArrayList getLista() {
        return lista;
    }

    public void setLista(ArrayList listaColumnas) {
        this.lista = listaColumnas;
    }

    public short getMatch() {
        return match;
    }
    /**
     *
     * @return tipoMatch.
     */
    public String getTipoMatch(){
        // Maps match to the join keyword: 0 gives no keyword, 1 LEFT, 2 the right-join string, and
        // any other value, e.g. 3 or -1, gives FULL.
        if(match==0)return "";
        if(match==1)return "LEFT";
        if(match==2)return  "RIGHT";
        return "FULL"; 
    }
    public void setMatch(short match) {
        this.match = match;
    }

    public short getOperador() {
        return operador;
    }

    public void setOperador(short operador) {
        this.operador = operador;
    }


}
