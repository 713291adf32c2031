/*
 * Holds an identifier and two short codes, each with a raw getter and a getter that turns it into
 * a keyword.
 */
package ZalteFen;

public class Alias
{
    private short oldNew;
    private short rowTable;
    private String identificador;
    
    public Alias(short oldNew, short rowTable, String identificador)
    {
        this.oldNew = oldNew;
        this.rowTable = rowTable;
        this.identificador = identificador;        
    }

    public String getIdentificador()
    {
        return identificador;
    }

    public void setIdentificador(String identificador)
    {
        this.identificador = identificador;
    }

    public short getOldNew()
    {
        return oldNew;
    }
    
    /**
     * 1 gives OLD and 2 gives NEW; any other value, such as an unset 0, gives an empty string.
     */
    public String getOldNewS()
    {
        switch(oldNew)
        {
            case 1 :
                return "OLD";
            case 2 :
                return "NEW";
        }
        
        return "";
    }

    public void setOldNew(short oldNew)
    {
        this.oldNew = oldNew;
    }

    public short getRowTable()
    {
        return rowTable;
    }
    
    /**
     * Same scheme as getOldNewS: 1 gives ROW, 2 gives TABLE, anything else an empty string.
     */
    public String getRowTableS()
    {
        switch(rowTable)
        {
            case 1 :
                return "ROW";
            case 2 :
                return "TABLE";
        }
        
        return "";
    }

    public void setRowTable(short rowTable)
    {
        this.rowTable = rowTable;
    }    
}
