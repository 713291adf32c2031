package GaldaZa;

/**
 * 
 * Representa una condicion en la clausula where, en la condicion se abordan 
 * todas las posibles comparaciones entre expresiones, queries anidadas, 
 * condiciones in, between entre otros.
 */
public abstract class CondicionBusqueda extends GaldaZa {

	/**
	 * Fuzziness flag; the shown subclasses fix it at 0 or 2, take it from the caller, or copy it
	 * from an inner part.
	 */
	private short difuso;
	
	public CondicionBusqueda(short difuso){
		this.difuso = difuso;
	}
	
	public short getDifuso() {
		return this.difuso;
	}
	
	public void setDifuso(short difuso){
		this.difuso = difuso;
	}
}
