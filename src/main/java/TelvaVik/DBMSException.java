/*
 * SQLException subtype with a message, usable wherever SQLException is declared.
 */
package TelvaVik;

import java.sql.SQLException;

public class DBMSException extends SQLException 
{
	
	private static final long serialVersionUID = 1L;

	public DBMSException(String string) 
	{
		super(string);
	}
}
