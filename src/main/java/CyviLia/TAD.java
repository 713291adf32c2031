package CyviLia;

import Despachador.ObjetoSQLfi;

import java.util.ArrayList;

/**
 * Tipo abstracto de datos: nombre del tipo y lista de Atributo.
 */
public class TAD extends ObjetoSQLfi {
    private String nombreObjeto;
    private ArrayList atributos;

    public TAD(String nombreObjeto, ArrayList atributos) {
        this.nombreObjeto = nombreObjeto;
        this.atributos = atributos;
    }

    public String getNombreObjeto() {
        return nombreObjeto;
    }

    public ArrayList getAtributos() {
        return atributos;
    }
}
