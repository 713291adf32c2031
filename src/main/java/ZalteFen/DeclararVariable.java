/*
 * Variable declaration holding an id, two short option codes, a TipoDato and a ValorVariable, all
 * set at construction and replaceable one by one.
 */
package ZalteFen;

import CyviLia.TipoDato;

public class DeclararVariable extends TipoDeclarativo
{
    private String id;
    /**
     * Option codes are stored as given; this class neither validates nor interprets them, and no
     * text form is provided.
     */
    private short opcConst;
    private short opcNull;
    private TipoDato tipoDato;
    private ValorVariable valor;
    
    /**
     * Objects are kept by reference, so a null valor or tipoDato stays null for callers to handle.
     */
    public DeclararVariable(String id, short opcConst, short opcNull, TipoDato tipoDato, ValorVariable valor)
    {
        this.id = id;
        this.opcConst = opcConst;
        this.opcNull = opcNull;
        this.tipoDato = tipoDato;
        this.valor = valor;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public short getOpcConst() 
    {
        return opcConst;
    }

    public void setOpcConst(short opcConst) 
    {
        this.opcConst = opcConst;
    }

    public short getOpcNull() 
    {
        return opcNull;
    }

    public void setOpcNull(short opcNull)
    {
        this.opcNull = opcNull;
    }

    public TipoDato getTipoDato()
    {
        return tipoDato;
    }

    public void setTipoDato(TipoDato tipoDato)
    {
        this.tipoDato = tipoDato;
    }

    public ValorVariable getValor()
    {
        return valor;
    }

    public void setValor(ValorVariable valor) 
    {
        this.valor = valor;
    }
}
