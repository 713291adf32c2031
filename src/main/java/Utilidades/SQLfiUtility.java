package Utilidades;

import conf.VariablesAmbiente;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description:<br>
 * 
 * This class processes the messages of the core of the SQLfi system to monitor the functionality of the execution entrusted to the elements that participate in the structure
 * 
 * Consider:<BR>
 * 
 * The parameters are collected from the system properties and are loaded by the module invoked in the context of CargarConfiguracion system initialization
 * 
 * The messages can be sent visibly to the external environment, or they can be sent to debugging or analysis files.
 * 
 * you can read and interact with a configured message for the scenario by means of the module VariablesAmbiente.java
 *
 */
public class SQLfiUtility {
	
	
	/**
	 * Auxiliar variables
	 */
	private static String PATH_LOG_FILE, SERVER_mode, CURRENT_DIRECTORY, LOGS_DIRECTORY,
		FILE_LOGS, FILE_LOGS_EXTENSION , FILE_SEPARATOR;

	/**
	 * auxiliary boolean
	 */
	private static boolean saltoLinea = true;
	
	
	/** constant values to pass parameters by initialization <BR>*/
	static{
		// Runs once, on first use of this class. VariablesAmbiente must already be filled by
		// asignarVariablesAmbienteSQLfi. A null FILE_SYSTEM_MODE makes toUpperCase fail, and the
		// class then cannot load.
		CURRENT_DIRECTORY = System.getProperty("user.dir");
		FILE_SEPARATOR = System.getProperty("file.separator");
		LOGS_DIRECTORY = VariablesAmbiente.FILE_SYSTEM_LOGS;
		FILE_LOGS = VariablesAmbiente.CLIENT_LOG_FILES;
		FILE_LOGS_EXTENSION = VariablesAmbiente.FILE_SYSTEM_LOGS_EXTENSION;
		// Uppercased once here, so the mode in the configuration matches in any letter case.
		SERVER_mode = VariablesAmbiente.FILE_SYSTEM_MODE.toUpperCase();
		Date date= new Date();
		String DATE_FORMAT = "dd_MM_yyyy_HH_mm_ss";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		String df = sdf.format(date);
		// The timestamp is fixed at class load, so one log file is used per run, named
		// day_month_year_hour_minute_second.
		String TIMESTAMP = "_"+df;
		PATH_LOG_FILE = CURRENT_DIRECTORY+""+FILE_SEPARATOR+""+LOGS_DIRECTORY+""+FILE_SEPARATOR+"" +
			FILE_LOGS+""+TIMESTAMP+""+FILE_LOGS_EXTENSION;
	}

	/**
	 * Allows you to activate deactivate the new line
	 * @param st indicate status
	 */
	public static void setSaltoLinea(boolean st){
		saltoLinea = st;
	}
	
	
	/**
	 * static method to print messages
	 * @param mensaje message to print
	 * @param flag whether to prefix the message with the [SQLfi] label
	 * @param doubleSaltoLinea status of the break line
	 */
	public static void imprimirMensaje(String mensaje, boolean flag, boolean doubleSaltoLinea){
		String msg = null;
		if(flag){
			// A double line break overrides the saltoLinea setting. With neither, no break is
			// added.
			msg = "[SQLfi] - "+mensaje + ((doubleSaltoLinea)?"\r\n\n":((saltoLinea)?"\r\n":""));
		}else{
			msg = mensaje+ ((doubleSaltoLinea)?"\r\n\n":((saltoLinea)?"\r\n":""));
		}
		if(SERVER_mode.compareTo("DEBUG") == 0 || SERVER_mode.compareTo("DEEP_DEBUG") == 0){
			FileWriter outLog = null;
			try {
				// The file is opened in append mode and closed for every message. A write failure
				// is only printed, and the message still goes to the console.
				outLog = new FileWriter(PATH_LOG_FILE,true);
				int n = msg.length();
				for(int pos = 0; pos<n;++pos)
				    outLog.append(msg.charAt(pos));
				outLog.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.print(msg);
		}else if(SERVER_mode.compareTo("VERBOSE") == 0 ){
			System.out.print(msg);
		}else if(SERVER_mode.compareTo("SILENCE") == 0 ){
			// DO Nothing HERE
		}
	}
	
}
