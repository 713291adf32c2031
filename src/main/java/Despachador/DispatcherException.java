/*
 * Checked exception that carries only a message string.
 */
package Despachador;

public class DispatcherException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public DispatcherException(String message) {
		super(message);
	}
}
