package TorleRen;

import java.util.ArrayList;

/**
 * Representa una consulta CASE almacenando sus clausulas y condiciones
 */
public class ConsultaCase extends Consulta{

    private String identificador; //Identificador auxiliar de la condicion (c1, c2,...)
    /**
     * Holds CaseCondicion objects; the list is stored as passed.
     */
    private ArrayList condiciones; //Lista de objetos de Caso condicion (tipo caso)
    private ClausulaFrom from; //Clausula from (se permite a diferencia de SGBDR)
    private ClausulaWhere where; //Clausula where
    private Calibracion calibracion; //Tipo de calibracion: 0, cualitativa, cuantitativa


    /**
     * None of the arguments is checked; from, where and calibracion may be null and are stored as
     * given.
     */
    public ConsultaCase(String identificador, ArrayList condiciones, ClausulaFrom from, ClausulaWhere where, Calibracion calibracion) {
        // A CASE query is always marked fuzzy (1), whatever its conditions or calibration.
        super((short)1);
        this.identificador=identificador;
        this.condiciones=condiciones;
        this.from=from;
        this.where=where;
        this.calibracion=calibracion;
    }

    public Calibracion getCalibracion() {
        return calibracion;
    }

    public void setCalibracion(Calibracion calibracion) {
        this.calibracion = calibracion;
    }

    public ArrayList getCondiciones() {
        return condiciones;
    }

    public void setCondiciones(ArrayList condiciones) {
        this.condiciones = condiciones;
    }

    public ClausulaFrom getFrom() {
        return from;
    }

    public void setFrom(ClausulaFrom from) {
        this.from = from;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public ClausulaWhere getWhere() {
        return where;
    }

    public void setWhere(ClausulaWhere where) {
        this.where = where;
    }



}
