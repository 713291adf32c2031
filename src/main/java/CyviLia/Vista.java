package CyviLia;

import Despachador.ObjetoSQLfi;
import TorleRen.Calibracion;

import java.util.ArrayList;

/**
 * Base de las definiciones de vista: nombre, columnas (null si no se dan), calibracion (null si
 * no hay) y la opcion CHECK indicada.
 */
public abstract class Vista extends ObjetoSQLfi {
    private String id;
    private ArrayList columnas;
    private Calibracion calibracion;
    private short opcionCheck;

    public Vista(String id, ArrayList columnas, Calibracion calibracion, short opcionCheck) {
        this.id = id;
        this.columnas = columnas;
        this.calibracion = calibracion;
        this.opcionCheck = opcionCheck;
    }

    public String getId() {
        return id;
    }

    public ArrayList getColumnas() {
        return columnas;
    }

    public Calibracion getCalibracion() {
        return calibracion;
    }

    public short getOpcionCheck() {
        return opcionCheck;
    }
}
