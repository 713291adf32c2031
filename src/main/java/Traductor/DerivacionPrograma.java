/*
 * Rewrites fuzzy SQL syntax trees (queries, DML statements, table checks, views, assertions,
 * triggers, deductive relations and procedural blocks) into crisp trees by taking lambda cuts of
 * the fuzzy predicates, modifiers, comparators, relations and quantifiers it looks up in the fuzzy
 * catalogue. Public entry points read a calibration as lambda and turn it into a cut direction
 * (tipo). They then hand clauses to derivarCondicionBusqueda, which dispatches by condition kind
 * down to set-specific builders that emit comparisons, IN lists or OR-joined pair tests. Queries
 * are first classified by obtenerTipoConsulta: nested fuzzy quantifiers and aggregates become one
 * GROUP BY/HAVING block, and partitioned quantifiers become HAVING bounds against correlated
 * subqueries over tables re-aliased with a 1 suffix. Negation flips tipo and replaces lambda with
 * 1 - lambda, and static fields carry aggregate and implication state across calls.
 */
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
import TorleRen.ClausulaSelect;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionFuncion;
import CyviLia.LiteralEscalar;
import GaldaZa.AtomoColumna;
import GaldaZa.AtomoLiteral;
import GaldaZa.CondicionCuantificada;
import GaldaZa.CondicionMedia;
import GaldaZa.CondicionMediaGen;
import GaldaZa.CondicionMediaPonderada;
import GaldaZa.CondicionUnaria;
import GaldaZa.ExpresionFuncionEsc;
import GaldaZa.ExpresionParentizada;
import TorleRen.Calibracion;
import TorleRen.Delete;
import GaldaZa.CondicionInSub;
import GaldaZa.CondicionUnique;
import CyviLia.ComparadorDifuso;
import CyviLia.ComparadorDifusoConjunto;
import CyviLia.ComparadorDifusoRelacion;
import CyviLia.DefColumna;
import CyviLia.ElementoTabla;
import CyviLia.ModificadorDifuso;
import CyviLia.ModificadorPotencia;
import CyviLia.ModificadorTraslacion;
import CyviLia.OpcionCheck;
import CyviLia.OpcionColumna;
import CyviLia.PredicadoDifuso;
import CyviLia.PredicadoDifusoCondicion;
import CyviLia.PredicadoDifusoConjunto;
import CyviLia.RestriccionCheck;
import CyviLia.Tabla;
import CyviLia.Vista;
import CyviLia.VistaConsulta;
import TorleRen.CaseCondicion;
import TorleRen.ConsultaCase;
import TorleRen.Subconsulta;
import GaldaZa.CondicionInExpr;
import GaldaZa.ConjuntoDifuso;
import GaldaZa.ConjuntoDifusoExpresion;
import GaldaZa.ConjuntoDifusoExtensionEscalar;
import GaldaZa.ConjuntoDifusoExtensionNum;
import GaldaZa.Dominio;
import GaldaZa.DominioFecha;
import GaldaZa.DominioNumerico;
import GaldaZa.ElemExtEscalar;
import GaldaZa.ElemExtNum;
import TorleRen.CalibracionCuantitativa;
import TorleRen.InsertConsulta;
import TorleRen.SentenciaDML;
import TorleRen.Update;
import ZalteFen.Accion;
import ZalteFen.BloqueBasico;
import ZalteFen.BloqueExcepcion;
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
import CyviLia.Asercion;
import TorleRen.ReglaIDB;
import TorleRen.RelacionIDB;
import TorleRen.SubconsultaExtendida;
import GaldaZa.ParOrdenado;
import GaldaZa.ParOrdenadoEscalar;
import GaldaZa.ParOrdenadoNumerico;
import GaldaZa.RelacionDifusa;
import CyviLia.LiteralNum;
import TorleRen.RefTabla;
import GaldaZa.Atomo;
import GaldaZa.ComparacionGrupoExpr;
import GaldaZa.CondicionBetween;
import GaldaZa.CondicionLike;
import GaldaZa.CondicionNull;
import GaldaZa.ExpresionNumero;
import GaldaZa.ExpresionUnaria;
import GaldaZa.AtomoNull;
import GaldaZa.ComparacionGrupo;
import GaldaZa.ComparacionSimple;
import GaldaZa.CondicionIn;

public class DerivacionPrograma implements InterfazTraductor {
	/**
	 * Catalogue used to resolve quantifiers, predicates, modifiers and comparators by name, and to
	 * translate date expressions for date-domain comparators. It stays null until iniciarTraductor
	 * runs, so every derivation that consults a fuzzy term needs that call first.
	 */
	private InterfazCatalogoDifuso catalogo;

	/**
	 * Trapezoid shapes returned by obtenerTipoTrapezoideAbsoluto and
	 * obtenerTipoTrapezoideRelativo. They choose between the increasing, decreasing and unimodal
	 * partitioning derivations.
	 */
	private static final short CRECIENTE  			= 1;
	private static final short DECRECIENTE  		= 2;
	private static final short UNIMODAL 				= 3;

	/**
	 * Cut directions passed around as tipo: 1 keeps membership >= lambda, 2 keeps membership <=
	 * lambda, 3 keeps membership > lambda and 4 keeps membership < lambda. Negation turns 1 into 2
	 * and 3 into 4 by adding one, and turns them back by subtracting one, so each positive code
	 * must sit directly below its complement. For example, NOT under tipo 3 is derived at tipo 4.
	 */
	private static final short MAYOR_IGUAL 		  = 1;
	private static final short MENOR_IGUAL 			= 2;
	private static final short MAYOR_ESTRICTO 	= 3;
	private static final short MENOR_ESTRICTO 	= 4;
	private static final short BOOLEANA = 0;
	private static final short DIFUSA  = 1;
	private static final short EXPRESION_DIFUSA  = 2;
	/**
	 * Query classes produced by obtenerTipoConsulta. Each non-zero value selects one derivation
	 * method in derivarConsulta and derivarConsultaInto, and 0 selects none.
	 */
	private static final short CONSULTA_NO_DEFINIDA = 0;
	private static final short BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO = 1;
	private static final short ANIDAMIENTO_AGREGACION = 2;
	private static final short ANIDAMIENTO_CUANTIFICADOR_DIFUSO = 3;
	private static final short PARTICIONAMIENTO_AGREGACION = 4;
	private static final short PARTICIONAMIENTO_CUANTIFICADOR_DIFUSO = 5;
	/**
	 * Values compared with the operator of an extended query's structure in
	 * derivarConsulta(Consulta). Operators above 5 are routed to the set-operator derivation.
	 */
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
	 * Becomes true after the first connector other than AND or OR is derived. While it is true,
	 * each later implication is appended to clausulaWhereImplicacionDifusa instead of starting
	 * that text afresh.
	 */
	public static boolean executandoImplicacionDifusa = false;
	public static String derivadaImplicacionDifusa = "";
	public static String operadorImplicacionDifusa = "";
	/**
	 * Text built by derivarCondicionBinaria: one WHERE line per implication, each ending with the
	 * statement separator and a newline.
	 */
	public static String clausulaWhereImplicacionDifusa = "";
	/**
	 * Inicializa la instancia de traductor.
	 *
	 */
	public DerivacionPrograma(){
		 // Only logs the creation through the shared utility. No state is prepared here, because
		 // the catalogue arrives later through iniciarTraductor.
		 SQLfiUtility.imprimirMensaje("Instance "+VariablesAmbiente.MODULE_TRANSLATION_NAME+" created.",true,false);
	}

	/**
	 *
	 * Destruye la instancia de traductor.
	 *
	 */
	@Override
	public void destruirTraductor(){
		// Any Throwable raised by finalize is swallowed, so destroying the translator never
		// reports a failure to the caller.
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
		// Must run before any derivation that resolves fuzzy terms. Each call replaces the
		// reference held from a previous call.
		this.catalogo = interfazcatalogodifuso;
	}

	/**
	 * Only a ConsultaSimple is classified, and anything else stays CONSULTA_NO_DEFINIDA. A query
	 * without WHERE counts as a simple block unless it has both GROUP BY and HAVING, which make it
	 * a partitioning. With a WHERE, GROUP BY and HAVING must be both absent (nesting) or both
	 * present (partitioning), and one without the other throws.
	 */
	private short obtenerTipoConsulta(Consulta consulta) throws SQLException, TranslationException
	{
		// Stays 0 for anything that is not a ConsultaSimple, and derivarConsulta(Consulta, double)
		// then returns null for it.
		short tipo = CONSULTA_NO_DEFINIDA;

		if (consulta instanceof ConsultaSimple)
		{
		    ConsultaSimple consultaSimple = (ConsultaSimple) consulta;
	            // The three clauses are read once. Only whether they are present, the HAVING kind
	            // and the WHERE difuso flag decide the class; the clause contents are inspected
	            // only for the top WHERE condition.
	            ClausulaWhere where = consultaSimple.getEstructuraConsulta().getWhere();
	            ClausulaGroupBy groupby = consultaSimple.getEstructuraConsulta().getGroupby();
	    		    ClausulaHaving having = consultaSimple.getEstructuraConsulta().getHaving();

			// With no WHERE and at most one of GROUP BY or HAVING, the query is a plain block. For
			// example, SELECT * FROM T GROUP BY a with no HAVING lands here, and the simple-block
			// derivation then drops that GROUP BY.
			if (where == null && (groupby == null || having == null)) {
			    tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;
			} else if (groupby==null && having==null) {
				CondicionBusqueda condicionbusqueda = where.getCondicion();
				// Nested parentheses are peeled off until a non-parenthesized condition is
				// reached, so ((EXISTS ...)) is classified like EXISTS .... Each nesting
				// derivation repeats this unwrapping when it later reads the same condition.
				if(condicionbusqueda instanceof CondicionParentizada)
				{
					boolean flag = true;
					 while(flag)
						 {
							condicionbusqueda = ((CondicionParentizada) condicionbusqueda).getCondicion();
							if(!(condicionbusqueda instanceof CondicionParentizada))
								flag = false;
						 }
				}
				// ANY, SOME and ALL, in any letter case, are classic group comparisons. Any other
				// word in the quantifier slot is taken as the name of a fuzzy quantifier, which is
				// resolved in the catalogue later.
				if(condicionbusqueda instanceof ComparacionGrupoSub) {
					if((((ComparacionGrupoSub) condicionbusqueda).getCuantificador()).equalsIgnoreCase("ANY") || (((ComparacionGrupoSub) condicionbusqueda).getCuantificador()).equalsIgnoreCase("SOME") || (((ComparacionGrupoSub) condicionbusqueda).getCuantificador()).equalsIgnoreCase("ALL")){
						tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;}
					else{
						tipo = ANIDAMIENTO_CUANTIFICADOR_DIFUSO;}
				} else if (condicionbusqueda instanceof CondicionComparacionSub) {
					// A comparison against a subquery without a quantifier is classed as nesting
					// with an aggregate, which derivarAnidamientoAgregacion turns into a grouped
					// block.
					tipo = ANIDAMIENTO_AGREGACION;
				} else if (condicionbusqueda instanceof CondicionExists) {
					// Only the literal EXISTS keyword is classic. Any other quantifier name over a
					// subquery is fuzzy quantifier nesting.
					if((((CondicionExists) condicionbusqueda).getCuantificador()).equalsIgnoreCase("EXISTS")){
						tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;
					}else{
						tipo = ANIDAMIENTO_CUANTIFICADOR_DIFUSO;}
				} else if (condicionbusqueda instanceof CondicionForSomeAll) {
					// A some_all value of 0 marks the fuzzy-quantifier form. Any other value is
					// the classic FOR SOME form, which derivarCondicionForSome later handles
					// inside WHERE.
					if(((CondicionForSomeAll) condicionbusqueda).getSome_all() == 0){
						tipo = ANIDAMIENTO_CUANTIFICADOR_DIFUSO;
					}else {
						tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;
					}
				} else {
					// Any other top-level condition, for example an AND of several predicates, is
					// derived as a simple block whose WHERE goes through derivarCondicionBusqueda.
					tipo = BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO;
				}
			} else if (groupby!=null && having != null)
			{

				// Partitioning requires no WHERE or one whose difuso flag is not 1. HavingCond gives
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

		// Stays null for CONSULTA_NO_DEFINIDA, because the switch below has no case for it.
		Consulta consultaTraducida = null;
		// A lambda of exactly 0 passes MAYOR_ESTRICTO down as tipo, and any
		// other value passes MAYOR_IGUAL. This tipo is
		// separate from the classification below, which only chooses the derivation method.
		short tipo = (lambda == 0) ? MAYOR_ESTRICTO : MAYOR_IGUAL;
		// Classification reads only the query's clause structure, and tipo and lambda are
		// forwarded unchanged to the chosen method. For example, a query with WHERE x = high at
		// lambda 0.7 goes to the simple-block derivation with tipo 1 and lambda 0.7.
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
		// A simple query takes lambda from its calibration, or 1 when it has none. An extended
		// query is routed by its join operator, and each join method reads the calibration itself.
		Consulta query = null;
		//Si consulta es una ConsultaSimple se verificar&aacute; si tiene calibraci&oacute;n.
		if (consulta instanceof ConsultaSimple){
			ConsultaSimple consultaSimple=(ConsultaSimple) consulta;
			if (consultaSimple.getCalibracion() != null){								//Si es una calibraci&oacute n con etiqueta cualitativa se deriva la consulta con el grado calibraci&oacute que corresponde a la etiqueta cualitativa.
				// The calibration is cast to CalibracionCualitativa, so a query carrying any other
				// Calibracion kind throws ClassCastException here. derivarSubconsulta wraps its
				// lambda in a CalibracionCualitativa, which fits this cast.
				query =  derivarConsulta(consulta, ((CalibracionCualitativa )consultaSimple.getCalibracion()).getCalibracion()); // Obtiene el numero real asociado al t&eacute;rmino difuso
			} else{
				query = derivarConsulta(consulta, 1);					//Si la consulta no tiene calibraci&oacute se deriva con un valor de lambda por omisi&oacute de 1.
			}}
		else{
			// Anything that is not a ConsultaSimple is cast to ConsultaExtendida. Operator 5, and
			// values below 1, match no branch and return null.
			ConsultaExtendida consultaExtendida = (ConsultaExtendida) consulta;
			if (consultaExtendida.getEstructuraConsulta().getOperador() == CONSULTA_CROSS_JOIN)
				query = 	derivarConsultaCrossJoin(consultaExtendida);            //Si la consulta es una ConsultaExtendida se deriva segun el tipo de operaci&o de combinaci&oacute
			else if (consultaExtendida.getEstructuraConsulta().getOperador() == CONSULTA_NATURAL_JOIN)
				query = 	derivarConsultaNaturalJoin(consultaExtendida);
			else if (consultaExtendida.getEstructuraConsulta().getOperador() == CONSULTA_THETA_JOIN)
				query = 	derivarConsultaThetaJoin(consultaExtendida);
			else if (consultaExtendida.getEstructuraConsulta().getOperador() == CONSULTA_EXTERN_JOIN)
				query = 	derivarConsultaExternJoin(consultaExtendida);
			else if (consultaExtendida.getEstructuraConsulta().getOperador() > CONSULTA_OPERADOR_CONJUNTO)
				query =       derivarConsultaOperadorConjunto(consultaExtendida);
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
		// The derived block keeps FROM, replaces SELECT with the single-item list from
		// derivarClausulaSelect and WHERE with its crisp derivation, and carries no INTO, GROUP
		// BY, HAVING or calibration. A WHERE whose derivation is null leaves the block without a
		// WHERE.
		EstructuraConsulta estructuraConsulta = ((ConsultaSimple)consulta).getEstructuraConsulta();
		return new ConsultaSimple((short) 0, new EstructuraConsulta(derivarClausulaSelect(estructuraConsulta.getSelect()),estructuraConsulta.getFrom(), null, derivarClausulaWhere(estructuraConsulta.getWhere(), tipo, lambda), null, null), null, null);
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
		// Unwraps parentheses as obtenerTipoConsulta did. The condition reached must be a
		// CondicionComparacionSub for the casts below, which holds when this method is reached
		// through derivarConsulta.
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
			// Exactly one selected expression is accepted, because it becomes the right side of
			// the HAVING comparison. Zero or several items throw TranslationException.
			if(seleccionSub.size() == 1){
				//Obtengo la expresion de la subconsulta
				Expresion expSubCon = (Expresion)seleccionSub.get(0);
				//Creo la clausula Having con la comparacion de la condicion original
				HavingCond having = new HavingCond(new CondicionComparacionExpr((short) 1,((CondicionComparacionSub) condicion).getExpresion(),((CondicionComparacionSub) condicion).getComparacion(),expSubCon));

				//obtengo la clausula where de la subconsulta que sera la del nuevo bloque
				ClausulaWhere whereSub = ((SubconsultaSimple)((CondicionComparacionSub) condicion).getConsulta()).getClausulaWhere();

				//se unen las tablas de la consulta y de la subconsulta
				ArrayList listaTablas =  ((ClausulaFromTabla)((ConsultaSimple) consulta).getClausulaFrom()).getTablas();
				// The subquery's tables are appended to the list obtained from the outer FROM,
				// which then backs the new FROM. For example, outer T1 with subquery T2, T3 gives
				// T1, T2, T3 in that order. A table present in both lists appears twice.
				ArrayList listaTablasSub =  ((ClausulaFromTabla)((SubconsultaSimple)((CondicionComparacionSub) condicion).getConsulta()).getClausulaFrom()).getTablas();

				for(int i = 0; i< listaTablasSub.size();i++){
					listaTablas.add(listaTablasSub.get(i));
				}



				//Crear el clausulas from del nuevo bloque
				ClausulaFrom from = new ClausulaFromTabla(listaTablas);

				//Obtener la seleccion de la consulta
				ArrayList seleccion = ((ConsultaSimple) consulta).getClausulaSelect().getSeleccion();

				// GROUP BY collects the designators of every SELECT item that is a plain column,
				// while functions and literals contribute nothing. For example, SELECT d.id,
				// d.name gives GROUP BY d.id, d.name, so HAVING tests the aggregate once for each
				// selected outer value.
				ArrayList agrupamiento = new ArrayList(0);
				for(int j = 0; j<seleccion.size(); j++){
					ArrayList refcolumna = obtenerColumna((Expresion)seleccion.get(j));
					if(refcolumna!=null){
						agrupamiento.addAll(refcolumna);
					}
				}
				//Crear las clausulas groupby of the new block
				ClausulaGroupBy groupby = new ClausulaGroupBy(agrupamiento);

				// The new block keeps the outer SELECT and INTO, uses FROM of both table lists and WHERE of
				// the subquery, and groups by the selected column references with HAVING e op s. For
				// example, FROM T1 WHERE e op (SELECT s FROM T2 WHERE w) becomes FROM T1, T2 WHERE
				// w GROUP BY c HAVING e op s. The outer WHERE can be dropped because
				// classification required this comparison to be its only condition.
				return new ConsultaSimple((short) 1, ((ConsultaSimple) consulta).getClausulaSelect(), from, ((ConsultaSimple) consulta).getClausulaInto(), whereSub, groupby, having, null);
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
		// Reads the outer WHERE condition. Classification reaches this method only when a WHERE
		// exists.
		CondicionBusqueda condicionBusq  = ((ConsultaSimple)consulta).getClausulaWhere().getCondicion();
		if(condicionBusq instanceof CondicionParentizada){
			boolean flag = true;
			while(flag){
				condicionBusq = ((CondicionParentizada) condicionBusq).getCondicion();
				if(!(condicionBusq instanceof CondicionParentizada))
				flag = false;}

		}
		  	// FOR SOME/ALL form: the quantified condition is folded into the subquery, the outer
		  	// WHERE becomes a fuzzy-quantifier EXISTS, and the EXISTS derivation then builds the
		  	// grouped block.
		  	if(condicionBusq instanceof CondicionForSomeAll){
				cond = ((CondicionForSomeAll) condicionBusq).getCondicion();
				where = (((CondicionForSomeAll)condicionBusq).getSubconsulta().getClausulaWhere() == null) ? null : ((CondicionForSomeAll)condicionBusq).getSubconsulta().getClausulaWhere().getCondicion();
				// The subquery's WHERE and the quantified condition are joined with AND and marked
				// with the higher of their two difuso values; a subquery without WHERE takes the
				// quantified condition alone. The result is written back into the subquery, so the
				// EXISTS built next sees the combined condition through the same subquery object.
				CondicionBusqueda condicion = (where == null) ? cond : new CondicionBinaria((short) Math.max(cond.getDifuso(),where.getDifuso()), "AND", where , cond);
				if (where == null)
					((CondicionForSomeAll)condicionBusq).getSubconsulta().getEstructuraConsulta().setWhere(new ClausulaWhere(condicion));
				else
					((CondicionForSomeAll)condicionBusq).getSubconsulta().getEstructuraConsulta().getWhere().setCondicion(condicion);
		  		nombreCuantificador = ((CondicionForSomeAll) condicionBusq).getCuantificador();
					// The EXISTS carries the combined condition's difuso flag and the same
					// subquery object, which now holds the combined WHERE.
					exists = new CondicionExists(condicion.getDifuso(), ((CondicionForSomeAll) condicionBusq).getCuantificador(), ((CondicionForSomeAll)condicionBusq).getSubconsulta());
					try
					{
					// A catalogue failure of any kind becomes a TranslationException with the
					// original message. A missing name, or a term that is not a quantifier, is
					// reported as an undefined quantifier.
					terminodifuso = this.catalogo.obtenerTerminoDifuso(nombreCuantificador);
					}catch(Exception e) {throw new TranslationException(e.getMessage());}

					if(terminodifuso == null){
						throw new TranslationException("Quantifier not defined: "+ nombreCuantificador);
					}else
						{if(!(terminodifuso instanceof CuantificadorDifuso)){
				 			throw new TranslationException("Quantifier not defined: "+ nombreCuantificador);}
						 else{
						 	 // Only absolute quantifiers (tipo 0) are accepted in this form. A
						 	 // relative quantifier throws before anything else is changed in the
						 	 // outer query, although the subquery already holds the combined
						 	 // WHERE.
						 	 if(((CuantificadorDifuso) terminodifuso).getTipo() != 0){
								 {throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists. The QUANTIFIER must be absolute");}
							 }else{
							 	((ConsultaSimple)consulta).getEstructuraConsulta().getWhere().setCondicion(exists);
								// The outer WHERE condition is replaced just before this call
								// because derivarAnidamientoCuantificadorDifusoTipoExists reads
								// that condition back and casts it to CondicionExists. Called with
								// the CondicionForSomeAll still in place, that cast would fail.
								consulta = derivarAnidamientoCuantificadorDifusoTipoExists((CuantificadorDifuso) terminodifuso,consulta,tipo,lambda);
							}
					    }
				}


		  }else{
			// Fuzzy EXISTS form: the quantifier must exist in the catalogue as a
			// CuantificadorDifuso, but the absolute-only rule of the FOR form does not apply here.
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
								// Group comparison with a fuzzy quantifier. Absolute quantifiers
								// fold the subquery WHERE into HAVING, and relative ones keep it
								// as the row filter of the new block.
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
		 // Any other unwrapped condition reaches this point with the query unchanged. The cast
		 // assumes that every derivation above returned a ConsultaSimple.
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

	// The unwrapped condition is expected to be a ComparacionGrupoSub over a simple subquery. Any
	// other shape throws ClassCastException.
	SubconsultaSimple subConsulta = (SubconsultaSimple) ((ComparacionGrupoSub) condicion).getSubconsulta();
	// The subquery needs a WHERE and no GROUP BY or HAVING, because its WHERE becomes part of the
	// HAVING argument. Both failure paths raise the same message.
	if(subConsulta.getClausulaGroupBy() == null && subConsulta.getClausulaHaving() == null && subConsulta.getClausulaWhere() != null ){
	//Obtengo la seleccion de la subconsulta y verifico que tenga una sola columna
	ArrayList seleccionSub = subConsulta.getClausulaSelect().getSeleccion();
	if(seleccionSub.size() == 1){
		//Obtengo la expresion de la subconsulta
		Expresion expSubCon = (Expresion)seleccionSub.get(0);
		//creo una nueva condicion con la condicion del where de la subconsulta simple y otra comparacion con la comparacion del ComparacionGrupoSub
		CondicionBinaria binaria = new CondicionBinaria((short) 1,"AND", subConsulta.getClausulaWhere().getCondicion(),
													 new CondicionComparacionExpr((short) 1,
													 ((ComparacionGrupoSub) condicion).getExpresion(),
													 		((ComparacionGrupoSub) condicion).getComparacion(),
															expSubCon));

		// HAVING takes the quantifier over (w AND e op s). For example, e > most (SELECT s FROM T2
		// WHERE w) becomes HAVING most (w AND e > s), which the quantifier evaluates within each
		// group. Both parts are flagged difuso 1 for the later stages.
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

		// The selection copy is a shallow ArrayList clone used only to find grouping columns, whose
		// designators are gathered in a new list. The SELECT clause itself goes unchanged into the
		// new query.
		ArrayList agrupamiento = new ArrayList(0);
		for(int j = 0; j<seleccion.size(); j++){
			ArrayList refcolumna = obtenerColumna((Expresion)seleccion.get(j));
			if(refcolumna!=null){
				agrupamiento.addAll(refcolumna);
			}
		}
		//Crear las clausulas groupby of the new block
		ClausulaGroupBy groupby = new ClausulaGroupBy(agrupamiento);

		// The result has no WHERE at all: the subquery's WHERE now sits inside HAVING, and the
		// outer WHERE held only this comparison. SELECT and INTO come from the outer query.
		return new ConsultaSimple((short) 1, ((ConsultaSimple) consulta).getClausulaSelect(),from,((ConsultaSimple) consulta).getClausulaInto() ,null,groupby,having,null);
	}else
		{ throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists. The selection in SUBQUERY must be a aggregate function over a relation column");}
	}else
		{ throw new TranslationException("Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION +". Roles TRANSLATION does not exists. The selection in SUBQUERY must be a aggregate function over a relation column");}
	}





    @Override
    public Consulta derivarAnidamientoCuantificadorRelativoTipoAll(CuantificadorDifuso cuantificador,
            Consulta consulta, short tipo, double lambda) throws SQLException,
            TranslationException {
        ConsultaSimple consultaSimple = (ConsultaSimple) consulta;
        CondicionBusqueda condicion = consultaSimple.getClausulaWhere().getCondicion();
        boolean parentizada;

        if (condicion instanceof CondicionParentizada) {
            parentizada = true;
            while (parentizada) {
                condicion = ((CondicionParentizada) condicion).getCondicion();
                if (!(condicion instanceof CondicionParentizada)) {
                    parentizada = false;
                }
            }
        }
        SubconsultaSimple subconsulta = (SubconsultaSimple) ((ComparacionGrupoSub) condicion).getSubconsulta();
        // A relative quantifier needs a crisp subquery (difuso not above 0) with a WHERE and
        // without GROUP BY or HAVING. That WHERE stays a row filter in the new block rather than
        // moving into HAVING.
        if ((subconsulta.getDifuso() > 0)
                || (subconsulta.getClausulaGroupBy() != null)
                || (subconsulta.getClausulaHaving() != null)
                || (subconsulta.getClausulaWhere() == null)) {
            throw new TranslationException(
                    "Not supported by SQLfiv" + VariablesAmbiente.SQLFI_VERSION
                    + ". Roles TRANSLATION does not exists. The SUBQUERY must be BOOLEAN, must have WHERE clause and not have GROUP BY clause");
        }
        ArrayList seleccionSub = subconsulta.getClausulaSelect().getSeleccion();
        if (seleccionSub.size() != 1) {
            throw new TranslationException(
                    "Not supported by SQLfiv" + VariablesAmbiente.SQLFI_VERSION
                    + ". Roles TRANSLATION does not exists. The selection SUBQUERY must be over an attribute in relation column");

        }
        // HAVING holds only e op s here, for example HAVING most (e > s), while w filters rows.
        // The quantifier is therefore applied over the rows that already pass w.
        Expresion expSubCon = (Expresion) seleccionSub.get(0);
        CondicionComparacionExpr condHaving = new CondicionComparacionExpr(
                (short) 1, ((ComparacionGrupoSub) condicion).getExpresion(),
                ((ComparacionGrupoSub) condicion).getComparacion(),
                expSubCon);

        HavingCuant having = new HavingCuant(
                ((ComparacionGrupoSub) condicion).getCuantificador(),
                condHaving);

        ArrayList listaTablas = ((ClausulaFromTabla) consultaSimple.getClausulaFrom()).getTablas();
        ArrayList listaTablasSub = ((ClausulaFromTabla) subconsulta.getClausulaFrom()).getTablas();
        for (int i = 0; i < listaTablasSub.size(); i++) {
            listaTablas.add(listaTablasSub.get(i));
        }
        ClausulaFrom from = new ClausulaFromTabla(listaTablas);

        // A shallow copy of the selection is scanned for plain-column items, whose designators
        // become GROUP BY. The SELECT clause itself is reused unchanged.
        ArrayList seleccion = (ArrayList) consultaSimple.getClausulaSelect().getSeleccion().clone();

        ArrayList agrupamiento = new ArrayList(0);
        for (int j = 0; j < seleccion.size(); j++) {
            ArrayList refcolumna = this.obtenerColumna((Expresion) seleccion.get(j));
            if (refcolumna != null) {
                agrupamiento.addAll(refcolumna);
            }
        }
        // Every collected column is grouped on.
        ClausulaGroupBy groupby = new ClausulaGroupBy(agrupamiento);
        // INTO is not carried over in this form, and the subquery's own ClausulaWhere object
        // becomes the new block's WHERE.
        return new ConsultaSimple(
                (short) 1,
                consultaSimple.getClausulaSelect(),
                from,
                null,
                subconsulta.getClausulaWhere(),
                groupby,
                having,
                null);
    }



    @Override
    public Consulta derivarAnidamientoCuantificadorDifusoTipoExists(CuantificadorDifuso cuantificador,
            Consulta consulta, short tipo, double lambda) throws SQLException,
            TranslationException {
        boolean parentizada;
        CondicionBusqueda condicion = ((ConsultaSimple) consulta).getClausulaWhere().getCondicion();
        if (condicion instanceof CondicionParentizada) {
            parentizada = true;
            while (parentizada) {
                condicion = ((CondicionParentizada) condicion).getCondicion();
                if (!(condicion instanceof CondicionParentizada)) {
                    parentizada = false;
                }
            }
        }
        // The unwrapped condition must be a CondicionExists over a simple subquery, which
        // derivarAnidamientoCuantificadorDifuso sets up for the FOR form.
        SubconsultaSimple subConsulta = (SubconsultaSimple) ((CondicionExists) condicion).getSubconsulta();
        // The subquery's WHERE is required because it becomes the whole HAVING argument. GROUP BY
        // or HAVING in the subquery cannot be merged and throws.
        if (subConsulta.getClausulaGroupBy() != null
                || subConsulta.getClausulaHaving() != null
                || subConsulta.getClausulaWhere() == null) {
            throw new TranslationException(
                    "Not supported by SQLfiv" + VariablesAmbiente.SQLFI_VERSION
                    + ". Roles TRANSLATION does not exists. The selection in SUBQUERY must be a aggregate function over a relation column");



        }

        // For example, FROM T1 WHERE most EXISTS (SELECT * FROM T2 WHERE w) becomes FROM T1, T2
        // GROUP BY the selected columns HAVING most (w). The subquery's select list plays no part.
        HavingCuant having = new HavingCuant(((CondicionExists) condicion).getCuantificador(),
                subConsulta.getClausulaWhere().getCondicion());

        ArrayList listaTablas = ((ClausulaFromTabla) ((ConsultaSimple) consulta).getClausulaFrom()).getTablas();
        ArrayList listaTablasSub = ((ClausulaFromTabla) subConsulta.getClausulaFrom()).getTablas();

        for (int i = 0; i < listaTablasSub.size(); i++) {
            listaTablas.add(listaTablasSub.get(i));
        }
        ClausulaFrom from = new ClausulaFromTabla(listaTablas);

        ArrayList seleccion = (ArrayList) ((ConsultaSimple) consulta).getClausulaSelect().getSeleccion().clone();

        ArrayList agrupamiento = new ArrayList();
        for (int j = 0; j < seleccion.size(); j++) {
            ArrayList refcolumna = this.obtenerColumna((Expresion) seleccion.get(j));
            if (refcolumna != null) {
                agrupamiento.addAll(refcolumna);
            }
        }
        // Grouped on every collected column, as in the ALL case.
        ClausulaGroupBy groupby = new ClausulaGroupBy(agrupamiento);

        // The block has neither WHERE nor INTO. Every row of the combined FROM is grouped, and w
        // is tested only inside HAVING.
        return new ConsultaSimple(
                (short) 1,
                ((ConsultaSimple) consulta).getClausulaSelect(),
                from,
                null,
                null,
                groupby,
                having,
                null);
    }

    /**
     * Keeps FROM, WHERE and GROUP BY, appends to the SELECT list the functions found in the HAVING
     * condition, and replaces HAVING with its crisp derivation at the given cut. A HAVING whose
     * derivation is null leaves none. INTO is dropped and the result is flagged crisp.
     */
    @Override
    public Consulta derivarParticionamientoAgregacion(Consulta consulta, short tipo,
        double lambda) throws SQLException, TranslationException {
        return new ConsultaSimple(
            (short) 0,
            derivarSelectParticionamientoAgregacion(((ConsultaSimple) consulta).getClausulaSelect(),
            ((HavingCond)((ConsultaSimple) consulta).getClausulaHaving()).getCondicion()),
            ((ConsultaSimple) consulta).getClausulaFrom(),
            null,
            ((ConsultaSimple) consulta).getClausulaWhere(),
            ((ConsultaSimple) consulta).getClausulaGroupBy(),
            derivarClausulaHavingCondBusq(
            new HavingCond(((HavingCond)((ConsultaSimple) consulta).getClausulaHaving()).getCondicion()), tipo, lambda),
            null);

    }

    /**
     * Looks up the HAVING quantifier by name. Absolute quantifiers (tipo 0) go to the absolute
     * derivation and every other tipo to the relative one. Catalogue errors, unknown names and
     * terms that are not quantifiers all throw TranslationException.
     */
    @Override
    public Consulta derivarParticionamientoCuantificadorDifuso(Consulta consulta,
            short tipo, double lambda) throws SQLException, TranslationException {

        String nombreCuantificador = ((HavingCuant) ((ConsultaSimple) consulta).getClausulaHaving()).getCuantificador();
        TerminoDifuso cuantificador = null;

        try {
            cuantificador = this.catalogo.obtenerTerminoDifuso(nombreCuantificador);
        } catch (Exception e) {
            throw new TranslationException(e.getMessage());
        }
        if (cuantificador == null) {
            throw new TranslationException("Quantifier not defined: "
                    + nombreCuantificador);
        }
        if (!(cuantificador instanceof CuantificadorDifuso)) {
            throw new TranslationException("Quantifier not defined: "
                    + nombreCuantificador);
        }
        return ((CuantificadorDifuso) cuantificador).getTipo() == (short)0 ? this.derivarParticionamientoCuantificadorDifusoAbsoluto((CuantificadorDifuso) cuantificador, consulta, tipo, lambda)
                : this.derivarParticionamientoCuantificadorDifusoRelativo((CuantificadorDifuso) cuantificador, consulta, tipo, lambda);

    }



    /**
     * Chooses the absolute derivation by trapezoid shape. Any shape that is neither increasing nor
     * decreasing takes the unimodal branch.
     */
    @Override
    public Consulta derivarParticionamientoCuantificadorDifusoAbsoluto(
            CuantificadorDifuso cuantificador, Consulta consulta,
            short tipo, double lambda) throws SQLException,
            TranslationException {
        short tipoCuantificador = this.obtenerTipoTrapezoideAbsoluto(cuantificador.getTrapezoide());
        switch (tipoCuantificador) {
            case CRECIENTE:
                return this.derivarParticionamientoCuantificadorAbsolutoCreciente(cuantificador, consulta, tipo, lambda);
            case DECRECIENTE:
                return this.derivarParticionamientoCuantificadorAbsolutoDecreciente(cuantificador, consulta, tipo, lambda);
            default:
                return this.derivarParticionamientoCuantificadorAbsolutoUnimodal(cuantificador, consulta, tipo, lambda);
        }
    }



    /**
     * Same dispatch for relative quantifiers, whose shapes obtenerTipoTrapezoideRelativo judges
     * against the 0 to 1 range of proportions.
     */
    @Override
    public Consulta derivarParticionamientoCuantificadorDifusoRelativo(
            CuantificadorDifuso cuantificador, Consulta consulta,
            short tipo, double lambda) throws SQLException,
            TranslationException {
        short tipoCuantificador = this.obtenerTipoTrapezoideRelativo(cuantificador.getTrapezoide());
        switch (tipoCuantificador) {
            case CRECIENTE:
                return this.derivarParticionamientoCuantificadorRelativoCreciente(cuantificador, consulta, tipo, lambda);
            case DECRECIENTE:
                return this.derivarParticionamientoCuantificadorRelativoDecreciente(cuantificador, consulta, tipo, lambda);
            default:
                return this.derivarParticionamientoCuantificadorRelativoUnimodal(cuantificador, consulta, tipo, lambda);
        }
    }



    /**
     * Increasing absolute quantifier: rows are first filtered by the quantified condition at the
     * cut, then HAVING compares the function expression of kind 5 with the left cut point nl.
     * SELECT, FROM, INTO and GROUP BY are kept, and no correlated subquery is needed.
     */
    private Consulta derivarParticionamientoCuantificadorAbsolutoCreciente(CuantificadorDifuso cuantificadordifuso,
            Consulta consulta, short tipo, double lambda) throws SQLException,
            TranslationException {
        CondicionBusqueda condicionCuantificada = null;
        ClausulaWhere where = ((ConsultaSimple) consulta).getClausulaWhere();
        Object having = ((ConsultaSimple) consulta).getClausulaHaving();
        // The HAVING must be a HavingCuant. Its condition is ANDed after the existing WHERE
        // condition, taking the higher of the two difuso flags, and the pair is derived together
        // at tipo and lambda.
        condicionCuantificada = ((HavingCuant) having).getCondicion();
        where = where != null ? this.derivarClausulaWhere(new ClausulaWhere(new CondicionBinaria((short) Math.max(where.getCondicion().getDifuso(), condicionCuantificada.getDifuso()), "AND", where.getCondicion(), condicionCuantificada)), tipo, lambda)
                : this.derivarClausulaWhere(new ClausulaWhere(condicionCuantificada), tipo, lambda);
        ConjuntoDifusoTrapecio conjunto = cuantificadordifuso.getTrapezoide();
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        // Left cut point nl = A + (B - A) * lambda. With A = 2, B = 6 and lambda 0.5, nl = 4,
        // giving HAVING f >= 4, where f is the function expression of kind 5.
        double nl = (coordB - coordA) * lambda + coordA;
        ExpresionAtomo expnl = this.crearExpresion(nl);
        ExpresionFuncion refFuncion = new ExpresionFuncion((short) 5);
        CondicionComparacionExpr condicionHaving = new CondicionComparacionExpr((short) 0, refFuncion, ">=", expnl);
        having = new HavingCond(condicionHaving);
        // SELECT, FROM, INTO and GROUP BY are reused from the input. Only WHERE and HAVING are
        // new.
        return new ConsultaSimple(
                (short) 0,
                ((ConsultaSimple) consulta).getClausulaSelect(),
                ((ConsultaSimple) consulta).getClausulaFrom(),
                ((ConsultaSimple) consulta).getClausulaInto(),
                where,
                ((ConsultaSimple) consulta).getClausulaGroupBy(),
                (ClausulaHaving) having,
                null);
    }

    /**
     * Decreasing absolute quantifier: the outer block is re-aliased, with a 1 appended to each
     * table alias and column prefix. HAVING compares f - nr against a correlated subquery over the
     * original aliases, where f is the function expression of kind 5. The subquery applies f to
     * the rows of the same group whose quantified condition has membership <= 1 - lambda (tipo
     * MENOR_IGUAL).
     */
    private Consulta derivarParticionamientoCuantificadorAbsolutoDecreciente(CuantificadorDifuso cuantificadordifuso,
            Consulta consulta, short tipo, double lambda) throws SQLException,
            TranslationException {
        ClausulaSelect select = ((ConsultaSimple) consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple) consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple) consulta).getClausulaWhere();
        ClausulaGroupBy groupby = ((ConsultaSimple) consulta).getClausulaGroupBy();
        // Re-aliasing lets the outer block and the HAVING subquery scan the same tables
        // independently: outer columns read e1.x while the subquery keeps e.x. Any column without
        // a table prefix makes these calls throw TranslationException.
        select = this.referenciarClausulaSelect(select);
        from = this.referenciarClausulaFrom(from);
        where = (where == null) ? where : this.referenciarClausulaWhere(where);
        groupby = this.referenciarClausulaGroupBy(groupby);

        Object having = ((ConsultaSimple) consulta).getClausulaHaving();
        ConjuntoDifusoTrapecio conjunto = cuantificadordifuso.getTrapezoide();

        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();
        // Right cut point nr = D - (D - C) * lambda. With C = 3, D = 7 and lambda 0.5, nr = 5, so
        // HAVING reads f - 5 <= (subquery).
        double nr = coordD - (coordD - coordC) * lambda;
        ExpresionAtomo expnr = this.crearExpresion(nr);
        ExpresionFuncion refFuncion = new ExpresionFuncion((short) 5);
        ExpresionBinaria expresion = new ExpresionBinaria((short) 1, "-", refFuncion, expnr, (short) 1);

        ArrayList seleccion = new ArrayList();
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short) 0, seleccion);
        // The re-aliased and original GROUP BY lists are paired by position, giving e1.a = e.a AND
        // e1.b = e.b. Both lists come from the same clause, so their lengths match.
        ArrayList listaColumnas = groupby.getRefColumna();
        ArrayList listaColumnas2 = ((ConsultaSimple) consulta).getClausulaGroupBy().getRefColumna();
        CondicionBusqueda condicion = null;
        for (int i = 0; i < listaColumnas.size(); i++) {
            ExpresionAtomo exprIzq = this.crearExpresionAtomo((ArrayList) listaColumnas.get(i));
            ExpresionAtomo exprDer = this.crearExpresionAtomo((ArrayList) listaColumnas2.get(i));
            if (condicion == null) {
                condicion = new CondicionComparacionExpr((short) 0, exprIzq, "=", exprDer);
            } else {
                condicion = new CondicionBinaria((short) 0, "AND", condicion,
                        new CondicionComparacionExpr((short) 0, exprIzq, "=", exprDer));
            }
        }
        condicion = new CondicionParentizada(condicion);
        // A null derivation, meaning the quantified condition dropped out, leaves only the group
        // correlation in the subquery's WHERE.
        CondicionBusqueda condAux = this.derivarCondicionBusqueda(((HavingCuant) having).getCondicion(), MENOR_IGUAL, 1 - lambda);
        if (condAux != null) {
            // The correlation is parenthesized before the AND, so the two parts stay grouped when
            // the condition is later combined with the original WHERE.
            condicion = new CondicionBinaria((short) 0, "AND", condicion, condAux);
        }
        // The subquery WHERE starts with the original, un-aliased WHERE condition, so it refers to
        // the same aliases as the subquery's FROM, which is the original FROM.
        ClausulaWhere whereSub = (where != null) ? new ClausulaWhere(new CondicionBinaria((short) 0, "AND",
                ((ConsultaSimple) consulta).getClausulaWhere().getCondicion(),
                condicion)) : new ClausulaWhere(condicion);

        // The subquery has only a WHERE besides SELECT and FROM. It carries no INTO, GROUP BY or
        // HAVING and is flagged crisp.
        SubconsultaSimple subconsulta = new SubconsultaSimple((short) 0, selectSub, ((ConsultaSimple) consulta).getClausulaFrom(), null, whereSub, null, null);
        // The left side f - nr is a binary expression built with refFuncion, the same object that
        // is placed in the subquery's SELECT list.
        CondicionComparacionSub condicionHaving = new CondicionComparacionSub((short) 0, expresion, "<=", subconsulta);
        having = new HavingCond(condicionHaving);
        return new ConsultaSimple(
                (short) 0,
                select,
                from,
                null,
                where,
                groupby,
                (ClausulaHaving) having,
                null);


    }

    /**
     * Unimodal absolute quantifier: HAVING is the AND of two bounds against correlated subqueries
     * on the original aliases. The first requires nl <= f over rows meeting the condition at >=
     * lambda. The second requires nr >= f over rows meeting it at > 1 - lambda. Both subqueries
     * share the same SELECT clause object.
     */
    private Consulta derivarParticionamientoCuantificadorAbsolutoUnimodal(
            CuantificadorDifuso cuantificador, Consulta consulta,
            short tipo, double lambda) throws SQLException,
            TranslationException {
        ClausulaSelect select = ((ConsultaSimple) consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple) consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple) consulta).getClausulaWhere();
        ClausulaGroupBy groupby = ((ConsultaSimple) consulta).getClausulaGroupBy();

        select = this.referenciarClausulaSelect(select);
        from = this.referenciarClausulaFrom(from);
        where = (where == null) ? where : this.referenciarClausulaWhere(where);
        groupby = this.referenciarClausulaGroupBy(groupby);
        Object having = ((ConsultaSimple) consulta).getClausulaHaving();
        ConjuntoDifusoTrapecio conjunto = cuantificador.getTrapezoide();
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        // With A = 1, B = 3, C = 5, D = 9 and lambda 0.5, nl = 2 here and nr, computed further
        // down, is 7.
        double nl = (coordB - coordA) * lambda + coordA;
        ExpresionAtomo expnl = this.crearExpresion(nl);
        ExpresionFuncion refFuncion = new ExpresionFuncion((short) 5);
        ArrayList seleccion = new ArrayList(0);
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short) 0, seleccion);
        ArrayList listaColumnas = groupby.getRefColumna();
        ArrayList listaColumnas2 = ((ConsultaSimple) consulta).getClausulaGroupBy().getRefColumna();
        // Held as Object and cast back where it is used. It carries the same positional
        // correlation between the re-aliased and the original GROUP BY columns as in the
        // decreasing case.
        Object condicion = null;
        for (int i = 0; i < listaColumnas.size(); i++) {
            ExpresionAtomo exprIzq = this.crearExpresionAtomo((ArrayList) listaColumnas.get(i));
            ExpresionAtomo exprDer = this.crearExpresionAtomo((ArrayList) listaColumnas2.get(i));
            if (condicion == null) {
                condicion = new CondicionComparacionExpr((short) 0, exprIzq, "=", exprDer);
            } else {
                condicion = new CondicionBinaria((short) 0, "AND", (CondicionBusqueda) condicion,
                        new CondicionComparacionExpr((short) 0, exprIzq, "=", exprDer));
            }
        }
        condicion = new CondicionParentizada((CondicionBusqueda) condicion);

        // The lower bound counts rows whose quantified condition holds at >= lambda. A null
        // derivation leaves just the correlation.
        CondicionBusqueda condAux = this.derivarCondicionBusqueda(((HavingCuant) having).getCondicion(), MAYOR_IGUAL, lambda);
        
        Object condicionWhere1 = condAux == null ? condicion : new CondicionBinaria((short) 0, "AND", (CondicionBusqueda) condicion, condAux);
        ClausulaWhere clausulawhere1 = where == null ? new ClausulaWhere((CondicionBusqueda) condicionWhere1) : new ClausulaWhere(new CondicionBinaria((short) 0, "AND",
                ((ConsultaSimple) consulta).getClausulaWhere().getCondicion(),
                (CondicionBusqueda) condicionWhere1));

        // The first subquery reuses the original FROM and has no INTO, GROUP BY or HAVING.
        SubconsultaSimple subConsulta1 = new SubconsultaSimple((short) 0, selectSub, ((ConsultaSimple) consulta).getClausulaFrom(), null, clausulawhere1, null, null);
        CondicionComparacionSub condicionHaving1 = new CondicionComparacionSub((short) 0, expnl, "<=", subConsulta1);

        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();
        double nr = coordD - (coordD - coordC) * lambda;
        ExpresionAtomo expnr = this.crearExpresion(nr);

        // The upper bound reuses the parenthesized correlation built above, but derives the
        // quantified condition at tipo 3 with 1 - lambda, so it keeps rows whose membership is
        // above 1 - lambda.
        condAux = this.derivarCondicionBusqueda(((HavingCuant) having).getCondicion(), MAYOR_ESTRICTO, 1 - lambda);

        Object condicionWhere2 = condAux == null ? condicion : new CondicionBinaria((short) 0, "AND", (CondicionBusqueda) condicion, condAux);

        ClausulaWhere clausulawhere2 = where == null ? new ClausulaWhere((CondicionBusqueda) condicionWhere2) : new ClausulaWhere(new CondicionBinaria((short) 0, "AND",
                ((ConsultaSimple) consulta).getClausulaWhere().getCondicion(),
                (CondicionBusqueda) condicionWhere2));

        SubconsultaSimple subConsulta2 = new SubconsultaSimple((short) 0, selectSub,
                ((ConsultaSimple) consulta).getClausulaFrom(), null, clausulawhere2, null, null);

        // The second bound puts the literal nr on the left with >=, so it reads nr >= (subquery).
        CondicionComparacionSub condicionHaving2 = new CondicionComparacionSub((short) 0, expnr, ">=", subConsulta2);

        CondicionBinaria condicionHaving = new CondicionBinaria((short) 0, "AND", condicionHaving1, condicionHaving2);
        having = new HavingCond(condicionHaving);

        return new ConsultaSimple((short) 0, select, from, null, where, groupby, (ClausulaHaving) having, null);

    }





    /**
     * Increasing relative quantifier: HAVING f * ql <= (subquery), where f is the function
     * expression of kind 5 over the group. The correlated subquery applies f to the same group's
     * rows that meet the quantified condition at >= lambda.
     */
    private Consulta derivarParticionamientoCuantificadorRelativoCreciente
        (CuantificadorDifuso cuantificador, Consulta consulta, short tipo, double lambda) throws SQLException, TranslationException{
        ClausulaSelect select = ((ConsultaSimple)consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple)consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple)consulta).getClausulaWhere();
        ClausulaGroupBy groupby =  ((ConsultaSimple)consulta).getClausulaGroupBy();

        select = referenciarClausulaSelect(select);
        from = referenciarClausulaFrom(from);
        where = (where == null) ? where : referenciarClausulaWhere(where);
        groupby = referenciarClausulaGroupBy(groupby);

        Object having = ((ConsultaSimple)consulta).getClausulaHaving();

        ConjuntoDifusoTrapecio conjunto = cuantificador.getTrapezoide();
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        // ql = A + (B - A) * lambda. With A = 0.5, B = 0.8 and lambda 0.5, ql = 0.65, so a group
        // whose f is 20 needs a subquery value of at least 13.
        double ql = (coordB - coordA)*lambda + coordA;

        //se crea la expresion para el lado izquierdo de la condicion de comparacion
        ExpresionAtomo expql = crearExpresion(ql);
        ExpresionFuncion refFuncion = new ExpresionFuncion((short)5);
        // The product places the outer group's f times ql on the left of the HAVING comparison.
        ExpresionBinaria expresion = new ExpresionBinaria((short)1,"*",refFuncion,expql,(short)1);

        //se crea la clausula SELECT de la subconsulta de la clausula HAVING
        ArrayList seleccion = new ArrayList();
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short)0,seleccion);

        //obtiene la lista de columnas del "GROUPBY" de la consulta y de 
        //la subconsulta de la clausula HAVING
        ArrayList listaColumnas = groupby.getRefColumna();
        ArrayList listaColumnas2 = ((ConsultaSimple)consulta).getClausulaGroupBy().getRefColumna();

        //se crea la condicion comparando las columnas del "GROUPBY" de la  
        //clausula HAVING y la de la subconsulta de ella
        CondicionBusqueda condicion = null;
        // Pairs the re-aliased and the original grouping columns by position into an AND chain of
        // equalities, which correlates the subquery with the current outer group.
        for (int i=0; i<listaColumnas.size(); i++){
            ExpresionAtomo exprIzq = crearExpresionAtomo((ArrayList)listaColumnas.get(i));
            ExpresionAtomo exprDer = crearExpresionAtomo((ArrayList)listaColumnas2.get(i));

            if(condicion == null){
                condicion = new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer);
            }
            else{
                condicion = new CondicionBinaria((short)0,"AND",condicion,
                                             new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer));
            }
        }

        //se une la condicion hasta el momento con la de la clausula WHERE de la SUBCONSUTA  
        condicion = new CondicionParentizada(condicion);
        // Rows enter the subquery when their quantified condition holds at >= lambda. A null
        // derivation leaves only the correlation.
        CondicionBusqueda condAux = derivarCondicionBusqueda(((HavingCuant)having).getCondicion(),MAYOR_IGUAL,lambda);
        condicion = (condAux == null)?condicion : new CondicionBinaria((short)0,"AND",condicion,condAux);

        ClausulaWhere whereSub = (where ==null)?new ClausulaWhere(condicion) :
                                                  new ClausulaWhere(
                                                  new CondicionBinaria((short)0,
                                                  "AND",((ConsultaSimple)consulta).getClausulaWhere().getCondicion(),condicion));


        //se crea la subconsulta de la clausula HAVING
        SubconsultaSimple subConsulta = new SubconsultaSimple((short)0,selectSub,
                                        ((ConsultaSimple)consulta).getClausulaFrom(),null,whereSub,null,null);
        // With <=, the outer product is bounded by the subquery value.
        CondicionComparacionSub condicionHaving = new CondicionComparacionSub((short)0,
                                                                              expresion,"<=",subConsulta);
        having = new HavingCond(condicionHaving);
        //se crea la consulta derivada
        return new ConsultaSimple((short)0, select,from,null,
                             where, groupby,(ClausulaHaving)having,null);
    }

    /**
     * Decreasing relative quantifier: HAVING f * (1 - qr) <= (subquery), where the subquery
     * applies f to the group's rows whose condition has membership <= 1 - lambda.
     */
    private Consulta derivarParticionamientoCuantificadorRelativoDecreciente
        (CuantificadorDifuso cuantificador, Consulta consulta, short tipo, double lambda) throws SQLException, TranslationException{
        ClausulaSelect select = ((ConsultaSimple)consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple)consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple)consulta).getClausulaWhere();
        ClausulaGroupBy groupby =  ((ConsultaSimple)consulta).getClausulaGroupBy();

        select = referenciarClausulaSelect(select);
        from = referenciarClausulaFrom(from);
        where = (where == null) ? where : referenciarClausulaWhere(where);
        groupby = referenciarClausulaGroupBy(groupby);

        Object having = ((ConsultaSimple)consulta).getClausulaHaving();

        ConjuntoDifusoTrapecio conjunto = cuantificador.getTrapezoide();
        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();
        // qr = D - (D - C) * lambda. With C = 0.2, D = 0.4 and lambda 0.5, qr = 0.3, so the factor
        // is 1 - 0.3 = 0.7 and a group whose f is 10 needs a subquery value of at least 7.
        double qr = coordD - (coordD - coordC)*lambda;

        //se crea la expresion para el lado izquierdo de la condicion de comparacion
        Object expqr = new ExpresionBinaria((short)1,"-",crearExpresion(1.0),
                                              crearExpresion(qr),(short)1);
        // The subtraction is parenthesized so that the product reads f * (1 - qr) and not f * 1 -
        // qr.
        expqr = new ExpresionParentizada((short)1,(Expresion)expqr);

        ExpresionFuncion refFuncion = new ExpresionFuncion((short)5);
        ExpresionBinaria expresion = new ExpresionBinaria((short)1,"*",refFuncion,(Expresion)expqr,(short)1);

        //se crea la clausula SELECT de la subconsulta de la clausula HAVING
        ArrayList seleccion = new ArrayList(0);
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short)0,seleccion);

        //obtiene la lista de columnas del "GROUPBY" de la consulta y de
        //la subconsulta de la clausula HAVING
        ArrayList listaColumnas = groupby.getRefColumna();
        ArrayList listaColumnas2 = ((ConsultaSimple)consulta).getClausulaGroupBy().getRefColumna();

        //se crea la condicion comparando las columnas del "GROUPBY" de la
        //clausula HAVING y la de la subconsulta de ella
        CondicionBusqueda condicion = null;
        for (int i=0; i<listaColumnas.size(); i++){
            ExpresionAtomo exprIzq = crearExpresionAtomo((ArrayList)listaColumnas.get(i));
            ExpresionAtomo exprDer = crearExpresionAtomo((ArrayList)listaColumnas2.get(i));

            if(condicion == null){
                condicion = new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer);
            }
            else{
                condicion = new CondicionBinaria((short)0,"AND",condicion,
                                             new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer));
            }
        }

        //se une la condicion hasta el momento con la de la clausula WHERE de la SUBCONSUTA
        condicion = new CondicionParentizada(condicion);

        // tipo MENOR_IGUAL at 1 - lambda keeps rows whose membership is at most 1 - lambda, for
        // example at most 0.3 when lambda is 0.7.
        CondicionBusqueda condAux = derivarCondicionBusqueda(((HavingCuant)having).getCondicion(),MENOR_IGUAL,1.0-lambda);
        condicion = (condAux == null)?condicion : new CondicionBinaria((short)0,"AND",condicion,condAux);

        // When the original query has no WHERE, the subquery WHERE is the correlation alone, which
        // has been built at this point.
        ClausulaWhere whereSub = (where == null)? ((condicion!=null)?new ClausulaWhere(condicion):null):
                             new ClausulaWhere(
                             new CondicionBinaria((short)0,
                                                  "AND",((ConsultaSimple)consulta).getClausulaWhere().getCondicion(),condicion));


        //se crea la subconsulta de la clausula HAVING
        SubconsultaSimple subConsulta = new SubconsultaSimple((short)0,selectSub,
                                        ((ConsultaSimple)consulta).getClausulaFrom(),null,whereSub,null,null);
        CondicionComparacionSub condicionHaving = new CondicionComparacionSub((short)0,
                                                                              expresion,"<=",subConsulta);
        having = new HavingCond(condicionHaving);

       //se crea la consulta derivada
        return new ConsultaSimple((short)0, select,from,null,
                             where, groupby,(ClausulaHaving)having,null);
    }

    /**
     * Unimodal relative quantifier: two correlated subqueries give HAVING f * ql <= (rows at >=
     * lambda) AND f * qr >= (rows at > 1 - lambda), each over the original aliases.
     */
    private Consulta derivarParticionamientoCuantificadorRelativoUnimodal
        (CuantificadorDifuso cuantificador, Consulta consulta, short tipo, double lambda) throws SQLException, TranslationException{
        ClausulaSelect select = ((ConsultaSimple)consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple)consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple)consulta).getClausulaWhere();
        ClausulaGroupBy groupby =  ((ConsultaSimple)consulta).getClausulaGroupBy();

        select = referenciarClausulaSelect(select);
        from = referenciarClausulaFrom(from);
        where = (where == null) ? where : referenciarClausulaWhere(where);
        groupby = referenciarClausulaGroupBy(groupby);

        Object having = ((ConsultaSimple)consulta).getClausulaHaving();

        ConjuntoDifusoTrapecio conjunto = cuantificador.getTrapezoide();
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        // With trapezoid (0.2, 0.4, 0.6, 0.8) and lambda 0.5, ql = 0.3 here and qr, computed
        // further down, is 0.7.
        double ql = (coordB - coordA)*lambda + coordA;

        //se crea la expresion para el lado izquierdo de la condicion de comparacion
        ExpresionAtomo expql = crearExpresion(ql);
        ExpresionFuncion refFuncion = new ExpresionFuncion((short)5);
        ExpresionBinaria expresion = new ExpresionBinaria((short)1,"*",refFuncion,expql,(short)1);

        //se crea la clausula SELECT de la subconsulta de la clausula HAVING
        ArrayList seleccion = new ArrayList(0);
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short)0,seleccion);

        //obtiene la lista de columnas del "GROUPBY" de la consulta y de
        //la subconsulta de la clausula HAVING
        ArrayList listaColumnas = groupby.getRefColumna();
        ArrayList listaColumnas2 = ((ConsultaSimple)consulta).getClausulaGroupBy().getRefColumna();

        //se crea la condicion comparando las columnas del "GROUPBY" de la
        //clausula HAVING y la de la subconsulta de ella
        CondicionBusqueda condicion = null;
        for (int i=0; i<listaColumnas.size(); i++){
            ExpresionAtomo exprIzq = crearExpresionAtomo((ArrayList)listaColumnas.get(i));
            ExpresionAtomo exprDer = crearExpresionAtomo((ArrayList)listaColumnas2.get(i));

            if(condicion == null){
                condicion = new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer);
            }
            else{
                condicion = new CondicionBinaria((short)0,"AND",condicion,
                                             new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer));
            }
        }

        //se une la condicion hasta el momento con la de la clausula WHERE de la SUBCONSUTA
        condicion = new CondicionParentizada(condicion);
        // The first bound keeps rows whose quantified condition holds at >= lambda.
        CondicionBusqueda condAux = derivarCondicionBusqueda(((HavingCuant)having).getCondicion(),
                                                              MAYOR_IGUAL,lambda);
        Object condicionWhere = (condAux == null)?condicion : new CondicionBinaria((short)0,"AND",condicion,condAux);

        ClausulaWhere whereSub = (where == null)? new ClausulaWhere((CondicionBusqueda)condicionWhere) :
                             new ClausulaWhere(
                             new CondicionBinaria((short)0,
                                                  "AND",((ConsultaSimple)consulta).getClausulaWhere().getCondicion(),(CondicionBusqueda)condicionWhere));

        //se crea la subconsulta de la clausula HAVING
        SubconsultaSimple subConsulta = new SubconsultaSimple((short)0,selectSub,
                                        ((ConsultaSimple)consulta).getClausulaFrom(),null,whereSub,null,null);
        CondicionComparacionSub condicionHaving1 = new CondicionComparacionSub((short)0,
                                                                              expresion,"<=",subConsulta);

        //segundo tramo: cota superior qr del trapecio
        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();
        // Upper cut point of the trapezoid, used for the second bound.
        double qr = coordD - (coordD - coordC)*lambda;

        //se crea la expresion para el lado izquierdo de la condicion de comparacion
        ExpresionAtomo expqr = crearExpresion(qr);
        // The upper bound reuses refFuncion, so both products and both subquery SELECT lists share
        // one function expression object.
        ExpresionBinaria expresionqr = new ExpresionBinaria((short)1,"*",refFuncion,expqr,(short)1);


        //se une la condicion hasta el momento con la de la clausula WHERE de la SUBCONSUTA
        condAux = derivarCondicionBusqueda(((HavingCuant)having).getCondicion(),MAYOR_ESTRICTO,1.0-lambda);
        condicionWhere = (condAux == null)?condicion : new CondicionBinaria((short)0,"AND",condicion,condAux);

        whereSub = (where==null)?new ClausulaWhere((CondicionBusqueda)condicionWhere) :
                   new ClausulaWhere(new CondicionBinaria((short)0,"AND",((ConsultaSimple)consulta).getClausulaWhere().getCondicion(),(CondicionBusqueda)condicionWhere));

        //se crea la subconsulta de la clausula HAVING
        SubconsultaSimple subConsulta2 = new SubconsultaSimple((short)0,selectSub,
                                        ((ConsultaSimple)consulta).getClausulaFrom(),null,whereSub,null,null);
        // The second bound reads f * qr >= (subquery over rows above 1 - lambda).
        CondicionComparacionSub condicionHaving2 = new CondicionComparacionSub((short)0,
                                                                               expresionqr,">=",subConsulta2);

        CondicionBinaria condicionHaving = new CondicionBinaria((short)0,"AND",condicionHaving1,condicionHaving2);
        having = new HavingCond(condicionHaving);

       //se crea la consulta derivada
        return new ConsultaSimple((short)0, select,from,null,
                             where, groupby,(ClausulaHaving)having,null);
    }

    /**
     * Collapses the SELECT list into one column expression whose single name is the text to
     * select. Only the first selected item is examined and later items are ignored. COUNT gives
     * COUNT(*). AVG, MAX, MIN and SUM give NAME(attr) and record NAME in
     * executandoFuncionAgregacion. A column gives * and keeps the column names in a filter string,
     * and a literal gives its value.
     */
    private ClausulaSelect derivarClausulaSelect(ClausulaSelect clausula){
        ArrayList<String> columna = new ArrayList<String>();
        String filtroColumnas = "";

        //caso Agregacion // Aggregation case
        if(clausula.getSeleccion().get(0) instanceof ExpresionFuncion){

            // Function names are compared case-sensitively with compareTo, so only exact
            // upper-case names match, and an unmatched function leaves the column list empty.
            // COUNT does not touch executandoFuncionAgregacion, which keeps the value stored by an
            // earlier call.
            if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("COUNT")==0){
                columna.add("COUNT(*)");

            }else if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("AVG")==0){
                // AVG and the cases below expect an ExpresionFuncionEsc whose first argument is a
                // column atom. attr is the first name of that column's first designator, so
                // AVG(e.sal) yields the text AVG(e.sal).
                ExpresionFuncionEsc funcionEsc = (ExpresionFuncionEsc)clausula.getSeleccion().get(0);
                ExpresionAtomo exprAtomo = (ExpresionAtomo)funcionEsc.getExpresiones().get(0);
                AtomoColumna atomoColumna = (AtomoColumna)exprAtomo.getAtomo();
                ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(0);
                String atributo = (String)listaAtributos.get(0);
                columna.add("AVG("+atributo+")");
                executandoFuncionAgregacion = "AVG";

            }else if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("MAX")==0){
                ExpresionFuncionEsc funcionEsc = (ExpresionFuncionEsc)clausula.getSeleccion().get(0);
                ExpresionAtomo exprAtomo = (ExpresionAtomo)funcionEsc.getExpresiones().get(0);
                AtomoColumna atomoColumna = (AtomoColumna)exprAtomo.getAtomo();
                ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(0);
                String atributo = (String)listaAtributos.get(0);
                columna.add("MAX("+atributo+")");
                executandoFuncionAgregacion = "MAX";

            }else if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("MIN")==0){
                ExpresionFuncionEsc funcionEsc = (ExpresionFuncionEsc)clausula.getSeleccion().get(0);
                ExpresionAtomo exprAtomo = (ExpresionAtomo)funcionEsc.getExpresiones().get(0);
                AtomoColumna atomoColumna = (AtomoColumna)exprAtomo.getAtomo();
                ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(0);
                String atributo = (String)listaAtributos.get(0);
                columna.add("MIN("+atributo+")");
                executandoFuncionAgregacion = "MIN";

            }else if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("SUM")==0){
                ExpresionFuncionEsc funcionEsc = (ExpresionFuncionEsc)clausula.getSeleccion().get(0);
                ExpresionAtomo exprAtomo = (ExpresionAtomo)funcionEsc.getExpresiones().get(0);
                AtomoColumna atomoColumna = (AtomoColumna)exprAtomo.getAtomo();
                ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(0);
                String atributo = (String)listaAtributos.get(0);
                columna.add("SUM("+atributo+")");
                executandoFuncionAgregacion = "SUM";

            }

        //caso Atomo columna o literal // column or literal case
        }else{
            ExpresionAtomo expresionAtomo = (ExpresionAtomo)clausula.getSeleccion().get(0);

            if(expresionAtomo.getAtomo() instanceof AtomoColumna){
                AtomoColumna atomoColumna = (AtomoColumna)expresionAtomo.getAtomo();

                // Every designator of the column atom is read, skipping *. An atom holding e.a and
                // e.b gives the filter e.a, e.b and selects *, while an atom holding only * gives
                // an empty filter.
                for(int i=0; i<atomoColumna.getColumna().size(); i++){
                    ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(i);
                    String atributo = (String)listaAtributos.get(0);
                    if(atributo.compareTo("*")!=0){
                        if(filtroColumnas.length()>0){
                            filtroColumnas+= ", ";
                        }
                        filtroColumnas += atributo;
                    }
                }
                columna.add("*");

            }else{
                // A non-column atom is taken as a scalar literal, whose raw value becomes the
                // selected text.
                AtomoLiteral atomoLiteral = (AtomoLiteral)expresionAtomo.getAtomo();
                LiteralEscalar escalar = (LiteralEscalar)atomoLiteral.getAtomo();
                columna.add(escalar.getValor());
            }
        }

        // The chosen text is wrapped as the single name of a single designator, so the whole
        // SELECT becomes one column-like atom. The clause's own type is kept.
        ArrayList<ArrayList<String>> columnas = new ArrayList<ArrayList<String>>();
        columnas.add(columna);
        ArrayList seleccion = new ArrayList();
        seleccion.add(crearExpresion(columnas));
        // The filter string travels in the third argument of the new ClausulaSelect, next to the *
        // selection.
        return (new ClausulaSelect(clausula.getTipo(),seleccion,filtroColumnas));
    }

    private ClausulaWhere derivarClausulaWhere(ClausulaWhere clausula, short tipo, double lambda)
    throws SQLException, TranslationException{
        // A missing WHERE passes through as null.
        if(clausula==null) return clausula;

        CondicionBusqueda condicion = clausula.getCondicion();
        condicion = derivarCondicionBusqueda(condicion,tipo,lambda);

        // A condition that derives to null, such as a dropped UNIQUE or an extension set with no
        // qualifying element, removes the WHERE entirely rather than leaving an empty one.
        return (condicion==null)?null:(new ClausulaWhere(condicion));
    }

    private ClausulaHaving derivarClausulaHavingCondBusq(HavingCond clausula, short tipo, double lambda)
    throws SQLException, TranslationException{
        if(clausula==null) return clausula;

        CondicionBusqueda condicion = clausula.getCondicion();
        condicion = derivarCondicionBusqueda(condicion,tipo,lambda);

        // Same rule for HAVING: no HAVING in, or a derivation of null, gives no HAVING.
        return (condicion==null)?null:(new HavingCond(condicion));
    }

    private CondicionBusqueda derivarCondicionBusqueda(CondicionBusqueda condicion, short tipo, double lambda)
    throws SQLException, TranslationException{

        // null stays null, so recursive callers can pass absent sides without checking them first.
        if (condicion==null) return condicion;
        // A crisp condition only has to match the sign of the cut: under tipo 1 or 3 it is kept,
        // and under tipo 2 or 4, reached through negation, it is wrapped in NOT. For example, NOT
        // (x > 3 AND ...) yields NOT (x > 3) OR ... after the flip.
        if (condicion.getDifuso()==0){
            return ((tipo!= MAYOR_IGUAL)&&(tipo!= MAYOR_ESTRICTO))? (new CondicionUnaria(condicion)):condicion;
        }

        // Parentheses are kept around a derived inner condition, and they vanish with it when it
        // derives to null.
        if (condicion instanceof CondicionParentizada){
            condicion = derivarCondicionBusqueda(((CondicionParentizada)condicion).getCondicion(),tipo,lambda);
            return (condicion==null)?condicion:(new CondicionParentizada(condicion));

        }else if(condicion instanceof CondicionBinaria){
            return derivarCondicionBinaria((CondicionBinaria)condicion,tipo,lambda);

        }else if(condicion instanceof CondicionUnaria){
            return derivarCondicionUnaria((CondicionUnaria)condicion,tipo,lambda);

        }else if((condicion instanceof CondicionMedia)||(condicion instanceof CondicionMediaPonderada)||(condicion instanceof CondicionMediaGen)){
            // The three mean kinds share one derivation through a cast to CondicionMedia.
            return derivarCondicionMedia((CondicionMedia)condicion,tipo,lambda);

        }else if(condicion instanceof CondicionCuantificada){
            return derivarCondicionCuantificada((CondicionCuantificada)condicion,tipo,lambda);

        }else{
            // Remaining kinds (comparisons, subquery conditions, FOR, UNIQUE) go to
            // derivarCondicion.
            return derivarCondicion(condicion,tipo,lambda);
        }
    }



    /**
     * Static, so this flag and the WHERE text below are shared by every instance and every
     * translation on the JVM. The evaluator clears the flag before each derivation; every
     * implication the derivation meets adds its own WHERE line to the text.
     */
   //
   private CondicionBusqueda derivarCondicionBinaria(CondicionBinaria condicion, short tipo, double lambda) throws SQLException, TranslationException {
     // Both sides are derived first with the same tipo and lambda. The connector then decides how
     // the results are combined, and for implications the derived sides are rendered as text.
     String conector = condicion.getOperador();
     CondicionBusqueda condicionIzq = derivarCondicionBusqueda(condicion.getCondicionIzq(), tipo, lambda) ;
     CondicionBusqueda condicionDer = derivarCondicionBusqueda(condicion.getCondicionDer(), tipo, lambda);

     // AND and OR are recognised in any letter case. Under tipo 1 and 3 the connector is kept, and
     // under 2 and 4 it is swapped. Reading AND as a minimum and OR as a maximum, min(a, b) <=
     // lambda holds when either side does, while max(a, b) <= lambda needs both. For example, at
     // tipo 2 A AND B becomes A' OR B'.
     if ( conector.compareToIgnoreCase("AND") == 0 || conector.compareToIgnoreCase("OR") == 0 )
      {
          // A side that derives to null drops out and the other side is returned alone. When both
          // are null, the method ends by returning null.
          if (condicionIzq != null)
          {
              if (condicionDer != null)
              {
                  // Para los tipos distintos de 1 y 3 se invierte el conector
                  // de la condicion original.

                  if ( conector.compareToIgnoreCase("AND") == 0 )
                  {
                      if (tipo != MAYOR_IGUAL && tipo != MAYOR_ESTRICTO )
                         return new CondicionBinaria((short) 0,"OR", condicionIzq, condicionDer) ;
                      return new CondicionBinaria((short) 0, "AND", condicionIzq, condicionDer);
                  }
                  else
                  {
                      if (tipo != MAYOR_IGUAL && tipo != MAYOR_ESTRICTO )
                         return new CondicionBinaria((short) 0, "AND", condicionIzq, condicionDer) ;
                     return new CondicionBinaria((short) 0, "OR", condicionIzq, condicionDer);
                  }
              }
              else
                  return condicionIzq;
          }
          else
              if (condicionDer != null)
                  return condicionDer;
      }
      else//para implicaciones difusas
      {
           // Any other connector is handled as a fuzzy implication. Both derived sides are printed
           // by ConvertirExpresion and recorded in the static WHERE text, and returning null
           // removes the implication from the condition tree.
           ConvertirExpresion traductor = new ConvertirExpresion();
           String  condIzq = traductor.traducirCondicionBusqueda(condicionIzq);
           String  condDer = traductor.traducirCondicionBusqueda(condicionDer);
           // For example, left "A", connector "IMPLIES" and right "B" give "WHERE A IMPLIES B "
           // followed by the statement separator and a newline, after the line of any earlier
           // implication of the same derivation.
           clausulaWhereImplicacionDifusa=(executandoImplicacionDifusa?clausulaWhereImplicacionDifusa:"")+"WHERE "+condIzq+" "+conector+" "+condDer+" "+ VariablesAmbiente.SEPARADOR_INSTRUCCIONES+"\n";
           executandoImplicacionDifusa = true ;
           traductor=null;
           return null;
      }
     return null;
   }
   //
   private CondicionBusqueda derivarCondicionUnaria(CondicionUnaria condicion, short tipo, double lambda) throws SQLException, TranslationException
    {
        // Negation becomes a cut on the inner condition, since 1 - mu >= lambda is mu <= 1 -
        // lambda. For example, NOT high at tipo 1 and lambda 0.8 becomes high at tipo 2 and lambda
        // 0.2. Tipo 3 turns into 4, and 2 and 4 turn back into 1 and 3.
        lambda = 1.0 - lambda;
        // Se efectua el cambio de tipo de condicion para traducir la condicion que esta
        // dentro del NOT.
        if (tipo == MAYOR_IGUAL || tipo == MAYOR_ESTRICTO )
            tipo = (short) (tipo + 1);
        else
            tipo = (short) (tipo - 1);

        return derivarCondicionBusqueda(condicion.getCondicion(), tipo, lambda);
    }
   /**
    * Derives every listed condition and chains the non-null results left-deep with OR: a mean
    * lies between the least and the greatest of its parts, so it passes the cut only where some
    * part does.
    */
   private CondicionParentizada derivarCondicionMedia(CondicionMedia condicion, short tipo, double lambda) throws SQLException,TranslationException {
     // Each part is derived with the caller's tipo and lambda, and parts that derive to null are
     // skipped.
     ArrayList listaCondicion = condicion.getListaCondicionBusqueda();
      CondicionBusqueda resultado = null, condAux;

      for (int i = 0; i < listaCondicion.size(); i++)
      {
          condAux = derivarCondicionBusqueda((CondicionBusqueda)listaCondicion.get(i), tipo, lambda);
          if (condAux != null)
              resultado = ((resultado == null) ? condAux : new CondicionBinaria((short) 0, "OR", resultado, condAux));
      }
      // The OR chain is wrapped in parentheses, so it stays grouped when an enclosing AND combines
      // it with other conditions.
      return new CondicionParentizada(resultado);

   }

  private CondicionParentizada derivarCondicionCuantificada(CondicionCuantificada condicion, short tipo, double lambda) throws SQLException, TranslationException
    {
      // The quantifier is resolved to confirm that it exists and is a CuantificadorDifuso. A
      // catalogue exception, a missing term or another term kind throws TranslationException.
      String cuantificador = condicion.getCuantificador();
      TerminoDifuso termino = null;

      try
      {

          termino = catalogo.obtenerTerminoDifuso(cuantificador);
      }
      catch (Exception e)
      {
          throw new TranslationException(e.getMessage());
      }
      if (termino == null)
          throw new TranslationException("Quantifier not defined: " + cuantificador);
      else if (!(termino instanceof CuantificadorDifuso) )
          throw new TranslationException("Quantifier not defined: " + cuantificador);

      ArrayList listaCondicion = condicion.getCondiciones();
      CondicionBusqueda resultado = null, condAux;

      // Both branches derive each listed condition with the given tipo and lambda and chain the
      // non-null results left-deep with OR. For conditions A, B and C the result is ((A' OR B') OR
      // C') in parentheses.
      if (tipo != MAYOR_IGUAL && tipo != MENOR_IGUAL)
      {
          for (int i = 0; i < listaCondicion.size(); i++)
          {
              condAux = derivarCondicionBusqueda((CondicionBusqueda)listaCondicion.get(i), tipo, lambda);
              if (condAux != null)
                  resultado = ((resultado == null) ? condAux : new CondicionBinaria((short) 0, "OR", resultado, condAux));
          }
      }
      else
      {
          for (int i = 0; i < listaCondicion.size(); i++)
          {
              condAux = derivarCondicionBusqueda((CondicionBusqueda)listaCondicion.get(i), tipo, lambda);
              if (condAux != null)
                  resultado = ((resultado == null) ? condAux : new CondicionBinaria((short) 0, "OR", resultado, condAux));
          }
      }
      return new CondicionParentizada(resultado);

    }

 private CondicionBusqueda derivarCondicionExists(CondicionExists condicion, short tipo, double lambda) throws SQLException, TranslationException
    {
        // The subquery must be simple, with a WHERE and with no GROUP BY or HAVING. Each violation
        // raises the same message.
        String cuantificador = condicion.getCuantificador();
        SubconsultaSimple subconsulta = (SubconsultaSimple)condicion.getSubconsulta();

        if (subconsulta.getClausulaGroupBy() != null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }
        else if (subconsulta.getClausulaHaving() != null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }
        else if (subconsulta.getClausulaWhere() == null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }

        // Only the EXISTS keyword is derived here. Fuzzy quantifier names throw.
        if (cuantificador.equalsIgnoreCase("EXISTS"))
        {
           
            // Under tipo 1 or 3, EXISTS keeps its sense and the subquery WHERE is derived with the
            // same cut. The new subquery keeps SELECT and FROM, drops INTO and is flagged crisp.
            if (tipo == MAYOR_IGUAL || tipo == MAYOR_ESTRICTO)
            {
                return new CondicionExists((short) 0, cuantificador,
                        new SubconsultaSimple((short) 0, subconsulta.getClausulaSelect(),subconsulta.getClausulaFrom(), null,derivarClausulaWhere(new ClausulaWhere(subconsulta.getClausulaWhere().getCondicion()), tipo, lambda), null,null));
            }
            else //Derivaci'on para programa
            {
                // Under tipo 2 or 4, inside a negation, the result is NOT EXISTS and the subquery
                // WHERE is derived at (tipo % 4) + 1. Tipo 2 becomes 3 (membership > lambda) and
                // tipo 4 becomes 1 (>= lambda), which are the complementary cuts.
                return new CondicionUnaria(new CondicionExists((short) 0, cuantificador,
                        new SubconsultaSimple((short) 0, subconsulta.getClausulaSelect(),subconsulta.getClausulaFrom(), null,derivarClausulaWhere(new ClausulaWhere(subconsulta.getClausulaWhere().getCondicion()), (short) ((tipo % 4) + 1), lambda), null,null)));
            }
        }
        else
        {
            throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");
        }
    }

    private CondicionBusqueda derivarCondicionCompGrupoSubCon(ComparacionGrupoSub condicion, short tipo, double lambda) throws SQLException,TranslationException {
      // Rewrites e op ANY/SOME/ALL (subquery) as EXISTS or NOT EXISTS over a copy of the subquery
      // whose WHERE includes the comparison.
      String cuantificador = condicion.getCuantificador();
      SubconsultaSimple subconsulta = (SubconsultaSimple)condicion.getSubconsulta();

      if (subconsulta.getClausulaGroupBy() != null)
      {
          throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
      }
      else if (subconsulta.getClausulaHaving() != null)
      {
          throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
      }

      // At most one selected expression is allowed. An empty selection makes get(0) below throw
      // IndexOutOfBoundsException.
      ArrayList lista = subconsulta.getClausulaSelect().getSeleccion();
      if (lista.size() > 1)
      {
          throw new TranslationException("The SUBQUERY must have only one expression");
      }

      CondicionBusqueda condicionAux;
      // A comparator outside the eight classic operators is flagged fuzzy (difuso 1), so
      // derivarCondicionCompExpEsc resolves it in the catalogue. Classic operators are flagged
      // crisp.
      if (!condicion.getComparacion().equals("=") && !condicion.getComparacion().equals(">") && !condicion.getComparacion().equals("<") && !condicion.getComparacion().equals(">=") && !condicion.getComparacion().equals("<=") && !condicion.getComparacion().equals("!=") && !condicion.getComparacion().equals("^=") && !condicion.getComparacion().equals("<>"))
        condicionAux = new CondicionComparacionExpr((short) 1, condicion.getExpresion(), condicion.getComparacion(), (Expresion)lista.get(0));
     else
          condicionAux = new CondicionComparacionExpr((short) 0, condicion.getExpresion(), condicion.getComparacion(), (Expresion)lista.get(0));

        condicionAux = new CondicionParentizada(condicionAux);
        CondicionBusqueda resultado;

        if (subconsulta.getClausulaWhere() == null)
        {
            // Without a subquery WHERE, ANY or SOME keeps only the comparison. x > ANY (SELECT y
            // FROM T) becomes EXISTS (SELECT y FROM T WHERE (x > y)), derived at the caller's cut.
            if (cuantificador.equalsIgnoreCase("ANY") || cuantificador.equalsIgnoreCase("SOME"))
            {
                CondicionBusqueda condicionWhere = condicionAux;

                subconsulta = new SubconsultaSimple(condicionWhere.getDifuso(), subconsulta.getClausulaSelect(),
                        subconsulta.getClausulaFrom(), null, new ClausulaWhere(condicionWhere), null, null);
                resultado = derivarCondicionExists(new CondicionExists(subconsulta.getDifuso(), "EXISTS", subconsulta), tipo, lambda);

            }
            else if (cuantificador.equalsIgnoreCase("ALL"))
            {
                // ALL becomes NOT EXISTS of a counter-example: x > ALL (SELECT y FROM T) is NOT
                // EXISTS (SELECT y FROM T WHERE NOT (x > y)). The outer NOT goes through
                // derivarCondicionUnaria, which flips the cut, for example tipo 1 and lambda 0.8
                // into tipo 2 and lambda 0.2.
                CondicionBusqueda condicionWhere = new CondicionUnaria(condicionAux);

                subconsulta = new SubconsultaSimple(condicionWhere.getDifuso(), subconsulta.getClausulaSelect(),
                        subconsulta.getClausulaFrom(), null, new ClausulaWhere(condicionWhere), null, null);
               resultado = derivarCondicionUnaria(new CondicionUnaria(new CondicionExists(subconsulta.getDifuso(), "EXISTS", subconsulta)), tipo, lambda);
            }
            else
            {
                throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");
            }
        }
        else
        {
            // With a WHERE, the comparison (or, for ALL, its negation) is ANDed after it, and the
            // new subquery takes the higher difuso flag of the two parts.
            CondicionBusqueda condicionWhere = subconsulta.getClausulaWhere().getCondicion();

            if (cuantificador.equalsIgnoreCase("ANY") || cuantificador.equalsIgnoreCase("SOME"))
            {
                condicionWhere = new CondicionBinaria(
                        (short) Math.max(condicionWhere.getDifuso(), condicionAux.getDifuso()),
                        "AND", condicionWhere, condicionAux);

                subconsulta = new SubconsultaSimple(condicionWhere.getDifuso(), subconsulta.getClausulaSelect(),
                        subconsulta.getClausulaFrom(), null, new ClausulaWhere(condicionWhere), null, null);
                resultado = derivarCondicionExists(new CondicionExists(subconsulta.getDifuso(), "EXISTS", subconsulta), tipo, lambda);
            }
            else if (cuantificador.equalsIgnoreCase("ALL"))
            {
                condicionWhere = new CondicionBinaria(
                        (short) Math.max(condicionWhere.getDifuso(), condicionAux.getDifuso()),
                        "AND", condicionWhere, new CondicionUnaria(condicionAux));

                subconsulta = new SubconsultaSimple(condicionWhere.getDifuso(), subconsulta.getClausulaSelect(),
                        subconsulta.getClausulaFrom(), null, new ClausulaWhere(condicionWhere), null, null);
                resultado = derivarCondicionUnaria(
                        new CondicionUnaria(new CondicionExists(subconsulta.getDifuso(), "EXISTS", subconsulta)), tipo, lambda);
            }
            else
            {
                throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");

            }
        }
        return resultado;

      }




    private CondicionBusqueda derivarCondicionInSubCon(CondicionInSub condicion, short tipo, double lambda) throws SQLException,TranslationException {
        // valor 0 means IN, and any other value is treated as NOT IN.
        short valor = condicion.getTipo();
        SubconsultaSimple subconsulta = (SubconsultaSimple)condicion.getSubconsulta();

        if (subconsulta.getClausulaGroupBy() != null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }
        else if (subconsulta.getClausulaHaving() != null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }
        else if (subconsulta.getClausulaWhere() == null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }

        ArrayList lista = subconsulta.getClausulaSelect().getSeleccion();
        if (lista.size() > 1)
        {
            throw new TranslationException("The SUBQUERY must have only one expression");
        }

        if (valor == 0)
        {
            // IN becomes EXISTS over the subquery with e = s ANDed to its WHERE: x IN (SELECT y
            // FROM T WHERE w) is EXISTS (SELECT y FROM T WHERE w AND x = y). The EXISTS, the
            // subquery and the AND all take w's difuso flag, and INTO is kept.
            return derivarCondicionExists(new CondicionExists(subconsulta.getClausulaWhere().getCondicion().getDifuso(), "EXISTS",
                new SubconsultaSimple(subconsulta.getClausulaWhere().getCondicion().getDifuso(),
                subconsulta.getClausulaSelect(), subconsulta.getClausulaFrom(),
                subconsulta.getClausulaInto(),
                new ClausulaWhere(
                    new CondicionBinaria(subconsulta.getClausulaWhere().getCondicion().getDifuso(), "AND",
                        subconsulta.getClausulaWhere().getCondicion(),
                        new CondicionComparacionExpr((short) 0, condicion.getExpresion(), "=", (Expresion)lista.get(0)))),
                null, null)), tipo, lambda);
        }

        // NOT IN: se deriva el NOT del IN equivalente, como NOT EXISTS
        return derivarCondicionUnaria(new CondicionUnaria(
            new CondicionInSub(condicion.getDifuso(), (short) 0, condicion.getExpresion(), condicion.getSubconsulta())), tipo, lambda);
    }

    /**
     * Relative quantifiers range over proportions. C = D = 1 means the trapezoid ends on its top,
     * so it is increasing, and A = B = 0 means it starts on its top, so it is decreasing. The
     * increasing test comes first, so (0, 0, 1, 1) counts as increasing.
     */
    private short obtenerTipoTrapezoideRelativo(ConjuntoDifusoTrapecio conjunto)
    {
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();

        if (coordD == coordC && coordD == 1)
        {
            return CRECIENTE;
        }

        if (coordA == coordB && coordA == 0)
        {
            return DECRECIENTE;
        }

        return UNIMODAL;
    }

    /**
     * Absolute quantifiers only need C = D for the increasing shape, whatever that value is. For
     * example, (2, 5, 8, 8) is increasing, (0, 0, 3, 6) is decreasing and (1, 3, 5, 7) is
     * unimodal.
     */
    private short obtenerTipoTrapezoideAbsoluto(ConjuntoDifusoTrapecio conjunto)
    {
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();

        if (coordD == coordC)
        {
            return CRECIENTE;
        }

        if (coordA == coordB && coordA == 0)
        {
            return DECRECIENTE;
        }

        return UNIMODAL;
    }

    private Consulta derivarConsultaInto(ConsultaSimple consultaInto, double lambda) throws SQLException,TranslationException
    {
        //Construimos la consulta temporal, sin INTO, para derivarla
        ConsultaSimple consulta = new ConsultaSimple(consultaInto.getDifuso(), consultaInto.getClausulaSelect(),
            consultaInto.getClausulaFrom(),null, consultaInto.getClausulaWhere(), null, null, consultaInto.getCalibracion());

        // The final statement keeps the original SELECT list and INTO target and takes only FROM
        // and WHERE from the translation. The fetched columns therefore still line up with the
        // INTO variables, instead of the single item that derivarClausulaSelect produces. Any
        // GROUP BY and HAVING of the translation are dropped.
        ConsultaSimple traducida = null;
        short tipo = (lambda == 0) ? MAYOR_ESTRICTO : MAYOR_IGUAL;

        // The copy has no GROUP BY and no HAVING, so only the simple-block and nesting classes can
        // be chosen here.
        switch (obtenerTipoConsulta(consulta))
        {
            case BLOQUE_SIMPLE_ANIDAMIENTO_CUANTIFICADOR_CLASICO:
                traducida = derivarConsultaSimpleAnidamientoCuantificadorClasico(consulta, tipo, lambda);
                break;
            case ANIDAMIENTO_AGREGACION:
                traducida = derivarAnidamientoAgregacion(consulta, tipo, lambda);
                break;
            case ANIDAMIENTO_CUANTIFICADOR_DIFUSO:
                traducida = derivarAnidamientoCuantificadorDifuso(consulta, tipo, lambda);
                break;
            case PARTICIONAMIENTO_AGREGACION:
                traducida = (ConsultaSimple)derivarParticionamientoAgregacion(consulta, tipo, lambda);
                break;
            case PARTICIONAMIENTO_CUANTIFICADOR_DIFUSO:
                traducida = (ConsultaSimple)derivarParticionamientoCuantificadorDifuso(consulta, tipo, lambda);
                break;
            default:
                break;
        }
        //Se arma la consulta final con la clausula INTO original
        return new ConsultaSimple((short) 0,consultaInto.getClausulaSelect(), traducida.getClausulaFrom(), consultaInto.getClausulaInto(), traducida.getClausulaWhere(), null, null,null);
    }

 private CondicionBusqueda derivarCondicion(CondicionBusqueda condicion, short tipo, double lambda) throws SQLException,TranslationException {
    // Dispatches the leaf condition kinds. FOR SOME (some_all 1) is derived, FOR ALL throws, and
    // any kind not listed throws TranslationException.
    if (condicion instanceof CondicionComparacionExpr)
        return derivarCondicionCompExpEsc((CondicionComparacionExpr)condicion, tipo, lambda);
    else if (condicion instanceof ComparacionGrupoSub)
        return derivarCondicionCompGrupoSubCon((ComparacionGrupoSub)condicion, tipo, lambda);
    else if (condicion instanceof CondicionExists)
        return derivarCondicionExists((CondicionExists)condicion, tipo, lambda);
    else if (condicion instanceof CondicionInSub)
        return derivarCondicionInSubCon((CondicionInSub)condicion, tipo, lambda);
    else if (condicion instanceof CondicionForSomeAll)
        if (((CondicionForSomeAll)condicion).getSome_all() == 1)
            return derivarCondicionForSome((CondicionForSomeAll)condicion, tipo, lambda);
        else
           throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");

    else if (condicion instanceof CondicionUnique)
    {
       // UNIQUE derives to null, so it vanishes from the result: an enclosing AND or OR returns
       // its other side, and a WHERE made only of it disappears.
       return null;

    }
    else
        throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");

 }
    private CondicionBusqueda derivarCondicionForSome(CondicionForSomeAll condicion, short tipo, double lambda) throws SQLException,TranslationException {
      // FOR SOME id (subquery) cond: cond is ANDed to the subquery WHERE and the whole becomes
      // EXISTS, provided id equals the last name of the first designator of the subquery's first
      // selected column.
      String identificador = condicion.getIdentificador();
      SubconsultaSimple subconsulta = condicion.getSubconsulta();
      ClausulaSelect clausulaselect = subconsulta.getClausulaSelect();

      // The first selected expression must be a column atom, because obtenerColumna returns null
      // for anything else. The designator is copied before its last name is read.
      ArrayList refcolumna = obtenerColumna((Expresion) clausulaselect.getSeleccion().get(0));
      ArrayList columnas = (ArrayList)((ArrayList)refcolumna.get(0)).clone();
      String columna = (String)columnas.get(columnas.size() - 1);

      CondicionBusqueda cond = condicion.getCondicion() ;
     // This mutates the caller's subquery in place, and it happens before the identifier check. A
     // failing call still leaves the extra condition attached. A subquery without WHERE takes the
     // condition as its WHERE.
     if (subconsulta.getClausulaWhere()!=null)
     {//le agregamos la condicion a la consulta
       CondicionBusqueda where= subconsulta.getClausulaWhere().getCondicion();
       CondicionBinaria condicionBinaria = new CondicionBinaria( (short) Math.max(cond.getDifuso(), where.getDifuso()) ,"AND", where , cond);
       condicion.getSubconsulta().getEstructuraConsulta().getWhere().setCondicion(condicionBinaria);
     }
     else
       condicion.getSubconsulta().getEstructuraConsulta().setWhere(new ClausulaWhere(cond));

      // The names are compared case-sensitively. For example, identifier x passes against a
      // selected column x but not against X.
      if (columna.compareTo(identificador) == 0)
        return derivarCondicionExists(new CondicionExists((short) 1, "EXISTS", condicion.getSubconsulta()), tipo, lambda);
     throw new TranslationException("The attribute in the FOR SOME condition is different of attribute in the SUBQUERY");

    }

    /**
     * Derives the WHERE of a fuzzy DELETE at the statement's qualitative calibration. Without a
     * calibration lambda is 0, so rows whose membership is above 0 qualify. The rebuilt statement
     * carries no calibration.
     */
    @Override
    public Delete derivarSentenciaDelete(Delete delete) throws SQLException, TranslationException
    {
        ClausulaWhere where = delete.getCondicion();
        double lambda = 0;
        Calibracion calibracion = delete.getCalibracion();

        if (calibracion != null)
            lambda = ((CalibracionCualitativa)calibracion).getCalibracion();
        // As for queries, lambda 0 keeps membership > 0 (tipo 3) and any other lambda >= lambda (tipo 1).
        short tipo = (lambda == 0) ? MAYOR_ESTRICTO : MAYOR_IGUAL;

        ClausulaWhere whereTraducido = derivarClausulaWhere(where, tipo, lambda);

        return new Delete(delete.getNombreTabla(), whereTraducido,null) ;
    }


/**
 * Derives fuzzy conditions, queries and definitions into plain crisp conditions.
 */

    /**
     * Objeto que interactúa con el catálogo difuso.
     */

    private CondicionBusqueda derivarCondicionCompExpEsc(CondicionComparacionExpr condicion, short tipo, double lambda) throws SQLException, TranslationException {
        // Three cases are chosen by the comparison text: = with a predicate name on the right
        // side, one of the classic operators, or a fuzzy comparator name looked up in the
        // catalogue.
        Expresion expresionIzq = condicion.getExpresion();
        Expresion expresionDer = condicion.getExpresionDr();
        String nombreComparador = condicion.getComparacion();
        CondicionBusqueda cond = null;
        if (condicion.getDifuso() == 0)
            return condicion;									// Condicion clasica

        // For =, the right side must be a column atom. The last name of its first designator is
        // looked up as a predicate, and the names before it are modifiers applied from first to
        // last. For example, a designator with names NOT and high holds the modifier NOT and the
        // predicate high.
        if (nombreComparador.compareTo("=") == 0) {										// pred(Expr)
            Expresion expr = expresionDer;
            ArrayList refColumna = (ArrayList) ((AtomoColumna)(((ExpresionAtomo)expr).getAtomo())).getColumna().get(0);
            ConjuntoDifuso conjunto = null;
            TerminoDifuso termino = null;
            try {
                termino = catalogo.obtenerTerminoDifuso((String)refColumna.get(refColumna.size() - 1));
            }
            catch(Exception e) {
                throw new TranslationException(e.getMessage());
            }

            // A name missing from the catalogue, or naming some other kind of term, leaves the
            // condition as an ordinary equality.
            if (termino == null)
                return condicion;
            if (!(termino instanceof PredicadoDifuso))
                return condicion;
            if (termino instanceof PredicadoDifusoCondicion) {
                //Predicado difuso expresado mediante condicion
                cond = ((PredicadoDifusoCondicion)termino).getCondicion();

                // Column references in the predicate's stored condition are prefixed with the left
                // side's column name before the condition is derived in parentheses.
                cond = anteponerExpresion(expresionIzq, cond);
                return derivarCondicionBusqueda(new CondicionParentizada(cond), tipo, lambda);
            } else {
                //Predicado difuso expresado mediante conjunto de pertenencia
                PredicadoDifuso predicado = (PredicadoDifuso)termino;
                Dominio dominio = predicado.getDominio();
                conjunto = ((PredicadoDifusoConjunto)predicado).getConjunto();

                // ref counts the names in the designator, and only the first ref - 1 of them are
                // modifiers.
                int ref = refColumna.size();
                /*
                    El modificador antonimo solo es valido si el predicado es de dominio numerico,
                    ya que se formula como (superior - (expresion)), y un escalar no tiene
                    un valor numerico para efectuar la resta.
                 */
                for(int i = 0; i < ref - 1; i++) {
                    String modificador = (String) refColumna.get(i);
                    if(modificador.equalsIgnoreCase("NOT")) {
                        // NOT works as in derivarCondicionUnaria: lambda 0.8 at tipo 1 becomes
                        // lambda 0.2 at tipo 2, and later modifiers see the flipped values.
                        lambda = 1 - lambda;
                        tipo = (short) (((tipo == MAYOR_IGUAL)||(tipo == MAYOR_ESTRICTO)) ? tipo + 1 : tipo - 1);
                    } else if (modificador.equalsIgnoreCase("ANT"))
                        if(dominio instanceof DominioNumerico) {
                            // ANT mirrors the argument within the numeric domain. With upper bound
                            // 100, the predicate is applied to 100 - (x) instead of x.
                            expresionIzq = new ExpresionBinaria((short) 0,"-", //tipoPertenencia, operador, expresion1, expresion2, tipoExpresion
                                    crearExpresion(((DominioNumerico) dominio).getSuperior()), 
                                    new ExpresionParentizada((short) 1,expresionIzq),
                                    (short) 1);
                        } else throw new TranslationException("The antonym modifier cannot be applied over a predicate with scalar domain.");
                    else {
                        TerminoDifuso mod = null;
                        try {
                            mod = catalogo.obtenerTerminoDifuso(modificador);
                        } catch(Exception e) {
                            // Se trata como modificador no definido
                        }
                        // Catalogue exceptions are swallowed, so a failing lookup and a missing
                        // name both end up reported as an undefined modifier.
                        if(mod == null)
                            throw new TranslationException("Modifier not defined: " + modificador);
                        if (mod instanceof ModificadorDifuso) {
                            if (mod instanceof ModificadorPotencia) {
                                // A power modifier raises membership to p, so mu^p >= lambda
                                // becomes mu >= lambda^(1/p). For example, p = 2 and lambda 0.81
                                // give 0.9. A power of 0 uses root 1, which leaves lambda
                                // unchanged.
                                double potencia = ((ModificadorPotencia)mod).getPotencia(), raiz = (potencia == 0)?1:1/potencia;
                                lambda = Math.pow(lambda, raiz);
                            } else if (mod instanceof ModificadorTraslacion) {
                                // A translation modifier shifts the argument, and either sign
                                // produces (x) + d. So d = -5 gives (x) + -5 and d = 5 gives (x) +
                                // 5.
                                double d = ((ModificadorTraslacion)mod).getTraslacion();

                                if (d < 0) {
                                    //trasladar el soporte a la izquierda.
                                    expresionIzq = new ExpresionParentizada(expresionIzq.getTipoExpresion(),expresionIzq);
                                    expresionIzq = new ExpresionBinaria((short) 0,"+", expresionIzq, crearExpresion(d),(short) 1);
                                } else {
                                    //trasladar el soporte a la derecha.
                                    expresionIzq = new ExpresionParentizada(expresionIzq.getTipoExpresion(),expresionIzq);
                                    expresionIzq = new ExpresionBinaria((short) 0,"+", expresionIzq, crearExpresion(d),(short) 1);
                                }
                            } else {
                                //Tipo de modificador no soportado
                                return null;
                            }
                        } else { 
                            throw new TranslationException("modifier not defined: " + modificador);
                        }
                    }
                }
                // The membership set is cut with the final tipo and lambda over the left
                // expression, which the modifiers may have rewritten.
                return derivarConjunto(conjunto, expresionIzq, tipo, lambda);
            }
        } else  if (nombreComparador.compareTo("=") == 0 ||
            nombreComparador.compareTo(">") == 0 ||
            nombreComparador.compareTo("<") == 0 ||
            nombreComparador.compareTo(">=") == 0 ||
            nombreComparador.compareTo("<=") == 0 ||
            nombreComparador.compareTo("!=") == 0 ||
            nombreComparador.compareTo("^=") == 0 ||
            nombreComparador.compareTo("<>") == 0) {  //CLASICOS
            return condicion; // Es clásico.
        } else {
            // Puede ser una condicion difusa.
            TerminoDifuso comparador = null;
            try{
                comparador = catalogo.obtenerTerminoDifuso(condicion.getComparacion());
            } catch(Exception e) {
                // Se trata como comparador no definido
            }
            // As with modifiers, lookup exceptions are swallowed and reported as an undefined
            // comparator.
            if (comparador == null)
                throw new TranslationException("Comparator not defined: " + condicion.getComparacion());
            if (!(comparador instanceof ComparadorDifuso))
                throw new TranslationException("Comparator not defined: " + condicion.getComparacion());

            if (comparador instanceof ComparadorDifusoConjunto) {
                Dominio dominio = ((ComparadorDifusoConjunto)comparador).getDominio();
                // For a date domain, both sides are translated through the catalogue before they
                // are subtracted or divided.
                if (dominio instanceof DominioFecha) {
                    expresionIzq = catalogo.traducirExpresion(expresionIzq);
                    expresionDer = catalogo.traducirExpresion(expresionDer);
                }
                // A set comparator of tipo 0 is applied to the difference left - right, and any
                // other tipo to the quotient left / right. For example, with a set over
                // differences, a compared to b is cut over a - b.
                if (((ComparadorDifusoConjunto)comparador).getTipo() == 0)
                    return derivarConjunto(((ComparadorDifusoConjunto)comparador).getConjunto(), new ExpresionBinaria((short) 0,"-",
                            expresionIzq, expresionDer, (short) 1), tipo, lambda);
                else
                    return derivarConjunto(((ComparadorDifusoConjunto)comparador).getConjunto(), new ExpresionBinaria((short) 0,"/",
                            expresionIzq, expresionDer, (short) 1), tipo, lambda);
            } else {
                // A relation comparator lists ordered pairs with memberships and is derived pair
                // by pair.
                return derivarRelacionDifusa(((ComparadorDifusoRelacion)comparador).getRelacion(), expresionIzq, expresionDer, tipo, lambda);
            }
        }
    }

    private CondicionBusqueda derivarConjunto(ConjuntoDifuso conjunto, Expresion expresion, short tipo, double lambda) {
        // Any set that is not one of the two extension kinds or the expression kind is cast to
        // ConjuntoDifusoTrapecio.
        if (conjunto instanceof ConjuntoDifusoExpresion)
                return derivarConjuntoExpresion((ConjuntoDifusoExpresion) conjunto, expresion, tipo, lambda);
        else if (conjunto instanceof ConjuntoDifusoExtensionEscalar)
                return derivarConjuntoExtEsc((ConjuntoDifusoExtensionEscalar) conjunto, expresion, tipo, lambda);
        else if (conjunto instanceof ConjuntoDifusoExtensionNum)
                return derivarConjuntoExtNum((ConjuntoDifusoExtensionNum) conjunto, expresion, tipo, lambda);
        else
                return derivarConjuntoTrapecio((ConjuntoDifusoTrapecio) conjunto, expresion, tipo, lambda);
    }

    private CondicionComparacionExpr derivarConjuntoExpresion(ConjuntoDifusoExpresion conjunto, Expresion expresion, short tipo, double lambda) {
        // The compared expression is substituted into the set's formula in X, and the result is
        // compared with lambda in the cut's direction. For a set X * 2 over column s at lambda 0.5
        // and tipo 1, the result is (s) * 2 >= 0.5, provided the 2 is an ExpresionNumero.
        Expresion expresionX = conjunto.getExpresion();
        if(tipo == MAYOR_IGUAL) { // >=
            return new CondicionComparacionExpr((short) 0, sustituirExpresion(expresionX, expresion), ">=", crearExpresion(lambda));
        } else if(tipo == MENOR_IGUAL) { // <=
            return new CondicionComparacionExpr((short) 0, sustituirExpresion(expresionX, expresion), "<=", crearExpresion(lambda));
        } else if(tipo == MAYOR_ESTRICTO) { // >
            return new CondicionComparacionExpr((short) 0, sustituirExpresion(expresionX, expresion), ">", crearExpresion(lambda));
        } else { // <
            return new CondicionComparacionExpr((short) 0, sustituirExpresion(expresionX, expresion), "<", crearExpresion(lambda));
        }
    }

    private CondicionParentizada derivarConjuntoTrapecio(ConjuntoDifusoTrapecio conjunto, Expresion expresion, short tipo, double lambda) {
        double coordA = conjunto.getCoordA(),
               coordB = conjunto.getCoordB(),
               coordC = conjunto.getCoordC(),
               coordD = conjunto.getCoordD();
        // Cut points of the trapezoid: with A = 10, B = 20, C = 30, D = 50 and lambda 0.5, vi = 15
        // and vs = 40. Tipo 1 then gives (x >= 15) AND (x <= 40), and tipo 2 gives (x < 15) OR (x
        // > 40).
        double vi = ((coordB - coordA) * lambda) + coordA;
        double vs = coordD - ((coordD - coordC) * lambda);
        ExpresionAtomo expi = crearExpresion(vi), exps = crearExpresion(vs);
        // tipo 1 keeps vi <= x <= vs. tipo 2 and 4 keep the outside, x < vi OR x > vs. Any other
        // tipo keeps the open interval vi < x < vs, closed at an end where A = B or C = D (degree
        // 1 there). With lambda 0 that interval is the support.
        if(tipo == MAYOR_IGUAL) {
            return new CondicionParentizada(new CondicionBinaria((short) 0, "AND",
                                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                                expresion, ">=", expi)),
                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                expresion, "<=", exps))));
        } else if(tipo == MENOR_IGUAL || tipo == MENOR_ESTRICTO) {
            return new CondicionParentizada(new CondicionBinaria((short) 0, "OR",
                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                expresion, "<", expi)),
                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                expresion, ">", exps))));
        } else {
            return new CondicionParentizada(new CondicionBinaria((short) 0, "AND",
                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                            expresion, (coordA == coordB) ? ">=" : ">", expi)),
                                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                    expresion, (coordC == coordD) ? "<=" : "<", exps))));
        }	
    }

    private CondicionInExpr derivarConjuntoExtEsc(ConjuntoDifusoExtensionEscalar conjunto, Expresion expresion, short tipo, double lambda) {
        ArrayList lista = new ArrayList(), elementos = conjunto.getElementos();
        short tipoAux;
        // The elements are those whose membership is at least lambda (tipo 1 and 4) or above it
        // (tipo 2 and 3). tipoAux is 0 (IN) for tipo 1 and 3, and 1 (NOT IN) for tipo 2 and 4.
        if(tipo == MAYOR_IGUAL) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtEscalar escalar = (ElemExtEscalar) elementos.get(i);
                // Elements are written as quoted scalar literals. For elements low 0.3, mid 0.8
                // and high 1 at lambda 0.5, tipo 1 gives IN ('mid', 'high').
                if(escalar.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + escalar.getEscalar() + "'"));
            }
            tipoAux = 0;
        } else if(tipo == MENOR_IGUAL) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtEscalar escalar = (ElemExtEscalar) elementos.get(i);
                // Tipo 2 lists the elements above lambda and negates the test with NOT IN. At
                // lambda 0.5 the same set gives NOT IN ('mid', 'high'), which also keeps values
                // outside the set.
                if(escalar.getMembresia() > lambda)
                    lista.add(crearExpresion("'" + escalar.getEscalar() + "'"));
            }
            tipoAux = 1;
        } else if(tipo == MAYOR_ESTRICTO) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtEscalar escalar = (ElemExtEscalar) elementos.get(i);
                if(escalar.getMembresia() > lambda)
                    lista.add(crearExpresion("'" + escalar.getEscalar() + "'"));
            }
            tipoAux = 0;
        } else {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtEscalar escalar = (ElemExtEscalar) elementos.get(i);
                if(escalar.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + escalar.getEscalar() + "'"));
            }
            tipoAux = 1;
        }
        // When no element qualifies the result is null, and callers treat null as no condition.
        if(lista.size() == 0)
            return null;
        return new CondicionInExpr(tipoAux, expresion, lista);
    }

    private CondicionInExpr derivarConjuntoExtNum(ConjuntoDifusoExtensionNum conjunto, Expresion expresion, short tipo, double lambda) {
        // This mirrors derivarConjuntoExtEsc, strict above lambda for tipo 2 and 3. Numeric
        // elements are written as quoted literals, just like scalar ones.
        ArrayList lista = new ArrayList(), elementos = conjunto.getElementos();
        short tipoAux;
        if(tipo == MAYOR_IGUAL) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtNum num = (ElemExtNum) elementos.get(i);
                // The number is concatenated into quoted text, so the IN list compares against
                // literals built from each number's string form.
                if(num.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + num.getNum() + "'"));
            }
            tipoAux = 0;
        } else if(tipo == MENOR_IGUAL) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtNum num = (ElemExtNum) elementos.get(i);
                if(num.getMembresia() > lambda)
                    lista.add(crearExpresion("'" + num.getNum() + "'"));
            }
            tipoAux = 1;
        } else if(tipo == MAYOR_ESTRICTO) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtNum num = (ElemExtNum) elementos.get(i);
                if(num.getMembresia() > lambda)
                    lista.add(crearExpresion("'" + num.getNum() + "'"));
            }
            tipoAux = 0;
        } else {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtNum num = (ElemExtNum) elementos.get(i);
                if(num.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + num.getNum() + "'"));
            }
            tipoAux = 1;			
        }
        if(lista.size() == 0)
            return null;
        return new CondicionInExpr(tipoAux, expresion, lista);
    }

    @Override
    public ConsultaCase derivarConsultaCaseDifuso(ConsultaCase consultaCase) throws SQLException, TranslationException {
        // Derives a fuzzy CASE. FROM and WHERE are derived as a query that selects the CASE
        // identifier, and each WHEN label becomes a predicate test identifier = label, cut at the
        // CASE calibration (lambda 0 without one).
        ConsultaSimple consulta = null;
        ArrayList lista = new ArrayList();
        lista.add(new ExpresionAtomo(new AtomoLiteral(new LiteralEscalar(consultaCase.getIdentificador()))));
        consulta = new ConsultaSimple((short) 1, new ClausulaSelect((short) 0, lista), consultaCase.getFrom(),
                    null, consultaCase.getWhere(), null, null, consultaCase.getCalibracion());
        double lambda = 0;
        if (consultaCase.getCalibracion() != null)
            lambda = ((CalibracionCualitativa)consultaCase.getCalibracion()).getCalibracion();
        consulta = (ConsultaSimple)derivarConsulta(consulta);
        short tipo = (lambda == 0)?MAYOR_ESTRICTO:MAYOR_IGUAL;
        ArrayList listaCase = new ArrayList(), listaCondiciones = consultaCase.getCondiciones();
        CaseCondicion caseCondicion;
        CondicionBusqueda condicionTraducida;
        if(listaCondiciones != null) {
            for(int i=0; i < listaCondiciones.size(); i++) {
                caseCondicion = (CaseCondicion) listaCondiciones.get(i);
                ArrayList listaIdentCase = new ArrayList(), listaIdentCondicion = new ArrayList();
                listaIdentCase.add(consultaCase.getIdentificador());
                listaIdentCondicion.add(caseCondicion.getIdentificador());
                ArrayList listaIdentCaseAux = new ArrayList(); listaIdentCaseAux.add(listaIdentCase);
                ArrayList listaIdentCondicionAux = new ArrayList(); listaIdentCondicionAux.add(listaIdentCondicion);
                // identifier = label is built from two column atoms, so derivarCondicionCompExpEsc
                // finds the label as a predicate name. For CASE x with WHEN high the test is x =
                // high, cut as the predicate high over x. A label that is not a predicate in the
                // catalogue stays a plain equality.
                CondicionComparacionExpr condicionCompCase = new CondicionComparacionExpr((short) 1, crearExpresion(listaIdentCaseAux), "=", crearExpresion(listaIdentCondicionAux));
                condicionTraducida = derivarCondicionCompExpEsc(condicionCompCase, tipo, lambda);
                // The CaseCondicion objects from the input are updated in place and reused in the
                // result list.
                caseCondicion.setCondicion(condicionTraducida);
                listaCase.add(caseCondicion);
            }
        }
        // The result takes FROM and WHERE from the derived query and carries no calibration.
        return new ConsultaCase(consultaCase.getIdentificador(), listaCase,
                                consulta.getClausulaFrom(), consulta.getClausulaWhere(), null);
    }

    /**
     * Replaces each fuzzy CHECK, whether a column option or a table constraint, with a crisp one
     * derived at its own qualitative calibration. Other elements and options are copied over in
     * order. The crisp checks carry no calibration and a difuso flag of 0.
     */
    @Override
    public Tabla derivarDefTabla(Tabla tabla) throws SQLException, TranslationException {
        CondicionBusqueda condicion, condicionTraducida;
        RestriccionCheck restriccionCheck;
        DefColumna defColumna;
        ArrayList elementos = tabla.getElementos(), elementosAux = new ArrayList();
        ElementoTabla atributo;
        short tipo;
        double lambda;
        for(int i = 0; i < elementos.size(); i++) {
            atributo = (ElementoTabla) elementos.get(i);
            if(atributo instanceof DefColumna) {
                // opcionesAux stays null for a column without options. Each add(j, ...) appends,
                // because j equals the list's current size.
                ArrayList opciones = ((DefColumna) atributo).getOpcionesColumna(), opcionesAux = (opciones == null) ? null : new ArrayList();
                for(int j = 0; opciones != null && j < opciones.size(); j++) {
                    OpcionColumna opcionColumna = (OpcionColumna) opciones.get(j);
                    if(opcionColumna instanceof OpcionCheck) {
                        OpcionCheck check = (OpcionCheck) opcionColumna;
                        if(check.getDifuso() != 0) {
                            condicion = check.getCondicion();
                            // A fuzzy check must carry a qualitative calibration. Lambda 0 gives
                            // the strict cut, so CHECK (salary = high) at lambda 0 accepts any
                            // value whose membership is above 0.
                            lambda = ((CalibracionCualitativa)check.getCalibracion()).getCalibracion();
                            tipo = (lambda == 0)?MAYOR_ESTRICTO:MAYOR_IGUAL;
                            condicionTraducida = derivarCondicionBusqueda(condicion, tipo, lambda);
                            // The new option keeps the original option type but has no calibration
                            // and is flagged crisp.
                            opcionesAux.add(j, new OpcionCheck(check.getTipoOpcion(), condicionTraducida,
                                    null, (short) 0));
                        } else opcionesAux.add(j, opcionColumna);
                    } else opcionesAux.add(j, opcionColumna);
                }
                defColumna = new DefColumna(((DefColumna) atributo).getNombre(), ((DefColumna) atributo).getTipoDato(), opcionesAux);
                elementosAux.add(i, defColumna);
            } else if (atributo instanceof RestriccionCheck) {
                restriccionCheck = (RestriccionCheck) atributo;
                if(restriccionCheck.getDifuso() != 0) {
                    lambda = ((CalibracionCualitativa)restriccionCheck.getCalibracion()).getCalibracion();
                    tipo = (lambda == 0)?MAYOR_ESTRICTO:MAYOR_IGUAL;
                    condicionTraducida = derivarCondicionBusqueda(restriccionCheck.getCondicion(), tipo, lambda);
                    // A table-level constraint is rebuilt the same way, as a crisp
                    // RestriccionCheck without calibration.
                    elementosAux.add(i, new RestriccionCheck(condicionTraducida, null, (short) 0));
                } else elementosAux.add(i, restriccionCheck);
            } else elementosAux.add(i, atributo);
        }
        return new Tabla(tabla.getId(), elementosAux);
    }

    /**
     * Only query views are derived, at the view's qualitative calibration. The rebuilt view keeps
     * its id and column list, drops the calibration and passes 3 in its fourth argument. Any other
     * Vista returns null.
     */
    @Override
    public Vista derivarDefVista(Vista vista) throws SQLException, TranslationException {
        Subconsulta subConsultaTraducida;
        if (vista instanceof VistaConsulta) {
            VistaConsulta defVista = (VistaConsulta) vista;
            subConsultaTraducida = derivarSubconsulta(defVista.getConsulta(),
                    (((CalibracionCualitativa)defVista.getCalibracion()).getCalibracion()));
            return new VistaConsulta(defVista.getId(), defVista.getColumnas(), null, (short) 3, subConsultaTraducida);
        } else return null;
    }

/**
 * Deriva las sentencias y programas difusos a sus equivalentes traducidos.
 */
	public Update derivarSentenciaUpdate(Update update) throws SQLException, TranslationException
	{
		// An UPDATE without WHERE needs no cut and is copied with its calibration dropped.
		// Otherwise the WHERE is derived at the statement's calibration, or at lambda 0 (strict
		// cut) without one.
		ClausulaWhere where = update.getWhere();
		
		if(where != null)
		{
			double lambda = 0;
			
			Calibracion calibracion = update.getCalibracion();
			
			if(calibracion != null)
			lambda = ((CalibracionCualitativa)calibracion).getCalibracion();
			short tipo = (lambda == 0) ? MAYOR_ESTRICTO : MAYOR_IGUAL;
			
			ClausulaWhere whereTraducido = this.derivarClausulaWhere(where, tipo, lambda);		
			return new Update(update.getNombreTabla(), update.getAsignaciones(), whereTraducido, null);
		}
		else
			return new Update(update.getNombreTabla(), update.getAsignaciones(), null, null);
		
	}
	
	public Funcion derivarDefFuncion(Funcion funcion)throws SQLException, TranslationException
	{
		// Only the body block is derived. Name, arguments, return type and the replace and IS/AS
		// options pass through.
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
		// As for functions, only the body block of a procedure is derived.
		BloqueBasico bloqueTraducido = this.derivarBloqueBasico(subprograma.getCuerpo());
		
		return new Subprograma(subprograma.getNombre(),
                               subprograma.getArgumentos(),
                               bloqueTraducido,
                               subprograma.getOpcn_replace(),
                               subprograma.getIs_as());
	}

	public CuerpoPaquete derivarDefCuerpoPaquete(CuerpoPaquete paquete) throws SQLException, TranslationException
	{
		// The package body's declarations and its initialization section are always derived. Each
		// subprogram is rebuilt only when its statements are flagged fuzzy, and rebuilt entries
		// replace the old ones inside the list from getSubprogramas().
		ArrayList seccionTraducida = this.derivarSeccionDeclarativa(paquete.getDeclaraciones());
		
		SeccionEjecutable instrucciones = this.derivarSeccionEjecutable(paquete.getSeccion());
		Funcion		    	  	  funcion	= null;
		
		ArrayList programas = paquete.getSubprogramas();
		
		if(programas != null)
		{
			for(int i=0; i < programas.size(); i++)
			{
				Subprograma subprograma = (Subprograma)programas.get(i);
				
				// Funcion is tested first so that functions keep their return type through
				// derivarDefFuncion. Other subprograms go through derivarDefProcedimiento.
				if(subprograma instanceof Funcion)
				{
					funcion = (Funcion)subprograma;
					
					if(funcion.getCuerpo().getInstrucciones().getEsDifuso() > 0)
						programas.set(i, this.derivarDefFuncion(funcion));
				}
				else
					if(subprograma.getCuerpo().getInstrucciones().getEsDifuso() > 0)
					programas.set(i, this.derivarDefProcedimiento(subprograma));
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
		// The trigger body is always derived. The action's WHEN condition is derived at the
		// action's calibration, or at lambda 0 without one, and the new action carries no
		// calibration. A trigger without an action keeps null.
		BloqueBasico bloqueBasico = this.derivarBloqueBasico(disparador.getBloque());
		
		Accion		 accion       = disparador.getAccion();
		Accion       accionAux    = null;
		
		if(accion !=null)
		{
			double   lambda      = 0.0;
			
			if(accion.getCalibracion() !=null)
				lambda = ((CalibracionCualitativa)accion.getCalibracion()).getCalibracion();
			
			short tipo = lambda==0? MAYOR_ESTRICTO : MAYOR_IGUAL;
			
			// The action keeps its type, gets the derived condition and loses its calibration.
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
		// Declarations, statements and the statements of each exception handler are derived.
		ArrayList seccionTraducida = this.derivarSeccionDeclarativa(bloqueBasico.getDeclaraciones());
		// The instruction section is derived whether or not it is flagged fuzzy, and crisp
		// statements inside it are left untouched.
		SeccionEjecutable ejecutableTraducido= this.derivarSeccionEjecutable(bloqueBasico.getInstrucciones());
		ArrayList excepciones = bloqueBasico.getExcepciones();
		
		if(excepciones != null)
			for(int i=0; i < excepciones.size(); i++)
			{
				BloqueExcepcion manejador = (BloqueExcepcion)excepciones.get(i);
				// Handlers are replaced in place in the list from getExcepciones(), and the same
				// list is handed to the new block.
				excepciones.set(i, new BloqueExcepcion(manejador.getNombre(), this.derivarSeccionEjecutable(manejador.getBloque())));
			}
		
		return new BloqueBasico(bloqueBasico.getNombre(), 
		                        seccionTraducida,
		                        excepciones,
		                        ejecutableTraducido);
	}
	
	/**
	 * Walks the statement list from last to first and replaces each fuzzy statement at its index
	 * with a derived one, leaving crisp statements as they are. Nested sections (IF branches, loop
	 * bodies) recurse. The same list is returned inside a new section flagged crisp.
	 */
	private SeccionEjecutable derivarSeccionEjecutable(SeccionEjecutable instrucciones) throws SQLException, TranslationException
	{
		ArrayList lista = instrucciones.getInstrucciones().getInstrucciones();
		int i=lista.size();
		
		// Index order does not change the result, because each entry is replaced at its own
		// position and the list never changes length.
		for(i=lista.size()-1; i >=0; i--)
		{
			Instruccion instruccion = (Instruccion)lista.get(i);
				
			if(instruccion instanceof InstruccionConsulta)
			{
				InstruccionConsulta instruccionconsulta = (InstruccionConsulta)instruccion;
				
				// A query statement is derived only when both the statement and its query are
				// flagged fuzzy, and the query must be a ConsultaSimple. Without a calibration
				// lambda is 0, the strict cut.
				if(instruccionconsulta.getDifuso() != 0)
				{	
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
					
					// DELETE uses > 0 as its fuzzy test and UPDATE uses != 0. Both rebuilt
					// statements are flagged crisp.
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
					
					// INSERT ... SELECT is derived at lambda 1, whatever calibration the subquery
					// carries.
					if(insert.getSubconsulta().getDifuso()!=0)
					{
						// The insert keeps the subquery's own select list; the derivation selects *.
						Subconsulta derivada = this.derivarSubconsulta(insert.getSubconsulta(), 1.0);
						if(derivada instanceof SubconsultaSimple)
							((SubconsultaSimple)derivada).getEstructuraConsulta().setSelect(((SubconsultaSimple)insert.getSubconsulta()).getClausulaSelect());
						lista.set(i, new InstruccionDML((short)0, new InsertConsulta(insert.getNombreTabla(),insert.getColumnas(),insert.getTipo(), derivada)));
					}
				}
			}
			else if(instruccion instanceof InstruccionIf)
			{
				InstruccionIf instrIF = (InstruccionIf)instruccion;
				
				// For a fuzzy IF, the THEN and ELSE branches are derived only when flagged fuzzy,
				// and every ELSIF branch's statements are derived. Each condition is derived only
				// when its own flag is above 0, and all of them use the IF's calibration or lambda
				// 0.
				if(instrIF.getDifuso()!=0)
				{
					SeccionEjecutable ejecutable  = instrIF.getInstrucciones();
					ArrayList          opcionnElsif= instrIF.getElseif();
					Else               opcionElse  = instrIF.getElseinstr();
					double             lambda      = 0.0;
					
					if(instrIF.getCalibracion() !=null)
						lambda = ((CalibracionCualitativa)instrIF.getCalibracion()).getCalibracion();
					
					short tipo = lambda==0? MAYOR_ESTRICTO : MAYOR_IGUAL;
					
					SeccionEjecutable ejecutableThen = null;
					
					if(ejecutable.getEsDifuso()>0)
						ejecutableThen = this.derivarSeccionEjecutable(ejecutable);
					else
						ejecutableThen = ejecutable;
					
					//Las condiciones Elsif
					if(opcionnElsif != null)
					{
						for(int j=0; j < opcionnElsif.size(); j++)
						{
							ElseIf elsIf = (ElseIf)opcionnElsif.get(j);
							CondicionBusqueda condicion = elsIf.getCondicion();
							SeccionEjecutable ejecutableElsif = elsIf.getInstrucciones();
							
							if(condicion.getDifuso() > 0)
							{
								lambda = 0.0;
								if(instrIF.getCalibracion() !=null)
									lambda = ((CalibracionCualitativa)instrIF.getCalibracion()).getCalibracion();
								
								tipo = lambda==0? MAYOR_ESTRICTO : MAYOR_IGUAL;
								
								condicion = this.derivarCondicionBusqueda(condicion, tipo, lambda);
							}
							
							// ELSIF entries are replaced in place, and the same list is passed to
							// the new IF.
							opcionnElsif.set(j, new ElseIf(condicion, this.derivarSeccionEjecutable(ejecutableElsif)));
						}
					}
					
					//Para traducir las instrucciones del else por si son difusas.
					SeccionEjecutable ejecutableElse = null;
					
					if(opcionElse !=null)
					{
						if(opcionElse.getInstrucciones().getEsDifuso()>0)
							ejecutableElse = this.derivarSeccionEjecutable(opcionElse.getInstrucciones());
						else
							ejecutableElse = opcionElse.getInstrucciones();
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
						
						// The new IF has a null calibration, and its ELSE is rebuilt only when the
						// original had one.
						lista.set(i, new InstruccionIf(condicionAux, ejecutableThen, opcionnElsif, opcionElse==null ? null: new Else(ejecutableElse), null));
					}
					else
					{
						// An IF without a condition tests a subquery, which is derived at the IF's
						// lambda when it is flagged fuzzy.
						Subconsulta subConsulta = null;
						
						if(instrIF.getSubconsulta().getDifuso()>0)
							subConsulta = this.derivarSubconsulta(instrIF.getSubconsulta(), lambda);
						else
							subConsulta = instrIF.getSubconsulta();
							
						// The subquery form is rebuilt with the same branches as the condition
						// form.
						lista.set(i, new InstruccionIf(subConsulta, ejecutableThen, opcionnElsif, opcionElse==null ? null: new Else(ejecutableElse), null));
					}
				}
			}
			else if(instruccion instanceof Loop)
			{
				Loop loop = (Loop)instruccion;
				
				// A fuzzy LOOP only needs its body derived, and the label is kept.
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
					
					// A WHILE condition uses the loop's calibration or lambda 0. Once the WHILE is
					// flagged fuzzy, its body is always derived.
					double lambda = 0.0;
					
					if(instrWhile.getCalibracion()!=null)
						lambda = ((CalibracionCualitativa)instrWhile.getCalibracion()).getCalibracion();
					
					short tipo = lambda==0? MAYOR_ESTRICTO : MAYOR_IGUAL;
					
					CondicionBusqueda condicionAux = condicion;
					
					if(condicion.getDifuso()>0)
						condicionAux = this.derivarCondicionBusqueda(condicion, tipo, lambda);
					
					SeccionEjecutable ejecutableTraducido = this.derivarSeccionEjecutable(instrWhile.getInstrucciones());
					// The new WHILE has no calibration.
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
					
					// REPEAT and EXIT read their calibration without a null check, so a fuzzy one
					// must carry a qualitative calibration.
					double lambda = ((CalibracionCualitativa)repeat.getCalibracion()).getCalibracion();
					
					short tipo = lambda==0? MAYOR_ESTRICTO : MAYOR_IGUAL;
					
					CondicionBusqueda condicionAux = condicion;
					
					if(condicion.getDifuso()>0)
						condicionAux = this.derivarCondicionBusqueda(condicion, tipo, lambda);
					
					SeccionEjecutable ejecutableTraducido = this.derivarSeccionEjecutable(ejecutable);
					
					// The new REPEAT keeps the body before the condition, as its constructor
					// expects, and has no calibration.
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
					
					// The cursor query of a FOR loop is derived at lambda 1, whatever calibration
					// it carries.
					if(forExpresion.getExpresion().getDifuso()>0)
						subConsulta = this.derivarSubconsulta(forExpresion.getExpresion(), 1.0);
					else
						subConsulta = forExpresion.getExpresion();
					
					// The loop identifier is kept, and the body and query are replaced.
					lista.set(i, new ForExpresion(forExpresion.getIdentificador(), ejecutableTraducido, subConsulta));
				}
			}
			else if(instruccion instanceof ForNum)
			{
				ForNum forNum = (ForNum)instruccion;
				
				if(forNum.getDifuso() != 0)
				{
					// Only the body of a numeric FOR is derived. Its identifier and bounds are
					// kept as they were.
					SeccionEjecutable ejecutableTraducido = this.derivarSeccionEjecutable(forNum.getInstrucciones());
					lista.set(i, new ForNum(forNum.getIdentificador(), ejecutableTraducido, forNum.getInf(), forNum.getSup()));
				}
			}
			else if(instruccion instanceof Exit)
			{
				Exit exit = (Exit)instruccion;
				
				if(exit.getDifuso() != 0)
				{
					double lambda = ((CalibracionCualitativa)exit.getCalibracion()).getCalibracion();
					short tipo = lambda==0? MAYOR_ESTRICTO : MAYOR_IGUAL;
					
					CondicionBusqueda condicion = exit.getCondicion();
					
					if(exit.getCondicion().getDifuso()>0)
						condicion = this.derivarCondicionBusqueda(exit.getCondicion(), tipo, lambda);
					
					// The new EXIT keeps its identifier and loses its calibration. A crisp
					// condition is passed through unchanged.
					lista.set(i, new Exit(exit.getIdentificador(), condicion, null));
				}
			}
		}
		
		return new SeccionEjecutable((short)0,lista);
	}
	
	private ArrayList derivarSeccionDeclarativa(ArrayList lista) throws SQLException, TranslationException
	{	
		// A null declaration list passes through. Otherwise fuzzy cursor declarations are replaced
		// in place and the same list is returned.
		if(lista == null)
		{
			return null;
		}
		else
		{
			for(int i=0; i < lista.size(); i++)
			{	
				// lambda is reset for each declaration, so one cursor's calibration never carries
				// over to the next.
				double lambda = 0.0;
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
							// Both calibration kinds are accepted here and converted into the
							// qualitative form that the derived query carries.
							if(calibracion instanceof CalibracionCualitativa)
								lambda = ((CalibracionCualitativa)calibracion).getCalibracion();
							else
								lambda = ((CalibracionCuantitativa)calibracion).getCalibracion();
						}
						
						Consulta consulta = new ConsultaSimple((short)1, 
					                                            subConsulta.getClausulaSelect(),
					                                            subConsulta.getClausulaFrom(),
					                                            subConsulta.getClausulaInto(),
					                                            subConsulta.getClausulaWhere(),
					                                            subConsulta.getClausulaGroupBy(),
					                                            subConsulta.getClausulaHaving(),
					                                            new CalibracionCualitativa(lambda));
						
						// The two-argument derivarConsulta is called, so the query class alone
						// picks the method, and lambda comes straight from the cursor (0 without a
						// calibration).
						ConsultaSimple consultaTraducida = (ConsultaSimple) this.derivarConsulta(consulta, lambda);
						
						// The translated query is turned back into a subquery with fuzzy flag 0,
						// keeping the cursor's own SELECT list (FETCH reads those columns) and the
						// other clauses from the translation.
						Subconsulta subConsultaTraducida = new SubconsultaSimple((short)0,
									 									subConsulta.getClausulaSelect(),
									 									consultaTraducida.getClausulaFrom(),
									 									consultaTraducida.getClausulaInto(),
									 									consultaTraducida.getClausulaWhere(),
									 									consultaTraducida.getClausulaGroupBy(),
									 									consultaTraducida.getClausulaHaving());
						
						DeclararCursor cursorFinal = new DeclararCursor(cursor.getNombre(),
								  									    cursor.getExpresiones(),
								  									    subConsultaTraducida);
						
						// The declaration keeps its name and parameter expressions and only its
						// query changes.
						lista.set(i, cursorFinal);
					}
				}
			}// fin de for
			return lista;
		}
	}

	/**
	 * Derives both sides of a cross join as subqueries at the join's calibration (lambda 0 without
	 * one). The rebuilt join has no condition and no calibration but keeps the MATCH value, the
	 * operator and the column list.
	 */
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
		
     	Subconsulta subConsultaIzqTraducida = this.derivarSubconsulta(consulta.getEstructuraConsulta().getIzquierda(), lambda); 
    	Subconsulta subConsultaDerTraducida = this.derivarSubconsulta(consulta.getEstructuraConsulta().getDerecha(),   lambda);
    	
    	// Both flags are 0 and the join condition argument is null.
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

	/**
	 * Set operators are derived like a cross join: each operand becomes a subquery derived at the
	 * shared lambda, and match, operator and list stay unchanged.
	 */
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

	


    /**
     * Derives both sides at the join's lambda, and derives the ON condition at tipo 3 when lambda
     * is 0 and at tipo 1 otherwise. A condition that derives to null is passed on as null.
     */
    @Override
    public ConsultaExtendida derivarConsultaExternJoin(ConsultaExtendida consulta) throws SQLException, TranslationException {
        //The lambda cut of translation is obtain
        Calibracion calibracion = consulta.getCalibracion();
        double lambda = 0.0;
        if(calibracion == null){
            lambda = 0.0;
        }
        else{
            if(calibracion instanceof CalibracionCualitativa){
                CalibracionCualitativa calCualitativa = (CalibracionCualitativa) calibracion;
                lambda = calCualitativa.getCalibracion();
            }
            else{
                CalibracionCuantitativa calCuantitativa = (CalibracionCuantitativa) calibracion;
                lambda = calCuantitativa.getCalibracion();
            }
        }
        Subconsulta subConsultaIzqTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getIzquierda(), lambda);
        Subconsulta subConsultaDerTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getDerecha(), lambda);
        // tipo is computed after the operands are derived. They take lambda only, and choose their
        // own cut inside derivarConsulta.
        short tipo = (lambda == 0.0)?MAYOR_ESTRICTO:MAYOR_IGUAL;
        return new ConsultaExtendida((short) 0,
                                        (short) 0,
                                            subConsultaIzqTraducida,    //The subquery of the left traduced
                                            subConsultaDerTraducida,    //The subquery of the rigth traduced
                                            consulta.getEstructuraConsulta().getMatch(),    //The same matching
                                            consulta.getEstructuraConsulta().getOperador(),   //The same join operator
                                            derivarCondicionBusqueda(consulta.getEstructuraConsulta().getCondBusq(),tipo,lambda), //The new fuzzy condition
                                            consulta.getEstructuraConsulta().getLista(),    //The same column list
                                            null
                                        );
    }

    /**
     * Derives both sides and the join condition as for outer joins. A join with neither a
     * condition nor a USING list is rejected, and both operands have already been derived when
     * that check throws.
     */
    @Override
    public ConsultaExtendida derivarConsultaThetaJoin(ConsultaExtendida consulta) throws SQLException, TranslationException {
        //The lambda cut of translation is obtain
        Calibracion calibracion = consulta.getCalibracion();
        double lambda = 0.0;
        if(calibracion == null){
            lambda = 0.0;
        }
        else{
            if(calibracion instanceof CalibracionCualitativa){
                CalibracionCualitativa calCualitativa = (CalibracionCualitativa) calibracion;
                lambda = calCualitativa.getCalibracion();
            }
            else{
                CalibracionCuantitativa calCuantitativa = (CalibracionCuantitativa) calibracion;
                lambda = calCuantitativa.getCalibracion();
            }
        }
        Subconsulta subConsultaIzqTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getIzquierda(), lambda);
        Subconsulta subConsultaDerTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getDerecha(), lambda);
        short tipo = (lambda == 0.0)?MAYOR_ESTRICTO:MAYOR_IGUAL;
        /*
         * In a THETA JOIN the comparison between elements to take the tuples must be a fuzzy comparison,
         * so a missing condition is an error, unless the join is USIGN a list of columns.
         */
        if(consulta.getEstructuraConsulta().getCondBusq() == null && consulta.getEstructuraConsulta().getLista() == null){
            // A null condition is accepted when a column list is present, and it is then passed on
            // as null.
            throw new TranslationException("In a THETA JOIN you must to put a FUZZY CONDITION");
        }
        return new ConsultaExtendida((short) 0,
                                        (short) 0,
                                            subConsultaIzqTraducida,    //The subquery of the left traduced
                                            subConsultaDerTraducida,    //The subquery of the rigth traduced
                                            consulta.getEstructuraConsulta().getMatch(),    //The same matching
                                            consulta.getEstructuraConsulta().getOperador(),   //The same join operator
                                            derivarCondicionBusqueda(consulta.getEstructuraConsulta().getCondBusq(),tipo,lambda), //The new fuzzy condition
                                            consulta.getEstructuraConsulta().getLista(),    //The same column list
                                            null
                                        );
    }

    /**
     * Derives both operands at the join's lambda and keeps the join's column list. A missing or
     * empty list is rejected.
     */
    @Override
    public ConsultaExtendida derivarConsultaNaturalJoin(ConsultaExtendida consulta) throws SQLException, TranslationException {
        //The lambda cut of translation is obtain
        Calibracion calibracion = consulta.getCalibracion();
        double lambda = 0.0;
        if(calibracion == null){
            lambda = 0.0;
        }
        else{
            if(calibracion instanceof CalibracionCualitativa){
                CalibracionCualitativa calCualitativa = (CalibracionCualitativa) calibracion;
                lambda = calCualitativa.getCalibracion();
            }
            else{
                CalibracionCuantitativa calCuantitativa = (CalibracionCuantitativa) calibracion;
                lambda = calCuantitativa.getCalibracion();
            }
        }
        Subconsulta subConsultaIzqTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getIzquierda(), lambda);
        Subconsulta subConsultaDerTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getDerecha(), lambda);
        // A NATURAL JOIN needs at least one column. The join condition passed below is always
        // null, so the column list is the only join criterion.
        if(consulta.getEstructuraConsulta().getLista() == null || consulta.getEstructuraConsulta().getLista().size() == 0){
            // The operands are already derived when this exception is raised.
            throw new TranslationException("Specify the columns to do JOIN");
        }
        return new ConsultaExtendida((short) 0,
                                        (short) 0,
                                            subConsultaIzqTraducida,    //The subquery of the left traduced
                                            subConsultaDerTraducida,    //The subquery of the rigth traduced
                                            consulta.getEstructuraConsulta().getMatch(),    //The same matching
                                            consulta.getEstructuraConsulta().getOperador(),   //The same join operator
                                            null, //Always null
                                            consulta.getEstructuraConsulta().getLista(),    //The same column list
                                            null
                                        );
    }

    /*
     * A fuzzy relation could be derive a condition unique, and for that the majority of time the
     * condition will be composite since the fuzzy relation is composed of a set of fuzzy ordered
     * pairs.
     */
    private CondicionParentizada derivarRelacionDifusa(RelacionDifusa relacion, Expresion expresionIzq, Expresion expresionDer, short tipo, double lambda){
        /*
         * The fuzzy relation is for numeric values or scalar values, and it is necessary specify it
         * for create the condition.
         */
        if(relacion.getTipo() == 0){
            // A relation of tipo 0 holds scalar pairs, compared as quoted text. Any other tipo
            // holds numeric pairs.
            return derivarRelacionDifusaEsc(relacion,expresionIzq,expresionDer,tipo,lambda);
        }
        else{
            return derivarRelacionDifusaNum(relacion,expresionIzq,expresionDer,tipo,lambda);
        }
    }

    /**
     * Builds one test per relation pair that passes the cut and ORs the tests left-deep. Tipo 1
     * and 3 test equality with both elements, tipo 2 and 4 test inequality with both, and no
     * qualifying pair gives null. For pairs (a, b, 0.9) and (a, c, 0.4) at lambda 0.5, tipo 1
     * gives ((l = 'a') AND (r = 'b')).
     */
    private CondicionParentizada derivarRelacionDifusaEsc(RelacionDifusa relacion, Expresion expresionIzq, Expresion expresionDer, short tipo, double lambda){
        //One condition is create for each ordered pair in the fuzzy relation
        ArrayList lista = new ArrayList();  //list for the all conditions
        ParOrdenadoEscalar parOrd;
        CondicionParentizada cond1;
        CondicionParentizada cond2;
        CondicionParentizada condicion;
        ParOrdenado par;
        if(tipo == MAYOR_IGUAL){
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                par = relacion.obtenerPar(i);
                //Only if the membresia grade if greater or equal that the cut lambda
                if(par.getMembresia() >= lambda){
                    parOrd = (ParOrdenadoEscalar)par;
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = 'parOrd.getX()') AND (atributoRigth = 'parOrd.getY()')
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion("'"+parOrd.getElementoX()+"'")));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion("'"+parOrd.getElementoY()+"'")));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    lista.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(lista.size() > 0){
                // Each pair test is already parenthesized, so the OR chain reads (p1) OR (p2) OR
                // (p3), nested to the left.
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < lista.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)lista.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)lista.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else if(tipo == MENOR_IGUAL){
            // Pairs are kept at membership >= lambda here, as in the tipo 1 branch, and turned
            // into inequality tests.
            for (int j = 0; j < relacion.getElementos().size(); j++) {
                parOrd = (ParOrdenadoEscalar)relacion.obtenerPar(j);
                //Only if the membresia grade if greater or equal that the cut lambda
                if(parOrd.getMembresia() >= lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft != 'parOrd.getX()') AND (atributoRigth != 'parOrd.getY()')
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"!=",crearExpresion("'"+parOrd.getElementoX()+"'")));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"!=",crearExpresion("'"+parOrd.getElementoY()+"'")));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    lista.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(lista.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < lista.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)lista.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)lista.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else if(tipo == MAYOR_ESTRICTO){
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoEscalar)relacion.obtenerPar(i);
                //Only if the membresia grade if greater that the cut lambda
                if(parOrd.getMembresia() > lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = 'parOrd.getX()') AND (atributoRigth = 'parOrd.getY()')
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion("'"+parOrd.getElementoX()+"'")));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion("'"+parOrd.getElementoY()+"'")));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    lista.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(lista.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < lista.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)lista.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)lista.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else{   //any other tipo
            // Tipo 4 and any other value keep pairs strictly above lambda and use inequality
            // tests.
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoEscalar)relacion.obtenerPar(i);
                //Only if the membresia grade if greater that the cut lambda
                if(parOrd.getMembresia() > lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft != 'parOrd.getX()') AND (atributoRigth != 'parOrd.getY()')
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"!=",crearExpresion("'"+parOrd.getElementoX()+"'")));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"!=",crearExpresion("'"+parOrd.getElementoY()+"'")));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    lista.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(lista.size() > 0){
                Object condFinal = null;
                //Create the final condition
                int n = lista.size();
                for (int i = 0; i < n; i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)lista.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)lista.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
    }

    /**
     * Numeric twin of derivarRelacionDifusaEsc, with elements passed to crearExpresion unquoted.
     * Tipo 1 and 3 test equality and tipo 2 tests inequality, while the final branch (tipo 4 and
     * others) keeps pairs above lambda and tests equality.
     */
    private CondicionParentizada derivarRelacionDifusaNum(RelacionDifusa relacion, Expresion expresionIzq, Expresion expresionDer, short tipo, double lambda){
        //One condition is create for each ordered pair in the fuzzy relation
        ArrayList listaCondicion = new ArrayList();  //list for the all conditions
        ParOrdenadoNumerico parOrd;
        CondicionParentizada cond1;
        CondicionParentizada cond2;
        CondicionParentizada condicion;
        if(tipo == MAYOR_IGUAL){
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoNumerico)relacion.obtenerPar(i);
                //Only if the membresia grade if greater or equal that the cut lambda
                if(parOrd.getMembresia() >= lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = parOrd.getX()) AND (atributoRigth = parOrd.getY())
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion(parOrd.getElementoX())));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion(parOrd.getElementoY())));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    listaCondicion.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(listaCondicion.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < listaCondicion.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)listaCondicion.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)listaCondicion.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else if(tipo == MENOR_IGUAL){
            for (int j = 0; j < relacion.getElementos().size(); j++) {
                parOrd = (ParOrdenadoNumerico)relacion.obtenerPar(j);
                //Only if the membresia grade if greater or equal that the cut lambda
                if(parOrd.getMembresia() >= lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft != parOrd.getX()) AND (atributoRigth != parOrd.getY())
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"!=",crearExpresion(parOrd.getElementoX())));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"!=",crearExpresion(parOrd.getElementoY())));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    listaCondicion.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(listaCondicion.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < listaCondicion.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)listaCondicion.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)listaCondicion.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else if(tipo == MAYOR_ESTRICTO){
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoNumerico)relacion.obtenerPar(i);
                //Only if the membresia grade if greater that the cut lambda
                if(parOrd.getMembresia() > lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = parOrd.getX()) AND (atributoRigth= parOrd.getY())
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion(parOrd.getElementoX())));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion(parOrd.getElementoY())));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    listaCondicion.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(listaCondicion.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < listaCondicion.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)listaCondicion.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)listaCondicion.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else{   //any other tipo
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoNumerico)relacion.obtenerPar(i);
                //Only if the membresia grade if greater that the cut lambda
                if(parOrd.getMembresia() > lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = parOrd.getX()) AND (atributoRigth = parOrd.getY())
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion(parOrd.getElementoX())));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion(parOrd.getElementoY())));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    listaCondicion.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(listaCondicion.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < listaCondicion.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)listaCondicion.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)listaCondicion.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
    }

    @Override
    public Subconsulta derivarSubconsulta(Subconsulta subConsulta, double lambda) throws SQLException, TranslationException {
        // A simple subquery is wrapped as a fuzzy ConsultaSimple whose qualitative calibration
        // carries lambda, so derivarConsulta(Consulta) reads lambda back from it. The derived
        // clauses are then repacked as a crisp SubconsultaSimple.
        if(subConsulta instanceof SubconsultaSimple){
            //Se buscan las relaciones difusas en la subConsulta
            ConsultaSimple consulta = new ConsultaSimple(   (short) 1,
                                                                ((SubconsultaSimple)subConsulta).getClausulaSelect(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaFrom(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaInto(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaWhere(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaGroupBy(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaHaving(),
                                                                (new CalibracionCualitativa(lambda))
                                                            );
            ConsultaSimple consultaSimple = (ConsultaSimple)derivarConsulta(consulta);
            // All six clauses of the derived query are copied, so a grouped derivation keeps its
            // GROUP BY and HAVING inside the subquery.
            return new SubconsultaSimple((short) 0,
                    consultaSimple.getClausulaSelect(),
                    consultaSimple.getClausulaFrom(),
                    consultaSimple.getClausulaInto(),
                    consultaSimple.getClausulaWhere(),
                    consultaSimple.getClausulaGroupBy(),
                    consultaSimple.getClausulaHaving()
            );
        }
        else{
            //Se buscan las relaciones difusas en la subConsulta
            ConsultaExtendida consulta = new ConsultaExtendida( (short) 0,
                                                                    ((SubconsultaExtendida)subConsulta).getEstructuraConsulta(),
                                                                    (new CalibracionCualitativa(lambda))
                                                                );
            // An extended subquery carries lambda the same way and is routed by its join operator.
            ConsultaExtendida consultaExtendida = (ConsultaExtendida)derivarConsulta(consulta);
            return new SubconsultaExtendida((short) 0,consultaExtendida.getEstructuraConsulta());
        }
    }

    @Override
    public Asercion derivarAsercion(Asercion asercion) throws SQLException, TranslationException {
        /*
         * If the check restriction is not fuzzy then this is returned because it is not
         * necessary derivate it.
         */
        if(asercion.getRestriccion().getDifuso() == 0){
            return asercion;
        }
        else{
            //The state for the translation is obtain and determine the lambda of translation
            short tipo;
            // A fuzzy assertion must carry a qualitative calibration, with lambda 0 meaning the
            // strict cut.
            double lambda = ((CalibracionCualitativa)asercion.getRestriccion().getCalibracion()).getCalibracion();
            /*
             * The state of the assert before to traduced is determined by means of the
             * lambda.
             */
            if(lambda == 0.0){
                tipo = MAYOR_ESTRICTO;
            }
            else{
                tipo = MAYOR_IGUAL;
            }
            CondicionBusqueda condicion = derivarCondicionBusqueda(asercion.getRestriccion().getCondicion(),tipo,lambda);
            // The rebuilt check keeps the assertion id, has no calibration and is flagged crisp.
            return new Asercion(asercion.getId(), new RestriccionCheck(condicion, null, (short) 0));
        }
    }

    @Override
    public RelacionIDB derivarRelacionIDB(RelacionIDB relacionIDB, Calibracion cal) throws SQLException, TranslationException {
        //The list od the rules to derivacion is obtained
        ArrayList reglas = relacionIDB.getDefinicionesIDB();
        ArrayList reglasN = new ArrayList(); //The result
        ReglaIDB regla;
        //Every rule in the list is derive and is added to the result
        for (int i = 0; i < reglas.size(); i++) {
            regla = (ReglaIDB)reglas.get(i);
            reglasN.add(derivarReglaIDB(regla));
        }
        /*
         * Now the query must be analyze if it is fuzzy then it is translated
         */
        ConsultaSimple consulta = relacionIDB.getConsulta();
        if(consulta.getDifuso() == 0){
            return new RelacionIDB(reglasN, consulta);
        }
        else{
            // The given calibration is written onto the query object itself before deriving, so
            // the caller's query keeps it. A null calibration means lambda 1.
            consulta.setCalibracion(cal);
            consulta = (ConsultaSimple)derivarConsulta(consulta);
            return new RelacionIDB(reglasN, consulta);
        }
    }

    private ReglaIDB derivarReglaIDB(ReglaIDB regla) throws SQLException, TranslationException {
        /*
         * The simple consulta of the rule is analyze, and determine if it is or not fuzzy to
         * traduced.
         */
        ConsultaSimple baseDerivada = regla.getCasoBase();
        // The base case and the recursive query are each derived only when flagged fuzzy, and
        // crisp ones are reused as they are.
        if(regla.getCasoBase().getDifuso() != 0){
            baseDerivada = (ConsultaSimple)derivarConsulta(baseDerivada);
        }
        /*
         * If the query that makes the recursivity of the rule is fuzzy then it must be derive.
         */
        Consulta recursion = regla.getRecursion();
        if(regla.getRecursion().getDifuso() != 0){
            recursion = derivarConsulta(regla.getRecursion());
        }
        // Recursion flag, name and columns are copied unchanged.
        return new ReglaIDB(regla.getRecursivo(), regla.getNombre(), regla.getColumnas(), baseDerivada, recursion);
    }

    private ClausulaSelect derivarSelectParticionamientoAgregacion(ClausulaSelect clausula, CondicionBusqueda condicion){
        // The functions found in the HAVING condition are appended to the list returned by the
        // SELECT clause, which then backs the new clause. For SELECT d with HAVING AVG(s) = high,
        // the list becomes d, AVG(s).
        return new ClausulaSelect(  clausula.getTipo(),
                                        obtenerRefFuncionCondicionBusqueda(condicion,clausula.getSeleccion())
                                    );
    }

    /**
     * Wraps one designator as the only entry of a column atom's designator list.
     */
    private ExpresionAtomo crearExpresionAtomo(ArrayList refcolumna){
        ArrayList lista = new ArrayList();
        lista.add(refcolumna);
        return new ExpresionAtomo(new AtomoColumna(lista));
    }


	
	private ExpresionAtomo crearExpresion(double i)
	{
		// Numeric literal atom, used for cut points, lambda values and modifier offsets.
		return new ExpresionAtomo(new AtomoLiteral(new LiteralNum(i)));
	}
	
	private ExpresionAtomo crearExpresion(ArrayList s)
	{	
		// The list holds designators, each of which is itself a list of names.
		return new ExpresionAtomo(new AtomoColumna(s));
	}
	
	private ExpresionAtomo crearExpresion(String s)
	{
		// Scalar literal atom. Quotes, where needed, are added by the caller.
		return new ExpresionAtomo(new AtomoLiteral(new LiteralEscalar(s)));
	}
	
	/* Se encarga de recibir una expresionX para sustituir por la expresion*/
	private Expresion sustituirExpresion(Expresion expresionX, Expresion expresion)
	{

		// Rebuilds the set's formula with the compared expression in place of X. Parenthesized,
		// binary and unary nodes are rebuilt with code 2, an ExpresionNumero becomes a numeric
		// literal, and every other leaf is replaced by (expresion). For X - 10 with an
		// ExpresionNumero 10 and column s, this gives (s) - 10.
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
	 * Returns the designator list of a column atom. Literals, other atoms and non-atom expressions
	 * give null, so callers can skip them.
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
		// No WHERE leaves the list unchanged.
		if(clausula == null)
			return seleccion;
		else
			seleccion = obtenerRefFuncionCondicionBusqueda(clausula.getCondicion(), seleccion);
		return seleccion;
	}
	
	private ArrayList /*Lista de Expresiones */ obtenerRefFuncionHaving(ClausulaHaving clausula, ArrayList /*Lista de Expresiones*/ seleccion)
	{
		// Both HAVING kinds contribute the functions in their condition, and any other HAVING adds
		// nothing.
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
	
	private ArrayList /*Lista de Expresiones */ obtenerRefFuncionSelect(ClausulaSelect clausula, ArrayList /*Lista de Expresiones*/ seleccion)
	{
		Expresion aux = null;
		// Each selected item's function part, if any, is appended, and plain columns add nothing.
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
		// The subquery's SELECT, WHERE and HAVING are scanned in that order, all into the same
		// list.
		seleccion = obtenerRefFuncionSelect(consulta.getClausulaSelect(), seleccion);
		seleccion = obtenerRefFuncionWhere(consulta.getClausulaWhere(), seleccion);
		seleccion = obtenerRefFuncionHaving(consulta.getClausulaHaving(), seleccion); 
		
		return seleccion;
	}
	
	private Expresion obtenerRefFuncion(Expresion expresion)
	{	
		// Extracts the function part of an expression. Atoms give null, parentheses and unary
		// operators are looked through (the operator is dropped), and any other node, a function
		// included, is returned whole.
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
			
			// A function found on only one side passes up alone, so SUM(a) + 1 yields SUM(a). With
			// functions on both sides the binary node is rebuilt, so SUM(a) / COUNT(b) yields
			// SUM(a) / COUNT(b).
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
	
	private ArrayList /*Lista de Expresiones */ obtenerRefFuncionCondicionBusqueda(CondicionBusqueda condicion, ArrayList /*Lista de Expresiones*/ seleccion)
	{
		//raiz casos condicion Unarias, Binarias	
		if( condicion instanceof CondicionParentizada)
		{
			// Walks the condition tree through parentheses, AND/OR, NOT, means and quantified
			// lists down to the leaves, which obtenerRefFuncionCondicion scans. All results go
			// into the same list.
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
	
		// For each expression of a leaf, a function part that is a binary node is split into its
		// two sides and both are added, so SUM(a) / COUNT(b) adds SUM(a) and COUNT(b). Deeper
		// binary nodes are not split further, and duplicates are kept.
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
			// Subquery conditions also contribute the functions in the subquery's SELECT, WHERE
			// and HAVING.
			if( condicion instanceof CondicionExists)
			{
				seleccion = obtenerRefFuncionSubConsulta((SubconsultaSimple) ((CondicionExists) condicion).getSubconsulta(), seleccion);
			}
			else
			{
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
						// BETWEEN contributes all three of its expressions.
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
										
										// IN with a list scans the tested expression and every
										// listed one.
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
									
									// Any leaf not matched above is read as a
									// ComparacionGrupoExpr, and its expression and list are
									// scanned the same way.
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
		
		// The list is a shallow copy. Non-column items are replaced by re-aliased copies, while
		// column items have their designators rewritten through the list obtained from
		// getColumna().
		ArrayList listaSeleccion = (ArrayList) select.getSeleccion().clone();
		for(int j=0; j < listaSeleccion.size(); j++)
		{
			Expresion exp = (Expresion) listaSeleccion.get(j);
			 //refiere a las columnas
			ArrayList refAtributo = obtenerColumna(exp);
			// A function or an arithmetic expression has the columns inside it referenced.
			if(refAtributo == null)
			{
				listaSeleccion.set(j, referenciarExpresionEscalar(exp));
				continue;
			}
			
			ArrayList lista = null;
			for(int i=0; i < refAtributo.size(); i++)
			{
				lista = (ArrayList) refAtributo.get(i);
				String atributo = (String) ((ArrayList) lista.clone()).get(0);
				// The first name is split at its first dot, so e.sal gives e1.sal and a.b.c gives
				// a1.b.c, and only that rewritten name is kept in the designator. A name without a
				// dot throws, because every column must name its table.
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
		}
		
		return new ClausulaSelect(select.getTipo(), listaSeleccion);
	}
	
	private ClausulaFrom referenciarClausulaFrom(ClausulaFrom from)
	{
		// Each table gets its current alias, or its name, with 1 appended: EMP e becomes EMP e1
		// and plain EMP becomes EMP EMP1. This matches the e1.x and EMP1.x column rewrites. An
		// empty alias counts as missing.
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
		// Each entry's designator is copied before its first name is read, and the rewrite then
		// replaces the whole designator with a one-name list, as in the SELECT rewrite: d.id
		// becomes d1.id.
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
		
		// The rewritten list is a copy, so the input GROUP BY still holds the original names that
		// the correlation equalities pair against.
		return new ClausulaGroupBy(listaColumnas);
	}
	
	/* Referencia las columnas en la clausula Where, agregar un 1 al lado del nombre de la tabla, ej A => A1*/
	private ClausulaWhere referenciarClausulaWhere(ClausulaWhere clausula) throws TranslationException
	{
		if( clausula == null)
			return clausula;
		// The condition tree is rebuilt with every column re-aliased.
		return new ClausulaWhere(referenciarCondicionBusqueda(clausula.getCondicion()));
	}
	
	/* Referencia las columnas en la clausula Having, agregar un 1 al lado del nombre de la tabla, ej A => A1*/
	private ClausulaHaving referenciarClausulaHaving(ClausulaHaving clausula) throws TranslationException
	{	
		if( clausula == null)
			return clausula;
		
		if( clausula instanceof HavingCond)
		{
			// A HavingCond is rebuilt around its re-aliased condition.
			return (new HavingCond(referenciarCondicionBusqueda(((HavingCond) clausula).getCondicion())));
		}
		else
		{
			// A HavingCuant keeps its quantifier name and gets its condition re-aliased.
			if( clausula instanceof  HavingCuant)
				return (new HavingCuant(((HavingCuant) clausula).getCuantificador(), 
										referenciarCondicionBusqueda(((HavingCuant) clausula).getCondicion())));
		}
		
		// Any other HAVING kind throws.
		throw new TranslationException( "Not supported by SQLfiv" +VariablesAmbiente.SQLFI_VERSION+ ". Roles TRANSLATION does not exists." );
	}


    private CondicionBusqueda referenciarCondicionBusqueda(CondicionBusqueda condicion) throws TranslationException {
        // Parentheses are not rebuilt: the inner condition is returned re-aliased without its
        // wrapper. Connectives and lists are rebuilt with the same operators, weights and
        // quantifiers.
        if (condicion instanceof CondicionParentizada) {
            return referenciarCondicionBusqueda(((CondicionParentizada) condicion).getCondicion());
        }
        if (condicion instanceof CondicionBinaria) {
            return new CondicionBinaria(((CondicionBinaria) condicion).getDifuso(),
                    ((CondicionBinaria) condicion).getOperador(),
                    referenciarCondicionBusqueda(((CondicionBinaria) condicion).getCondicionIzq()),
                    referenciarCondicionBusqueda(((CondicionBinaria) condicion).getCondicionDer()));
        }
        if (condicion instanceof CondicionUnaria) {
            // NOT is rebuilt around the re-aliased inner condition.
            return new CondicionUnaria(referenciarCondicionBusqueda(((CondicionUnaria) condicion).getCondicion()));
        }
        // A weighted mean keeps its function and weights, and only its conditions are re-aliased.
        if (condicion instanceof CondicionMediaPonderada) {
            return new CondicionMediaPonderada(((CondicionMediaPonderada) condicion).getFuncion(),
                    ((CondicionMediaPonderada) condicion).getListaPesos(),
                    referenciarListaCondicionBusqueda(((CondicionMediaPonderada) condicion).getListaCondicionBusqueda()));
        }
        if (condicion instanceof CondicionMediaGen) {
            return new CondicionMediaGen(((CondicionMediaGen) condicion).getFuncion(),
                    ((CondicionMediaGen) condicion).getListaPesos(), ((CondicionMediaGen) condicion).getEntero(),
                    referenciarListaCondicionBusqueda(((CondicionMediaGen) condicion).getListaCondicionBusqueda()));
        }
        // A quantified list keeps its quantifier name.
        if (condicion instanceof CondicionCuantificada) {
            return new CondicionCuantificada(((CondicionCuantificada) condicion).getCuantificador(),
                    referenciarListaCondicionBusqueda(((CondicionCuantificada) condicion).getCondiciones()));
        }
        return referenciarCondicion(condicion);
    }

    private CondicionBusqueda referenciarCondicion(CondicionBusqueda condicion) throws TranslationException {
        // Each leaf kind is copied with its expressions re-aliased. Subquery leaves get only their
        // WHERE and HAVING re-aliased and keep their SELECT, FROM and GROUP BY.
        if (condicion instanceof CondicionComparacionExpr) {
            return new CondicionComparacionExpr(((CondicionComparacionExpr) condicion).getDifuso(),
                    referenciarExpresionEscalar(((CondicionComparacionExpr) condicion).getExpresion()),
                    ((CondicionComparacionExpr) condicion).getComparacion(),
                    referenciarExpresionEscalar(((CondicionComparacionExpr) condicion).getExpresionDr()));
        }
        // EXISTS keeps its flag and quantifier, and its subquery goes through
        // referenciarSubConsulta.
        if (condicion instanceof CondicionExists) {
            return new CondicionExists(((CondicionExists) condicion).getDifuso(),
                    ((CondicionExists) condicion).getCuantificador(),
                    referenciarSubConsulta((SubconsultaSimple) ((CondicionExists) condicion).getSubconsulta()));
        }
        if (condicion instanceof ComparacionGrupoSub) {
            return new ComparacionGrupoSub(((ComparacionGrupoSub) condicion).getDifuso(),
                    referenciarExpresionEscalar(((ComparacionGrupoSub) condicion).getExpresion()),
                    ((ComparacionGrupoSub) condicion).getComparacion(),
                    ((ComparacionGrupoSub) condicion).getCuantificador(),
                    referenciarSubConsulta((SubconsultaSimple) ((ComparacionGrupoSub) condicion).getSubconsulta()));
        }
        if (condicion instanceof CondicionInSub) {
            return new CondicionInSub(((CondicionInSub) condicion).getDifuso(), ((CondicionInSub) condicion).getTipo(),
                    referenciarExpresionEscalar(((CondicionInSub) condicion).getExpresion()),
                    referenciarSubConsulta((SubconsultaSimple) ((CondicionInSub) condicion).getSubconsulta()));
        }
        if (condicion instanceof CondicionBetween) {
            return new CondicionBetween(((CondicionBetween) condicion).getTipo(),
                    referenciarExpresionEscalar(((CondicionBetween) condicion).getExpresion1()),
                    referenciarExpresionEscalar(((CondicionBetween) condicion).getExpresion2()),
                    referenciarExpresionEscalar(((CondicionBetween) condicion).getExpresion3()));
        }
        if (condicion instanceof CondicionLike) {
            return new CondicionLike(((CondicionLike) condicion).getTipo(),
                    referenciarExpresionEscalar(((CondicionLike) condicion).getExpresion()),
                    referenciarAtomo(((CondicionLike) condicion).getAtomo()),
                    referenciarAtomo(((CondicionLike) condicion).getOpcnEscape()));
        }
        if (condicion instanceof CondicionNull) {
            return new CondicionNull(referenciarExpresionEscalar(((CondicionNull) condicion).getExpresion()),
                    ((CondicionNull) condicion).getTipo());
        }
        if (condicion instanceof CondicionInExpr) {
            return new CondicionInExpr(((CondicionInExpr) condicion).getTipo(),
                    referenciarExpresionEscalar(((CondicionInExpr) condicion).getExpresion()),
                    referenciarListaExpresionEscalar(((CondicionInExpr) condicion).getExpresiones()));
        }
        // Any remaining leaf is read as a ComparacionGrupoExpr.
        return new ComparacionGrupoExpr(((ComparacionGrupoExpr) condicion).getDifuso(),
                referenciarExpresionEscalar(((ComparacionGrupoExpr) condicion).getExpresion()),
                ((ComparacionGrupoExpr) condicion).getComparacion(),
                ((ComparacionGrupoExpr) condicion).getCuantificador(),
                referenciarListaExpresionEscalar(((ComparacionGrupoExpr) condicion).getListaExpresion()));
    }

    private SubconsultaSimple referenciarSubConsulta(SubconsultaSimple consulta) throws TranslationException {
        return new SubconsultaSimple(consulta.getDifuso(), consulta.getClausulaSelect(), consulta.getClausulaFrom(),
                consulta.getClausulaInto(), referenciarClausulaWhere(consulta.getClausulaWhere()),
                consulta.getClausulaGroupBy(), referenciarClausulaHaving(consulta.getClausulaHaving()));
    }

    private Expresion referenciarExpresionEscalar(Expresion expresion) throws TranslationException {
        // null passes through, so an absent operand stays absent.
        if (expresion == null) {
            return expresion;
        }
        if (expresion instanceof ExpresionParentizada) {
            // The rebuilt parentheses use the one-argument constructor and carry no explicit type
            // code.
            return new ExpresionParentizada(referenciarExpresionEscalar(((ExpresionParentizada) expresion)
                    .getExpresion()));
        }
        if (expresion instanceof ExpresionBinaria) {
            return new ExpresionBinaria(expresion.getTipoExpresion(), ((ExpresionBinaria) expresion).getOperador(),
                    referenciarExpresionEscalar(((ExpresionBinaria) expresion).getIzquierda()),
                    referenciarExpresionEscalar(((ExpresionBinaria) expresion).getDerecha()),
                    ((ExpresionBinaria) expresion).getTipoOperador());
        }
        if (expresion instanceof ExpresionUnaria) {
            return new ExpresionUnaria(expresion.getTipoExpresion(), ((ExpresionUnaria) expresion).getOperador(),
                    referenciarExpresionEscalar(((ExpresionUnaria) expresion).getExpresion()));
        }
        if (expresion instanceof ExpresionAtomo) {
            return new ExpresionAtomo(referenciarAtomo(((ExpresionAtomo) expresion).getAtomo()));
        }
        // Anything that is not parenthesized, binary, unary or atomic is taken as a function
        // reference.
        return referenciarRefFuncion((ExpresionFuncion) expresion);
    }

    private ArrayList referenciarListaExpresionEscalar(ArrayList listaExpresion) throws TranslationException {
        // Builds a new list, and the input list is not modified.
        ArrayList resultado = new ArrayList<>(0);
        for (int i = 0; i < listaExpresion.size(); i++) {
            Expresion expresion = referenciarExpresionEscalar((Expresion) listaExpresion.get(i));
            resultado.add(expresion);
        }
        return resultado;
    }

    private ExpresionFuncion referenciarRefFuncion(ExpresionFuncion refFuncion) throws TranslationException {
        if (refFuncion instanceof ExpresionFuncionEsc) {
            return new ExpresionFuncionEsc(((ExpresionFuncionEsc) refFuncion).getTipoFuncion(),
                    referenciarListaExpresionEscalar(((ExpresionFuncionEsc) refFuncion).getExpresiones()),
                    ((ExpresionFuncionEsc) refFuncion).getTipoExpresion());
        }
        // A function with arguments, an aggregate over a column included, is an ExpresionFuncionEsc
        // and has them rewritten above. Only COUNT(*), with no column, is returned as the same
        // instance.
        return refFuncion;
    }

    /**
     * Rewrites a column reference "alias.columna" as "alias1.columna"; columns without an alias are rejected.
     */
    private Atomo referenciarAtomo(Atomo atomo) throws TranslationException {
        // A null atom, such as a missing LIKE escape, and literal and NULL atoms all come back
        // unchanged.
        if (atomo == null) {
            return atomo;
        }
        if (!(atomo instanceof AtomoLiteral) && !(atomo instanceof AtomoNull)) {
            ArrayList refColumna = ((AtomoColumna) atomo).getColumna();
            // The first designator's name is read, the same list-of-lists shape built below. Only
            // the first name is rewritten and any further entries are dropped.
            String columna = (String) ((ArrayList) refColumna.get(0)).get(0);
            String[] arreglo = columna.split("\\.", 2);
            int n = arreglo.length;
            if (n > 1) {
                String tablaAlias = arreglo[0];
                tablaAlias = new StringBuilder(String.valueOf(tablaAlias)).append("1").toString();
                columna = new StringBuilder(String.valueOf(tablaAlias)).append(".").append(arreglo[1]).toString();
                ArrayList designante = new ArrayList<>();
                designante.add(columna);
                ArrayList lista = new ArrayList<>();
                lista.add(designante);
                return new AtomoColumna(lista);
            }
            throw new TranslationException("All columns must be referenced");
        }
        return atomo;
    }

    private ArrayList referenciarListaCondicionBusqueda(ArrayList listaCondicionBusqueda) throws TranslationException {
        ArrayList resultado = new ArrayList<>(0);
        for (int i = 0; i < listaCondicionBusqueda.size(); i++) {
            CondicionBusqueda condicion = referenciarCondicionBusqueda((CondicionBusqueda) listaCondicionBusqueda.get(i));
            resultado.add(condicion);
        }
        return resultado;
    }

    /**
     * Prefixes the column references in the condition with the column name taken from exprIzq.
     */
    private CondicionBusqueda anteponerExpresion(Expresion exprIzq, CondicionBusqueda cond) {
        // Reads the first name of the left side's first designator, so the left side must be a
        // column atom. Connectives are rebuilt, while leaf conditions are changed through their
        // setters and returned as the same objects, so the condition reached from the predicate
        // term is altered. BETWEEN gets only its first expression prefixed, and unlisted kinds
        // come back untouched.
        ArrayList refColumna = (ArrayList) ((AtomoColumna) ((ExpresionAtomo) exprIzq).getAtomo()).getColumna().get(0);
        String columna = (String) refColumna.get(0);
        if (cond instanceof CondicionParentizada) {
            return new CondicionParentizada(anteponerExpresion(exprIzq, ((CondicionParentizada) cond).getCondicion()));
        }
        if (cond instanceof CondicionUnaria) {
            CondicionUnaria unaria = (CondicionUnaria) cond;
            return new CondicionUnaria(anteponerExpresion(exprIzq, unaria.getCondicion()));
        }
        if (cond instanceof CondicionBinaria) {
            CondicionBinaria binaria = (CondicionBinaria) cond;
            return new CondicionBinaria(binaria.getDifuso(), binaria.getOperador(),
                    anteponerExpresion(exprIzq, binaria.getCondicionIzq()),
                    anteponerExpresion(exprIzq, binaria.getCondicionDer()));
        }
        // Only the tested expression of IN is prefixed; list items are left as they are.
        if (cond instanceof CondicionIn) {
            CondicionIn in = (CondicionIn) cond;
            Expresion expresion = anteponerExpresion(columna, in.getExpresion());
            in.setExpresion(expresion);
            return in;
        }
        if (cond instanceof CondicionLike) {
            CondicionLike like = (CondicionLike) cond;
            Expresion expresion = anteponerExpresion(columna, like.getExpresion());
            like.setExpresion(expresion);
            return like;
        }
        if (cond instanceof CondicionNull) {
            CondicionNull nul = (CondicionNull) cond;
            Expresion expresion = anteponerExpresion(columna, nul.getExpresion());
            nul.setExpresion(expresion);
            return nul;
        }
        if (cond instanceof ComparacionSimple) {
            ComparacionSimple simple = (ComparacionSimple) cond;
            Expresion expresion = anteponerExpresion(columna, simple.getExpresion());
            simple.setExpresion(expresion);
            return simple;
        }
        if (cond instanceof ComparacionGrupo) {
            ComparacionGrupo grupo = (ComparacionGrupo) cond;
            Expresion expresion = anteponerExpresion(columna, grupo.getExpresion());
            grupo.setExpresion(expresion);
            return grupo;
        }
        // Only the first BETWEEN expression is prefixed, so the bounds keep their names.
        if (cond instanceof CondicionBetween) {
            CondicionBetween bet = (CondicionBetween) cond;
            Expresion expresion = anteponerExpresion(columna, bet.getExpresion1());
            bet.setExpresion1(expresion);
            return bet;
        }
        return cond;
    }

    private Expresion anteponerExpresion(String prefijo, Expresion expresion) {
        // Unary, binary and parenthesized nodes are rebuilt around prefixed children. Column atoms
        // are prefixed, and other expressions, functions included, are returned as they are.
        if (expresion instanceof ExpresionUnaria) {
            ExpresionUnaria unaria = (ExpresionUnaria) expresion;
            return new ExpresionUnaria(unaria.getTipoExpresion(), unaria.getOperador(),
                    anteponerExpresion(prefijo, unaria.getExpresion()));
        }
        if (expresion instanceof ExpresionBinaria) {
            ExpresionBinaria binaria = (ExpresionBinaria) expresion;
            return new ExpresionBinaria(binaria.getTipoExpresion(), binaria.getOperador(),
                    anteponerExpresion(prefijo, binaria.getIzquierda()),
                    anteponerExpresion(prefijo, binaria.getDerecha()), binaria.getTipoOperador());
        }
        if (expresion instanceof ExpresionParentizada) {
            // The rebuilt parentheses use the one-argument constructor.
            ExpresionParentizada paren = (ExpresionParentizada) expresion;
            return new ExpresionParentizada(anteponerExpresion(prefijo, paren.getExpresion()));
        }
        if (expresion instanceof ExpresionAtomo) {
            ExpresionAtomo atomo = (ExpresionAtomo) expresion;
            return new ExpresionAtomo(anteponerExpresion(prefijo, atomo.getAtomo()));
        }
        return expresion;
    }

    private Atomo anteponerExpresion(String prefijo, Atomo atomo) {
        // The column atom's first designator is rewritten in place: with prefix sal, the name x
        // becomes sal.x, while a name equal to sal is left as it is. Other names of that
        // designator and any further designators are untouched.
        if (atomo instanceof AtomoColumna) {
            AtomoColumna columna = (AtomoColumna) atomo;
            ArrayList lista = (ArrayList) columna.getColumna().get(0);
            String extremo = (String) lista.get(0);
            if (prefijo.compareTo(extremo) == 0) {
                lista.set(0, extremo);
            } else {
                lista.set(0, new StringBuilder(String.valueOf(prefijo)).append(".").append(extremo).toString());
            }
            columna.getColumna().set(0, lista);
            return columna;
        }
        return atomo;
    }
}
