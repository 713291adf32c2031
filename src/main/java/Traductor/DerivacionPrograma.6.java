package Traductor;

import TorleRen.Calibracion;
import TorleRen.CalibracionCualitativa;
import TorleRen.CalibracionCuantitativa;
import TorleRen.ClausulaWhere;
import TorleRen.Consulta;
import TorleRen.ConsultaExtendida;
import TorleRen.ConsultaSimple;
import TorleRen.Delete;
import TorleRen.InsertConsulta;
import TorleRen.SentenciaDML;
import TorleRen.Subconsulta;
import TorleRen.SubconsultaSimple;
import TorleRen.Update;
import GaldaZa.ComparacionGrupoSub;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionSub;
import GaldaZa.CondicionExists;
import GaldaZa.CondicionParentizada;

import ZalteFen.Accion;
import ZalteFen.BloqueBasico;
import ZalteFen.CuerpoPaquete;
import ZalteFen.DeclararCursor;
import ZalteFen.Disparador;
import ZalteFen.Else;
import ZalteFen.ElseIf;
import ZalteFen.Exit;
import ZalteFen.ForExpresion;
import ZalteFen.ForNum;
import ZalteFen.Funcion;
import ZalteFen.Instruccion;
import ZalteFen.InstruccionConsulta;
import ZalteFen.InstruccionDML;
import ZalteFen.InstruccionIf;
import ZalteFen.Loop;
import ZalteFen.Repeat;
import ZalteFen.SeccionEjecutable;
import ZalteFen.Subprograma;
import ZalteFen.TipoDeclarativo;
import ZalteFen.While;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Deriva las sentencias y programas difusos a sus equivalentes traducidos.
 */
public class DerivacionPrograma extends Object implements InterfazTraductor 
{
	public Update derivarSentenciaUpdate(Update update) throws SQLException, TranslationException
	{
		ClausulaWhere where = update.getWhere();
		
		if(where != null)
		{
			short tipo = this.obtenerTipoCondicion(where.getCondicion());
			
			double lambda = 0;
			
			Calibracion calibracion = update.getCalibracion();
			
			// Only a qualitative calibration is accepted here. Any other Calibracion subtype
			// throws ClassCastException.
			if(calibracion != null)
			lambda = ((CalibracionCualitativa)calibracion).getCalibracion();
			
			ClausulaWhere whereTraducido = this.derivarClausulaWhere(where, tipo, lambda);		
			// The translated UPDATE carries no calibration, whether or not it had a WHERE clause.
			return new Update(update.getNombreTabla(), update.getAsignaciones(), whereTraducido, null);
		}
		else
			return new Update(update.getNombreTabla(), update.getAsignaciones(), null, null);
		
	}
	
	/**
	 * Maps a search condition to the type code passed to derivarClausulaWhere: 1 for a group
	 * comparison quantified by ANY, SOME or ALL and for a condition quantified by EXISTS; 2 for a
	 * comparison against a subquery; 3 for any other group or exists quantifier; 0 for every other
	 * condition. Quantifier matching ignores case.
	 */
	private short obtenerTipoCondicion(CondicionBusqueda condicion)
	{
		short tipo = 0;
		
		// A condition wrapped in parentheses at any depth yields 0. The loop reaches the innermost
		// condition, but the returned code does not depend on it.
		if (condicion instanceof CondicionParentizada)
		{
			boolean parentizada = true;
			
			while (parentizada)
			{
				condicion = ((CondicionParentizada)condicion).getCondicion();
			
				if (!(condicion instanceof CondicionParentizada))
					parentizada = false;
			}
			return tipo;
		}
		
		if (condicion instanceof ComparacionGrupoSub)
		{
			if(((ComparacionGrupoSub)condicion).getCuantificador().equalsIgnoreCase("ANY") 
			|| ((ComparacionGrupoSub)condicion).getCuantificador().equalsIgnoreCase("SOME")
			|| ((ComparacionGrupoSub)condicion).getCuantificador().equalsIgnoreCase("ALL"))
				tipo= 1;
			else
				tipo= 3;
		}
		else if(condicion instanceof CondicionComparacionSub)
			tipo= 2;
		else if(condicion instanceof CondicionExists)
		{
			if(((CondicionExists)condicion).getCuantificador().equalsIgnoreCase("EXISTS"))
				tipo= 1;
			else
				tipo= 3;
		}
		return tipo;
	}
	
	public Funcion derivarDefFuncion(Funcion funcion)throws SQLException, TranslationException
	{
		BloqueBasico bloqueTraducido = this.derivarBloqueBasico(funcion.getCuerpo());
		
		return new Funcion(funcion.getNombre(),
		                   funcion.getArgumentos(),
		                   bloqueTraducido,
		                   funcion.getTipoReturn(),
		                   funcion.getOpcn_replace(),
		                   funcion.getIs_as());
	}
	
	public Subprograma derivarDefProcedimiento(Subprograma subprograma)throws SQLException, TranslationException
	{
		BloqueBasico bloqueTraducido = this.derivarBloqueBasico(subprograma.getCuerpo());
		
		return new Subprograma(subprograma.getNombre(),
                               subprograma.getArgumentos(),
                               bloqueTraducido,
                               subprograma.getOpcn_replace(),
                               subprograma.getIs_as());
	}

	public CuerpoPaquete derivarDefCuerpoPaquete(CuerpoPaquete paquete) throws SQLException, TranslationException
	{
		ArrayList seccionTraducida = this.derivarSeccionDeclarativa(paquete.getDeclaraciones());
		
		SeccionEjecutable instrucciones = this.derivarSeccionEjecutable(paquete.getSeccion());
		Funcion		    	  	  funcion	= null;
		
		// Subprograms are replaced inside the package's own list. Only those whose body is marked
		// fuzzy are derived, and the rest stay as they are.
		ArrayList programas = paquete.getSubprogramas();
		
		if(programas != null)
		{
			for(int i=0; i < programas.size(); i++)
			{
				Subprograma p = (Subprograma)programas.get(i);
				
				if(p instanceof Funcion)
				{
					funcion = (Funcion)p;
					
					if(funcion.getCuerpo().getInstrucciones().getEsDifuso() > 0)
						programas.set(i, this.derivarDefFuncion(funcion));
				}
				else
					if(p.getCuerpo().getInstrucciones().getEsDifuso() > 0)
					programas.set(i, this.derivarDefProcedimiento(p));
			}
		}
		
		return new CuerpoPaquete(paquete.getOpcn_replace(),
				                 paquete.getIdentificador(),
				                 paquete.getIs_as(),
				                 seccionTraducida,
				                 programas,
				                 instrucciones,
				                 paquete.getEtiqueta());		
	}

	public Disparador derivarDefDisparador(Disparador disparador)
			throws SQLException, TranslationException 
	{	
		BloqueBasico bloqueBasico = this.derivarBloqueBasico(disparador.getBloque());
		
		Accion		 accion       = disparador.getAccion();
		Accion       accionAux    = null;
		
		// A trigger without a WHEN action keeps null. Its body is derived either way.
		if(accion !=null)
		{
			double   lambda      = 0.0;
			
			if(accion.getCalibracion() !=null)
				lambda = ((CalibracionCualitativa)accion.getCalibracion()).getCalibracion();
			
			short tipo = lambda==0? (short)3 : (short)1;
			
			// The derived action is built without a calibration.
			accionAux = new Accion(accion.getTipo(), this.derivarCondicionBusqueda(accion.getCondicion(), tipo, lambda), null);
		}
		else
			accionAux = accion;
		
		return new Disparador(disparador.getNombreTrigger(), 
		                      disparador.getNombreTabla(),
				              disparador.getTemporizador(),
				              disparador.getEventos(),
				              disparador.getAlias(),
				              accionAux,
				              bloqueBasico,
				              disparador.getOpcn_replace());
	}

	public BloqueBasico derivarBloqueBasico(BloqueBasico bloqueBasico)
			throws SQLException, TranslationException 
	{
		// Declarations and statements are derived, while exception handlers are kept unchanged.
		ArrayList seccionTraducida = this.derivarSeccionDeclarativa(bloqueBasico.getDeclaraciones());
		SeccionEjecutable ejecutableTraducido= this.derivarSeccionEjecutable(bloqueBasico.getInstrucciones());
		
		return new BloqueBasico(bloqueBasico.getNombre(), 
		                        seccionTraducida,
		                        bloqueBasico.getExcepciones(),
		                        ejecutableTraducido);
	}
	
	/**
	 * Rewrites every instruction whose fuzzy flag is set, recursing into nested sections of IF,
	 * LOOP, WHILE, REPEAT and FOR. Instructions are replaced through set on the list taken from
	 * the input, so the caller's section is modified as well. The list never changes size.
	 */
	private SeccionEjecutable derivarSeccionEjecutable(SeccionEjecutable instrucciones) throws SQLException, TranslationException
	{
		ArrayList lista = instrucciones.getInstrucciones().getInstrucciones();
		int i=lista.size();
		
		for(i=lista.size()-1; i >=0; i--)
		{
			Instruccion instruccion = (Instruccion)lista.get(i);
				
			if(instruccion instanceof InstruccionConsulta)
			{
				InstruccionConsulta instruccionconsulta = (InstruccionConsulta)instruccion;
				
				if(instruccionconsulta.getDifuso() != 0)
				{	
					// A fuzzy query instruction must hold a ConsultaSimple, otherwise the cast
					// fails.
					ConsultaSimple consulta = (ConsultaSimple)instruccionconsulta.getConsulta();
				
					if(consulta.getDifuso()>0)
					{
						double lambda = 0.0;
						
						if(consulta.getCalibracion() != null)
							lambda = ((CalibracionCualitativa)consulta.getCalibracion()).getCalibracion();
					
						Consulta consultaTraducida = this.derivarConsultaInto(consulta, lambda);
					
						lista.set(i, new InstruccionConsulta(consultaTraducida));
					}
				}
			}	
			else if(instruccion instanceof InstruccionDML)
			{
				InstruccionDML instruccionDML = (InstruccionDML)instruccion;
				SentenciaDML   sentencia      = instruccionDML.getSentencia();
					
				if(sentencia instanceof Delete)
				{
					Delete delete = (Delete)sentencia;
					
					if(delete.getDifuso()>0)
						lista.set(i, new InstruccionDML((short)0, this.derivarSentenciaDelete(delete)));	
				}
				else if(sentencia instanceof Update)
				{
					Update update = (Update)sentencia;
					
					if(update.getDifuso()!=0)
						lista.set(i, new InstruccionDML((short)0, this.derivarSentenciaUpdate(update)));	
				}
				else if(sentencia instanceof InsertConsulta)
				{
					InsertConsulta insert = (InsertConsulta)sentencia;
					
					if(insert.getSubconsulta().getDifuso()!=0)
						lista.set(i, new InsertConsulta(insert.getNombreTabla(),insert.getColumnas(),insert.getTipo(), this.derivarSubconsulta(insert.getSubconsulta(), 1.0)));	
				}
			}
			else if(instruccion instanceof InstruccionIf)
			{
				InstruccionIf instrIF = (InstruccionIf)instruccion;
				
				if(instrIF.getDifuso()!=0)
				{
					SeccionEjecutable ejecutable  = instrIF.getInstrucciones();
					ArrayList          opcionnElsif= instrIF.getElseif();
					Else               opcionElse  = instrIF.getElseinstr();
					double             lambda      = 0.0;
					
					if(instrIF.getCalibracion() !=null)
						lambda = ((CalibracionCualitativa)instrIF.getCalibracion()).getCalibracion();
					
					// A missing or zero calibration selects type 3. Any other value selects type
					// 1, for example lambda 0.7 gives 1. The same rule is used for triggers,
					// WHILE, REPEAT and EXIT.
					short tipo = lambda==0? (short)3 : (short)1;
					
					SeccionEjecutable ejecutableAux = null;
					
					if(ejecutable.getEsDifuso()>0)
						ejecutableAux = this.derivarSeccionEjecutable(ejecutable);
					else
						ejecutableAux = ejecutable;
					
					//Las condiciones Elsif
					if(opcionnElsif != null)
					{
						for(int j=0; j < opcionnElsif.size(); j++)
						{
							ElseIf elsIf = (ElseIf)opcionnElsif.get(j);
							CondicionBusqueda condicion = elsIf.getCondicion();
							SeccionEjecutable ejecutableAux2 = elsIf.getInstrucciones();
							
							if(condicion.getDifuso() > 0)
							{
								// Each ELSIF takes its threshold from the IF's calibration, not
								// its own. The lambda and tipo left here are the ones reused for
								// the main IF condition below.
								lambda = 0.0;
								if(instrIF.getCalibracion() !=null)
									lambda = ((CalibracionCualitativa)instrIF.getCalibracion()).getCalibracion();
								
								tipo = lambda==0? (short)3 : (short)1;
								
								condicion = this.derivarCondicionBusqueda(condicion, tipo, lambda);
							}
							
							// ELSIF bodies are always derived, even when not fuzzy. The ELSIF list
							// is updated in place and then handed to the new IF.
							opcionnElsif.set(j, new ElseIf(condicion, this.derivarSeccionEjecutable(ejecutableAux2)));
						}
					}
					
					//Para traducir las instrucciones del else por si son difusas.
					SeccionEjecutable ejecutableAux3 = null;
					
					if(opcionElse !=null)
					{
						if(opcionElse.getInstrucciones().getEsDifuso()>0)
							ejecutableAux3 = this.derivarSeccionEjecutable(opcionElse.getInstrucciones());
						else
							ejecutableAux3 = opcionElse.getInstrucciones();
					}
	
	
					
					//Ya traduje todos los elementos difusos que puedan componer a la instruccion..
					//ahora solo queda crear la instruccionIF nueva 
					CondicionBusqueda condicion = instrIF.getCondicion();
					CondicionBusqueda condicionAux = null;
					
					if(condicion != null)
					{
						if(condicion.getDifuso()>0)
							condicionAux = this.derivarCondicionBusqueda(condicion, tipo, lambda);
						else
							condicionAux = condicion;
						
						// A new ELSE is built only when the original IF had one, wrapping either
						// the derived or the untouched ELSE body.
						InstruccionIf instrIf = new InstruccionIf(condicionAux, ejecutableAux, opcionnElsif, opcionElse==null ? null: new Else(ejecutableAux3), null);
						lista.set(i, instrIf);
					}
					else
					{
						// With no condition, the IF is the subquery form. A null subquery here
						// throws NullPointerException.
						Subconsulta subConsulta = null;
						
						if(instrIF.getSubconsulta().getDifuso()>0)
							subConsulta = this.derivarSubconsulta(instrIF.getSubconsulta(), lambda);
						else
							subConsulta = instrIF.getSubconsulta();
							
						InstruccionIf instrIfAux = new InstruccionIf(subConsulta, ejecutableAux, opcionnElsif, opcionElse==null ? null: new Else(ejecutableAux3), null);
						lista.set(i, instrIfAux);
					}
				}
			}
			else if(instruccion instanceof Loop)
			{
				Loop loop = (Loop)instruccion;
				
				if(loop.getDifuso()!=0)
				{
					SeccionEjecutable ejecutableTraducido = this.derivarSeccionEjecutable(loop.getInstrucciones());
					lista.set(i, new Loop(loop.getEtiqueta(), ejecutableTraducido));
				}
			}
			else if(instruccion instanceof While)
			{
				While instrWhile = (While)instruccion;
				
				if(instrWhile.getDifuso()!=0)
				{
					CondicionBusqueda condicion = instrWhile.getCondicion();
					
					double lambda = 0.0;
					
					if(instrWhile.getCalibracion()!=null)
						lambda = ((CalibracionCualitativa)instrWhile.getCalibracion()).getCalibracion();
					
					short tipo = lambda==0? (short)3 : (short)1;
					
					CondicionBusqueda condicionAux = condicion;
					
					if(condicion.getDifuso()>0)
						condicionAux = this.derivarCondicionBusqueda(condicion, tipo, lambda);
					
					SeccionEjecutable ejecutableTraducido = this.derivarSeccionEjecutable(instrWhile.getInstrucciones());
					lista.set(i, new While(condicionAux, ejecutableTraducido, null));
				}
			}
			else if(instruccion instanceof Repeat)
			{
				Repeat repeat = (Repeat)instruccion;
				
				if(repeat.getDifuso()!=0)
				{
					CondicionBusqueda condicion = repeat.getCondicion();
					SeccionEjecutable ejecutable = repeat.getInstrucciones();
					
					// Unlike WHILE, the calibration is read without a null check. A fuzzy REPEAT
					// must carry a qualitative calibration or this throws.
					double lambda = ((CalibracionCualitativa)repeat.getCalibracion()).getCalibracion();
					
					short tipo = lambda==0? (short)3 : (short)1;
					
					CondicionBusqueda condicionAux = condicion;
					
					if(condicion.getDifuso()>0)
						condicionAux = this.derivarCondicionBusqueda(condicion, tipo, lambda);
					
					SeccionEjecutable ejecutableTraducido = this.derivarSeccionEjecutable(ejecutable);
					
					lista.set(i, new Repeat(ejecutableTraducido, condicionAux, null));
				}
			}
			else if(instruccion instanceof ForExpresion)
			{
				ForExpresion forExpresion = (ForExpresion)instruccion;
				
				if(forExpresion.getDifuso()!=0)
				{
					SeccionEjecutable ejecutableTraducido = this.derivarSeccionEjecutable(forExpresion.getInstrucciones());
					Subconsulta subConsulta = null;
					
					if(forExpresion.getExpresion().getDifuso()>0)
						subConsulta = this.derivarSubconsulta(forExpresion.getExpresion(), 1.0);
					else
						subConsulta = forExpresion.getExpresion();
					
					lista.set(i, new ForExpresion(forExpresion.getIdentificador(), ejecutableTraducido, subConsulta));
				}
			}
			else if(instruccion instanceof ForNum)
			{
				ForNum forNum = (ForNum)instruccion;
				
				if(forNum.getDifuso() != 0)
				{
					SeccionEjecutable ejecutableTraducido = this.derivarSeccionEjecutable(forNum.getInstrucciones());
					lista.set(i, new ForNum(forNum.getIdentificador(), ejecutableTraducido, forNum.getSup(), forNum.getInf()));
				}
			}
			else if(instruccion instanceof Exit)
			{
				Exit exit = (Exit)instruccion;
				
				if(exit.getDifuso() != 0)
				{
					// A fuzzy EXIT must carry a qualitative calibration. A missing one throws
					// NullPointerException, and a quantitative one throws ClassCastException.
					double lambda = ((CalibracionCualitativa)exit.getCalibracion()).getCalibracion();
					short tipo = lambda==0? (short)3 : (short)1;
					
					CondicionBusqueda condicion = exit.getCondicion();
					
					if(exit.getCondicion().getDifuso()>0)
						condicion = this.derivarCondicionBusqueda(exit.getCondicion(), tipo, lambda);
					
					lista.set(i, new Exit(exit.getIdentificador(), condicion, null));
				}
			}
		}
		
		// The rebuilt section is marked non-fuzzy (0) so enclosing callers treat it as already
		// translated.
		return new SeccionEjecutable((short)0,lista);
	}
	
	private ArrayList derivarSeccionDeclarativa(ArrayList lista) throws SQLException, TranslationException
	{	
		// A block with no declarations keeps null rather than an empty list.
		if(lista == null)
		{
			return null;
		}
		else
		{
			double lambda = 0.0;
			
			for(int i=0; i < lista.size(); i++)
			{	
				TipoDeclarativo tipoDeclarativo = (TipoDeclarativo)lista.get(i);
				
				if(tipoDeclarativo instanceof DeclararCursor)
				{
					DeclararCursor cursor = (DeclararCursor)tipoDeclarativo;
					SubconsultaSimple subConsulta = (SubconsultaSimple)cursor.getSubconsulta();
					
					if(subConsulta.getDifuso()>0)
					{
						Calibracion calibracion = cursor.getCalibracion();
						
						if(calibracion != null)
						{
							if(calibracion instanceof CalibracionCualitativa)
								lambda = ((CalibracionCualitativa)calibracion).getCalibracion();
							else
								lambda = ((CalibracionCuantitativa)calibracion).getCalibracion();
						}
						
						// The cursor's subquery is rebuilt as a fuzzy simple query carrying the
						// threshold as a qualitative calibration, so that derivarConsulta can
						// process it. A quantitative value is carried over unchanged as that
						// number.
						Consulta consulta = new ConsultaSimple((short)1, 
					                                            subConsulta.getClausulaSelect(),
					                                            subConsulta.getClausulaFrom(),
					                                            subConsulta.getClausulaInto(),
					                                            subConsulta.getClausulaWhere(),
					                                            subConsulta.getClausulaGroupBy(),
					                                            subConsulta.getClausulaHaving(),
					                                            new CalibracionCualitativa(lambda));
						
						ConsultaSimple consultaTraducida = (ConsultaSimple) this.derivarConsulta(consulta, lambda);
						
						// The translated query is turned back into a subquery with fuzzy flag 0,
						// keeping all clauses from the translation.
						Subconsulta subConsultaTraducida = new SubconsultaSimple((short)0,
									 									consultaTraducida.getClausulaSelect(),
									 									consultaTraducida.getClausulaFrom(),
									 									consultaTraducida.getClausulaInto(),
									 									consultaTraducida.getClausulaWhere(),
									 									consultaTraducida.getClausulaGroupBy(),
									 									consultaTraducida.getClausulaHaving());
						
						// The rebuilt cursor has no calibration, so it is not treated as fuzzy
						// again.
						DeclararCursor cursorFinal = new DeclararCursor(cursor.getNombre(),
								  									    cursor.getExpresiones(),
								  									    subConsultaTraducida);
						
						lista.set(i, cursorFinal);
					}
				}
			}// fin de for
			return lista;
		}
	}

	public ConsultaExtendida derivarConsultaCrossJoin(ConsultaExtendida consulta)
			throws SQLException, TranslationException 
	{
		Calibracion calibracion = consulta.getCalibracion();
		double lambda = 0.0;
		if(calibracion !=null)
		{
			if(calibracion instanceof CalibracionCualitativa)
				lambda = ((CalibracionCualitativa)calibracion).getCalibracion();
			else
				lambda = ((CalibracionCuantitativa)calibracion).getCalibracion();
		}
		
     	// Both sides of the cross join are derived with the same threshold. A quantitative
     	// calibration contributes its number just like a qualitative one.
     	Subconsulta subConsultaIzqTraducida = this.derivarSubconsulta(consulta.getEstructuraConsulta().getIzquierda(), lambda); 
    	Subconsulta subConsultaDerTraducida = this.derivarSubconsulta(consulta.getEstructuraConsulta().getDerecha(),   lambda);
    	
    	// The result has both fuzzy flags set to 0 and no calibration, so it is not translated
    	// again.
    	return new ConsultaExtendida((short)0,
    							     (short)0,
    	                             subConsultaIzqTraducida,
    	                             subConsultaDerTraducida,
    	                             consulta.getEstructuraConsulta().getMatch(),
    	                             consulta.getEstructuraConsulta().getOperador(),
    	                             null,
    	                             consulta.getEstructuraConsulta().getLista(),
    	                             null);
	}

	public ConsultaExtendida derivarConsultaOperadorConjunto(ConsultaExtendida consulta)
			throws SQLException, TranslationException {
		
		Calibracion calibracion = consulta.getCalibracion();
		double lambda = 0.0;
		if(calibracion != null)
		{
			if(calibracion instanceof CalibracionCualitativa)
				lambda = ((CalibracionCualitativa)calibracion).getCalibracion();
			else
			    lambda = ((CalibracionCuantitativa)calibracion).getCalibracion();
		}
		
        // Both operands of the set operator share one threshold taken from the outer query's
        // calibration. Without a calibration the threshold is 0.
        Subconsulta subConsultaIzqTraducida = this.derivarSubconsulta(consulta.
				        													  getEstructuraConsulta().getIzquierda(), lambda);
		Subconsulta subConsultaDerTraducida = this.derivarSubconsulta(consulta.
				                                                          getEstructuraConsulta().getDerecha(),   lambda);
		
		return new ConsultaExtendida((short)0,
				                     (short)0,
				                     subConsultaIzqTraducida,
				                     subConsultaDerTraducida,
				                     consulta.getEstructuraConsulta().getMatch(),
				                     consulta.getEstructuraConsulta().getOperador(),
				                     null, 
				                     consulta.getEstructuraConsulta().getLista(),
				                     null);
	}

	
} // fin de la clase
