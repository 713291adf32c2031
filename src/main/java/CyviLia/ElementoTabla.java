package CyviLia;

/**
 * Elemento de la definicion de una tabla: una columna o una restriccion de tabla.
 */
public abstract class ElementoTabla {
}
