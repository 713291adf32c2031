/*
 * Package body holding a replace option code, an identifier, an IS/AS code, raw lists of
 * declarations and subprogramas, an executable section and a label. Its esDifuso flag is copied
 * from the section when built and then kept apart from it.
 */
package ZalteFen;

import java.util.ArrayList;

public class CuerpoPaquete extends Paquete
{
    private short opcn_replace;
    private String identificador;
    private short is_as;
    private ArrayList declaraciones;
    private ArrayList subprogramas;
    private SeccionEjecutable seccion;
    private String etiqueta;     
    /**
     * Snapshot of seccion.getEsDifuso() taken by the constructor; setEsDifuso can overwrite it.
     */
    private short esDifuso;

    /**
     * Lists are stored by reference, so the caller's declaration and subprogram lists stay shared
     * with this body.
     */
    public CuerpoPaquete(short opcn_replace, String identificador, short is_as, ArrayList declaraciones, ArrayList subprogramas, SeccionEjecutable seccion, String etiqueta)
    {
        this.opcn_replace = opcn_replace;
        this.identificador = identificador;
        this.is_as = is_as;
        this.declaraciones = declaraciones;
        this.subprogramas = subprogramas;
        this.seccion = seccion;
        this.etiqueta = etiqueta;
        
        // A null seccion throws NullPointerException here, so every body needs a section at
        // construction.
        this.esDifuso = this.seccion.getEsDifuso();
    }    

    public ArrayList getDeclaraciones() 
    {
        return declaraciones;
    }

    public void setDeclaraciones(ArrayList declaraciones) 
    {
        this.declaraciones = declaraciones;
    }    

    public short getEsDifuso()
    {
        return esDifuso;
    }

    public void setEsDifuso(short esDifuso)
    {
        this.esDifuso = esDifuso;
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

    public short getIs_as() 
    {
        return is_as;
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

    public SeccionEjecutable getSeccion() 
    {
        return seccion;
    }

    /**
     * Replaces the section without refreshing esDifuso, so after this call the flag may no longer
     * match getSeccion().getEsDifuso().
     */
    public void setSeccion(SeccionEjecutable seccion)
    {
        this.seccion = seccion;
    }

    public ArrayList getSubprogramas()
    {
        return subprogramas;
    }

    public void setSubprogramas(ArrayList subprogramas) 
    {
        this.subprogramas = subprogramas;
    }    
}
