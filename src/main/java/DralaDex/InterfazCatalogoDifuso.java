/*
 * Declares the catalogue contract that CatalogoDifuso implements: lifecycle calls, inserts of
 * fuzzy terms and of table, view and assertion definitions, deletes, lookups of terms and users,
 * and expression translation. Failures surface as FuzzyCatalogueException, with ParseException
 * also allowed where terms are read back. iniciarCatalogoDifuso supplies the InterfazManejador
 * that the shown implementation needs before any other call.
 */
package DralaDex;

import Analizador.ParseException;

import TelvaVik.InterfazManejador;

import CyviLia.Asercion;
import CyviLia.ComparadorDifuso;
import CyviLia.ConectorDifuso;
import CyviLia.CuantificadorDifuso;
import CyviLia.EliminarCyviLia;
import CyviLia.ModificadorDifuso;
import CyviLia.PredicadoDifuso;
import CyviLia.Tabla;
import CyviLia.TerminoDifuso;
import CyviLia.Vista;

import GaldaZa.Expresion;

import Usuario.Usuario;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract interface InterfazCatalogoDifuso
{
	public void iniciarCatalogoDifuso(InterfazManejador manejador)throws FuzzyCatalogueException, ClassNotFoundException;
	
	public void destruirCatalogoDifuso();

	
	public TerminoDifuso obtenerTerminoDifuso(String termino)throws FuzzyCatalogueException, ParseException;
	
	
	public int insertarDefAsercion(Asercion defasercion)throws FuzzyCatalogueException;
	
	public int insertarCheckDifusoTabla(Tabla tabla)throws FuzzyCatalogueException;
	public int insertarVistaDifusa(Vista vistaExtendida)throws FuzzyCatalogueException;
	
	public int insertarPredicado(PredicadoDifuso predicadoDifuso)throws FuzzyCatalogueException;
	
	public int insertarCuantificador(CuantificadorDifuso cuantificadorDifuso)throws FuzzyCatalogueException;
	
	public int insertarComparador(ComparadorDifuso comparadorDifuso)throws FuzzyCatalogueException;
	
	public int insertarConector(ConectorDifuso conectorDifuso)throws FuzzyCatalogueException;
	
	public int insertarModificador(ModificadorDifuso difuso)throws FuzzyCatalogueException;
	
	
	public Usuario buscarUsuario(String login, String bd, String Password) throws FuzzyCatalogueException;
	
	public boolean guardarUsuario()throws FuzzyCatalogueException;
	
	/**
	 * The EliminarCyviLia argument carries both the term name and a numeric type that picks which
	 * kind of object is removed.
	 */
	public int eliminarTerminoDifuso(EliminarCyviLia eliminarTermino)throws FuzzyCatalogueException;
	
	public ArrayList<String> buscarGrupos()throws FuzzyCatalogueException;
	
	public LinkedHashMap<String, TerminoDifuso> buscarTerminos() throws FuzzyCatalogueException, ParseException;
	
	/**
	 * Declares ParseException, which CatalogoDifuso's implementation omits; callers going through
	 * this interface must still handle it.
	 */
	public LinkedHashMap<String, Usuario> buscarUsuarios()throws FuzzyCatalogueException, ParseException;
	
	public int eliminarUsuario()throws FuzzyCatalogueException;
	
	public void modificarUsuario()throws FuzzyCatalogueException;
	
	/**
	 * Declares no checked exception, so translation problems can only escape as unchecked ones.
	 */
	public Expresion traducirExpresion(Expresion expresion);



}
