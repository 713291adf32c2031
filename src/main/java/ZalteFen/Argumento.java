/*
 * Describes one argument by identifier, a short mode code and a TipoDato, with getTipoModo turning
 * the code into keyword text.
 */
package ZalteFen;

import CyviLia.TipoDato;

public class Argumento
{
    private String identificador;
    private short tipo;
    private TipoDato dominio;
    
    public Argumento(String identificador, short tipo, TipoDato dominio)
    {
        this.identificador = identificador;
        this.tipo = tipo;
        this.dominio = dominio;
    }

    public TipoDato getDominio()
    {
        return dominio;
    }

    public void setDominio(TipoDato dominio)
    {
        this.dominio = dominio;
    }

    public String getIdentificador()
    {
        return identificador;
    }

    public void setIdentificador(String identificador)
    {
        this.identificador = identificador;
    }

    public short getTipo()
    {
        return tipo;
    }
    
    /**
     * 0 gives an empty string, 1 " IN ", 2 " OUT ", and every other value, negatives included, "
     * INOUT "; non-empty results carry a space on each side.
     */
    public String getTipoModo()
    {
        if(tipo == 0)
        {
            return "";
        }
        if(tipo == 1)
        {
            return " IN ";
        }
        if(tipo == 2)
        {
            return " OUT ";
        }

        return " INOUT ";
    }

    public void setTipo(short tipo)
    {
        this.tipo = tipo;
    }        
}
