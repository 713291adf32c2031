/*
 * Holds the program's settings as public static fields that any class can read and assign at run
 * time. Only the two final constants have values from the start; every other field keeps its Java
 * default (null, false or 0.0) until loading assigns it. Because the fields are shared by
 * everything in the JVM, a test that changes one must put the old value back, as
 * ConexionUsuarioTest does in its finally blocks.
 */
package conf;

/**
 * Static settings of the program. CargarConfiguracion fills them from the properties file
 * found at DEFAULT_FILE_SYSTEM_CONF/DEFAULT_PROPERTIES_FILE under the working directory.
 */
public class VariablesAmbiente {

	/** Folder and file that CargarConfiguracion reads before any property is known. */
	public static final String DEFAULT_FILE_SYSTEM_CONF = "conf";
	public static final String DEFAULT_PROPERTIES_FILE = "configuracion.properties";

	/**
	 * None of these fields is final, so a value read early may differ from one read after loading
	 * or after a test swaps it; code that runs before loading sees null for each String field.
	 */
	public static String ARROBA;
	public static String CLIENT_HOSTADDRESS;
	/**
	 * ConexionUsuarioTest looks up the client's database row in SQLfi_Database by this value under
	 * the English catalogue.
	 */
	public static String CLIENT_HOSTNAME;
	public static String CLIENT_LOG_FILES;
	public static String COLON;
	public static boolean CONSULTA_CON_SEPARADOR_INSTRUCCIONES;
	public static String DBMS_SCHEMA_SQLFI_DB2;
	public static String DBMS_SCHEMA_SQLFI_FIREBIRD;
	public static String DBMS_SCHEMA_SQLFI_HOSTADDRESS;
	public static String DBMS_SCHEMA_SQLFI_HOSTNAME;
	/**
	 * ConexionUsuarioTest uses this value as the Dns under which saving the user registers the
	 * database in SQLfi_Bd.
	 */
	public static String DBMS_SCHEMA_SQLFI_INSTANCE;
	public static String DBMS_SCHEMA_SQLFI_JDBC_DRIVER;
	public static String DBMS_SCHEMA_SQLFI_JDBC_URL;
	/**
	 * ConexionUsuarioTest sets this to "en" to switch to the English catalogue, whose rows it
	 * reads from SQLfi_Database and column DNS instead of SQLfi_Bd and Dns.
	 */
	public static String DBMS_SCHEMA_SQLFI_LANGUAGUE;
	public static String DBMS_SCHEMA_SQLFI_MYSQL;
	public static String DBMS_SCHEMA_SQLFI_ORACLE;
	public static String DBMS_SCHEMA_SQLFI_PASSWORD;
	public static String DBMS_SCHEMA_SQLFI_POOL_CONNECTION;
	public static String DBMS_SCHEMA_SQLFI_PORT;
	public static String DBMS_SCHEMA_SQLFI_POSTGRES;
	public static String DBMS_SCHEMA_SQLFI_SQLSERVER;
	public static String DBMS_SCHEMA_SQLFI_STRING_CONNECTION;
	public static String DBMS_SCHEMA_SQLFI_TYPE;
	/**
	 * Connecting the SQLfi user depends on this login: ConexionUsuarioTest sets it to "sin_cuenta"
	 * and gets 1 instead of 2.
	 */
	public static String DBMS_SCHEMA_SQLFI_USERNAME;
	/**
	 * ConexionUsuarioTest also deletes catalogue database rows whose Dns equals this value when it
	 * cleans up.
	 */
	public static String DBMS_SCHEMA_USER_GROUP;
	public static String DBMS_SCHEMA_USER_GROUP_NAME;
	public static String DBMS_SCHEMA_USER_HOSTADDRESS;
	public static String DBMS_SCHEMA_USER_HOSTNAME;
	public static String DBMS_SCHEMA_USER_INSTANCE;
	public static String DBMS_SCHEMA_USER_JDBC_DRIVER;
	public static String DBMS_SCHEMA_USER_JDBC_URL;
	public static String DBMS_SCHEMA_USER_PASSWORD;
	public static String DBMS_SCHEMA_USER_POOL_CONNECTION;
	public static String DBMS_SCHEMA_USER_PORT;
	public static String DBMS_SCHEMA_USER_STRING_CONNECTION;
	public static String DBMS_SCHEMA_USER_TYPE;
	public static String DBMS_SCHEMA_USER_USERNAME;
	public static String FILE_SEPARATOR;
	public static String FILE_SYSTEM_API;
	public static String FILE_SYSTEM_BIN;
	public static String FILE_SYSTEM_CONF;
	public static String FILE_SYSTEM_DOCS;
	public static String FILE_SYSTEM_LIB;
	public static String FILE_SYSTEM_LOGS;
	public static String FILE_SYSTEM_LOGS_EXTENSION;
	public static String FILE_SYSTEM_MODE;
	public static String FILE_SYSTEM_SCRIPTS;
	public static String FILE_SYSTEM_SRC;
	public static String FILE_SYSTEM_TMP;
	public static String FUZZY_MU_DECIMAL_FORMAT;
	public static String FUZZY_MU_LABEL;
	public static boolean FUZZY_MU_ORDER_VALUES;
	public static String FUZZY_QUERY;
	public static double FUZZY_SETS_INFINITE_VALUE;
	public static String MODULE_CATALOGUE_NAME;
	public static String MODULE_DBMS_NAME;
	public static String MODULE_DISPATCHER_NAME;
	public static String MODULE_EVALUATION_MECHANISM;
	public static String MODULE_EVALUATION_NAME;
	public static String MODULE_TRANSLATION_MECHANISM;
	public static String MODULE_TRANSLATION_NAME;
	public static boolean MODULE_TRANSLATION_SHOW;
	public static boolean PERFORMANCE_VIEW;
	public static String SEPARADOR_INSTRUCCIONES;
	public static String SERVER_HOSTADDRESS;
	public static String SERVER_HOSTNAME;
	public static String SERVER_LOG_FILES;
	public static String SQLFI_VERSION;
}
