/*
 * Expression node fixed at type code 4, with no data of its own.
 */
package GaldaZa;

public class ElementoX extends Expresion
{
    public ElementoX()
    {
        super((short) 4);
    }
}
