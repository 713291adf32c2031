package conf;

import java.io.IOException;

/**
 * Description:  
 * 
 * This class throws exceptions related to file I / O, or dependent on the operating system
 * 
 *
 */
public class CargarConfiguracionIOException extends IOException {
	
	private static final long serialVersionUID = 1L;

    /**
	 * Constructor of the class
	 * @param message Change message
	 */
	public CargarConfiguracionIOException(String message) {		
		// Being an IOException, it is also caught by any handler for IOException.
		super(message);
	}
   
}
