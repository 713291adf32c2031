/*
 * Declares the evaluator of fuzzy queries and conditions. Query-level methods take a Consulta,
 * ConsultaExtendida, Subconsulta, Vista or RelacionIDB and return a ConjuntoResultado, with
 * separate entry points for cross, natural, theta and extern joins and for set operators;
 * condition, fuzzy set, quantifier and expression methods return a double. iniciarEvaluador hands
 * over the manejador, traductor and catalogue an implementation works with, and destruirEvaluador
 * is its counterpart. Most methods declare SQLException, ParseException and
 * FuzzyCatalogueException besides EvaluationException, so implementations can pass those errors up
 * unchanged.
 */
package Evaluador;

import Analizador.ParseException;

import Despachador.ConjuntoResultado;

import TelvaVik.InterfazManejador;

import DralaDex.FuzzyCatalogueException;
import DralaDex.InterfazCatalogoDifuso;

import CyviLia.CuantificadorDifuso;
import CyviLia.Vista;

import TorleRen.Consulta;
import TorleRen.ConsultaExtendida;
import TorleRen.ConsultaSimple;
import TorleRen.RelacionIDB;
import TorleRen.Subconsulta;

import GaldaZa.Atomo;
import GaldaZa.CondicionBusqueda;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Expresion;

import Traductor.InterfazTraductor;

import java.sql.SQLException;
import java.util.ArrayList;

public abstract interface InterfazEvaluador 
{
	

	public void destruirEvaluador();

	
	public void iniciarEvaluador(InterfazManejador manejador, InterfazTraductor traductor, InterfazCatalogoDifuso catalogo);
	
	public ConjuntoResultado evaluarConsulta(Consulta consulta) throws SQLException, EvaluationException, ParseException, FuzzyCatalogueException;
	
	/**
	 * Takes no argument, so the subquery it works from has to come from state held outside the
	 * call; evaluarUnique is the same.
	 */
	public ConjuntoResultado evaluarConsultaFromSubconsulta() throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;
	
	/**
	 * Unlike evaluarConsulta, receives a double alfa alongside the subquery.
	 */
	public ConjuntoResultado evaluarSubconsulta(Subconsulta consulta, double alfa) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;
	
	public ConjuntoResultado evaluarUnique() throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;
	
	public ConjuntoResultado evaluarConsultaCrossJoin(ConsultaExtendida consulta) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;
	
	public ConjuntoResultado evaluarConsultaNaturalJoin(ConsultaExtendida consulta) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;
	
	
	public ConjuntoResultado evaluarConsultaThetaJoin(ConsultaExtendida consulta) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;
	
	
	public ConjuntoResultado evaluarConsultaExternJoin(ConsultaExtendida consulta) throws SQLException, EvaluationException, ParseException, FuzzyCatalogueException;
	
	public ConjuntoResultado evaluarConsultaOperadorConjunto(ConsultaExtendida consulta) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;
	
	public double evaluarConjuntoTrapecio(ConjuntoDifusoTrapecio conjunto, Expresion expresion) throws EvaluationException, SQLException;
	
	/**
	 * The relative quantifier form differs from the absolute one only by an extra int n; both take
	 * an untyped ArrayList of values.
	 */
	public double evaluarCuantificadorDifusoAbsoluto(CuantificadorDifuso cuantificador,ArrayList valores)throws EvaluationException, SQLException;
	
	public double evaluarCuantificadorDifusoRelativo(CuantificadorDifuso cuantificador,ArrayList valores, int n) throws EvaluationException, SQLException;
	
	public double evaluarTrapecioCreciente(ConjuntoDifusoTrapecio conjunto, Expresion expresion) throws EvaluationException, SQLException;
	
	public double evaluarTrapecioDecreciente(ConjuntoDifusoTrapecio conjunto, Expresion expresion) throws EvaluationException, SQLException;
			
	public double evaluarExpresionDifusa(Expresion expresion,double x, double y) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;

	/**
	 * Unlike most methods here, declares only EvaluationException, so an implementation cannot
	 * pass up a checked SQLException from it.
	 */
	public Atomo evaluarRefColumna(ArrayList referencia, ConjuntoResultado conjunto) throws EvaluationException;

	
	public double evaluarRefFuncion(Expresion expresion) throws EvaluationException, SQLException;
	
	
	public String evaluarAtomoCadena(Atomo atomo, ConjuntoResultado conjunto) throws EvaluationException;
	
	public String evaluarExpresionCadena(Expresion expresion) throws EvaluationException;
	
	/**
	 * Declares no checked exception at all, unlike evaluarExpresionDifusa, which takes two doubles
	 * and declares four.
	 */
	public double evaluarExpresionX(Expresion expresion, double x);
	
	/**
	 * Classify a trapezoid by a short code, in relative and absolute variants; the code values are
	 * set by implementations.
	 */
	public short obtenerTipoTrapezoideRelativo(ConjuntoDifusoTrapecio trapecio);
	public short obtenerTipoTrapezoideAbsoluto(ConjuntoDifusoTrapecio trapecio);
	

		/**
		 * evaluarCondicionBusqueda and evaluarCondicion share parameter and exception lists, so
		 * only the name selects between them.
		 */
		public double evaluarCondicionBusqueda(CondicionBusqueda condicion) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;
		

	public double evaluarCondicion(CondicionBusqueda condicion) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;

	public ConjuntoResultado evaluarConsultaPrecisa(Consulta sentenciaDifusa) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;

	public ConjuntoResultado evaluarVista(Vista vista, ConsultaSimple sentenciaSQL) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;

		public ConjuntoResultado evaluarIDB(RelacionIDB relacion) throws EvaluationException, SQLException, ParseException, FuzzyCatalogueException;

		

		

		

		

}
