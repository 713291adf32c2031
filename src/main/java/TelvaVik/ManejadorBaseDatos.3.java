package TelvaVik;
import CyviLia.ComparadorDifuso;
import CyviLia.ComparadorDifusoConjunto;
import CyviLia.ComparadorDifusoRelacion;
import CyviLia.ConectorDifuso;
import CyviLia.ModificadorDifuso;
import CyviLia.ModificadorNorma;
import CyviLia.ModificadorPotencia;
import CyviLia.ModificadorTraslacion;

import Traductor.ConvertirExpresion;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ManejadorBaseDatos implements InterfazManejador {

	public ConvertirExpresion traductor=null;
	/**
	 * Static, so every insert call reassigns this and the statement below, and closes both in its
	 * finally block.
	 */
	private static Connection connection = null;
    private static Statement statement = null;

    /**
     * Binds only parameter 1, so the SQL must hold exactly one '?'. The prepared statement is
     * closed even when the update throws.
     */
    private static void ejecutarActualizacion(Connection conexion, String sql, String valor) throws SQLException {
    	PreparedStatement sentencia = conexion.prepareStatement(sql);
    	try {
    		sentencia.setString(1, valor);
    		sentencia.executeUpdate();
    	} finally {
    		sentencia.close();
    	}
    }

    /**
     * Inserta un termino modificador en el catalogo de terminos difusos del usuario y los detalles correspondientes.
     * @param modificador el termino modificador.
     * @return 0 caso de exito, -1 en caso de error, 501 si el termino ya existe.
     * @throws SQLException 
     */
	@Override
	public int insertarModificador(ModificadorDifuso modificador) throws SQLException {
		//verificar si ya existe el modificador
        if(existeTerminoDifuso(modificador.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)){
        	// Returned before any connection is opened, so nothing needs closing on this path.
        	return 501;
        }
        //conectarnos a la BD
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION); 
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet res=null;
        // tipo de termino: 6 norma, 5 traslacion, 4 potencia
        short tipoModificador;
        // Norma is tested before Traslacion. Any other subclass gets type 4 and is cast to
        // ModificadorPotencia below, so it throws ClassCastException.
        if (modificador instanceof ModificadorNorma){
        	tipoModificador=6;
        }else if (modificador instanceof ModificadorTraslacion){
        	tipoModificador=5;
        }else tipoModificador=4;
        try{
        	//insertar modificador en el catalogo de términos
        	String nombreTabla="";
        	String proximoValor="";
        	// Only "es" and "en", in any case, select table and sequence names. The two names must
        	// stay paired with the detail tables chosen below.
        	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
        		nombreTabla="SQLfi_Termino_Difuso";
        		proximoValor="sqlfi_termino_difuso_codigo_seq";
        	}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
        		nombreTabla="SQLfi_Fuzzy_Term";
        		proximoValor="increment_id_term";
        	}
        	
        	StringBuffer insertTermino=new StringBuffer();
			// Unlike the language check, the DBMS type comparison is case sensitive.
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				// MySQL takes null for the key column so that auto-increment assigns it.
				// LAST_INSERT_ID then reads it back.
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (null,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				// In PostgreSQL the sequence name is quoted inside nextval. The currval call below
				// must use the same name.
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (nextval('"+proximoValor+"'),");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (next value for "+proximoValor+",");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}
			insertTermino.append("?,");
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			insertTermino.append(tipoModificador);
			insertTermino.append(")");
			// Only the term id is bound. The user group and type code are spliced in as literal
			// text.
			ejecutarActualizacion(connection, insertTermino.toString(), String.valueOf(modificador.getId()));
			
			//obtener el ID del termino artificialmente creado
			int codigo=0;
			// currval and LAST_INSERT_ID are per session, so this must run on the same connection
			// and after the term insert. Firebird, DB2 and SQL Server have no branch here, so
			// codigo stays 0 for them.
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				// first() needs a scrollable result set, which is why the statement is created as
				// TYPE_SCROLL_SENSITIVE.
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}
			if (tipoModificador==4){
				//es un modificador de potencia
				StringBuffer insertarPotencia = new StringBuffer();
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
					insertarPotencia.append("INSERT INTO SQLfi_Modificador_Potencia VALUES (");
				}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
					insertarPotencia.append("INSERT INTO SQLfi_Power_Modifier VALUES (");
				}
				insertarPotencia.append(codigo);
				insertarPotencia.append(",");
				// The power is appended as literal text, not bound.
				insertarPotencia.append(((ModificadorPotencia)modificador).getPotencia());
				insertarPotencia.append(")");
				statement.executeUpdate(insertarPotencia.toString());
			}else if (tipoModificador==5){
				//es un modificador de traslacion
				StringBuffer insertarTras = new StringBuffer();
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
					insertarTras.append("INSERT INTO SQLfi_Modificador_Trans VALUES (");
				}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
					insertarTras.append("INSERT INTO SQLfi_Traslation_Modifier VALUES (");
				}
				insertarTras.append(codigo);
				insertarTras.append(",");
				// The translation value is appended as literal text, not bound.
				insertarTras.append(((ModificadorTraslacion)modificador).getTraslacion());
				insertarTras.append(")");
				statement.executeUpdate(insertarTras.toString());
			}else {
				//el modificador es una norma
				StringBuffer insertarNorma = new StringBuffer();
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
					insertarNorma.append("INSERT INTO SQLfi_Modificador_Norma VALUES (");
				}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
					insertarNorma.append("INSERT INTO SQLfi_Norm_Modifier VALUES (");
				}
				insertarNorma.append(codigo);
				// The norm row is (codigo, translated norm, power). The translated text is the
				// only bound value.
				insertarNorma.append(",?,");
				String translated = traductor.expresionDifusaCadena(((ModificadorNorma)modificador).getNorma());
				// Single quotes become double quotes before storing, e.g. 'alto' is stored as
				// "alto".
				translated=translated.replaceAll("'", "\"");
				insertarNorma.append(((ModificadorNorma)modificador).getPotencia());
				insertarNorma.append(")");
				ejecutarActualizacion(connection, insertarNorma.toString(), translated);
			}
			
			// Commits the term row and its detail row together. Autocommit is restored before the
			// connection is closed in finally.
			connection.commit();	
			connection.setAutoCommit(true);
		
        }catch(SQLException ex){
        	// Logs the whole chain of getNextException, not just the first error.
        	for (SQLException e=ex; e != null; e = e.getNextException()) {
        		SQLfiUtility.imprimirMensaje( "\n[SQLException] SQLState: " + e.getSQLState() +
     	                ", Vendor: " + e.getErrorCode() +
     	                ", Message: " + e.getMessage(), false, false);
        	}
        	// Undoes the term row too when the detail insert failed. If rollback itself throws,
        	// that exception leaves the method instead of -1, and finally still runs.
        	connection.rollback();
        	connection.setAutoCommit(true);
        	// The finally block still closes everything before -1 reaches the caller.
        	return -1;
        }finally{
        	// Closes in reverse order of creation: result set, statement, connection. Then the
        	// connection is released.
        	if(res!=null) res.close();
        	if(statement!=null) statement.close();
       		if(connection!=null) connection.close();
        	liberarConexionSQLfi();
    	}
		return 0;
	}

	
	
	
	/**
	 * Inserta un termino conector en el catalogo de terminos difusos del usuario y los detalles correspondientes.
	 * @param conector Un conector difuso.
	 * @return 0 caso de exito, 502 cuando el termino ya existe, -1 cuando hay error.
	 * @throws SQLException
	 */
	@Override
	public int insertarConector(ConectorDifuso conector) throws SQLException {
		//verificar si ya existe el conector
        if(existeTerminoDifuso(conector.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)){
        	// Returned before any connection is opened.
        	return 502;
        }
        //conectarnos a la BD 
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet res=null;
        try{
        	//insertar conector en el catalogo de terminos
        	String nombreTabla="";
        	String proximoValor="";
        	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
        		nombreTabla="SQLfi_Termino_Difuso";
        		proximoValor="sqlfi_termino_difuso_codigo_seq";
        	}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
        		nombreTabla="SQLfi_Fuzzy_Term";
        		proximoValor="increment_id_term";
        	}
        	
        	StringBuffer insertTermino=new StringBuffer();
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (null,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (nextval('"+proximoValor+"'),");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (next value for "+proximoValor+",");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}
			insertTermino.append("?,");
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			// tipo de termino: conector
			insertTermino.append(7);
			insertTermino.append(")");
			ejecutarActualizacion(connection, insertTermino.toString(), String.valueOf(conector.getId()));
			
			//obtener el ID del termino artificialmente creado
			int codigo=0;
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}
			
			
			//insertar expresion difusa
			String translated = traductor.expresionDifusaCadena(conector.getExpresion());
			// Same quote replacement as for norms, so stored expressions use double quotes.
			translated=translated.replaceAll("'", "\"");
			StringBuffer insertConector = new StringBuffer();
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
				insertConector.append("INSERT INTO SQLfi_Conector_Difuso VALUES (");
			}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
				insertConector.append("INSERT INTO SQLfi_Fuzzy_Connector VALUES (");
			}
			insertConector.append(codigo);
			// The connector row is (codigo, translated expression), and only the expression is
			// bound.
			insertConector.append(",?)");
			ejecutarActualizacion(connection, insertConector.toString(), translated);
			connection.commit();
			connection.setAutoCommit(true);
        }catch(SQLException ex){
        	for (SQLException e=ex; e != null; e = e.getNextException()) {
        		SQLfiUtility.imprimirMensaje( "\n[SQLException] SQLState: " + e.getSQLState() +
     	                ", Vendor: " + e.getErrorCode() +
     	                ", Message: " + e.getMessage(), false, false);
        	}
        	connection.rollback();
        	connection.setAutoCommit(true);
        	return -1;
        }finally{
        	if(res!=null) res.close();
        	if(statement!=null) statement.close();
        	if(connection!=null) connection.close();
        	liberarConexionSQLfi();
    	}
		return 0;
	}


	/**
	 * Inserta un termino comparador en el catalogo de terminos difusos del usuario y los detalles correspondientes.
	 * @param comparador Un comparador difuso.
	 * @return 0 caso de exito, 503 si el termino ya existe, -1 cuando hay algun error.
	 * @throws SQLException
	 */
	@Override
	public int insertarComparador(ComparadorDifuso comparador) throws SQLException {
		//verificar si ya existe el comparador
        if(existeTerminoDifuso(comparador.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)){
        	// Returned before any connection is opened.
        	return 503;
        }
        //conectarnos a la BD
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION); 
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet res=null;
        try{
        	//insertar comparador en el catalogo de términos
        	// tipo de termino: 8 comparador de conjunto, 9 comparador de relacion
        	short tipoComparador;
        	// Only ComparadorDifusoConjunto gets 8. Anything else is cast to
        	// ComparadorDifusoRelacion below.
        	if (comparador instanceof ComparadorDifusoConjunto){
        		tipoComparador=8;
        	}else tipoComparador=9;
        	String nombreTabla="";
        	String proximoValor="";
        	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
        		nombreTabla="SQLfi_Termino_Difuso";
        		proximoValor="sqlfi_termino_difuso_codigo_seq";
        	}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
        		nombreTabla="SQLfi_Fuzzy_Term";
        		proximoValor="increment_id_term";
        	}
        	
        	StringBuffer insertTermino=new StringBuffer();
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (null,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (nextval('"+proximoValor+"'),");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (next value for "+proximoValor+",");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}
			insertTermino.append("?,");
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			insertTermino.append(tipoComparador);
			insertTermino.append(")");
			ejecutarActualizacion(connection, insertTermino.toString(), String.valueOf(comparador.getId()));
			
			//obtener el ID del termino artificialmente creado
			int codigo=0;
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}
			
			
			//Insertar dominio y definicion del comparador de acuerdo al tipo de comparador
			insertarDominio(comparador.getDominio(), codigo, statement);
			
			if (tipoComparador==8){
				//es tipo conjunto
				insertarConjuntoDifuso(comparador.getDominio(), ((ComparadorDifusoConjunto)comparador).getConjunto(),codigo, statement);
				StringBuffer sentenciaComparador = new StringBuffer();
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
					sentenciaComparador.append("INSERT INTO SQLfi_Comparador_Difuso VALUES (");
				}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
					sentenciaComparador.append("INSERT INTO SQLfi_Fuzzy_Comparator VALUES (");
				}
				sentenciaComparador.append(codigo);
				sentenciaComparador.append(",");
				// The comparator kind is appended as a literal.
				sentenciaComparador.append(((ComparadorDifusoConjunto)comparador).getTipo());
				sentenciaComparador.append(")");
				// Executing on the statement again closes res. That is harmless because codigo was
				// already read.
				statement.executeUpdate(sentenciaComparador.toString());
			}else {
				//es tipo relacion
				insertarRelacionDifusa(((ComparadorDifusoRelacion)comparador).getRelacion(),codigo, statement);
			}
			
			// Term, domain and set or relation rows are committed in one step. Any failure rolls
			// them all back.
			connection.commit();	
			connection.setAutoCommit(true);
		
        }catch(SQLException ex){
        	for (SQLException e=ex; e != null; e = e.getNextException()) {
        		SQLfiUtility.imprimirMensaje( "\n[SQLException] SQLState: " + e.getSQLState() +
	                ", Vendor: " + e.getErrorCode() +
	                ", Message: " + e.getMessage(), false, false);
        	}
        	connection.rollback();
        	connection.setAutoCommit(true);
        	return -1;
        }finally{
        	if(res!=null) res.close();
        	if(statement!=null) statement.close();
       		if(connection!=null) connection.close();
        	liberarConexionSQLfi();
    	}
		return 0;
	}

}
