/*
 * Implements the client lifecycle on top of a Servidor. cargarConfiguracion loads settings once
 * and keeps them in a CargarConfiguracion. conectarUsuarios builds a fresh Servidor, takes its
 * dispatcher and connects both users through it. ejecutarSentencia hands statements to that
 * dispatcher, so it needs a prior successful conectarUsuarios, or it throws a
 * NullPointerException. Servidor.main loads the same settings before it builds a server, so call
 * cargarConfiguracion first.
 */
package Cliente;

import Despachador.InterfazSQLfi;
import Despachador.ObjetoSQLfi;

import Utilidades.SQLfiUtility;

import conf.CargarConfiguracion;
import conf.VariablesAmbiente;

import java.sql.SQLException;

public class ClienteSQLfiImpl implements ClienteSQLfi {
	private Servidor servidor = null;
	private InterfazSQLfi despachador = null;
	private CargarConfiguracion configuracion = null;
	/**
	 * Status codes for the connect and disconnect methods; the dispatcher's two connect results
	 * are compared against them.
	 */
	private final int USER_NOT_CONNECTED = -1;
	private final int USER_CONNECTED = 0;
	private final int USER_DOES_NOT_EXIST = 1;
	private final int USER_CONNECTING = 2; 
	private final int USER_DISCONNECTED = 3;
	/**
	 * 0 is returned for the first load and 1 for every later call.
	 */
	private final int CONFIGURACION_CARGADA = 0;
	private final int CONFIGURACION_PRECARGADA = 1;
	
	@Override
	public int cargarConfiguracion() throws SQLException, Exception {
		// Settings load only once per client; later calls keep the earlier object.
		if (this.configuracion == null) {
			this.configuracion = new CargarConfiguracion();
			this.configuracion.asignarVariablesAmbienteSQLfi();
			
			SQLfiUtility.imprimirMensaje("Configuracion SQLfi Cargada.", true, false);
			
			return this.CONFIGURACION_CARGADA;
		}
		
		return this.CONFIGURACION_PRECARGADA;
	}

	@Override
	public int conectarUsuarios() throws SQLException, Exception {
		// Each call builds a new server with all its modules and replaces any dispatcher from an
		// earlier call, after disconnecting its users and closing its manager's connection pools.
		this.desconectarUsuarios();
		if (this.servidor != null) this.servidor.obtenerTelvaVik().destruirManejador();
		this.servidor = new Servidor();
		this.despachador = this.servidor.obtenerDespachador();
		
		int conexion1 = this.despachador.conectarUsuario();
		int conexion2 = this.despachador.conectarUsuarioSQLfi();

		SQLfiUtility.imprimirMensaje("Usuarios SQLfi Conectados.", true, false);
		
		// Any connected side wins, then does-not-exist, then not-connected. For example, conexion1
		// = 1 and conexion2 = 0 gives 0. Any other pair, such as 2 and 3, falls through to
		// USER_CONNECTING. The message above prints whatever the outcome.
		if (conexion1 == this.USER_CONNECTED || conexion2 == this.USER_CONNECTED) {
			return this.USER_CONNECTED;
		} else if (conexion1 == this.USER_DOES_NOT_EXIST || conexion2 == this.USER_DOES_NOT_EXIST) {
			return this.USER_DOES_NOT_EXIST;
		} else if (conexion1 == this.USER_NOT_CONNECTED || conexion2 == this.USER_NOT_CONNECTED) {
			return this.USER_NOT_CONNECTED;
		}
		
		return this.USER_CONNECTING;
	}

	@Override
	public int desconectarUsuarios() throws SQLException, Exception {
		// Returns -1 until the first conectarUsuarios has set a dispatcher.
		if (this.despachador != null) {
			this.despachador.desconectarUsuario();
			this.despachador.desconectarUsuarioSQLfi();
			
			SQLfiUtility.imprimirMensaje("Usuarios SQLfi Desconectados.", true, false);
			
			return this.USER_DISCONNECTED;
		}
		
		return this.USER_NOT_CONNECTED;
	}

	@Override
	public ObjetoSQLfi ejecutarSentencia(String sentencia) throws SQLException, Exception {
		// The dispatcher's answer to a query prints the statement from FUZZY_QUERY, as the console sets it.
		VariablesAmbiente.FUZZY_QUERY = sentencia;
		ObjetoSQLfi objSQLfi = this.despachador.procesarInstruccion(sentencia);
		
		SQLfiUtility.imprimirMensaje("Sentencia SQLfi Ejecutada.", true, false);
		
		return objSQLfi; 
	}

}
