package GaldaZa;

import java.util.ArrayList;

/**
 * 
 * Representa una condicion in con una lista de expresiones. Para esta condicion
 * hay que verificar si el in es difuso o no para determinar como se procesa.
 */
public class CondicionInExpr extends CondicionIn {

    private ArrayList expresiones;

    public CondicionInExpr(short tipo, 
    					   Expresion expresion,
                        	ArrayList expresiones){

        // Fuzziness is fixed at 0 here; tipo is what tells how the in is processed.
        super((short) 0,tipo,expresion);
        this.expresiones = expresiones;
    }

    public ArrayList getExpresiones(){
		return this.expresiones;
	}

	public void setExpresiones(ArrayList expresiones) {
		this.expresiones = expresiones;
	}
}
