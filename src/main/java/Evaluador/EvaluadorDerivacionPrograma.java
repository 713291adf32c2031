package Evaluador;

import Analizador.ParseException;

import Despachador.ConjuntoResultado;
import Despachador.DatosColumna;
import Despachador.Fila;
import Despachador.MetaDatosConjuntoResultado;
import Despachador.Mu;

import TelvaVik.InterfazManejador;

import DralaDex.FuzzyCatalogueException;
import DralaDex.InterfazCatalogoDifuso;

import CyviLia.ComparadorDifuso;
import CyviLia.ComparadorDifusoConjunto;
import CyviLia.ComparadorDifusoRelacion;
import CyviLia.ConectorDifuso;
import CyviLia.CuantificadorDifuso;
import CyviLia.LiteralEscalar;
import CyviLia.LiteralNum;
import CyviLia.ModificadorDifuso;
import CyviLia.ModificadorNorma;
import CyviLia.ModificadorPotencia;
import CyviLia.ModificadorTraslacion;
import CyviLia.PredicadoDifuso;
import CyviLia.PredicadoDifusoCondicion;
import CyviLia.PredicadoDifusoConjunto;
import CyviLia.TerminoDifuso;
import CyviLia.Vista;
import CyviLia.VistaConsulta;
import CyviLia.VistaIDB;

import TorleRen.Calibracion;
import TorleRen.CalibracionCualitativa;
import TorleRen.CalibracionCuantitativa;
import TorleRen.CalibracionTotal;
import TorleRen.ClausulaFrom;
import TorleRen.ClausulaFromConsulta;
import TorleRen.ClausulaFromTabla;
import TorleRen.ClausulaHaving;
import TorleRen.ClausulaOrderBy;
import TorleRen.ClausulaSelect;
import TorleRen.ClausulaWhere;
import TorleRen.Consulta;
import TorleRen.ConsultaExtendida;
import TorleRen.ConsultaSimple;
import TorleRen.EstructuraConsultaExtendida;
import TorleRen.HavingCond;
import TorleRen.HavingCuant;
import TorleRen.OrdenEspecificacion;
import TorleRen.RefTabla;
import TorleRen.ReglaIDB;
import TorleRen.RelacionIDB;
import TorleRen.Subconsulta;
import TorleRen.SubconsultaExtendida;
import TorleRen.SubconsultaSimple;

import GaldaZa.Atomo;
import GaldaZa.AtomoColumna;
import GaldaZa.AtomoLiteral;
import GaldaZa.AtomoNull;
import GaldaZa.ComparacionGrupoExpr;
import GaldaZa.ComparacionGrupoSub;
import GaldaZa.CondicionBetween;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionComparacionSub;
import GaldaZa.CondicionCuantificada;
import GaldaZa.CondicionExists;
import GaldaZa.CondicionForSomeAll;
import GaldaZa.CondicionInExpr;
import GaldaZa.CondicionInSub;
import GaldaZa.CondicionLike;
import GaldaZa.CondicionMedia;
import GaldaZa.CondicionMediaGen;
import GaldaZa.CondicionMediaPonderada;
import GaldaZa.CondicionNull;
import GaldaZa.CondicionParentizada;
import GaldaZa.CondicionUnaria;
import GaldaZa.CondicionUnique;
import GaldaZa.ConjuntoDifuso;
import GaldaZa.ConjuntoDifusoExpresion;
import GaldaZa.ConjuntoDifusoExtensionEscalar;
import GaldaZa.ConjuntoDifusoExtensionNum;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Dominio;
import GaldaZa.DominioFecha;
import GaldaZa.DominioNumerico;
import GaldaZa.ElemExtEscalar;
import GaldaZa.ElemExtNum;
import GaldaZa.ElementoXY;
import GaldaZa.Expresion;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionFuncion;
import GaldaZa.ExpresionFuncionEsc;
import GaldaZa.ExpresionNumero;
import GaldaZa.ExpresionParentizada;
import GaldaZa.ExpresionUnaria;
import GaldaZa.ParOrdenado;
import GaldaZa.ParOrdenadoEscalar;
import GaldaZa.ParOrdenadoNumerico;
import GaldaZa.RelacionDifusa;

import Traductor.ConvertirExpresion;
import Traductor.DerivacionPrograma;
import Traductor.InterfazTraductor;

import Utilidades.SQLfiUtility;
import conf.VariablesAmbiente;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * Evaluator of fuzzy queries by derivation. The translator turns the fuzzy query into the crisp
 * query of its lambda-cut; this class runs that query through the manager and computes, for every
 * row it returns, the membership degree of the original fuzzy condition with the terms of the
 * fuzzy catalogue. Rows whose degree does not meet the calibration are dropped, the degree goes in
 * the first column (a Mu object labelled VariablesAmbiente.FUZZY_MU_LABEL), the user's SELECT
 * columns follow, and the rows are ordered by degree when VariablesAmbiente.FUZZY_MU_ORDER_VALUES
 * is set. Joins, set operators and subqueries in FROM are combined in memory from the evaluated
 * operands. One instance serves one Servidor, one statement at a time.
 */
public class EvaluadorDerivacionPrograma implements InterfazEvaluador {

	private static final short CRECIENTE = 1;
	private static final short DECRECIENTE = 2;
	private static final short UNIMODAL = 3;

	/**
	 * Degrees this close to the threshold count as reaching it, so rows that the crisp cut kept
	 * at its exact end points are not lost to rounding.
	 */
	private static final double TOLERANCIA = 1e-9;

	private static final String[] COMPARADORES_CLASICOS = {"=", ">", "<", ">=", "<=", "!=", "^=", "<>"};

	private InterfazManejador manejador;
	private InterfazTraductor traductor;
	private InterfazCatalogoDifuso catalogo;
	private ConvertirExpresion convertidor;

	/**
	 * Rows being evaluated, innermost last. Each entry is a result set positioned on its current
	 * row, with the table references of the FROM that produced it.
	 */
	private ArrayList<Contexto> contextos = new ArrayList<Contexto>();

	/** Result set of the innermost context (the current row). */
	private ConjuntoResultado conjuntoActual;

	/** Query read by evaluarConsultaFromSubconsulta. */
	private ConsultaSimple consultaActual;

	/** Subquery read by evaluarUnique. */
	private Subconsulta subconsultaUnique;

	/** Derived query of the last evaluarConsultaPrecisa. */
	private Consulta consultaDerivada;

	/** Aggregate references appended to the select list of a derived partition, in order. */
	private ArrayList funcionesGrupo;
	private int primeraColumnaFuncion;

	/** Column name put before the unqualified columns of a predicate defined by a condition. */
	private String prefijoColumna;

	private HashMap<String, TerminoDifuso> terminos = new HashMap<String, TerminoDifuso>();
	private HashMap<String, Double> fechas = new HashMap<String, Double>();
	private IdentityHashMap<Subconsulta, ConjuntoResultado> filasSubconsultas = new IdentityHashMap<Subconsulta, ConjuntoResultado>();

	private static class Contexto {
		private ConjuntoResultado conjunto;
		private ArrayList tablas;

		private Contexto(ConjuntoResultado conjunto, ArrayList tablas) {
			this.conjunto = conjunto;
			this.tablas = tablas;
		}
	}

	/**
	 * Crea la instancia del evaluador.
	 */
	public EvaluadorDerivacionPrograma() {
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE != null
				&& VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
			SQLfiUtility.imprimirMensaje("Instancia " + VariablesAmbiente.MODULE_EVALUATION_NAME + " creado.", true, false);
		else
			SQLfiUtility.imprimirMensaje("Instance " + VariablesAmbiente.MODULE_EVALUATION_NAME + " created.", true, false);
	}

	// -------------------- CICLO DE VIDA --------------------

	public void iniciarEvaluador(InterfazManejador manejador, InterfazTraductor traductor, InterfazCatalogoDifuso catalogo) {
		this.manejador = manejador;
		this.traductor = traductor;
		this.catalogo = catalogo;
		this.convertidor = new ConvertirExpresion();
	}

	/**
	 * Drops the references; the collaborators are destroyed by their owner.
	 */
	public void destruirEvaluador() {
		this.manejador = null;
		this.traductor = null;
		this.catalogo = null;
		this.convertidor = null;
		this.contextos.clear();
		this.conjuntoActual = null;
		this.consultaActual = null;
		this.subconsultaUnique = null;
		this.consultaDerivada = null;
		this.terminos.clear();
		this.fechas.clear();
		this.filasSubconsultas.clear();
	}

	// -------------------- CONSULTAS --------------------

	public ConjuntoResultado evaluarConsulta(Consulta consulta) throws SQLException, EvaluationException, ParseException, FuzzyCatalogueException {
		iniciarEstado();
		if (consulta instanceof ConsultaExtendida) {
			ConsultaExtendida extendida = (ConsultaExtendida) consulta;
			return terminarResultado(evaluarExtendida(extendida), cantidad(extendida.getCalibracion()), null);
		}
		ConsultaSimple simple = (ConsultaSimple) consulta;
		if (simple.getClausulaFrom() instanceof ClausulaFromConsulta) {
			this.consultaActual = simple;
			return evaluarConsultaFromSubconsulta();
		}
		ConjuntoResultado resultado = evaluarConsultaSimple(simple, lambda(simple.getCalibracion()));
		return terminarResultado(resultado, cantidad(simple.getCalibracion()), simple.getOrderBy());
	}

	/**
	 * Derives the query with its calibration made explicit and runs the crisp query; the rows
	 * come back as the DBMS gives them, with no degree.
	 */
	public ConjuntoResultado evaluarConsultaPrecisa(Consulta sentenciaDifusa) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		Consulta derivada;
		DerivacionPrograma.executandoImplicacionDifusa = false;
		if (sentenciaDifusa instanceof ConsultaSimple) {
			ConsultaSimple simple = (ConsultaSimple) sentenciaDifusa;
			double lambda = lambda(simple.getCalibracion());
			derivada = traductor.derivarConsulta(new ConsultaSimple(simple.getDifuso(), simple.getEstructuraConsulta(),
					simple.getOrderBy(), new CalibracionCualitativa(lambda)));
			// The nested forms come back half derived: a quantified or fuzzy HAVING still has to
			// be turned into its crisp partition.
			if (derivada instanceof ConsultaSimple && ((ConsultaSimple) derivada).getClausulaHaving() instanceof HavingCuant)
				derivada = traductor.derivarParticionamientoCuantificadorDifuso(derivada, tipoDerivacion(lambda), lambda);
			else if (derivada instanceof ConsultaSimple && derivada.getDifuso() != 0
					&& ((ConsultaSimple) derivada).getClausulaHaving() instanceof HavingCond)
				derivada = traductor.derivarParticionamientoAgregacion(derivada, tipoDerivacion(lambda), lambda);
		} else {
			ConsultaExtendida extendida = (ConsultaExtendida) sentenciaDifusa;
			derivada = traductor.derivarConsulta(new ConsultaExtendida(extendida.getDifuso(), extendida.getEstructuraConsulta(),
					new CalibracionCualitativa(lambda(extendida.getCalibracion()))));
		}
		if (derivada == null)
			throw new EvaluationException("The query could not be derived: " + descripcion(sentenciaDifusa));
		this.consultaDerivada = derivada;
		return ejecutar(derivada);
	}

	/**
	 * Evaluates a subquery at threshold alfa: the translator derives it, the crisp query runs,
	 * and each row gets the degree of the subquery's own condition. The result has the degree in
	 * column 1 followed by the subquery's selected columns.
	 */
	public ConjuntoResultado evaluarSubconsulta(Subconsulta consulta, double alfa) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (consulta instanceof SubconsultaExtendida)
			return evaluarExtendida(new ConsultaExtendida((short) 1, ((SubconsultaExtendida) consulta).getEstructuraConsulta(),
					new CalibracionCualitativa(alfa)));
		SubconsultaSimple simple = (SubconsultaSimple) consulta;
		ConsultaSimple envoltura = new ConsultaSimple((short) 1, simple.getClausulaSelect(), simple.getClausulaFrom(),
				simple.getClausulaInto(), simple.getClausulaWhere(), simple.getClausulaGroupBy(), simple.getClausulaHaving(),
				new CalibracionCualitativa(alfa));
		if (formaConsulta(envoltura) != 1 || simple.getClausulaFrom() instanceof ClausulaFromConsulta)
			return evaluarConsultaSimple(envoltura, alfa);
		SubconsultaSimple aDerivar = simple;
		if (!esSeleccionColumnas(simple.getClausulaSelect()))
			aDerivar = new SubconsultaSimple(simple.getDifuso(), seleccionTodo(), simple.getClausulaFrom(), simple.getClausulaInto(),
					simple.getClausulaWhere(), null, null);
		DerivacionPrograma.executandoImplicacionDifusa = false;
		Subconsulta derivada = traductor.derivarSubconsulta(aDerivar, alfa);
		ConjuntoResultado crisp = ejecutar(new ConsultaSimple((short) 0, ((SubconsultaSimple) derivada).getEstructuraConsulta(), null, null));
		return evaluarFilas(crisp, condicion(simple.getClausulaWhere()), simple.getClausulaSelect(), tablasDe(simple.getClausulaFrom()), alfa);
	}

	/**
	 * SELECT ... FROM (subquery) WHERE ...: the subquery held in consultaActual is evaluated with
	 * evaluarSubconsulta, then each of its rows gets min(degree of the subquery, degree of the
	 * outer condition) and is projected to the outer SELECT.
	 */
	public ConjuntoResultado evaluarConsultaFromSubconsulta() throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ConsultaSimple consulta = this.consultaActual;
		if (consulta == null || !(consulta.getClausulaFrom() instanceof ClausulaFromConsulta))
			throw new EvaluationException("There is no query with a subquery in FROM to evaluate.");
		if (consulta.getClausulaGroupBy() != null || consulta.getClausulaHaving() != null)
			throw new EvaluationException("GROUP BY and HAVING over a subquery in FROM are not supported.");
		double lambda = lambda(consulta.getCalibracion());
		Subconsulta interna = ((ClausulaFromConsulta) consulta.getClausulaFrom()).getConsulta();
		ConjuntoResultado filas = evaluarSubconsulta(interna, lambda);
		this.consultaActual = consulta;

		CondicionBusqueda condicion = condicion(consulta.getClausulaWhere());
		ArrayList tablas = tablasDe(consulta.getClausulaFrom());
		MetaDatosConjuntoResultado metaFilas = filas.obtenerMetaDatos();
		ArrayList<Integer> columnas = columnasProyectadas(filas, consulta.getClausulaSelect(), tablas, 2);
		StringBuffer instruccion = new StringBuffer("SELECT ");
		instruccion.append(textoSeleccion(consulta.getClausulaSelect()));
		instruccion.append("\nFROM (");
		instruccion.append(filas.obtenerInstruccion().trim());
		instruccion.append(")");

		ConjuntoResultado resultado = new ConjuntoResultado(metaConMu(metaFilas, columnas), instruccion.toString());
		apilar(filas, tablas);
		try {
			for (int i = 0; i < filas.obtenerNumeroFilas(); i++) {
				filas.absoluta(i + 1);
				double mu = Math.min(((Mu) filas.obtenerObjeto(1)).obtenerValorMu(), evaluarCondicionBusqueda(condicion));
				if (cumple(mu, lambda))
					resultado.insertarFila(filaConMu(mu, filas, columnas));
			}
		} finally {
			desapilar();
		}
		if (consulta.getClausulaSelect().getTipo() != 0 && consulta.getClausulaSelect().getTipo() != 1)
			resultado = eliminarDuplicados(resultado);
		return terminarResultado(resultado, cantidad(consulta.getCalibracion()), consulta.getOrderBy());
	}

	/**
	 * Rows of the UNIQUE subquery held in subconsultaUnique, evaluated for the current outer row:
	 * column 1 is the degree of the subquery's condition, the others the selected values of the
	 * rows whose degree is positive.
	 */
	public ConjuntoResultado evaluarUnique() throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (!(this.subconsultaUnique instanceof SubconsultaSimple))
			throw new EvaluationException("UNIQUE needs a simple subquery.");
		SubconsultaSimple sub = (SubconsultaSimple) this.subconsultaUnique;
		ConjuntoResultado filas = filasSubconsulta(sub);
		ArrayList tablas = tablasDe(sub.getClausulaFrom());
		ArrayList seleccion = expresionesSeleccion(sub.getClausulaSelect());
		MetaDatosConjuntoResultado meta = new MetaDatosConjuntoResultado();
		meta.insertarColumna(new DatosColumna(VariablesAmbiente.FUZZY_MU_LABEL));
		for (int j = 0; j < seleccion.size(); j++)
			meta.insertarColumna(new DatosColumna(convertidor.traducirExpresionEscalar((Expresion) seleccion.get(j))));
		ConjuntoResultado resultado = new ConjuntoResultado(meta, convertidor.traducirSubconsulta(sub));
		CondicionBusqueda condicion = condicion(sub.getClausulaWhere());
		apilar(filas, tablas);
		try {
			for (int i = 0; i < filas.obtenerNumeroFilas(); i++) {
				filas.absoluta(i + 1);
				double mu = evaluarCondicionBusqueda(condicion);
				if (mu > TOLERANCIA) {
					Fila fila = new Fila();
					fila.add(new Mu(mu));
					for (int j = 0; j < seleccion.size(); j++)
						fila.add(valor((Expresion) seleccion.get(j)));
					resultado.insertarFila(fila);
				}
			}
		} finally {
			desapilar();
		}
		return resultado;
	}

	public ConjuntoResultado evaluarConsultaCrossJoin(ConsultaExtendida consulta) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ConsultaExtendida derivada = traductor.derivarConsultaCrossJoin(conCalibracionExplicita(consulta));
		return combinar(consulta, derivada, 1);
	}

	public ConjuntoResultado evaluarConsultaNaturalJoin(ConsultaExtendida consulta) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ConsultaExtendida derivada = traductor.derivarConsultaNaturalJoin(conCalibracionExplicita(consulta));
		return combinar(consulta, derivada, 2);
	}

	public ConjuntoResultado evaluarConsultaThetaJoin(ConsultaExtendida consulta) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ConsultaExtendida derivada = traductor.derivarConsultaThetaJoin(conCalibracionExplicita(consulta));
		return combinar(consulta, derivada, 3);
	}

	public ConjuntoResultado evaluarConsultaExternJoin(ConsultaExtendida consulta) throws SQLException, EvaluationException, ParseException, FuzzyCatalogueException {
		ConsultaExtendida derivada = traductor.derivarConsultaExternJoin(conCalibracionExplicita(consulta));
		return combinar(consulta, derivada, 4);
	}

	/**
	 * Set operators over the evaluated operands, rows compared on their selected values: UNION
	 * takes the larger degree, INTERSECT the smaller, MINUS min(left, 1 - right). The ALL forms
	 * pair rows one to one instead of merging duplicates.
	 */
	public ConjuntoResultado evaluarConsultaOperadorConjunto(ConsultaExtendida consulta) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ConsultaExtendida derivada = traductor.derivarConsultaOperadorConjunto(conCalibracionExplicita(consulta));
		double lambda = lambda(consulta.getCalibracion());
		EstructuraConsultaExtendida original = consulta.getEstructuraConsulta();
		ConjuntoResultado izquierda = evaluarOperando(original.getIzquierda(), derivada.getEstructuraConsulta().getIzquierda(), lambda);
		short operador = original.getOperador();
		// MINUS needs the right degrees below the threshold too: min(left, 1 - right) can fail
		// the threshold with a right degree that the cut would have dropped.
		ConjuntoResultado derecha = (operador >= 10) ? evaluarSubconsulta(original.getDerecha(), 0)
				: evaluarOperando(original.getDerecha(), derivada.getEstructuraConsulta().getDerecha(), lambda);
		int columnas = izquierda.obtenerMetaDatos().obtenerNumeroColumnas();
		if (columnas != derecha.obtenerMetaDatos().obtenerNumeroColumnas())
			throw new EvaluationException("The operands of the set operator have different numbers of columns.");
		String instruccion = "(" + izquierda.obtenerInstruccion().trim() + ")\n" + convertidor.getTipoOperador(operador)
				+ "\n(" + derecha.obtenerInstruccion().trim() + ")";
		ConjuntoResultado resultado = new ConjuntoResultado(metaConMu(izquierda.obtenerMetaDatos(), todasLasColumnas(izquierda, 2)), instruccion);
		ArrayList<Fila> filasIzq = izquierda.obtenerListaResultado();
		ArrayList<Fila> filasDer = derecha.obtenerListaResultado();

		if (operador == 7) {
			for (Fila fila : filasIzq)
				agregarConUmbral(resultado, fila, muDe(fila), lambda);
			for (Fila fila : filasDer)
				agregarConUmbral(resultado, fila, muDe(fila), lambda);
		} else if (operador == 9 || operador > 10) {
			boolean[] usada = new boolean[filasDer.size()];
			for (Fila fila : filasIzq) {
				String clave = claveFila(fila);
				int pareja = -1;
				for (int j = 0; j < filasDer.size() && pareja < 0; j++)
					if (!usada[j] && clave.equals(claveFila(filasDer.get(j))))
						pareja = j;
				if (pareja >= 0)
					usada[pareja] = true;
				double mu;
				if (operador == 9)
					mu = (pareja < 0) ? 0 : Math.min(muDe(fila), muDe(filasDer.get(pareja)));
				else
					mu = (pareja < 0) ? muDe(fila) : Math.min(muDe(fila), 1 - muDe(filasDer.get(pareja)));
				agregarConUmbral(resultado, fila, mu, lambda);
			}
		} else {
			LinkedHashMap<String, Fila> unicasIzq = maximosPorClave(filasIzq);
			LinkedHashMap<String, Fila> unicasDer = maximosPorClave(filasDer);
			if (operador == 6) {
				for (String clave : unicasDer.keySet()) {
					Fila fila = unicasDer.get(clave);
					if (!unicasIzq.containsKey(clave) || muDe(unicasIzq.get(clave)) < muDe(fila))
						unicasIzq.put(clave, fila);
				}
				for (Fila fila : unicasIzq.values())
					agregarConUmbral(resultado, fila, muDe(fila), lambda);
			} else {
				for (String clave : unicasIzq.keySet()) {
					Fila fila = unicasIzq.get(clave);
					double muDer = unicasDer.containsKey(clave) ? muDe(unicasDer.get(clave)) : 0;
					double mu = (operador == 8) ? Math.min(muDe(fila), muDer) : Math.min(muDe(fila), 1 - muDer);
					agregarConUmbral(resultado, fila, mu, lambda);
				}
			}
		}
		return resultado;
	}

	/**
	 * Reads a fuzzy view. A query view is evaluated like a subquery in FROM of sentenciaSQL (or
	 * alone, without it) at the view's calibration unless the statement gives its own; an IDB view
	 * is evaluated through evaluarIDB.
	 */
	public ConjuntoResultado evaluarVista(Vista vista, ConsultaSimple sentenciaSQL) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (vista instanceof VistaIDB)
			return evaluarIDB(((VistaIDB) vista).getRelacion());
		if (!(vista instanceof VistaConsulta))
			throw new EvaluationException("View not supported: " + vista.getId());
		iniciarEstado();
		Subconsulta definicion = ((VistaConsulta) vista).getConsulta();
		if (sentenciaSQL == null)
			return terminarResultado(evaluarSubconsulta(definicion, lambda(vista.getCalibracion())),
					cantidad(vista.getCalibracion()), null);
		Calibracion calibracion = (sentenciaSQL.getCalibracion() != null) ? sentenciaSQL.getCalibracion() : vista.getCalibracion();
		ConsultaSimple consulta = new ConsultaSimple((short) 1, sentenciaSQL.getClausulaSelect(), new ClausulaFromConsulta(definicion),
				sentenciaSQL.getClausulaInto(), sentenciaSQL.getClausulaWhere(), sentenciaSQL.getClausulaGroupBy(),
				sentenciaSQL.getClausulaHaving(), calibracion);
		consulta.setOrderBy(sentenciaSQL.getOrderBy());
		this.consultaActual = consulta;
		return evaluarConsultaFromSubconsulta();
	}

	/**
	 * IDB relation: the translator derives the fuzzy rule queries and the main query, the manager
	 * runs the recursive query, and each row gets the degree of the main query's condition.
	 * Without anything fuzzy the manager's result is returned as it is.
	 */
	public ConjuntoResultado evaluarIDB(RelacionIDB relacion) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		iniciarEstado();
		ConsultaSimple principal = relacion.getConsulta();
		boolean difusa = principal.getDifuso() != 0;
		ArrayList<ReglaIDB> reglas = relacion.getDefinicionesIDB();
		for (int i = 0; i < reglas.size(); i++) {
			ReglaIDB regla = reglas.get(i);
			if (regla.getCasoBase() != null && regla.getCasoBase().getDifuso() != 0)
				difusa = true;
			if (regla.getRecursion() != null && regla.getRecursion().getDifuso() != 0)
				difusa = true;
		}
		if (!difusa)
			return ejecutarIDB(relacion);

		double lambda = lambda(principal.getCalibracion());
		CondicionBusqueda condicion = condicion(principal.getClausulaWhere());
		ClausulaSelect seleccion = principal.getClausulaSelect();
		ArrayList tablas = tablasDe(principal.getClausulaFrom());
		for (int i = 0; i < reglas.size(); i++) {
			ReglaIDB regla = reglas.get(i);
			if (regla.getCasoBase() != null && regla.getCasoBase().getDifuso() != 0)
				regla.getCasoBase().setCalibracion(new CalibracionCualitativa(lambda));
			if (regla.getRecursion() instanceof ConsultaSimple && regla.getRecursion().getDifuso() != 0)
				((ConsultaSimple) regla.getRecursion()).setCalibracion(new CalibracionCualitativa(lambda));
		}
		Calibracion calibracion = principal.getCalibracion();
		DerivacionPrograma.executandoImplicacionDifusa = false;
		RelacionIDB derivada = traductor.derivarRelacionIDB(relacion, new CalibracionCualitativa(lambda));
		ConjuntoResultado crisp = ejecutarIDB(derivada);
		ConjuntoResultado resultado = evaluarFilas(crisp, condicion, seleccion, tablas, lambda);
		return terminarResultado(resultado, cantidad(calibracion), principal.getOrderBy());
	}

	// -------------------- CONDICIONES --------------------

	/**
	 * Degree of a search condition in the current row: AND is min, OR max, NOT 1 - x, any other
	 * binary operator a catalogue connector; means and quantified lists combine the degrees of
	 * their parts; every other condition goes to evaluarCondicion.
	 */
	public double evaluarCondicionBusqueda(CondicionBusqueda condicion) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (condicion == null)
			return 1;
		if (condicion instanceof CondicionParentizada)
			return evaluarCondicionBusqueda(((CondicionParentizada) condicion).getCondicion());
		if (condicion instanceof CondicionBinaria) {
			CondicionBinaria binaria = (CondicionBinaria) condicion;
			String operador = binaria.getOperador();
			double izquierda = evaluarCondicionBusqueda(binaria.getCondicionIzq());
			if (operador.equalsIgnoreCase("AND")) {
				if (izquierda <= 0)
					return 0;
				return Math.min(izquierda, evaluarCondicionBusqueda(binaria.getCondicionDer()));
			}
			if (operador.equalsIgnoreCase("OR")) {
				if (izquierda >= 1)
					return 1;
				return Math.max(izquierda, evaluarCondicionBusqueda(binaria.getCondicionDer()));
			}
			double derecha = evaluarCondicionBusqueda(binaria.getCondicionDer());
			TerminoDifuso conector = termino(operador);
			if (!(conector instanceof ConectorDifuso))
				throw new EvaluationException("Connector not defined: " + operador);
			return acotar(evaluarExpresionDifusa(((ConectorDifuso) conector).getExpresion(), izquierda, derecha));
		}
		if (condicion instanceof CondicionUnaria)
			return 1 - evaluarCondicionBusqueda(((CondicionUnaria) condicion).getCondicion());
		if (condicion instanceof CondicionMedia)
			return evaluarMedia((CondicionMedia) condicion);
		if (condicion instanceof CondicionCuantificada) {
			CondicionCuantificada cuantificada = (CondicionCuantificada) condicion;
			CuantificadorDifuso cuantificador = cuantificador(cuantificada.getCuantificador());
			ArrayList<Double> grados = new ArrayList<Double>();
			for (int i = 0; i < cuantificada.getCondiciones().size(); i++)
				grados.add(evaluarCondicionBusqueda((CondicionBusqueda) cuantificada.getCondiciones().get(i)));
			return evaluarCuantificador(cuantificador, grados, grados.size());
		}
		return evaluarCondicion(condicion);
	}

	/**
	 * Degree of a leaf condition in the current row: comparisons (predicates, fuzzy comparators,
	 * classical operators), subquery conditions (EXISTS or a fuzzy quantifier, ANY/SOME/ALL, IN,
	 * scalar subquery, FOR SOME, UNIQUE) and the crisp BETWEEN, LIKE, IN list and IS NULL.
	 */
	public double evaluarCondicion(CondicionBusqueda condicion) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (condicion instanceof CondicionComparacionExpr)
			return evaluarComparacion((CondicionComparacionExpr) condicion);
		if (condicion instanceof CondicionComparacionSub)
			return evaluarComparacionSubconsulta((CondicionComparacionSub) condicion);
		if (condicion instanceof ComparacionGrupoSub)
			return evaluarComparacionGrupoSub((ComparacionGrupoSub) condicion);
		if (condicion instanceof ComparacionGrupoExpr) {
			ComparacionGrupoExpr grupo = (ComparacionGrupoExpr) condicion;
			Object x = valor(grupo.getExpresion());
			boolean todos = grupo.getCuantificador().equalsIgnoreCase("ALL");
			double mu = todos ? 1 : 0;
			for (int i = 0; i < grupo.getListaExpresion().size(); i++) {
				double grado = compararValores(x, grupo.getComparacion(), valor((Expresion) grupo.getListaExpresion().get(i)));
				mu = todos ? Math.min(mu, grado) : Math.max(mu, grado);
			}
			return mu;
		}
		if (condicion instanceof CondicionExists) {
			CondicionExists exists = (CondicionExists) condicion;
			SubconsultaSimple sub = (SubconsultaSimple) exists.getSubconsulta();
			ArrayList<Double> grados = gradosSubconsulta(sub, condicion(sub.getClausulaWhere()), null, null, null, false);
			if (exists.getCuantificador().equalsIgnoreCase("EXISTS"))
				return maximo(grados);
			return evaluarCuantificador(cuantificador(exists.getCuantificador()), grados, grados.size());
		}
		if (condicion instanceof CondicionInSub) {
			CondicionInSub in = (CondicionInSub) condicion;
			SubconsultaSimple sub = (SubconsultaSimple) in.getSubconsulta();
			ArrayList<Double> grados = gradosSubconsulta(sub, condicion(sub.getClausulaWhere()), valor(in.getExpresion()), "=",
					(Expresion) sub.getClausulaSelect().getSeleccion().get(0), false);
			double mu = maximo(grados);
			return (in.getTipo() == 0) ? mu : 1 - mu;
		}
		if (condicion instanceof CondicionInExpr) {
			CondicionInExpr in = (CondicionInExpr) condicion;
			Object x = valor(in.getExpresion());
			if (x == null)
				return 0;
			double mu = 0;
			for (int i = 0; i < in.getExpresiones().size() && mu < 1; i++)
				mu = Math.max(mu, compararValores(x, "=", valor((Expresion) in.getExpresiones().get(i))));
			return (in.getTipo() == 0) ? mu : 1 - mu;
		}
		if (condicion instanceof CondicionForSomeAll) {
			CondicionForSomeAll para = (CondicionForSomeAll) condicion;
			SubconsultaSimple sub = para.getSubconsulta();
			CondicionBusqueda where = condicion(sub.getClausulaWhere());
			CondicionBusqueda conjunta = (where == null) ? para.getCondicion()
					: new CondicionBinaria((short) 1, "AND", where, para.getCondicion());
			ArrayList<Double> grados = gradosSubconsulta(sub, conjunta, null, null, null, false);
			if (para.getSome_all() == 1)
				return maximo(grados);
			return evaluarCuantificador(cuantificador(para.getCuantificador()), grados, grados.size());
		}
		if (condicion instanceof CondicionUnique) {
			Subconsulta anterior = this.subconsultaUnique;
			this.subconsultaUnique = ((CondicionUnique) condicion).getSubconsulta();
			ConjuntoResultado filas;
			try {
				filas = evaluarUnique();
			} finally {
				this.subconsultaUnique = anterior;
			}
			// Degree of "some two rows are equal", complemented.
			double repetida = 0;
			ArrayList<Fila> lista = filas.obtenerListaResultado();
			for (int i = 0; i < lista.size(); i++)
				for (int j = i + 1; j < lista.size(); j++)
					if (claveFila(lista.get(i)).equals(claveFila(lista.get(j))))
						repetida = Math.max(repetida, Math.min(muDe(lista.get(i)), muDe(lista.get(j))));
			return 1 - repetida;
		}
		if (condicion instanceof CondicionBetween) {
			CondicionBetween between = (CondicionBetween) condicion;
			Object x = valor(between.getExpresion1());
			double mu = Math.min(compararValores(x, ">=", valor(between.getExpresion2())),
					compararValores(x, "<=", valor(between.getExpresion3())));
			if (x == null)
				return 0;
			return (between.getTipo() == 0) ? mu : 1 - mu;
		}
		if (condicion instanceof CondicionLike) {
			CondicionLike like = (CondicionLike) condicion;
			Object x = valor(like.getExpresion());
			String patron = evaluarAtomoCadena(like.getAtomo(), this.conjuntoActual);
			if (x == null || patron == null)
				return 0;
			String escape = (like.getOpcnEscape() == null) ? null : evaluarAtomoCadena(like.getOpcnEscape(), this.conjuntoActual);
			boolean coincide = expresionLike(patron, escape).matcher(cadena(x)).matches();
			return (coincide == (like.getTipo() == 0)) ? 1 : 0;
		}
		if (condicion instanceof CondicionNull) {
			CondicionNull nulo = (CondicionNull) condicion;
			boolean esNulo = valor(nulo.getExpresion()) == null;
			return (esNulo == (nulo.getTipo() == 0)) ? 1 : 0;
		}
		throw new EvaluationException("Condition not supported by the evaluator: " + condicion.getClass().getSimpleName());
	}

	// -------------------- CONJUNTOS Y CUANTIFICADORES --------------------

	/**
	 * Trapezium (A, B, C, D) at the value of expresion in the current row. An end equal to
	 * VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE is unbounded (A, B to the left, C, D to the
	 * right). A null value has degree 0.
	 */
	public double evaluarConjuntoTrapecio(ConjuntoDifusoTrapecio conjunto, Expresion expresion) throws EvaluationException, SQLException {
		Double x = numeroONulo(valor(expresion));
		if (x == null)
			return 0;
		return Math.min(gradoCreciente(conjunto, x), gradoDecreciente(conjunto, x));
	}

	/**
	 * Rising edge of the trapezium only: 0 up to A, (x - A) / (B - A) up to B, 1 from B on.
	 */
	public double evaluarTrapecioCreciente(ConjuntoDifusoTrapecio conjunto, Expresion expresion) throws EvaluationException, SQLException {
		Double x = numeroONulo(valor(expresion));
		if (x == null)
			return 0;
		return gradoCreciente(conjunto, x);
	}

	/**
	 * Falling edge of the trapezium only: 1 up to C, (D - x) / (D - C) up to D, 0 after D.
	 */
	public double evaluarTrapecioDecreciente(ConjuntoDifusoTrapecio conjunto, Expresion expresion) throws EvaluationException, SQLException {
		Double x = numeroONulo(valor(expresion));
		if (x == null)
			return 0;
		return gradoDecreciente(conjunto, x);
	}

	/**
	 * Absolute quantifier over the degrees in valores (Double): with the degrees sorted in
	 * decreasing order mu(1) >= ... >= mu(n) and mu(0) = 1, an increasing quantifier gives
	 * max over k of min(Q(k), mu(k)), a decreasing one max over k of min(Q(n - k), nu(k)) with
	 * nu = 1 - mu sorted the same way, and a unimodal one the smaller of both, each with its own
	 * side of the trapezium.
	 */
	public double evaluarCuantificadorDifusoAbsoluto(CuantificadorDifuso cuantificador, ArrayList valores) throws EvaluationException, SQLException {
		ConjuntoDifusoTrapecio trapecio = cuantificador.getTrapezoide();
		return gradoCuantificador(trapecio, obtenerTipoTrapezoideAbsoluto(trapecio), valores, valores.size(), false);
	}

	/**
	 * Relative quantifier: as the absolute one, with the proportions k / n in place of the
	 * counts; n is the size of the group.
	 */
	public double evaluarCuantificadorDifusoRelativo(CuantificadorDifuso cuantificador, ArrayList valores, int n) throws EvaluationException, SQLException {
		ConjuntoDifusoTrapecio trapecio = cuantificador.getTrapezoide();
		return gradoCuantificador(trapecio, obtenerTipoTrapezoideRelativo(trapecio), valores, n, true);
	}

	/**
	 * Same classification as the translator's: C == D == 1 increasing, else A == B == 0
	 * decreasing, else unimodal.
	 */
	public short obtenerTipoTrapezoideRelativo(ConjuntoDifusoTrapecio trapecio) {
		if (trapecio.getCoordD() == trapecio.getCoordC() && trapecio.getCoordD() == 1)
			return CRECIENTE;
		if (trapecio.getCoordA() == trapecio.getCoordB() && trapecio.getCoordA() == 0)
			return DECRECIENTE;
		return UNIMODAL;
	}

	/**
	 * Same classification as the translator's: C == D increasing, else A == B == 0 decreasing,
	 * else unimodal.
	 */
	public short obtenerTipoTrapezoideAbsoluto(ConjuntoDifusoTrapecio trapecio) {
		if (trapecio.getCoordD() == trapecio.getCoordC())
			return CRECIENTE;
		if (trapecio.getCoordA() == trapecio.getCoordB() && trapecio.getCoordA() == 0)
			return DECRECIENTE;
		return UNIMODAL;
	}

	// -------------------- EXPRESIONES --------------------

	/**
	 * Value of an X/Y expression (connector or norm body): X is x, Y is y (the third argument);
	 * MAX and MIN are functions, NOT e is 1 - e, the rest is arithmetic.
	 */
	public double evaluarExpresionDifusa(Expresion expresion, double x, double y) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (expresion instanceof ExpresionParentizada)
			return evaluarExpresionDifusa(((ExpresionParentizada) expresion).getExpresion(), x, y);
		if (expresion instanceof ExpresionNumero)
			return ((ExpresionNumero) expresion).getNumero();
		if (expresion instanceof ElementoXY)
			return (((ElementoXY) expresion).getXy() == 0) ? x : y;
		if (expresion instanceof ExpresionBinaria) {
			ExpresionBinaria binaria = (ExpresionBinaria) expresion;
			return aritmetica(binaria.getOperador(), evaluarExpresionDifusa(binaria.getIzquierda(), x, y),
					evaluarExpresionDifusa(binaria.getDerecha(), x, y));
		}
		if (expresion instanceof ExpresionUnaria) {
			ExpresionUnaria unaria = (ExpresionUnaria) expresion;
			return unaria(unaria.getOperador(), evaluarExpresionDifusa(unaria.getExpresion(), x, y));
		}
		if (expresion instanceof ExpresionAtomo && ((ExpresionAtomo) expresion).getAtomo() instanceof AtomoLiteral) {
			return numero(valorAtomo(((ExpresionAtomo) expresion).getAtomo()));
		}
		// Any other leaf stands for the first variable, as ElementoX does.
		return x;
	}

	/**
	 * Value of a one-variable expression (expression fuzzy set): every leaf that is not a number
	 * is the variable, as in the translator's substitution.
	 */
	public double evaluarExpresionX(Expresion expresion, double x) {
		if (expresion instanceof ExpresionParentizada)
			return evaluarExpresionX(((ExpresionParentizada) expresion).getExpresion(), x);
		if (expresion instanceof ExpresionNumero)
			return ((ExpresionNumero) expresion).getNumero();
		if (expresion instanceof ExpresionBinaria) {
			ExpresionBinaria binaria = (ExpresionBinaria) expresion;
			double izquierda = evaluarExpresionX(binaria.getIzquierda(), x);
			double derecha = evaluarExpresionX(binaria.getDerecha(), x);
			try {
				return aritmetica(binaria.getOperador(), izquierda, derecha);
			} catch (EvaluationException e) {
				throw new IllegalArgumentException(e.getMessage());
			}
		}
		if (expresion instanceof ExpresionUnaria) {
			ExpresionUnaria unaria = (ExpresionUnaria) expresion;
			try {
				return unaria(unaria.getOperador(), evaluarExpresionX(unaria.getExpresion(), x));
			} catch (EvaluationException e) {
				throw new IllegalArgumentException(e.getMessage());
			}
		}
		return x;
	}

	/**
	 * Value of column referencia in the current row of conjunto, as a literal atom: LiteralNum
	 * for numbers, a quoted LiteralEscalar for anything else, AtomoNull for NULL.
	 */
	public Atomo evaluarRefColumna(ArrayList referencia, ConjuntoResultado conjunto) throws EvaluationException {
		String nombre = nombreColumna(referencia);
		ArrayList tablas = null;
		for (int i = this.contextos.size() - 1; i >= 0 && tablas == null; i--)
			if (this.contextos.get(i).conjunto == conjunto)
				tablas = this.contextos.get(i).tablas;
		int indice = indiceColumna(conjunto, tablas, nombre, true);
		if (indice < 0)
			indice = indiceColumna(conjunto, tablas, nombre, false);
		if (indice < 0)
			throw new EvaluationException("Column not found: " + nombre);
		return atomoDeValor(conjunto.obtenerObjeto(indice));
	}

	/**
	 * Value of an aggregate of the current group row. The derived partition query selects the
	 * aggregates that its HAVING uses; the column is found by its label or, failing that, by its
	 * position among the appended aggregates.
	 */
	public double evaluarRefFuncion(Expresion expresion) throws EvaluationException, SQLException {
		if (this.conjuntoActual == null)
			throw new EvaluationException("Aggregate function outside a group: " + convertidor.traducirExpresionEscalar(expresion));
		String texto = normalizarEtiqueta(convertidor.traducirExpresionEscalar(expresion));
		MetaDatosConjuntoResultado meta = this.conjuntoActual.obtenerMetaDatos();
		for (int i = 1; i <= meta.obtenerNumeroColumnas(); i++)
			if (normalizarEtiqueta(meta.obtenerEtiquetaColumna(i)).equals(texto))
				return numero(this.conjuntoActual.obtenerObjeto(i));
		if (this.funcionesGrupo != null)
			for (int j = 0; j < this.funcionesGrupo.size(); j++) {
				Expresion funcion = (Expresion) this.funcionesGrupo.get(j);
				if (funcion == expresion || normalizarEtiqueta(convertidor.traducirExpresionEscalar(funcion)).equals(texto))
					return numero(this.conjuntoActual.obtenerObjeto(this.primeraColumnaFuncion + j));
			}
		throw new EvaluationException("Aggregate function not found in the group: " + convertidor.traducirExpresionEscalar(expresion));
	}

	/**
	 * Text of an atom: the value of a column in conjunto, or a literal without its SQL quotes.
	 */
	public String evaluarAtomoCadena(Atomo atomo, ConjuntoResultado conjunto) throws EvaluationException {
		if (atomo == null || atomo instanceof AtomoNull)
			return null;
		if (atomo instanceof AtomoColumna)
			atomo = evaluarRefColumna(((AtomoColumna) atomo).getColumna(), conjunto);
		if (atomo instanceof AtomoNull)
			return null;
		Object v = valorLiteral((AtomoLiteral) atomo);
		return (v == null) ? null : cadena(v);
	}

	/**
	 * Text of the value of an expression in the current row (null for NULL); numbers without a
	 * trailing ".0" when they are whole.
	 */
	public String evaluarExpresionCadena(Expresion expresion) throws EvaluationException {
		Object v;
		try {
			v = valor(expresion);
		} catch (SQLException e) {
			throw new EvaluationException(e.getMessage());
		}
		return (v == null) ? null : cadena(v);
	}

	// -------------------- CONSULTA SIMPLE --------------------

	/**
	 * Classifies the query as the translator does and evaluates it: simple block, nested
	 * aggregation, nested fuzzy quantifier, partition with aggregation, partition with a fuzzy
	 * quantifier. No ordering or top-k here.
	 */
	private ConjuntoResultado evaluarConsultaSimple(ConsultaSimple consulta, double lambda) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (consulta.getClausulaFrom() instanceof ClausulaFromConsulta) {
			ConsultaSimple anterior = this.consultaActual;
			this.consultaActual = consulta;
			try {
				return evaluarConsultaFromSubconsulta();
			} finally {
				this.consultaActual = anterior;
			}
		}
		short tipo = tipoDerivacion(lambda);
		CalibracionCualitativa calibracion = new CalibracionCualitativa(lambda);
		DerivacionPrograma.executandoImplicacionDifusa = false;
		switch (formaConsulta(consulta)) {
			case 2: {
				ConsultaSimple intermedia = (ConsultaSimple) traductor.derivarConsulta(new ConsultaSimple(consulta.getDifuso(),
						consulta.getEstructuraConsulta(), null, calibracion));
				int seleccion = intermedia.getClausulaSelect().getSeleccion().size();
				Consulta derivada = traductor.derivarParticionamientoAgregacion(intermedia, tipo, lambda);
				return evaluarParticionAgregacion(intermedia, derivada, seleccion, lambda);
			}
			case 3: {
				// The quantified condition is passed without its parentheses, as the translator's
				// nested rewrite peels them too.
				ConsultaSimple copia = new ConsultaSimple(consulta.getDifuso(), consulta.getClausulaSelect(), consulta.getClausulaFrom(),
						consulta.getClausulaInto(), new ClausulaWhere(sinParentesis(consulta.getClausulaWhere().getCondicion())),
						null, null, calibracion);
				ConsultaSimple intermedia = (ConsultaSimple) traductor.derivarConsulta(copia);
				if (!(intermedia.getClausulaHaving() instanceof HavingCuant))
					throw new EvaluationException("The nested fuzzy quantifier could not be derived.");
				Consulta derivada = traductor.derivarParticionamientoCuantificadorDifuso(intermedia, tipo, lambda);
				return evaluarParticionCuantificador(intermedia, derivada, lambda);
			}
			case 4: {
				int seleccion = consulta.getClausulaSelect().getSeleccion().size();
				ConsultaSimple copia = new ConsultaSimple(consulta.getDifuso(), consulta.getEstructuraConsulta(), null, calibracion);
				Consulta derivada = (consulta.getClausulaWhere() != null) ? traductor.derivarConsulta(copia)
						: traductor.derivarParticionamientoAgregacion(copia, tipo, lambda);
				return evaluarParticionAgregacion(consulta, derivada, seleccion, lambda);
			}
			case 5: {
				ConsultaSimple copia = new ConsultaSimple(consulta.getDifuso(), consulta.getEstructuraConsulta(), null, calibracion);
				Consulta derivada = (consulta.getClausulaWhere() != null) ? traductor.derivarConsulta(copia)
						: traductor.derivarParticionamientoCuantificadorDifuso(copia, tipo, lambda);
				return evaluarParticionCuantificador(consulta, derivada, lambda);
			}
			default: {
				ClausulaSelect seleccion = consulta.getClausulaSelect();
				ConsultaSimple aDerivar = consulta;
				if (!esSeleccionColumnas(seleccion))
					aDerivar = new ConsultaSimple(consulta.getDifuso(), seleccionTodo(), consulta.getClausulaFrom(),
							consulta.getClausulaInto(), consulta.getClausulaWhere(), null, null, null);
				ConjuntoResultado crisp = evaluarConsultaPrecisa(new ConsultaSimple(consulta.getDifuso(), aDerivar.getEstructuraConsulta(),
						null, calibracion));
				return evaluarFilas(crisp, condicion(consulta.getClausulaWhere()), seleccion, tablasDe(consulta.getClausulaFrom()), lambda);
			}
		}
	}

	/**
	 * 1 simple block, 2 nested aggregation, 3 nested fuzzy quantifier, 4 partition with a fuzzy
	 * HAVING condition, 5 partition with a fuzzy quantifier (the translator's classes).
	 */
	private short formaConsulta(ConsultaSimple consulta) {
		ClausulaWhere where = consulta.getClausulaWhere();
		ClausulaHaving having = consulta.getClausulaHaving();
		if (consulta.getClausulaGroupBy() != null && having != null) {
			if (having instanceof HavingCuant)
				return 5;
			if (having instanceof HavingCond)
				return 4;
			return 1;
		}
		if (where == null || where.getCondicion() == null || consulta.getClausulaGroupBy() != null || having != null)
			return 1;
		CondicionBusqueda condicion = sinParentesis(where.getCondicion());
		if (condicion instanceof ComparacionGrupoSub) {
			String cuantificador = ((ComparacionGrupoSub) condicion).getCuantificador();
			return (cuantificador.equalsIgnoreCase("ANY") || cuantificador.equalsIgnoreCase("SOME")
					|| cuantificador.equalsIgnoreCase("ALL")) ? (short) 1 : (short) 3;
		}
		if (condicion instanceof CondicionComparacionSub)
			return 2;
		if (condicion instanceof CondicionExists)
			return ((CondicionExists) condicion).getCuantificador().equalsIgnoreCase("EXISTS") ? (short) 1 : (short) 3;
		if (condicion instanceof CondicionForSomeAll)
			return (((CondicionForSomeAll) condicion).getSome_all() == 0) ? (short) 3 : (short) 1;
		return 1;
	}

	/**
	 * Degree of every row of a crisp result from the original condition, threshold, projection
	 * to the user's SELECT and DISTINCT. A select list of aggregates or other expressions is
	 * computed here over the rows that meet the threshold.
	 */
	private ConjuntoResultado evaluarFilas(ConjuntoResultado crisp, CondicionBusqueda condicion, ClausulaSelect seleccion,
			ArrayList tablas, double lambda) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ArrayList<Integer> columnas = esSeleccionColumnas(seleccion) ? columnasProyectadas(crisp, seleccion, tablas, 1) : null;
		ArrayList<Integer> aceptadas = new ArrayList<Integer>();
		ArrayList<Double> grados = new ArrayList<Double>();
		apilar(crisp, tablas);
		try {
			for (int i = 0; i < crisp.obtenerNumeroFilas(); i++) {
				crisp.absoluta(i + 1);
				double mu = evaluarCondicionBusqueda(condicion);
				if (cumple(mu, lambda)) {
					aceptadas.add(i);
					grados.add(mu);
				}
			}
			if (columnas == null)
				return evaluarSeleccionExpresiones(crisp, seleccion, aceptadas, grados);
		} finally {
			desapilar();
		}
		ConjuntoResultado resultado = new ConjuntoResultado(metaConMu(crisp.obtenerMetaDatos(), columnas), crisp.obtenerInstruccion());
		for (int i = 0; i < aceptadas.size(); i++) {
			crisp.absoluta(aceptadas.get(i) + 1);
			resultado.insertarFila(filaConMu(grados.get(i), crisp, columnas));
		}
		if (seleccion.getTipo() != 0 && seleccion.getTipo() != 1)
			resultado = eliminarDuplicados(resultado);
		return resultado;
	}

	/**
	 * Select list that is not a list of columns: with aggregates, one row with each item
	 * computed over the accepted rows (degree 1: the value is crisp, taken over the cut); without
	 * them, one row per accepted row with each expression's value.
	 */
	private ConjuntoResultado evaluarSeleccionExpresiones(ConjuntoResultado crisp, ClausulaSelect seleccion, ArrayList<Integer> aceptadas,
			ArrayList<Double> grados) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ArrayList expresiones = seleccion.getSeleccion();
		MetaDatosConjuntoResultado meta = new MetaDatosConjuntoResultado();
		meta.insertarColumna(new DatosColumna(VariablesAmbiente.FUZZY_MU_LABEL));
		boolean agregada = false;
		for (int j = 0; j < expresiones.size(); j++) {
			Expresion expresion = (Expresion) expresiones.get(j);
			meta.insertarColumna(new DatosColumna(etiquetaExpresion(expresion)));
			if (expresion instanceof ExpresionFuncion)
				agregada = true;
		}
		ConjuntoResultado resultado = new ConjuntoResultado(meta, crisp.obtenerInstruccion());
		if (agregada) {
			Fila fila = new Fila();
			fila.add(new Mu(1));
			for (int j = 0; j < expresiones.size(); j++) {
				Expresion expresion = (Expresion) expresiones.get(j);
				if (expresion instanceof ExpresionFuncion)
					fila.add(agregado((ExpresionFuncion) expresion, aceptadas));
				else {
					Object v = null;
					if (aceptadas.size() > 0) {
						crisp.absoluta(aceptadas.get(0) + 1);
						v = valor(expresion);
					}
					fila.add(v);
				}
			}
			resultado.insertarFila(fila);
			return resultado;
		}
		for (int i = 0; i < aceptadas.size(); i++) {
			crisp.absoluta(aceptadas.get(i) + 1);
			Fila fila = new Fila();
			fila.add(new Mu(grados.get(i)));
			for (int j = 0; j < expresiones.size(); j++)
				fila.add(valor((Expresion) expresiones.get(j)));
			resultado.insertarFila(fila);
		}
		if (seleccion.getTipo() != 0 && seleccion.getTipo() != 1)
			resultado = eliminarDuplicados(resultado);
		return resultado;
	}

	/**
	 * Aggregate over the given rows of the innermost context.
	 */
	private Object agregado(ExpresionFuncion funcion, ArrayList<Integer> filas) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ArrayList<Object> valores = new ArrayList<Object>();
		Expresion argumento = null;
		boolean distinto = false;
		if (funcion instanceof ExpresionFuncionEsc) {
			ArrayList argumentos = ((ExpresionFuncionEsc) funcion).getExpresiones();
			if (argumentos != null && argumentos.size() > 0)
				argumento = (Expresion) argumentos.get(0);
			short tipo = ((ExpresionFuncionEsc) funcion).getTipoExpresion();
			distinto = (tipo != 0 && tipo != 1);
		}
		if (argumento instanceof ExpresionAtomo && ((ExpresionAtomo) argumento).getAtomo() instanceof AtomoColumna
				&& "*".equals(nombreColumna(((AtomoColumna) ((ExpresionAtomo) argumento).getAtomo()).getColumna())))
			argumento = null;
		ArrayList<String> vistos = new ArrayList<String>();
		for (int i = 0; i < filas.size(); i++) {
			this.conjuntoActual.absoluta(filas.get(i) + 1);
			Object v = (argumento == null) ? Integer.valueOf(1) : valor(argumento);
			if (v == null)
				continue;
			if (distinto) {
				String clave = cadena(v);
				if (vistos.contains(clave))
					continue;
				vistos.add(clave);
			}
			valores.add(v);
		}
		String nombre = funcion.getFuncion();
		if (nombre.equals("COUNT"))
			return Integer.valueOf(valores.size());
		if (valores.isEmpty())
			return null;
		if (nombre.equals("MAX") || nombre.equals("MIN")) {
			Object extremo = valores.get(0);
			for (int i = 1; i < valores.size(); i++) {
				int orden = compararObjetos(valores.get(i), extremo);
				if ((nombre.equals("MAX") && orden > 0) || (nombre.equals("MIN") && orden < 0))
					extremo = valores.get(i);
			}
			return extremo;
		}
		double suma = 0;
		for (int i = 0; i < valores.size(); i++)
			suma += numero(valores.get(i));
		return nombre.equals("AVG") ? Double.valueOf(suma / valores.size()) : Double.valueOf(suma);
	}

	// -------------------- PARTICIONAMIENTO --------------------

	/**
	 * Partition with a fuzzy quantifier in HAVING. The derived crisp query gives the candidate
	 * groups; the degree of each group is the quantifier over the degrees of the HAVING condition
	 * on the rows of the group (rows of FROM that satisfy WHERE), read with one extra crisp query.
	 */
	private ConjuntoResultado evaluarParticionCuantificador(ConsultaSimple particion, Consulta derivada, double lambda) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		HavingCuant having = (HavingCuant) particion.getClausulaHaving();
		CuantificadorDifuso cuantificador = cuantificador(having.getCuantificador());
		ClausulaWhere where = particion.getClausulaWhere();
		ArrayList agrupamiento = particion.getClausulaGroupBy().getRefColumna();
		ArrayList tablas = tablasDe(particion.getClausulaFrom());

		ConjuntoResultado filas = ejecutar(new ConsultaSimple((short) 0, seleccionTodo(), particion.getClausulaFrom(), null,
				(where != null && where.getCondicion() != null && where.getDifuso() == 0) ? where : null, null, null, null));
		LinkedHashMap<String, ArrayList<Double>> grupos = new LinkedHashMap<String, ArrayList<Double>>();
		apilar(filas, tablas);
		try {
			for (int i = 0; i < filas.obtenerNumeroFilas(); i++) {
				filas.absoluta(i + 1);
				double muWhere = evaluarCondicionBusqueda(condicion(where));
				if (muWhere <= TOLERANCIA)
					continue;
				StringBuffer clave = new StringBuffer();
				for (int j = 0; j < agrupamiento.size(); j++) {
					ArrayList referencia = new ArrayList();
					referencia.add(agrupamiento.get(j));
					clave.append(claveValor(valorColumna(referencia)));
				}
				ArrayList<Double> grados = grupos.get(clave.toString());
				if (grados == null) {
					grados = new ArrayList<Double>();
					grupos.put(clave.toString(), grados);
				}
				grados.add(Math.min(muWhere, evaluarCondicionBusqueda(having.getCondicion())));
			}
		} finally {
			desapilar();
		}

		ConjuntoResultado crisp = ejecutar(derivada);
		int[] indices = new int[agrupamiento.size()];
		for (int j = 0; j < agrupamiento.size(); j++) {
			String nombre = (String) ((ArrayList) agrupamiento.get(j)).get(0);
			indices[j] = crisp.encontrarColumna(nombre);
			if (indices[j] < 0)
				throw new EvaluationException("The grouping column " + nombre + " must be selected to evaluate the fuzzy quantifier.");
		}
		ArrayList<Integer> columnas = todasLasColumnas(crisp, 1);
		ConjuntoResultado resultado = new ConjuntoResultado(metaConMu(crisp.obtenerMetaDatos(), columnas), crisp.obtenerInstruccion());
		for (int i = 0; i < crisp.obtenerNumeroFilas(); i++) {
			crisp.absoluta(i + 1);
			StringBuffer clave = new StringBuffer();
			for (int j = 0; j < indices.length; j++)
				clave.append(claveValor(crisp.obtenerObjeto(indices[j])));
			ArrayList<Double> grados = grupos.get(clave.toString());
			if (grados == null)
				grados = new ArrayList<Double>();
			double mu = evaluarCuantificador(cuantificador, grados, grados.size());
			if (cumple(mu, lambda))
				resultado.insertarFila(filaConMu(mu, crisp, columnas));
		}
		return resultado;
	}

	/**
	 * Partition with a fuzzy HAVING condition over aggregates (also the rewrite of a nested
	 * aggregation). The derived query selects the user's items followed by the aggregates that
	 * the HAVING uses; each group gets the degree of the HAVING condition with those values, and
	 * only the user's items are kept.
	 */
	private ConjuntoResultado evaluarParticionAgregacion(ConsultaSimple particion, Consulta derivada, int seleccionOriginal,
			double lambda) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		CondicionBusqueda condicion = ((HavingCond) particion.getClausulaHaving()).getCondicion();
		ConjuntoResultado crisp = ejecutar(derivada);
		ArrayList seleccion = ((ConsultaSimple) derivada).getClausulaSelect().getSeleccion();
		ArrayList funciones = new ArrayList();
		for (int j = seleccionOriginal; j < seleccion.size(); j++)
			funciones.add(seleccion.get(j));
		int totalColumnas = crisp.obtenerMetaDatos().obtenerNumeroColumnas();
		ArrayList<Integer> columnas = new ArrayList<Integer>();
		for (int i = 1; i <= totalColumnas - funciones.size(); i++)
			columnas.add(i);
		ConjuntoResultado resultado = new ConjuntoResultado(metaConMu(crisp.obtenerMetaDatos(), columnas), crisp.obtenerInstruccion());
		ArrayList anteriores = this.funcionesGrupo;
		int primeraAnterior = this.primeraColumnaFuncion;
		this.funcionesGrupo = funciones;
		this.primeraColumnaFuncion = totalColumnas - funciones.size() + 1;
		apilar(crisp, tablasDe(particion.getClausulaFrom()));
		try {
			for (int i = 0; i < crisp.obtenerNumeroFilas(); i++) {
				crisp.absoluta(i + 1);
				double mu = evaluarCondicionBusqueda(condicion);
				if (cumple(mu, lambda))
					resultado.insertarFila(filaConMu(mu, crisp, columnas));
			}
		} finally {
			desapilar();
			this.funcionesGrupo = anteriores;
			this.primeraColumnaFuncion = primeraAnterior;
		}
		return resultado;
	}

	// -------------------- COMBINACIONES --------------------

	private ConjuntoResultado evaluarExtendida(ConsultaExtendida consulta) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		short operador = consulta.getEstructuraConsulta().getOperador();
		switch (operador) {
			case 1:
				return evaluarConsultaCrossJoin(consulta);
			case 2:
				return evaluarConsultaNaturalJoin(consulta);
			case 3:
				return evaluarConsultaThetaJoin(consulta);
			case 4:
				return evaluarConsultaExternJoin(consulta);
			default:
				if (operador > 5)
					return evaluarConsultaOperadorConjunto(consulta);
				throw new EvaluationException("Join or set operator not supported: " + operador);
		}
	}

	/**
	 * Joins the evaluated operands in memory. clase: 1 cross, 2 natural (equal values on the
	 * USIGN columns), 3 theta (degree of the ON condition, or the USIGN columns without ON), 4
	 * outer (match 1 LEFT, 2 RIGHT, other FULL, as for a natural join with a match; unmatched rows
	 * keep their own degree and NULLs on the other side). A pair has degree
	 * min(left, right, condition).
	 */
	private ConjuntoResultado combinar(ConsultaExtendida consulta, ConsultaExtendida derivada, int clase) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		double lambda = lambda(consulta.getCalibracion());
		EstructuraConsultaExtendida original = consulta.getEstructuraConsulta();
		ConjuntoResultado izquierda = evaluarOperando(original.getIzquierda(), derivada.getEstructuraConsulta().getIzquierda(), lambda);
		ConjuntoResultado derecha = evaluarOperando(original.getDerecha(), derivada.getEstructuraConsulta().getDerecha(), lambda);
		ArrayList tablasIzq = tablasDeSubconsulta(original.getIzquierda());
		ArrayList tablasDer = tablasDeSubconsulta(original.getDerecha());
		CondicionBusqueda on = original.getCondBusq();
		ArrayList usign = original.getLista();

		int columnasIzq = izquierda.obtenerMetaDatos().obtenerNumeroColumnas();
		int columnasDer = derecha.obtenerMetaDatos().obtenerNumeroColumnas();
		ArrayList<int[]> pares = new ArrayList<int[]>();
		ArrayList<Integer> omitidasDer = new ArrayList<Integer>();
		if (clase == 2 || (clase >= 3 && on == null && usign != null))
			for (int k = 0; usign != null && k < usign.size(); k++) {
				String nombre = nombreExpresion((Expresion) usign.get(k));
				int indiceIzq = indiceColumna(izquierda, tablasIzq, nombre, false);
				int indiceDer = indiceColumna(derecha, tablasDer, nombre, false);
				if (indiceIzq < 0 || indiceDer < 0)
					throw new EvaluationException("Join column not found: " + nombre);
				pares.add(new int[] {indiceIzq, indiceDer});
				if (clase < 4)
					omitidasDer.add(indiceDer);
			}

		MetaDatosConjuntoResultado meta = new MetaDatosConjuntoResultado();
		meta.insertarColumna(new DatosColumna(VariablesAmbiente.FUZZY_MU_LABEL));
		for (int i = 2; i <= columnasIzq; i++)
			meta.insertarColumna(izquierda.obtenerMetaDatos().obtenerDatoColumna(i));
		for (int i = 2; i <= columnasDer; i++)
			if (!omitidasDer.contains(i))
				meta.insertarColumna(derecha.obtenerMetaDatos().obtenerDatoColumna(i));
		String instruccion = "(" + izquierda.obtenerInstruccion().trim() + ")\n"
				+ ((original.getTipoMatch().length() > 0) ? original.getTipoMatch() + " " : "") + convertidor.getTipoOperador(original.getOperador()).trim() + "\n(" + derecha.obtenerInstruccion().trim() + ")"
				+ ((on != null) ? "\nON " + convertidor.traducirCondicionBusqueda(on) : "");
		ConjuntoResultado resultado = new ConjuntoResultado(meta, instruccion);

		boolean externa = clase == 4 || original.getMatch() != 0;
		boolean[] usadaDer = new boolean[derecha.obtenerNumeroFilas()];
		apilar(izquierda, tablasIzq);
		apilar(derecha, tablasDer);
		try {
			for (int i = 0; i < izquierda.obtenerNumeroFilas(); i++) {
				izquierda.absoluta(i + 1);
				double muIzq = ((Mu) izquierda.obtenerObjeto(1)).obtenerValorMu();
				boolean emparejada = false;
				for (int j = 0; j < derecha.obtenerNumeroFilas(); j++) {
					derecha.absoluta(j + 1);
					double mu = Math.min(muIzq, ((Mu) derecha.obtenerObjeto(1)).obtenerValorMu());
					for (int k = 0; k < pares.size() && mu > 0; k++)
						mu = Math.min(mu, compararValores(izquierda.obtenerObjeto(pares.get(k)[0]), "=", derecha.obtenerObjeto(pares.get(k)[1])));
					if ((clase == 3 || clase == 4) && on != null && mu > 0)
						mu = Math.min(mu, evaluarCondicionBusqueda(on));
					if (cumple(mu, lambda)) {
						emparejada = true;
						usadaDer[j] = true;
						resultado.insertarFila(filaCombinada(mu, izquierda, derecha, omitidasDer, false, false));
					}
				}
				if (externa && !emparejada && original.getMatch() != 2)
					resultado.insertarFila(filaCombinada(muIzq, izquierda, derecha, omitidasDer, false, true));
			}
			if (externa && original.getMatch() != 1)
				for (int j = 0; j < derecha.obtenerNumeroFilas(); j++)
					if (!usadaDer[j]) {
						derecha.absoluta(j + 1);
						Fila fila = filaCombinada(((Mu) derecha.obtenerObjeto(1)).obtenerValorMu(), izquierda, derecha,
								omitidasDer, true, false);
						// the USIGN columns kept on the left take the right row's values
						for (int k = 0; k < omitidasDer.size(); k++)
							fila.set(pares.get(k)[0] - 1, derecha.obtenerObjeto(pares.get(k)[1]));
						resultado.insertarFila(fila);
					}
		} finally {
			desapilar();
			desapilar();
		}
		return resultado;
	}

	private Fila filaCombinada(double mu, ConjuntoResultado izquierda, ConjuntoResultado derecha, ArrayList<Integer> omitidasDer,
			boolean sinIzquierda, boolean sinDerecha) {
		Fila fila = new Fila();
		fila.add(new Mu(mu));
		for (int i = 2; i <= izquierda.obtenerMetaDatos().obtenerNumeroColumnas(); i++)
			fila.add(sinIzquierda ? null : izquierda.obtenerObjeto(i));
		for (int i = 2; i <= derecha.obtenerMetaDatos().obtenerNumeroColumnas(); i++)
			if (!omitidasDer.contains(i))
				fila.add(sinDerecha ? null : derecha.obtenerObjeto(i));
		return fila;
	}

	/**
	 * One operand of a join or set operator: a simple block runs its derived form (from the
	 * translator's join derivation); anything else is evaluated as a subquery.
	 */
	private ConjuntoResultado evaluarOperando(Subconsulta original, Subconsulta derivada, double lambda) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (original instanceof SubconsultaSimple && derivada instanceof SubconsultaSimple) {
			SubconsultaSimple simple = (SubconsultaSimple) original;
			ConsultaSimple envoltura = new ConsultaSimple((short) 1, simple.getEstructuraConsulta(), null, null);
			if (formaConsulta(envoltura) == 1 && esSeleccionColumnas(simple.getClausulaSelect())
					&& simple.getClausulaFrom() instanceof ClausulaFromTabla) {
				ConjuntoResultado crisp = ejecutar(new ConsultaSimple((short) 0, ((SubconsultaSimple) derivada).getEstructuraConsulta(), null, null));
				return evaluarFilas(crisp, condicion(simple.getClausulaWhere()), simple.getClausulaSelect(),
						tablasDe(simple.getClausulaFrom()), lambda);
			}
		}
		return evaluarSubconsulta(original, lambda);
	}

	private ConsultaExtendida conCalibracionExplicita(ConsultaExtendida consulta) {
		DerivacionPrograma.executandoImplicacionDifusa = false;
		return new ConsultaExtendida(consulta.getDifuso(), consulta.getEstructuraConsulta(),
				new CalibracionCualitativa(lambda(consulta.getCalibracion())));
	}

	// -------------------- COMPARACIONES --------------------

	private double evaluarComparacion(CondicionComparacionExpr comparacion) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		String operador = comparacion.getComparacion();
		Expresion derecha = comparacion.getExpresionDr();
		if (comparacion.getDifuso() != 0 && operador.equals("=") && derecha instanceof ExpresionAtomo
				&& ((ExpresionAtomo) derecha).getAtomo() instanceof AtomoColumna) {
			ArrayList designador = (ArrayList) ((AtomoColumna) ((ExpresionAtomo) derecha).getAtomo()).getColumna().get(0);
			TerminoDifuso predicado = termino((String) designador.get(designador.size() - 1));
			if (predicado instanceof PredicadoDifuso)
				return evaluarPredicado(comparacion.getExpresion(), designador, (PredicadoDifuso) predicado);
		}
		if (esComparadorClasico(operador))
			return compararValores(valor(comparacion.getExpresion()), operador, valor(derecha));
		return evaluarComparador(comparadorDifuso(operador), comparacion.getExpresion(), derecha, null, null);
	}

	/**
	 * e = [modifiers] predicate: the modifiers before the predicate name apply outermost first.
	 * NOT is 1 - x and a power p is x^p over the degree, a norm modifier iterates its norm; ANT
	 * (superior - e) and a translation d (e + d) change the argument, as in the translator.
	 */
	private double evaluarPredicado(Expresion izquierda, ArrayList designador, PredicadoDifuso predicado) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		Dominio dominio = predicado.getDominio();
		Expresion argumento = izquierda;
		ArrayList<Object> modificadores = new ArrayList<Object>();
		for (int i = 0; i < designador.size() - 1; i++) {
			String nombre = (String) designador.get(i);
			if (nombre.equalsIgnoreCase("NOT")) {
				modificadores.add(nombre);
			} else if (nombre.equalsIgnoreCase("ANT")) {
				if (!(dominio instanceof DominioNumerico) || predicado instanceof PredicadoDifusoCondicion)
					throw new EvaluationException("The antonym modifier cannot be applied over a predicate with scalar domain.");
				argumento = new ExpresionBinaria((short) 0, "-", expresionNumero(((DominioNumerico) dominio).getSuperior()),
						new ExpresionParentizada((short) 1, argumento), (short) 1);
			} else {
				TerminoDifuso modificador = termino(nombre);
				if (!(modificador instanceof ModificadorDifuso))
					throw new EvaluationException("Modifier not defined: " + nombre);
				if (modificador instanceof ModificadorTraslacion) {
					if (predicado instanceof PredicadoDifusoCondicion)
						throw new EvaluationException("The translation modifier cannot be applied over a predicate defined by a condition.");
					argumento = new ExpresionBinaria((short) 0, "+", new ExpresionParentizada(argumento.getTipoExpresion(), argumento),
							expresionNumero(((ModificadorTraslacion) modificador).getTraslacion()), (short) 1);
				} else {
					modificadores.add(modificador);
				}
			}
		}
		double mu;
		if (predicado instanceof PredicadoDifusoCondicion) {
			String anterior = this.prefijoColumna;
			this.prefijoColumna = (izquierda instanceof ExpresionAtomo && ((ExpresionAtomo) izquierda).getAtomo() instanceof AtomoColumna)
					? nombreColumna(((AtomoColumna) ((ExpresionAtomo) izquierda).getAtomo()).getColumna()) : null;
			try {
				mu = evaluarCondicionBusqueda(((PredicadoDifusoCondicion) predicado).getCondicion());
			} finally {
				this.prefijoColumna = anterior;
			}
		} else {
			mu = gradoConjunto(((PredicadoDifusoConjunto) predicado).getConjunto(), argumento);
		}
		for (int i = modificadores.size() - 1; i >= 0; i--) {
			Object modificador = modificadores.get(i);
			if (modificador instanceof String) {
				mu = 1 - mu;
			} else if (modificador instanceof ModificadorPotencia) {
				double potencia = ((ModificadorPotencia) modificador).getPotencia();
				if (potencia != 0)
					mu = Math.pow(mu, potencia);
			} else if (modificador instanceof ModificadorNorma) {
				ModificadorNorma norma = (ModificadorNorma) modificador;
				double v = mu;
				for (int k = 1; k < norma.getPotencia(); k++)
					v = acotar(evaluarExpresionDifusa(norma.getNorma(), v, mu));
				mu = v;
			} else {
				throw new EvaluationException("Modifier not supported: " + ((TerminoDifuso) modificador).getId());
			}
		}
		return mu;
	}

	/**
	 * Fuzzy comparator: a set comparator takes the degree of x - y (tipo 0) or x / y in its set,
	 * dates first turned into Julian day numbers; a relation comparator takes the degree of the
	 * pair (x, y). The operands come as expressions or, when both are null, as values.
	 */
	private double evaluarComparador(ComparadorDifuso comparador, Expresion izquierda, Expresion derecha, Object x, Object y) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (izquierda != null) {
			x = valor(izquierda);
			y = valor(derecha);
		}
		if (x == null || y == null)
			return 0;
		if (comparador instanceof ComparadorDifusoConjunto) {
			ComparadorDifusoConjunto comparadorConjunto = (ComparadorDifusoConjunto) comparador;
			double a, b;
			if (comparadorConjunto.getDominio() instanceof DominioFecha) {
				a = (izquierda != null) ? fechaJuliana(izquierda, x) : fechaJuliana(null, x);
				b = (derecha != null) ? fechaJuliana(derecha, y) : fechaJuliana(null, y);
			} else {
				a = numero(x);
				b = numero(y);
			}
			double argumento;
			if (comparadorConjunto.getTipo() == 0)
				argumento = a - b;
			else {
				if (b == 0)
					return 0;
				argumento = a / b;
			}
			return gradoConjunto(comparadorConjunto.getConjunto(), expresionNumero(argumento));
		}
		RelacionDifusa relacion = ((ComparadorDifusoRelacion) comparador).getRelacion();
		double mu = 0;
		for (int i = 0; i < relacion.cardinalidad(); i++) {
			ParOrdenado par = relacion.obtenerPar(i);
			boolean coincide;
			if (par instanceof ParOrdenadoEscalar)
				coincide = cadena(x).equals(((ParOrdenadoEscalar) par).getElementoX()) && cadena(y).equals(((ParOrdenadoEscalar) par).getElementoY());
			else
				coincide = numero(x) == ((ParOrdenadoNumerico) par).getElementoX() && numero(y) == ((ParOrdenadoNumerico) par).getElementoY();
			if (coincide)
				mu = Math.max(mu, par.getMembresia());
		}
		return mu;
	}

	/**
	 * Degree of x op y for values: a classical operator gives 1 or 0 (0 with a NULL), any other
	 * operator is a catalogue comparator.
	 */
	private double compararValores(Object x, String operador, Object y) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (!esComparadorClasico(operador))
			return evaluarComparador(comparadorDifuso(operador), null, null, x, y);
		if (x == null || y == null)
			return 0;
		int orden = compararObjetos(x, y);
		boolean cierto;
		if (operador.equals("="))
			cierto = orden == 0;
		else if (operador.equals(">"))
			cierto = orden > 0;
		else if (operador.equals("<"))
			cierto = orden < 0;
		else if (operador.equals(">="))
			cierto = orden >= 0;
		else if (operador.equals("<="))
			cierto = orden <= 0;
		else
			cierto = orden != 0;
		return cierto ? 1 : 0;
	}

	/**
	 * e op (SELECT s ...): the subquery's single value (an aggregate over its rows, or the value
	 * of its first row) compared with e.
	 */
	private double evaluarComparacionSubconsulta(CondicionComparacionSub comparacion) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		Object x = valor(comparacion.getExpresion());
		SubconsultaSimple sub = (SubconsultaSimple) comparacion.getConsulta();
		ConjuntoResultado filas = filasSubconsulta(sub);
		Expresion seleccion = (Expresion) sub.getClausulaSelect().getSeleccion().get(0);
		CondicionBusqueda where = condicion(sub.getClausulaWhere());
		ArrayList<Integer> aceptadas = new ArrayList<Integer>();
		Object y = null;
		apilar(filas, tablasDe(sub.getClausulaFrom()));
		try {
			for (int i = 0; i < filas.obtenerNumeroFilas(); i++) {
				filas.absoluta(i + 1);
				if (evaluarCondicionBusqueda(where) > TOLERANCIA)
					aceptadas.add(i);
			}
			if (seleccion instanceof ExpresionFuncion)
				y = agregado((ExpresionFuncion) seleccion, aceptadas);
			else if (aceptadas.size() > 0) {
				filas.absoluta(aceptadas.get(0) + 1);
				y = valor(seleccion);
			}
		} finally {
			desapilar();
		}
		return compararValores(x, comparacion.getComparacion(), y);
	}

	/**
	 * e op Q (SELECT s ... WHERE w): ANY/SOME max of min(w, e op s), ALL 1 - max of
	 * min(w, 1 - (e op s)); a fuzzy quantifier over min(w, e op s) of the rows with w > 0.
	 */
	private double evaluarComparacionGrupoSub(ComparacionGrupoSub comparacion) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		SubconsultaSimple sub = (SubconsultaSimple) comparacion.getSubconsulta();
		String nombre = comparacion.getCuantificador();
		Object x = valor(comparacion.getExpresion());
		Expresion seleccion = (Expresion) sub.getClausulaSelect().getSeleccion().get(0);
		CondicionBusqueda where = condicion(sub.getClausulaWhere());
		if (nombre.equalsIgnoreCase("ALL"))
			return 1 - maximo(gradosSubconsulta(sub, where, x, comparacion.getComparacion(), seleccion, true));
		ArrayList<Double> grados = gradosSubconsulta(sub, where, x, comparacion.getComparacion(), seleccion, false);
		if (nombre.equalsIgnoreCase("ANY") || nombre.equalsIgnoreCase("SOME"))
			return maximo(grados);
		return evaluarCuantificador(cuantificador(nombre), grados, grados.size());
	}

	/**
	 * Degrees of the rows of a subquery for the current outer row: min(condition, x op s) (or
	 * min(condition, 1 - (x op s)) when negada) for the rows whose condition is positive; without
	 * an operator, the condition alone.
	 */
	private ArrayList<Double> gradosSubconsulta(SubconsultaSimple sub, CondicionBusqueda condicion, Object x, String operador,
			Expresion seleccion, boolean negada) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ConjuntoResultado filas = filasSubconsulta(sub);
		ArrayList<Double> grados = new ArrayList<Double>();
		apilar(filas, tablasDe(sub.getClausulaFrom()));
		try {
			for (int i = 0; i < filas.obtenerNumeroFilas(); i++) {
				filas.absoluta(i + 1);
				double mu = evaluarCondicionBusqueda(condicion);
				if (mu <= TOLERANCIA)
					continue;
				if (operador != null) {
					double comparacion = compararValores(x, operador, valor(seleccion));
					mu = Math.min(mu, negada ? 1 - comparacion : comparacion);
				}
				grados.add(mu);
			}
		} finally {
			desapilar();
		}
		return grados;
	}

	/**
	 * All rows of the subquery's FROM (read once per statement); its condition is evaluated in
	 * memory for each outer row, since it may refer to the outer columns.
	 */
	private ConjuntoResultado filasSubconsulta(SubconsultaSimple sub) throws EvaluationException, SQLException {
		ConjuntoResultado filas = this.filasSubconsultas.get(sub);
		if (filas == null) {
			filas = ejecutar(new ConsultaSimple((short) 0, seleccionTodo(), sub.getClausulaFrom(), null, null, null, null, null));
			this.filasSubconsultas.put(sub, filas);
		}
		return filas;
	}

	// -------------------- MEDIAS Y CUANTIFICADORES --------------------

	/**
	 * AM sum / n, GM product^(1/n), HM n / sum(1 / mu) (0 when a degree is 0), WM weighted mean,
	 * OWA weights over the degrees in decreasing order, GLM (weighted mean of mu^p)^(1/p) with p
	 * the mean's integer (weighted geometric mean for p = 0). Weights are normalized by their
	 * sum; missing weights are equal.
	 */
	private double evaluarMedia(CondicionMedia media) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		ArrayList lista = media.getListaCondicionBusqueda();
		int n = lista.size();
		if (n == 0)
			return 0;
		double[] grados = new double[n];
		for (int i = 0; i < n; i++)
			grados[i] = evaluarCondicionBusqueda((CondicionBusqueda) lista.get(i));
		String funcion = media.getFuncion().trim().toUpperCase();
		ArrayList pesos = null;
		if (media instanceof CondicionMediaPonderada)
			pesos = ((CondicionMediaPonderada) media).getListaPesos();
		else if (media instanceof CondicionMediaGen)
			pesos = ((CondicionMediaGen) media).getListaPesos();
		double[] w = new double[n];
		double sumaPesos = 0;
		for (int i = 0; i < n; i++) {
			w[i] = (pesos != null && i < pesos.size()) ? peso(pesos.get(i)) : 1;
			sumaPesos += w[i];
		}
		if (sumaPesos == 0)
			throw new EvaluationException("The weights of the mean add up to 0.");
		if (media instanceof CondicionMediaGen) {
			int p = ((CondicionMediaGen) media).getEntero();
			double s = 0;
			if (p == 0) {
				for (int i = 0; i < n; i++) {
					if (grados[i] == 0)
						return 0;
					s += w[i] / sumaPesos * Math.log(grados[i]);
				}
				return Math.exp(s);
			}
			for (int i = 0; i < n; i++) {
				if (grados[i] == 0 && p < 0)
					return 0;
				s += w[i] / sumaPesos * Math.pow(grados[i], p);
			}
			return acotar(Math.pow(s, 1.0 / p));
		}
		if (funcion.equals("AM") || funcion.equals("WM")) {
			double s = 0;
			for (int i = 0; i < n; i++)
				s += w[i] * grados[i];
			return s / sumaPesos;
		}
		if (funcion.equals("GM")) {
			double s = 0;
			for (int i = 0; i < n; i++) {
				if (grados[i] == 0)
					return 0;
				s += w[i] / sumaPesos * Math.log(grados[i]);
			}
			return Math.exp(s);
		}
		if (funcion.equals("HM")) {
			double s = 0;
			for (int i = 0; i < n; i++) {
				if (grados[i] == 0)
					return 0;
				s += w[i] / grados[i];
			}
			return sumaPesos / s;
		}
		if (funcion.equals("OWA")) {
			double[] ordenados = grados.clone();
			java.util.Arrays.sort(ordenados);
			double s = 0;
			for (int i = 0; i < n; i++)
				s += w[i] * ordenados[n - 1 - i];
			return s / sumaPesos;
		}
		throw new EvaluationException("Mean not supported: " + media.getFuncion());
	}

	private double peso(Object peso) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (peso instanceof Expresion)
			return numero(valor((Expresion) peso));
		if (peso instanceof LiteralNum)
			return ((LiteralNum) peso).getNum();
		return numero(peso);
	}

	private double evaluarCuantificador(CuantificadorDifuso cuantificador, ArrayList<Double> grados, int n) throws EvaluationException, SQLException {
		if (cuantificador.getTipo() == 0)
			return evaluarCuantificadorDifusoAbsoluto(cuantificador, grados);
		return evaluarCuantificadorDifusoRelativo(cuantificador, grados, n);
	}

	private double gradoCuantificador(ConjuntoDifusoTrapecio trapecio, short tipo, ArrayList valores, int n, boolean relativo) throws EvaluationException, SQLException {
		int m = valores.size();
		double[] mu = new double[m];
		for (int i = 0; i < m; i++)
			mu[i] = numero(valores.get(i));
		java.util.Arrays.sort(mu);
		double creciente = 0;
		double decreciente = 0;
		// mu[m - k] is the k-th largest degree; 1 - mu[k - 1] the k-th largest complement.
		for (int k = 0; k <= m; k++) {
			if (tipo != DECRECIENTE) {
				double proporcion = relativo ? ((n == 0) ? 0 : (double) k / n) : k;
				double grado = (k == 0) ? 1 : mu[m - k];
				creciente = Math.max(creciente, Math.min(evaluarTrapecioCreciente(trapecio, expresionNumero(proporcion)), grado));
			}
			if (tipo != CRECIENTE) {
				double proporcion = relativo ? ((n == 0) ? 0 : (double) (m - k) / n) : (m - k);
				double grado = (k == 0) ? 1 : 1 - mu[k - 1];
				decreciente = Math.max(decreciente, Math.min(evaluarTrapecioDecreciente(trapecio, expresionNumero(proporcion)), grado));
			}
		}
		if (tipo == CRECIENTE)
			return creciente;
		if (tipo == DECRECIENTE)
			return decreciente;
		return Math.min(creciente, decreciente);
	}

	private double gradoCreciente(ConjuntoDifusoTrapecio conjunto, double x) {
		double a = conjunto.getCoordA();
		double b = conjunto.getCoordB();
		if (esInfinito(a) || esInfinito(b) || x >= b)
			return 1;
		if (x <= a)
			return 0;
		return (x - a) / (b - a);
	}

	private double gradoDecreciente(ConjuntoDifusoTrapecio conjunto, double x) {
		double c = conjunto.getCoordC();
		double d = conjunto.getCoordD();
		if (esInfinito(c) || esInfinito(d) || x <= c)
			return 1;
		if (x >= d)
			return 0;
		return (d - x) / (d - c);
	}

	private boolean esInfinito(double coordenada) {
		double infinito = VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE;
		return coordenada == infinito || coordenada == -infinito;
	}

	/**
	 * Degree of the value of argumento in a fuzzy set of any kind.
	 */
	private double gradoConjunto(ConjuntoDifuso conjunto, Expresion argumento) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException {
		if (conjunto instanceof ConjuntoDifusoTrapecio)
			return evaluarConjuntoTrapecio((ConjuntoDifusoTrapecio) conjunto, argumento);
		if (conjunto instanceof ConjuntoDifusoExpresion) {
			Double x = numeroONulo(valor(argumento));
			return (x == null) ? 0 : acotar(evaluarExpresionX(((ConjuntoDifusoExpresion) conjunto).getExpresion(), x));
		}
		if (conjunto instanceof ConjuntoDifusoExtensionEscalar) {
			String x = evaluarExpresionCadena(argumento);
			double mu = 0;
			ArrayList elementos = ((ConjuntoDifusoExtensionEscalar) conjunto).getElementos();
			for (int i = 0; x != null && i < elementos.size(); i++) {
				ElemExtEscalar elemento = (ElemExtEscalar) elementos.get(i);
				if (x.equals(elemento.getEscalar()))
					mu = Math.max(mu, elemento.getMembresia());
			}
			return mu;
		}
		if (conjunto instanceof ConjuntoDifusoExtensionNum) {
			Double x = numeroONulo(valor(argumento));
			double mu = 0;
			ArrayList elementos = ((ConjuntoDifusoExtensionNum) conjunto).getElementos();
			for (int i = 0; x != null && i < elementos.size(); i++) {
				ElemExtNum elemento = (ElemExtNum) elementos.get(i);
				if (elemento.getNum() == x.doubleValue())
					mu = Math.max(mu, elemento.getMembresia());
			}
			return mu;
		}
		throw new EvaluationException("Fuzzy set not supported: " + conjunto.getClass().getSimpleName());
	}

	// -------------------- VALORES --------------------

	/**
	 * Value of a scalar expression in the current rows: Double for numbers, String, a date or
	 * time object, or null.
	 */
	private Object valor(Expresion expresion) throws EvaluationException, SQLException {
		if (expresion == null)
			return null;
		if (expresion instanceof ExpresionParentizada)
			return valor(((ExpresionParentizada) expresion).getExpresion());
		if (expresion instanceof ExpresionAtomo)
			return valorAtomo(((ExpresionAtomo) expresion).getAtomo());
		if (expresion instanceof ExpresionNumero)
			return Double.valueOf(((ExpresionNumero) expresion).getNumero());
		if (expresion instanceof ExpresionBinaria) {
			ExpresionBinaria binaria = (ExpresionBinaria) expresion;
			Object izquierda = valor(binaria.getIzquierda());
			Object derecha = valor(binaria.getDerecha());
			if (izquierda == null || derecha == null)
				return null;
			if (binaria.getOperador().equals("||"))
				return cadena(izquierda) + cadena(derecha);
			return Double.valueOf(aritmetica(binaria.getOperador(), numero(izquierda), numero(derecha)));
		}
		if (expresion instanceof ExpresionUnaria) {
			Object v = valor(((ExpresionUnaria) expresion).getExpresion());
			return (v == null) ? null : Double.valueOf(unaria(((ExpresionUnaria) expresion).getOperador(), numero(v)));
		}
		if (expresion instanceof ExpresionFuncion)
			return Double.valueOf(evaluarRefFuncion(expresion));
		throw new EvaluationException("Expression not supported by the evaluator: " + expresion.getClass().getSimpleName());
	}

	private Object valorAtomo(Atomo atomo) throws EvaluationException {
		if (atomo == null || atomo instanceof AtomoNull)
			return null;
		if (atomo instanceof AtomoLiteral)
			return valorLiteral((AtomoLiteral) atomo);
		return valorColumna(((AtomoColumna) atomo).getColumna());
	}

	private Object valorLiteral(AtomoLiteral literal) {
		if (literal.getAtomo() instanceof LiteralNum)
			return Double.valueOf(((LiteralNum) literal.getAtomo()).getNum());
		String texto = ((LiteralEscalar) literal.getAtomo()).getValor();
		if (texto == null)
			return null;
		if (texto.length() >= 2 && texto.startsWith("'") && texto.endsWith("'"))
			return texto.substring(1, texto.length() - 1).replace("''", "'");
		try {
			return Double.valueOf(texto.trim());
		} catch (NumberFormatException e) {
			return texto;
		}
	}

	/**
	 * Value of a column in the innermost row that has it: a qualified name is first looked for
	 * by its table or alias, then by its bare name. Inside a predicate defined by a condition the
	 * bare names get the prefix of the predicate's left operand.
	 */
	private Object valorColumna(ArrayList referencia) throws EvaluationException {
		String nombre = nombreColumna(referencia);
		if (this.prefijoColumna != null && nombre.indexOf('.') < 0 && !nombre.equals(this.prefijoColumna))
			nombre = this.prefijoColumna + "." + nombre;
		for (int pasada = 0; pasada < 2; pasada++)
			for (int i = this.contextos.size() - 1; i >= 0; i--) {
				Contexto contexto = this.contextos.get(i);
				int indice = indiceColumna(contexto.conjunto, contexto.tablas, nombre, pasada == 0);
				if (indice > 0)
					return normalizar(contexto.conjunto.obtenerObjeto(indice));
			}
		throw new EvaluationException("Column not found: " + nombre);
	}

	/**
	 * 1-based index of a column in conjunto, or -1. calificada: match "q.c" by label and table
	 * (q being the table's name or its alias in tablas); otherwise by the bare label.
	 */
	private int indiceColumna(ConjuntoResultado conjunto, ArrayList tablas, String nombre, boolean calificada) {
		String[] partes = nombre.split("\\.", 2);
		if (!calificada)
			return conjunto.encontrarColumna(nombre);
		if (partes.length < 2)
			return -1;
		MetaDatosConjuntoResultado meta = conjunto.obtenerMetaDatos();
		// A table joined with itself gives every copy's columns the same table name: the alias
		// picks the copy by the number of tables of that name before it in FROM.
		int anteriores = 0, vistas = 0;
		for (int j = 0; tablas != null && j < tablas.size(); j++)
			if (partes[0].equalsIgnoreCase(((RefTabla) tablas.get(j)).getAlias()))
				for (int k = 0; k < j; k++)
					if (((RefTabla) tablas.get(k)).getNombre().equalsIgnoreCase(((RefTabla) tablas.get(j)).getNombre()))
						anteriores++;
		for (int i = 1; i <= meta.obtenerNumeroColumnas(); i++) {
			if (meta.obtenerEtiquetaColumna(i) == null || meta.obtenerEtiquetaColumna(i).compareToIgnoreCase(partes[1]) != 0)
				continue;
			String tabla = meta.obtenerNombreTabla(i);
			if (tabla == null)
				continue;
			if (tabla.equalsIgnoreCase(partes[0]))
				return i;
			for (int j = 0; tablas != null && j < tablas.size(); j++) {
				RefTabla referencia = (RefTabla) tablas.get(j);
				String alias = referencia.getAlias();
				if (alias != null && alias.equalsIgnoreCase(partes[0]) && referencia.getNombre().equalsIgnoreCase(tabla)) {
					if (vistas++ == anteriores)
						return i;
					break;
				}
				if (referencia.getNombre().equalsIgnoreCase(partes[0]) && alias != null && alias.equalsIgnoreCase(tabla))
					return i;
			}
		}
		return -1;
	}

	private Object normalizar(Object v) {
		if (v instanceof Number)
			return Double.valueOf(((Number) v).doubleValue());
		if (v instanceof Boolean)
			return Double.valueOf(((Boolean) v).booleanValue() ? 1 : 0);
		return v;
	}

	private Atomo atomoDeValor(Object v) {
		if (v == null)
			return new AtomoNull();
		if (v instanceof Number)
			return new AtomoLiteral(new LiteralNum(((Number) v).doubleValue()));
		return new AtomoLiteral(new LiteralEscalar("'" + cadena(v).replace("'", "''") + "'"));
	}

	private double aritmetica(String operador, double x, double y) throws EvaluationException {
		if (operador.equals("+"))
			return x + y;
		if (operador.equals("-"))
			return x - y;
		if (operador.equals("*"))
			return x * y;
		if (operador.equals("/"))
			return x / y;
		if (operador.equals("^") || operador.equals("**"))
			return Math.pow(x, y);
		if (operador.equalsIgnoreCase("MAX"))
			return Math.max(x, y);
		if (operador.equalsIgnoreCase("MIN"))
			return Math.min(x, y);
		throw new EvaluationException("Operator not supported by the evaluator: " + operador);
	}

	private double unaria(String operador, double x) throws EvaluationException {
		if (operador == null || operador.equals("+"))
			return x;
		if (operador.equals("-"))
			return -x;
		if (operador.equalsIgnoreCase("NOT"))
			return 1 - x;
		throw new EvaluationException("Operator not supported by the evaluator: " + operador);
	}

	private double numero(Object v) throws EvaluationException {
		if (v instanceof Number)
			return ((Number) v).doubleValue();
		if (v instanceof Boolean)
			return ((Boolean) v).booleanValue() ? 1 : 0;
		if (v instanceof String) {
			try {
				return Double.parseDouble(((String) v).trim());
			} catch (NumberFormatException e) {
				// falls to the error below
			}
		}
		throw new EvaluationException("A number was expected: " + v);
	}

	private Double numeroONulo(Object v) throws EvaluationException {
		return (v == null) ? null : Double.valueOf(numero(v));
	}

	private String cadena(Object v) {
		if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
				return String.valueOf((long) d);
			return String.valueOf(d);
		}
		if (v instanceof BigDecimal)
			return ((BigDecimal) v).stripTrailingZeros().toPlainString();
		return String.valueOf(v);
	}

	/**
	 * Order of two values: numerically when both are numbers (or numeric text against a number),
	 * dates by time, anything else as text ignoring case and trailing blanks, like the DBMS's
	 * default collation.
	 */
	private int compararObjetos(Object x, Object y) {
		if (x instanceof java.util.Date && y instanceof java.util.Date)
			return ((java.util.Date) x).compareTo((java.util.Date) y);
		if (x instanceof Number || y instanceof Number) {
			try {
				return Double.compare(numero(normalizar(x)), numero(normalizar(y)));
			} catch (EvaluationException e) {
				// not both numeric: compared as text
			}
		}
		return recortar(cadena(x)).compareToIgnoreCase(recortar(cadena(y)));
	}

	private String recortar(String s) {
		int fin = s.length();
		while (fin > 0 && s.charAt(fin - 1) == ' ')
			fin--;
		return s.substring(0, fin);
	}

	/**
	 * Julian day number of a date operand: a quoted literal 'DD-MM-YYYY' through the DBMS's
	 * TO_DATE, a date value or 'YYYY-MM-DD ...' text as timestamp text; a number is kept.
	 */
	private double fechaJuliana(Expresion expresion, Object v) throws EvaluationException, SQLException {
		if (v instanceof Number)
			return ((Number) v).doubleValue();
		String texto;
		short tipo;
		if (expresion instanceof ExpresionAtomo && ((ExpresionAtomo) expresion).getAtomo() instanceof AtomoLiteral
				&& ((AtomoLiteral) ((ExpresionAtomo) expresion).getAtomo()).getAtomo() instanceof LiteralEscalar) {
			texto = "TO_DATE(" + ((LiteralEscalar) ((AtomoLiteral) ((ExpresionAtomo) expresion).getAtomo()).getAtomo()).getValor() + ",'DD-MM-YYYY')";
			tipo = 1;
		} else if (v instanceof java.util.Date) {
			texto = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((java.util.Date) v);
			tipo = 0;
		} else {
			String s = cadena(v).trim();
			if (s.matches("\\d{4}-\\d{2}-\\d{2}")) {
				texto = s + " 00:00:00";
				tipo = 0;
			} else if (s.matches("\\d{4}-\\d{2}-\\d{2}[ T].*")) {
				texto = s.replace('T', ' ');
				tipo = 0;
			} else {
				texto = "TO_DATE('" + s.replace("'", "''") + "','DD-MM-YYYY')";
				tipo = 1;
			}
		}
		String clave = tipo + texto;
		Double juliana = this.fechas.get(clave);
		if (juliana == null) {
			juliana = Double.valueOf(manejador.ejecutarFechaJuliana(texto, tipo));
			this.fechas.put(clave, juliana);
		}
		return juliana.doubleValue();
	}

	private Pattern expresionLike(String patron, String escape) {
		StringBuffer regex = new StringBuffer();
		char caracterEscape = (escape != null && escape.length() > 0) ? escape.charAt(0) : 0;
		for (int i = 0; i < patron.length(); i++) {
			char c = patron.charAt(i);
			if (caracterEscape != 0 && c == caracterEscape && i + 1 < patron.length()) {
				regex.append(Pattern.quote(String.valueOf(patron.charAt(++i))));
			} else if (c == '%') {
				regex.append(".*");
			} else if (c == '_') {
				regex.append(".");
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	}

	// -------------------- RESULTADOS --------------------

	/**
	 * Orders by degree (descending) when fuzzy.mu.order is set or a quantitative calibration
	 * asks for the first k rows, keeps those k, then applies the query's ORDER BY (in memory,
	 * stable, so equal keys keep the degree order).
	 */
	private ConjuntoResultado terminarResultado(ConjuntoResultado resultado, int k, ClausulaOrderBy orden) throws EvaluationException {
		if (VariablesAmbiente.FUZZY_MU_ORDER_VALUES || k > 0)
			resultado.ordenarPorMu();
		if (k > 0)
			resultado.extraerNPrimerasFilas(k);
		if (orden != null && orden.getListaOrden() != null && orden.getListaOrden().size() > 0)
			ordenarPorColumnas(resultado, orden.getListaOrden());
		resultado.antesDelPrimero();
		return resultado;
	}

	/**
	 * ORDER BY in memory: each item is a column of the result (or its position, counting the
	 * degree column out); orden 2 is DESC, as the query printer writes it.
	 */
	private void ordenarPorColumnas(ConjuntoResultado resultado, ArrayList listaOrden) throws EvaluationException {
		final int[] indices = new int[listaOrden.size()];
		final boolean[] descendente = new boolean[listaOrden.size()];
		for (int i = 0; i < listaOrden.size(); i++) {
			OrdenEspecificacion especificacion = (OrdenEspecificacion) listaOrden.get(i);
			Expresion expresion = especificacion.getAtomo();
			int indice = -1;
			if (expresion instanceof ExpresionAtomo && ((ExpresionAtomo) expresion).getAtomo() instanceof AtomoLiteral) {
				Object posicion = valorLiteral((AtomoLiteral) ((ExpresionAtomo) expresion).getAtomo());
				if (posicion instanceof Double)
					indice = ((Double) posicion).intValue() + 1;
			} else {
				String nombre = nombreExpresion(expresion);
				indice = indiceColumna(resultado, null, nombre, true);
				if (indice < 0)
					indice = resultado.encontrarColumna(nombre);
			}
			if (indice < 2 || indice > resultado.obtenerMetaDatos().obtenerNumeroColumnas())
				throw new EvaluationException("ORDER BY column not found in the result: " + convertidor.traducirExpresionEscalar(expresion));
			indices[i] = indice - 1;
			descendente[i] = especificacion.getOrden() == 2;
		}
		Collections.sort(resultado.obtenerListaResultado(), new Comparator<Fila>() {
			public int compare(Fila a, Fila b) {
				for (int i = 0; i < indices.length; i++) {
					Object x = a.get(indices[i]);
					Object y = b.get(indices[i]);
					int orden;
					if (x == null || y == null)
						orden = (x == null) ? ((y == null) ? 0 : 1) : -1;
					else
						orden = compararObjetos(normalizar(x), normalizar(y));
					if (orden != 0)
						return descendente[i] ? -orden : orden;
				}
				return 0;
			}
		});
	}

	/**
	 * Metadata of a result with the degree column first and the given columns of meta after it.
	 */
	private MetaDatosConjuntoResultado metaConMu(MetaDatosConjuntoResultado meta, ArrayList<Integer> columnas) {
		MetaDatosConjuntoResultado nueva = new MetaDatosConjuntoResultado();
		nueva.insertarColumna(new DatosColumna(VariablesAmbiente.FUZZY_MU_LABEL));
		for (int i = 0; i < columnas.size(); i++)
			nueva.insertarColumna(meta.obtenerDatoColumna(columnas.get(i)));
		return nueva;
	}

	private Fila filaConMu(double mu, ConjuntoResultado conjunto, ArrayList<Integer> columnas) {
		Fila fila = new Fila();
		fila.add(new Mu(mu));
		for (int i = 0; i < columnas.size(); i++)
			fila.add(conjunto.obtenerObjeto(columnas.get(i)));
		return fila;
	}

	private ArrayList<Integer> todasLasColumnas(ConjuntoResultado conjunto, int desde) {
		ArrayList<Integer> columnas = new ArrayList<Integer>();
		for (int i = desde; i <= conjunto.obtenerMetaDatos().obtenerNumeroColumnas(); i++)
			columnas.add(i);
		return columnas;
	}

	/**
	 * Columns of conjunto named by the select list (all from desde on for * or t.*).
	 */
	private ArrayList<Integer> columnasProyectadas(ConjuntoResultado conjunto, ClausulaSelect seleccion, ArrayList tablas, int desde) throws EvaluationException {
		ArrayList<String> nombres = new ArrayList<String>();
		boolean todas = false;
		ArrayList lista = seleccion.getSeleccion();
		for (int i = 0; i < lista.size(); i++) {
			Object item = lista.get(i);
			if (!(item instanceof ExpresionAtomo) || !(((ExpresionAtomo) item).getAtomo() instanceof AtomoColumna))
				continue;
			ArrayList designadores = ((AtomoColumna) ((ExpresionAtomo) item).getAtomo()).getColumna();
			for (int j = 0; j < designadores.size(); j++) {
				String nombre = (String) ((ArrayList) designadores.get(j)).get(0);
				if (nombre.equals("*") || nombre.endsWith(".*"))
					todas = true;
				else
					nombres.add(nombre);
			}
		}
		if (todas || nombres.isEmpty())
			return todasLasColumnas(conjunto, desde);
		ArrayList<Integer> columnas = new ArrayList<Integer>();
		for (int i = 0; i < nombres.size(); i++) {
			String nombre = nombres.get(i).trim();
			int indice = indiceColumna(conjunto, tablas, nombre, true);
			if (indice < 0)
				indice = indiceColumna(conjunto, tablas, nombre, false);
			if (indice < 0)
				throw new EvaluationException("Column not found: " + nombre);
			columnas.add(indice);
		}
		return columnas;
	}

	/**
	 * DISTINCT: equal rows merged, keeping the larger degree.
	 */
	private ConjuntoResultado eliminarDuplicados(ConjuntoResultado conjunto) {
		LinkedHashMap<String, Fila> unicas = maximosPorClave(conjunto.obtenerListaResultado());
		ConjuntoResultado resultado = new ConjuntoResultado(conjunto.obtenerMetaDatos(), conjunto.obtenerInstruccion());
		for (Fila fila : unicas.values())
			resultado.insertarFila(fila);
		return resultado;
	}

	private LinkedHashMap<String, Fila> maximosPorClave(ArrayList<Fila> filas) {
		LinkedHashMap<String, Fila> unicas = new LinkedHashMap<String, Fila>();
		for (Fila fila : filas) {
			String clave = claveFila(fila);
			Fila anterior = unicas.get(clave);
			if (anterior == null || muDe(anterior) < muDe(fila))
				unicas.put(clave, fila);
		}
		return unicas;
	}

	private void agregarConUmbral(ConjuntoResultado resultado, Fila fila, double mu, double lambda) {
		if (!cumple(mu, lambda))
			return;
		Fila nueva = new Fila();
		nueva.add(new Mu(mu));
		for (int i = 1; i < fila.size(); i++)
			nueva.add(fila.get(i));
		resultado.insertarFila(nueva);
	}

	private String claveFila(Fila fila) {
		StringBuffer clave = new StringBuffer();
		for (int i = 1; i < fila.size(); i++)
			clave.append(claveValor(fila.get(i)));
		return clave.toString();
	}

	private String claveValor(Object v) {
		if (v == null)
			return "\u0000N\u0001";
		if (v instanceof Number)
			return new BigDecimal(v.toString()).stripTrailingZeros().toPlainString() + "\u0001";
		return v.toString() + "\u0001";
	}

	private double muDe(Fila fila) {
		return ((Mu) fila.get(0)).obtenerValorMu();
	}

	// -------------------- AUXILIARES --------------------

	private void iniciarEstado() {
		this.contextos.clear();
		this.conjuntoActual = null;
		this.prefijoColumna = null;
		this.funcionesGrupo = null;
		this.terminos.clear();
		this.fechas.clear();
		this.filasSubconsultas.clear();
	}

	private void apilar(ConjuntoResultado conjunto, ArrayList tablas) {
		this.contextos.add(new Contexto(conjunto, tablas));
		this.conjuntoActual = conjunto;
	}

	private void desapilar() {
		this.contextos.remove(this.contextos.size() - 1);
		this.conjuntoActual = this.contextos.isEmpty() ? null : this.contextos.get(this.contextos.size() - 1).conjunto;
	}

	/**
	 * The threshold: lambda > 0 keeps degrees >= lambda, lambda = 0 keeps positive degrees.
	 */
	private boolean cumple(double mu, double lambda) {
		if (lambda > 0)
			return mu >= lambda - TOLERANCIA;
		return mu > TOLERANCIA;
	}

	private double acotar(double v) {
		if (Double.isNaN(v) || v < 0)
			return 0;
		return (v > 1) ? 1 : v;
	}

	private double maximo(ArrayList<Double> grados) {
		double mu = 0;
		for (int i = 0; i < grados.size(); i++)
			mu = Math.max(mu, grados.get(i));
		return mu;
	}

	/**
	 * Threshold of a calibration: the qualitative value, the qualitative part of a total
	 * calibration, or 0 (no calibration, or only a number of rows).
	 */
	private double lambda(Calibracion calibracion) {
		if (calibracion instanceof CalibracionCualitativa)
			return ((CalibracionCualitativa) calibracion).getCalibracion();
		if (calibracion instanceof CalibracionTotal)
			return ((CalibracionTotal) calibracion).getCualit();
		return 0;
	}

	/**
	 * Number of rows asked by a quantitative or total calibration, 0 for none.
	 */
	private int cantidad(Calibracion calibracion) {
		if (calibracion instanceof CalibracionCuantitativa)
			return ((CalibracionCuantitativa) calibracion).getCalibracion();
		if (calibracion instanceof CalibracionTotal)
			return ((CalibracionTotal) calibracion).getCuant();
		return 0;
	}

	private short tipoDerivacion(double lambda) {
		return (lambda == 0) ? (short) 3 : (short) 1;
	}

	private TerminoDifuso termino(String nombre) throws FuzzyCatalogueException, ParseException {
		if (this.terminos.containsKey(nombre))
			return this.terminos.get(nombre);
		TerminoDifuso termino = catalogo.obtenerTerminoDifuso(nombre);
		this.terminos.put(nombre, termino);
		return termino;
	}

	private CuantificadorDifuso cuantificador(String nombre) throws EvaluationException, FuzzyCatalogueException, ParseException {
		TerminoDifuso termino = termino(nombre);
		if (!(termino instanceof CuantificadorDifuso))
			throw new EvaluationException("Quantifier not defined: " + nombre);
		return (CuantificadorDifuso) termino;
	}

	private ComparadorDifuso comparadorDifuso(String nombre) throws EvaluationException, FuzzyCatalogueException, ParseException {
		TerminoDifuso termino = termino(nombre);
		if (!(termino instanceof ComparadorDifuso))
			throw new EvaluationException("Comparator not defined: " + nombre);
		return (ComparadorDifuso) termino;
	}

	private boolean esComparadorClasico(String operador) {
		for (int i = 0; i < COMPARADORES_CLASICOS.length; i++)
			if (COMPARADORES_CLASICOS[i].equals(operador))
				return true;
		return false;
	}

	private ConjuntoResultado ejecutar(Consulta consulta) throws EvaluationException, SQLException {
		ConjuntoResultado resultado = manejador.ejecutarConsulta(consulta);
		if (resultado == null)
			throw new EvaluationException("The crisp query could not be executed: " + descripcion(consulta));
		return resultado;
	}

	private ConjuntoResultado ejecutarIDB(RelacionIDB relacion) throws EvaluationException, SQLException {
		ConjuntoResultado resultado = manejador.ejecutarIDB(relacion);
		if (resultado == null)
			throw new EvaluationException("The crisp IDB query could not be executed: " + convertidor.traducirIDBOracle(relacion));
		return resultado;
	}

	private String descripcion(Consulta consulta) {
		try {
			if (consulta instanceof ConsultaSimple) {
				ConsultaSimple simple = (ConsultaSimple) consulta;
				return convertidor.traducirClausulaSelect(simple.getClausulaSelect()) + " " + convertidor.traducirClausulaFrom(simple.getClausulaFrom())
						+ " " + convertidor.traducirClausulaWhere(simple.getClausulaWhere()) + " "
						+ convertidor.traducirClausulaGroupBy(simple.getClausulaGroupBy()) + " " + convertidor.traducirClausulaHaving(simple.getClausulaHaving());
			}
			return convertidor.TraducirConsulta(consulta);
		} catch (RuntimeException e) {
			return consulta.getClass().getSimpleName();
		}
	}

	private CondicionBusqueda condicion(ClausulaWhere where) {
		return (where == null) ? null : where.getCondicion();
	}

	private CondicionBusqueda sinParentesis(CondicionBusqueda condicion) {
		while (condicion instanceof CondicionParentizada)
			condicion = ((CondicionParentizada) condicion).getCondicion();
		return condicion;
	}

	private boolean esSeleccionColumnas(ClausulaSelect seleccion) {
		ArrayList lista = seleccion.getSeleccion();
		return lista != null && lista.size() > 0 && lista.get(0) instanceof ExpresionAtomo
				&& ((ExpresionAtomo) lista.get(0)).getAtomo() instanceof AtomoColumna;
	}

	private ClausulaSelect seleccionTodo() {
		ArrayList designador = new ArrayList();
		designador.add("*");
		ArrayList columnas = new ArrayList();
		columnas.add(designador);
		ArrayList seleccion = new ArrayList();
		seleccion.add(new ExpresionAtomo(new AtomoColumna(columnas)));
		return new ClausulaSelect((short) 0, seleccion);
	}

	/**
	 * Select items one by one; several columns held in one item count as separate items.
	 */
	private ArrayList expresionesSeleccion(ClausulaSelect seleccion) {
		ArrayList expresiones = new ArrayList();
		ArrayList lista = seleccion.getSeleccion();
		for (int i = 0; i < lista.size(); i++) {
			Object item = lista.get(i);
			if (item instanceof ExpresionAtomo && ((ExpresionAtomo) item).getAtomo() instanceof AtomoColumna
					&& ((AtomoColumna) ((ExpresionAtomo) item).getAtomo()).getColumna().size() > 1) {
				ArrayList designadores = ((AtomoColumna) ((ExpresionAtomo) item).getAtomo()).getColumna();
				for (int j = 0; j < designadores.size(); j++) {
					ArrayList una = new ArrayList();
					una.add(designadores.get(j));
					expresiones.add(new ExpresionAtomo(new AtomoColumna(una)));
				}
			} else
				expresiones.add(item);
		}
		return expresiones;
	}

	private String textoSeleccion(ClausulaSelect seleccion) {
		try {
			return convertidor.traducirListaExpresionEscalar(seleccion.getSeleccion());
		} catch (RuntimeException e) {
			return "*";
		}
	}

	private String etiquetaExpresion(Expresion expresion) {
		if (expresion instanceof ExpresionAtomo && ((ExpresionAtomo) expresion).getAtomo() instanceof AtomoLiteral) {
			Object v = valorLiteral((AtomoLiteral) ((ExpresionAtomo) expresion).getAtomo());
			return (v == null) ? "NULL" : cadena(v);
		}
		return convertidor.traducirExpresionEscalar(expresion);
	}

	private String normalizarEtiqueta(String etiqueta) {
		return (etiqueta == null) ? "" : etiqueta.replace(" ", "").toUpperCase();
	}

	private String nombreColumna(ArrayList referencia) {
		return (String) ((ArrayList) referencia.get(0)).get(0);
	}

	private String nombreExpresion(Expresion expresion) throws EvaluationException {
		if (expresion instanceof ExpresionAtomo && ((ExpresionAtomo) expresion).getAtomo() instanceof AtomoColumna)
			return nombreColumna(((AtomoColumna) ((ExpresionAtomo) expresion).getAtomo()).getColumna());
		throw new EvaluationException("A column was expected: " + convertidor.traducirExpresionEscalar(expresion));
	}

	private ExpresionAtomo expresionNumero(double numero) {
		return new ExpresionAtomo(new AtomoLiteral(new LiteralNum(numero)));
	}

	private ArrayList tablasDe(ClausulaFrom from) {
		if (from instanceof ClausulaFromTabla)
			return ((ClausulaFromTabla) from).getTablas();
		if (from instanceof ClausulaFromConsulta)
			return tablasDeSubconsulta(((ClausulaFromConsulta) from).getConsulta());
		return new ArrayList();
	}

	private ArrayList tablasDeSubconsulta(Subconsulta sub) {
		if (sub instanceof SubconsultaSimple)
			return tablasDe(((SubconsultaSimple) sub).getClausulaFrom());
		ArrayList tablas = new ArrayList();
		if (sub instanceof SubconsultaExtendida) {
			tablas.addAll(tablasDeSubconsulta(((SubconsultaExtendida) sub).getEstructuraConsulta().getIzquierda()));
			tablas.addAll(tablasDeSubconsulta(((SubconsultaExtendida) sub).getEstructuraConsulta().getDerecha()));
		}
		return tablas;
	}
}
