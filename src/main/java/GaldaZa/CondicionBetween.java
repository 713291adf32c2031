package GaldaZa;

/**
 * 
 * Es una CondicionBusqueda en la que se agregó un tipo, el cual dependiendo del mismo puede 
 * ser difuso o no. Si es difuso se convierte a la forma ( Expresion_1 > Expresion_2 ) AND 
 * ( Expresion_1 < Expresion_3 ) de lo contrario ( Expresion_1 >= Expresion_2 ) AND 
 * ( Expresion_1 <= Expresion_3 ) 
 */
public class CondicionBetween extends CondicionBusqueda {

    private short tipo;
    private Expresion expresion1;
    private Expresion expresion2;
    private Expresion expresion3;

    public CondicionBetween(short tipo,
    						Expresion expresion1,
                        	Expresion expresion2,
                        	Expresion expresion3){
        // Fuzziness is always 0 here; whether the between is fuzzy is carried by tipo, which picks
        // strict or inclusive bounds.
        super((short)0);
        this.tipo = tipo;
        this.expresion1 = expresion1;
        this.expresion2 = expresion2;
        this.expresion3 = expresion3;
    }

    public Expresion getExpresion1() {
        return expresion1;
    }

    public void setExpresion1(Expresion expresion1) {
        this.expresion1 = expresion1;
    }

    public Expresion getExpresion2() {
        return expresion2;
    }

    public void setExpresion2(Expresion expresion2) {
        this.expresion2 = expresion2;
    }

    public Expresion getExpresion3() {
        return expresion3;
    }
    
    public void setExpresion3(Expresion expresion3) {
        this.expresion3 = expresion3;
    }

    /**
     * Read tipo, not getDifuso, to decide which of the two forms to build.
     */
    public short getTipo() {
        return tipo;
    }
    
    public void setTipo(short tipo) {
        this.tipo = tipo;
    }

}
