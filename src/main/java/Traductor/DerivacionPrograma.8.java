package Traductor;
import CyviLia.LiteralEscalar;
import CyviLia.LiteralNum;
import TorleRen.ClausulaFrom;
import TorleRen.ClausulaFromTabla;
import TorleRen.ClausulaGroupBy;
import TorleRen.ClausulaHaving;
import TorleRen.ClausulaSelect;
import TorleRen.ClausulaWhere;
import TorleRen.HavingCond;
import TorleRen.HavingCuant;
import TorleRen.RefTabla;
import TorleRen.SubconsultaSimple;

import GaldaZa.Atomo;
import GaldaZa.AtomoColumna;
import GaldaZa.AtomoLiteral;
import GaldaZa.ComparacionGrupoExpr;
import GaldaZa.ComparacionGrupoSub;
import GaldaZa.CondicionBetween;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionCuantificada;
import GaldaZa.CondicionExists;
import GaldaZa.CondicionInExpr;
import GaldaZa.CondicionInSub;
import GaldaZa.CondicionLike;
import GaldaZa.CondicionMedia;
import GaldaZa.CondicionMediaGen;
import GaldaZa.CondicionMediaPonderada;
import GaldaZa.CondicionNull;
import GaldaZa.CondicionParentizada;
import GaldaZa.CondicionUnaria;
import GaldaZa.Expresion;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionNumero;
import GaldaZa.ExpresionParentizada;
import GaldaZa.ExpresionUnaria;

import conf.VariablesAmbiente;
import java.util.ArrayList;

public class DerivacionPrograma implements InterfazTraductor
{
	
	/**
	 * Builds a numeric literal leaf. It is used to copy numeric leaves during substitution.
	 */
	private ExpresionAtomo crearExpresion(double i)
	{
		ExpresionAtomo expresion2;
	
		expresion2 = new ExpresionAtomo(new AtomoLiteral(new LiteralNum(i)));
	
		return expresion2;
	}
	
	/**
	 * Builds a column reference leaf from the column path list.
	 */
	private ExpresionAtomo crearExpresion(ArrayList s)
	{	
		return new ExpresionAtomo(new AtomoColumna(s));
	}
	
	private ExpresionAtomo crearExpresion(String s)
	{
		return new ExpresionAtomo(new AtomoLiteral(new LiteralEscalar(s)));
	}
	
	/* Se encarga de recibir una expresionX para sustituir por la expresion*/
	private Expresion sustituirExpresion(Expresion expresionX, Expresion expresion)
	{

		if(expresionX instanceof ExpresionParentizada)
		{
			return new ExpresionParentizada((short) 2, sustituirExpresion(((ExpresionParentizada) expresionX).getExpresion(), expresion));
		}
		
		if(expresionX instanceof ExpresionBinaria)
		{
			return new ExpresionBinaria((short) 2,  ((ExpresionBinaria) expresionX).getOperador(),
					sustituirExpresion(((ExpresionBinaria) expresionX).getIzquierda(), expresion), 
					sustituirExpresion(((ExpresionBinaria) expresionX).getDerecha(), expresion), 
					((ExpresionBinaria) expresionX).getTipoOperador());
		}
					
		if(expresionX instanceof ExpresionUnaria)
		{
			return new ExpresionUnaria((short) 2, ((ExpresionUnaria) expresionX).getOperador(), sustituirExpresion(((ExpresionUnaria) expresionX).getExpresion(), expresion));
		}
			
		if(expresionX instanceof ExpresionNumero)
		{
			return crearExpresion(((ExpresionNumero) expresionX).getNumero());
		}
			
		return new ExpresionParentizada((short) 2, expresion);
	}
	
	/**
	 * Returns the column path only for a column atom, and null for any other expression.
	 */
	private ArrayList obtenerColumna(Expresion expresion)
	{
		if (expresion instanceof ExpresionAtomo)
		{
			Atomo atomo = ((ExpresionAtomo) expresion).getAtomo();
			if (atomo instanceof AtomoColumna)
			{
				return ((AtomoColumna) atomo).getColumna();
			}
			return null;
		}
		return null;		
	}
	
	/****************************** Funciones para obtener Funciones **********************************/
	private ArrayList /*Lista de Expresiones */ obtenerRefFuncionWhere(ClausulaWhere clausula, ArrayList /*Lista de Expresiones*/ seleccion)
	{
		if(clausula == null)
			return seleccion;
		else
			seleccion = obtenerRefFuncionCondicionBusqueda(clausula.getCondicion(), seleccion);
		return seleccion;
	}
	
	private ArrayList /*Lista de Expresiones */ obtenerRefFuncionHaving(ClausulaHaving clausula, ArrayList /*Lista de Expresiones*/ seleccion)
	{
		if( clausula instanceof HavingCond)
		{
			seleccion = obtenerRefFuncionCondicionBusqueda(((HavingCond) clausula).getCondicion(), seleccion);
		}
		else
		{
			if( clausula instanceof  HavingCuant)
				seleccion = obtenerRefFuncionCondicionBusqueda(((HavingCuant) clausula).getCondicion(), seleccion);
		}
		
		return seleccion;
	}
	
	/**
	 * Selected expressions that hold only atoms add nothing. The clause and its selection list
	 * must not be null.
	 */
	private ArrayList /*Lista de Expresiones */ obtenerRefFuncionSelect(ClausulaSelect clausula, ArrayList /*Lista de Expresiones*/ seleccion)
	{
		Expresion aux = null;
		for(int i= 0; i < clausula.getSeleccion().size(); i++ )
		{
			aux = obtenerRefFuncion((Expresion)clausula.getSeleccion().get(i));
			if( aux != null)
				seleccion.add(aux);
		}
		
		return seleccion;
	}
	
	/*Obtener Funcion de una subconsulta*/
	private ArrayList /*Lista de Expresiones */ obtenerRefFuncionSubConsulta(SubconsultaSimple consulta,  ArrayList /*Lista de Expresiones*/ seleccion )
	{
		seleccion = obtenerRefFuncionSelect(consulta.getClausulaSelect(), seleccion);
		seleccion = obtenerRefFuncionWhere(consulta.getClausulaWhere(), seleccion);
		seleccion = obtenerRefFuncionHaving(consulta.getClausulaHaving(), seleccion); 
		
		return seleccion;
	}
	
	/**
	 * Returns null when the tree holds only atoms. Otherwise it returns the non-atom leaves with
	 * parentheses and unary operators stripped off, so -f(x) yields f(x). For a + f(x) the result
	 * is f(x) alone. For f(x) + g(y) it is a new binary node holding both, with the original
	 * operator.
	 */
	private Expresion obtenerRefFuncion(Expresion expresion)
	{	
		if(expresion == null)
			return null;
		
		if(expresion instanceof ExpresionParentizada)
		{
			return obtenerRefFuncion(((ExpresionParentizada) expresion).getExpresion());
		}
		
		if(expresion instanceof ExpresionBinaria)
		{
			//		Ejecutamos el lado izquierdo y el lado derecho de la expresion
			Expresion funcion1 = obtenerRefFuncion(((ExpresionBinaria) expresion).getIzquierda());
			Expresion funcion2 = obtenerRefFuncion(((ExpresionBinaria) expresion).getDerecha());
			
			if(funcion1 == null)
			{
				if( funcion2 == null)
					return null;
				else
					return funcion2;
			}
			else
			{
				if( funcion2 == null)
					return funcion1;
				else
				{
					/* se reconstruye la expresion actual con las expresiones obtenidas de ambos lados */
					return new ExpresionBinaria(expresion.getTipoExpresion(), ((ExpresionBinaria)expresion).getOperador(), funcion1, funcion2, ((ExpresionBinaria)expresion).getTipoOperador());
				}	
			} // End else
		}
		
		if(expresion instanceof ExpresionUnaria)
			return obtenerRefFuncion(((ExpresionUnaria) expresion).getExpresion());
		
		if(expresion instanceof ExpresionAtomo)
			return null;
		else
			return expresion;
	}
	
	/**
	 * Walks the condition tree depth first and appends, left to right, what each leaf comparison
	 * holds. The same list is extended in place and returned, and no duplicates are removed.
	 */
	private ArrayList /*Lista de Expresiones */ obtenerRefFuncionCondicionBusqueda(CondicionBusqueda condicion, ArrayList /*Lista de Expresiones*/ seleccion)
	{
		//raiz casos condicion Unarias, Binarias	
		if( condicion instanceof CondicionParentizada)
		{
			seleccion = obtenerRefFuncionCondicionBusqueda(((CondicionParentizada) condicion).getCondicion(), seleccion);
		}
		else
		{
			if(condicion instanceof CondicionBinaria)
			{
				seleccion = obtenerRefFuncionCondicionBusqueda(((CondicionBinaria) condicion).getCondicionIzq(), seleccion);
				seleccion = obtenerRefFuncionCondicionBusqueda(((CondicionBinaria) condicion).getCondicionDer(), seleccion);
			}
			else
			{
				if( condicion instanceof CondicionUnaria)
				{
					seleccion = obtenerRefFuncionCondicionBusqueda(((CondicionUnaria) condicion).getCondicion(), seleccion);
				}
				else
				{	
					// The sub-conditions of every averaging variant are visited in list order. An
					// empty list leaves seleccion unchanged.
					if(condicion instanceof CondicionMedia ||
							condicion instanceof CondicionMediaPonderada ||
							condicion instanceof CondicionMediaGen)
					{
						int n = ((CondicionMedia) condicion).getListaCondicionBusqueda().size();
						
						for(int i = 0; i < n; i++)
							seleccion = obtenerRefFuncionCondicionBusqueda((CondicionBusqueda) ((CondicionMedia) condicion).getListaCondicionBusqueda().get(i), seleccion);
					
						return seleccion;
					}
					else
					{
						if( condicion instanceof CondicionCuantificada)
						{
							int m =((CondicionCuantificada) condicion).getCondiciones().size();
							for( int i = 0; i < m; i++)
							{
								seleccion = obtenerRefFuncionCondicionBusqueda((CondicionBusqueda) ((CondicionCuantificada) condicion).getCondiciones().get(i), seleccion);
							}
							return seleccion;
						}
						else
						{	
							seleccion = obtenerRefFuncionCondicion(condicion, seleccion);
						}
					}
				}
			}
		}
		return seleccion;
	}
	
	private ArrayList /*Lista de Expresiones*/ obtenerRefFuncionCondicion(CondicionBusqueda condicion, ArrayList /*Lista de Expresiones*/ seleccion)
	{
		Expresion refFun = null;
	
		// When obtenerRefFuncion returns a binary node, only its two direct sides are added, which
		// unpacks one level. For (f + g) + h the list receives the node f + g and then h, so
		// deeper nesting stays nested.
		if ( condicion instanceof CondicionComparacionExpr)
		{
			refFun = obtenerRefFuncion(((CondicionComparacionExpr) condicion).getExpresion());
			if( refFun != null )
			{
				if( refFun instanceof ExpresionBinaria)
				{
					seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
					seleccion.add(((ExpresionBinaria) refFun).getDerecha());
				}
				else
				{
					seleccion.add(refFun);
				}
			}

			refFun = obtenerRefFuncion(((CondicionComparacionExpr) condicion).getExpresionDr());
			if( refFun != null )
			{
				if( refFun instanceof ExpresionBinaria)
				{
					seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
					seleccion.add(((ExpresionBinaria) refFun).getDerecha());
				}
				else
				{
					seleccion.add(refFun);
				}
			}
		}
		else
		{
			if( condicion instanceof CondicionExists)
			{
				seleccion = obtenerRefFuncionSubConsulta((SubconsultaSimple) ((CondicionExists) condicion).getSubconsulta(), seleccion);
			}
			else
			{
				// The left operand is scanned before the subquery, so its entries come first in
				// the list.
				if( condicion instanceof ComparacionGrupoSub)
				{
					refFun = obtenerRefFuncion(((ComparacionGrupoSub) condicion).getExpresion());
					if( refFun != null )
					{
						if( refFun instanceof ExpresionBinaria)
						{
							seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
							seleccion.add(((ExpresionBinaria) refFun).getDerecha());
						}
						else
						{
							seleccion.add(refFun);
						}
					}
									
					seleccion = obtenerRefFuncionSubConsulta((SubconsultaSimple) ((ComparacionGrupoSub) condicion).getSubconsulta(), seleccion);
				}
				else
				{
					if( condicion instanceof CondicionInSub)
					{
						refFun = obtenerRefFuncion(((CondicionInSub) condicion).getExpresion());
						if( refFun != null )
						{
							if( refFun instanceof ExpresionBinaria)
							{
								seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
								seleccion.add(((ExpresionBinaria) refFun).getDerecha());
							}
							else
							{
								seleccion.add(refFun);
							}
						}
													
						seleccion = obtenerRefFuncionSubConsulta((SubconsultaSimple) ((CondicionInSub) condicion).getSubconsulta()	, seleccion);
					}
					else
					{
						// All three BETWEEN operands are scanned: the tested value and both
						// bounds.
						if( condicion instanceof CondicionBetween)
						{

							refFun = obtenerRefFuncion(((CondicionBetween) condicion).getExpresion1());
							if( refFun != null )
							{
								if( refFun instanceof ExpresionBinaria)
								{
									seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
									seleccion.add(((ExpresionBinaria) refFun).getDerecha());
								}
								else
								{
									seleccion.add(refFun);
								}
							}
							
							refFun = obtenerRefFuncion(((CondicionBetween) condicion).getExpresion2());
							if( refFun != null )
							{
								if( refFun instanceof ExpresionBinaria)
								{
									seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
									seleccion.add(((ExpresionBinaria) refFun).getDerecha());
								}
								else
								{
									seleccion.add(refFun);
								}
							}
									
							refFun = obtenerRefFuncion(((CondicionBetween) condicion).getExpresion3());
							if( refFun != null )
							{
								if( refFun instanceof ExpresionBinaria)
								{
									seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
									seleccion.add(((ExpresionBinaria) refFun).getDerecha());
								}
								else
								{
									seleccion.add(refFun);
								}
							}
									
						}	
						else
						{
							if( condicion instanceof CondicionLike)
							{
								refFun = obtenerRefFuncion(((CondicionLike) condicion).getExpresion());
								if( refFun != null )
								{
									if( refFun instanceof ExpresionBinaria)
									{
										seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
										seleccion.add(((ExpresionBinaria) refFun).getDerecha());
									}
									else
									{
										seleccion.add(refFun);
									}
								}
							}
							else
							{
								if( condicion instanceof CondicionNull)
								{
									refFun = obtenerRefFuncion(((CondicionNull) condicion).getExpresion());
									if( refFun != null )
									{	
										if( refFun instanceof ExpresionBinaria)
										{
											seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
											seleccion.add(((ExpresionBinaria) refFun).getDerecha());
										}
										else
										{
											seleccion.add(refFun);
										}
									}			
								}
								else
								{		
									// The tested expression is scanned first, then each expression
									// of the IN list in order.
									if(condicion instanceof CondicionInExpr)
									{
										refFun = obtenerRefFuncion(((CondicionInExpr) condicion).getExpresion());
										if( refFun != null )
										{	
											if( refFun instanceof ExpresionBinaria)
											{
												seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
												seleccion.add(((ExpresionBinaria) refFun).getDerecha());
											}
											else
											{
												seleccion.add(refFun);
											}
										}
										
										int con = ((CondicionInExpr) condicion).getExpresiones().size();
										for( int i = 0; i < con; i++)
										{
											refFun = obtenerRefFuncion((Expresion) ((CondicionInExpr) condicion).getExpresiones().get(i));
											if( refFun != null )
											{
												if( refFun instanceof ExpresionBinaria)
												{
													seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
													seleccion.add(((ExpresionBinaria) refFun).getDerecha());
												}
												else
												{
													seleccion.add(refFun);
												}
											}
										}
									return seleccion;
									}
									
									// Any condition not matched by the earlier branches is cast to
									// ComparacionGrupoExpr here, so a new condition type must get
									// its own branch above this point. Otherwise it fails with a
									// ClassCastException.
									refFun = obtenerRefFuncion(((ComparacionGrupoExpr) condicion).getExpresion());
									if( refFun != null )
									{
										if( refFun instanceof ExpresionBinaria)
										{
											seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
											seleccion.add(((ExpresionBinaria) refFun).getDerecha());
										}
										else
										{
											seleccion.add(refFun);
										}
									}
									
									int m = ((ComparacionGrupoExpr) condicion).getListaExpresion().size();
									for( int i = 0; i < m; i++)
									{
										refFun = obtenerRefFuncion((Expresion) ((ComparacionGrupoExpr) condicion).getListaExpresion().get(i));
										if( refFun != null )
										{
										
											if( refFun instanceof ExpresionBinaria)
											{
												seleccion.add(((ExpresionBinaria) refFun).getIzquierda());
												seleccion.add(((ExpresionBinaria) refFun).getDerecha());
											}
											else
											{
												seleccion.add(refFun);
											}
										}
									}
											
								}
							}
						}
					}
				}
			}
		} // End Else
		
		return seleccion;
	}
	
	/* Referencia las columnas en la clausula Select, agregar un 1 al lado del nombre de la tabla, ej A => A1*/
	private ClausulaSelect referenciarClausulaSelect(ClausulaSelect select) throws TranslationException
	{
		
		ArrayList listaSeleccion = (ArrayList) select.getSeleccion().clone();
		Expresion exp = (Expresion) listaSeleccion.get(0);
		 //refiere a las columnas
		ArrayList refAtributo = obtenerColumna(exp);
		
		ArrayList lista = null;
		for(int i=0; i < refAtributo.size(); i++)
		{
			lista = (ArrayList) refAtributo.get(i);
			String atributo = (String) ((ArrayList) lista.clone()).get(0);
			// The limit of 2 splits only at the first dot. So A.b.c becomes A1.b.c, while an
			// unqualified column throws.
			String[] array = atributo.split("\\.", 2);
			String alias = null;
			if( array.length < 2)
				throw new TranslationException("All columns of this type fuzzy query must be referenced");
			
			alias = array[0] + "1";

			atributo = alias + "." + array[1];
			lista = new ArrayList();
			lista.add(atributo);
			refAtributo.set(i, lista);
		}
		
		return new ClausulaSelect(select.getTipo(), listaSeleccion);
	}
	
	/**
	 * Every table in the result carries an alias. An existing alias gets the suffix, so E becomes
	 * E1, and a table with no alias or an empty one becomes its own name plus the suffix, so
	 * Empleado becomes Empleado Empleado1. This matches the A1 qualifiers written by the Select,
	 * Where and GroupBy rewrites.
	 */
	private ClausulaFrom referenciarClausulaFrom(ClausulaFrom from)
	{
		// Only a ClausulaFromTabla is accepted. The list is cloned and its entries are replaced
		// with new RefTabla objects, so the caller's list and table references are left as they
		// were.
		ArrayList listaTablas = (ArrayList) ((ClausulaFromTabla)from).getTablas().clone();
		String nombreTabla = null;
		RefTabla refTabla = null;
		String alias = null;

		for(int i=0;i < listaTablas.size(); i++)
		{
			refTabla = (RefTabla) listaTablas.get(i);
			nombreTabla = refTabla.getNombre();
			if(refTabla.getAlias() != null && !refTabla.getAlias().equals(""))
			{	
				alias = refTabla.getAlias() + "1";
				refTabla =  new RefTabla(nombreTabla, alias);
				listaTablas.set(i, refTabla);
			}
			else
			{	
				alias = nombreTabla + "1";
				refTabla = new RefTabla(nombreTabla, alias);
				listaTablas.set(i, refTabla);
			}
		}
		
		return new ClausulaFromTabla(listaTablas);
	}

	/*Referencia Clausula GroupBy ejem: A.qN => A1.qN, se asume que existe un RefTabla en el From que asigna a la tabla relacion el alias A*/
	private ClausulaGroupBy referenciarClausulaGroupBy(ClausulaGroupBy groupBy) throws TranslationException
	{
		ArrayList listaColumnas = (ArrayList) groupBy.getRefColumna().clone();
		String columna = null;
		String alias = null;
		
		for(int i=0; i < listaColumnas.size(); i++)
		{
			columna = (String) ((ArrayList) ((ArrayList)listaColumnas.get(i)).clone()).get(0);
			String arreglo[] = columna.split("\\.",2);
			
			if( arreglo.length < 2)
				throw new TranslationException("All columns of this type fuzzy query must be referenced");
			
			alias = arreglo[0] + "1";
			columna = alias + "." + arreglo[1];
			ArrayList lista = new ArrayList();
			lista.add(columna);
			listaColumnas.set(i, lista);
		}
		
		return new ClausulaGroupBy(listaColumnas);
	}
	
	/* Referencia las columnas en la clausula Where, agregar un 1 al lado del nombre de la tabla, ej A => A1*/
	private ClausulaWhere referenciarClausulaWhere(ClausulaWhere clausula) throws TranslationException
	{
		// A null Where clause passes through unchanged.
		if( clausula == null)
			return clausula;
		return new ClausulaWhere(referenciarCondicionBusqueda(clausula.getCondicion()));
	}
	
	/* Referencia las columnas en la clausula Having, agregar un 1 al lado del nombre de la tabla, ej A => A1*/
	private ClausulaHaving referenciarClausulaHaving(ClausulaHaving clausula) throws TranslationException
	{	
		if( clausula == null)
			return clausula;
		
		if( clausula instanceof HavingCond)
		{
			return (new HavingCond(referenciarCondicionBusqueda(((HavingCond) clausula).getCondicion())));
		}
		else
		{
			if( clausula instanceof  HavingCuant)
				return (new HavingCuant(((HavingCuant) clausula).getCuantificador(), 
										referenciarCondicionBusqueda(((HavingCuant) clausula).getCondicion())));
		}
		
		throw new TranslationException( "Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION+ ". Roles TRANSLATION does not exists." );
	}
}
