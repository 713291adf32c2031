package Utilidades;

/**
 * Description:<BR>
 * 
 * This case extends the class <I>Exceptions</I> to process exceptions specific to the SQLfi structure in the implemented operations 
 * 
 */

public class ExcepcionSQLfi extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of the class
	 * 
	 * @param message Change message
	 */
	public ExcepcionSQLfi(String message) {
		// Only the message is kept; no cause exception is chained.
		super(message);
	}
}
