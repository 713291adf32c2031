/*
 * Reads a properties file from a configuration directory under the working directory, layers it
 * over a copy of the current system properties, and installs the result as the JVM's system
 * properties. asignarVariablesAmbienteSQLfi then copies named keys into the static fields of
 * VariablesAmbiente and builds two database connection strings, so it has to run after
 * construction. listarVariables prints the installed properties to standard output. Failures in
 * either method are rethrown as configuration exceptions that carry only the original exception's
 * toString text.
 */
package conf;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Clase que carga las propiedades de configuracion del Sistema, devuelve
 * excepciones en el caso de no encontrar el archivo de configuracion o si este
 * no tiene la estructura adecuada.
 */
public class CargarConfiguracion extends Properties  {

	private static final long serialVersionUID = 1L;

	//========================================= //
	// PRIVATE DATA MEMBERS                      //
	//========================================= //
	/**
	 * Data members to manage the configuration directory
	 */
	private String	CONFIGURATION_DIR = null, CURRENT_DIRECTORY = null, FILE_SEPARATOR = null;


	/**
	 * Builder
	 */
	public CargarConfiguracion() throws CargarConfiguracionIOException { 		
		// The directory comes from DEFAULT_FILE_SYSTEM_CONF rather than FILE_SYSTEM_CONF, because
		// FILE_SYSTEM_CONF is only filled in later by asignarVariablesAmbienteSQLfi from the file
		// being loaded here.
		this.CONFIGURATION_DIR = VariablesAmbiente.DEFAULT_FILE_SYSTEM_CONF;
		CURRENT_DIRECTORY = System.getProperty("user.dir");
		FILE_SEPARATOR = System.getProperty("file.separator");
		// The path joins user.dir, the directory and the file name with the platform separator;
		// with /app, conf and x.properties under "/" it gives /app/conf/x.properties.
		String sqlfiFilePath = CURRENT_DIRECTORY + FILE_SEPARATOR + CONFIGURATION_DIR + FILE_SEPARATOR + VariablesAmbiente.DEFAULT_PROPERTIES_FILE; 

		// Variable para leer el archivo.
		FileInputStream propFile = null;
		// The system properties are passed as defaults, so a key in the file overrides them while
		// keys it lacks, such as user.dir, still resolve.
		Properties properties = null; 
		
		//Cargamos el archivo de propiedades.
		try	{
		    // Se abre el fichero de propiedades.
		    propFile =	new	FileInputStream (sqlfiFilePath);       
		    //Declaramos un objeto Properties que contendra los datos del archivo.
		    properties = new Properties  (System.getProperties());
		    //Cargamos las propiedades.
		    properties.load(propFile);		
		}catch (IOException e){
		    // Covers a missing or unreadable file and malformed content; the original exception is
		    // not chained, only its text is kept.
		    throw new CargarConfiguracionIOException(e.toString());
		}finally{
		    // When the FileInputStream constructor fails, propFile is still null and close throws,
		    // but the empty catch swallows that, so the exception from the catch above is what
		    // propagates.
		    try {
				propFile.close();
			} catch (Exception e) {
			}
		}
		//Se reemplazan las propiedades del sistema por las cargadas.
		System.setProperties(properties);
	}


	/**
	 * Method to list current settings
	 * @throws CargarConfiguracionException
	 */
	public void listarVariables() throws CargarConfiguracionException{
		// Any failure while printing is converted to CargarConfiguracionException.
		try{
			//Se listan las propiedades.
			System.getProperties().list(System.out);
		}catch(Exception ex){
			throw new CargarConfiguracionException(ex.toString());
		}
	}

	
	/**
	 * Configuracion de las variables de ambiente para el SQLfi
	 * @throws CargarConfiguracionException
	 */
	public void asignarVariablesAmbienteSQLfi() throws CargarConfiguracionException{
		// Fields are assigned in order; if any step throws, the fields already set keep their new
		// values and the later ones, including both connection strings, are left untouched.
		try{
			
			// Set values configurations of the Prefs configuration sqlfi  
			VariablesAmbiente.SQLFI_VERSION = System.getProperty("sqlfi.version");
	
			// Set values configurations of the Prefs configuration file system
			// Documents System
			VariablesAmbiente.FILE_SYSTEM_BIN = System.getProperty("file.system.bin");
			// getProperty returns null for an absent key, so a field whose key is missing becomes
			// null.
			VariablesAmbiente.FILE_SYSTEM_LIB = System.getProperty("file.system.lib");
			VariablesAmbiente.FILE_SYSTEM_API = System.getProperty("file.system.api");
			VariablesAmbiente.FILE_SYSTEM_DOCS = System.getProperty("file.system.docs");
			VariablesAmbiente.FILE_SYSTEM_LOGS = System.getProperty("file.system.logs");
			VariablesAmbiente.FILE_SYSTEM_SRC = System.getProperty("file.system.sources");
			VariablesAmbiente.FILE_SYSTEM_TMP = System.getProperty("file.system.tmp");
			VariablesAmbiente.FILE_SYSTEM_CONF= System.getProperty("file.system.configuration");
			VariablesAmbiente.FILE_SYSTEM_SCRIPTS= System.getProperty("file.system.scripts");
			// SQLfiUtility's static initializer reads FILE_SYSTEM_MODE, FILE_SYSTEM_LOGS,
			// FILE_SYSTEM_LOGS_EXTENSION and CLIENT_LOG_FILES and calls toUpperCase on the mode,
			// so this method has to run before that class is first used.
			VariablesAmbiente.FILE_SYSTEM_MODE = System.getProperty("file.system.mode");
			VariablesAmbiente.FILE_SYSTEM_LOGS_EXTENSION = System.getProperty("file.system.logs.extension");
			// parseBoolean yields true only for "true" in any letter case; an absent or other
			// value gives false.
			VariablesAmbiente.PERFORMANCE_VIEW = Boolean.parseBoolean(System.getProperty("file.system.performance"));
		
			// Set values configurations of the prefs configuration server
			VariablesAmbiente.SERVER_HOSTNAME = System.getProperty("server.hostname");
			VariablesAmbiente.SERVER_HOSTADDRESS = System.getProperty("server.hostadress");
			VariablesAmbiente.SERVER_LOG_FILES = System.getProperty("server.logfiles");
	
			// Set values configurations of the prefs configuration client
			VariablesAmbiente.CLIENT_HOSTNAME = System.getProperty("client.hostname");
			VariablesAmbiente.CLIENT_HOSTADDRESS = System.getProperty("client.hostadress");
			VariablesAmbiente.CLIENT_LOG_FILES = System.getProperty("client.logfiles");
	
			// Set values configurations of the prefs configuration DBMS for SQLfi Objects
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE = System.getProperty("dbms.sqlfi.type");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTNAME = System.getProperty("dbms.sqlfi.hostname");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTADDRESS = System.getProperty("dbms.sqlfi.hostaddress");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE = System.getProperty("dbms.sqlfi.instance");
			// The port stays a string and is concatenated directly into the connection strings
			// below.
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT = System.getProperty("dbms.sqlfi.port");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME = System.getProperty("dbms.sqlfi.username");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_PASSWORD = System.getProperty("dbms.sqlfi.password");
			// At this point the JDBC URL holds only the prefix; both connection strings read it
			// before it is rewritten further down.
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_JDBC_URL = System.getProperty("dbms.sqlfi.jdbc.url");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_JDBC_DRIVER = System.getProperty("dbms.sqlfi.jdbc.driver");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_POOL_CONNECTION = System.getProperty("dbms.sqlfi.pool.connection");
			// These per-DBMS names are what the type values are compared against below to choose a
			// connection string layout.
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2 = System.getProperty("dbms.sqlfi.db2");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL = System.getProperty("dbms.sqlfi.mysql");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE = System.getProperty("dbms.sqlfi.oracle");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES = System.getProperty("dbms.sqlfi.postgres");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD = System.getProperty("dbms.sqlfi.firebird");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER = System.getProperty("dbms.sqlfi.sqlserver");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE = System.getProperty("dbms.sqlfi.languague");
	
			// Set values configurations of the prefs configuration DBMS for Owner Objects
			VariablesAmbiente.DBMS_SCHEMA_USER_TYPE = System.getProperty("dbms.user.type");
			VariablesAmbiente.DBMS_SCHEMA_USER_HOSTNAME = System.getProperty("dbms.user.hostname");
			VariablesAmbiente.DBMS_SCHEMA_USER_HOSTADDRESS = System.getProperty("dbms.user.hostaddress");
			VariablesAmbiente.DBMS_SCHEMA_USER_INSTANCE = System.getProperty("dbms.user.instance");
			VariablesAmbiente.DBMS_SCHEMA_USER_PORT = System.getProperty("dbms.user.port");
			VariablesAmbiente.DBMS_SCHEMA_USER_USERNAME = System.getProperty("dbms.user.username");
			VariablesAmbiente.DBMS_SCHEMA_USER_PASSWORD = System.getProperty("dbms.user.password");
			VariablesAmbiente.DBMS_SCHEMA_USER_GROUP_NAME = System.getProperty("dbms.user.groupname");
			VariablesAmbiente.DBMS_SCHEMA_USER_GROUP = System.getProperty("dbms.user.group");
			VariablesAmbiente.DBMS_SCHEMA_USER_JDBC_URL = System.getProperty("dbms.user.jdbc.url");
			VariablesAmbiente.DBMS_SCHEMA_USER_JDBC_DRIVER = System.getProperty("dbms.user.jdbc.driver");
			VariablesAmbiente.DBMS_SCHEMA_USER_POOL_CONNECTION = System.getProperty("dbms.user.pool.connection");
	
	
			// Set values configurations of the prefs configuration modules
			VariablesAmbiente.MODULE_DISPATCHER_NAME = System.getProperty("module.dispatcher.name");
			VariablesAmbiente.MODULE_TRANSLATION_NAME = System.getProperty("module.translation.name");
			// Same parsing rule as PERFORMANCE_VIEW: only "true" in any case gives true.
			VariablesAmbiente.MODULE_TRANSLATION_SHOW = Boolean.parseBoolean(System.getProperty("module.translation.show"));
			VariablesAmbiente.MODULE_TRANSLATION_MECHANISM = System.getProperty("module.translation.mechanism");
			VariablesAmbiente.MODULE_EVALUATION_NAME = System.getProperty("module.evaluation.name");
			VariablesAmbiente.MODULE_EVALUATION_MECHANISM = System.getProperty("module.evaluation.mechanism");
			VariablesAmbiente.MODULE_CATALOGUE_NAME = System.getProperty("module.catalogue.name");
			VariablesAmbiente.MODULE_DBMS_NAME = System.getProperty("module.dbms.name");
			
			// Others properties
			VariablesAmbiente.FUZZY_MU_LABEL = System.getProperty("fuzzy.mu.label");
			VariablesAmbiente.FUZZY_MU_DECIMAL_FORMAT = System.getProperty("fuzzy.mu.decimalformat");
			// parseDouble throws on an absent key or a non-numeric value, which aborts the method
			// before any connection string is built.
			VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE = Double.parseDouble(System.getProperty("fuzzy.sets.infinite.value"));
			VariablesAmbiente.FUZZY_MU_ORDER_VALUES = Boolean.parseBoolean(System.getProperty("fuzzy.mu.order"));
			// Read from the merged properties, so a file.separator key in the file would override
			// the platform value.
			VariablesAmbiente.FILE_SEPARATOR = System.getProperty("file.separator");
			VariablesAmbiente.ARROBA = System.getProperty("utilities.arroba");
			VariablesAmbiente.COLON = System.getProperty("utilities.colon");
			VariablesAmbiente.SEPARADOR_INSTRUCCIONES = System.getProperty("utilities.separador.instr");
			
			
			
			// Assign strings connection for SQLfi DDBB's
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0||
					VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0||
					VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0 ||
					VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION =  VariablesAmbiente.DBMS_SCHEMA_SQLFI_JDBC_URL + "//" + 
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTNAME + ":" + 
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT + "/" + 
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE +"?"+
				"user=" + VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME + "&" + 
				"password=" + VariablesAmbiente.DBMS_SCHEMA_SQLFI_PASSWORD;
			}else{
				// Any other type gets prefix, user "/" password, then ARROBA, then
				// host:port:instance; prefix P, user u, password p, host h, port 1521, instance db
				// give Pu/p followed by ARROBA and h:1521:db.
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION =  VariablesAmbiente.DBMS_SCHEMA_SQLFI_JDBC_URL + 
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME + "/" + 
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_PASSWORD + VariablesAmbiente.ARROBA +  
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTNAME + ":" +  
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT + ":" + 
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE;
			}
			
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_JDBC_URL = VariablesAmbiente.DBMS_SCHEMA_SQLFI_JDBC_URL + "//" + 
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTNAME + ":" + 
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT + "/" + 
				VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE;
			
			// Assign strings connection for USER DDBB's
			if(VariablesAmbiente.DBMS_SCHEMA_USER_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0||
					VariablesAmbiente.DBMS_SCHEMA_USER_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0||
					VariablesAmbiente.DBMS_SCHEMA_USER_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0 ||
					VariablesAmbiente.DBMS_SCHEMA_USER_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				// The user type is compared against the same DBMS_SCHEMA_SQLFI_* names as the
				// SQLfi type, and the same layout is built from the DBMS_SCHEMA_USER_* values.
				VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION =  VariablesAmbiente.DBMS_SCHEMA_USER_JDBC_URL + "//" + 
				VariablesAmbiente.DBMS_SCHEMA_USER_HOSTNAME + ":" + 
				VariablesAmbiente.DBMS_SCHEMA_USER_PORT + "/" + 
				VariablesAmbiente.DBMS_SCHEMA_USER_INSTANCE +"?"+
				"user=" + VariablesAmbiente.DBMS_SCHEMA_USER_USERNAME + "&" + 
				"password=" + VariablesAmbiente.DBMS_SCHEMA_USER_PASSWORD;
			}else{
				// Same non-URL layout as the SQLfi string, built from the user-side values.
				VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION =  VariablesAmbiente.DBMS_SCHEMA_USER_JDBC_URL + 
				VariablesAmbiente.DBMS_SCHEMA_USER_USERNAME + "/" + 
				VariablesAmbiente.DBMS_SCHEMA_USER_PASSWORD + VariablesAmbiente.ARROBA +  
				VariablesAmbiente.DBMS_SCHEMA_USER_HOSTNAME + ":" +  
				VariablesAmbiente.DBMS_SCHEMA_USER_PORT + ":" + 
				VariablesAmbiente.DBMS_SCHEMA_USER_INSTANCE;
			}
			// Same rewrite as for the SQLfi URL; it must follow both user-side branches, which
			// read the bare prefix.
			VariablesAmbiente.DBMS_SCHEMA_USER_JDBC_URL = VariablesAmbiente.DBMS_SCHEMA_USER_JDBC_URL + "//" + 
				VariablesAmbiente.DBMS_SCHEMA_USER_HOSTNAME + ":" + 
				VariablesAmbiente.DBMS_SCHEMA_USER_PORT + "/" + 
				VariablesAmbiente.DBMS_SCHEMA_USER_INSTANCE;
			
		}catch(Exception exec){
			// Catches every exception from the reads and string building, including
			// NullPointerException and NumberFormatException, and keeps only its text.
			throw new CargarConfiguracionException(exec.toString());
		}
	}
}
