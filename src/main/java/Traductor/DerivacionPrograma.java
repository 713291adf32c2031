package Traductor;

import DralaDex.InterfazCatalogoDifuso;
import CyviLia.CuantificadorDifuso;
import CyviLia.TerminoDifuso;
import TorleRen.CalibracionCualitativa;
import TorleRen.ClausulaFrom;
import TorleRen.ClausulaFromTabla;
import TorleRen.ClausulaGroupBy;
import TorleRen.ClausulaHaving;
import TorleRen.ClausulaWhere;
import TorleRen.Consulta;
import TorleRen.ConsultaExtendida;
import TorleRen.ConsultaSimple;
import TorleRen.EstructuraConsulta;
import TorleRen.HavingCond;
import TorleRen.HavingCuant;
import TorleRen.SubconsultaSimple;
import GaldaZa.ComparacionGrupoSub;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionComparacionSub;
import GaldaZa.CondicionExists;
import GaldaZa.CondicionForSomeAll;
import GaldaZa.CondicionParentizada;
import GaldaZa.Expresion;

import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;

import java.sql.SQLException;
import java.util.ArrayList;

public class DerivacionPrograma implements InterfazTraductor 
{
	private InterfazCatalogoDifuso catalogo;

	private static final short CRECIENTE  			= 1;
	private static final short DECRECIENTE  		= 2;
	private static final short UNIMODAL 				= 3;

	private static final short MAYOR_IGUAL 		  = 1;
	private static final short MENOR_IGUAL 			= 2;
	private static final short MAYOR_ESTRICTO 	= 3;
	private static final short MENOR_ESTRICTO 	= 4;
	private static final short BOOLEANA = 0;
	private static final short DIFUSA  = 1;
	private static final short EXPRESION_DIFUSA  = 2;
	private static final short CONSULTA_NO_DEFINIDA = 0;
	private static final short BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO = 1;
	private static final short ANIDAMIENTO_AGREGACION = 2;
	private static final short ANIDAMIENTO_CUANTIFICADOR_DIFUSO = 3;
	private static final short PARTICIONAMIENTO_AGREGACION = 4;
	private static final short PARTICIONAMIENTO_CUANTIFICADOR_DIFUSO = 5;
	private static final int CONSULTA_CROSS_JOIN = 1;
	private static final int CONSULTA_NATURAL_JOIN = 2;
	private static final int CONSULTA_THETA_JOIN = 3;
	private static final int CONSULTA_EXTERN_JOIN = 4;
	private static final int CONSULTA_OPERADOR_CONJUNTO = 5;

	/**
	 *
	 * Este atributo representa el nombre de la funci&oacute;n de agregaci&oacute;n que est&aacute; ejecutando el traductor en
	 * el &aacute;rbol de sintaxis abstracta de una consulta, $NONE$ si no est&aacute; ejecutando una funci&oacute;n de
	 * agregaci&oacute;n.
	 * * */
	public static String executandoFuncionAgregacion = "NONE";

	/**
	 * These fields are static, so every translator instance shares one value of each.
	 */
	public static boolean executandoImplicacionDifusa = false;
	public static String derivadaImplicacionDifusa = "";
	public static String operadorImplicacionDifusa = "";
	public static String clausulaWhereImplicacionDifusa = "";
	/**
	 * Inicializa la instancia de traductor.
	 *
	 */
	public DerivacionPrograma(){
		 SQLfiUtility.imprimirMensaje("Instance "+VariablesAmbiente.MODULE_TRANSLATION_NAME+" created.",true,false);
	}

	/**
	 *
	 * Destruye la instancia de traductor.
	 *
	 */
	@Override
	public void destruirTraductor(){
		try {
				this.finalize();
		}catch(Throwable e){}

	}

	/**
	 *
	 * Inicia el traductor.
	 *
	 * @param interfazcatalogodifuso Objeto InterfazCatalogoDifuso
	 */
	@Override
	public void iniciarTraductor(InterfazCatalogoDifuso interfazcatalogodifuso){
		// This must run before any fuzzy-quantifier derivation, which reads catalogo.
		this.catalogo = interfazcatalogodifuso;
	}

	/**
	 * Only a ConsultaSimple is classified, and anything else stays CONSULTA_NO_DEFINIDA. A query
	 * without WHERE counts as a simple block even if it has GROUP BY or HAVING. With a WHERE,
	 * GROUP BY and HAVING must be both absent (nesting) or both present (partitioning), and one
	 * without the other throws.
	 */
	private short obtenerTipoConsulta(Consulta consulta) throws SQLException, TranslationException
	{
		short tipo = CONSULTA_NO_DEFINIDA;

		if (consulta instanceof ConsultaSimple)
		{
		    ConsultaSimple consultaSimple = (ConsultaSimple) consulta;
	            ClausulaWhere where = consultaSimple.getEstructuraConsulta().getWhere();
	            ClausulaGroupBy groupby = consultaSimple.getEstructuraConsulta().getGroupby();
	    		    ClausulaHaving having = consultaSimple.getEstructuraConsulta().getHaving();

			if (where == null) {
			    tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;
			} else if (groupby==null && having==null) {
				CondicionBusqueda condicionbusqueda = where.getCondicion();
				if(condicionbusqueda instanceof CondicionParentizada)
				{
					// Nested parentheses are peeled until a non-parenthesized condition remains,
					// so ((c)) classifies like c.
					boolean flag = true;
					 while(flag)
						 {
							condicionbusqueda = ((CondicionParentizada) condicionbusqueda).getCondicion();
							if(!(condicionbusqueda instanceof CondicionParentizada))
								flag = false;
						 }
				}
				if(condicionbusqueda instanceof ComparacionGrupoSub) {
					// ANY, SOME and ALL, in any letter case, are the classic quantifiers. Any
					// other name is taken as a fuzzy quantifier to be looked up in the catalog.
					if((((ComparacionGrupoSub) condicionbusqueda).getCuantificador()).equalsIgnoreCase("ANY") || (((ComparacionGrupoSub) condicionbusqueda).getCuantificador()).equalsIgnoreCase("SOME") || (((ComparacionGrupoSub) condicionbusqueda).getCuantificador()).equalsIgnoreCase("ALL")){
						tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;}
					else{
						tipo = ANIDAMIENTO_CUANTIFICADOR_DIFUSO;}
				} else if (condicionbusqueda instanceof CondicionComparacionSub) {
					tipo = ANIDAMIENTO_AGREGACION;
				} else if (condicionbusqueda instanceof CondicionExists) {
					// Only the word EXISTS, in any case, is classic. Any other quantifier name on
					// this form means a fuzzy quantifier.
					if((((CondicionExists) condicionbusqueda).getCuantificador()).equalsIgnoreCase("EXISTS")){
						tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;
					}else{
						tipo = ANIDAMIENTO_CUANTIFICADOR_DIFUSO;}
				} else if (condicionbusqueda instanceof CondicionForSomeAll) {
					// getSome_all() equal to 0 selects fuzzy nesting, and any other value is
					// treated as classic.
					if(((CondicionForSomeAll) condicionbusqueda).getSome_all() == 0){
						tipo = ANIDAMIENTO_CUANTIFICADOR_DIFUSO;
					}else {
						tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;
					}
				} else {
					// Conditions of any other kind, CondicionBinaria included, are derived as a
					// simple block.
					tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;
				}
			} else if (groupby!=null && having != null)
			{

				// Partitioning requires a WHERE whose difuso flag is not 1. HavingCond gives
				// PARTICIONAMIENTO_AGREGACION, HavingCuant gives
				// PARTICIONAMIENTO_CUANTIFICADOR_DIFUSO, and any other HAVING throws.
				if((where == null || where.getDifuso() != 1))
				{
					if(having instanceof HavingCond ){
						tipo = PARTICIONAMIENTO_AGREGACION;}
				    else
					{
				    	if(having instanceof HavingCuant){
				    		tipo=PARTICIONAMIENTO_CUANTIFICADOR_DIFUSO;}
				    	else {throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists.");}
					}
				}
		  	else
				    throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists. The condition in WHERE clause must be BOOLEAN"); // Existe una sola forma de particionamiento, desde el punto de vista de lo que admite el traductor. Esta es: (W=BOOLEANA and G!=NULL and H!=NULL)
			} else
			   throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists.");
		}
		return tipo;
	}

	/**
	 *
	 * Deriva la consulta
	 *
	 * @param consulta Objeto Consulta
	 * @param lambda Grado de calibración
	 * @return Objeto de consulta derivado.
	 */
	public Consulta derivarConsulta(Consulta consulta, double lambda) throws SQLException, TranslationException {

		Consulta consultaTraducida = null;
		// A lambda of exactly 0 passes ANIDAMIENTO_CUANTIFICADOR_DIFUSO down as tipo, and any
		// other value passes BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO. This tipo is
		// separate from the classification below, which only chooses the derivation method.
		short tipo = (lambda == 0) ? ANIDAMIENTO_CUANTIFICADOR_DIFUSO : BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;
		// A query classified as CONSULTA_NO_DEFINIDA matches no case, so null is returned. That
		// covers every query that is not a ConsultaSimple.
		switch (obtenerTipoConsulta(consulta))
		{
		    case BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO:
					consultaTraducida = derivarConsultaSimpleAnidamientoCuantificadorClasico(consulta, tipo, lambda);
			    break;
		    case ANIDAMIENTO_AGREGACION:
					consultaTraducida = derivarAnidamientoAgregacion(consulta, tipo, lambda);
			    break;
		    case ANIDAMIENTO_CUANTIFICADOR_DIFUSO:
		        consultaTraducida = derivarAnidamientoCuantificadorDifuso(consulta, tipo, lambda);
		      break;
		    case PARTICIONAMIENTO_AGREGACION:
		        consultaTraducida = derivarParticionamientoAgregacion(consulta, tipo, lambda);
		      break;
		    case PARTICIONAMIENTO_CUANTIFICADOR_DIFUSO:
		        consultaTraducida = derivarParticionamientoCuantificadorDifuso(consulta, tipo, lambda);
		      break;
		}
		return consultaTraducida;
	}

	/**
	 *
	 * Deriva la consulta.
	 *
	 * @param consulta Objeto Consulta.
	 * @return Objeto Consulta derivado.
	 */
	@Override
	public Consulta derivarConsulta(Consulta consulta) throws SQLException, TranslationException  {
		Consulta query = null;
		//Si consulta es una ConsultaSimple se verificar&aacute; si tiene calibraci&oacute;n.
		if (consulta instanceof ConsultaSimple){
			ConsultaSimple consultaSimple=(ConsultaSimple) consulta;
			if (consultaSimple.getCalibracion() != null){								//Si es una calibraci&oacute n con etiqueta cualitativa se deriva la consulta con el grado calibraci&oacute que corresponde a la etiqueta cualitativa.
				// The calibration is cast to CalibracionCualitativa, so any other calibration kind
				// throws ClassCastException. Its numeric degree becomes lambda.
				query =  derivarConsulta((ConsultaSimple)consulta, ((CalibracionCualitativa )consultaSimple.getCalibracion()).getCalibracion()); // Obtiene el numero real asociado al t&eacute;rmino difuso
			} else{
				query = derivarConsulta((ConsultaSimple)consulta, 1);					//Si la consulta no tiene calibraci&oacute se deriva con un valor de lambda por omisi&oacute de 1.
			}}
		else{
			// Every non-simple query is assumed to be a ConsultaExtendida, and its operator code
			// picks the join derivation. Set operators are codes strictly above
			// CONSULTA_OPERADOR_CONJUNTO, and an unmatched code, CONSULTA_OPERADOR_CONJUNTO itself
			// included, returns null.
			ConsultaExtendida consultaExtendida = (ConsultaExtendida) consulta;
			if (((ConsultaExtendida) consultaExtendida).getEstructuraConsulta().getOperador() == CONSULTA_CROSS_JOIN)
				query = 	derivarConsultaCrossJoin((ConsultaExtendida)consultaExtendida);            //Si la consulta es una ConsultaExtendida se deriva segun el tipo de operaci&o de combinaci&oacute
			else if (consultaExtendida.getEstructuraConsulta().getOperador() == CONSULTA_NATURAL_JOIN)
				query = 	derivarConsultaNaturalJoin((ConsultaExtendida)consultaExtendida);
			else if (consultaExtendida.getEstructuraConsulta().getOperador() == CONSULTA_THETA_JOIN)
				query = 	derivarConsultaThetaJoin((ConsultaExtendida)consultaExtendida);
			else if (consultaExtendida.getEstructuraConsulta().getOperador() == CONSULTA_EXTERN_JOIN)
				query = 	derivarConsultaExternJoin((ConsultaExtendida)consultaExtendida);
			else if (consultaExtendida.getEstructuraConsulta().getOperador() > CONSULTA_OPERADOR_CONJUNTO)
				query =       derivarConsultaOperadorConjunto((ConsultaExtendida)consultaExtendida);
		}
		return query;
	}

	/**
	 *
	 * Deriva la consulta simple con anidamiento cuantificador cl&aacute;sico.
	 *
	 * @param consulta Objeto Consulta que contiene una subconsulta, dicha subconsulta no contiene cuant&aacute;cador difuso de tipo EXISTS, ni agregaci&oacute;n ni GROUP BY en su estructura.
	 * @param tipo Constantes de tipo de traducci&oacute que se deben derivar dentro la consulta, si estas llegan a existir.
	 * @param lambda Grado de calibraci&oacute
	 * @return Nueva consulta derivada.
	 */
	@Override
	public ConsultaSimple derivarConsultaSimpleAnidamientoCuantificadorClasico(Consulta consulta, short tipo, double lambda) throws SQLException, TranslationException{
		EstructuraConsulta estructuraConsulta = ((ConsultaSimple)consulta).getEstructuraConsulta();
		ConsultaSimple nuevaConsulta = null;
		// Only SELECT and WHERE are derived. FROM is passed as the same object, and the remaining
		// positions are null.
		nuevaConsulta = new ConsultaSimple((short) 0, new EstructuraConsulta(derivarClausulaSelect(estructuraConsulta.getSelect()),estructuraConsulta.getFrom(), null, derivarClausulaWhere(estructuraConsulta.getWhere(), tipo, lambda), null, null), null, null);
		return nuevaConsulta;
	}


	/**
	 *
	 * Deriva la consulta con algún anidamiento de agregación.
	 * * @param consulta Objeto Consulta.
	 * @param tipo Constantes de tipo de transformación que se deben derivar dentro la consulta, si estas llegan a existir.
	 * @param lambda Grado de calibración.
	 * @return Nueva consulta derivada.
	 * @throws TranslationException Si se genera algún problema en la derivación.
	 */
	@Override
	public ConsultaSimple derivarAnidamientoAgregacion(Consulta consulta, short tipo, double lambda) throws SQLException,TranslationException {
		//Obtengo la Clausula Where
		ClausulaWhere where = ((ConsultaSimple) consulta).getClausulaWhere();
		//Obtengo la condicion-- nota:no se contempla que sea condicion ambigua
		CondicionBusqueda condicion = where.getCondicion();
		// After peeling parentheses the condition must be a CondicionComparacionSub, as
		// classification ensures, and its subquery must be a SubconsultaSimple. Otherwise the
		// casts throw ClassCastException.
		if(condicion instanceof CondicionParentizada)
		{
			boolean flag = true;
			 while(flag)
				 {
					condicion = ((CondicionParentizada) condicion).getCondicion();
					if(!(condicion instanceof CondicionParentizada))
						flag = false;
				 }
		}
		//Pregunto si la subconsulta es booleana y sin GROUP BY ni HAVING
		if(((CondicionComparacionSub) condicion).getConsulta().getDifuso()<= 0 && ((SubconsultaSimple)((CondicionComparacionSub) condicion).getConsulta()).getClausulaGroupBy()==null && ((SubconsultaSimple)((CondicionComparacionSub) condicion).getConsulta()).getClausulaHaving()==null){
			//Obtengo la seleccion de la subconsulta y verifico que tenga una sola columna
			ArrayList seleccionSub = ((SubconsultaSimple)((CondicionComparacionSub) condicion).getConsulta()).getClausulaSelect().getSeleccion();
			// The subquery must select exactly one expression, which becomes the right side of the
			// HAVING comparison.
			if(seleccionSub.size() == 1){
				//Obtengo la expresion de la subconsulta
				Expresion expSubCon = (Expresion)seleccionSub.get(0);
				//Creo la clausula Having con la comparacion de la condicion original
				HavingCond having = new HavingCond(new CondicionComparacionExpr((short) 1,((CondicionComparacionSub) condicion).getExpresion(),((CondicionComparacionSub) condicion).getComparacion(),expSubCon));

				//obtengo la clausula where de la subconsulta que sera la del nuevo bloque
				ClausulaWhere where4 = ((SubconsultaSimple)((CondicionComparacionSub) condicion).getConsulta()).getClausulaWhere();

				//se unen las tablas de la consulta y de la subconsulta
				ArrayList listaTablas =  ((ClausulaFromTabla)((ConsultaSimple) consulta).getClausulaFrom()).getTablas();
				ArrayList listaTablasSub =  ((ClausulaFromTabla)((SubconsultaSimple)((CondicionComparacionSub) condicion).getConsulta()).getClausulaFrom()).getTablas();

				// Subquery tables are appended to the list taken from the outer FROM, and the new
				// FROM wraps that list. Both FROM clauses must be ClassulaFromTabla.
				for(int i = 0; i< listaTablasSub.size();i++){
					listaTablas.add(listaTablasSub.get(i));
				}



				//Crear el clausulas from del nuevo bloque
				ClausulaFrom from = new ClausulaFromTabla(listaTablas);

				//Obtener la seleccion de la consulta
				ArrayList seleccion = ((ConsultaSimple) consulta).getClausulaSelect().getSeleccion();

				ArrayList lista4 = new ArrayList(0);
				for(int j = 0; j<seleccion.size(); j++){
					ArrayList refcolumna = obtenerColumna((Expresion)seleccion.get(j));
					if(refcolumna!=null){
						lista4.add(refcolumna);
					}
				}
				//Crear las clausulas groupby of the new block
				ClausulaGroupBy groupby = new ClausulaGroupBy((ArrayList) lista4.get(0));

				// The new block keeps the outer SELECT, uses FROM of both table lists and WHERE of
				// the subquery, and groups by the first column reference with HAVING e op s. For
				// example, FROM T1 WHERE e op (SELECT s FROM T2 WHERE w) becomes FROM T1, T2 WHERE
				// w GROUP BY c HAVING e op s. The outer WHERE can be dropped because
				// classification required this comparison to be its only condition.
				ConsultaSimple nuevaConsultaSimple = new ConsultaSimple((short) 1, ((ConsultaSimple) consulta).getClausulaSelect(), from, null, where4, groupby, having, null);

				return nuevaConsultaSimple;
			}else
				{ throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists. The selection in SUBQUERY must be a aggregate function over a relation column");}
		}else
			{ throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists. The SUBQUERY must be BOOLEAN and without GROUP BY clause");}
	}


	/**
	 *
	 * Deriva la consulta con algún anidamiento cuantificador difuso.
	 * * @param consulta Objeto Consulta.
	 * @param tipo Constantes de tipo de transformación que se deben derivar dentro la consulta, si estas llegan a existir.
	 * @param lambda Grado de calibración
	 * @return Nueva consulta derivada.
	 * @throws TranslationException Si se genera algún problema en la derivación.
	 */
	@Override
	public ConsultaSimple derivarAnidamientoCuantificadorDifuso(Consulta consulta, short tipo, double lambda) throws SQLException, TranslationException {
		String nombreCuantificador;
		CondicionBusqueda cond;
		CondicionBusqueda where;
		CondicionExists exists;
		TerminoDifuso terminodifuso = null;
		CondicionBusqueda condicionBusq  = ((ConsultaSimple)consulta).getClausulaWhere().getCondicion();
		if(condicionBusq instanceof CondicionParentizada){
			boolean flag = true;
			while(flag){
				condicionBusq = ((CondicionParentizada) condicionBusq).getCondicion();
				if(!(condicionBusq instanceof CondicionParentizada))
				flag = false;}

		}else{
		  	if(condicionBusq instanceof CondicionForSomeAll){
				cond = ((CondicionForSomeAll) condicionBusq).getCondicion();
				where = ((CondicionForSomeAll)condicionBusq).getSubconsulta().getClausulaWhere().getCondicion();
				// The subquery's WHERE and the quantified condition are joined with AND and marked
				// with the higher of their two difuso values. The result is written back into the
				// subquery, so the EXISTS built next sees the combined condition through the same
				// subquery object.
				CondicionBinaria condicion = new CondicionBinaria((short) Math.max(cond.getDifuso(),where.getDifuso()), "AND", where , cond);
				((CondicionForSomeAll)condicionBusq).getSubconsulta().getEstructuraConsulta().getWhere().setCondicion(condicion);
		  		nombreCuantificador = ((CondicionForSomeAll) condicionBusq).getCuantificador();
					exists = new CondicionExists(condicion.getDifuso(), ((CondicionForSomeAll) condicionBusq).getCuantificador(), ((CondicionForSomeAll)condicionBusq).getSubconsulta());
					try
					{
					// Every quantifier name must resolve in the catalog to a CuantificadorDifuso.
					// A catalog exception is rethrown as TranslationException carrying only its
					// message, and catalogo must already be set by iniciarTraductor or this call
					// throws NullPointerException.
					terminodifuso = this.catalogo.obtenerTerminoDifuso(nombreCuantificador);
					}catch(Exception e) {throw new TranslationException(e.getMessage());}

					if(terminodifuso == null){
						throw new TranslationException("Quantifier not defined: "+ nombreCuantificador);
					}else
						{if(!(terminodifuso instanceof CuantificadorDifuso)){
				 			throw new TranslationException("Quantifier not defined: "+ nombreCuantificador);}
						 else{
						 	 if(((CuantificadorDifuso) terminodifuso).getTipo() != 0){
								 {throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists. The QUANTIFIER must be absolute");}
							 }else{
							 	((ConsultaSimple)consulta).getEstructuraConsulta().getWhere().setCondicion(exists);
								// The outer WHERE already holds the EXISTS form when this call
								// runs. Only absolute quantifiers (tipo 0) reach it from this
								// branch, while the EXISTS branch below accepts any
								// CuantificadorDifuso.
								consulta = derivarAnidamientoCuantificadorDifusoTipoExists((CuantificadorDifuso) terminodifuso,consulta,tipo,lambda);
							}
					    }
				}


		  }else{
			if(condicionBusq instanceof CondicionExists){
					nombreCuantificador = ((CondicionExists) condicionBusq).getCuantificador();

					try
					{
					terminodifuso = this.catalogo.obtenerTerminoDifuso(nombreCuantificador);
					}catch(Exception e) {throw new TranslationException(e.getMessage());}

					if(terminodifuso == null){
						throw new TranslationException("Quantifier not defined: "+ nombreCuantificador);
					}
					else{
						  	if(!(terminodifuso instanceof CuantificadorDifuso)){
						  		throw new TranslationException("Quantifier not defined: "+ nombreCuantificador);
						  	}
							else{
						   		consulta = derivarAnidamientoCuantificadorDifusoTipoExists((CuantificadorDifuso) terminodifuso,consulta,tipo,lambda);
						   }
					 }
			   }else{
								if(condicionBusq instanceof ComparacionGrupoSub){

										nombreCuantificador = ((ComparacionGrupoSub) condicionBusq).getCuantificador();
										try
										{
										terminodifuso = this.catalogo.obtenerTerminoDifuso(nombreCuantificador);
										}catch(Exception e) {throw new TranslationException(e.getMessage());}

										if(terminodifuso == null){
											throw new TranslationException("Quantifier not defined: "+ nombreCuantificador);
										}
										else{
											if(!(terminodifuso instanceof CuantificadorDifuso)){
												throw new TranslationException("quantifier not defined: "+ nombreCuantificador);
												}
											else{
												// tipo 0: cuantificador absoluto
												consulta = (((CuantificadorDifuso) terminodifuso).getTipo()==0)?derivarAnidamientoCuantificadorAbsolutoTipoAll((CuantificadorDifuso) terminodifuso,consulta,tipo,lambda):derivarAnidamientoCuantificadorRelativoTipoAll((CuantificadorDifuso) terminodifuso,consulta,tipo,lambda);
												}

										 }
								 }

						 }
				}
		}
		 // A condition matching none of the branches above leaves the query as given. The cast
		 // assumes it is a ConsultaSimple.
		 return (ConsultaSimple) consulta;
	}


	/**
	 *
	 * Deriva la consulta con algún anidamiento cuantificador absoluto tipo all.
	 * * @param cuantificador Objeto CuantificadorDifuso.
	 * @param consulta Objeto Consulta.
	 * @param tipo Constantes de tipo de transformación que se deben derivar dentro la consulta, si estas llegan a existir.
	 * @param lambda Grado de calibración
	 * @return Nueva consulta derivada.
	 * @throws TranslationException Si se genera algún problema en la derivación.
	 */
 @Override
 public Consulta derivarAnidamientoCuantificadorAbsolutoTipoAll(CuantificadorDifuso cuantificador, Consulta consulta, short tipo, double lambda) throws SQLException,TranslationException {
	//si en el having se utiliza algun cuantificador difuso hay que crear consultas ejecutables
	ClausulaWhere where = ((ConsultaSimple) consulta).getClausulaWhere();
	CondicionBusqueda condicion = where.getCondicion();

	if(condicion instanceof CondicionParentizada)
	{
		boolean flag = true;
		 while(flag)
			 {
				condicion = ((CondicionParentizada) condicion).getCondicion();
				if(!(condicion instanceof CondicionParentizada))
					flag = false;
			 }
	}

	// The condition must be a ComparacionGrupoSub over a SubconsultaSimple that has a WHERE and no
	// GROUP BY or HAVING. Otherwise TranslationException is thrown.
	SubconsultaSimple subConsulta = (SubconsultaSimple) ((ComparacionGrupoSub) condicion).getSubconsulta();
	if(subConsulta.getClausulaGroupBy() == null && subConsulta.getClausulaHaving() == null && subConsulta.getClausulaWhere() != null ){
	//Obtengo la seleccion de la subconsulta y verifico que tenga una sola columna
	ArrayList seleccionSub = subConsulta.getClausulaSelect().getSeleccion();
	// Exactly one selected expression is required, since it becomes the right side of the
	// comparison inside the quantifier.
	if(seleccionSub.size() == 1){
		//Obtengo la expresion de la subconsulta
		Expresion expSubCon = (Expresion)seleccionSub.get(0);
		//creo una nueva condicion con la condicion del where de la subconsulta simple y otra comparacion con la comparacion del ComparacionGrupoSub
		CondicionBinaria binaria = new CondicionBinaria((short) 1,"AND", subConsulta.getClausulaWhere().getCondicion(),
													 new CondicionComparacionExpr((short) 1,
													 ((ComparacionGrupoSub) condicion).getExpresion(),
													 		((ComparacionGrupoSub) condicion).getComparacion(),
															expSubCon));

		HavingCuant having = new HavingCuant(((ComparacionGrupoSub) condicion).getCuantificador(), binaria );
		//se unen las tablas de la consulta y de la subconsulta
		ArrayList listaTablas =  ((ClausulaFromTabla)((ConsultaSimple) consulta).getClausulaFrom()).getTablas();
		ArrayList listaTablasSub =  ((ClausulaFromTabla)subConsulta.getClausulaFrom()).getTablas();

		for(int i = 0; i< listaTablasSub.size();i++){
			listaTablas.add(listaTablasSub.get(i));
		}



		//Crear el clausulas from del nuevo bloque
		ClausulaFrom from = new ClausulaFromTabla(listaTablas);

		//Obtener una copia de la seleccion de la consulta
		ArrayList seleccion =  (ArrayList)(((ConsultaSimple) consulta).getClausulaSelect().getSeleccion()).clone();

		// The selection copy is a shallow ArrayList clone used only to find grouping columns, and
		// each column reference is cloned shallowly too. The SELECT clause itself goes unchanged
		// into the new query.
		ArrayList agrupamiento = new ArrayList(0);
		for(int j = 0; j<seleccion.size(); j++){
			ArrayList refcolumna = obtenerColumna((Expresion)seleccion.get(j));
			if(refcolumna!=null){
				agrupamiento.add(refcolumna.clone());
			}
		}
		//Crear las clausulas groupby of the new block
		ClausulaGroupBy groupby = new ClausulaGroupBy((ArrayList) agrupamiento.get(0));

		// From FROM T1 WHERE e op Q (SELECT s FROM T2 WHERE w) this builds FROM T1, T2 GROUP BY c
		// HAVING Q(w AND e op s). The WHERE position is null because w now lives inside the
		// quantified HAVING, and INTO is carried over.
		Consulta nuevaConsultaSimple = new ConsultaSimple((short) 1, ((ConsultaSimple) consulta).getClausulaSelect(),from,((ConsultaSimple) consulta).getClausulaInto() ,null,groupby,having,null);

		 return nuevaConsultaSimple;
	}else
		{ throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists. The selection in SUBQUERY must be a aggregate function over a relation column");}
	}else
		{ throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists. The selection in SUBQUERY must be a aggregate function over a relation column");}
	}


}
