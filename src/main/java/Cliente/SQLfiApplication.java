/*
 * Runs the SQLfi text console. The constructor loads configuration, prints a banner, connects two
 * users through the dispatcher taken from Servidor, and then reads statements from standard input.
 * Each statement is gathered fragment by fragment with a Scanner whose delimiter switches between
 * ';' and '<package name>;'. After each fragment, verificarSentenciaSimple, which keeps two static
 * flags between calls, decides whether the text is complete. ejecutarSentencia splits a statement
 * on ';/', hands each piece to the dispatcher and joins the rendered answers. HELP and
 * INSTALL_FUZZY_CATALOGUE lines go to showHelp and installFuzzyCatalogue instead, and the finally
 * block closes the Scanner and disconnects both users.
 */
package Cliente;

import Despachador.InterfazSQLfi;
import Despachador.ObjetoSQLfi;

import Utilidades.ImprimirObjetoDifuso;
import Utilidades.SQLfiUtility;

import conf.CargarConfiguracion;
import conf.VariablesAmbiente;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Scanner;
import java.util.StringTokenizer;

public class SQLfiApplication
{
	/**
	 * Set in the constructor. installFuzzyCatalogue also uses it, through obtenerTelvaVik, to run
	 * the catalogue scripts.
	 */
	private Servidor servidor = null;
	/**
	 * Connects and disconnects the users, processes each instruction and renders its answer. It
	 * stays null until the Servidor is built, which is why the finally block checks it before
	 * disconnecting.
	 */
	private InterfazSQLfi despachador = null;
	/**
	 * Passed, together with each processed result, to mostrarRespuesta in ejecutarSentencia.
	 */
	private ImprimirObjetoDifuso imprimir = null;
	/**
	 * Created first in the constructor. It fills VariablesAmbiente, which every later step reads
	 * for language, mode, version and number format. obtenerConfiguracion returns it.
	 */
	private CargarConfiguracion configuracion = null;
	
	/**
	 * These are read from the JVM system properties when the instance is created, before the
	 * constructor body runs, and are used only in the start banner.
	 */
	private String OS_name = System.getProperty("os.name");
	private String OS_version = System.getProperty("os.version");
	private String JAVA_runtime = System.getProperty("java.runtime.name");
	private String JAVA_version = System.getProperty("java.version");
	private String JAVA_vm_name = System.getProperty("java.vm.name");
	private String JAVA_vm_info = System.getProperty("java.vm.info");
	private String JAVA_vm_version = System.getProperty("java.vm.version");
		
	/**
	 * Result codes compared with what conectarUsuario and conectarUsuarioSQLfi return. The console
	 * opens only when both calls return USER_CONNECTING. USER_CONNECTED from either call is
	 * reported as a user already connected with the same data.
	 */
	public static final int USER_NOT_CONNECTED = -1;
	public static final int USER_CONNECTED = 0;
	public static final int USER_DOES_NOT_EXIST = 1;
	public static final int USER_CONNECTING = 2;
	public static final int USER_DISCONNECTED = 3;
	
	public static final int CONFIGURACION_CARGADA = 0;
	public static final int CONFIGURACION_PRECARGADA = 1;
	
	/**
	 * Static, so their values survive across the fragments of one statement; each prompt clears
	 * them.
	 */
	private static boolean verificarHastaCalibracion = false;
    private static boolean esConsultaCuantificadaConMedias = false;
	
	/**
	 * All work happens in the constructor, so main returns only after the console has ended and
	 * the finally block has disconnected the users.
	 */
	public static void main(String[] args) throws Exception
	{
		new SQLfiApplication();
	}
	
	/**
	 * Runs the whole session. Errors during setup or connection reach the outer catch and end the
	 * program. Errors while a statement is read or run are caught inside the console loop and only
	 * discard that statement.
	 */
	public SQLfiApplication()
	{
		// Accumulates the fragments of one statement, each followed by " ;". It is the text that
		// ejecutarSentencia receives and that FUZZY_QUERY is set to.
		String sentencia = null;
		// One Scanner is kept for the whole session, and its delimiter is reset before every read.
		Scanner sc = new Scanner(System.in);
		// The last fragment read. After the gathering loop it is also tested for HELP and
		// INSTALL_FUZZY_CATALOGUE, and only it, not the whole statement, is passed to those
		// handlers.
		String fragmento = null;
		// Declared outside the loops, so the name taken from the package header is still known
		// when the body fragment is read and when its closing "<name> ;" is skipped.
		String nombrePaquete = null;
		
		try
		{				
			// Must come first, because the mode and language checks below read VariablesAmbiente,
			// which asignarVariablesAmbienteSQLfi fills.
			configuracion = new CargarConfiguracion();		
			configuracion.asignarVariablesAmbienteSQLfi();
			
			// The mode is matched exactly, letter case included. Only "deep_debug" lists the
			// loaded variables.
			if(VariablesAmbiente.FILE_SYSTEM_MODE.compareTo("deep_debug") == 0)
				configuracion.listarVariables();
			
			imprimir = new ImprimirObjetoDifuso();
					
			// The language is matched ignoring case. A value other than "es" or "en" prints no
			// banner and none of the language-gated messages in this class, although the console
			// still runs.
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				SQLfiUtility.imprimirMensaje("------------------------------------------------------------------------------------", false, false);
				SQLfiUtility.imprimirMensaje("----------------- Aplicacion Consola SQLfi - Bases de Datos Difusas ----------------", false, false);
				SQLfiUtility.imprimirMensaje("------------------------------------------------------------------------------------", false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - Standard Alone SQLfi. Version "+VariablesAmbiente.SQLFI_VERSION, false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - Operating System "+this.OS_name+", version "+this.OS_version, false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - Version de JAVA "+this.JAVA_version, false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - "+this.JAVA_runtime+" (build "+this.JAVA_vm_version+")", false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - "+this.JAVA_vm_name+" (build "+this.JAVA_vm_version+", "+this.JAVA_vm_info+")", false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - Lenguaje: Espanol. ", false, false);			
				SQLfiUtility.imprimirMensaje("------------------------------------------------------------------------------------", false, false);			
			}

			else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{			
				SQLfiUtility.imprimirMensaje("------------------------------------------------------------------------------", false, false);
				SQLfiUtility.imprimirMensaje("----------------- SQLfi Application Console - Fuzzy Databases ----------------", false, false);
				SQLfiUtility.imprimirMensaje("------------------------------------------------------------------------------", false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - Standard Alone SQLfi version "+VariablesAmbiente.SQLFI_VERSION, false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - Operating System "+this.OS_name+", version "+this.OS_version, false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - JAVA version "+this.JAVA_version, false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - "+this.JAVA_runtime+" (build "+this.JAVA_vm_version+")", false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - "+this.JAVA_vm_name+" (build "+this.JAVA_vm_version+", "+this.JAVA_vm_info+")", false, false);
				SQLfiUtility.imprimirMensaje("[SQLfi] - Languague: English. ", false, false);			
				SQLfiUtility.imprimirMensaje("------------------------------------------------------------------------------", false, false);			
			}
									
			// The dispatcher must exist before the connect calls below. Every later step uses it,
			// including the finally block.
			servidor = new Servidor();
			despachador = servidor.obtenerDespachador();
		
			int conexion;
			int conexion2;
			
			SQLfiUtility.imprimirMensaje("------------------------------------------------------------------------------", false, false);
			
			// The SQLfi user is connected before the plain user, and the finally block disconnects
			// them in the opposite order.
			conexion2 = despachador.conectarUsuarioSQLfi();
			conexion = despachador.conectarUsuario();
						
			// When either call returns USER_CONNECTED, control goes to the final else, which
			// reports a user already connected with the same data, and the console does not start.
			if(conexion != SQLfiApplication.USER_CONNECTED && conexion2 != SQLfiApplication.USER_CONNECTED)
			{		
				// A missing user on either side is reported before the other cases are checked.
				if(conexion == SQLfiApplication.USER_DOES_NOT_EXIST || conexion2 == SQLfiApplication.USER_DOES_NOT_EXIST)
			    {
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						SQLfiUtility.imprimirMensaje("No existe un usuario en la base de datos que corresponda con esos datos", true, true);
					}
					
					else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
					    SQLfiUtility.imprimirMensaje("Not exists an user into database with data provied by you.", true, true);
					}
				}
				
			    else if(conexion == SQLfiApplication.USER_CONNECTING && conexion2 == SQLfiApplication.USER_CONNECTING)
			    {			    	
					// The console is entered only when both calls returned USER_CONNECTING. Any
					// other mix, such as one USER_NOT_CONNECTED, falls to the could-not-connect
					// message. The setSaltoLinea setting is false only while the help hint is
					// printed.
					SQLfiUtility.setSaltoLinea(false);
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						SQLfiUtility.imprimirMensaje("\nPresione el comando \"help;\" para consultar sintaxis de SQLfi.", false, true);
					}
					
					else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						SQLfiUtility.imprimirMensaje("Press \"help;\" command to query SQLfi syntax.", false, true);
					}

					SQLfiUtility.setSaltoLinea(true);
					
					// Counts the fragments appended after the first one of the current statement.
					// The package-body path uses it to tell the body fragment from the header
					// fragment, which is read at zero.
					int iteracion = 0;
					// Becomes true once a fragment holds CREATE, PACKAGE and BODY. From then until
					// the next prompt, the delimiter is the package name followed by ';'.
					boolean verificarEnd = false;
					
					/*
					 * Simula la línea de comandos del SQLfi
					 */
					consola:
					while(true)
					{
						// Each prompt starts a fresh statement outside package mode and means
						// reading.
						iteracion = 0;
						sentencia = "";
						verificarEnd = false;
						verificarHastaCalibracion = false;
						esConsultaCuantificadaConMedias = false;
						
						// As around the help hint, setSaltoLinea is false only while the prompt is
						// printed and is set back to true right after.
						SQLfiUtility.setSaltoLinea(false);					
						SQLfiUtility.imprimirMensaje("SQLfiv"+VariablesAmbiente.SQLFI_VERSION+"$ ", false, false);
						SQLfiUtility.setSaltoLinea(true);
						
						try
						{
							// Each pass reads one fragment and appends it to sentencia. continue
							// asks for another fragment. Each break leaves either with the
							// statement complete or with a HELP or INSTALL_FUZZY_CATALOGUE
							// fragment.
							while(true)
							{		
								if(verificarEnd)
								{
									// In package-body mode a fragment ends only at the package
									// name followed by ';', so the semicolons inside the body stay
									// in the fragment. The name is inserted into the pattern as
									// given, so it is read as regex text, in any letter case.
									sc.useDelimiter("(?i)"+nombrePaquete+"\\s*;\\s*");								
								}
								
								else
								{
									// The delimiter is set on every pass, because a package header
									// read in the previous pass switches mode. With this pattern,
									// the input "SELECT * FROM t ;  DESC joven;" yields "SELECT *
									// FROM t" and then "DESC joven", with the semicolons and the
									// whitespace around them removed.
									sc.useDelimiter("\\s*;\\s*");
								}
								
								// At the end of the input the console ends as with QUIT.
								if(!sc.hasNext())
								{
									break consola;
								}
								
								// next() leaves the delimiter that ends the token unread. It is
								// consumed at the start of the next read only if the delimiter in
								// force then matches it, or else by the skip in the package-body
								// path.
								fragmento = sc.next();
								
								// Trimmed so that the startsWith tests and the QUIT comparison
								// below ignore surrounding whitespace.
								fragmento = fragmento.trim();
								
								// The three words may stand anywhere in the fragment, in any
								// letter case.
								if(fragmento.toUpperCase().indexOf("CREATE") != -1 && fragmento.toUpperCase().indexOf("PACKAGE") != -1 && fragmento.toUpperCase().indexOf("BODY") != -1)
								{
									verificarEnd = true;
									// The name is the word between BODY and AS or IS, in any letter
									// case. For example, "CREATE PACKAGE BODY pk AS BEGIN" gives
									// "pk".
									nombrePaquete = fragmento.replaceFirst("(?is).*?\\bBODY\\s+(\\S+)\\s+(AS|IS)\\b.*", "$1");
									
									if(nombrePaquete != null)
									{
										nombrePaquete = nombrePaquete.trim();
									}									
								}
								
								// A fragment starting with HELP or INSTALL_FUZZY_CATALOGUE takes
								// this path. The fragments gathered before it are dropped, because
								// the next prompt resets the statement.
								if(fragmento.toUpperCase().startsWith("INSTALL_FUZZY_CATALOGUE") || fragmento.toUpperCase().startsWith("HELP"))
								{
									break;
								}
								
								// Only a fragment that is exactly QUIT after trimming, in any
								// letter case, ends the console; "quit now" does not. Fragments
								// gathered before it are dropped.
								if(fragmento.toUpperCase().compareTo("QUIT") == 0)
								{
									break consola;
								}
								
								// This path handles the body fragment of a package, which is read
								// with the package-name delimiter. The header fragment, read while
								// iteracion is zero, goes through the else branch like any other
								// fragment.
								if(verificarEnd && iteracion > 0)
								{
									// The token starts with the ';' that ended the header
									// fragment, because that delimiter was left unread and the
									// package-name pattern does not match it. That ';' is cut off
									// here. The trim came first, so any whitespace after the ';'
									// stays.
									fragmento = fragmento.substring(1, fragmento.length());
									
									// The delimiter removed the package name and its ';', so they
									// are added back. For example, "CREATE PACKAGE BODY pk AS
									// PROCEDURE p IS BEGIN x := 1; END p; END pk;" gives the
									// header "… x := 1 ;" and the body " END p; END". The
									// statement becomes "… x := 1 ;  END p; END pk ;", and the
									// skip below then consumes "pk;".
									sentencia = sentencia+" "+fragmento+" "+nombrePaquete+" ;\n";
									sentencia = sentencia.trim();
									// The closing "<name> ;" is still unread; it is skipped so
									// that it does not start the next statement.
									sc.skip("(?i)"+nombrePaquete+"\\s*;");
								}
								
								else
								{
									// The delimiter removed the ';', so it is added back. The trim
									// drops the leading space of the first fragment and also the
									// newline just added. Example: "SELECT * FROM t" gives "SELECT
									// * FROM t ;", and a second fragment "WHERE x = 1" then gives
									// "SELECT * FROM t ; WHERE x = 1 ;".
									sentencia = sentencia+" "+fragmento+" ;\n";	
									sentencia = sentencia.trim();
									
									// Reading goes on until verificarSentenciaSimple accepts the
									// text or a fragment contains END anywhere,
									// case-insensitively. A block, subprogram, trigger or package
									// goes on until a fragment ends in END [label], other than END
									// IF, END LOOP or END CASE.
									boolean esPL = sentencia.toUpperCase().matches("(?s)(DECLARE|BEGIN|CREATE\\s+(OR\\s+REPLACE\\s+)?(FUNCTION|PROCEDURE|TRIGGER|PACKAGE))\\b.*");
									// && binds tighter than ?:, so the non-PL branch asks for more
									// only when verificarSentenciaSimple rejects the text and the
									// fragment has no END. For PL text verificarSentenciaSimple is
									// not called, so its static flags stay as they were. A SELECT
									// holding CASE is never accepted by it, so "SELECT a, CASE
									// WHEN b THEN 1 END FROM t" completes through its END.
									if(esPL ? !fragmento.toUpperCase().matches("(?s).*\\bEND(\\s+(?!IF\\b|LOOP\\b|CASE\\b)\\w+)?") : !verificarSentenciaSimple(sentencia) && fragmento.toUpperCase().indexOf("END") == -1)
									{
										iteracion++;
										continue;
									}
								}																
								
								// The statement is complete and leaves the gathering loop with
								// sentencia ready.
								break;
							}
							
							/*
							 * Si la consulta es un comando de instalación o de ayuda.
							 */
							
							if(fragmento.toUpperCase().startsWith("INSTALL_FUZZY_CATALOGUE"))
							{
								// Only the current fragment is passed on. It is not timed, and the
								// prompt starts again.
								installFuzzyCatalogue(fragmento);
								continue;
							}
							
							else if(fragmento.toUpperCase().startsWith("HELP"))
							{
								// As with the install path, only this fragment is used. Nothing is
								// sent to the dispatcher, and the time is not shown.
								showHelp(fragmento);
								continue;
							}

							// The measured time covers ejecutarSentencia and the printing of its
							// answer, because tiempoFin is taken after imprimirMensaje returns.
							long tiempoInicio = 0;
							long tiempoFin = 0;
							double tiempoRespuesta = 0;

							tiempoInicio = System.currentTimeMillis();

							// Both static settings are assigned right before each execution, so
							// anything that reads them while ejecutarSentencia runs sees this
							// statement's text.
							VariablesAmbiente.CONSULTA_CON_SEPARADOR_INSTRUCCIONES = true;

							VariablesAmbiente.FUZZY_QUERY = sentencia;

							SQLfiUtility.imprimirMensaje(this.ejecutarSentencia(sentencia), false, true);
							
							tiempoFin = System.currentTimeMillis();

							// Converts milliseconds to seconds; for example, 1250 ms gives 1.25.
							tiempoRespuesta = (tiempoFin - tiempoInicio) / 1000.0;

							// Si se desea calcular el tiempo de respuesta.
							if(!sentencia.toUpperCase().startsWith("CREATE") &&
							   !sentencia.toUpperCase().startsWith("DROP") &&
							   !sentencia.toUpperCase().startsWith("DESC") &&
							   !sentencia.toUpperCase().startsWith("DESCR") &&
							   !sentencia.toUpperCase().startsWith("DESCRI") &&
							   !sentencia.toUpperCase().startsWith("DESCRIB") &&
							   !sentencia.toUpperCase().startsWith("DESCRIBE") &&
							   !sentencia.toUpperCase().startsWith("CREATE") &&
							   !sentencia.toUpperCase().startsWith("INSERT") &&
							   !sentencia.toUpperCase().startsWith("UPDATE") &&
							   !sentencia.toUpperCase().startsWith("DELETE") &&
							   VariablesAmbiente.PERFORMANCE_VIEW)
							{						
								// Reached only when PERFORMANCE_VIEW is on and the statement
								// starts with none of CREATE, DROP, DESC (which already covers
								// DESCR through DESCRIBE), INSERT, UPDATE or DELETE. A SELECT
								// therefore gets its time shown.
								if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
								{
									SQLfiUtility.imprimirMensaje("Tiempo de Respuesta : " + tiempoRespuesta + " seg(s).", true, true);
								}
	
								else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
								{
									SQLfiUtility.imprimirMensaje("Response Time : " + tiempoRespuesta + " seg(s).", true, true);
								}
							}
						}
						
						catch(SQLException exc)
						{
							// An error discards the current statement and returns to the prompt,
							// which also clears the static flags of verificarSentenciaSimple.
							SQLfiUtility.imprimirMensaje(exc.getMessage(), true, false);
							continue;
						}
						
						catch(Exception exc)
						{
							// This also catches NoSuchElementException from the Scanner's skip, or
							// from a help or install line with too few words.
							SQLfiUtility.imprimirMensaje(exc.getMessage(), true, false);
							continue;
						}
					}
					
					// Printed when the console is left by QUIT or by the end of the input.
					SQLfiUtility.imprimirMensaje("", false, false);
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{				
						SQLfiUtility.imprimirMensaje("Programa SQLfi terminado.", true, true);
					}

					else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						SQLfiUtility.imprimirMensaje("Program SQLfi finished.", true, true);
					}				
			    }
			    
			    else
			    {
			    	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			    	{
			    		SQLfiUtility.imprimirMensaje("Programa SQLfi no pudo establecer conexion a la base de datos.", true, true);
			    	}
			    	
			    	else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			    	{
			    		SQLfiUtility.imprimirMensaje("Program SQLfi could not be connected to database.", true, true);
			    	}
			    }		    
			}
			
			else
			{
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
				{
					SQLfiUtility.imprimirMensaje("Existe un usuario conectado con esos datos", true, true);
				}
				
				else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
				{
					SQLfiUtility.imprimirMensaje("Exists an user connected with the same data", true, true);
				}
			}
		}
		
		catch(Exception e)
		{
			// Exceptions from configuration, the banner, the Servidor and the connection calls end
			// up here. Those raised while a statement is read or run are caught inside the console
			// loop and do not reach it.
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				SQLfiUtility.imprimirMensaje("Exception corriendo SQLfi: " + e.getMessage() + ".", true, true);		
				SQLfiUtility.imprimirMensaje("Traza de Pila: \n", true, true);
			}
			
			else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				SQLfiUtility.imprimirMensaje("Exception running SQLfi: " + e.getMessage() + ".", true, true);
				SQLfiUtility.imprimirMensaje("Stack Trace: \n", true, true);
			}

			// The trace is printed twice: once as a single line of frames through imprimirMensaje,
			// then in full on standard error by printStackTrace.
			SQLfiUtility.imprimirMensaje(Arrays.toString(e.getStackTrace()), true, true);
			e.printStackTrace();
		}
		
		finally
		{
			if(sc != null)
			{
				// Closing the Scanner also closes System.in, so standard input cannot be read
				// again in this process.
				sc.close();
			}
			
			// Runs whatever the connection outcome, including when the console never started. It
			// is skipped only when the failure happened before the dispatcher existed.
			if(despachador != null)
			{
				despachador.desconectarUsuario();
				despachador.desconectarUsuarioSQLfi();
			}
		}
	}
	
	/**
	 * Decides whether the text gathered so far forms a complete statement; false makes the console
	 * read another fragment. The two static flags carry state between calls, so one statement can
	 * span several fragments. A means query (AM(, GM(, HM(, WM( or OWA(, with or without a space
	 * before the parenthesis) or a view over UNION is complete once CALIBRATION is read: when it
	 * is not in the text yet, the flags are set and false is returned, and completion is decided on
	 * a later call (the calibration of an IDB view comes after its ";)").
	 */
	private boolean verificarSentenciaSimple(String sentencia)
	{
		// Upper-cased once so that every test below ignores letter case. The caller's text is not
		// changed.
		sentencia = sentencia.toUpperCase();
		
		// This branch is entered when the text holds no means call (AM, GM, HM, WM or OWA, with or
		// without a space before the parenthesis), or when a means query is already in progress.
		// Because && binds tighter than ||, that flag alone is enough. A means call seen for the
		// first time goes to the CALIBRATION test further down instead.
		if(sentencia.indexOf("AM(") == -1 &&
		sentencia.indexOf("GM(") == -1 &&
		sentencia.indexOf("HM(") == -1 &&
		sentencia.indexOf("AM (") == -1 &&
		sentencia.indexOf("GM (") == -1 &&
		sentencia.indexOf("HM (") == -1 &&
		sentencia.indexOf("WM(") == -1 &&
		sentencia.indexOf("OWA(") == -1 &&
		sentencia.indexOf("WM (") == -1 &&
		sentencia.indexOf("OWA (") == -1 ||
		esConsultaCuantificadaConMedias)
		{
			//Si la sentencia tiene with calibration significa que se leyó un pedazo completo.
			if(SQLfiApplication.esConsultaCuantificadaConMedias && SQLfiApplication.verificarHastaCalibracion && sentencia.indexOf("CALIBRATION") != -1)
			{
				// A means query that was waiting for CALIBRATION is complete. Both flags are
				// cleared, so the next statement starts with no pending state.
				SQLfiApplication.verificarHastaCalibracion = false;
				SQLfiApplication.esConsultaCuantificadaConMedias = false;
				return true;
			}
			
			else if(SQLfiApplication.verificarHastaCalibracion && sentencia.indexOf("CALIBRATION") != -1 && SQLfiApplication.esConsultaCuantificadaConMedias == false)
			{
				// A UNION view that was waiting for CALIBRATION, with the flag set by the VIEW
				// branch below, is complete.
				SQLfiApplication.verificarHastaCalibracion = false;
				return true;
			}
			
			else if(sentencia.startsWith("WITH") && sentencia.indexOf("UNION") != -1)
			{
				// A query starting with WITH and holding UNION is accepted at once, without
				// waiting for CALIBRATION.
				return true;
			}
			
			//Si ingresa una vista con UNION se sigue leyendo hasta encontrar CALIBRATION.
			else if(sentencia.indexOf("VIEW") != -1 && sentencia.indexOf("UNION") != -1)
			{
				// Example: the fragment "create view v as (with n … union … select name from n
				// where salary = bueno" has no CALIBRATION, so the flag becomes true and false is
				// returned. The next fragment, ") with calibration 0.9", is then accepted by the
				// branch above. If CALIBRATION is already present, the flag stays false and true
				// is returned.
				SQLfiApplication.verificarHastaCalibracion = sentencia.indexOf("CALIBRATION") == -1;
				return !SQLfiApplication.verificarHastaCalibracion;
			}

			//Si no son Medias verifica si es DESCR, SELECT sin CASE, o algún elemento válido en SQLfi.
			else if(
			(!esConsultaCuantificadaConMedias &&
			(sentencia.startsWith("DESC") ||
			sentencia.startsWith("DESCR") ||
			sentencia.startsWith("DESCRI") ||
			sentencia.startsWith("DESCRIB") ||
			sentencia.startsWith("DESCRIBE") ||
			(sentencia.startsWith("SELECT") && sentencia.indexOf("CASE") == -1 && sentencia.indexOf("PACKAGE") == -1) ||
			sentencia.startsWith("(") ||
			sentencia.startsWith("DROP") ||
			
			//INSERT, UPDATE y DELETE solo son simples si no forman parte de un PACKAGE.
			(sentencia.startsWith("INSERT") && sentencia.indexOf("PACKAGE") == -1)
			||
			(sentencia.startsWith("UPDATE") && sentencia.indexOf("PACKAGE") == -1)
			||
			(sentencia.startsWith("DELETE") && sentencia.indexOf("PACKAGE") == -1)
			||
			sentencia.indexOf("ASSERTION") != -1 ||
			sentencia.indexOf("TYPE") != -1
			||
			(sentencia.indexOf("VIEW") != -1 && sentencia.indexOf("UNION") == -1)
			||
			sentencia.indexOf("TABLE") != -1 ||
			sentencia.indexOf("PREDICATE") != -1 ||
			sentencia.indexOf("MODIFIER") != -1 ||
			sentencia.indexOf("CONNECTOR") != -1 ||
			sentencia.indexOf("COMPARATOR") != -1 ||
			sentencia.indexOf("QUANTIFIER") != -1 ||
			sentencia.indexOf("QUIT") != -1)))
			{
				// Texts that are complete as soon as they are read. The words in the second group
				// are searched anywhere in the text, so "CREATE FUZZY PREDICATE joven …" is
				// complete through PREDICATE. A SELECT holding CASE or PACKAGE, or an INSERT,
				// UPDATE or DELETE holding PACKAGE, does not qualify through those tests.
				return true;
			}
		}
		
		else if(sentencia.indexOf("CALIBRATION") != -1)
		{
			// A means query whose first fragment already holds CALIBRATION is complete at once,
			// and neither flag is touched.
			return true;
		}
		
		else
		{
			// A means call without CALIBRATION yet sets both flags. Later calls then enter the
			// first branch and are accepted only once CALIBRATION appears.
			SQLfiApplication.verificarHastaCalibracion = true;
			SQLfiApplication.esConsultaCuantificadaConMedias = true;
		}
		
		// Reached when nothing matched, including a means query still lacking CALIBRATION. The
		// caller then reads another fragment, unless the current one contains END.
		return false;
	}
	
	/**
	 * Returns the loader created at the start of the constructor.
	 */
	public CargarConfiguracion obtenerConfiguracion()
	{
		return this.configuracion;
	}
	
	/**
	 * Example: "DESC joven ;/DESC implica ;" splits into "DESC joven " and "DESC implica ;",
	 * processed in that order, and a text without ";/" is one piece. An exception from the
	 * dispatcher propagates and discards the answers already gathered for earlier pieces.
	 */
	public String ejecutarSentencia(String sentencia) throws SQLException, Exception
	{
		ObjetoSQLfi objSQLfi = null;
		int nInstrucciones = 0;
		String arreglo[] = sentencia.split(";/"); //Arreglo de instrucciones
		String texto;
		
		// The decimal separator is fixed to '.' whatever the default locale. The pattern comes
		// from FUZZY_MU_DECIMAL_FORMAT, and the same formatter is passed to every mostrarRespuesta
		// call.
		DecimalFormatSymbols  dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		
		DecimalFormat df = new DecimalFormat(VariablesAmbiente.FUZZY_MU_DECIMAL_FORMAT, dfs);

		StringBuffer respuesta = new StringBuffer();			
		
		while(nInstrucciones < Array.getLength(arreglo))
		{
			//Toma la siguiente instrucción del arreglo y la procesa.
			texto = arreglo[nInstrucciones];
			++nInstrucciones;
			
			// Each piece is processed and its answer appended before the next piece is sent.
			objSQLfi = despachador.procesarInstruccion(texto);
			
			// A null result adds a not-defined message in the configured language instead of an
			// answer, and the loop goes on with the next piece.
			if(objSQLfi == null)
			{
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
				{
					respuesta.append("\nElemento difuso no definido");
				}
				
				else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
				{			
					respuesta.append("\nFuzzy element had not been defined");	
				}
			}
			
			else
			{
				respuesta.append(despachador.mostrarRespuesta(objSQLfi, imprimir, df));
			}
			
			// Requests a garbage collection after every piece, including pieces that produced no
			// result.
			System.gc();
		}
		
		// The answers are joined with nothing between them. The not-defined messages begin with
		// their own newline.
		return respuesta.toString();
	}
	
	/**
	 * Requires at least one word after the command word; a line with only one word throws
	 * NoSuchElementException, which the console prints. -spanish, -english and -both run the
	 * catalogue script of that table set (scripts/catalogo_es.sql, catalogo_en.sql) on the SQLfi
	 * connection; any other option does nothing.
	 */
	private void installFuzzyCatalogue(String linea) throws Exception
	{
		// The default StringTokenizer splits on whitespace, so "INSTALL_FUZZY_CATALOGUE -both"
		// gives the command word and then "-both". Any further words are ignored.
		StringTokenizer st = new StringTokenizer(linea);
		
		st.nextToken();
		String option = st.nextToken();
		
		if((option.compareToIgnoreCase("-spanish") == 0)||(option.compareToIgnoreCase("-english") == 0)||(option.compareToIgnoreCase("-both") == 0))
		{
			// The Spanish set runs before the English one, so -both runs both in that order. An
			// exception from the first, such as a missing file, propagates, and then the second is
			// not run.
			for(String conjunto : new String[] {"es", "en"})
			{
				// "es" is skipped for -english and "en" for -spanish.
				if(option.compareToIgnoreCase(conjunto.equals("es") ? "-english" : "-spanish") == 0)
					continue;
				
				// The path is built from the JVM working directory, so the scripts folder must sit
				// under the directory the program was started from.
				String script = System.getProperty("user.dir")+VariablesAmbiente.FILE_SEPARATOR+VariablesAmbiente.FILE_SYSTEM_SCRIPTS+VariablesAmbiente.FILE_SEPARATOR+"catalogo_"+conjunto+".sql";
				// The whole file is read as UTF-8 and passed as one string. The count that
				// ejecutarScriptSQLfi returns is shown in the message below.
				int sentencias = servidor.obtenerTelvaVik().ejecutarScriptSQLfi(new String(Files.readAllBytes(Paths.get(script)), StandardCharsets.UTF_8));
				
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
				{
					SQLfiUtility.imprimirMensaje("Catalogo difuso instalado: "+script+" ("+sentencias+" sentencias).", true, false);
				}
				
				else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
				{
					SQLfiUtility.imprimirMensaje("Fuzzy catalogue installed: "+script+" ("+sentencias+" statements).", true, false);
				}
			}
		}
	}
	
	/**
	 * Prints syntax help in English whatever the language setting. "help" alone prints the command
	 * list. "help -predicate -create" selects a term and then an option. The terms -describe,
	 * -view and -assertion ignore the option. The other terms print nothing beyond the final blank
	 * line unless the option matches, and an unknown term prints only that line.
	 */
	private void showHelp(String linea)
	{
		StringTokenizer st = new StringTokenizer(linea);
		String fuzzyTerm = "";
		String option = "";
		
		int iteration = 0;
		
		// Skips the HELP word itself.
		st.nextToken();
		
		// El primer argumento es el término difuso y el segundo la opción.
		while(st.hasMoreTokens())
		{
			// Counts every word after HELP: the first is the term, the second the option, and any
			// more are read and dropped. For "help -query -join extra" the count ends at 3.
			if(iteration == 0)
			{
				fuzzyTerm = st.nextToken();
			}
			
			else if(iteration == 1)
			{
				option = st.nextToken();
			}
			
			else
			{
				st.nextToken();
			}
			
			iteration++;
		}
		
		// Only when no word follows HELP. fuzzyTerm is then empty and matches none of the branches
		// below.
		if(iteration == 0)
		{
			//SHOW HELP
	
			SQLfiUtility.imprimirMensaje("\nThis HELP command allows you verify all fuzzy sentences syntax.", false, false);
			SQLfiUtility.imprimirMensaje("\nsyntax: ", false, true);
			SQLfiUtility.imprimirMensaje("help [-describe|-describ|-desc];           show describe command syntax.", false, false);
			SQLfiUtility.imprimirMensaje("help [-predicate [-create|-drop]];         show predicate command syntax.", false, false);
			SQLfiUtility.imprimirMensaje("help [-modifier [-create|-drop]];          show modifier command syntax.", false, false);
			SQLfiUtility.imprimirMensaje("help [-connector [-create|-drop]];         show connector command syntax.", false, false);
			SQLfiUtility.imprimirMensaje("help [-comparator [-create|-drop]];        show comparator command syntax.", false, false);
			SQLfiUtility.imprimirMensaje("help [-quantifier [-create|-drop]];        show quantifier command syntax.", false, false);
			SQLfiUtility.imprimirMensaje("help [-query [-simple|-from|-join|-set]];  show subquery in from clause command syntax.", false, false);
			SQLfiUtility.imprimirMensaje("help [-view [-create|-drop]];              show view command syntax.", false, false);
			SQLfiUtility.imprimirMensaje("help [-assertion [-create|-drop]];         show assertion command syntax.", false, false);
			SQLfiUtility.imprimirMensaje("help [-idb [-create|-query]];              show idb command syntax.", false, false);
		}
		
		// Terms and options are compared ignoring case. With -predicate and an option other than
		// -create or -drop, nothing is printed here.
		if(fuzzyTerm.compareToIgnoreCase("-predicate") == 0)
		{
			if(option.compareToIgnoreCase("-create") == 0) 
			{
				SQLfiUtility.imprimirMensaje("\nThe PREDICATES are atomic components over crisp sets defined through fuzzy sets.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE FUZZY PREDICATE <name> ON <domain> AS <fuzzy set>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>       fuzzy predicate name to create.", false, false);
				SQLfiUtility.imprimirMensaje("\t<domain>     range of characters, integers, real numbers or scalar type defined by user.", false, false);
				SQLfiUtility.imprimirMensaje("\t<fuzzy set>  membership function that establish connection between fuzzy sets and crisp ones.", false, false);
				SQLfiUtility.imprimirMensaje("\t             It can be performed by:", false, false);
				SQLfiUtility.imprimirMensaje("\t             trapezium  = expression that perform the fuzzy set. ", false, false);
				SQLfiUtility.imprimirMensaje("\t             condition  = any fuzzy condition.", false, false);
				SQLfiUtility.imprimirMensaje("\t             expression = aritmetic expression with only one variable.", false, false);
				SQLfiUtility.imprimirMensaje("\t             extension  = consists in an enumeration of the elements in the fuzzy sets with their membership degrees.", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\ttrapezium  -> CREATE FUZZY PREDICATE joven ON 0..120 AS (0 , 0 , 25 , 50);", false, false);
				SQLfiUtility.imprimirMensaje("\tcondition  -> CREATE FUZZY PREDICATE grande ON sospechoso AS ((contextura = gordo) AND (estatura = alto));", false, false);
				SQLfiUtility.imprimirMensaje("\texpression -> CREATE FUZZY PREDICATE sospechaAlta ON 0..4 AS (x / 2);", false, false);
				SQLfiUtility.imprimirMensaje("\textension  -> CREATE FUZZY PREDICATE morena ON piel AS { Negra / 1 , Triguena / 0.8 , India / 0.7 , Palida / 0.6 , Oriental / 0 , Blanca / 0.1 };", false, false);
			}
			
			else if(option.compareToIgnoreCase("-drop") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe PREDICATES are dropped from SQLfi database.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nDROP PREDICATE <name>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>  fuzzy predicate name to drop.", false, false);						
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\ttrapezium  -> DROP PREDICATE joven;", false, false);
				SQLfiUtility.imprimirMensaje("\texpression -> DROP PREDICATE sospechaAlta;", false, false);						
			}
		}
		
		else if(fuzzyTerm.compareToIgnoreCase("-modifier") == 0)
		{
			if(option.compareToIgnoreCase("-create") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe MODIFIERS change the meaning of the fuzzy predicates they precede.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE MODIFIER <name> AS POWER <n>;", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE MODIFIER <name> AS TRANSLATION <d>;", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE MODIFIER <name> AS <norm> POWER <n>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>  fuzzy modifier name to create.", false, false);
				SQLfiUtility.imprimirMensaje("\t<n>     power applied to the membership degree.", false, false);
				SQLfiUtility.imprimirMensaje("\t<d>     whole number, with its sign, the fuzzy set is moved on its domain.", false, false);
				SQLfiUtility.imprimirMensaje("\t<norm>  two variables function (x, y) that joins the membership degree with itself, <n> times in all.", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tpower       -> CREATE MODIFIER muy AS POWER 2;", false, false);
				SQLfiUtility.imprimirMensaje("\ttranslation -> CREATE MODIFIER algo AS TRANSLATION -10;", false, false);
				SQLfiUtility.imprimirMensaje("\tnorm        -> CREATE MODIFIER extremadamente AS max(0, x + y - 1) POWER 3;", false, false);
			}
			
			else if(option.compareToIgnoreCase("-drop") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe MODIFIERS are dropped from SQLfi database.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nDROP MODIFIER <name>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>  fuzzy modifier name to drop.", false, false);						
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tpower -> DROP MODIFIER muy;", false, false);
				SQLfiUtility.imprimirMensaje("\tnorm  -> DROP MODIFIER extremadamente;", false, false);
			}
		}
		
		else if(fuzzyTerm.compareToIgnoreCase("-quantifier") == 0)
		{
			if(option.compareToIgnoreCase("-create") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe QUANTIFIERS are used to describe the amount of elements that satisfy a predicate.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE ABSOLUTE QUANTIFIER <name> AS <fuzzy set>;", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE RELATIVE QUANTIFIER <name> AS <fuzzy set>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>       fuzzy quantifier name to create.", false, false);
				SQLfiUtility.imprimirMensaje("\t<fuzzy set>  membership function that establish connection between fuzzy sets and crisp ones.", false, false);
				SQLfiUtility.imprimirMensaje("\t             It can be performed by trapezium fuzzy set.", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tabsolute -> CREATE ABSOLUTE QUANTIFIER al_menos_2 AS (2, 4, infinit, infinit);", false, false);
				SQLfiUtility.imprimirMensaje("\tabsolute -> CREATE ABSOLUTE QUANTIFIER alrededor_de_5 AS (2, 3, 7, 8);", false, false);
				SQLfiUtility.imprimirMensaje("\trelative -> CREATE RELATIVE QUANTIFIER cerca_de_la_mitad AS (0.45 , 0.5 , 0.5 , 0.55);", false, false);
				SQLfiUtility.imprimirMensaje("\trelative -> CREATE RELATIVE QUANTIFIER la_minoria AS (0 , 0 , 0.4 , 0.5);", false, false);
			}
			
			else if(option.compareToIgnoreCase("-drop") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe QUANTIFIERS are dropped from SQLfi database.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nDROP QUANTIFIER <name>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>  fuzzy quantifier name to drop.", false, false);						
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tabsolute -> DROP QUANTIFIER al_menos_2;", false, false);
				SQLfiUtility.imprimirMensaje("\trelative -> DROP QUANTIFIER la_minoria;", false, false);						
			}
		}
		
		else if(fuzzyTerm.compareToIgnoreCase("-comparator") == 0)
		{
			if(option.compareToIgnoreCase("-create") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe COMPARATORS are fuzzy predicates defined over universe formed by couple element on a domain.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE COMPARATOR <name> ON <domain> AS (x - y) IN <fuzzy [set | relation]>;", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE COMPARATOR <name> ON <domain> AS (x / y) IN <fuzzy [set | relation]>;", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE COMPARATOR <name> ON <domain> AS (x , y) IN <fuzzy [set | relation]>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>       fuzzy comparator name to create.", false, false);			
				SQLfiUtility.imprimirMensaje("\t<domain>     range of characters, integers, real numbers or scalar type defined by user.", false, false);
				SQLfiUtility.imprimirMensaje("\t<fuzzy set>  membership function that establish connection between fuzzy sets and crisp ones.", false, false);
				SQLfiUtility.imprimirMensaje("\t             It can be performed by:", false, false);
				SQLfiUtility.imprimirMensaje("\t             trapezium  = expression that perform the fuzzy set. ", false, false);
				SQLfiUtility.imprimirMensaje("\t             condition  = any fuzzy condition.", false, false);
				SQLfiUtility.imprimirMensaje("\t             expression = aritmetic expression with only one variable.", false, false);
				SQLfiUtility.imprimirMensaje("\t             extension  = consists in an enumeration of the elements in the fuzzy sets with their membership degrees.", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\ttrapezium        -> CREATE COMPARATOR casi ON -10..10 AS (x - y) IN (-10 , -1 , 1 , 10) ;", false, false);
				SQLfiUtility.imprimirMensaje("\ttimestamp domain -> CREATE COMPARATOR cercana ON TIMESTAMP AS (x - y) IN (0 , 0 , 1 , 5) ;", false, false);
				SQLfiUtility.imprimirMensaje("\tscalar relation  -> CREATE COMPARATOR parecidos ON piel AS (x, y) IN { (Negra, India) / 0.8, (Negra, Morena) / 1.0, (India, Negra) / 0.8 };", false, false);
				SQLfiUtility.imprimirMensaje("\tnumeric relation -> CREATE COMPARATOR cercanos ON 0..50 AS (x, y) IN { (7.0, 20.0) / 0.3, (15.0, 22.0) / 0.6, (18.0, 19.0) / 0.9, (18.0, 18.0) / 1.0 };", false, false);						
			}
				
			else if(option.compareToIgnoreCase("-drop") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe COMPARATORS are dropped from SQLfi database.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nDROP COMPARATOR <name>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>  fuzzy comparator name to drop.", false, false);						
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tabsolute -> DROP COMPARATOR casi;", false, false);
				SQLfiUtility.imprimirMensaje("\trelative -> DROP COMPARATOR parecidos;", false, false);						
			}
		}
		
		else if(fuzzyTerm.compareToIgnoreCase("-connector") == 0)
		{
			if(option.compareToIgnoreCase("-create") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe CONNECTORS combine truth values in fuzzy logic sentences.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE CONNECTOR <name> AS <expression>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>        fuzzy connector name to create.", false, false);			
				SQLfiUtility.imprimirMensaje("\t<expression>  two variables function that calculates the value of compose predicate.", false, false);
				SQLfiUtility.imprimirMensaje("\t              It can be performed by trapezium fuzzy set.", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tkleene      -> CREATE CONNECTOR implica AS max (1 - x , y);", false, false);
				SQLfiUtility.imprimirMensaje("\tzadeh       -> CREATE CONNECTOR equivale AS max(min(x, y), 1 - x);", false, false);
				SQLfiUtility.imprimirMensaje("\tlukasiewicz -> CREATE CONNECTOR significa AS 1 - x + x * y;", false, false);
				SQLfiUtility.imprimirMensaje("", false, false);							
			}
			
			else if(option.compareToIgnoreCase("-drop") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe CONNECTORS are dropped from SQLfi database.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nDROP CONNECTOR <name>;", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>  fuzzy connector name to drop.", false, false);						
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tkleene -> DROP CONNECTOR implica;", false, false);
				SQLfiUtility.imprimirMensaje("\tzadeh  -> DROP CONNECTOR equivale;", false, false);						
			}
		}
		
		else if(fuzzyTerm.compareToIgnoreCase("-describe") == 0 || fuzzyTerm.compareToIgnoreCase("-describ") == 0 || fuzzyTerm.compareToIgnoreCase("-desc") == 0)
		{
			// Any of the three spellings selects this text, and the option word is not looked at.
			SQLfiUtility.imprimirMensaje("\nDESCRIBE sentence allows show the fuzzy term stored in SQLfi database.", false, false);
			SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
			SQLfiUtility.imprimirMensaje("\nDESC <name>;", false, false);
			SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
			SQLfiUtility.imprimirMensaje("\t<name>  fuzzy predicate name to create.", false, false);			
			SQLfiUtility.imprimirMensaje("examples:", false, true);
			SQLfiUtility.imprimirMensaje("\tpredicate -> DESC joven;", false, false);
			SQLfiUtility.imprimirMensaje("\tconnector -> DESC implica;", false, false);
		}
		else if(fuzzyTerm.compareToIgnoreCase("-view") == 0)
		{
			// Printed for -view whatever option follows. The IDB form of CREATE VIEW is under -idb
			// -create.
			SQLfiUtility.imprimirMensaje("\nThe VIEWS are fuzzy subset of data retrieved from different tables.", false, false);
			SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
			SQLfiUtility.imprimirMensaje("\nCREATE VIEW <name> AS <query> [WITH CALIBRATION <lambda>];", false, false);
			SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
			SQLfiUtility.imprimirMensaje("\t<name>    fuzzy view name to create.", false, false);
			SQLfiUtility.imprimirMensaje("\t<query>   is a fuzzy query.", false, false);
			SQLfiUtility.imprimirMensaje("\t<lambda>  is the alfa cut or t-cut (data quality or quantity).", false, false);
			SQLfiUtility.imprimirMensaje("examples:", false, true);
			SQLfiUtility.imprimirMensaje("\tCREATE VIEW sospechosoJoven AS", false, false);
			SQLfiUtility.imprimirMensaje("\t(SELECT *", false, false);
			SQLfiUtility.imprimirMensaje("\t FROM SOSPECHOSO", false, false);
			SQLfiUtility.imprimirMensaje("\t WHERE (edad = joven))", false, false);
			SQLfiUtility.imprimirMensaje("\tWITH CALIBRATION 0.5;", false, false);
		}
		else if(fuzzyTerm.compareToIgnoreCase("-assertion") == 0)
		{
			SQLfiUtility.imprimirMensaje("\nThe ASSERTIONS are condition must be raised when the table referenced is violated.", false, false);
			SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
			SQLfiUtility.imprimirMensaje("\nCREATE ASSERTION <name> CHECK <condition> [WITH CALIBRATION <lambda>];", false, false);
			SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
			SQLfiUtility.imprimirMensaje("\t<name>       fuzzy assertion name to create.", false, false);
			SQLfiUtility.imprimirMensaje("\t<condition>  is a fuzzy condition specified in the assertion.", false, false);
			SQLfiUtility.imprimirMensaje("\t<lambda>  \t is the alfa cut or t-cut (data quality or quantity).", false, false);
			SQLfiUtility.imprimirMensaje("examples:", false, true);
			SQLfiUtility.imprimirMensaje("\tCREATE ASSERTION edad_aceptada", false, false);
			SQLfiUtility.imprimirMensaje("\tCHECK (sospechoso.edad = joven)", false, false);
			SQLfiUtility.imprimirMensaje("\tWITH CALIBRATION 0.5;", false, false);
		}
		else if(fuzzyTerm.compareToIgnoreCase("-query") == 0)
		{
			// -query prints only with one of -simple, -from, -join or -set.
			if(option.compareToIgnoreCase("-simple") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe BASIC BLOCK consists in a fuzzy condition in the WHERE clause.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nSELECT <attributes>", false, false);
				SQLfiUtility.imprimirMensaje("\nFROM <tables>", false, false);
				SQLfiUtility.imprimirMensaje("\nWHERE <condition>", false, false);
				SQLfiUtility.imprimirMensaje("\n[WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<attributes>  attributes associated to tables.", false, false);
				SQLfiUtility.imprimirMensaje("\t<tables>      tables stored into database.", false, false);
				SQLfiUtility.imprimirMensaje("\t<condition>   is a fuzzy condition specified in the assertion.", false, false);
				SQLfiUtility.imprimirMensaje("\t<lambda>  \t  is the alfa cut or t-cut (data quality or quantity).", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tSELECT * ", false, false);
				SQLfiUtility.imprimirMensaje("\tFROM sospechoso", false, false);
				SQLfiUtility.imprimirMensaje("\tWHERE piel = not muy morena", false, false);
				SQLfiUtility.imprimirMensaje("\tWITH CALIBRATION 0.5;", false, false);
			}
			
			else if(option.compareToIgnoreCase("-from") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe BASIC BLOCK consists in a fuzzy condition in the WHERE clause.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nSELECT <attributes>", false, false);
				SQLfiUtility.imprimirMensaje("\nFROM <subquery>", false, false);
				SQLfiUtility.imprimirMensaje("\nWHERE <condition>", false, false);
				SQLfiUtility.imprimirMensaje("\n[WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<attributes>  attributes associated to subquery result.", false, false);
				SQLfiUtility.imprimirMensaje("\t<subquery>    fuzzy subquery.", false, false);
				SQLfiUtility.imprimirMensaje("\t<condition>   is a fuzzy condition specified.", false, false);
				SQLfiUtility.imprimirMensaje("\t<lambda>  \t  is the alfa cut or t-cut (data quality or quantity).", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tSELECT * ", false, false);
				SQLfiUtility.imprimirMensaje("\tFROM (SELECT * ", false, false);
				SQLfiUtility.imprimirMensaje("\t      FROM sospechoso", false, false);
				SQLfiUtility.imprimirMensaje("\t      WHERE edad = joven)", false, false);
				SQLfiUtility.imprimirMensaje("\tWHERE estatura = alto", false, false);
				SQLfiUtility.imprimirMensaje("\tWITH CALIBRATION 0.3;", false, false);
			}
			
			else if(option.compareToIgnoreCase("-join") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nCARTESIAN PRODUCT is among fuzzy queries.", false, false);
				SQLfiUtility.imprimirMensaje("\nTHETA JOIN is the cartesian product some tuples that satisfy a fuzzy condition.", false, false);
				SQLfiUtility.imprimirMensaje("\nNATURAL JOIN to make equal each common attributes pair between two relations.", false, false);
				SQLfiUtility.imprimirMensaje("\nOUTER JOIN add the tuples result no match with another relation.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\n(<fuzzy query> CROSS JOIN <fuzzy query> [ON <fuzzy condition>]) USIGN<attribute> [WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\n(<fuzzy query> JOIN <fuzzy query> [ON <fuzzy condition>]) USIGN<attribute> [WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\n(<fuzzy query> NATURAL JOIN <fuzzy query> [ON <fuzzy condition>]) USIGN<attribute> [WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\n(<fuzzy query> [LEFT|RIGHT|FULL] OUTER JOIN <fuzzy query> [ON <fuzzy condition>]) USIGN<attribute> [WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<fuzzy query>      fuzzy query.", false, false);
				SQLfiUtility.imprimirMensaje("\t<fuzzy condition>  is a fuzzy condition.", false, false);
				SQLfiUtility.imprimirMensaje("\t<lambda>  \t       is the alfa cut or t-cut (data quality or quantity).", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\t((select * from denunciante where edad = demasiado joven)", false, false);
				SQLfiUtility.imprimirMensaje("\t      CROSS JOIN", false, false);
				SQLfiUtility.imprimirMensaje("\t (select * from sospechoso where estatura = muy alto AND edad = joven))", false, false);
				SQLfiUtility.imprimirMensaje("\twith calibration 0.9 ;", false, false);
			}
			
			else if(option.compareToIgnoreCase("-set") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nUNION contains all elements between two relations on same domain.", false, false);
				SQLfiUtility.imprimirMensaje("\nINTERSECT contains all common elements between two relations on same domain.", false, false);
				SQLfiUtility.imprimirMensaje("\nEXCEPT contains all common elements from a relation that not belong to another relation on same domain.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\n(<fuzzy query> UNION <fuzzy query> ) [WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\n(<fuzzy query> INTERSECT <fuzzy query> ) [WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\n(<fuzzy query> EXCEPT <fuzzy query> ) [WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<fuzzy query>      fuzzy query.", false, false);
				SQLfiUtility.imprimirMensaje("\t<lambda>  \t       is the alfa cut or t-cut (data quality or quantity).", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\t((select * from denunciante where edad = demasiado joven)", false, false);
				SQLfiUtility.imprimirMensaje("\t      CROSS JOIN", false, false);
				SQLfiUtility.imprimirMensaje("\t (select * from sospechoso where estatura = muy alto AND edad = joven))", false, false);
				SQLfiUtility.imprimirMensaje("\twith calibration 0.9 ;", false, false);
			}
		}
		else if(fuzzyTerm.compareToIgnoreCase("-idb") == 0)
		{
			// -idb prints only with -create or -query.
			if(option.compareToIgnoreCase("-create") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe FUZZY VIRTUAL TABLES using IDB fuzzy relations.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nCREATE VIEW <name> AS <fuzzy IDB> [WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<name>       fuzzy virtual tables name to create.", false, false);
				SQLfiUtility.imprimirMensaje("\t<fuzzy IDB>  fuzzy query.", false, false);
				SQLfiUtility.imprimirMensaje("\t<lambda>  \t is the alfa cut or t-cut (data quality or quantity).", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\tcreate view probandoIDB as", false, false);
				SQLfiUtility.imprimirMensaje("\t   (with n (empid , name , salary) as", false, false);
				SQLfiUtility.imprimirMensaje("\t   (select empid , name , salary", false, false);
				SQLfiUtility.imprimirMensaje("\t    from emp", false, false);
				SQLfiUtility.imprimirMensaje("\t    where name = 'Morales'", false, false);
				SQLfiUtility.imprimirMensaje("\t    union", false, false);
				SQLfiUtility.imprimirMensaje("\t    select nplus1.empid , nplus1.name , nplus1.salary", false, false);
				SQLfiUtility.imprimirMensaje("\t    from emp  nplus1 , n", false, false);
				SQLfiUtility.imprimirMensaje("\t    where n.empid = nplus1.mgrid)", false, false);
				SQLfiUtility.imprimirMensaje("\tselect name from n where salary = bueno ;)", false, false);
				SQLfiUtility.imprimirMensaje("\twith calibration 0.9 ;", false, false);
			}
			
			else if(option.compareToIgnoreCase("-query") == 0)
			{
				SQLfiUtility.imprimirMensaje("\nThe IDB are intensional database defined by datalog roles.", false, false);
				SQLfiUtility.imprimirMensaje("\nsyntax: ", false, false);
				SQLfiUtility.imprimirMensaje("\nWITH R AS <R definition> <query using R> [WITH CALIBRATION <lambda>];", false, false);
				SQLfiUtility.imprimirMensaje("\nwhere:", false, false);
				SQLfiUtility.imprimirMensaje("\t<R>              a relation or table.", false, false);
				SQLfiUtility.imprimirMensaje("\t<R definition>   defines a union query in order to iterate recursively.", false, false);
				SQLfiUtility.imprimirMensaje("\t<query using R>  the tuples selected is applied a fuzzy query.", false, false);
				SQLfiUtility.imprimirMensaje("\t<lambda>  \t     is the alfa cut or t-cut (data quality or quantity).", false, false);
				SQLfiUtility.imprimirMensaje("examples:", false, true);
				SQLfiUtility.imprimirMensaje("\twith n (empid , name , salary) as", false, false);
				SQLfiUtility.imprimirMensaje("\t   (select empid , name , salary", false, false);
				SQLfiUtility.imprimirMensaje("\t    from emp", false, false);
				SQLfiUtility.imprimirMensaje("\t    where name = 'Morales'", false, false);
				SQLfiUtility.imprimirMensaje("\t    union", false, false);
				SQLfiUtility.imprimirMensaje("\t    select nplus1.empid , nplus1.name , nplus1.salary", false, false);
				SQLfiUtility.imprimirMensaje("\t    from emp  nplus1 , n", false, false);
				SQLfiUtility.imprimirMensaje("\t    where n.empid = nplus1.mgrid)", false, false);
				SQLfiUtility.imprimirMensaje("\tselect name from n where salary = bueno with calibration 0.7;", false, false);
			}
		}
		// Printed on every call, including when the term or option matched nothing.
		SQLfiUtility.imprimirMensaje("", false, false);
	}
}
