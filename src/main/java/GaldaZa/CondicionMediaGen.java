package GaldaZa;

import java.util.ArrayList;

/**
 * 
 * Representa una condicion de media tipo "GENERALIZED LOGIC MEAN" (criterion)
 * con la forma (condicion1 [Peso1] hasta (condicionn [Pesos2]) 
 * soportado en el fuzzystandar
 */
public class CondicionMediaGen extends CondicionMedia {

    private int entero;
    /**
     * Weights are kept apart from the conditions; nothing here checks that both lists have the
     * same size.
     */
    private ArrayList listaPesos;

    public CondicionMediaGen(String funcion, 
    						 ArrayList listaCondicionBusqueda,
                         	 int entero,
                         	 ArrayList listaPesos){

        super(funcion,listaCondicionBusqueda);
        this.entero = entero;
        this.listaPesos = listaPesos;
    }
    
    /**
     * Shorthand that fixes funcion to "GLM"; the other constructor lets the caller choose the
     * name.
     */
    public CondicionMediaGen(ArrayList listaCondicionBusqueda,
    						 int entero, 
    						 ArrayList listaPesos){
        
		super("GLM",listaCondicionBusqueda);
		this.entero = entero;
		this.listaPesos = listaPesos;
    }

    public int getEntero() {
        return entero;
    }

    public void setEntero(int entero) {
        this.entero = entero;
    }

    public ArrayList getListaPesos() {
        return listaPesos;
    }

    public void setListaPesos(ArrayList listaPesos) {
        this.listaPesos = listaPesos;
    }

}
