/*
 * Wraps an InterfazManejador as the fuzzy catalogue: most methods forward one call to the
 * manejador and rethrow any SQLException as a FuzzyCatalogueException carrying the same message
 * and the original as cause. The manejador field stays null until iniciarCatalogoDifuso stores
 * one, so that call must come before any insert, delete, lookup or user operation. A
 * ConvertirExpresion held in a static field serves traducirExpresion; each constructor call
 * replaces it and destruirCatalogoDifuso clears it, which affects every instance.
 * eliminarTerminoDifuso maps a numeric term type onto the matching delete call.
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

import Traductor.ConvertirExpresion;

import Usuario.Usuario;

import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CatalogoDifuso implements InterfazCatalogoDifuso
{
	/**
	 * Type codes compared with EliminarCyviLia.getTipo() in eliminarTerminoDifuso. They run 1 to
	 * 11 without gaps.
	 */
	private static final int PREDICADO = 1;
	private static final int MODIFICADOR = 2;
	private static final int CONECTOR = 3;
	private static final int COMPARADOR = 4;
	private static final int CUANTIFICADOR = 5;
	private static final int ASERCION = 6;
	private static final int TABLA = 7;
	private static final int VISTA = 8;
	private static final int TAD = 9;
	private static final int TABLA_DIFUSA = 10;
	private static final int VISTA_DIFUSA = 11;
	/**
	 * Set only by iniciarCatalogoDifuso and cleared by destruirCatalogoDifuso; every delegating
	 * method dereferences it without a null check.
	 */
	private InterfazManejador manejador;
	/**
	 * Static, so one translator is shared by all instances, and the newest constructor call
	 * decides which object it is.
	 */
	private static ConvertirExpresion traductor=null;
	
	
	/**
	 * Logs creation in Spanish when the language setting is es and in English when it is en,
	 * compared ignoring case; any other setting logs nothing, but the translator is still created.
	 */
	public CatalogoDifuso()
	{
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)  
			SQLfiUtility.imprimirMensaje("Instancia " + VariablesAmbiente.MODULE_CATALOGUE_NAME + " creado.", true, false);
		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)  
			SQLfiUtility.imprimirMensaje("Instance " + VariablesAmbiente.MODULE_CATALOGUE_NAME + " created.", true, false);
		traductor=new ConvertirExpresion();
		
	}
	
	/**
	 * Releases the manejador first, then drops the shared translator. Any Throwable is swallowed,
	 * so callers get no signal of failure; if destruirManejador throws, the assignments after it
	 * are skipped and both references stay set.
	 */
	public void destruirCatalogoDifuso()
	{
		try
		{
			if(manejador!=null)
			{
				manejador.destruirManejador();
				manejador=null;
			}
			if(traductor!=null)
				traductor=null;
		}
		catch(Throwable t)
		{
			
		}
	}
	/**
	 * Forwards to insertarPredicadoDifuso and returns the manejador's int unchanged; each insert
	 * method below follows the same wrap-and-rethrow pattern.
	 */
	public int insertarPredicado(PredicadoDifuso predicadoDifuso)throws FuzzyCatalogueException
	{
		try 
		{
			return manejador.insertarPredicadoDifuso(predicadoDifuso);
		}
		catch(SQLException e)
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}
	
	public int insertarModificador(ModificadorDifuso difuso)throws FuzzyCatalogueException
	{
		try 
		{
			return manejador.insertarModificador(difuso);
		} 
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}
	
	public int insertarCuantificador(CuantificadorDifuso cuantificadorDifuso)throws FuzzyCatalogueException
	{
		int resultado;
		
		try 
		{
			resultado= manejador.insertarCuantificador(cuantificadorDifuso);
		} 
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
		
		return resultado;
	}
	
	public int insertarConector(ConectorDifuso conectorDifuso)throws FuzzyCatalogueException
	{
		try 
		{
			return manejador.insertarConector(conectorDifuso);
		} 
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}
	
	public int insertarComparador(ComparadorDifuso comparadorDifuso)throws FuzzyCatalogueException
	{
		int resultado;
		
		try 
		{
			resultado = manejador.insertarComparador(comparadorDifuso);
		} 
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
		
		return resultado;
	}
	
	/**
	 * Calls insertarCheckDifusoTabla rather than insertarTabla; the plain table insert is not
	 * reached from this class.
	 */
	public int insertarCheckDifusoTabla(Tabla deftabla)throws FuzzyCatalogueException
	{
		try 
		{
			return manejador.insertarCheckDifusoTabla(deftabla);
		} 
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}
	
	/**
	 * Routes to insertarAsercionDifusa, not to the manejador's plain insertarAsercion, so
	 * assertions stored through the catalogue take the fuzzy path.
	 */
	public int insertarDefAsercion(Asercion defasercion)throws FuzzyCatalogueException
	{
		try 
		{
			return manejador.insertarAsercionDifusa(defasercion);
		} 
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}
	
	public int insertarVistaDifusa(Vista vistaExtendida)throws FuzzyCatalogueException
	{
		try 
		{
			return manejador.insertarVistaDifusa(vistaExtendida);
		} 
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}
	
			
	/**
	 * Takes no user argument, so which user is removed is decided inside the manejador; the same
	 * holds for guardarUsuario and modificarUsuario.
	 */
	public int eliminarUsuario()throws FuzzyCatalogueException
	{
		try
		{
			return manejador.eliminarUsuario();
		}
		catch(SQLException e)
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}
	
	/**
	 * Dispatches on getTipo() to one manejador delete and returns that call's int. Table and fuzzy
	 * table share eliminarTabla, and view and fuzzy view share eliminarVista. A code outside 1 to
	 * 11 matches no case, so nothing is deleted and 0 is returned; for example getTipo() 8 calls
	 * eliminarVista with the term's name, while 12 returns 0 with no database call.
	 */
	public int eliminarTerminoDifuso(EliminarCyviLia eliminarTermino)throws FuzzyCatalogueException
	{
		// Default return for codes the switch does not match.
		int resultado = 0;
		
		try
		{
			switch (eliminarTermino.getTipo())
			{
			case PREDICADO: resultado=manejador.eliminarPredicado(eliminarTermino.getNombreTermino());
							break;
			
			case MODIFICADOR: resultado=manejador.eliminarModificador(eliminarTermino.getNombreTermino());
							  break;
			
			case CONECTOR: resultado=manejador.eliminarConector(eliminarTermino.getNombreTermino());
			               break;
			
			case COMPARADOR: resultado=manejador.eliminarComparador(eliminarTermino.getNombreTermino());
							 break;
			
			case CUANTIFICADOR: resultado=manejador.eliminarCuantificador(eliminarTermino.getNombreTermino());
								break;
			
			case ASERCION: resultado=manejador.eliminarAsercion(eliminarTermino.getNombreTermino());
						   break;
		
			case TAD: resultado=manejador.eliminarTAD(eliminarTermino.getNombreTermino());
					  break;
	
			case VISTA_DIFUSA: resultado=manejador.eliminarVista(eliminarTermino.getNombreTermino());
					 		   break;
						
			case VISTA: resultado=manejador.eliminarVista(eliminarTermino.getNombreTermino());
						break;
					
			case TABLA_DIFUSA: resultado=manejador.eliminarTabla(eliminarTermino.getNombreTermino());
							   break;
							
			case TABLA: resultado=manejador.eliminarTabla(eliminarTermino.getNombreTermino());
						break;
			}
								
		}
		catch (SQLException e)
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
		 
		return resultado;
	}
	
	/**
	 * Only stores the reference and does no other work, even though the signature declares
	 * FuzzyCatalogueException and ClassNotFoundException.
	 */
	public void iniciarCatalogoDifuso(InterfazManejador manejador)throws FuzzyCatalogueException, ClassNotFoundException
	{
		this.manejador=manejador;
	}
	
	public Usuario buscarUsuario(String login, String bd, String Password)throws FuzzyCatalogueException
	{
		try
		{
			return manejador.buscarUsuarioCatalogo(login,bd, Password);
		}
		catch (SQLException e)
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}
	
	/**
	 * A ParseException from buscarTerminoDifuso passes through unwrapped; only SQLException is
	 * converted.
	 */
	public TerminoDifuso obtenerTerminoDifuso(String termino)throws FuzzyCatalogueException, ParseException
	{
		try
		{
			return manejador.buscarTerminoDifuso(termino);
		}
		catch (SQLException e)
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}
	public boolean guardarUsuario() throws FuzzyCatalogueException 
	{
		try
		{
			return manejador.guardarUsuario();
		}
		catch (SQLException e)
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
		
	}
	
	public ArrayList<String> buscarGrupos()throws FuzzyCatalogueException
	{
		try 
		{
			return manejador.buscarGrupos();
		}
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
		
		
	}

	
	public LinkedHashMap<String, TerminoDifuso> buscarTerminos() throws FuzzyCatalogueException, ParseException 
	{
		try
		{
			return manejador.buscarTerminos();
		} 
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}

	
	
	public LinkedHashMap<String, Usuario> buscarUsuarios() throws FuzzyCatalogueException
	{
		try
		{
			return manejador.buscarUsuarios();
		} 
		catch (SQLException e) 
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
	}

	
	public void modificarUsuario()throws FuzzyCatalogueException
	{
		try 
		{
			manejador.modificarUsuario();
		}
		catch (SQLException e)
		{
			throw new FuzzyCatalogueException(e.getMessage(), e);
		}
 		
	}
	
	/**
	 * Relies on the static traductor, so it works only after some constructor has run and before
	 * destruirCatalogoDifuso clears the field; it calls traducirFecha and does not touch the
	 * manejador.
	 */
	public Expresion traducirExpresion(Expresion expresion)
	{
		return traductor.traducirFecha(expresion);

	}

	

	
}
