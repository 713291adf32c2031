/*
 * Renders parsed syntax trees as SQL and PL/SQL text: expressions, search conditions, queries and
 * subqueries, DML statements, table elements, declarations, executable sections, subprograms and
 * recursive WITH queries. Each method dispatches with instanceof on a node's concrete type and
 * recurses. Text flows upward from literals and column names through scalar expressions,
 * conditions and clauses into whole statements and blocks. The class holds no fields; the only
 * outside state read is a language setting in VariablesAmbiente. Three private eliminarTabla
 * overloads strip table prefixes from column names and, for some node types, alter the tree they
 * are given, while traducirFecha returns rewritten expression nodes.
 */
package Traductor;

import CyviLia.Atributo;
import CyviLia.DefColumna;
import CyviLia.ElementoTabla;
import CyviLia.Literal;
import CyviLia.LiteralEscalar;
import CyviLia.LiteralNum;
import CyviLia.OpcionCheck;
import CyviLia.OpcionColumna;
import CyviLia.OpcionReferences;
import CyviLia.OpcionValorDefecto;
import CyviLia.RestriccionCheck;
import CyviLia.RestriccionForeign;
import CyviLia.RestriccionPrimary;
import CyviLia.RestriccionUnique;
import CyviLia.Tabla;
import CyviLia.TipoDato;

import TorleRen.CaseCondicion;
import TorleRen.ClausulaFrom;
import TorleRen.ClausulaFromConsulta;
import TorleRen.ClausulaFromTabla;
import TorleRen.ClausulaGroupBy;
import TorleRen.ClausulaHaving;
import TorleRen.ClausulaInto;
import TorleRen.ClausulaOrderBy;
import TorleRen.ClausulaSelect;
import TorleRen.ClausulaWhere;
import TorleRen.Consulta;
import TorleRen.ConsultaExtendida;
import TorleRen.ConsultaSimple;
import TorleRen.Delete;
import TorleRen.EstructuraConsulta;
import TorleRen.EstructuraConsultaExtendida;
import TorleRen.HavingCond;
import TorleRen.Insert;
import TorleRen.InsertConsulta;
import TorleRen.InsertValor;
import TorleRen.OrdenEspecificacion;
import TorleRen.RefTabla;
import TorleRen.ReglaIDB;
import TorleRen.RelacionIDB;
import TorleRen.SentenciaDML;
import TorleRen.Subconsulta;
import TorleRen.SubconsultaExtendida;
import TorleRen.SubconsultaSimple;
import TorleRen.Update;

import GaldaZa.Atomo;
import GaldaZa.AtomoColumna;
import GaldaZa.AtomoLiteral;
import GaldaZa.ComparacionGrupo;
import GaldaZa.ComparacionGrupoExpr;
import GaldaZa.ComparacionGrupoSub;
import GaldaZa.ComparacionSimple;
import GaldaZa.CondicionBetween;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionComparacionSub;
import GaldaZa.CondicionExists;
import GaldaZa.CondicionIn;
import GaldaZa.CondicionInExpr;
import GaldaZa.CondicionInSub;
import GaldaZa.CondicionLike;
import GaldaZa.CondicionMedia;
import GaldaZa.CondicionNull;
import GaldaZa.CondicionParentizada;
import GaldaZa.CondicionUnaria;
import GaldaZa.CondicionUnique;
import GaldaZa.ElementoXY;
import GaldaZa.Expresion;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionFuncion;
import GaldaZa.ExpresionFuncionEsc;
import GaldaZa.ExpresionNumero;
import GaldaZa.ExpresionParentizada;
import GaldaZa.ExpresionUnaria;

import ZalteFen.Argumento;
import ZalteFen.Asignacion;
import ZalteFen.BloqueBasico;
import ZalteFen.BloqueExcepcion;
import ZalteFen.CloseCursor;
import ZalteFen.Commit;
import ZalteFen.DeclararCursor;
import ZalteFen.DeclararExcepcion;
import ZalteFen.DeclararTipo;
import ZalteFen.DeclararVariable;
import ZalteFen.Else;
import ZalteFen.ElseIf;
import ZalteFen.EncabezadoFuncion;
import ZalteFen.EncabezadoPaquete;
import ZalteFen.EncabezadoProcedimiento;
import ZalteFen.EncabezadoTipoDeclarativo;
import ZalteFen.Exit;
import ZalteFen.Fetch;
import ZalteFen.For;
import ZalteFen.ForExpresion;
import ZalteFen.ForNum;
import ZalteFen.Funcion;
import ZalteFen.Instruccion;
import ZalteFen.InstruccionConsulta;
import ZalteFen.InstruccionDML;
import ZalteFen.InstruccionIf;
import ZalteFen.Loop;
import ZalteFen.NullInstr;
import ZalteFen.OpenCursor;
import ZalteFen.Raise;
import ZalteFen.Repeat;
import ZalteFen.Return;
import ZalteFen.RollBack;
import ZalteFen.Savepoint;
import ZalteFen.SeccionEjecutable;
import ZalteFen.Subprograma;
import ZalteFen.SubrutinaLlamada;
import ZalteFen.TipoDeclarativo;
import ZalteFen.ValorVariable;
import ZalteFen.While;

import conf.VariablesAmbiente;

import java.util.ArrayList;

/**
 * Holds no instance state, so one instance can serve any number of calls in any order. Most list
 * helpers below read element 0 before looping, so they expect non-empty lists.
 */
public class ConvertirExpresion {
	
	/**
	 * Builds the text of an expression whose leaves are placeholder elements, writing X or Y for
	 * each. Parentheses and binary and unary operators are copied with single spaces, and a number
	 * gets one leading space of its own. So left X, operator + and a right number printing as 2
	 * give "X +  2", with two spaces before the 2.
	 */
	public String expresionXYCadena(Expresion expresion) {
		if (expresion instanceof ExpresionParentizada) {
			StringBuffer xy = new StringBuffer();
			xy.append("(");
			xy.append(expresionXYCadena(((ExpresionParentizada) expresion)
					.getExpresion()));
			xy.append(")");
			return xy.toString();
		} else if (expresion instanceof ExpresionBinaria) {
			StringBuffer xy = new StringBuffer();
			xy.append(expresionXYCadena(((ExpresionBinaria) expresion)
					.getIzquierda()));
			xy.append(" ");
			xy.append(((ExpresionBinaria) expresion).getOperador());
			xy.append(" ");
			xy.append(expresionXYCadena(((ExpresionBinaria) expresion)
					.getDerecha()));
			return xy.toString();
		} else if (expresion instanceof ExpresionUnaria) {
			StringBuffer xy = new StringBuffer();
			xy.append(((ExpresionUnaria) expresion).getOperador());
			xy.append(" ");
			xy.append(expresionXYCadena(((ExpresionUnaria) expresion)
					.getExpresion()));
			return xy.toString();
		} else if (expresion instanceof ExpresionNumero) {
			StringBuffer xy = new StringBuffer(" ");
			xy.append(((ExpresionNumero) expresion).getNumero());
			return xy.toString();
		} else {
			// Any node not matched above is cast to ElementoXY, so another node type throws
			// ClassCastException; getXy 0 selects X and every other value selects Y.
			if (((ElementoXY) expresion).getXy() == 0) {
				return "X";
			} else {
				return "Y";
			}
		}
	}

	/**
	 * Works like expresionXYCadena except in two cases. A binary operator equal to MAX or MIN, in
	 * any letter case, becomes a two-argument call, and every unary node is written as NOT.
	 * Numbers and leaves are handed to expresionXYCadena. Example: operator max over leaves with
	 * xy 0 and xy 1 gives "max(X, Y)", keeping the operator's own spelling.
	 */
	public String expresionDifusaCadena(Expresion expresion) {
		if (expresion instanceof ExpresionParentizada) {
			StringBuffer difusa = new StringBuffer();
			difusa.append("(");
			difusa.append(expresionDifusaCadena(((ExpresionParentizada) expresion)
					.getExpresion()));
			difusa.append(")");
			return difusa.toString();
		} else if (expresion instanceof ExpresionBinaria) {
			if (((ExpresionBinaria) expresion).getOperador().equalsIgnoreCase("MAX")
					|| ((ExpresionBinaria) expresion).getOperador().equalsIgnoreCase("MIN")) {
				StringBuffer difusa = new StringBuffer();
				difusa.append(((ExpresionBinaria) expresion).getOperador());
				difusa.append("(");
				difusa.append(expresionDifusaCadena(((ExpresionBinaria) expresion)
						.getIzquierda()));
				difusa.append(", ");
				difusa.append(expresionDifusaCadena(((ExpresionBinaria) expresion)
						.getDerecha()));
				difusa.append(")");
				return difusa.toString();
				
			} else {
			StringBuffer difusa = new StringBuffer();
			difusa.append(expresionDifusaCadena(((ExpresionBinaria) expresion)
					.getIzquierda()));
			difusa.append(" ");
			difusa.append(((ExpresionBinaria) expresion).getOperador());
			difusa.append(" ");
			difusa.append(expresionDifusaCadena(((ExpresionBinaria) expresion)
					.getDerecha()));
			return difusa.toString();
			}
		} else if (expresion instanceof ExpresionUnaria) {
			StringBuffer difusa = new StringBuffer();
			difusa.append("NOT ");
			difusa.append(expresionDifusaCadena(((ExpresionUnaria) expresion)
					.getExpresion()));
			return difusa.toString();
		} else {
			return expresionXYCadena(expresion);
		}
	}

	/**
	 * Same layout as expresionXYCadena, but every node that is not parenthesized, binary, unary or
	 * a number is written as X without any cast. Y therefore never appears, and unknown node types
	 * do not throw.
	 */
	public String expresionXCadena(Expresion expresion) {
		if (expresion instanceof ExpresionParentizada) {
			StringBuffer x = new StringBuffer();
			x.append("(");
			x.append(expresionXCadena(((ExpresionParentizada) expresion)
					.getExpresion()));
			x.append(")");
			return x.toString();
		} else if (expresion instanceof ExpresionBinaria) {
			StringBuffer x = new StringBuffer();
			x.append(expresionXCadena(((ExpresionBinaria) expresion)
					.getIzquierda()));
			x.append(" ");
			x.append(((ExpresionBinaria) expresion).getOperador());
			x.append(" ");
			x.append(expresionXCadena(((ExpresionBinaria) expresion)
					.getDerecha()));
			return x.toString();
		} else if (expresion instanceof ExpresionUnaria) {
			StringBuffer x = new StringBuffer();
			x.append(((ExpresionUnaria) expresion).getOperador());
			x.append(" ");
			x.append(expresionXCadena(((ExpresionUnaria) expresion)
					.getExpresion()));
			return x.toString();
		} else if (expresion instanceof ExpresionNumero) {
			StringBuffer x = new StringBuffer();
			x.append(" ");
			x.append(((ExpresionNumero) expresion).getNumero());
			return x.toString();
		} else {
			return "X";
		}
	}


	/**
	 * Literal atoms go to traducirLiteral and column atoms to traducirRefColumna. Any other atom
	 * yields the SQL keyword NULL, and so does a null atom, because instanceof is false for null.
	 */
	public String traducirAtomo(Atomo atom) {
		if (atom instanceof AtomoLiteral) {
			return traducirLiteral(((AtomoLiteral) atom).getAtomo());
		} else if (atom instanceof AtomoColumna) {
			return traducirRefColumna(((AtomoColumna) atom).getColumna());
		}
		return "NULL";
	}

	/**
	 * A scalar literal's stored text is returned unchanged, so any quoting must already be part of
	 * it. Every other literal is cast to LiteralNum and its number turned into text by string
	 * concatenation.
	 */
	public String traducirLiteral(Literal literal) {
		if (literal instanceof LiteralEscalar) {
			return ((LiteralEscalar) literal).getValor();
		} else {
			return "" + ((LiteralNum) literal).getNum();
		}
	}

	/**
	 * getTipoExpresion 0 writes plain arguments, 1 adds ALL and any other value adds DISTINCT. An
	 * ExpresionFuncion that is not an ExpresionFuncionEsc is written with a star, as name(*).
	 * Example: function SUM, type 2 and one column argument sal give "SUM(DISTINCT sal)"; a null
	 * argument list gives "SUM(DISTINCT )".
	 */
	public String traducirRefFuncion(ExpresionFuncion funcion) {
		StringBuffer refF = new StringBuffer();
		if (funcion instanceof ExpresionFuncionEsc) {
			if (((ExpresionFuncionEsc) funcion).getTipoExpresion() == 0) {
				refF.append(funcion.getFuncion());
				refF.append("(");
				refF.append(traducirListaExpresionEscalar(((ExpresionFuncionEsc) funcion)
						.getExpresiones()));
				refF.append(")");
			} else if (((ExpresionFuncionEsc) funcion).getTipoExpresion() == 1) {
				refF.append(funcion.getFuncion());
				refF.append("(ALL ");
				refF.append(traducirListaExpresionEscalar(((ExpresionFuncionEsc) funcion)
						.getExpresiones()));
				refF.append(")");
			} else {
				refF.append(funcion.getFuncion());
				refF.append("(DISTINCT ");
				refF.append(traducirListaExpresionEscalar(((ExpresionFuncionEsc) funcion)
						.getExpresiones()));
				refF.append(")");
			}
		}
		else{
			refF.append(funcion.getFuncion());
			refF.append("(*)");
		}
		return refF.toString();
	}

	/**
	 * Joins scalar expressions with ", ". A null list gives an empty string. A non-null list must
	 * hold at least one element, since get(0) is read before the loop and an empty list throws
	 * IndexOutOfBoundsException.
	 */
	public String traducirListaExpresionEscalar(ArrayList<Expresion> expresiones) {
		if (expresiones==null)
			return "";
		StringBuffer expresion = null;
			expresion = new StringBuffer();
			expresion.append(traducirExpresionEscalar(expresiones.get(0)));
			if(expresiones.size()>1){
			for (int i = 1; i < expresiones.size(); i++) {
				expresion.append(", ");
				expresion.append(traducirExpresionEscalar(expresiones.get(i)));
			}
		}
		return expresion.toString();
	}

	/**
	 * Scalar renderer shared by the clause, condition and statement methods. Null gives an empty
	 * string, so an optional part such as a missing RETURN value prints as nothing. Parentheses
	 * and operators are kept with single spaces, and a unary operator is followed by a space, so
	 * operator - over column a gives "- a". Atoms go to traducirAtomo.
	 */
	public String traducirExpresionEscalar(Expresion expresion) {

		if (expresion == null)
			return "";
		if (expresion instanceof ExpresionParentizada) {
			StringBuffer escalar = new StringBuffer();
			escalar.append("(");
			escalar.append(traducirExpresionEscalar(((ExpresionParentizada) expresion)
					.getExpresion()));
			escalar.append(")");
			return escalar.toString();
		} else if (expresion instanceof ExpresionBinaria) {
			StringBuffer escalar = new StringBuffer();
			escalar.append(traducirExpresionEscalar(((ExpresionBinaria) expresion)
					.getIzquierda()));
			escalar.append(" ");
			escalar.append(((ExpresionBinaria) expresion).getOperador());
			escalar.append(" ");
			escalar.append(traducirExpresionEscalar(((ExpresionBinaria) expresion)
					.getDerecha()));
			return escalar.toString();
		} else if (expresion instanceof ExpresionUnaria) {
			StringBuffer escalar = new StringBuffer();
			escalar.append(((ExpresionUnaria) expresion).getOperador());
			escalar.append(" ");
			escalar.append(traducirExpresionEscalar(((ExpresionUnaria) expresion)
					.getExpresion()));
			return escalar.toString();
		} else if (expresion instanceof ExpresionAtomo) {
			return traducirAtomo(((ExpresionAtomo) expresion).getAtomo());
		} else {
			// Any node not matched above must be an ExpresionFuncion, or the cast throws
			// ClassCastException.
			return traducirRefFuncion((ExpresionFuncion) expresion);
		}
	}

	/**
	 * A column reference list is a list of designator lists. Each designator is joined by
	 * traducirDesignante and the results are joined again, both with ", ", so [[a], [b, c]] gives
	 * "a, b, c". Null gives an empty string; an empty outer list throws at get(0).
	 */
	public String traducirRefColumna(ArrayList listaColumna) {
		if (listaColumna==null)
			return "";
		StringBuffer columnas = new StringBuffer();
		columnas.append(traducirDesignante((ArrayList) listaColumna.get(0)));
		if (listaColumna.size()>1){
			for (int cont = 1; cont < listaColumna.size(); cont++) {
				columnas.append(", ");
				columnas.append(traducirDesignante((ArrayList) listaColumna.get(cont)));
			}
		}
		return columnas.toString();
	}

	/**
	 * Elements are cast to String, so the designator list must hold only strings. Null gives an
	 * empty string, and an empty list throws at get(0).
	 */
	public String traducirDesignante(ArrayList designante) {
		if (designante==null)
			return "";
		StringBuffer columnas = null;
			columnas = new StringBuffer();
			columnas.append((String) designante.get(0));
			if(designante.size()>1){
			for (int cont = 1; cont < designante.size(); cont++) {
				columnas.append(", ");
				columnas.append((String) designante.get(cont));
			}
		}
		return columnas.toString();
	}

	/**
	 * Joins plain column names with ", ". Returning an empty string for null lets traducirInsert
	 * leave out the column parentheses; an empty list still throws at get(0).
	 */
	public String traducirListaColumna(ArrayList listaColumna) {
		if (listaColumna==null)
			return "";
		StringBuffer columnas = null;
		int n=listaColumna.size();
		columnas = new StringBuffer();
		columnas.append((String) listaColumna.get(0));
		if(n>1){
		for (int cont = 1; cont < n; cont++) {
			columnas.append(", ");
			columnas.append((String) listaColumna.get(cont));
		}
		}
		return columnas.toString();
	}

	/**
	 * Each element is itself a column reference list rendered by traducirRefColumna, so the
	 * element type is a list of lists of strings.
	 */
	public String traducirListaRefColumna(ArrayList listaColumna) {
		if (listaColumna==null)
			return "";
		StringBuffer columnas = null;
		int n=listaColumna.size();
			columnas = new StringBuffer();
			columnas.append(traducirRefColumna((ArrayList) listaColumna.get(0)));
			if(n>1){
			for (int i = 1; i < n; i++) {
				columnas.append(", ");
				columnas.append(traducirRefColumna((ArrayList) listaColumna.get(i)));
			}	
		}
		return columnas.toString();
	}

	/**
	 * Writes name = value, the SET form used by UPDATE. traducirSeccionEjecutable writes its own
	 * := form for PL assignments and does not call this.
	 */
	public String traducirAsignacion(Asignacion asignacion) {
		StringBuffer asig = new StringBuffer();
		asig.append(asignacion.getNombreVar());
		asig.append(" = ");
		asig.append(traducirExpresionEscalar(asignacion.getValor()));
		return asig.toString();
	}

	/**
	 * Joins assignments with ", " for an UPDATE SET list. Every element must be an Asignacion, and
	 * an empty list throws at get(0).
	 */
	public String traducirListaAsignacion(ArrayList listaAsignacion) {
		if (listaAsignacion==null)
			return "";
		StringBuffer asignacion = null;
		int n=listaAsignacion.size();
		asignacion = new StringBuffer();
		asignacion.append(traducirAsignacion((Asignacion) listaAsignacion.get(0)));
		if(n>1){
			for (int i = 1; i < n; i++) {
				asignacion.append(", ");
				asignacion.append(traducirAsignacion((Asignacion) listaAsignacion.get(i)));
			}	
		}
		return asignacion.toString();
	}

	/**
	 * Writes " UNIQUE (cols)" with a leading space; a null column list gives " UNIQUE ()".
	 */
	public String traducirRestriccionUnique(RestriccionUnique restriccion) {
		StringBuffer unique = new StringBuffer();
		unique.append(" UNIQUE (");
		unique.append(traducirListaColumna(restriccion.getColumnas()));
		unique.append(")");
		return unique.toString();
	}

	/**
	 * getTipoDelete 0 adds nothing, 1 adds ON DELETE CASCADE and any other value adds ON DELETE
	 * SET NULL, appended right after the closing parenthesis. Example with type 0: columns [a],
	 * table t and references [b] give "FOREIGN KEY (a) REFERENCES t(b)".
	 */
	public String traducirRestriccionForeignKeyColumnas(RestriccionForeign restriccion) {
		StringBuffer ref = new StringBuffer();
		ref.append("FOREIGN KEY (");
		ref.append(traducirListaColumna(restriccion.getColumnas()));
		ref.append(") REFERENCES ");
		ref.append(restriccion.getTabla());
		ref.append("(");
		ref.append(traducirListaColumna(restriccion.getReferencias()));
		ref.append(")");
		if (restriccion.getTipoDelete() == 0) {
			ref.append("");
		} else if (restriccion.getTipoDelete() == 1) {
			ref.append("ON DELETE CASCADE");
		} else {
			ref.append("ON DELETE SET NULL");
		}
		return ref.toString();
	}

	/**
	 * getTipo 0 writes SELECT, 1 SELECT ALL and any other value SELECT DISTINCT. The select list
	 * comes from traducirListaExpresionEscalar, so a null list leaves only the keyword and a
	 * trailing space.
	 */
	public String traducirClausulaSelect(ClausulaSelect clausula) {
		StringBuffer select = new StringBuffer();
		if (clausula.getTipo() == 0) {
			select.append("SELECT ");
		} else if (clausula.getTipo() == 1) {
			select.append("SELECT ALL ");
		} else {
			select.append("SELECT DISTINCT ");
		}
		select.append(traducirListaExpresionEscalar(clausula.getSeleccion()));
		return select.toString();
	}

	/**
	 * A table list is written as name and alias pairs joined with ", ", so tables emp e and dep d
	 * give "FROM emp e, dep d". The table list must not be empty, as element 0 is read first. Any
	 * other clause is cast to ClausulaFromConsulta, and its subquery is appended already
	 * parenthesized by traducirSubconsulta.
	 */
	public String traducirClausulaFrom(ClausulaFrom clausula) {
		StringBuffer from = new StringBuffer();
		from.append("FROM ");
		if (clausula instanceof ClausulaFromTabla) {
			StringBuffer refTabla = null;
			ArrayList tablas = ((ClausulaFromTabla) clausula).getTablas();
			refTabla = new StringBuffer();
			refTabla.append(traducirRefTabla((RefTabla) tablas.get(0)));
			int n=tablas.size();
			if(n>1){
				for (int i = 1; i < n; i++) {
					refTabla.append(", ");
					refTabla.append(traducirRefTabla((RefTabla) tablas.get(i)));
				}
			}
			return from.append(refTabla).toString();
		} else {
			return from.append(
					traducirSubconsulta(((ClausulaFromConsulta) clausula)
							.getConsulta())).toString();
		}
	}

	/**
	 * Name and alias are joined by one space through string concatenation, which writes a null
	 * alias as the text null.
	 */
	public String traducirRefTabla(RefTabla reftabla) {
		return reftabla.getNombre() + " " + reftabla.getAlias();
	}

	/**
	 * Null gives an empty string, so a statement such as DELETE prints no WHERE; otherwise the
	 * keyword is followed by the rendered condition.
	 */
	public String traducirClausulaWhere(ClausulaWhere clausula) {
		StringBuffer where = new StringBuffer();
		if (clausula==null)
			return "";
			where.append("WHERE ");
			where.append(traducirCondicionBusqueda(clausula.getCondicion()));
		return where.toString();
	}

	/**
	 * Renders a search condition by its concrete type, recursing for parenthesized, binary and NOT
	 * nodes. Null gives an empty string, and so does any type not matched by the branches.
	 * Operators and comparison symbols are copied as stored with single spaces, so AND over a = 1
	 * and b > 2 gives "a = 1 AND b > 2".
	 */
	public String traducirCondicionBusqueda(CondicionBusqueda condicion) {
		if (condicion == null)
			return "";
		StringBuffer con = new StringBuffer();
			if (condicion instanceof CondicionParentizada) {
				con.append("(");
				con.append(traducirCondicionBusqueda(((CondicionParentizada) condicion)
						.getCondicion()));
				con.append(")");
			} else if (condicion instanceof CondicionBinaria) {
				con.append(traducirCondicionBusqueda(((CondicionBinaria) condicion)
						.getCondicionIzq()));
				con.append(" ");
				con.append(((CondicionBinaria) condicion).getOperador());
				con.append(" ");
				con.append(traducirCondicionBusqueda(((CondicionBinaria) condicion)
						.getCondicionDer()));
			} else if (condicion instanceof CondicionUnaria) {
				// NOT gets a space on both sides, so NOT over a parenthesized condition gives "
				// NOT (a = 1)".
				con.append(" NOT ");
				con.append(traducirCondicionBusqueda(((CondicionUnaria) condicion)
						.getCondicion()));
			} else if (condicion instanceof ComparacionSimple) {
				if (condicion instanceof CondicionComparacionExpr) {
					con
							.append(traducirExpresionEscalar(((CondicionComparacionExpr) condicion)
									.getExpresion()));
					con.append(" ");
					con.append(((CondicionComparacionExpr) condicion).getComparacion());
					con.append(" ");
					con
							.append(traducirExpresionEscalar(((CondicionComparacionExpr) condicion)
									.getExpresionDr()));
				} else {
					// The comparison symbol is followed directly by "(", and traducirSubconsulta
					// adds its own parentheses. So a = over SELECT x FROM t gives "a =((SELECT x
					// FROM t))".
					con
							.append(traducirExpresionEscalar(((CondicionComparacionSub) condicion)
									.getExpresion()));
					con.append(" ");
					con.append(((CondicionComparacionSub) condicion).getComparacion());
					con.append("(");
					con.append(traducirSubconsulta(((CondicionComparacionSub) condicion)
							.getConsulta()));
					con.append(")");
				}
			} else if (condicion instanceof ComparacionGrupo) {
				// Quantified comparisons write the expression, comparison, quantifier and then a
				// parenthesized list or subquery. With a subquery the parentheses double as in the
				// simple case, e.g. "a > ANY((SELECT x FROM t))". A ComparacionGrupo of neither
				// subtype writes nothing.
				if (condicion instanceof ComparacionGrupoExpr) {
					con.append(traducirExpresionEscalar(((ComparacionGrupoExpr) condicion)
							.getExpresion()));
					con.append(" ");
					con.append(((ComparacionGrupoExpr) condicion).getComparacion());
					con.append(" ");
					con.append(((ComparacionGrupoExpr) condicion).getCuantificador());
					con.append("(");
					con
							.append(traducirListaExpresionEscalar(((ComparacionGrupoExpr) condicion)
									.getListaExpresion()));
					con.append(")");
				} else if(condicion instanceof ComparacionGrupoSub){	
					con.append(traducirExpresionEscalar(((ComparacionGrupoSub) condicion)
							.getExpresion()));
					con.append(" ");
					con.append(((ComparacionGrupoSub) condicion).getComparacion());
					con.append(" ");
					con.append(((ComparacionGrupoSub) condicion).getCuantificador());
					con.append("(");
					con.append(traducirSubconsulta(((ComparacionGrupoSub) condicion)
							.getSubconsulta()));
					con.append(")");
					
				}
			} else if (condicion instanceof CondicionExists) {
				// The stored quantifier text comes first, then the subquery inside an extra pair
				// of parentheses.
				con.append(((CondicionExists) condicion).getCuantificador());
				con.append("(");
				con.append(traducirSubconsulta(((CondicionExists) condicion)
						.getSubconsulta()));
				con.append(")");
			} else if (condicion instanceof CondicionBetween) {
				con.append(traducirExpresionEscalar(((CondicionBetween) condicion)
						.getExpresion1()));
				// getTipo 0 selects the positive form and any other value the NOT form; the NULL,
				// LIKE and both IN branches below follow the same rule.
				if (((CondicionBetween) condicion).getTipo() == 0) {
					con.append(" BETWEEN ");
				} else {
					con.append(" NOT BETWEEN ");
				}
				con.append(traducirExpresionEscalar(((CondicionBetween) condicion)
						.getExpresion2()));
				con.append(" AND ");
				con.append(traducirExpresionEscalar(((CondicionBetween) condicion)
						.getExpresion3()));
			} else if (condicion instanceof CondicionNull) {
				con.append(traducirExpresionEscalar(((CondicionNull) condicion)
						.getExpresion()));
				if (((CondicionNull) condicion).getTipo() == 0) {
					con.append(" IS NULL");
				} else {
					con.append(" IS NOT NULL");
				}
			} else if (condicion instanceof CondicionLike) {
				con.append(traducirExpresionEscalar(((CondicionLike) condicion)
						.getExpresion()));
				if (((CondicionLike) condicion).getTipo() == 0) {
					con.append(" LIKE ");
				} else {
					con.append(" NOT LIKE ");
				}
				con.append(traducirAtomo(((CondicionLike) condicion).getAtomo()));
				// ESCAPE is written only when an escape atom exists. Pattern and escape both go
				// through traducirAtomo, so a literal keeps its stored quotes.
				if(((CondicionLike) condicion).getOpcnEscape()!=null){
					con.append(" ESCAPE ");
					con.append(traducirAtomo(((CondicionLike) condicion)
							.getOpcnEscape()));
				}	
			} else if (condicion instanceof CondicionInExpr) {
				con.append(traducirExpresionEscalar(((CondicionInExpr) condicion)
						.getExpresion()));
				if (((CondicionInExpr) condicion).getTipo() == 0) {
					con.append(" IN (");
				} else {
					con.append(" NOT IN (");
				}
				con.append(traducirListaExpresionEscalar(((CondicionInExpr) condicion)
						.getExpresiones()));
				con.append(")");
			} else if (condicion instanceof CondicionInSub) {
				// The subquery form opens a parenthesis of its own before traducirSubconsulta adds
				// another, so a IN over SELECT x FROM t gives "a IN ((SELECT x FROM t))".
				con.append(traducirExpresionEscalar(((CondicionInSub) condicion)
						.getExpresion()));
				if (((CondicionInSub) condicion).getTipo() == 0) {
					con.append(" IN (");
				} else {
					con.append(" NOT IN (");
				}
				con.append(traducirSubconsulta(((CondicionInSub) condicion)
						.getSubconsulta()));
				con.append(")");
			} else if (condicion instanceof CondicionUnique) {
				// UNIQUE adds no parentheses and relies on those the subquery text already has.
				con.append(" UNIQUE ");
				con.append(traducirSubconsulta(((CondicionUnique) condicion)
						.getSubconsulta()));

			}
		return con.toString();
	}

	/**
	 * Unlike the other list helpers, null returns null rather than an empty string, and
	 * StringBuffer.append writes that as the text null. Conditions are joined with ", ", and an
	 * empty list throws at get(0).
	 */
	public String traducirListaCondicion(ArrayList condicion) {
		if (condicion==null)
			return null;
		int n=condicion.size();
		StringBuffer condiciones = new StringBuffer();
			condiciones.append(traducirCondicionBusqueda((CondicionBusqueda) condicion.get(0)));
			if(n>1){
				for (int i = 1; i < n; i++) {
					condiciones.append(", ");
					condiciones.append(traducirCondicionBusqueda((CondicionBusqueda) condicion.get(i)));
				}
			}	
			return condiciones.toString();	
	}

	/**
	 * A simple subquery is rendered in parentheses with FROM, WHERE, GROUP BY and HAVING in that
	 * fixed order, each preceded by a space only when present. In the extended form, the left
	 * operand goes through traducirSubconsultaAnidada, which keeps a chain flat. The right
	 * operand comes back here and is parenthesized.
	 */
	public String traducirSubconsulta(Subconsulta consulta) {
		StringBuffer sub = new StringBuffer();
		// Optional clauses are appended only when present, each after one space, so SELECT a with
		// FROM t and nothing else gives "(SELECT a FROM t)".
		if (consulta instanceof SubconsultaSimple) {
			EstructuraConsulta estructura = ((SubconsultaSimple) consulta)
					.getEstructuraConsulta();
			sub.append("(");
			sub.append(traducirClausulaSelect(estructura.getSelect()));
			if (estructura.getFrom() != null) {
				sub.append(" ");
				sub.append(traducirClausulaFrom(estructura.getFrom()));
			}
			if (estructura.getWhere() != null) {
				sub.append(" ");
				sub.append(traducirClausulaWhere(estructura.getWhere()));
			}
			if (estructura.getGroupby() != null) {
				sub.append(" ");
				sub.append(traducirClausulaGroupBy(estructura.getGroupby()));
			}
			if (estructura.getHaving() != null) {
				sub.append(" ");
				sub.append(traducirClausulaHaving(estructura.getHaving()));
			}
			sub.append(")");
			return sub.toString();
		} else {
			// ON and USING text is built in separate buffers and appended only after the right
			// operand has been rendered.
			StringBuffer cons = new StringBuffer();
			StringBuffer lista = new StringBuffer();
			EstructuraConsultaExtendida estructura = ((SubconsultaExtendida) consulta)
					.getEstructuraConsulta();
			sub.append("(");
			sub.append(traducirSubconsultaAnidada(estructura.getIzquierda()));
			// Operator 2 with a nonzero match renders as NATURAL <tipoMatch> OUTER JOIN, and the
			// operator name is then not written; with a column list it drops NATURAL, as SQL joins
			// USING the list. In every other case the operator name from getTipoOperador is used.
			if (estructura.getOperador() == 2 && estructura.getMatch()!=0) {
				sub.append(estructura.getLista() == null ? " NATURAL " : " ");
				sub.append(estructura.getTipoMatch());
				sub.append(" OUTER JOIN ");
			} else {
				sub.append(" ");
				// tipoMatch is compared with an empty string, so it must not be null here. A
				// non-empty value is followed by two spaces before the operator word.
				if (estructura.getTipoMatch().compareTo("")!=0) {
					sub.append(estructura.getTipoMatch());
					sub.append("  ");	
				}
				
				sub.append(getTipoOperador(estructura));
			}	
			// The right operand always comes back through this method, so it is parenthesized even
			// when it is itself a chain.
			sub.append(traducirSubconsulta(estructura.getDerecha()));
			if (estructura.getCondBusq() != null) {
				cons.append(" ON ");
				cons.append(traducirCondicionBusqueda(estructura.getCondBusq()));
				
			} 
			if (estructura.getLista() != null) {
				lista.append(" USING (");
				lista.append(traducirListaExpresionEscalar(estructura.getLista()));
				lista.append(")");
			}
			// The ON condition and the column list are placed before the closing parenthesis.
			sub.append(cons);
			sub.append(lista);
			sub.append(")");
			return sub.toString();
		}
	}

	/**
	 * This is the same rendering as traducirSubconsulta but without outer parentheses around a
	 * chain. It is used for left operands, so a chain of left-nested operations prints flat; a
	 * simple operand keeps its parentheses, as a join needs them. tipoMatch is always
	 * appended here, even when empty, which leaves extra spaces.
	 */
	public String traducirSubconsultaAnidada(Subconsulta consulta) {
		StringBuffer sub = new StringBuffer();
		if (consulta instanceof SubconsultaSimple) {
			EstructuraConsulta estructura = ((SubconsultaSimple) consulta)
					.getEstructuraConsulta();
			sub.append("(");
			sub.append(traducirClausulaSelect(estructura.getSelect()));
			if (estructura.getFrom() != null) {
				sub.append(" ");
				sub.append(traducirClausulaFrom(estructura.getFrom()));
			}
			if (estructura.getWhere() != null) {
				sub.append(" ");
				sub.append(traducirClausulaWhere(estructura.getWhere()));
			}
			if (estructura.getGroupby() != null) {
				sub.append(" ");
				sub.append(traducirClausulaGroupBy(estructura.getGroupby()));
			}
			if (estructura.getHaving() != null) {
				sub.append(" ");
				sub.append(traducirClausulaHaving(estructura.getHaving()));
			}
			sub.append(")");
			return sub.toString();
		} else {
			StringBuffer cons = new StringBuffer();
			StringBuffer lista = new StringBuffer();
			EstructuraConsultaExtendida estructura = ((SubconsultaExtendida) consulta)
					.getEstructuraConsulta();
			// Worked chain: left operand q1 UNION q2, operator 6, right q3, empty tipoMatch. This
			// call returns q1's text, then a space, the empty match, two spaces and UNION, then q2
			// in parentheses: "(SELECT a FROM t1)   UNION(SELECT b FROM t2)". The outer
			// traducirSubconsulta adds " UNION(SELECT c FROM t3)" and one enclosing pair of
			// parentheses.
			sub.append(traducirSubconsultaAnidada(estructura.getIzquierda()));
			if (estructura.getOperador() == 2 && estructura.getMatch()!=0) {
				sub.append(estructura.getLista() == null ? " NATURAL " : " ");
				sub.append(estructura.getTipoMatch());
				sub.append(" OUTER JOIN ");
			} else {
				sub.append(" ");
				sub.append(estructura.getTipoMatch());
				sub.append("  ");
				sub.append(getTipoOperador(estructura));
			}
			sub.append(traducirSubconsulta(estructura.getDerecha()));
			if (estructura.getCondBusq() != null) {
				cons.append(" ON ");
				cons.append(traducirCondicionBusqueda(estructura.getCondBusq()));

			}
			if (estructura.getLista() != null) {
				lista.append(" USING (");
				lista.append(traducirListaExpresionEscalar(estructura.getLista()));
				lista.append(")");
			}
			sub.append(cons);
			sub.append(lista);
			// No closing parenthesis is written here, matching the absent opening one; the caller
			// supplies the enclosing pair.
			return sub.toString();
		}
	}

	/**
	 * Grouping columns come from traducirRefColumna, so nested designator lists flatten into one
	 * comma-separated list. Null gives an empty string.
	 */
	public String traducirClausulaGroupBy(ClausulaGroupBy clausula) {
		if (clausula==null)
			return "";
		StringBuffer group = new StringBuffer();
		group.append("GROUP BY ");
		group.append(traducirRefColumna(clausula.getRefColumna()));
		return group.toString();
	}

	/**
	 * Only a HavingCond produces text; any other non-null subclass gives an empty string.
	 */
	public String traducirClausulaHaving(ClausulaHaving clausula) {
		if (clausula==null)
			return "";
		StringBuffer having = new StringBuffer();
		if (clausula instanceof HavingCond) {
			having.append("HAVING ");
			having.append(traducirCondicionBusqueda(((HavingCond) clausula)
					.getCondicion()));
		}
		return having.toString();
	}

	/**
	 * Null gives an empty string; otherwise each ordering item is rendered and joined with ", ".
	 * Example: a with order 1 and b with order 0 give "ORDER BY a ASC , b", the space before the
	 * comma coming from the padding after ASC.
	 */
	public String traducirClausulaOrderBy(ClausulaOrderBy clausula) {
		StringBuffer resultado = new StringBuffer();
		if (clausula == null) {
			resultado.append("");
		} else {
			ArrayList listaEspecifOrden = clausula.getListaOrden();
			resultado.append("ORDER BY ");
			int n = listaEspecifOrden.size();
			resultado.append(traducirEspecifOrden((OrdenEspecificacion) listaEspecifOrden
					.get(0)));
			if (n > 1) {
				for (int cont = 1; cont < n; cont++) {
					resultado.append(", ");
					resultado.append(traducirEspecifOrden((OrdenEspecificacion) listaEspecifOrden
							.get(cont)));
				}
			}
		}
		return resultado.toString();
	}

	/**
	 * getOrden 1 adds ASC and 2 adds DESC, each padded with spaces on both sides; any other value
	 * adds no direction. A null expression leaves only the direction keyword.
	 */
	private String traducirEspecifOrden(OrdenEspecificacion especificacion) {
		short tipo = especificacion.getOrden();
		StringBuffer orden = new StringBuffer();
		if (especificacion.getAtomo() != null) {
			orden.append(traducirExpresionEscalar(especificacion.getAtomo()));
		}
		if (tipo == 1) {
			orden.append(" ASC ");
		} else if (tipo == 2) {
			orden.append(" DESC ");
		}
		return orden.toString();
	}


	/**
	 * Name, two spaces, data type, two spaces, then options separated by single spaces; since each
	 * option carries its own padding, the gaps widen. traducirElementoTabla calls this only for
	 * columns whose option list is not null, and the list must not be empty, as element 0 is read
	 * first.
	 */
	public String traducirDefColumnaOpcion(DefColumna columna) {
		ArrayList listaOpciones = columna.getOpcionesColumna();
		StringBuffer opciones = new StringBuffer();
		int n = 0;
		opciones.append(columna.getNombre());
		opciones.append("  ");
		opciones.append(traducirTipoDatos(columna.getTipoDato()));
		opciones.append("  ");
		n = listaOpciones.size();
		opciones.append(traducirOpcionColumna((OpcionColumna) listaOpciones.get(0)));
		if (n > 1) {
			for (int i = 1; i < n; i++) {
				opciones.append(" ");
				opciones.append(traducirOpcionColumna((OpcionColumna) listaOpciones.get(i)));
			}
		}
		return opciones.toString();
	}

	/**
	 * CHECK, DEFAULT and REFERENCES options are chosen by subclass. Any other option is chosen by
	 * getTipoOpcion: 1 NULL, 2 NOT NULL, 3 DEFAULT NULL, 5 UNIQUE, 6 PRIMARY KEY, and 4 or any
	 * other value NOT NULL.
	 */
	public String traducirOpcionColumna(OpcionColumna opcion) {
		StringBuffer opcionC = new StringBuffer();
		if (opcion instanceof OpcionCheck) {
			opcionC.append(" CHECK (");
			opcionC.append(traducirCondicionBusqueda(((OpcionCheck) opcion).getCondicion()));
			opcionC.append(")");
		} else if (opcion instanceof OpcionValorDefecto) {
			opcionC.append(" DEFAULT ");
			opcionC.append(traducirLiteral(((OpcionValorDefecto) opcion).getValor()));
		} else if (opcion instanceof OpcionReferences) {
			opcionC.append(" REFERENCES ");
			opcionC.append(((OpcionReferences) opcion).getNombreTabla());
			// The referenced column list is optional. getTipoDelete 1 adds ON DELETE CASCADE,
			// values above 1 add ON DELETE SET NULL, and 0 or negative values add nothing.
			if (((OpcionReferences) opcion).getListaColumna() != null) {
				opcionC.append("(");
				opcionC.append(traducirListaColumna(((OpcionReferences) opcion)
						.getListaColumna()));
				opcionC.append(")");
			}
			if (((OpcionReferences) opcion).getTipoDelete() == 1) {
				opcionC.append(" ON DELETE CASCADE ");
			} else if (((OpcionReferences) opcion).getTipoDelete() > 1) {
				opcionC.append(" ON DELETE SET NULL ");
			}
		} else {
			short tipo = opcion.getTipoOpcion();
			if (tipo == 1) {
				opcionC.append(" NULL ");
			} else if (tipo == 2) {
				opcionC.append(" NOT NULL ");
			} else if (tipo == 3) {
				opcionC.append(" DEFAULT NULL ");
			} else if (tipo == 5) {
				opcionC.append(" UNIQUE ");
			} else if (tipo == 6) {
				opcionC.append(" PRIMARY KEY ");
			} else {
				opcionC.append(" NOT NULL ");
			}
		}
		return opcionC.toString();
	}

	/**
	 * Table-level CHECK with a leading space. The condition comes from traducirCondicionBusqueda,
	 * so a null condition gives " CHECK ()".
	 */
	public String traducirRestriccionCheck(RestriccionCheck check) {
		StringBuffer checkS = new StringBuffer();
		checkS.append(" CHECK (");
		checkS.append(traducirCondicionBusqueda(check.getCondicion()));
		checkS.append(")");
		return checkS.toString();
	}

	/**
	 * Column names are joined by traducirListaColumna, so a null list gives "PRIMARY KEY ()".
	 */
	public String traducirRestriccionPrimaryKey(RestriccionPrimary primary) {
		StringBuffer primaryS = new StringBuffer();
		primaryS.append("PRIMARY KEY (");
		primaryS.append(traducirListaColumna(primary.getColumnas()));
		primaryS.append(")");
		return primaryS.toString();
	}

	/**
	 * traducirElementoTabla uses this when a column has no option list, so such a column is always
	 * written with NOT NULL after its name and type.
	 */
	public String traducirDefColumna(DefColumna columna) {
		StringBuffer defC = new StringBuffer();
		defC.append(columna.getNombre());
		defC.append(" ");
		defC.append(traducirTipoDatos(columna.getTipoDato()));
		defC.append(" ");
		defC.append("NOT NULL");
		return defC.toString();
	}

	/**
	 * Size and precision are written only when positive. NUMBER with size 10 and precision 2 gives
	 * "NUMBER(10, 2)", and size 10 with precision 0 gives "NUMBER(10)". Size 0 gives the bare
	 * name, whatever the precision.
	 */
	public String traducirTipoDatos(TipoDato tipo) {
		StringBuffer tipoD = new StringBuffer();
		int pre = 0;
		tipoD.append(tipo.getNombre());
		int valor = tipo.getTam();
		if (valor > 0) {
			// DATE y TIMESTAMP se escriben sin tamaño
			if (tipo.getNombre().equalsIgnoreCase("DATE")
					|| tipo.getNombre().equalsIgnoreCase("TIMESTAMP")) {
			} else {
				tipoD.append("(");
				tipoD.append(valor);
				pre = tipo.getPrecision();
				if (pre > 0) {
					tipoD.append(", ");
					tipoD.append(pre);
				}
				tipoD.append(")");
			}
		}
		return tipoD.toString();
	}



	/**
	 * The column list is parenthesized only when traducirListaColumna returns text, that is, when
	 * the list is not null. A value insert writes VALUES with atoms. Any other insert is cast to
	 * InsertConsulta, and its subquery follows the name or column list directly, already
	 * parenthesized: "INSERT INTO t(a)(SELECT x FROM u)". getTipo 1 appends WITH CHECK OPTION, 2
	 * WITH READ ONLY, and other values nothing.
	 */
	public String traducirInsert(Insert insert) {
		StringBuffer sentencia = new StringBuffer();
		sentencia.append("INSERT INTO ");
		sentencia.append(insert.getNombreTabla());
		String colum = traducirListaColumna(insert.getColumnas());
		if(!colum.equals("")){
			sentencia.append("(");
			sentencia.append(colum);
			sentencia.append(")");
		}
		if (insert instanceof InsertValor) {
			sentencia.append(" VALUES (");
			sentencia.append(traducirListaAtomo(((InsertValor) insert)
					.getValores()));
			sentencia.append(")");
			if (insert.getTipo() == 1) {
				sentencia.append(" WITH CHECK OPTION");
			} else if (insert.getTipo() == 2) {
				sentencia.append(" WITH READ ONLY");
			}
			return sentencia.toString();
		} else {
			sentencia
					.append(traducirSubconsulta(((InsertConsulta) insert)
							.getSubconsulta()));
			if (insert.getTipo() == 1) {
				sentencia.append(" WITH CHECK OPTION");
			} else if (insert.getTipo() == 2) {
				sentencia.append(" WITH READ ONLY");
			}
			return sentencia.toString();
		}
	}

	/**
	 * Joins the VALUES atoms with ", " through traducirAtomo, so a null atom becomes NULL. A null
	 * list gives an empty string, and an empty list throws at get(0).
	 */
	private String traducirListaAtomo(ArrayList columnas) {
		if (columnas == null)
			return "";
		StringBuffer atomos = null;
		int n = columnas.size();
		atomos = new StringBuffer();
		atomos.append(traducirAtomo((Atomo) columnas.get(0)));
		if (n > 1) {
			for (int i = 1; i < n; i++) {
				atomos.append(", ");
				atomos.append(traducirAtomo((Atomo) columnas.get(i)));
			}
		}
		return atomos.toString();
	}

	/**
	 * Each branch starts on a new line as ELSIF (cond) THEN, followed by its executable section. A
	 * null or empty list gives an empty string.
	 */
	public String traducirOpcnElsIf(ArrayList elseIf) {
		if (elseIf == null)
			return "";
		StringBuffer elseS = new StringBuffer();
		int n = elseIf.size();

		if (n > 0) {
			for (int i = 0; i < n; i++) {
				ElseIf elsif = (ElseIf) elseIf.get(i);
				elseS.append("\nELSIF (");
				elseS.append(traducirCondicionBusqueda(elsif.getCondicion()));
				elseS.append(") THEN ");
				elseS.append(traducirSeccionEjecutable(elsif.getInstrucciones()));

			}
		}
		return elseS.toString();
	}

	/**
	 * Each instruction starts on a new line with one tab and ends with "; ". Nested bodies recurse
	 * into this method with the same single tab. A non-null section always ends with a newline,
	 * while instruction types not matched below add nothing. The list is read through two
	 * getInstrucciones calls, so a non-null section must hold a non-null instruction holder.
	 */
	public String traducirSeccionEjecutable(SeccionEjecutable seccionEjecutable) {
		if (seccionEjecutable == null)
			return "";
		ArrayList instrucciones = seccionEjecutable.getInstrucciones()
				.getInstrucciones();
		int n = instrucciones.size();
		StringBuffer ins = new StringBuffer();
		for (int i = 0; i < n; i++) {
			Instruccion instruccion = (Instruccion) instrucciones.get(i);
			// PL assignment uses := here, unlike traducirAsignacion, which writes the SQL SET
			// form.
			if (instruccion instanceof Asignacion) {
				Asignacion asig = (Asignacion) instruccion;
				ins.append("\n\t");
				ins.append(asig.getNombreVar());
				ins.append(" := ");
				ins.append(traducirExpresionEscalar(asig.getValor()));
				ins.append("; ");
			} else if (instruccion instanceof OpenCursor) {
				OpenCursor cursor = (OpenCursor) instruccion;
				ins.append("\n\tOPEN ");
				ins.append(cursor.getIdentificador());
				// Cursor arguments are parenthesized only when a list is present.
				if (cursor.getArgumentos() != null) {
					ins.append("(");
					ins.append(traducirListaExpresionEscalar(cursor.getArgumentos()));
					ins.append(")");
				}
				ins.append("; ");

			} else if (instruccion instanceof CloseCursor) {
				CloseCursor cursor = (CloseCursor) instruccion;
				ins.append("\n\tCLOSE ");
				ins.append(cursor.getIdentificador());
				ins.append("; ");
			} else if (instruccion instanceof Fetch) {
				Fetch cursor = (Fetch) instruccion;
				ins.append("\n\tFETCH ");
				ins.append(cursor.getIdentificador());
				ins.append(" ");
				ins.append("INTO ");
				ins.append(traducirListaVariables(cursor.getVariables()));
				ins.append("; ");
			} else if (instruccion instanceof Raise) {
				Raise excepcion = (Raise) instruccion;
				ins.append("\n\tRAISE ");
				ins.append(excepcion.getIdentificador());
				ins.append("; ");
			} else if (instruccion instanceof Exit) {
				Exit exit = (Exit) instruccion;
				ins.append("\n\tEXIT ");
				// The label and the WHEN condition are both optional; with neither, the text is
				// "EXIT ; ".
				if (exit.getIdentificador() != null) {
					ins.append(exit.getIdentificador());
				}
				if (exit.getCondicion() != null) {
					ins.append(" WHEN ");
					ins.append(traducirCondicionBusqueda(exit.getCondicion()));
				}
				ins.append("; ");
			} else if (instruccion instanceof Commit) {
				Commit commit = (Commit) instruccion;
				ins.append("\n\tCOMMIT ");
				if (commit.getClave() == 1) {
					ins.append("WORK");
				}
				ins.append("; ");
			} else if (instruccion instanceof Savepoint) {
				Savepoint savepoint = (Savepoint) instruccion;
				ins.append("\n\tSAVEPOINT ");
				ins.append(savepoint.getIdentificador());
				ins.append("; ");
			} else if (instruccion instanceof RollBack) {
				RollBack rollback = (RollBack) instruccion;
				ins.append("\n\tROLLBACK ");
                // Without a savepoint, getClave 1 adds WORK. With a savepoint the text is ROLLBACK
                // TO SAVEPOINT name, and getClave is not read.
                if(rollback.getSavepoint()==null){
					if (rollback.getClave() == 1) {
						ins.append("WORK");
					}
					ins.append("; ");
                }	else {
                	ins.append("TO SAVEPOINT ");
                	ins.append(rollback.getSavepoint());
                	ins.append("; ");
                }

			} else if (instruccion instanceof Return) {
				// A null return expression gives "RETURN ; ", because traducirExpresionEscalar
				// returns an empty string for null.
				Return instruccionReturn = (Return) instruccion;
				ins.append("\n\tRETURN ");
				ins.append(traducirExpresionEscalar(instruccionReturn
						.getExpresion()));
				ins.append("; ");
			} else if (instruccion instanceof SubrutinaLlamada) {
				SubrutinaLlamada llamada = (SubrutinaLlamada) instruccion;
				ins.append("\n\t");
				ins.append(llamada.getSubrutina());
				ins.append("(");
				ins.append(traducirListaExpresionEscalar(llamada
						.getArgumentos()));
				ins.append("); ");
			} else if (instruccion instanceof InstruccionConsulta) {
				InstruccionConsulta consulta = (InstruccionConsulta) instruccion;
				ins.append("\n\t");
				// SELECT INTO statements go through traducirConsultaPL, which casts to
				// ConsultaSimple and needs INTO and FROM clauses.
				ins.append(traducirConsultaPL(consulta.getConsulta()));
				ins.append("; ");
			} else if (instruccion instanceof InstruccionDML) {
				InstruccionDML dml = (InstruccionDML) instruccion;
				SentenciaDML sentencia = dml.getSentencia();
				// DML sentences other than Insert, Update and Delete write nothing.
				if (sentencia instanceof Insert) {
					ins.append("\n\t");
					ins.append(traducirInsert((Insert) sentencia));
					ins.append("; ");
				} else if (sentencia instanceof Update) {
					ins.append("\n\t");
					ins.append(traducirUpdate((Update) sentencia));
					ins.append("; ");
				} else if (sentencia instanceof Delete) {
					ins.append("\n\t");
					ins.append(traducirDelete((Delete) sentencia));
					ins.append("; ");
				}
			} else if (instruccion instanceof InstruccionIf) {
				InstruccionIf instruccionIf = (InstruccionIf) instruccion;
				// An IF without a condition is skipped entirely, body and branches included.
				// Otherwise the THEN body, the ELSIF chain from traducirOpcnElsIf and the ELSE
				// part from traducirElse follow, separated by spaces, before END IF.
				if(instruccionIf.getCondicion()!=null){
					ins.append("\n\tIF ");
					ins.append(traducirCondicionBusqueda(instruccionIf
							.getCondicion()));
					ins.append(" ");
					ins.append("\n\tTHEN ");
					ins.append(traducirSeccionEjecutable(instruccionIf
							.getInstrucciones()));
					ins.append(" ");
					ins.append(traducirOpcnElsIf(instruccionIf.getElseif()));
					ins.append(" ");
					ins.append(traducirElse(instruccionIf.getElseinstr()));
					ins.append(" ");
					ins.append("\n\tEND IF; ");	
				}
                
			} else if (instruccion instanceof Loop) {
				Loop loop = (Loop) instruccion;
				// The label text is appended as is before the newline and LOOP;
				// StringBuffer.append writes a null String as the text null.
				ins.append(loop.getEtiqueta());
				ins.append("\n\tLOOP ");
				ins.append(traducirSeccionEjecutable(loop.getInstrucciones()));
				ins.append("\n\tEND LOOP; ");
			} else if (instruccion instanceof While) {
				While instWhile = (While) instruccion;
				ins.append("\n\tWHILE ");
				ins.append(traducirCondicionBusqueda(instWhile.getCondicion()));
				ins.append(" LOOP ");
				ins.append(traducirSeccionEjecutable(instWhile
						.getInstrucciones()));
				// END LOOP follows the body's trailing newline directly, with no tab; the FOR
				// forms below do the same.
				ins.append("END LOOP; ");
			} else if (instruccion instanceof Repeat) {
				// Repeat is emitted as LOOP body EXIT WHEN cond; END LOOP;. The body therefore runs
				// once before the condition is tested.
				Repeat repeat = (Repeat) instruccion;
				ins.append("\n\tLOOP");
				ins.append(traducirSeccionEjecutable(repeat.getInstrucciones()));
				ins.append("EXIT WHEN ");
				ins.append(traducirCondicionBusqueda(repeat.getCondicion()));
				ins.append("; END LOOP; ");
			} else if (instruccion instanceof For) {
				For instruccionFor = (For) instruccion;
				// ForNum prints its bounds as inf..sup, and ForExpresion prints its subquery.
				// Any other For subtype prints only the identifier before LOOP.
				if (instruccionFor instanceof ForNum) {
					// Example: identifier i with bounds rendering as 1 and n gives "FOR i IN 1..n
					// LOOP ", then the body.
					ForNum num = (ForNum) instruccion;
					ins.append("\n\tFOR ");
					ins.append(num.getIdentificador());
					ins.append(" IN ");
					ins.append(traducirExpresionEscalar(num.getInf()));
					ins.append("..");
					ins.append(traducirExpresionEscalar(num.getSup()));
					ins.append(" LOOP ");
					ins.append(traducirSeccionEjecutable(num
							.getInstrucciones()));
					ins.append("END LOOP; ");
				} else if (instruccionFor instanceof ForExpresion) {
					ForExpresion expr = (ForExpresion) instruccion;
					ins.append("\n\tFOR ");
					ins.append(expr.getIdentificador());
					ins.append(" IN ");
					// The cursor query is written through traducirSubconsulta, so it appears in
					// parentheses after IN.
					ins.append(traducirSubconsulta(expr.getExpresion()));
					ins.append(" LOOP ");
					ins.append(traducirSeccionEjecutable(expr
							.getInstrucciones()));
					ins.append("END LOOP; ");
				} else {
					ins.append("\n\tFOR ");
					ins.append(instruccionFor.getIdentificador());
					ins.append(" LOOP ");
					ins.append(traducirSeccionEjecutable(instruccionFor
							.getInstrucciones()));
					ins.append("END LOOP; ");
				}
			} else if (instruccion instanceof NullInstr) {
				// NULL; has no trailing space, unlike the other statements.
				ins.append("\n\tNULL;");
			}
		}
		return ins.append("\n").toString();
	}

	/**
	 * A null ELSE gives an empty string, which the IF rendering places between spaces before END
	 * IF.
	 */
	public String traducirElse(Else instr) {
		if (instr == null)
			return "";
		StringBuffer s = new StringBuffer();
		s.append("ELSE ");
		s.append(traducirSeccionEjecutable(instr.getInstrucciones()));
		s.append("\n");
		return s.toString();
	}

	/**
	 * Null gives a single space rather than an empty string, so the IS or AS text written just
	 * before stays apart from the BEGIN that follows. Each declaration begins with its own newline
	 * and tab, and a newline closes the section.
	 */
	public String traducirSeccionDeclarativa(ArrayList declaraciones) {
		if (declaraciones == null)
			return " ";
		StringBuffer declaracion = new StringBuffer();
		int n = declaraciones.size();
		for (int i = 0; i < n; i++) {
			TipoDeclarativo tipodeclarativo = (TipoDeclarativo) declaraciones
					.get(i);
			declaracion.append(traducirTipoDeclarativo(tipodeclarativo));

		}
		return declaracion.append("\n").toString();
	}

	public String traducirTipoDeclarativo(TipoDeclarativo tipodeclarativo) {
		StringBuffer declaracion = new StringBuffer();
		// Example: name x, getOpcConst 1, type NUMBER(5), getOpcNull 0, and a value rendering as 0
		// with assignment type other than 1. This gives "x CONSTANT NUMBER(5)  := 0; ", where the
		// two spaces come from the space after the type plus the padding of :=.
		if (tipodeclarativo instanceof DeclararVariable) {
			DeclararVariable variable = (DeclararVariable) tipodeclarativo;
			declaracion.append("\n\t");
			declaracion.append(variable.getId());
			declaracion.append(" ");
			if (variable.getOpcConst() == 1) {
				declaracion.append("CONSTANT ");
			}
			declaracion.append(traducirTipoDatos(variable.getTipoDato()));
			declaracion.append(" ");
			if (variable.getOpcNull() == 1) {
				declaracion.append(" NOT NULL ");
			}
			declaracion.append(traducirValorVariable(variable.getValor()));
			declaracion.append("; ");
		} else if (tipodeclarativo instanceof DeclararTipo) {
			DeclararTipo tipo = (DeclararTipo) tipodeclarativo;
			declaracion.append("\n\tTYPE ");
			declaracion.append(tipo.getNombre());
			declaracion.append(" IS RECORD (\n\t");
			declaracion.append(traducirRegistros(tipo.getAtributos()));
			declaracion.append("); ");
		} else if (tipodeclarativo instanceof DeclararCursor) {
			DeclararCursor cursor = (DeclararCursor) tipodeclarativo;
			declaracion.append("\n\tCURSOR ");
			declaracion.append(cursor.getNombre());
			declaracion.append(traducirArgumentos(cursor.getExpresiones()));
			declaracion.append(" IS ");
			declaracion.append(traducirSubconsulta(cursor.getSubconsulta()));
			declaracion.append("; ");
		} else {
			// Every remaining declaration is cast to DeclararExcepcion; another subtype throws
			// ClassCastException.
			DeclararExcepcion excepcion = (DeclararExcepcion) tipodeclarativo;
			declaracion.append("\n\t");
			declaracion.append(excepcion.getIdentificador());
			declaracion.append(" EXCEPTION; ");
		}
		return declaracion.toString();
	}

	/**
	 * Null gives an empty string, so a block without handlers prints no EXCEPTION keyword. Each
	 * handler is WHEN names THEN body, with the names joined by OR.
	 */
	public String traducirExcepciones(ArrayList excepciones) {
		if (excepciones==null)
			return "";
		StringBuffer excepcion = new StringBuffer();
		int n = excepciones.size();
		excepcion.append("\nEXCEPTION ");
		for (int i = 0; i < n; i++) {
			BloqueExcepcion bloque = (BloqueExcepcion) excepciones.get(i);
			excepcion.append("\n\tWHEN ");
			excepcion.append(traducirListaExcepciones(bloque.getNombre()));
			excepcion.append(" THEN ");
			excepcion.append(traducirSeccionEjecutable(bloque.getBloque()));
		}
		return excepcion.append("\n").toString();
	}

	/**
	 * Names are joined with " OR ", so [e1, e2] gives "e1 OR e2"; an empty list throws at get(0).
	 */
	public String traducirListaExcepciones(ArrayList excepciones) {
		if (excepciones==null)
			return "";
		StringBuffer excepcion = new StringBuffer();
		int n = excepciones.size();
		excepcion.append((String) excepciones.get(0));
		for (int i = 1; i < n; i++) {
			excepcion.append(" OR ");
			excepcion.append((String) excepciones.get(i));
		}
		return excepcion.toString();
	}

	/**
	 * getTipoAsignacion 1 writes DEFAULT and any other value :=, both padded with spaces. Null
	 * gives an empty string for a declaration without an initial value.
	 */
	public String traducirValorVariable(ValorVariable valorVariable) {
		if (valorVariable == null)
			return "";
		StringBuffer valor = new StringBuffer();
		if (valorVariable.getTipoAsignacion() == 1) {
			valor.append(" DEFAULT ");
		} else {
			valor.append(" := ");
		}
		valor.append(traducirExpresionEscalar(valorVariable.getValor()));
		return valor.toString();
	}





	/**
	 * Names are cast to String and separated by a comma, newline and tab, so each variable after
	 * the first starts its own indented line.
	 */
	public String traducirListaVariables(ArrayList variables) {
		if (variables==null)
			return "";
		StringBuffer variable = new StringBuffer();
		int n = variables.size();
		variable.append((String) variables.get(0));
		if (n > 1) {
			for (int i = 1; i < n; i++) {
				variable.append(", \n\t");
				variable.append((String) variables.get(i));
			}
		}
		return variable.toString();
	}

	/**
	 * Record fields are written as name and type, each after the first on a new line indented by
	 * two tabs. An empty list throws at get(0).
	 */
	public String traducirRegistros(ArrayList registros) {
		if (registros==null)
			return "";
		StringBuffer registro = new StringBuffer();
		int n = registros.size();
		Argumento campo = (Argumento) registros.get(0);
		registro.append(campo.getIdentificador());
		registro.append(" ");
		registro.append(traducirTipoDatos(campo.getDominio()));
		if (n > 1) {
			for (int i = 1; i < n; i++) {
				registro.append(",\n\t\t");
				campo = (Argumento) registros.get(i);
				registro.append(campo.getIdentificador());
				registro.append(" ");
				registro.append(traducirTipoDatos(campo.getDominio()));
			}
		}
		return registro.toString();
	}

	/**
	 * Null gives an empty string, so a subprogram or cursor with no parameters gets no
	 * parentheses. Each parameter is name, mode text and type separated by spaces, and parameters
	 * are separated by a bare comma. Mode texts IN and OUT give "(a IN NUMBER,b OUT DATE)".
	 */
	public String traducirArgumentos(ArrayList argumentos) {
		if (argumentos==null)
			return "";
		StringBuffer argumento = new StringBuffer();
		int n = argumentos.size();
		argumento.append("(");
		Argumento arg = (Argumento) argumentos.get(0);
		argumento.append(arg.getIdentificador());
		argumento.append(" ");
		argumento.append(arg.getTipoModo());
		argumento.append(" ");
		argumento.append(traducirTipoDatos(arg.getDominio()));
		if (n > 1) {
			for (int i = 1; i < n; i++) {
				arg = (Argumento) argumentos.get(i);
				argumento.append(",");
				argumento.append(arg.getIdentificador());
				argumento.append(" ");
				argumento.append(arg.getTipoModo());
				argumento.append(" ");
				argumento.append(traducirTipoDatos(arg.getDominio()));
			}
		}
		argumento.append(")");
		return argumento.toString();
	}



	/**
	 * Funcion objects are written as functions; any other Subprograma is written as a procedure.
	 * Inside a package body they go without CREATE [OR REPLACE].
	 */
	public String traducirListaSubProgramas(ArrayList programas) {
		if (programas==null)
			return "";
		StringBuffer programa = new StringBuffer();
		int n = programas.size();
		for (int i = 0; i < n; i++) {
			Subprograma subprograma = (Subprograma) programas.get(i);
			if (subprograma instanceof Funcion) {
				// replaceFirst takes a regular expression and removes the first CREATE with an
				// optional OR REPLACE, which is the one after the leading newline. Example: a
				// newline then CREATE OR REPLACE FUNCTION f becomes a newline then FUNCTION f.
				programa.append(traducirDefFuncion((Funcion) subprograma).replaceFirst("CREATE (OR REPLACE )?", ""));
			} else {
				programa.append(traducirDefProcedimiento(subprograma).replaceFirst("CREATE (OR REPLACE )?", ""));
			}
		}
		return programa.toString();
	}


	/**
	 * The WHERE text follows a newline and tab; without a condition the statement ends with that
	 * newline and tab.
	 */
	public String traducirDelete(Delete delete) {
		if (delete == null)
			return "";
		StringBuffer sentencia = new StringBuffer();
		sentencia.append("DELETE FROM ");
		sentencia.append(delete.getNombreTabla());
		sentencia.append("\n");
		sentencia.append("\t");
		sentencia.append(traducirClausulaWhere(delete.getCondicion()));
		return sentencia.toString();
	}

	/**
	 * SET follows on a new line after a tab and a space. WHERE is added only when present, after
	 * one space.
	 */
	public String traducirUpdate(Update update) {
		if (update == null)
			return "";
		StringBuffer sentencia = new StringBuffer();
		sentencia.append("UPDATE ");
		sentencia.append(update.getNombreTabla());
		sentencia.append("\n");
		sentencia.append("\t SET ");
		sentencia.append(traducirListaAsignacion(update.getAsignaciones()));
		if (update.getWhere() != null) {
			sentencia.append(" ");
			sentencia.append(traducirClausulaWhere(update.getWhere()));
		}
		return sentencia.toString();
	}


	/**
	 * Layout: a newline, CREATE [OR REPLACE] FUNCTION name(params) RETURN type, the is/as text,
	 * declarations, BEGIN, statements, handlers and END;. getIs_as is appended with no separator,
	 * so its own text supplies any spacing around it. getCuerpo must not be null, since its parts
	 * are read unconditionally.
	 */
	public String traducirDefFuncion(Funcion funcion) {
		if (funcion == null)
			return "";
		StringBuffer func = new StringBuffer();
		func.append("\nCREATE ");
		if (funcion.getOpcn_replace() == 1) {
			func.append("OR REPLACE ");
		}
		func.append("FUNCTION ");
		func.append(funcion.getNombre());
		func.append(traducirArgumentos(funcion.getArgumentos()));

		func.append(" RETURN ");
		func.append(traducirTipoDatos(funcion.getTipoReturn()));
		func.append(funcion.getIs_as());
		func.append(traducirSeccionDeclarativa(funcion.getCuerpo().getDeclaraciones()));
		func.append("BEGIN ");
		func.append(traducirSeccionEjecutable(funcion.getCuerpo().getInstrucciones()));
		func.append(traducirExcepciones(funcion.getCuerpo().getExcepciones()));
		func.append("END;\n");

		return func.toString();
	}

	/**
	 * Same layout as traducirDefFuncion without RETURN; traducirListaSubProgramas sends every
	 * non-Funcion subprogram here.
	 */
	public String traducirDefProcedimiento(Subprograma subprograma) {
		if (subprograma == null)
			return "";
		StringBuffer proc = new StringBuffer();

		proc.append("\nCREATE ");
		if (subprograma.getOpcn_replace() == 1) {
			proc.append("OR REPLACE ");
		}
		proc.append("PROCEDURE ");
		proc.append(subprograma.getNombre());
		proc.append(traducirArgumentos(subprograma.getArgumentos()));
		proc.append(subprograma.getIs_as());

		proc.append(traducirSeccionDeclarativa(subprograma.getCuerpo().getDeclaraciones()));
		proc.append("BEGIN ");
		proc.append(traducirSeccionEjecutable(subprograma.getCuerpo().getInstrucciones()));
		proc.append(traducirExcepciones(subprograma.getCuerpo().getExcepciones()));
		proc.append("END;\n");

		return proc.toString();
	}

	/**
	 * Procedure and function headers end with "; ", a declaration entry goes through
	 * traducirTipoDeclarativo, and any other entry type adds nothing. Function headers render
	 * their return type with traducirTipoDatos.
	 */
	public String traducirListaEncabezadosPaquete(ArrayList encabezados) {
		if (encabezados==null)
			return "";
		int n = encabezados.size();
		StringBuffer encabezado = new StringBuffer();
		for (int i = 0; i < n; i++) {
			EncabezadoPaquete paquete = (EncabezadoPaquete) encabezados.get(i);
			if (paquete instanceof EncabezadoProcedimiento) {
				EncabezadoProcedimiento procedimiento = (EncabezadoProcedimiento) paquete;
				encabezado.append("\n\tPROCEDURE ");
				encabezado.append(procedimiento.getNombre());
				encabezado.append(" ");
				encabezado.append(traducirArgumentos(procedimiento.getArgumentos()));
				encabezado.append("; ");
			} else if (paquete instanceof EncabezadoFuncion) {
				EncabezadoFuncion funcion = (EncabezadoFuncion) paquete;
				encabezado.append("\n\tFUNCTION ");
				encabezado.append(funcion.getNombre());
				encabezado.append(" ");
				encabezado.append(traducirArgumentos(funcion.getArgumentos()));
				encabezado.append(" RETURN ");
				encabezado.append(traducirTipoDatos(funcion.getDevuelve()));
				encabezado.append("; ");
			} else if (paquete instanceof EncabezadoTipoDeclarativo) {
				encabezado.append(traducirTipoDeclarativo(((EncabezadoTipoDeclarativo) paquete)
						.getDeclaracion()));
			}
		}
		return encabezado.toString();
	}

	/**
	 * An anonymous block always starts with DECLARE. When the declaration list is null, the single
	 * space from traducirSeccionDeclarativa is all that stands between the DECLARE line and BEGIN.
	 */
	public String traducirBloqueBasico(BloqueBasico bloqueBasico) {
		StringBuffer bloque = new StringBuffer();
		bloque.append("DECLARE\n");
		bloque.append(traducirSeccionDeclarativa(bloqueBasico.getDeclaraciones()));
		bloque.append("BEGIN ");
		bloque.append(traducirSeccionEjecutable(bloqueBasico.getInstrucciones()));
		bloque.append(traducirExcepciones(bloqueBasico.getExcepciones()));
		bloque.append("END;\n");
		return bloque.toString();
	}

	/**
	 * The query must be a ConsultaSimple, or the cast throws. Clauses are read from its
	 * EstructuraConsulta, unlike TraducirConsulta, which uses the clause getters. INTO and FROM
	 * must be present, since both are dereferenced; a missing WHERE leaves only a trailing space.
	 */
	public String traducirConsultaPL(Consulta consulta) {
		EstructuraConsulta estructura = ((ConsultaSimple) consulta).getEstructuraConsulta();
		StringBuffer pl = new StringBuffer();
		pl.append(traducirClausulaSelect(estructura.getSelect()));
		pl.append(" ");
		pl.append(traducirClausulaInto(estructura.getInto()));
		pl.append(" ");
		pl.append(traducirClausulaFrom(estructura.getFrom()));
		pl.append(" ");
		pl.append(traducirClausulaWhere(estructura.getWhere()));
		return pl.toString();
	}

	/**
	 * Variables come from traducirListaVariables, so they are separated by a comma, newline and
	 * tab.
	 */
	public String traducirClausulaInto(ClausulaInto into) {
		StringBuffer clausula = new StringBuffer();
		clausula.append("INTO ");
		clausula.append(traducirListaVariables(into.getVariables()));
		return clausula.toString();
	}

	/**
	 * Elements are joined with a comma, space and newline. The loop stops one short, and the last
	 * element is written afterwards with no separator. Null gives an empty string, and an empty
	 * list makes get(-1) throw.
	 */
	public String traducirElementosTabla(Tabla tabla) {
		StringBuffer elementos = new StringBuffer();
		if (tabla.getElementos()==null)
			return "";
		for (int i = 0; i < tabla.getElementos().size() - 1; i++) {
			elementos.append(traducirElementoTabla((ElementoTabla) tabla.getElementos()
					.get(i)));
			elementos.append(", \n");
		}
		elementos.append(traducirElementoTabla((ElementoTabla) tabla
				.getElementos().get(tabla.getElementos().size() - 1)));
		return elementos.toString();
	}

	/**
	 * Columns with an option list go through traducirDefColumnaOpcion and the others through
	 * traducirDefColumna. Every element that is not a column, CHECK, PRIMARY KEY or FOREIGN KEY is
	 * cast to RestriccionUnique.
	 */
	public String traducirElementoTabla(ElementoTabla elemento) {
		if (elemento instanceof DefColumna) {
			if (((DefColumna) elemento).getOpcionesColumna() != null) {
				return traducirDefColumnaOpcion((DefColumna) elemento);
			} else {
				return traducirDefColumna((DefColumna) elemento);
			}
		} else if (elemento instanceof RestriccionCheck) {
			return traducirRestriccionCheck((RestriccionCheck) elemento);
		} else if (elemento instanceof RestriccionPrimary) {
			return traducirRestriccionPrimaryKey((RestriccionPrimary) elemento);
		} else if (elemento instanceof RestriccionForeign) {
			return traducirRestriccionForeignKeyColumnas((RestriccionForeign) elemento);
		} else {
			return traducirRestriccionUnique((RestriccionUnique) elemento);
		}

	}


	/**
	 * A simple query puts each present clause on its own line, without outer parentheses. An
	 * extended query is parenthesized as a whole, with left operands flattened by
	 * traducirSubconsultaAnidada and right operands parenthesized by traducirSubconsulta. Example:
	 * q1 UNION q2 with an empty tipoMatch gives ((SELECT a FROM t) UNION, a newline, then (SELECT
	 * b FROM u)).
	 */
	public String TraducirConsulta(Consulta consulta) {
		StringBuffer string = new StringBuffer();
		if (consulta instanceof ConsultaSimple) {
			string.append(traducirClausulaSelect(((ConsultaSimple) consulta).getClausulaSelect()));
			if (((ConsultaSimple) consulta).getClausulaFrom() != null) {
				string.append("\n");
				string.append(traducirClausulaFrom(((ConsultaSimple) consulta).getClausulaFrom()));
			}
			if (((ConsultaSimple) consulta).getClausulaWhere() != null) {
				string.append("\n");
				string.append(traducirClausulaWhere(((ConsultaSimple) consulta)
						.getClausulaWhere()));
			}
			if (((ConsultaSimple) consulta).getClausulaGroupBy() != null) {
				string.append("\n");
				string.append(traducirClausulaGroupBy(((ConsultaSimple) consulta)
						.getClausulaGroupBy()));
			}
			if (((ConsultaSimple) consulta).getClausulaHaving() != null) {
				string.append("\n");
				string.append(traducirClausulaHaving(((ConsultaSimple) consulta)
						.getClausulaHaving()));
			}

		} else {
			EstructuraConsultaExtendida estr = ((ConsultaExtendida) consulta)
					.getEstructuraConsulta();
			string.append("(");
			string.append(traducirSubconsultaAnidada(estr.getIzquierda()));
			if (estr.getOperador() == 2 && estr.getMatch()!=0) {
				string.append(estr.getLista() == null ? " NATURAL " : " ");
				string.append(estr.getTipoMatch());
				string.append(" OUTER JOIN ");
			} else {
				// Here tipoMatch may be null or blank and is then skipped, and the operator word
				// is followed by a newline.
				if (estr.getTipoMatch() != null
						&& estr.getTipoMatch().trim().compareTo("") != 0) {
					string.append(" ");
					string.append(estr.getTipoMatch());
				}
				if (getTipoOperador(estr.getOperador()) != null
						&& getTipoOperador(estr.getOperador()).trim().compareTo(
								"") != 0) {
					string.append(" ");
					string.append(getTipoOperador(estr));
					string.append("\n");
				}
			}
			string.append(traducirSubconsulta(estr.getDerecha()));
			if (estr.getCondBusq() != null) {
				string.append(" ON ");
				string.append(traducirCondicionBusqueda(estr.getCondBusq()));

			}
			// The ON condition and the column list, in its own parentheses, go inside the
			// parentheses.
			if (estr.getLista() != null) {
				string.append(" USING (");
				string.append(traducirListaExpresionEscalar(estr.getLista()));
				string.append(")");
			}
			string.append(")");

		}
		return string.toString();

	}

	// Consulta jerárquica de Oracle: START WITH con el caso base y CONNECT BY PRIOR con la recursión
	public String traducirIDBOracle(RelacionIDB relacion) {
		StringBuffer idb = new StringBuffer();
		Consulta base, recur;
		// Only the first rule is read. SELECT and WHERE come from the main query and FROM from the
		// base case. START WITH takes the base case's WHERE condition, and CONNECT BY PRIOR takes
		// the recursion's WHERE condition with table prefixes removed. The base case must be a
		// ConsultaSimple with a WHERE clause.
		ReglaIDB regla = (ReglaIDB) relacion.getDefinicionesIDB().get(0);
		base = regla.getCasoBase();
		ConsultaSimple cs;
		idb.append( traducirClausulaSelect(relacion.getConsulta().getClausulaSelect()));
		idb.append("\n" + traducirClausulaFrom((((ConsultaSimple) base).getClausulaFrom())));
		// A missing main WHERE leaves an empty line, since traducirClausulaWhere returns an empty
		// string for null.
		idb.append("\n" + traducirClausulaWhere(relacion.getConsulta().getClausulaWhere()));
		idb.append("\nSTART WITH ");
		idb.append(traducirCondicionBusqueda(((ConsultaSimple) base)
				.getClausulaWhere().getCondicion()));
		idb.append("\nCONNECT BY PRIOR ");
		recur = regla.getRecursion();
		// A recursion that is not a ConsultaSimple leaves CONNECT BY PRIOR with no condition after
		// it.
		if(recur instanceof ConsultaSimple) {
			cs = (ConsultaSimple) recur;
			// eliminarTabla changes some condition types in place, so the recursion's own WHERE
			// tree can lose its table prefixes through this call.
			idb.append(traducirCondicionBusqueda(eliminarTabla(cs
					.getClausulaWhere().getCondicion())));
		}
		return idb.toString();
	}

	// Convierte una fecha (columna o literal) a su número de día juliano
	public Expresion traducirFecha(Expresion expresion) {
		// Returns new nodes for column and literal atoms and leaves the input untouched. Every
		// other expression, including any non-atom, comes back as the same object.
		if (expresion instanceof ExpresionAtomo) {
			Atomo atomo = ((ExpresionAtomo) expresion).getAtomo();

			if (atomo instanceof AtomoColumna) {
				ArrayList refcolumna = ((AtomoColumna) atomo).getColumna();
				// Only the first designator of the first column reference is used, and any further
				// names are dropped. A column f becomes the single name TO_CHAR(f,'J'), which
				// traducirRefColumna later prints as is.
				ArrayList columna = (ArrayList) refcolumna.get(0);
				String strFecha = (String) columna.get(0);

				ArrayList lista = new ArrayList();
				lista.add("TO_CHAR(" + strFecha + ",'J')");

				ArrayList refcolumna1 = new ArrayList();
				refcolumna1.add(lista);
				AtomoColumna atomo1 = new AtomoColumna(refcolumna1);
				return new ExpresionAtomo(atomo1);
			}

			else if (atomo instanceof AtomoLiteral) {
				Literal literal = ((AtomoLiteral) atomo).getAtomo();
				if (literal instanceof LiteralEscalar) {
					String s = ((LiteralEscalar) literal).getValor();
					// A scalar literal s is wrapped as TO_CHAR(TO_DATE(s,'DD-MM-YYYY'),'J'), so s
					// must already carry its quotes.
					literal = new LiteralEscalar("TO_CHAR(TO_DATE(" + s
							+ ",'DD-MM-YYYY'),'J')");
					atomo = new AtomoLiteral(literal);
					expresion = new ExpresionAtomo(atomo);
					return expresion;
				} else if (literal instanceof LiteralNum) {
					// The double is turned into text by concatenation, so a value of 5 is written
					// as 5.0 inside TO_DATE.
					double n = ((LiteralNum) literal).getNum();
					literal = new LiteralEscalar("TO_CHAR(TO_DATE(" + n
							+ ",'DD-MM-YYYY'),'J')");
					atomo = new AtomoLiteral(literal);
					expresion = new ExpresionAtomo(atomo);
					return expresion;
				}
			}
			return expresion;
		}
		return expresion;
	}

	// Quita el prefijo de tabla ("tabla.columna" -> "columna")
	private Atomo eliminarTabla(Atomo atomo) {
		String columna;
		ArrayList lista;
		if (atomo instanceof AtomoLiteral) {
			Literal literal = ((AtomoLiteral) atomo).getAtomo();
			if (literal instanceof LiteralEscalar) {
				columna = ((LiteralEscalar) literal).getValor();
				// Only the text after the first dot is kept. With no dot, indexOf gives -1 and
				// substring(0) returns the whole string, so emp.sal gives sal and sal stays sal.
				int p = columna.indexOf('.');
				return new AtomoLiteral(new LiteralEscalar(columna
						.substring(p + 1)));
			} else
				return atomo;
		} else if (atomo instanceof AtomoColumna) {
			// Names are rewritten inside the existing lists, so the original atom sees the change
			// even though a new AtomoColumna is returned around the same outer list.
			lista = ((AtomoColumna) atomo).getColumna();
			int n = lista.size();
			for (int i = 0; i < n; i++) {
				ArrayList columnas = (ArrayList) lista.get(i);
				int m = columnas.size();
				for (int j = 0; j < m; j++) {
					columna = (String) columnas.get(j);
					int k = columna.indexOf('.');
					columnas.set(j, columna.substring(k + 1));
				}
				lista.set(i, columnas);
			}
			return new AtomoColumna(lista);
		}
		return atomo;
	}

	private Expresion eliminarTabla(Expresion expresion) {
		// Parenthesized, atom, unary and binary nodes are rebuilt with their original type codes
		// and operators around stripped children.
		if (expresion instanceof ExpresionParentizada) {
			return new ExpresionParentizada(((ExpresionParentizada) expresion)
					.getTipoExpresion(), eliminarTabla(((ExpresionParentizada) expresion)
					.getExpresion()));
		} else if (expresion instanceof ExpresionAtomo) {
			return new ExpresionAtomo(eliminarTabla(((ExpresionAtomo) expresion)
					.getAtomo()));
		} else if (expresion instanceof ExpresionUnaria) {
			return new ExpresionUnaria(((ExpresionUnaria) expresion)
					.getTipoExpresion(), ((ExpresionUnaria) expresion)
					.getOperador(), eliminarTabla(((ExpresionUnaria) expresion)
					.getExpresion()));
		} else if (expresion instanceof ExpresionBinaria) {
			return new ExpresionBinaria(((ExpresionBinaria) expresion)
					.getTipoExpresion(), ((ExpresionBinaria) expresion)
					.getOperador(), eliminarTabla(((ExpresionBinaria) expresion)
					.getIzquierda()), eliminarTabla(((ExpresionBinaria) expresion)
					.getDerecha()), ((ExpresionBinaria) expresion)
					.getTipoOperador());
		} else if (expresion instanceof ExpresionFuncionEsc) {
			// Function arguments are replaced inside the existing list, which the new node then
			// shares, so the list must not be null. Numbers and calls that are not
			// ExpresionFuncionEsc are returned unchanged.
			ArrayList expresiones = ((ExpresionFuncionEsc) expresion)
					.getExpresiones();
			int n = expresiones.size();
			for (int pos = 0; pos < n; pos++)
				expresiones.set(pos, eliminarTabla((Expresion) expresiones.get(pos)));
			return new ExpresionFuncionEsc(((ExpresionFuncionEsc) expresion)
					.getTipoFuncion(), ((ExpresionFuncionEsc) expresion)
					.getExpresiones(), ((ExpresionFuncionEsc) expresion)
					.getTipoExpresion());
		}
		return expresion;
	}

	/**
	 * Parenthesized, unary, binary, NULL and LIKE conditions are rebuilt as new objects. BETWEEN,
	 * IN, group comparisons and simple comparisons are changed in place and returned as the same
	 * object, so their source tree is altered by this call. The LIKE escape atom is passed through
	 * without stripping.
	 */
	private CondicionBusqueda eliminarTabla(CondicionBusqueda condicion) {
		if (condicion instanceof CondicionParentizada) {
			return new CondicionParentizada(eliminarTabla(((CondicionParentizada) condicion)
					.getCondicion()));
		} else if (condicion instanceof CondicionUnaria) {
			return new CondicionUnaria(eliminarTabla(((CondicionUnaria) condicion)
					.getCondicion()));
		} else if (condicion instanceof CondicionBinaria) {
			return new CondicionBinaria(condicion.getDifuso(), ((CondicionBinaria) condicion).getOperador(),
					eliminarTabla(((CondicionBinaria) condicion).getCondicionIzq()),
					eliminarTabla(((CondicionBinaria) condicion).getCondicionDer()));
		} else if (condicion instanceof CondicionNull) {
			return new CondicionNull(eliminarTabla(((CondicionNull) condicion)
					.getExpresion()), ((CondicionNull) condicion).getTipo());
		} else if (condicion instanceof CondicionBetween) {
			((CondicionBetween) condicion).setExpresion1(eliminarTabla(((CondicionBetween) condicion)
					.getExpresion1()));
			((CondicionBetween) condicion).setExpresion2(eliminarTabla(((CondicionBetween) condicion)
					.getExpresion2()));
			((CondicionBetween) condicion).setExpresion3(eliminarTabla(((CondicionBetween) condicion)
					.getExpresion3()));
			return condicion;
		} else if (condicion instanceof CondicionLike) {
			return new CondicionLike(((CondicionLike) condicion)
					.getTipo(), eliminarTabla(((CondicionLike) condicion)
					.getExpresion()), eliminarTabla(((CondicionLike) condicion)
					.getAtomo()), ((CondicionLike) condicion)
					.getOpcnEscape());
		} else if (condicion instanceof CondicionIn) {
			((CondicionIn) condicion).setExpresion(eliminarTabla(((CondicionIn) condicion)
					.getExpresion()));
			// Only the left expression of an IN condition is stripped; its value list or subquery
			// keeps its prefixes.
			return condicion;
		}
		if (condicion instanceof CondicionMedia) {
			((CondicionMedia) condicion).getListaCondicionBusqueda();
		}
		// Group comparisons get their left expression stripped. The expression-list form also
		// strips each list element in place and then continues to the checks below. The subquery
		// form returns at once and leaves its subquery untouched.
		if (condicion instanceof ComparacionGrupo) {
			((ComparacionGrupo) condicion)
					.setExpresion(eliminarTabla(((ComparacionGrupo) condicion)
							.getExpresion()));
			if (condicion instanceof ComparacionGrupoExpr) {
				ComparacionGrupoExpr cond = (ComparacionGrupoExpr) condicion;
				ArrayList expresiones = cond.getListaExpresion();
				int n = expresiones.size();
				for (int pos = 0; pos < n; pos++)
					expresiones.set(pos, eliminarTabla((Expresion) expresiones.get(pos)));
				cond.setListaExpresion(expresiones);
			} else if (condicion instanceof ComparacionGrupo) {
				return condicion;
			}
		}
		// Simple comparisons strip the left expression and, in the expression form, the right one;
		// a subquery operand is left as is.
		if (condicion instanceof ComparacionSimple) {
			((ComparacionSimple) condicion)
					.setExpresion(eliminarTabla(((ComparacionSimple) condicion)
							.getExpresion()));
			if (condicion instanceof CondicionComparacionExpr) {
				CondicionComparacionExpr cond = (CondicionComparacionExpr) condicion;
				cond
						.setExpresionDr(eliminarTabla(cond
								.getExpresionDr()));
			}
			return condicion;
		}
		// Any condition not handled above is returned unchanged.
		return condicion;
	}

	/**
	 * The operator word of an extended query: a NATURAL JOIN with a column list is written as a
	 * JOIN, since SQL joins USING the list.
	 */
	private String getTipoOperador(EstructuraConsultaExtendida estructura) {
		return estructura.getOperador() == 2 && estructura.getLista() != null ? "JOIN" : getTipoOperador(estructura.getOperador());
	}

	/**
	 * Codes 1 to 4 are join words and 6 to 10 set operators; 5, 0 and every other value fall
	 * through to MINUS ALL.
	 */
	public String getTipoOperador(short operador) {
		if (operador == 1)
			return "CROSS JOIN";
		else if (operador == 2)
			return "NATURAL JOIN";
		else if (operador == 3)
			return "JOIN";
		else if (operador == 4)
			return "OUTER JOIN";
		else if (operador == 6)
			return "UNION";
		else if (operador == 7)
			return "UNION ALL";
		else if (operador == 8)
			return "INTERSECT";
		else if (operador == 9)
			return "INTERSECT ALL";
		else if (operador == 10)
			return "MINUS";
		else
			return "MINUS ALL";
	}

	/**
	 * For each CaseCondicion this writes IF (cond) THEN, then an INSERT of run_id and the
	 * condition's getCadena text into a table named by the language setting. A COMMIT follows,
	 * then an EXIT when getOpcnBreak is 1, and END IF. run_id and getCadena are inserted verbatim,
	 * so they must already be valid SQL values.
	 */
	public String traducirListaCondicionesWhen(ArrayList condiciones,
			String run_id) {
		CaseCondicion casedifusocondicionwhen;
		StringBuffer strCase = new StringBuffer();
		int n = condiciones.size();
		for (int i = 0; i < n; i++) {
			casedifusocondicionwhen = (CaseCondicion) condiciones.get(i);
			strCase.append("\n\tIF (");
			strCase.append(traducirCondicionBusqueda(casedifusocondicionwhen
					.getCondicion()));
			strCase.append(") ");
			strCase.append("THEN");
			// The setting is compared ignoring case, and es and en each select their own table.
			// With any other value neither INSERT line is written, and run_id follows THEN
			// directly.
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) 								
				strCase.append("\n\tINSERT INTO SQLfi_Temporal VALUES (");
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
				strCase.append("\n\tINSERT INTO SQLfi_Fuzzy_Case VALUES ("); 
			strCase.append(run_id);
			strCase.append(", ");
			strCase.append(casedifusocondicionwhen.getCadena());
			strCase.append(");\n\t COMMIT;\n");
			strCase
					.append(casedifusocondicionwhen.getOpcnBreak() == 1 ? "EXIT;\n"
							: "");
			strCase.append("\tEND IF; \n");
		}
		// The final EXIT and END LOOP close a LOOP that this method never opens, so the caller
		// must write LOOP first. The unconditional EXIT makes the IF chain run once per entry into
		// the loop.
		strCase.append("EXIT; \n\tEND LOOP;");
		return strCase.toString();
	}

	/**
	 * Writes an attribute as its name, one space and its data type from traducirTipoDatos.
	 */
	public String traducirElementoTipo(Atributo atributo) {
		return atributo.getNombreAtributo() + " "
				+ traducirTipoDatos(atributo.getDominio());
	}

	/**
	 * Each rule becomes name(cols) AS (base UNION recursion), the rules separated by commas, with
	 * RECURSIVE written once after WITH when some rule's getRecursivo is nonzero. UNION discards
	 * duplicate rows, so rows already produced are not added again. The main query follows on a new
	 * line and ends with " ;".
	 */
	public String traducirRelacionIDB(RelacionIDB idb) {
		StringBuffer relacion = new StringBuffer();
		relacion.append("WITH ");
		ArrayList definiciones = idb.getDefinicionesIDB();
		int n = definiciones.size();
		for (int i = 0; i < n; i++) {
			ReglaIDB regla = (ReglaIDB) definiciones.get(i);
			// RECURSIVE is inserted at offset 5, right after WITH, the first time a recursive rule
			// appears. Once the text starts with WITH RECURSIVE, indexOf returns 0 and no second
			// insertion happens. Example: a plain rule r1 followed by a recursive r2 gives "WITH
			// RECURSIVE r1 AS (...), r2 AS (...)".
			if (regla.getRecursivo() != 0 && relacion.indexOf("WITH RECURSIVE ") != 0)
				relacion.insert("WITH ".length(), "RECURSIVE ");
			if (i > 0)
				relacion.append(", ");
			relacion.append(regla.getNombre());
			if (regla.getColumnas() != null) {
				relacion.append("(");
				relacion.append(traducirListaColumna(regla.getColumnas()));
				relacion.append(")");
			}
			relacion.append(" AS (");
			// Base and recursion go through TraducirConsulta, so a simple query appears inside AS
			// ( ... ) without its own parentheses and with each clause on its own line.
			relacion.append(TraducirConsulta(regla.getCasoBase()));
			relacion.append(" UNION ");
			relacion.append(TraducirConsulta(regla.getRecursion()));
			relacion.append(")");
		}
		relacion.append("\n");
		relacion.append(TraducirConsulta(idb.getConsulta()));
		relacion.append(" ;");
		return relacion.toString();
	}
}
