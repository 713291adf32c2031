/*
 * Expression node with type code 3 that also carries a short xy, settable after construction.
 */
package GaldaZa;

public class ElementoXY extends Expresion
{
    private short xy;
    
    public ElementoXY(short xy)
    {
        super((short) 3);
    
        this.xy = xy;        
    }
    
    public short getXy() {
        return xy;
    }

    public void setXy(short xy) {
        this.xy = xy;
    }
}
