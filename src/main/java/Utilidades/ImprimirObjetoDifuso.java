/*
 * Builds readable Spanish or English text for fuzzy terms, table and view descriptions,
 * assertions, queries and IDB relations. ObtenerString(TerminoDifuso) tests the runtime type in a
 * fixed order and appends labelled fields for the first type that matches. It hands conditions,
 * expressions and queries to one ConvertirExpresion, and it formats domains and fuzzy sets through
 * two private helpers. Those helpers share two static bounds: the domain helper records a numeric
 * domain's limits and the set helper reads them, so within one call the domain must be formatted
 * before the set. The language comes from VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE, compared
 * case-insensitively with "es" and "en", and any text guarded by that test is left out for other
 * values.
 */
package Utilidades;

import CyviLia.Asercion;
import CyviLia.ComparadorDifusoConjunto;
import CyviLia.ComparadorDifusoRelacion;
import CyviLia.ConectorDifuso;
import CyviLia.CuantificadorDifuso;
import CyviLia.DescTabla;
import CyviLia.DescVista;
import CyviLia.ModificadorNorma;
import CyviLia.ModificadorPotencia;
import CyviLia.ModificadorTraslacion;
import CyviLia.PredicadoDifusoCondicion;
import CyviLia.PredicadoDifusoConjunto;
import CyviLia.RestriccionCheck;
import CyviLia.TerminoDifuso;
import CyviLia.TerminoDifusoExiste;

import TorleRen.CalibracionCualitativa;
import TorleRen.Consulta;
import TorleRen.TorleRen;
import TorleRen.ReglaIDB;
import TorleRen.RelacionIDB;
import TorleRen.Subconsulta;

import GaldaZa.ConjuntoDifuso;
import GaldaZa.ConjuntoDifusoExpresion;
import GaldaZa.ConjuntoDifusoExtension;
import GaldaZa.ConjuntoDifusoExtensionEscalar;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Dominio;
import GaldaZa.DominioEscalar;
import GaldaZa.DominioFecha;
import GaldaZa.DominioHora;
import GaldaZa.DominioNumerico;
import GaldaZa.DominioTupla;
import GaldaZa.ElemExtEscalar;
import GaldaZa.ElemExtNum;
import GaldaZa.ElementoExtension;
import GaldaZa.ParOrdenado;
import GaldaZa.ParOrdenadoEscalar;
import GaldaZa.ParOrdenadoNumerico;
import GaldaZa.RelacionDifusa;

import Traductor.ConvertirExpresion;

import conf.VariablesAmbiente;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Each instance owns one converter, but the domain bounds are static fields, so every instance and
 * every call read and write the same pair.
 */
public class ImprimirObjetoDifuso
{
	/**
	 * Bounds of the numeric domain of the term being formatted, set by obtenerStringDominio and
	 * read by obtenerStringConjunto to decide which trapezoid edges print as infinite. ObtenerString
	 * resets them to NaN, so a set without a numeric domain (a quantifier, a date domain) prints
	 * its stored values.
	 */
	private static double DOMINIO_INFERIOR;
	private static double DOMINIO_SUPERIOR;
	
	/**
	 * The one translator behind every condition, fuzzy expression, subquery, IDB relation and
	 * whole query this class prints. It is built in the constructor and reused by every formatting
	 * method.
	 */
	private ConvertirExpresion conv = null;
		
	/**
	 * Codes that TerminoDifusoExiste.getTipo() can return for a term that is already present. Each
	 * code here has a partner in the series below that is exactly 100 higher and stands for the
	 * same kind of term. A code in neither series matches no case in the switch, and the result is
	 * then only the leading newline.
	 */
	private static final int PREDICADO_DIFUSO_EXISTE				= 500;
	private static final int MODIFICADOR_DIFUSO_EXISTE			= 501;
	private static final int CONECTOR_DIFUSO_EXISTE					= 502;
	private static final int COMPARADOR_DIFUSO_EXISTE				= 503;
	private static final int CUANTIFICADOR_DIFUSO_EXISTE			= 504;
	private static final int CHECK_DIFUSO_EXISTE					= 505;
	private static final int VISTA_DIFUSA_EXISTE					= 506;
	private static final int ASERCION_DIFUSA_EXISTE 				= 507;
	
	/**
	 * Codes for a term that is absent. The CHECK_DIFUSO codes are reported as a fuzzy table, and
	 * the VISTA_DIFUSA codes as a fuzzy view or IDB.
	 */
	private static final int PREDICADO_DIFUSO_NO_EXISTE				= 600;
	private static final int MODIFICADOR_DIFUSO_NO_EXISTE			= 601;
	private static final int CONECTOR_DIFUSO_NO_EXISTE				= 602;
	private static final int COMPARADOR_DIFUSO_NO_EXISTE			= 603;
	private static final int CUANTIFICADOR_DIFUSO_NO_EXISTE			= 604;
	private static final int CHECK_DIFUSO_NO_EXISTE					= 605;
	private static final int VISTA_DIFUSA_NO_EXISTE					= 606;
	private static final int ASERCION_DIFUSA_NO_EXISTE 				= 607;	
	
	public ImprimirObjetoDifuso()
	{
		// Every branch that prints a condition, an expression or a query goes through this object,
		// so it must exist before any ObtenerString call.
		this.conv = new ConvertirExpresion();
	}
	
	/**
	 * Obtiene el texto correspondiente al objeto especificado.
	 *
	 */
	
	public String ObtenerString(TerminoDifuso objeto)
	{
		// Every result begins with a newline, even when no branch matches and nothing else is
		// appended.
		StringBuffer texto = new StringBuffer();
		texto.append("\n");
		// NaN compares unequal to every double, itself included. After this reset, no trapezoid
		// edge can equal a bound until obtenerStringDominio stores real bounds later in the same
		// call, so a numeric domain from an earlier call cannot change this output.
		DOMINIO_INFERIOR = DOMINIO_SUPERIOR = Double.NaN;
		
		// The instanceof tests run in order, and only the first matching type is formatted.
		if (objeto instanceof TerminoDifusoExiste) 
		{
			TerminoDifusoExiste terminoDifusoExiste = (TerminoDifusoExiste) objeto;
			String termino = terminoDifusoExiste.getId();
			int tipoTermino = terminoDifusoExiste.getTipo();
			
			// The message has the shape kind, quoted id, then "exists" or "does not exist". For
			// example, code 503 with id cerca and language en gives: Fuzzy Comparator "cerca"
			// already exists in DataBase.
			switch(tipoTermino)
			{
				case PREDICADO_DIFUSO_EXISTE:
					
					// compareToIgnoreCase also accepts values such as "ES" or "En". When the value
					// is neither language, this case appends nothing and the result stays a single
					// newline.
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Predicado Difuso ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" ya existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy Predicate ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" already exists in DataBase.");
					}
					break;
					
				case MODIFICADOR_DIFUSO_EXISTE:
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Modificador Difuso ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" ya existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy Modifier ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" already exists in DataBase.");
					}
					break;
					
				case CONECTOR_DIFUSO_EXISTE:
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Conector Difuso ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" ya existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy Connector ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" already exists in DataBase.");
					}
					break;
					
				case COMPARADOR_DIFUSO_EXISTE:
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Comparador Difuso ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" ya existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy Comparator ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" already exists in DataBase.");
					}
					break;
				
				case CUANTIFICADOR_DIFUSO_EXISTE:
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Cuantificador Difuso ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" ya existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy Quantifier ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" already exists in DataBase.");
					}
					break;
				
				// A check code is reported as a fuzzy table, not as a constraint.
				case CHECK_DIFUSO_EXISTE:
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Tabla Difusa ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" ya existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy Table ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" already exists in DataBase.");
					}
					break;
					
				case VISTA_DIFUSA_EXISTE:
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Vista Difusa o IDB ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" ya existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy View or IDB ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" already exists in DataBase.");
					}
					break;	
					
				case ASERCION_DIFUSA_EXISTE:
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Asercion ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" ya existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy Assertion ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" already exists in DataBase.");
					}
					break;		
				
				// The absent series mirrors the present series label for label. Only the closing
				// phrase changes.
				case PREDICADO_DIFUSO_NO_EXISTE:
						
						if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
						{
							texto.append("Predicado Difuso ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" no existe en la Base de Datos.");
						}
						else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
						{
							texto.append("Fuzzy Predicate ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" does not exists in DataBase.");
						}
						break;
				case MODIFICADOR_DIFUSO_NO_EXISTE:
						
						if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
						{
							texto.append("Modificador Difuso ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" no existe en la Base de Datos.");
						}
						else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
						{
							texto.append("Fuzzy Modifier ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" does not exists in DataBase.");
						}
						break;
				
				case CONECTOR_DIFUSO_NO_EXISTE:
						
						if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
						{
							texto.append("Conector Difuso ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" no existe en la Base de Datos.");
						}
						else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
						{
							texto.append("Fuzzy Connector ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" does not exists in DataBase.");
						}
						break;
				
				case COMPARADOR_DIFUSO_NO_EXISTE:
						
						if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
						{
							texto.append("Comparador Difuso ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" no existe en la Base de Datos.");
						}
						else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
						{
							texto.append("Fuzzy Comparator ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" does not exists in DataBase.");
						}
						break;		
						
				case CUANTIFICADOR_DIFUSO_NO_EXISTE:
						
						if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
						{
							texto.append("Cuantificador Difuso ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" no existe en la Base de Datos.");
						}
						else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
						{
							texto.append("Fuzzy Quantifier ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" does not exists in DataBase.");
						}
						break;			
					
				case CHECK_DIFUSO_NO_EXISTE:
						
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Tabla Difusa ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" no existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy Table ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" does not exists in DataBase.");
					}
					break;
				
				case VISTA_DIFUSA_NO_EXISTE:
						
						if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
						{
							texto.append("Vista Difusa o IDB ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" no existe en la Base de Datos.");
						}
						else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
						{
							texto.append("Fuzzy View or IDB ");
							texto.append("\"");
							texto.append(termino);
							texto.append("\"");
							texto.append(" does not exists in DataBase.");
						}
						break;
						
				case ASERCION_DIFUSA_NO_EXISTE:
					
					if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					{
						texto.append("Asercion Difusa ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" no existe en la Base de Datos.");
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					{
						texto.append("Fuzzy Assertion ");
						texto.append("\"");
						texto.append(termino);
						texto.append("\"");
						texto.append(" does not exists in DataBase.");
					}
					break;							
			}
		}
		else if (objeto instanceof PredicadoDifusoConjunto)
		{
			PredicadoDifusoConjunto predicado = null;
			
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Predicado Difuso Conjunto\n");
				texto.append("-------------------------\n\n");
				
				predicado = (PredicadoDifusoConjunto) objeto;
				
				texto.append("Nombre Termino: ");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Set Predicate\n");
				texto.append("-------------------\n\n");
				
				predicado = (PredicadoDifusoConjunto) objeto;
				
				texto.append("Term Name: ");
			}
			
			texto.append(predicado.getId());
			// The domain must come before the set. obtenerStringDominio stores a numeric domain's
			// bounds, and obtenerStringConjunto compares trapezoid edges against those bounds.
			// Swapping these two lines would make every edge print its stored value.
			texto.append(this.obtenerStringDominio(predicado.getDominio()));
			// For example, a domain 0..100 with the trapezoid (0, 0, 20, 40) prints INFINITO twice
			// for the left edges, then C and D as stored.
			texto.append(this.obtenerStringConjunto(predicado.getConjunto()));
		}
		else if  (objeto instanceof PredicadoDifusoCondicion)
		{
			PredicadoDifusoCondicion predicado = null;
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Predicado Difuso Condicion\n");
				texto.append("--------------------------\n\n");
				
				predicado = (PredicadoDifusoCondicion) objeto;
				
				texto.append("Nombre Termino: ");
				texto.append(predicado.getId());
				// A condition predicate prints a domain but no fuzzy set, so any bounds stored
				// here affect nothing in this branch.
				texto.append(this.obtenerStringDominio(predicado.getDominio()));
				
				texto.append("\nCondicion   : ");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Condition Predicate\n");
				texto.append("-------------------------\n\n");
				
				predicado = (PredicadoDifusoCondicion) objeto;
				
				texto.append("Term Name: ");
				texto.append(predicado.getId());
				texto.append(this.obtenerStringDominio(predicado.getDominio()));
				
				texto.append("\nCondition: ");
			}
			
			// The stored condition is turned back into text by the converter. The same routine
			// renders table checks and assertions.
			texto.append(this.conv.traducirCondicionBusqueda(predicado.getCondicion()));
		}
		else if (objeto instanceof ModificadorPotencia)
		{
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Modificador Difuso Potencia\n");
				texto.append("---------------------------\n\n");
				
				texto.append("Nombre  : ");
				texto.append(((ModificadorPotencia) objeto).getId());
				texto.append("\n");
				texto.append("Potencia: ");
				// The power value is appended directly with no formatting, so its text follows
				// StringBuffer.append for its type.
				texto.append(((ModificadorPotencia) objeto).getPotencia());
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Power Modifier\n");
				texto.append("--------------------\n\n");
				
				texto.append("Name : ");
				texto.append(((ModificadorPotencia) objeto).getId());
				texto.append("\n");
				texto.append("Power: ");
				texto.append(((ModificadorPotencia) objeto).getPotencia());
			}
		}
		else if (objeto instanceof ModificadorTraslacion)
		{
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Modificador Difuso Traslacion\n");
				texto.append("-----------------------------\n\n");
				
				texto.append("Nombre Termino: ");
				texto.append(((ModificadorTraslacion) objeto).getId());
				texto.append("\n");							
				texto.append("Traslacion    : " + ((ModificadorTraslacion) objeto).getTraslacion());
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Traslation Modifier\n");
				texto.append("-------------------------\n\n");
				
				texto.append("Term Name  : ");
				texto.append(((ModificadorTraslacion) objeto).getId());
				texto.append("\n");							
				texto.append("Translation: " + ((ModificadorTraslacion) objeto).getTraslacion());
			}
		}
		else if (objeto instanceof ModificadorNorma)
		{			
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Modificador Difuso Norma\n");
				texto.append("------------------------\n\n");
				
				texto.append("Nombre Termino  : ");
				texto.append(((ModificadorNorma) objeto).getId());
				texto.append("\n");							
				texto.append("Norma Triangular: ");
				// The triangular norm is stored as a fuzzy expression and printed through
				// expresionDifusaCadena, the routine that also renders connector expressions.
				texto.append(this.conv.expresionDifusaCadena(((ModificadorNorma) objeto).getNorma()));
				texto.append("\n");		
				texto.append("Potencia        : ");
				texto.append(((ModificadorNorma) objeto).getPotencia());
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Norm Modifier\n");
				texto.append("-------------------\n\n");
				
				texto.append("Term Name      : ");
				texto.append(((ModificadorNorma) objeto).getId());
				texto.append("\n");							
				texto.append("Triangular Norm: ");
				texto.append(this.conv.expresionDifusaCadena(((ModificadorNorma) objeto).getNorma()));
				texto.append("\n");		
				texto.append("Power          : ");
				texto.append(((ModificadorNorma) objeto).getPotencia());
			}
		}
		else if (objeto instanceof ConectorDifuso)
		{
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Conector Difuso\n");
				texto.append("---------------\n\n");
				
				texto.append("Nombre Termino: ");
				texto.append(((ConectorDifuso) objeto).getId());
				texto.append("\n");							
				texto.append("Expresion     : ");
				// The connector is shown only through its expression text, with no domain or set.
				texto.append(this.conv.expresionDifusaCadena(((ConectorDifuso) objeto).getExpresion()));
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Connector\n");
				texto.append("---------------\n\n");
				
				texto.append("Term Name : ");
				texto.append(((ConectorDifuso) objeto).getId());
				texto.append("\n");							
				texto.append("Expression: ");
				texto.append(this.conv.expresionDifusaCadena(((ConectorDifuso) objeto).getExpresion()));
			}
		}
		else if (objeto instanceof CuantificadorDifuso)
		{
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Cuantificador Difuso\n");
				texto.append("--------------------\n\n");
				
				texto.append("Nombre Termino    : ");
				texto.append(((CuantificadorDifuso) objeto).getId());
				texto.append("\n");							
				texto.append("Tipo Cuantificador: ");
				
				// Type 0 prints ABSOLUTO. Every other value, not just 1, prints RELATIVO.
				if (((CuantificadorDifuso) objeto).getTipo() == 0)
					texto.append("ABSOLUTO");
				else 
					texto.append("RELATIVO");
								
				// No domain is formatted for a quantifier, so its trapezoid prints as stored.
				texto.append(this.obtenerStringConjunto(((CuantificadorDifuso) objeto).getTrapezoide()));
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Quantifier\n");
				texto.append("----------------\n\n");
				
				texto.append("Term Name      : ");
				texto.append(((CuantificadorDifuso) objeto).getId());
				texto.append("\n");							
				texto.append("Quantifier Type: ");
				
				if (((CuantificadorDifuso) objeto).getTipo() == 0)
					texto.append("ABSOLUTE");
				else 
					texto.append("RELATIVE");
								
				// The English branch prints the same trapezoid as the Spanish one. Only the labels
				// before it differ.
				texto.append(this.obtenerStringConjunto(((CuantificadorDifuso) objeto).getTrapezoide()));
			}
		}
		else if (objeto instanceof ComparadorDifusoConjunto)
		{
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Comparador Difuso Conjunto\n");
				texto.append("--------------------------\n\n");
				
				texto.append("Nombre Termino : ");
				texto.append(((ComparadorDifusoConjunto) objeto).getId());
				texto.append("\n");							
				
				// Type 0 is the difference form (X - Y). Any other value prints the ratio form (X
				// / Y).
				if (((ComparadorDifusoConjunto) objeto).getTipo() == 0)
					texto.append("Tipo Comparador: (X - Y)");
				else
					texto.append("Tipo Comparador: (X / Y)");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Set Comparator\n");
				texto.append("--------------------\n\n");
				
				texto.append("Term Name      : ");
				texto.append(((ComparadorDifusoConjunto) objeto).getId());
				texto.append("\n");							
				
				if (((ComparadorDifusoConjunto) objeto).getTipo() == 0)
					texto.append("Comparator Type: (X - Y)");
				else
					texto.append("Comparator Type     : (X / Y)");
			}
			
			// The domain comes before the set here too, so a comparator's trapezoid on a numeric
			// domain can print INFINITO edges.
			texto.append(this.obtenerStringDominio(((ComparadorDifusoConjunto) objeto).getDominio()));
			texto.append(this.obtenerStringConjunto(((ComparadorDifusoConjunto) objeto).getConjunto()));
		}
		else if (objeto instanceof ComparadorDifusoRelacion)
		{
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Comparador Difuso Relacion\n");
				texto.append("--------------------------\n\n");
				
				texto.append("Nombre Termino : ");
				texto.append(((ComparadorDifusoRelacion) objeto).getId());
				texto.append("\n");							
				texto.append("Tipo Comparador: (X, Y)");
				
				// The domain is appended inside each language branch, before the relation's
				// opening brace.
				texto.append(this.obtenerStringDominio(((ComparadorDifusoRelacion) objeto).getDominio()));
								
				texto.append("\n");
				texto.append("Relacion : {");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Relation Comparator\n");
				texto.append("-------------------------\n\n");
				
				texto.append("Term Name: ");
				texto.append(((ComparadorDifusoRelacion) objeto).getId());
				texto.append("\n");							
				texto.append("Type     : (X, Y)");
				
				texto.append(this.obtenerStringDominio(((ComparadorDifusoRelacion) objeto).getDominio()));
								
				texto.append("\n");
				texto.append("Relation : {");
			}
			
			RelacionDifusa relacion = ((ComparadorDifusoRelacion) objeto).getRelacion();
			ArrayList<ParOrdenado> elementos = relacion.getElementos();
			
			// Type 0 holds scalar pairs and type 1 holds numeric pairs. Each pair prints as (x,
			// y)/membership, and pairs are separated by ", ". For any other type nothing is
			// printed between the braces, giving "Relacion : {}".
			if (relacion.getTipo() == 0)
			{
				ParOrdenadoEscalar escalar = null;
				
				// The loop stops one element short so that the last pair can be written without a
				// trailing separator. For example, pairs (a, b)/m1 and (c, d)/m2 print as {(a,
				// b)/m1, (c, d)/m2}. The list needs at least one pair: if it is empty, size() - 1
				// is -1 and get throws IndexOutOfBoundsException.
				for (int cont = 0; cont < elementos.size() - 1; cont++)
				{
					// Each element is cast to the pair class that matches the relation type, and
					// an element of another class throws ClassCastException.
					escalar = (ParOrdenadoEscalar) elementos.get(cont);
					
					texto.append("(");
					texto.append(escalar.getElementoX());
					texto.append(", ");
					texto.append(escalar.getElementoY());
					texto.append(")/");
					texto.append(escalar.getMembresia());
					texto.append(", ");
				}
				
				escalar = (ParOrdenadoEscalar) elementos.get(elementos.size() - 1);
				
				texto.append("(");
				texto.append(escalar.getElementoX());
				texto.append(", ");
				texto.append(escalar.getElementoY());
				texto.append(")/");
				texto.append(escalar.getMembresia());
			}
			else if (relacion.getTipo() == 1)
			{
				ParOrdenadoNumerico num = null;
				
				for (int cont = 0; cont < elementos.size() - 1; cont++)
				{
					num = (ParOrdenadoNumerico) elementos.get(cont);
					texto.append("(");
					texto.append(num.getElementoX());
					texto.append(", ");
					texto.append(num.getElementoY());
					texto.append(")/");
					texto.append(num.getMembresia());
					texto.append(", ");
				}
				
				// The last numeric pair is written after the loop for the same reason as in the
				// scalar case, and the same non-empty rule applies.
				num = (ParOrdenadoNumerico) elementos.get(elementos.size() - 1);
				
				texto.append("(");
				texto.append(num.getElementoX());
				texto.append(", ");
				texto.append(num.getElementoY());
				texto.append(")/");
				texto.append(num.getMembresia());
			}
			
			// The closing brace is appended for every relation type, including the empty case.
			texto.append("}");
		}
		else if (objeto instanceof DescTabla)
		{
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
				texto.append("Descripcion Tabla " + ((DescTabla) objeto).getId().toUpperCase() + "\n");
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
				texto.append("Table Description " + ((DescTabla) objeto).getId().toUpperCase() + "\n");
			// The dashed rule prints in any language, even when the header line above it was
			// skipped.
			texto.append("----------------------------------\n\n");
			
			try
			{
				// A stored description is used as it is. Only when it is null is the text built by
				// imprimirDescTabla, the call that can throw SQLException.
				if (((DescTabla) objeto).getDescripcionTabla() != null)
					texto.append(((DescTabla) objeto).getDescripcionTabla());
				else
					texto.append(((DescTabla) objeto).imprimirDescTabla());
			}
			catch (SQLException e)
			{
				SQLException exc = e;

				// The handler follows the chain through getNextException and prints the state,
				// vendor code and message of each exception. It then falls through, so the fuzzy
				// restrictions are still appended and only the description text is missing from
				// the result.
				while (exc != null) 
				{
					SQLfiUtility.imprimirMensaje("\n[SQLException] " +
							"SQLState: " + exc.getSQLState() + ", " +
							"Vendor: " + exc.getErrorCode() + ", " +
							"Message: " + exc.getMessage(), false, false);
					
					exc = exc.getNextException();
				}
			}
			
			ArrayList<RestriccionCheck> restricciones = ((DescTabla) objeto).getRestricciones();
			
			// A null list skips the restrictions heading entirely. An empty list still prints the
			// heading, with no checks under it.
			if (restricciones != null)
			{
				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
					texto.append("\nRestricciones Difusas:\n");
				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
					texto.append("\nFuzzy Restrictions:\n");
				
				RestriccionCheck chek = null;
				
				for (int i = 0; i < restricciones.size(); i++)
				{
					texto.append("\n");
					chek = restricciones.get(i);
					
					texto.append(" CHECK (");
					texto.append(this.conv.traducirCondicionBusqueda(chek.getCondicion()));
					texto.append(") WITH CALIBRATION ");
					// Each check prints on its own line as " CHECK (condition) WITH CALIBRATION
					// value". The calibration must be a CalibracionCualitativa, and the cast
					// throws ClassCastException for any other kind.
					texto.append(((CalibracionCualitativa) chek.getCalibracion()).getCalibracion());
				}
			}
		}
		else if (objeto instanceof DescVista)
		{
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
				texto.append("Descripcion Vista " + ((DescVista) objeto).getId().toUpperCase() + "\n");
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
				texto.append("View Description " + ((DescVista) objeto).getId().toUpperCase() + "\n");
			texto.append("-----------------------------------\n\n");			
			
			try
			{
				// As with tables, a stored description wins. imprimirVista runs, and may throw,
				// only when that description is null.
				if (((DescVista) objeto).getDescripcionTabla() != null)
					texto.append(((DescVista) objeto).getDescripcionTabla());
				else
					texto.append(((DescVista) objeto).imprimirVista());
			}
			catch (SQLException e)
			{
				SQLException exc = e;

				while (exc != null) 
				{
					SQLfiUtility.imprimirMensaje("\n[SQLException] " +
							"SQLState: " + exc.getSQLState() + ", " +
							"Vendor: " + exc.getErrorCode() + ", " +
							"Message: " + exc.getMessage(), false, false);
					
					exc = exc.getNextException();
				}
			}
			
			// The view's defining query can be a subquery or an IDB relation. Any other TorleRen
			// type, or null, prints no query section.
			TorleRen torleRen = ((DescVista) objeto).getConsulta();
						
			if (torleRen != null)
			{
				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
				{
					if(torleRen instanceof Subconsulta)
					{
						String subQuery = conv.traducirSubconsulta((Subconsulta)torleRen);
						texto.append("\n");
						texto.append("Sub Consulta:\n\n");
						// The first and last characters of the translated subquery are dropped. A
						// translation shorter than two characters would make substring throw
						// StringIndexOutOfBoundsException.
						texto.append(subQuery.substring(1, subQuery.length()-1)); 
					}
					else if(torleRen instanceof RelacionIDB)
					{
						// Unlike the subquery header, the IDB header has no leading newline, so it
						// follows the description text directly.
						texto.append("Relacion IDB:\n\n");
						texto.append(conv.traducirRelacionIDB((RelacionIDB)torleRen));
					}
				}
				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
				{
					if(torleRen instanceof Subconsulta)
					{
						String subQuery = conv.traducirSubconsulta((Subconsulta)torleRen);
						texto.append("\nSub Query :\n\n");
						texto.append(subQuery.substring(1, subQuery.length()-1)); 
					}
					else if(torleRen instanceof RelacionIDB)
					{
						texto.append("IDB Relation:\n\n");
						texto.append(conv.traducirRelacionIDB((RelacionIDB)torleRen));
					}
				}
			}
			
			// A calibration of exactly 0 counts as absent and prints nothing. Any other value,
			// negatives included, is appended after the query text; for example, 0.7 gives " WITH
			// CALIBRATION 0.7".
			double cual = ((DescVista) objeto).getCual();
			
			if (cual != 0)
			{
				texto.append(" WITH CALIBRATION ");
				texto.append(cual);
			}
		}
		else if (objeto instanceof Asercion)
		{
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("Asercion Difusa\n");
				texto.append("---------------\n\n");
				
				// An assertion holds a single check, printed like a table restriction but without
				// the leading space. Its calibration must also be a CalibracionCualitativa.
				RestriccionCheck check = ((Asercion) objeto).getRestriccion();
				 				
				texto.append("CHECK (");
				texto.append(this.conv.traducirCondicionBusqueda(check.getCondicion()));
				texto.append(") WITH CALIBRATION ");
				texto.append(((CalibracionCualitativa) check.getCalibracion()).getCalibracion());
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				texto.append("Fuzzy Assertion\n");
				texto.append("---------------\n\n");
				
				RestriccionCheck check = ((Asercion) objeto).getRestriccion();
				 				
				texto.append("CHECK (");
				texto.append(this.conv.traducirCondicionBusqueda(check.getCondicion()));
				texto.append(") WITH CALIBRATION ");
				texto.append(((CalibracionCualitativa) check.getCalibracion()).getCalibracion());
			}
		}
		
		// The text is returned even when no branch matched, and then it is just the leading
		// newline.
		return texto.toString();	
	}
	
	/**
	 * Obtiene el texto correspondiente al objeto especificado.
	 *
	 */
	
	public String ObtenerString(Consulta consulta)
	{
		// Queries skip the type dispatch and go straight to the converter. The domain bounds are
		// neither reset nor read here.
		return this.conv.TraducirConsulta(consulta);
	}
	
	/**
	 * Obtiene el texto correspondiente al Dominio especificado.
	 *
	 */
	
	private String obtenerStringDominio(Dominio dominio)
	{
		// Returns a language label followed by the domain text, and callers append it right after
		// the term name or type line.
		StringBuffer texto = new StringBuffer();
		
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			texto.append("\nDominio  : ");
		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			texto.append("\nDomain   : ");
		// Only numeric domains set the bounds. An unrecognised domain type prints only the label.
		if (dominio instanceof DominioEscalar)
		{
			texto.append(((DominioEscalar) dominio).obtenerEscalar());
		}
		else if (dominio instanceof DominioNumerico)
		{
			// A numeric domain prints as lower..upper. For example, bounds 0 and 100 give 0..100,
			// with each number in the form StringBuffer.append produces for its type.
			texto.append(((DominioNumerico) dominio).getInferior());
			texto.append("..");
			texto.append(((DominioNumerico) dominio).getSuperior());
			
			// The set helper depends on this side effect. The bounds stay set until the next
			// ObtenerString(TerminoDifuso) call puts NaN back.
			DOMINIO_INFERIOR = ((DominioNumerico) dominio).getInferior();
			DOMINIO_SUPERIOR = ((DominioNumerico) dominio).getSuperior();
		}
		else if (dominio instanceof DominioFecha)
		{
			texto.append(((DominioFecha) dominio).getFecha());
		}
		else if (dominio instanceof DominioHora)
		{
			texto.append(((DominioHora) dominio).getDominioHora());
		}
		else if (dominio instanceof DominioTupla)
		{
			// A tuple domain prints only a word, with no component details.
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
				texto.append("TUPLA");
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
				texto.append("TUPLE");
		}
		
		return texto.toString();
	}
	
	/**
	 * Obtiene el texto correspondiente al Conjunto difuso especificado.
	 *
	 */
	
	private String obtenerStringConjunto(ConjuntoDifuso conjunto)
	{
		// Returns a language label followed by the set text. A trapezoid's edges depend on the
		// bounds left by the most recent obtenerStringDominio call since the last reset.
		StringBuffer texto = new StringBuffer();
		
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			texto.append("\nConjunto Difuso: ");
		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			texto.append("\nFuzzy Set: ");
		if (conjunto instanceof ConjuntoDifusoExtension)
		{
			// longitud comes from numeroElementos, while the elements come from getElementos. The
			// loops index that list with longitud, so the two must agree and longitud must be at
			// least 1, otherwise get(longitud - 1) throws.
			int longitud = ((ConjuntoDifusoExtension) conjunto).numeroElementos();
			ArrayList<ElementoExtension> elementos = ((ConjuntoDifusoExtension) conjunto).getElementos();
			texto.append("{");
						
			// Any extension that is not the scalar subclass is read as a list of numeric elements.
			if (conjunto instanceof ConjuntoDifusoExtensionEscalar)
			{
				ElemExtEscalar elemento = null;
				
				for (int cont = 0; cont < longitud - 1; cont++)
				{
					elemento = (ElemExtEscalar) elementos.get(cont);
					
					texto.append(elemento.getEscalar());
					texto.append("/");
					texto.append(elemento.getMembresia());
					texto.append(", ");
				}
				
				// The last element is written after the loop, without a separator, and the brace
				// is closed. For example, two scalar elements print as {s1/m1, s2/m2}.
				elemento = (ElemExtEscalar) elementos.get(longitud - 1);
				
				texto.append(elemento.getEscalar());
				texto.append("/");
				texto.append(elemento.getMembresia());
				texto.append("}");
			}
			else
			{
				ElemExtNum elemento = null;
				
				for (int cont = 0; cont < longitud - 1; cont++)
				{
					elemento = (ElemExtNum) elementos.get(cont);
					
					texto.append(elemento.getNum());
					texto.append("/");
					texto.append(elemento.getMembresia());
					texto.append(", ");
				}
				
				elemento = (ElemExtNum) elementos.get(longitud - 1);
				
				texto.append(elemento.getNum());
				texto.append("/");
				texto.append(elemento.getMembresia());
				texto.append("}");
			}
		}
		else if (conjunto instanceof ConjuntoDifusoTrapecio)
		{
			// The local copies drive only the comparisons below. The printed values come from the
			// getters again.
			double coordA = ((ConjuntoDifusoTrapecio) conjunto).getCoordA();
			double coordB = ((ConjuntoDifusoTrapecio) conjunto).getCoordB();
			double coordC = ((ConjuntoDifusoTrapecio) conjunto).getCoordC();
			double coordD = ((ConjuntoDifusoTrapecio) conjunto).getCoordD();
			
			// The Spanish and English branches apply the same rules and differ only in the word
			// printed for an unbounded edge.
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			{
				texto.append("(");
				
				// Left edges. If A and B both equal the upper bound, or both equal the lower
				// bound, both print as INFINITO. If only A equals the lower bound, A prints as
				// INFINITO and B as stored. Otherwise both print as stored. With domain 0..100,
				// (0, 10, 20, 40) prints INFINITO, then 10, 20 and 40 as stored.
				if (coordA == coordB && coordB == DOMINIO_SUPERIOR)
				{
					texto.append("INFINITO");
					
					texto.append(", ");
					
					texto.append("INFINITO");
				}
				else if (coordA == coordB && coordB == DOMINIO_INFERIOR)
				{
					texto.append("INFINITO");
					
					texto.append(", ");
					
					texto.append("INFINITO");
				}
				else if (coordA == DOMINIO_INFERIOR)
				{
					texto.append("INFINITO");
					texto.append(", ");
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordB());
				}
				else
				{
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordA());
					
					texto.append(", ");
					
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordB());
				}
				
				texto.append(", ");
				
				// Right edges. If C and D both equal the upper bound, both print as INFINITO. If
				// only D does, C prints as stored and D as INFINITO. There is no lower-bound test
				// on this side. With domain 0..100, (60, 80, 90, 100) prints 60, 80 and 90 as
				// stored, then INFINITO.
				if (coordC == coordD && coordD == DOMINIO_SUPERIOR)
				{
					texto.append("INFINITO");
					
					texto.append(", ");
					
					texto.append("INFINITO");
				}
				else if (coordD == DOMINIO_SUPERIOR)
				{
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordC());
					
					texto.append(", ");
					
					texto.append("INFINITO");
				}
				else
				{
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordC());
					
					texto.append(", ");
					
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordD());
				}
				
				texto.append(")");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
			{
				// These are the same edge rules as the Spanish branch, with INFINIT as the word.
				texto.append("(");
				
				if (coordA == coordB && coordB == DOMINIO_SUPERIOR)
				{
					texto.append("INFINIT");
					
					texto.append(", ");
					
					texto.append("INFINIT");
				}
				else if (coordA == coordB && coordB == DOMINIO_INFERIOR)
				{
					texto.append("INFINIT");
					
					texto.append(", ");
					
					texto.append("INFINIT");
				}
				else if (coordA == DOMINIO_INFERIOR)
				{
					texto.append("INFINIT");
					texto.append(", ");
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordB());
				}
				else
				{
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordA());
					
					texto.append(", ");
					
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordB());
				}
				
				texto.append(", ");
				
				if (coordC == coordD && coordD == DOMINIO_SUPERIOR)
				{
					texto.append("INFINIT");
					
					texto.append(", ");
					
					texto.append("INFINIT");
				}
				else if (coordD == DOMINIO_SUPERIOR)
				{
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordC());
					
					texto.append(", ");
					
					texto.append("INFINIT");
				}
				else
				{
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordC());
					
					texto.append(", ");
					
					texto.append(((ConjuntoDifusoTrapecio) conjunto).getCoordD());
				}
				
				texto.append(")");
			}
		}
		else //-- ConjuntoDifusoExpresion
		{
			// Any set that is neither an extension nor a trapezoid is cast here, and a set of
			// another class would throw ClassCastException. expresionXCadena renders the stored
			// expression.
			texto.append(this.conv.expresionXCadena(((ConjuntoDifusoExpresion) conjunto).getExpresion()));
		}
		
		return texto.toString();
	}

	/**
	 * Joins an IDB relation's rules and its main query into one text, returned typed as Object.
	 * Rules are concatenated with no separator between them. For example, rules with base parts B1
	 * and B2, recursive parts R1 and R2, and main query Q give B1, UNION, R1, then B2 straight
	 * after R1, UNION, R2, then Q.
	 */
	public Object ObtenerString(RelacionIDB relacionIDB)
	{
		// With an empty rule list, the result is just the main query's text.
		ArrayList<ReglaIDB> lista = relacionIDB.getDefinicionesIDB();
		StringBuffer idb = new StringBuffer();
		
		for (int i = 0; i < lista.size(); i++)
		{
			ReglaIDB regla = lista.get(i);
			idb.append(this.ObtenerString(regla.getCasoBase()));
			// UNION sits on its own line between each rule's base case and its recursive part.
			idb.append("\nUNION\n");
			idb.append(this.ObtenerString(regla.getRecursion()));
		}
		
		// The relation's own query is appended last, after every rule, with no separator before
		// it.
		idb.append(this.ObtenerString(relacionIDB.getConsulta()));
		
		return idb.toString();
	}
}
