package TorleRen;

import java.util.ArrayList;

/**
 * 
 * Un objeto de esta clase representa la combinación de unas reglas ILLOG y una consulta.
 */
public class RelacionIDB extends TorleRen {
    /**
     * getDefinicionesIDB returns this same list object, so changes made through it by the caller
     * show up here too.
     */
    private ArrayList<ReglaIDB> definicionesIDB;
    private ConsultaSimple consulta;

    /**
     * Both arguments are stored as given, with no null check and no copy.
     */
    public RelacionIDB(ArrayList<ReglaIDB> definicionesIDB, ConsultaSimple consulta){
        this.definicionesIDB = definicionesIDB;
        this.consulta = consulta;
    }

    /**
     * 
     * @return el contenido de la lista de reglas ILLOG
     */
    public ArrayList<ReglaIDB> getDefinicionesIDB() {
        return this.definicionesIDB;
    }

    /**
     * Coloca un nuevo valor para la lista de reglas ILLOG.
     * @param definicionesIDB Nueva lista de reglas ILLOG.
     */
    public void setDefinicionesIDB(ArrayList<ReglaIDB> definicionesIDB) {
        this.definicionesIDB = definicionesIDB;
    }

    /**
     * 
     * @return el contenido de la consulta
     */
    public ConsultaSimple getConsulta() {
        return this.consulta;
    }

    /**
     * Coloca un nuevo valor para la consulta.
     * @param consulta Nuevo valor de la consulta.
     */
    public void setConsulta(ConsultaSimple consulta) {
        this.consulta = consulta;
    }

}
