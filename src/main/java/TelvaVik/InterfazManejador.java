/*
 * Declares the database-side operations behind the catalogue and evaluator: start and stop,
 * inserts and deletes of fuzzy terms, tables, views, assertions and procedural objects, user
 * lookup and upkeep, running queries and DML statements, and Julian date calculations. Every
 * method declares SQLException, so a DBMSException fits through any of them; term readers also
 * declare ParseException. CatalogoDifuso forwards one call per operation, wraps the SQLException,
 * and calls destruirManejador when the catalogue is destroyed.
 */
package TelvaVik;

import Analizador.ParseException;

import Despachador.ConjuntoResultado;

import CyviLia.Asercion;
import CyviLia.ComparadorDifuso;
import CyviLia.ConectorDifuso;
import CyviLia.CuantificadorDifuso;
import CyviLia.ModificadorDifuso;
import CyviLia.PredicadoDifuso;
import CyviLia.TAD;
import CyviLia.Tabla;
import CyviLia.TerminoDifuso;
import CyviLia.Vista;

import TorleRen.ClausulaSelect;
import TorleRen.Consulta;
import TorleRen.ConsultaCase;
import TorleRen.Delete;
import TorleRen.Insert;
import TorleRen.RelacionIDB;
import TorleRen.Update;

import ZalteFen.BloqueBasico;
import ZalteFen.CabeceraPaquete;
import ZalteFen.CuerpoPaquete;
import ZalteFen.Disparador;
import ZalteFen.Funcion;
import ZalteFen.Subprograma;

import Usuario.Usuario;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface InterfazManejador 
{
	/**
	 * Also declares ClassNotFoundException, which CatalogoDifuso.iniciarCatalogoDifuso repeats in
	 * its own signature without calling this method.
	 */
	void iniciarManejador() throws ClassNotFoundException, SQLException;
	
	void destruirManejador() throws SQLException;
	
	/**
	 * Takes an owner alongside the term name, unlike buscarTerminoDifuso, which looks up by name
	 * alone.
	 */
	public boolean existeTerminoDifuso(String termino,String propietario)throws SQLException;
	
	public int insertarTabla(Tabla tabla)throws SQLException;
	
	public int insertarPredicadoDifuso(PredicadoDifuso predicado)throws SQLException;
	
	public int insertarCuantificador(CuantificadorDifuso cuantificador)throws SQLException;
	
	public int insertarComparador(ComparadorDifuso comparador)throws SQLException;
	
	public int insertarConector(ConectorDifuso conector)throws SQLException;
	
	public int insertarModificador(ModificadorDifuso modificador)throws SQLException;

	public int insertarCheckDifusoTabla(Tabla tabla)throws SQLException;
	
	public int insertarBloqueBasico(BloqueBasico bloque)throws SQLException;

	public int insertarDisparador(Disparador dispardor)throws SQLException;
	
	public int insertarFuncion(Funcion funcion)throws SQLException;
	
	public int insertarCabeceraPaquete(CabeceraPaquete cabacera)throws SQLException;
	
	public int insertarCuerpoPaquete(CuerpoPaquete cuerpo)throws SQLException;
	
	public int insertarTAD(TAD tad)throws SQLException;

	/**
	 * insertarAsercion and insertarAsercionDifusa share one parameter type; CatalogoDifuso calls
	 * only the fuzzy one.
	 */
	public int insertarAsercion(Asercion defAsercion)throws SQLException;
	
	public int insertarAsercionDifusa(Asercion defAsercion)throws SQLException;
	
	public int insertarVistaDifusa(Vista vistaExtendida)throws SQLException;
	
	public Usuario buscarUsuarioCatalogo(String login, String bd, String Password)throws SQLException;
	
	public TerminoDifuso buscarTerminoDifuso(String nombreTermino) throws SQLException, ParseException;

	
	public ConjuntoResultado ejecutarConsulta(Consulta consulta)throws SQLException;

	/**
	 * guardarUsuario, eliminarUsuario and modificarUsuario take no user, so the target user comes
	 * from outside the call.
	 */
	public boolean guardarUsuario()throws SQLException;
	
	public int eliminarPredicado(String nombre)throws SQLException;
	
	public int eliminarModificador(String nombre)throws SQLException;
	
	public int eliminarConector(String nombre)throws SQLException;
	
	public int eliminarComparador(String nombre)throws SQLException;
	
	public int eliminarCuantificador(String nombre)throws SQLException;

	public int eliminarAsercion(String nombre)throws SQLException;

	/**
	 * Used by CatalogoDifuso for both plain and fuzzy table codes; eliminarVista likewise serves
	 * both view codes.
	 */
	public int eliminarTabla(String nombre)throws SQLException;

	public int eliminarVista(String nombre)throws SQLException;
	
	public int eliminarTAD(String Nombre)throws SQLException;
	
	public ArrayList<String> buscarGrupos() throws SQLException;
	
	public int ejecutarSentenciaUpdate(Update update)throws SQLException;
	
	public int ejecutarSentenciaDelete(Delete delete)throws SQLException;
	
	public int ejecutarSentenciaInsert(Insert insert)throws SQLException;
	
	/**
	 * Takes a whole list of Insert statements and returns one int for the batch.
	 */
	public int ejecutarMultyiplesSentenciasInsert(ArrayList<Insert> sentencias)throws SQLException;	
	
	/**
	 * Takes a name plus a short Tipo, unlike the term deletes above, which use one method per
	 * kind.
	 */
	public int eliminarZalteFen(String nombre, short Tipo)throws SQLException;
	
	public int insertarProcedimiento(Subprograma subprograma)throws SQLException;
		
	/**
	 * Overloaded with a String fechaInicial version and a one-argument version. A short or a String
	 * argument selects different methods at compile time.
	 */
	public double ejecutarFechaJuliana(String fecha, short tipo)throws SQLException;
	
	public int insertarVista(Vista vista, ClausulaSelect select)throws SQLException;
	
	public double ejecutarFechaJuliana(String fecha)throws SQLException;
	
	public ConjuntoResultado ejecutarConsultaCaseDifuso(ConsultaCase consultaCase) throws SQLException;
	
	/**
	 * Views have only a form taking the caller's Statement, while dropTabla also has a form
	 * without one; the Statement form lets the drop run on a statement the caller already holds.
	 */
	public int dropVista(String nombreTermino, Statement sentencia)throws SQLException;
	
	public int dropTabla(String nombreTermino)throws SQLException;
	
	public int dropTablaSubConsulta(String nombre) throws SQLException;

	public int dropTabla(String nombreTermino, Statement sentencia) throws SQLException;
	
	public LinkedHashMap<String, TerminoDifuso> buscarTerminos() throws SQLException, ParseException;
	
	public LinkedHashMap<String, Usuario> buscarUsuarios()throws SQLException;
	
	public int eliminarUsuario()throws SQLException;
	
	public void modificarUsuario()throws SQLException;
	
	public ConjuntoResultado ejecutarIDB(RelacionIDB consulta)throws SQLException;

	/**
	 * Both parameters are String, with fechaFinal first and fechaInicial second, so swapped
	 * arguments still compile.
	 */
	double ejecutarFechaJuliana(String fechaFinal, String fechaInicial) throws SQLException;
	
	/**
	 * Runs the text of a catalogue script on the SQLfi connection and returns how many statements
	 * it ran.
	 */
	public int ejecutarScriptSQLfi(String script) throws SQLException;
}
