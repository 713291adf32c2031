package Cliente;

import Despachador.ObjetoSQLfi;

import java.sql.SQLException;

/**
 * Client-side entry point. The int results are the status codes defined in ClienteSQLfiImpl, and
 * ejecutarSentencia only works after conectarUsuarios has run.
 */
public interface ClienteSQLfi {
	
	/**
	 * Carga la configuracion de SQLfi.
	 * 
	 * @throws SQLException
	 * @throws Exception
	 * @return
	 */
	public int cargarConfiguracion() throws SQLException, Exception;
	
	/**
	 * Conecta los usuario de SQL y SQLfi.
	 * 
	 * @throws SQLException
	 * @throws Exception
	 * @return
	 */
	public int conectarUsuarios() throws SQLException, Exception;
	
	/**
	 * Desconecta los usuarios SQL y SQLfi.
	 * 
	 * @throws SQLException
	 * @throws Exception
	 * @return
	 */
	public int desconectarUsuarios() throws SQLException, Exception;
	
	/**
	 * Instruccion es la instrucción a ejecutar.
	 * 
	 * @param instruccion
	 * @throws SQLException
	 * @throws Exception
	 * @return
	 */
	public ObjetoSQLfi ejecutarSentencia(String instruccion) throws SQLException, Exception;

}
