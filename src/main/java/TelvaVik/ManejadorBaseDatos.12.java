package TelvaVik;

import Despachador.ConjuntoResultado;
import CyviLia.Literal;
import CyviLia.LiteralEscalar;
import TorleRen.RelacionIDB;

import GaldaZa.Atomo;
import GaldaZa.AtomoColumna;
import GaldaZa.AtomoLiteral;
import GaldaZa.ComparacionGrupo;
import GaldaZa.ComparacionSimple;
import GaldaZa.CondicionBetween;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionIn;
import GaldaZa.CondicionLike;
import GaldaZa.CondicionMedia;
import GaldaZa.CondicionNull;
import GaldaZa.CondicionParentizada;
import GaldaZa.CondicionUnaria;
import GaldaZa.Expresion;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionFuncionEsc;
import GaldaZa.ExpresionParentizada;
import GaldaZa.ExpresionUnaria;

import Traductor.ConvertirExpresion;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/********************************************************************
 * Clase ManejadorBaseDatos
 ********************************************************************/


public class ManejadorBaseDatos implements InterfazManejador 
{ 
    //Atributos
	
	//Traductor de instrucciones SQLFI a ansi
	public ConvertirExpresion traductor = null;
	//Controlador Conexion
	private static Connection connection = null;
	//Ordenes enviadas al sgbd
	private static Statement statement = null;	
    
    /******************************************************************** 
     * Ejecuta una instruccion de consulta en SQLFI ejecuta en una base de datos ORACLE 
     * @param relacion la consulta SQLFI generado por el usuario 
     ********************************************************************/
    @Override
    public ConjuntoResultado ejecutarIDB(RelacionIDB relacion) throws SQLException 
    {
    	//Establecer una conexion al usuario
    	connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
    	//Se crean las ordenes SQL que va a ser enviado al SGBD user 
    	statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY); 
    	//Conjunto de tuplas
    	ResultSet rst = null; 
    	// Stays null when the query fails, so callers receive null rather than an exception for
    	// SQL errors raised inside the try.
    	ConjuntoResultado cjtoResultado=null;    
    	
    	try 
       	{        				
       		//Traducir a un IDB ORACLE, segun los mapeos definidos para ORACLE
       		String idb=traductor.traducirIDBOracle(relacion);
       		//Ejecutar una consulta a una bd user	
			rst=statement.executeQuery(idb); 				
			//Agrupar el conjunto resultado a la consulta principal en ORACLE y una referencia-consulta en SELECT.
			cjtoResultado= new ConjuntoResultado(rst,idb+" "+VariablesAmbiente.SEPARADOR_INSTRUCCIONES+"\n");	
			//Restaurar el autocommit
			connection.setAutoCommit(true);			
       	}
        catch(SQLException e) 
       	{ 
	 		// Walks the whole chain from getNextException, so every error the driver attached is
	 		// printed, not only the first.
	 		for(SQLException exc=e;exc!=null;exc=exc.getNextException()) 
			{ 
				//Mostrar mensajes de Error
		        String s="\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: " + exc.getErrorCode() + ", Message: " + exc.getMessage();
		        SQLfiUtility.imprimirMensaje(s, false,false);
		    }	    
	 		// Autocommit is restored on the failure path too, before the connection is closed.
	 		connection.setAutoCommit(true);
	 		
        }       
		finally
		{									
            // Closed in dependency order: the result set, then the statement, then the connection.
            if(rst!=null)
            	rst.close(); 
            
            // statement and connection are static, so they hold whatever the most recent call to
            // any instance opened.
            if(statement!=null)
	            statement.close(); 
	            
            if (connection!=null)
            	connection.close();
	          
            // Called only after the connection is closed.
            this.liberarConexionUser();	            
		}
		//Retornar el resultado
		return cjtoResultado;
    } 
    
    /******************************************************************** 
     * Actualiza el Usuario que esta trabajando en SQLFI
     ********************************************************************/    
    @Override
    @SuppressWarnings("resource")
	public void modificarUsuario() throws SQLException 
    {
    	
    	//Establecer una conexion a la base de datos SQLFI
    	connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
    
    	//Se crean las ordenes SQL que va a ser enviado al SGBD de SQLFI
    	statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY); 
    	
    //Conjunto de tuplas
	ResultSet rst = null; 
    
	// The commit after this block and the rollback in the handler cover every statement run inside
	// it, so both tables change together or not at all.
	try
	{					
		//Modificar el registro del usuario en SQLFI
    	StringBuffer mod = new StringBuffer();
    						
		// Only "es" and "en" are matched, ignoring case; any other value leaves the text empty.
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
		{				
				mod.append("UPDATE SQLfi_Usuario SET Login = ?, BD = ?, Grupo = ?, Clave = ? ");
    		  
				mod.append(" WHERE Usuario = ");			    					
    		}
    		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
    		{    			    		  
    			mod.append("UPDATE SQLfi_User SET User_Login = ?, User_Database = ?, User_Group = ?, User_Key = ? ");
			  
				mod.append(" WHERE User_Code = ");
			}
    		   
    		// The WHERE clause compares against the literal 1, so only the row whose key is 1 is
    		// updated, whoever is configured.
    		mod.append(1);
    		// The four values bind to the four markers by position: Login, BD, Grupo, Clave (or
    		// the English columns in the same order). Reordering either side swaps the stored
    		// fields.
    		ejecutarActualizacion(connection, mod.toString(),
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME,
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTNAME,
    				VariablesAmbiente.DBMS_SCHEMA_USER_GROUP_NAME,
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_PASSWORD); 
    		
    //********************************************************************************
    		//Actualiza la tabla Bd
    //********************************************************************************
    		StringBuffer buscarBd = new StringBuffer();
    		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
    		{    		 
    			buscarBd.append("SELECT * FROM SQLfi_Bd WHERE Dns = ?");
    		}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
    		  {
    			buscarBd.append("SELECT * FROM SQLfi_Database WHERE Dns = ?");    			    			
    		  }
    		 
    		//Ejecutar la consulta a SQLFI			
    		rst = ejecutarConsulta(connection, buscarBd.toString(), VariablesAmbiente.CLIENT_HOSTNAME); 				
    		
    		//Si la consulta no tiene resultado
    		if(!rst.first())
    		{	    		
				StringBuffer insertBd = new StringBuffer();
				
				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
	    		{
					// Three markers followed by the port, which is written into the text as a
					// literal rather than bound.
					insertBd.append("INSERT INTO SQLfi_Bd VALUES (?,?,?,");
					insertBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT);
					insertBd.append(")");						
					
	    		}
				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
	    		{	
					//No se construye la insercion para el lenguaje ingles
	    		}
				
				//Insertar la base de datos en SQLFI
				ejecutarActualizacion(connection, insertBd.toString(),
						VariablesAmbiente.DBMS_SCHEMA_USER_GROUP,
						VariablesAmbiente.CLIENT_HOSTADDRESS,
						VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE);   				
    		}
			else
			{

			//Construir la modificacion del registro de la base de datos en SQLFI (no se ejecuta)
      		StringBuffer modBd = new StringBuffer();
      							
      		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
      		{				
				modBd.append("UPDATE SQLfi_Bd SET IP = ");
				modBd.append("'");
				modBd.append(VariablesAmbiente.CLIENT_HOSTADDRESS);
				modBd.append("', NombreBd = '");
				modBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE);
				modBd.append("', Puerto = ");
				modBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT);
				modBd.append(" WHERE Dns = '");
				modBd.append(VariablesAmbiente.CLIENT_HOSTNAME);
				modBd.append("'");
	      		  			    					
	    	}
	    	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
	    	{    			    		  
	    		 modBd.append("UPDATE SQLfi_Database SET IP = ");
				 modBd.append("'");
				 modBd.append(VariablesAmbiente.CLIENT_HOSTADDRESS);
				 modBd.append("', Database_Name = '");
				 modBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE);
				 modBd.append("', Port = ");
				 modBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT);
				 modBd.append(" WHERE Dns = '");
				 modBd.append(VariablesAmbiente.CLIENT_HOSTNAME);
				 modBd.append("'");			
			 }
					
			}
	        //Hacer un commit del registro
	        connection.commit();
	        
	        //Restaurar el autocommit
	        connection.setAutoCommit(true);
		}
	    catch(SQLException e) 
		{	    		  
	    		for(SQLException exc=e;exc!=null;exc=exc.getNextException()) 
				{ 
					//Mostrar mensajes de Error
			        String s="\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: " + exc.getErrorCode() + ", Message: " + exc.getMessage();
			        SQLfiUtility.imprimirMensaje(s, false,false);
			    }
				//Si hay un error en el commit hacer un rollback de la ultima estado
		        connection.rollback();
		        
		        //Restaurar el autocommit
		        connection.setAutoCommit(true);
		        
		}
	    
		finally
		{		
			
			if(rst!=null)
				  rst.close(); 
		        
		    if(statement!=null)
		        statement.close(); 
		        
		    if (connection!=null)
		        connection.close();
		    
		    // Runs after the close on both the success and the error paths.
		    this.liberarConexionSQLfi();
		    
    	}
    	
   }
    
    /******************************************************************** 
     * Guarda el Usuario que esta trabajando en SQLFI
     * @return false si ocurre un error de SQL, true en otro caso
     ********************************************************************/    
    @Override
    @SuppressWarnings("resource")
	public boolean guardarUsuario() throws SQLException 
    {
    	
    	//Establecer una conexion a la base de datos SQLFI
    	connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
    	
    	//Se crean las ordenes SQL que va a ser enviado al SGBD de SQLFI
    	statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY); 
    	
    	//Objeto de resultado
    	ResultSet rst = null;	
    	
    	//Revisar si la funcion tuvo exito
    	int resultado=0;
	
    	try 
		{
    		//Nombre de la tabla segun el lenguaje
    		String nombreTabla = "";
    		//Secuenciador
    		String proximoValor = "";        	
        	
    		// For a language other than "es" or "en", nombreTabla and proximoValor stay empty
    		// strings.
    		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
    		{
    			nombreTabla = "SQLfi_Usuario";
    			proximoValor="sqlfi_usuario_usuario_seq";
    		}
    		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
    		  {
    			nombreTabla = "SQLfi_User";
    			proximoValor="increment_id_user";
    		  }    		
    		
    		//Registrar al usuario en SQLFI
    		StringBuffer insertU = new StringBuffer();
    		
    		// Only the first value changes with the DBMS. Oracle takes seq.nextval, MySQL takes
    		// null so the column generates its own value, Postgres takes nextval('seq'), and DB2
    		// takes next value for seq. Firebird and SQL Server reuse the Oracle form. Any other
    		// type leaves the buffer empty before the markers are appended.
    		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (Oracle)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}			
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (MySQL)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES (null,");				
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (Postgres)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES (nextval('"+proximoValor+"'),");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (Firebird)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (DB2)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES (next value for "+proximoValor+",");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (SQL Server)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
				
			}
    		   
    		// This closes the VALUES list: one generated key followed by four markers. With no
    		// column list, the table must have exactly five columns in this order.
    		insertU.append("?,?,?,?)");
    		
    		//Insertar el Usuario en SQLFI
    		resultado = ejecutarActualizacion(connection, insertU.toString(),
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME,
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE,
    				VariablesAmbiente.DBMS_SCHEMA_USER_GROUP_NAME,
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_PASSWORD); 
    		  		        		        		
    		//Si no se inserto ninguna fila, registrar la base de datos
    		//********************************************************************************
    		//Insertar en la tabla Bd
    		//********************************************************************************
    		if (resultado==0)
    		{
            	// Here the Dns lookup is bound to the instance name, while modificarUsuario binds
            	// the client hostname.
            	StringBuffer buscarBd = new StringBuffer();
            	
        		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
        		{    		 
        			buscarBd.append("SELECT * FROM SQLfi_Bd WHERE Dns = ?");
        		}
    			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
        		  {
    				buscarBd.append("SELECT * FROM SQLfi_Database WHERE Dns = ?");    			    			
        		  }
        		 
        		//Ejecutar la consulta a SQLFI			
        		rst = ejecutarConsulta(connection, buscarBd.toString(), VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE); 				
        		
        		//Si la consulta no tiene resultado
        		if(!rst.first())
        		{	    		
    				StringBuffer insertBd = new StringBuffer();
    				
    				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
    	    		    insertBd.append("INSERT INTO SQLfi_Bd VALUES (");
    				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
    	    		    insertBd.append("INSERT INTO SQLfi_Database VALUES (");
    				
					// Same layout as the Spanish insert: three bound values, then the port written
					// as a literal.
					insertBd.append("?,?,?,");
					insertBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT);
					insertBd.append(")");
    				//Insertar la conexion en SQLFI
    				ejecutarActualizacion(connection, insertBd.toString(),
    						VariablesAmbiente.DBMS_SCHEMA_USER_GROUP,
    						VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTADDRESS,
    						VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE);
    			}		
    		}	
	        //Hacer un commit del registro
	        connection.commit();
	        
	        //Restaurar el autocommit
	        connection.setAutoCommit(true);
    	}
    	catch(SQLException e) 
		{
    		for(SQLException exc=e;exc!=null;exc=exc.getNextException()) 
			{ 
				//Mostrar mensajes de Error
		        String s="\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: " + exc.getErrorCode() + ", Message: " + exc.getMessage();
		        SQLfiUtility.imprimirMensaje(s, false,false);
		    }
			//Si hay un error en el commit hacer un rollback de la ultima estado
	        connection.rollback();
	        
	        //Restaurar el autocommit
	        connection.setAutoCommit(true);
	        
	        // The finally block still runs and closes everything before false is returned.
	        return false;
		}
		finally
		{		
			if(rst!=null)
				  rst.close(); 
		        
		    if(statement!=null)
		        statement.close(); 
		        
		    if (connection!=null)
		        connection.close();
   
		    this.liberarConexionSQLfi();	        
		}
    	// Reached only when no SQLException occurred, whatever row count the insert reported.
    	return true;
   }
    
    /******************************************************************** 
     * Ejecuta una actualizacion con parametros en la base de datos
     * @param con conexion a utilizar
     * @param sql instruccion con marcadores de parametros
     * @param valores valores de los parametros en orden
     * @return numero de filas afectadas
     ********************************************************************/
    private static int ejecutarActualizacion(Connection con, String sql, Object... valores) throws SQLException
    {
    	// The statement is closed in finally even when executeUpdate throws. The row count is
    	// computed before the close happens.
    	PreparedStatement ps = con.prepareStatement(sql);
    	try
    	{
    		// JDBC parameter indexes start at 1, so value i binds to marker i + 1.
    		for (int i = 0; i < valores.length; i++)
    			ps.setObject(i + 1, valores[i]);
    		return ps.executeUpdate();
    	}
    	finally
    	{
    		ps.close();
    	}
    }
    
    /******************************************************************** 
     * Ejecuta una consulta con parametros en la base de datos
     * @param con conexion a utilizar (al cerrarla se liberan sus ordenes)
     * @param sql consulta con marcadores de parametros
     * @param valores valores de los parametros en orden
     * @return conjunto de tuplas desplazable
     ********************************************************************/
    private static ResultSet ejecutarConsulta(Connection con, String sql, Object... valores) throws SQLException
    {
    	// The statement stays open because the returned result set still reads through it; it is
    	// released when the caller closes the connection. The scrollable type is what lets callers
    	// use first() on the result.
    	PreparedStatement ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
    	for (int i = 0; i < valores.length; i++)
    		ps.setObject(i + 1, valores[i]);
    	return ps.executeQuery();
    }
    
    /******************************************************************** 
     * Retorna un nombre de tabla para decidir que traductor utilizar dado una condicion de busqueda de SQLFI 
     * @param condicion determinar la tabla
     ********************************************************************/
    private String determinarTabla(CondicionBusqueda condicion) 
    {
    	String tabla=null;
    	// Strips any depth of parentheses before deciding the kind of condition.
    	while (condicion instanceof CondicionParentizada ) {
    		condicion=((CondicionParentizada)condicion).getCondicion();
        }
        
        // These tests are separate ifs, not else-ifs; each one recurses into the leftmost or first
        // operand only.
        if (condicion instanceof CondicionUnaria)
        	tabla=determinarTabla(((CondicionUnaria)condicion).getCondicion());
        
        if (condicion instanceof CondicionBinaria)
        	tabla=determinarTabla((((CondicionBinaria)condicion).getCondicionIzq()));
        
        if (condicion instanceof CondicionNull)
        	tabla=determinarTabla((((CondicionNull)condicion).getExpresion()));
        
        if (condicion instanceof CondicionBetween)
        	tabla=determinarTabla((((CondicionBetween)condicion).getExpresion1()));
        
        if (condicion instanceof CondicionLike)
        	tabla=determinarTabla((((CondicionLike)condicion).getExpresion()));
        
        if (condicion instanceof CondicionIn)
        	tabla=determinarTabla((((CondicionIn)condicion).getExpresion()));
                
        // Only the first condition in the list decides the table; the others are never inspected.
        if (condicion instanceof CondicionMedia)
        	tabla=determinarTabla((((CondicionBusqueda)((CondicionMedia)condicion).getListaCondicionBusqueda().get(0))));
        
        if (condicion instanceof ComparacionGrupo) 
        	tabla=determinarTabla((((ComparacionGrupo)condicion).getExpresion()));
        
        if (condicion instanceof ComparacionSimple) 
        	tabla=determinarTabla((((ComparacionSimple)condicion).getExpresion()));
                
        // Keeps the text before the first dot, for example "EMP.SALARIO" gives "EMP". A name with
        // no dot is returned whole. The dot is escaped because split takes a regular expression.
        if (tabla!=null)
        {
        	//Separar el punto
        	String s=tabla;        	
        	String [] result = s.split("\\.");        	
        	tabla=result[0];        	        		
        }
        		        	
    	return tabla;
    }
    
    /******************************************************************** 
     * Retorna un nombre de tabla dado una expresion SQLFI
     * @param expresion determinar la tabla
     ********************************************************************/
    private String determinarTabla(Expresion expresion) 
    {    	
    	while (expresion instanceof ExpresionParentizada ) 
    	{
    		expresion=((ExpresionParentizada)expresion).getExpresion();
    	}
    	
    	if (expresion instanceof ExpresionAtomo) 
    		return determinarTabla((((ExpresionAtomo)expresion).getAtomo()));
	       
    	if (expresion instanceof ExpresionUnaria) 
    		return determinarTabla((((ExpresionUnaria)expresion).getExpresion()));

    	// Only the left operand is used; the right operand cannot change the result.
    	if (expresion instanceof ExpresionBinaria) 
    		return determinarTabla((((ExpresionBinaria)expresion).getIzquierda()));
    	
    	// The first argument of the function decides the table.
    	if (expresion instanceof ExpresionFuncionEsc) 
    		return determinarTabla(((Expresion)((ExpresionFuncionEsc)expresion).getExpresiones().get(0)));
        
    	// Any other kind of expression yields null, which the condition overload returns
    	// unchanged.
    	return (null);
    }
    
    /******************************************************************** 
     * Retorna un nombre de tabla dado el atomo de una expresion
     * @param atomo atomo de una expresion
     ********************************************************************/
    private String determinarTabla(Atomo atomo)
    {
    	if (atomo instanceof AtomoLiteral) 
    	{
    		// The scalar literal's value is returned as the table text and is later cut at its
    		// first dot.
    		Literal literal = (((AtomoLiteral)atomo).getAtomo());
    		
    		if (literal instanceof LiteralEscalar)
    			return (((LiteralEscalar) literal).getValor());
	        }

	        if (atomo instanceof AtomoColumna) 
	        {
	        	// The first element of getColumna is itself a list, and its first entry is taken
	        	// as the qualified name.
	        	ArrayList lista=(ArrayList)((AtomoColumna) atomo).getColumna().get(0);
	        	return (String)lista.get(0);
	       }
	        
	        return null;
    }   

    
}
