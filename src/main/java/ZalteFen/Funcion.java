/*
 * A Subprograma that adds a return data type. The name, arguments, body, replace option and is_as
 * text go to the parent, and the inherited getDifuso reads its value from the body.
 */
package ZalteFen;

import CyviLia.TipoDato;

import java.util.ArrayList;

public class Funcion extends Subprograma{
    private TipoDato tipoReturn;

    public Funcion(String nombre, ArrayList argumentos,
                    BloqueBasico cuerpo, TipoDato tipoReturn,
                    short opcn_replace, String is_as){
        super(nombre, argumentos, cuerpo, opcn_replace, is_as);
        this.tipoReturn = tipoReturn;
    }
    public TipoDato getTipoReturn() {
        return tipoReturn;
    }
    public void setTipoReturn(TipoDato tipoReturn) {
        this.tipoReturn = tipoReturn;
    }
    
}
