package conf;

/**
 * Description:  
 * 
 * This class throws exceptions related to the processing of database configuration files that must be delegated to the system's main RDBMS.
 * 
 *
 */

public class CargarConfiguracionException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of the class
	 * @param message Change message
	 */
	public CargarConfiguracionException(String message) {
		// Only the message is kept; no cause exception is chained.
		super(message);
	}
}
