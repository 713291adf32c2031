package Despachador;

import Evaluador.InterfazEvaluador;

import TelvaVik.InterfazManejador;

import DralaDex.FuzzyCatalogueException;
import DralaDex.InterfazCatalogoDifuso;

import Traductor.InterfazTraductor;

import Usuario.Usuario;

import Utilidades.ExcepcionSQLfi;
import Utilidades.ImprimirObjetoDifuso;

import java.sql.SQLException;
import java.text.DecimalFormat;

/**
 * The dispatcher module. Servidor calls iniciarSQLfi after the other modules are started, and no
 * other method should run before that.
 */
public interface InterfazSQLfi {
	
	/**
	 * Inicializa el objeto de Despachador.
	 * 
	 * @param manejador
	 * @param catalogo
	 * @param traductor
	 * @param evaluador
	 */
	public void iniciarSQLfi(InterfazManejador manejador, InterfazCatalogoDifuso catalogo, InterfazTraductor traductor, InterfazEvaluador evaluador);
	
	/**
	 * Conecta los Usuarios a traves de la interfaz de Control del Manejador.
	 * 
	 * @throws SQLException
	 * @throws FuzzyCatalogueException
	 */
	public short conectarUsuario() throws SQLException, FuzzyCatalogueException;
	
	/**
	 * Conecta los usuarios a traves de la interfaz del Catalogo Difuso.
	 * 
	 * @throws SQLException
	 * @throws FuzzyCatalogueException
	 */
	public short conectarUsuarioSQLfi() throws SQLException, FuzzyCatalogueException;
	
	/**
	 * Desconecta los usuarios a traves de la interfaz de Control del Manejador.
	 */
	public void desconectarUsuario();
	
	/**
	 * Desconecta los usuarios a traves de la interfaz del Catalogo Difuso.
	 */
	public void desconectarUsuarioSQLfi();
	
	/**
	 * Obtiene el usuario a traves de la interfaz de Control del Manejador.
	 * 
	 * @param nombreLogin
	 * @param bd
	 * @return
	 */
	public Usuario obtenerUsuario(String nombreLogin, String bd);
	
	/**
	 * Obtiene el usuario a traves de la interfaz del Catalogo Difuso.
	 * 
	 * @param nombreLogin
	 * @param bd
	 * @return
	 */
	public Usuario obtenerUsuarioSQLfi(String nombreLogin, String bd);
	
	/**
	 * Procesa la instruccion SQLfi.
	 * 
	 * @param SQLfiSentencia
	 * @throws SQLException
	 * @throws ExcepcionSQLfi
	 * @throws Exception
	 * 
	 * @return ObjetoSQLfi
	 */
	public ObjetoSQLfi procesarInstruccion(String SQLfiSentencia) throws SQLException, 
		                ExcepcionSQLfi, Exception;
	
	/**
	 * Muestra la respuesta por consola
	 * @param object
	 * @param printer
	 * @param df
	 * 
	 * @return String
	 */
	public String mostrarRespuesta(ObjetoSQLfi object, ImprimirObjetoDifuso printer, DecimalFormat df);	
}
