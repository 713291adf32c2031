/*
 * A translation failure that carries a message; because it is a ParseException subtype,
 * ParseException handlers catch it too.
 */
package Traductor;

import Analizador.ParseException;

public class TranslationException extends ParseException{
	
	  static private final long serialVersionUID = 1L;

	  public TranslationException(String message) {
		  super(message);
	  }
}
