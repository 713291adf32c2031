package CyviLia;

/**
 * Base de los literales: escalar (cadena) o numerico.
 */
public abstract class Literal {
}
