/*
 * Base for fuzzy sets given by extension; it keeps an ordered list of ElementoExtension items that
 * can be counted and appended to.
 */
package GaldaZa;

import java.util.ArrayList;

public abstract class ConjuntoDifusoExtension extends ConjuntoDifuso {
	
	private ArrayList<ElementoExtension> Elementos;
	
	public ConjuntoDifusoExtension() {
		
		Elementos = new ArrayList<ElementoExtension>();
		
	}
	
	public ConjuntoDifusoExtension(ArrayList<ElementoExtension> elementos) {
		
		// The list passed in is shared, not copied, and a null list makes numeroElementos and
		// agregarElemento throw.
		Elementos = elementos;
		
	}
	
	public ArrayList<ElementoExtension> getElementos() {
		
		return Elementos;
		
	}
	
	public void setElementos(ArrayList<ElementoExtension> elementos) {
		
		Elementos = elementos;
		
	}
	
	public int numeroElementos() {
		
		return Elementos.size();
		
	}
	
	public void agregarElemento(ElementoExtension elemento) {
		
		Elementos.add(elemento);
		
	}
	
}
