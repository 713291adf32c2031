/*
 * Wraps one JDBC connection with an integer id and a boolean state flag. Each constructor opens
 * its connection at once through DriverManager. The cambiarConexion overloads only replace the
 * held reference, so the caller closes the old connection first with cerrarConexion.
 */
package Utilidades;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Description: SQLfi class to wrapper a database connection
 *
 **/
public class ConexionEstado {

	private int	idConexion;
	private Connection conexion;
	private boolean	estado;

	public ConexionEstado(int id, String url,boolean state) throws SQLException{
		// IMPORTANTE: se supone que el driver ya fue cargado
		// previamente y que están cargados los parámetros de conexión	
		idConexion = id;
		conexion = DriverManager.getConnection(url);
		estado = state;

	}
	
	public ConexionEstado(int id, String url, String userName, String password,boolean state) throws SQLException{		
		idConexion = id;
		conexion = DriverManager.getConnection(url, userName, password);
		estado = state;
	}
	
	/**
	 * Closes only the held connection and leaves the id and state flag unchanged, so a caller that
	 * frees the entry must also call cambiarEstado(false).
	 */
	public void cerrarConexion() throws SQLException{
		if(conexion != null)
			conexion.close();

	}

	public int obtenerIdConexion(){
		return idConexion;
	}

	public Connection obtenerConexion(){
		return conexion;
	}

	public boolean obtenerEstado(){
		return estado;
	}

	public void cambiarEstado(boolean state){
		estado = state;
	}
	
	public void cambiarConexion(Connection cn){
		conexion = cn;
	}
	
	public void cambiarConexion(String url) throws SQLException{	
		conexion  = DriverManager.getConnection(url);
	}
	
	public void cambiarConexion(String url, String userName, String password) throws SQLException{		
		conexion  = DriverManager.getConnection(url, userName, password);
	}
}
