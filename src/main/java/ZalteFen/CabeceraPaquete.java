/*
 * Package header holding a replace option code, an identifier, an IS/AS code, a raw list of
 * instructions and a label; only the IS/AS code is turned into text here.
 */
package ZalteFen;

import java.util.ArrayList;

public class CabeceraPaquete extends Paquete
{
    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private short opcn_replace;
    private String identificador;
    private short is_as;
    private ArrayList instrucciones;
    private String etiqueta;
    
    /**
     * Arguments are stored by reference without checks, so the instructions list stays shared with
     * the caller.
     */
    public CabeceraPaquete(short opcn_replace, String identificador, short is_as, ArrayList instrucciones, String etiqueta)
    {
        this.opcn_replace = opcn_replace;
        this.identificador = identificador;
        this.is_as = is_as;
        this.instrucciones = instrucciones;
        this.etiqueta = etiqueta;
    }

    public String getEtiqueta()
    {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta)
    {
        this.etiqueta = etiqueta;
    }

    public String getIdentificador()
    {
        return identificador;
    }

    public void setIdentificador(String identificador)
    {
        this.identificador = identificador;
    }

    public ArrayList getInstrucciones()
    {
        return instrucciones;
    }

    public void setInstrucciones(ArrayList instrucciones)
    {
        this.instrucciones = instrucciones;
    }

    public short getIs_as()
    {
        return is_as;
    }    
    
    /**
     * 1 gives IS; every other value, 0 included, gives AS, so an unset code reads as AS.
     */
    public String getIsAs()
    {
        if(is_as == 1)
        {
            return "IS";
        }
        
        return "AS";
    }

    public void setIs_as(short is_as)
    {
        this.is_as = is_as;
    }

    public short getOpcn_replace()
    {
        return opcn_replace;
    }
    
    public void setOpcn_replace(short opcn_replace)
    {
        this.opcn_replace = opcn_replace;
    }
}
