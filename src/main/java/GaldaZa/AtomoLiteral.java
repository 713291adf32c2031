package GaldaZa;

import CyviLia.Literal;

/**
 * 
 * Se utiliza cuando el Atomo es un Literal (DatoDifuso, DatoPosibilistico,
 * DatoProbabilistico o DatoComun). Si se añade a la gramática el modificador
 * @@@ para colocar el literal como parte de los átomos, entonces habría que borrar
 * esta clase.
 */

public class AtomoLiteral extends Atomo{
    /**
     * The field shares the superclass name Atomo; inside this class that name in an expression
     * means the field, not the type.
     */
    private Literal Atomo;

    public AtomoLiteral(Literal Atomo){
        this.Atomo = Atomo;
    }

    public Literal getAtomo() {
        return Atomo;
    }

    public void setAtomo(Literal Atomo) {
        this.Atomo = Atomo;
    }

}
