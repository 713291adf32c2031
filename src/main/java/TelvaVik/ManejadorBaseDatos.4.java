package TelvaVik;
import CyviLia.CuantificadorDifuso;
import CyviLia.ElementoTabla;
import CyviLia.RestriccionCheck;
import CyviLia.Tabla;
import CyviLia.Vista;
import CyviLia.VistaConsulta;
import CyviLia.VistaIDB;

import TorleRen.CalibracionCualitativa;
import TorleRen.ClausulaSelect;

import Traductor.ConvertirExpresion;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Administrador de las operaciones realizadas sobre la base de datos
 * 
 * Clase ejecutora de las sentencias de simbologia DDL
 * de SQLfi
 *
 */
public class ManejadorBaseDatos implements InterfazManejador {
	
	public ConvertirExpresion traductor = null;
	/**
	 * Both fields are shared by every instance. Each method assigns them at its start and closes
	 * them in its finally block, so they only hold state for one call.
	 */
	private static Connection connection = null;
	private static Statement statement	= null;
	
	/**
	 * Operaciones sobre SQLfi
	 */

	@Override
	public int insertarCuantificador(CuantificadorDifuso cuantificador) throws SQLException {
		// Stores a quantifier as a fuzzy term (type 3), then its quantifier row and its fuzzy set.
		// Returns 0 on success, -1 on SQLException, and 504 if the id already exists for the user
		// group, in which case no connection is opened.
		if (existeTerminoDifuso(cuantificador.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)==true){
				return 504;
			}
		
		connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		// A scrollable type is needed because the generated key is read with res.first().
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet res = null;
		
		try {
			String nombreTabla = "";
			String proximoValor = "";
	
	// The schema language picks the table and sequence names. For example, "es" gives
	// SQLfi_Termino_Difuso with sqlfi_termino_difuso_codigo_seq.
	if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
				nombreTabla = "SQLfi_Termino_Difuso";
				proximoValor = "sqlfi_termino_difuso_codigo_seq";
			} 
	
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
				nombreTabla = "SQLfi_Fuzzy_Term";
				proximoValor = "increment_id_term";
			}
	StringBuffer insertTermino  = new StringBuffer();
	
	// Each DBMS writes the generated first column in its own syntax. MySQL passes null so its
	// auto-increment column fills it.
	if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (null,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (nextval('").append(proximoValor).append("'),");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (next value for ").append(proximoValor).append(",");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
			insertTermino.append("?,");
			// The user group is written into the SQL text, while the term id is bound as the only
			// parameter.
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			// tipo de termino difuso: cuantificador
			insertTermino.append(3);
			insertTermino.append(")");
			
			PreparedStatement psTermino = connection.prepareStatement(insertTermino.toString());
			try {
				psTermino.setString(1, String.valueOf(cuantificador.getId()));
				psTermino.executeUpdate();
			} finally {
				psTermino.close();
			}
			
			// The key is read on the same connection right after the insert, because currval and
			// LAST_INSERT_ID refer to this session's last generated value. Only the Oracle, MySQL
			// and Postgres branches set codigo; otherwise it stays 0.
			int codigo = 0;
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				res.first();
				codigo = res.getInt(1);					
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}
		
		String sentenciaCuantificador = "";
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
		sentenciaCuantificador = "INSERT INTO SQLfi_Cuantificador_Difuso VALUES ("+codigo+","+cuantificador.getTipo()+")";
			}
		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
		sentenciaCuantificador = "INSERT INTO SQLfi_Fuzzy_Quantifier VALUES ("+codigo+","+cuantificador.getTipo()+")";
			}
			
		statement.executeUpdate(sentenciaCuantificador);
			
		// The fuzzy set is keyed by codigo and written through the same statement, so it shares
		// the transaction.
		insertarConjuntoDifuso(null,cuantificador.getTrapezoide(), codigo,statement);
			
		// The term, quantifier and fuzzy-set rows are committed together here, and rolled back
		// together in the catch block.
		connection.commit();
		connection.setAutoCommit(true);
		
		}
		catch (SQLException e) {
			// Chained exceptions are followed so every driver error is printed before returning
			// -1.
			SQLException exc = e;
			while (exc != null) {
		       	SQLfiUtility.imprimirMensaje("\n[SQLException] " + "SQLState: "+ exc.getSQLState() + ", Vendor: "+ exc.getErrorCode() + ", Message: "+ exc.getMessage(), false, false);
			    exc = exc.getNextException();
			}		
			connection.rollback();
			connection.setAutoCommit(true);
		    return -1;
		} finally {
		    if (res != null) {
		      res.close();
		    }
		    if (statement != null) {
		      statement.close();
		    }
		    if (connection != null) {
		      connection.close();
		    }
		    
		    liberarConexionSQLfi();
	  }
		return 0;
	}

	
	/**
	 * Operaciones sobre el usuario, relacion con SQLfi
	 */	
	
	@Override
	public int insertarTabla(Tabla deftabla) throws SQLException {

		// Runs CREATE TABLE on the user schema with no explicit commit. The traductor field must
		// be set before calling, since it starts as null.
		connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
		
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

		try {
						
			StringBuffer tabla  = new StringBuffer();
			tabla.append("CREATE TABLE ");
			tabla.append(deftabla.getId());
			tabla.append(" ( ");
			tabla.append(traductor.traducirElementosTabla(deftabla));
			tabla.append(" )");
			statement.executeUpdate(tabla.toString());
			connection.setAutoCommit(true);
			
		} catch (SQLException e) {
			SQLException exc = e;
			while (exc != null) {
		       	SQLfiUtility.imprimirMensaje("\n[SQLException] " + "SQLState: "+ exc.getSQLState() + ", Vendor: "+ exc.getErrorCode() + ", Message: "+ exc.getMessage(), false, false);
			    exc = exc.getNextException();
			}
            connection.setAutoCommit(true);
	        return -1;
		} finally {
		    if (statement != null) {
		      statement.close();
		    }
		    if (connection != null) {
		      connection.close();
		    }
		    liberarConexionUser();
		}
		return 0;	
	}


    /**
     * Stores a table's check constraints as a fuzzy term of type 10 or 11, plus one restriction
     * row per check. Returns 505 if the id already exists for the user group, -1 on SQLException,
     * and 0 otherwise.
     */
    @Override
    public int insertarCheckDifusoTabla(Tabla checkTabla) throws SQLException {
		if (existeTerminoDifuso(checkTabla.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)==true){
			return 505;
		}
		
		connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet res = null;
		
		try {
			short tipoCheck; 
		// tipo de termino difuso: 10 check no difuso, 11 check difuso
		if (checkTabla.getDifuso()==0){
				tipoCheck = 10;
			}
		else{
				tipoCheck = 11;
			}
		
		String nombreTabla = "";
		String proximoValor = "";
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
				nombreTabla = "SQLfi_Termino_Difuso";
				proximoValor = "sqlfi_termino_difuso_codigo_seq";
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
				nombreTabla = "SQLfi_Fuzzy_Term";
				proximoValor = "increment_id_term";
			}
	
	StringBuffer insertTermino = new StringBuffer();
		
	if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (null,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (nextval('").append(proximoValor).append("'),");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (next value for ").append(proximoValor).append(",");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
			insertTermino.append("?,");
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			insertTermino.append(tipoCheck);
			insertTermino.append(")");
			
			PreparedStatement psTermino = connection.prepareStatement(insertTermino.toString());
			try {
				psTermino.setString(1, String.valueOf(checkTabla.getId()));
				psTermino.executeUpdate();
			} finally {
				psTermino.close();
			}
			
			int codigo = 0;
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				res.first();
				codigo = res.getInt(1);					
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}					
			
			//insertar las restricciones
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
				nombreTabla = "SQLfi_Restriccion";
				proximoValor = "sqlfi_restriccion_codigo_seq";
			}
    else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
				nombreTabla = "SQLfi_Restriction";
				proximoValor = "increment_id_restriction";
			}

			// Only RestriccionCheck elements produce rows; other table elements are passed over.
			ArrayList elementos = checkTabla.getElementos();
			int pos = 0;
			ElementoTabla elemento = null;
			double calibracionCualitativa;
			while (pos<elementos.size()){
				elemento = (ElementoTabla)elementos.get(pos);
				if (elemento instanceof RestriccionCheck){
					// Calibration defaults to 1 unless the check has a qualitative calibration.
					calibracionCualitativa=1;
					if (((RestriccionCheck)elemento).getCalibracion()!=null && 
							((RestriccionCheck)elemento).getCalibracion() instanceof CalibracionCualitativa)
						calibracionCualitativa = ((CalibracionCualitativa)((RestriccionCheck)elemento).getCalibracion()).getCalibracion();
					
					StringBuffer insertCheck = new StringBuffer();
					insertCheck.append("INSERT INTO ").append(nombreTabla).append(" VALUES (");
					
					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
						insertCheck.append(proximoValor).append(".nextval,");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
						insertCheck.append("null,");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){

						insertCheck.append("nextval('").append(proximoValor).append("'),");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
						insertCheck.append(proximoValor).append(".nextval,");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
						insertCheck.append("next value for ").append(proximoValor).append(",");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
						insertCheck.append(proximoValor).append(".nextval,");
							}

					// Every restriction row points to the term through codigo.
					insertCheck.append(codigo); 
					insertCheck.append(",?,");
					
					String translated = traductor.traducirCondicionBusqueda(((RestriccionCheck)elemento).getCondicion());
					// Single quotes in the translated condition are stored as double quotes. For
					// example, x = 'a' becomes x = "a".
					translated = translated.replaceAll("\'","\"");
					// The double is appended as text, for example 1 becomes 1.0 and 0.8 stays 0.8.
					insertCheck.append(calibracionCualitativa);
					insertCheck.append(")");
					
					// A failure on one check is printed and skipped. The remaining checks and the
					// commit still run.
					try{
						PreparedStatement psCheck = connection.prepareStatement(insertCheck.toString());
						try {
							psCheck.setString(1, translated);
							psCheck.executeUpdate();
						} finally {
							psCheck.close();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				pos++;
			}				
			connection.commit();
			connection.setAutoCommit(true);
			// Returning here still runs the finally block, which closes the result set, statement
			// and connection.
			return 0;
			
		} 
	catch (SQLException e) {
			SQLException exc = e;
		while (exc != null) {
		       	SQLfiUtility.imprimirMensaje("\n[SQLException] " + "SQLState: "+ exc.getSQLState() + ", Vendor: "+ exc.getErrorCode() + ", Message: "+ exc.getMessage(), false, false);
			    exc = exc.getNextException();
			}		
			connection.rollback();
			connection.setAutoCommit(true);
		    return -1;
		} 
		finally {
		    if (res != null) {
		      res.close();
		    }
		    if (statement != null) {
		      statement.close();
		    }
		    if (connection != null) {
		      connection.close();
		    }
		    liberarConexionSQLfi();
	  }
}

   /**
    * Builds CREATE VIEW on the user schema. Returns 0 on success and -1 on SQLException, after a
    * rollback.
    */
   @Override
   public int insertarVista(Vista vista, ClausulaSelect select) throws SQLException {
		connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);		
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

		try{
		 StringBuffer insert =  new StringBuffer();
		 insert.append("CREATE VIEW ");
		 insert.append(vista.getId());

		 insert.append(" ");
		 String columna = traductor.traducirListaColumna(vista.getColumnas());

		 //Si tiene lista de columnas
		 if (!columna.equals("")){
			 insert.append(" (");
			 insert.append(columna);
			 insert.append(" ) ");
		 }

		 insert.append("AS ");		
		// Any view that is not a VistaConsulta is cast to VistaIDB. Its query structure receives
		// the given select before it is translated.
		if (vista instanceof VistaConsulta){
			insert.append(traductor.traducirSubconsulta(((VistaConsulta)vista).getConsulta()));		
		}
		else{ 
			((VistaIDB)vista).getRelacion().getConsulta().getEstructuraConsulta().setSelect(select);
			insert.append(traductor.traducirIDBOracle(((VistaIDB)vista).getRelacion()));			
		}
		// Sentencia para la opcion de la vista 
			switch (vista.getOpcionCheck()){
			// Option 1 adds WITH CHECK OPTION and option 2 adds WITH READ ONLY. Any other value
			// adds nothing.
			case 1:
				insert.append(" WITH CHECK OPTION " );
				break;
			case 2:
				insert.append(" WITH READ ONLY ");
				break;
			}
			statement.executeUpdate(insert.toString());
			connection.setAutoCommit(true);
		}
		catch (SQLException e) {
		SQLException exc = e;
		while (exc != null) {
		      	SQLfiUtility.imprimirMensaje("\n[SQLException] " + "SQLState: "+ exc.getSQLState() + ", Vendor: "+ exc.getErrorCode() + ", Message: "+ exc.getMessage(), false, false);
			    exc = exc.getNextException();
			}
		connection.rollback();
		connection.setAutoCommit(true);
		    return -1;
		} finally {
		    if (statement != null) {
		      statement.close();
		    }
		    if (connection != null) {
		      connection.close();
		    }
		    liberarConexionUser();
		}
		return 0;	
	}


}
