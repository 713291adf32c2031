/*
 * Abstract base for fuzzy sets that adds no state or behaviour beyond GaldaZa.
 */
package GaldaZa;

public abstract class ConjuntoDifuso extends GaldaZa {
	
	public ConjuntoDifuso() {
		
	}

}
