/*
 * Encodes a sample string to Base64, decodes it back, prints both together with a SHA1 hex digest
 * of the encoded text, then queries a local Oracle table and prints every row. getHash is the
 * reusable part. main is a demo that runs top to bottom once. The connection opened in main is
 * closed in its finally block.
 */
package Scripts.security;

import org.apache.xml.security.utils.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

public class Security
{
	//get hash code of a string
	static public String getHash(String mensaje) throws NoSuchAlgorithmException
	{
		// The digest is built up as lowercase hex, two characters per byte, so the 20-byte SHA1
		// result always gives 40 characters.
		String resumen = "";
	    // Uses the platform default charset, so the same text can hash differently on machines
	    // with different default encodings.
	    byte[] buffer = mensaje.getBytes();
	    MessageDigest md = MessageDigest.getInstance("SHA1");
	    md.update(buffer);
	    byte[] digest = md.digest();
	    for (byte aux : digest) {
        	// Masking turns the signed byte into 0..255, for example -1 becomes 255 and prints as
        	// "ff" instead of a negative hex string.
        	int b = aux & 0xff;
        	// Pads single-digit values: byte 0x0A gives "a", so "0" is prepended to make "0a" and
        	// keep every byte two characters wide.
        	if (Integer.toHexString(b).length() == 1) resumen += "0";
        	resumen += Integer.toHexString(b);
	    }
    	return resumen;
	}
	
	//sample
	public static void main(String [] args)
	{
		Connection bd = null;
		
		try
		{
			String encoded = Base64.encode("hola".getBytes());
			String decoded = new String(Base64.decode(encoded.getBytes()));
			System.out.println("Encode base 64    : " + encoded);
			System.out.println("Decode base 64    : " + decoded);
			// The hash is taken over the Base64 text, not over the original "hola".
			System.out.println("Hash code base 64 : " + getHash(encoded));
			
			Class.forName("oracle.jdbc.driver.OracleDriver");
			
			//Conexion jdbc Oracle
			bd = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:ORACLEDB", "hr", "<password>");
			
			Statement consulta;
			// The statement is scroll-sensitive and read-only; the loop below only moves forward
			// with next().
			consulta = bd.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
													 
	        String myString = "";
	        String sSQL = "SELECT * FROM sospechoso s WHERE ((s.edad > 0.0) AND (s.edad < 50.0))";
	        ResultSetMetaData rsmd = null;
		    ResultSet result = null;
		    int NumberOfColumns=0;
		    
		    result = consulta.executeQuery(sSQL);
		    System.out.println("result: " + result);
		    if (result != null)
		    {
	            rsmd = result.getMetaData();
	            NumberOfColumns = rsmd.getColumnCount();
	        }
		    else myString += "No Rows in table";
		    
		    int row_num = 1;
		    // Each row adds a header with a running number starting at 1, then one "name = value"
		    // line per column, using the column count read from the metadata.
		    while(result!= null && result.next())
		    {
		    	myString += "\n******* Row " + row_num++ + " *********";
	            for(int column=1; column<=NumberOfColumns; column++)
	            {
	                myString += ("\n   "+ rsmd.getColumnName(column));
	                myString +=("" + " = " +
	                    result.getString(column));
	            }

		    }
		    
		    System.out.println("myString: " + myString);
		    
			result.close();
		
		}
		catch(Exception ex)
		{
			System.out.println("SimpleJDBCExample2: " + ex);
			ex.printStackTrace();
		}
		
		finally
		{
			// Closing the connection also closes its statement and result set.
			try { if(bd != null) bd.close(); } catch(Exception ex) { ex.printStackTrace(); }
		}
		
	}
	
}
