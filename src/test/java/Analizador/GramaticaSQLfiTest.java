/*
 * Parses statements with GramaticaSQLfi and checks three things: each statement family yields its
 * expected class, the parsed objects expose the numeric codes other code reads, and text produced
 * from a parsed tree by ConvertirExpresion parses back to the same text and flag. The round trips
 * imitate storage by normalising quotes before reparsing, and start the parser at the rule that
 * matches the kind of text (CondicionBusqueda, ExpresionDifusa, ExpresionX or TorleRen). A last
 * test sends bad syntax through Sesion and expects result type 800.
 */
package Analizador;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import CyviLia.*;
import Despachador.ResultadoSQLfi;
import GaldaZa.*;
import Pruebas.Sesion;
import TorleRen.*;
import Traductor.ConvertirExpresion;
import ZalteFen.*;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Each statement family gives its object and codes; what the catalogue stores reads back the same. */
class GramaticaSQLfiTest {

	/**
	 * A single converter is shared by every test; it turns parsed trees back into statement text.
	 */
	private static final ConvertirExpresion CE = new ConvertirExpresion();

	/**
	 * A recursive WITH query that ends in its own " ;", so leer(IDB) ends in two semicolons and
	 * the view row in FAMILIAS has a semicolon inside its parentheses; both must still parse.
	 */
	private static final String IDB = "with n (a) as (select a from e where b = 'M' union select e.a from e, n where n.a = e.m)"
			+ " select a from n where a = bueno ;";

	/**
	 * Each row pairs the expected simple class name with a statement; a class may appear in
	 * several rows to cover its different syntaxes, such as a predicate given as a trapezoid, a
	 * set extension or an x expression.
	 */
	private static final String[][] FAMILIAS = {
		{"PredicadoDifusoConjunto", "CREATE PREDICATE j ON 0..120 AS (0, 0, 25, 50)"},
		{"PredicadoDifusoConjunto", "CREATE PREDICATE m ON piel AS { Negra / 1, India / 0.7 }"},
		{"PredicadoDifusoConjunto", "CREATE PREDICATE a ON 0..4 AS (x / 2)"},
		{"PredicadoDifusoCondicion", "CREATE PREDICATE g ON s AS ((c = gordo) AND (e = alto))"},
		{"CuantificadorDifuso", "CREATE ABSOLUTE QUANTIFIER q AS (2, 4, infinit, infinit)"},
		{"ModificadorPotencia", "CREATE MODIFIER muy AS POWER 2"},
		{"ModificadorTraslacion", "CREATE MODIFIER algo AS TRANSLATION -10"},
		{"ModificadorNorma", "CREATE MODIFIER ext AS max(0, x + y - 1) POWER 3"},
		{"ConectorDifuso", "CREATE CONNECTOR i AS max (1 - x , y)"},
		{"ComparadorDifusoConjunto", "CREATE COMPARATOR c ON -10..10 AS (x - y) IN (-10, -1, 1, 10)"},
		{"ComparadorDifusoRelacion", "CREATE COMPARATOR p ON piel AS (x, y) IN { (Negra, India) / 0.8 }"},
		{"Tabla", "CREATE TABLE s (i NUMBER(5) PRIMARY KEY, p VARCHAR(20) DEFAULT 'B')"},
		{"VistaIDB", "create view v as (" + IDB + ") with calibration 0.9"},
		{"TAD", "CREATE TYPE t AS OBJECT (n VARCHAR(30), e NUMBER(3))"},
		{"DescCyviLia", "DESC joven"},
		{"ConsultaCase", "SELECT CASE e WHEN joven THEN 'j' BREAK WHEN viejo THEN 2 END FROM s"},
		{"ConsultaSimple", "SELECT * FROM (SELECT * FROM s WHERE e = joven) WHERE e = q (SELECT d.e FROM d WHERE"
				+ " d.e = alto) AND AM(a = j, b = a) AND q (SELECT * FROM d) WITH CALIBRATION 0.5"},
		{"ConsultaSimple", "SELECT d.c FROM d WHERE d.e > 1 GROUP BY d.c HAVING q (d.e = joven) ORDER BY d.c DESC"},
		{"ConsultaExtendida", "((SELECT * FROM a WHERE e = joven) CROSS JOIN (SELECT * FROM b)) WITH CALIBRATION 0.9"},
		{"RelacionIDB", IDB},
		{"InsertValor", "INSERT INTO s (id, e) VALUES (1, -30)"},
		{"InsertConsulta", "INSERT INTO j (SELECT * FROM s WHERE e = joven)"},
		{"Delete", "DELETE FROM s WHERE e = joven WITH CALIBRATION 0.5"},
		{"BloqueBasico", "DECLARE n NUMBER := 0; BEGIN SELECT COUNT(*) INTO n FROM s; EXCEPTION WHEN OTHERS THEN NULL; END"},
		{"Disparador", "CREATE TRIGGER t BEFORE UPDATE OF e ON s REFERENCING NEW AS n FOR EACH ROW BEGIN NULL; END"},
		{"Funcion", "CREATE FUNCTION f (p IN NUMBER) RETURN NUMBER IS BEGIN RETURN p; END f"},
		{"Subprograma", "CREATE PROCEDURE p AS BEGIN NULL; END p"},
		{"CabeceraPaquete", "CREATE PACKAGE k AS PROCEDURE p; END k"},
		{"CuerpoPaquete", "CREATE PACKAGE BODY k AS PROCEDURE p IS BEGIN NULL; END p; END k"},
	};

	/**
	 * Builds a fresh parser per statement and appends the terminating ";" itself, so callers pass
	 * statements without it; a syntax error surfaces as ParseException and fails the test.
	 */
	private static Object leer(String sentencia) throws ParseException {
		return new GramaticaSQLfi(new StringReader(sentencia + ";")).GramaticaDBL();
	}

	/** Stored with ' as " and read back with " as ', as ManejadorBaseDatos does. */
	private static GramaticaSQLfi guardado(String texto) {
		// The replacements run in order, so every ' and every " ends as ': 'A' becomes "A" and
		// then 'A' again, and a text already holding "A" also comes out as 'A'.
		return new GramaticaSQLfi(new StringReader(texto.replaceAll("'", "\"").replaceAll("\"", "'")));
	}

	@Test
	void cadaFamiliaDaSuObjeto() {
		// assertAll runs every row even after one fails, and each failure message is the statement
		// itself.
		assertAll(Arrays.stream(FAMILIAS).map(f -> () -> assertEquals(f[0], leer(f[1]).getClass().getSimpleName(), f[1])));
	}

	@Test
	void codigosQueLeenLosConsumidores() throws Exception {
		VistaConsulta crisp = (VistaConsulta) leer("CREATE VIEW v AS SELECT a FROM t WHERE t.a > 1 WITH CHECK OPTION");
		VistaConsulta fuzzy = (VistaConsulta) leer("CREATE VIEW v AS SELECT a FROM t WHERE a = joven");
		ConsultaSimple q = (ConsultaSimple) leer("SELECT a, b FROM t WHERE p = not muy morena WITH CALIBRATION 0.5");
		// Positional list: entries pair one by one with the values below, where 0 is read from
		// crisp statements and 1 from fuzzy ones or set options; the twelfth entry is the size of
		// the select list of q.
		assertEquals(List.of(0, 1, 1, 0, 1, 1, 0, 1, 1, 1, 1, 1), List.of(
				(int) ((Tabla) leer("CREATE TABLE t (a NUMBER CHECK (a > 0), CHECK (a < 9))")).getDifuso(),
				(int) ((Tabla) leer("CREATE TABLE t (a NUMBER, CHECK (a = joven) WITH CALIBRATION 0.5)")).getDifuso(),
				(int) crisp.getOpcionCheck(), (int) crisp.getConsulta().getDifuso(), (int) fuzzy.getConsulta().getDifuso(),
				(int) ((Asercion) leer("CREATE ASSERTION w CHECK (t.a = joven)")).getRestriccion().getDifuso(),
				(int) ((Consulta) leer("SELECT a FROM t WHERE t.a > 1 ORDER BY a")).getDifuso(), (int) q.getDifuso(),
				(int) ((Update) leer("UPDATE t SET a = a + 1 WHERE a = joven WITH CALIBRATION 0.5")).getDifuso(),
				(int) ((BloqueBasico) leer("BEGIN DELETE FROM t WHERE a = joven; END")).getInstrucciones().getEsDifuso(),
				(int) ((Disparador) leer("CREATE TRIGGER g AFTER DELETE ON t WHEN (a = joven) BEGIN NULL; END")).getDifuso(),
				q.getClausulaSelect().getSeleccion().size()));
		// A fuzzy view with no WITH CALIBRATION still gets a qualitative calibration, with value
		// 0.0.
		assertEquals(0.0, ((CalibracionCualitativa) fuzzy.getCalibracion()).getCalibracion());
		assertEquals(0.5, ((CalibracionCualitativa) q.getCalibracion()).getCalibracion());
		// A calibration of 5 yields the quantitative kind, while 0.5 above yields the qualitative
		// kind.
		assertTrue(((ConsultaSimple) leer("SELECT * FROM t WHERE a = j WITH CALIBRATION 5")).getCalibracion() instanceof CalibracionCuantitativa);
		String[] drop = {"PREDICATE", "MODIFIER", "CONNECTOR", "COMPARATOR", "QUANTIFIER", "ASSERTION", "TABLE", "VIEW",
			"TYPE", "FUZZY TABLE", "FUZZY VIEW", "FUNCTION", "PROCEDURE", "TRIGGER", "PACKAGE", "PACKAGE BODY"};
		// The array order is part of the expected codes: the first eleven keywords give
		// EliminarCyviLia types 1 to 11, the rest give EliminarZalteFen object types 1 to 5. For
		// example, FUZZY VIEW at i = 10 expects 11, FUNCTION at i = 11 expects 1 and PACKAGE BODY
		// at i = 15 expects 5.
		for (int i = 0; i < drop.length; i++) {
			Object o = leer("DROP " + drop[i] + " n");
			assertEquals(i < 11 ? i + 1 : i - 10, i < 11 ? ((EliminarCyviLia) o).getTipo() : ((EliminarZalteFen) o).getTipoObjeto(), drop[i]);
		}
	}

	@Test
	void loGuardadoSeReleeIgual() throws Exception {
		// The conditions mix fuzzy terms, a fuzzy comparator, a quantified subquery, EXISTS, IN,
		// LIKE and BETWEEN, so the round trip covers each of these forms.
		CondicionBusqueda[] condiciones = {
			((PredicadoDifusoCondicion) leer("CREATE PREDICATE g ON s AS (p = not muy morena) implica (n = 'A')"
					+ " OR e casi 30 AND NOT (e BETWEEN 1 AND 5) AND n LIKE 'A%' AND i IN (1, 2)")).getCondicion(),
			((RestriccionCheck) ((Tabla) leer("CREATE TABLE t (a NUMBER, CHECK (a = joven AND b != 'X') WITH CALIBRATION 0.5)"))
					.getElementos().get(1)).getCondicion(),
			((Asercion) leer("CREATE ASSERTION w CHECK (s.e = la_mayoria (SELECT d.e FROM d WHERE d.e = alto)"
					+ " AND EXISTS (SELECT * FROM t WHERE a > 2.5) AND i IN (SELECT i FROM t))")).getRestriccion().getCondicion(),
		};
		for (CondicionBusqueda c : condiciones) {
			String texto = CE.traducirCondicionBusqueda(c);
			CondicionBusqueda releida = guardado(texto).CondicionBusqueda();
			// Appending the fuzzy flag to the text makes a reparse that keeps the text but changes
			// the flag fail as well.
			assertEquals(texto + c.getDifuso(), CE.traducirCondicionBusqueda(releida) + releida.getDifuso());
		}
		for (Expresion e : new Expresion[] {
				((ConectorDifuso) leer("CREATE CONNECTOR c AS NOT min(x, y) / 2 ^ x + max(1 - x, -y)")).getExpresion(),
				((ModificadorNorma) leer("CREATE MODIFIER m AS max(0, x + y - 1) POWER 3")).getNorma()}) {
			String texto = CE.expresionDifusaCadena(e);
			// Fuzzy expressions of connectors and modifier norms are reparsed from the
			// ExpresionDifusa rule rather than a full statement.
			assertEquals(texto, CE.expresionDifusaCadena(guardado(texto).ExpresionDifusa()));
		}
		Expresion x = ((ConjuntoDifusoExpresion) ((PredicadoDifusoConjunto) leer("CREATE PREDICATE p ON 0..4 AS x ^ 2 - 3 * (x + -1.5)"))
				.getConjunto()).getExpresion();
		// The x expression of a predicate is reparsed from the ExpresionX rule; the check is that
		// its text is stable across one store and read.
		assertEquals(CE.expresionXCadena(x), CE.expresionXCadena(guardado(CE.expresionXCadena(x)).ExpresionX()));
		Subconsulta vista = ((VistaConsulta) leer("CREATE VIEW v AS SELECT s.i FROM s, d WHERE s.e = joven AND d.n = 'L'"
				+ " GROUP BY s.i HAVING COUNT(*) > 1 WITH CALIBRATION 0.5")).getConsulta();
		String texto = CE.traducirSubconsulta(vista);
		// Stored subqueries are read back from the TorleRen rule, whose result is cast to
		// Subconsulta.
		Subconsulta releida = (Subconsulta) guardado(texto).TorleRen();
		assertEquals(texto + vista.getDifuso(), CE.traducirSubconsulta(releida) + releida.getDifuso());
		texto = CE.traducirRelacionIDB(((VistaIDB) leer("CREATE VIEW v AS (" + IDB + ")")).getRelacion());
		// Only the text is compared for the recursive relation; its flag is not checked.
		assertEquals(texto, CE.traducirRelacionIDB((RelacionIDB) guardado(texto).TorleRen()));
	}

	@Test
	void unaVistaSobreUnionSeRelee() throws Exception {
		Subconsulta vista = ((VistaConsulta) leer("CREATE VIEW v AS ((SELECT i FROM s WHERE e = joven) UNION (SELECT i FROM d))"
				+ " WITH CALIBRATION 0.5")).getConsulta();
		String texto = CE.traducirSubconsulta(vista);
		Subconsulta releida = (Subconsulta) guardado(texto).TorleRen();
		// The class name is appended so that a UNION view must read back as SubconsultaExtendida,
		// not merely give the same text.
		assertEquals(texto + "SubconsultaExtendida", CE.traducirSubconsulta(releida) + releida.getClass().getSimpleName());
	}

	@Test
	void unErrorDeSintaxisDaElResultado800() throws Exception {
		// Each statement already carries its ";"; a missing select list and an unknown operator
		// both must give type 800 with result -1.
		for (String mala : new String[] {"SELECT FROM WHERE;", "SELECT * FROM t WHERE a @ 3;"}) {
			ResultadoSQLfi resultado = (ResultadoSQLfi) Sesion.ejecutar(mala);
			assertEquals(List.of(800, -1), List.of((int) resultado.getTipo(), resultado.getResultado()), mala);
		}
	}
}
