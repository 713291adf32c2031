/*
 * Checked exception for evaluation errors, carrying only a message.
 */
package Evaluador;

public class EvaluationException extends Exception 
{

	private static final long serialVersionUID = 1L;
	public EvaluationException(String message) 
	{
		super(message);
	}
}
