/*
 * Expression node with type code 1 that wraps one Atomo.
 */
package GaldaZa;

import java.util.ArrayList;

public class ExpresionAtomo extends Expresion
{
    private Atomo atomo;
    
    public ExpresionAtomo(Atomo atomo)
    {
        super((short) 1);
        this.atomo = atomo;
    }

    public Atomo getAtomo() {
        return atomo;
    }

    public void setAtomo(Atomo atomo) {
        this.atomo = atomo;
    }

    /**
     * Returns the atom's column list only when it is an AtomoColumna; another kind or a null atom
     * yields null.
     */
    public ArrayList<AtomoColumna> getLiteralEscalar()
    {
        if(this.atomo instanceof AtomoColumna)
        {
            return ((AtomoColumna)this.atomo).getColumna();
        }
        else
        {
            return null;
        }
    }
}
