/*
 * Holds a group comparison whose right side is a list of expressions, kept beside the left
 * expression, comparator and quantifier that ComparacionGrupo stores.
 */
package GaldaZa;

import java.util.ArrayList;

/**
 * 
 * Representa una comparación de grupo de expresiones.
 */
public class ComparacionGrupoExpr extends ComparacionGrupo {

    private ArrayList listaExpresion;

    public ComparacionGrupoExpr(short difuso, 
    							Expresion expresion, 
    							String comparacion,
                        		String cuantificador,
                        		ArrayList listaExpresion){
        super(difuso,expresion,comparacion,cuantificador);
        // The list is stored as given, with no copy and no check for null or empty.
        this.listaExpresion = listaExpresion;
    }

    public ArrayList getListaExpresion() {
        return listaExpresion;
    }
    
    public void setListaExpresion(ArrayList listaExpresion) {
        this.listaExpresion = listaExpresion;
    }

}
