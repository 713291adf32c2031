package TorleRen;

import java.util.ArrayList;

/**
 * Representa a una regla de una relacion IDB (Datalog)
 */
public class ReglaIDB {
    
    private short recursivo; //Si la regla contiene recursividad
    private String nombre; //Nombre de la relacion IDB
    private ArrayList columnas;//Lista de columnas ArrayList<LiteralColumna>
    /**
     * Always a ConsultaSimple, while recursion accepts any Consulta, such as a union.
     */
    private ConsultaSimple casoBase; //Caso base (consulta inicial)consulta select
    /**
     * May be null when the rule is not recursive; recursivo is stored separately and nothing here
     * keeps the two consistent.
     */
    private Consulta recursion; //Recursion, si existe select o union.

    public ReglaIDB(short recursivo, String nombre, ArrayList columnas, ConsultaSimple casoBase,
            Consulta recursion) {
        this.recursivo = recursivo;
        this.nombre = nombre;
        this.columnas = columnas;
        this.casoBase = casoBase;
        this.recursion = recursion;
    }

    public ConsultaSimple getCasoBase() {
        return casoBase;
    }

    public void setCasoBase(ConsultaSimple casoBase) {
        this.casoBase = casoBase;
    }

    public ArrayList getColumnas() {
        return columnas;
    }

    public void setColumnas(ArrayList columnas) {
        this.columnas = columnas;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Consulta getRecursion() {
        return recursion;
    }

    public void setRecursion(Consulta recursion) {
        this.recursion = recursion;
    }

    public short getRecursivo() {
        return recursivo;
    }

    public void setRecursivo(short recursivo) {
        this.recursivo = recursivo;
    }


}
