/*
 * Abstract INSERT statement: the table name goes to SentenciaDML, and this class adds the target
 * column list and a short type code; InsertValor and InsertConsulta supply the rows from a value
 * list or from a subquery.
 */
package TorleRen;

import java.util.ArrayList;

/**
 * Representa un comando INSERT
 */
public abstract class Insert extends SentenciaDML{
    
    private ArrayList columnas;
    private short tipo; //Si es por cadena, defecto o no insertar

    public Insert(String nombreTabla, ArrayList columnas, short tipo) {
        super(nombreTabla);
        this.columnas = columnas;
        this.tipo = tipo;
    }

    public short getTipo() {
        return tipo;
    }

    public void setTipo(short tipo) {
        this.tipo = tipo;
    }

    public ArrayList getColumnas() {
        return columnas;
    }

    public void setColumnas(ArrayList columnas) {
        this.columnas = columnas;
    }
    
}
