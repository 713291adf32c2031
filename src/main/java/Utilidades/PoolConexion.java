package Utilidades;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 *
 * Description: SQLfi class to manage a pool of connections to a database
 *
 */
public class PoolConexion {
		
	/**
	 * Private data member
	 */
	private int conexionesDisponibles = 0;
	
	/**
	 * Private data member
	 */
	private ArrayList<ConexionEstado> poolDeConexiones =null;
	
	/**
	 * Constructor for trivial connections
	 * 
	 *
	 * @param url Connecton URL
	 * @param driver String with the name of the driver in jdbc
	 * @param nConn Number of connections to the database (initially of inactive state)
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public PoolConexion(String url, String driver, int nConn) throws ClassNotFoundException, SQLException{
		
		// Every connection starts inactive, so all nConn entries count as available.
		conexionesDisponibles =  nConn;
		// vector de referencia a las conexiones
		poolDeConexiones = new ArrayList<ConexionEstado>(nConn);

		// cargado o instalado del driver a utilizar
		// se realiza de un uso 
		Class.forName(driver);
		
		// se crean las conexiones iniciales
		for (int i = 0; i < nConn; i++)
			poolDeConexiones.add(i, new ConexionEstado(i,url,false));
	}

	/**
	 * Constructor for connection with security parameters
	 * 
	 * @param url connecton URL
	 * @param driver String with the name of the driver in jdbc
	 * @param username user name in the database
	 * @param password user password in the database
	 * @param nConn Number of connections to the database (initially of inactive state)
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public PoolConexion(String url,String username,String password, String driver, int nConn) throws ClassNotFoundException, SQLException{

		conexionesDisponibles =  nConn;
		// vector de referencia a las conexiones
		poolDeConexiones = new ArrayList<ConexionEstado>(nConn);
		// cargado o instalado del driver a utilizar
		// se realiza de un uso 
		Class.forName(driver);

		// se crean las conexiones iniciales
		for (int i = 0; i < nConn; i++)
			poolDeConexiones.add(i, new ConexionEstado(i,url,username,password,false));
	}
	
	/**
	 * Constructor for null connection (is assigned later when activated through the obtain connection
	 * 
	 * @param driver String with the name of the driver in jdbc
	 * @param nConn Number of connections to the database (initially of inactive state)
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public PoolConexion(String driver, int nConn) throws ClassNotFoundException, SQLException{
		
		// Only the driver is loaded; no connection is opened here. The list starts empty, so no
		// entry is available yet and obtenerConexion adds each one with its connection.
		conexionesDisponibles =  0;
		// vector de referencia a las conexiones
		poolDeConexiones = new ArrayList<ConexionEstado>(nConn);

	
		// cargado o instalado del driver a utilizar
		// se realiza de un uso 
		Class.forName(driver);
	
	}
		
		
	
	/**
	 * This method returns the number of available connections
	 * 
	 * @return Number of available connections
	 */
	
	public int obtenerConexionesDisponibles(){
		return conexionesDisponibles;
	}
	
	/**
	 * This method returns the collection of available connections
	 * 
	 * @return Collection of available connections
	 */
	public ArrayList<ConexionEstado> obtenerPoolDeConexiones(){
		// Returns the live list, so changes made through it change the pool itself.
		return poolDeConexiones;
	}


	/**
	 *  Methods to change the number of connections 
	 * @param n New number of available connections
	 */
	public void cambiarNumeroConexiones(int n){
		// Sets the counter only; the list is not resized.
		conexionesDisponibles = n;
	}
	
	/**
	 *  methods to change the pool of connections
	 * @param p New list with pool connections
	 */
	public void cambiarPoolDeConexiones(ArrayList<ConexionEstado> p){
		poolDeConexiones = p;
	}


	/**
	 * Access method in the system to obtain a connection if it is available (the technique is first come, first served in favor of the connections)
	 * @param url Connetion URL
	 * @return Available connetion
	 * @throws SQLException
	 */
	public ConexionEstado obtenerConexion(String url) throws SQLException{
		// Used as both the new entry's id and its position, keeping ids equal to list indexes.
		int indice = poolDeConexiones.size();
		// With no free entry the pool grows by one, already marked active, and the counter stays
		// at zero.
		if (conexionesDisponibles == 0) {		
			poolDeConexiones.add(new ConexionEstado(indice,url,false));
			poolDeConexiones.get(indice).cambiarEstado(true);
			return (poolDeConexiones.get(indice));		
		}
		else {
			// recupera el índice asociado a la conexión disponible 
			int j = 0;
			// First-fit scan from position 0. It relies on a nonzero counter meaning some entry is
			// still inactive.
			while (poolDeConexiones.get(j).obtenerEstado())
				++j;	
			poolDeConexiones.get(j).cambiarEstado(true);
			--conexionesDisponibles;
			// Every checkout opens a new physical connection to url; the previous one is closed
			// first, since an entry not yet checked out still holds the constructor's connection.
			poolDeConexiones.get(j).cerrarConexion();
			poolDeConexiones.get(j).cambiarConexion(url);
			return (poolDeConexiones.get(j));
			
		}
		
	}

	/**
	 * this method makes a connection available
	 * 
	 * @param position Position of connection in the connection pool that is to be made available
	 * @throws SQLException
	 */
	public void liberarConexion(int position) throws SQLException{
		// The position is the list index. The connection is closed before the entry is marked free
		// again.
		poolDeConexiones.get(position).cerrarConexion();
		poolDeConexiones.get(position).cambiarEstado(false);
		++conexionesDisponibles;
	}
	
	/**
	 * Destroy connection pool
	 * 
	 * @throws SQLException
	 */
	public void destruir() throws SQLException{
		// Closes every entry, including ones liberarConexion already closed. The counter is not
		// reset after the list is cleared.
		for (int j=0; j<poolDeConexiones.size();j++)
		{
			Connection cn = poolDeConexiones.get(j).obtenerConexion();
			cn.close();
		}
		poolDeConexiones.clear();
	}
}
