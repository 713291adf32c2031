/*
 * Runs table, view, DML and fuzzy CASE statements through Sesion and checks their results against
 * the database and the fuzzy catalogue. Setup creates the predicates tvd_joven (0,0,25,50) and
 * tvd_viejo (40,60,120,120) and the table tvd_persona with ages 20, 30, 45 and 60 for ids 1 to 4.
 * For tvd_joven, the degree is 1 up to age 25 and falls linearly to 0 at 50, so age 30 gives 0.8
 * and age 45 gives 0.2; the expected counts below follow from these degrees. Tests share
 * tvd_persona and read it without changing it.
 */
package Despachador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import CyviLia.DescTabla;
import CyviLia.TerminoDifusoExiste;

import Pruebas.Sesion;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Tables, views, DML and the fuzzy CASE through the console's path, checked on the database. */
class TablasVistasDMLTest {

	/**
	 * information_schema.tables lists views as well as tables, so this count also shows whether a
	 * view exists; DATABASE() limits it to the current schema.
	 */
	private static final String TABLA = "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = DATABASE() AND table_name = ?";

	@BeforeAll
	static void preparar() throws Exception {
		// Running the cleanup first removes objects an interrupted earlier run may have left, so
		// the CREATEs below do not collide.
		limpiar();
		Sesion.ejecutar("CREATE FUZZY PREDICATE tvd_joven ON 0..120 AS (0 , 0 , 25 , 50);");
		Sesion.ejecutar("CREATE FUZZY PREDICATE tvd_viejo ON 0..120 AS (40 , 60 , 120 , 120);");
		Sesion.ejecutar("CREATE TABLE tvd_persona (id NUMBER(5) PRIMARY KEY, edad NUMBER(3));");
		for (String fila : new String[] { "1, 20", "2, 30", "3, 45", "4, 60" }) {
			Sesion.ejecutar("INSERT INTO tvd_persona VALUES (" + fila + ");");
		}
	}

	@AfterAll
	static void limpiar() throws Exception {
		Sesion.sql("DROP VIEW tvd_vista", "DROP VIEW tvd_vjoven", "DROP VIEW tvd_vgrado", "DROP TABLE tvd_copia", "DROP TABLE tvd_difusa", "DROP TABLE tvd_persona",
				"DROP TABLE tvd_nueva", "DROP TABLE h27_doble", "DROP VIEW h27_vista", "ALTER TABLE SQLfi_Restriccion DROP CONSTRAINT h27_rechazo",
				"DELETE FROM SQLfi_Restriccion WHERE Codigo_Termino IN (SELECT Codigo FROM SQLfi_Termino_Difuso WHERE Identificador IN ('tvd_difusa', 'h27_doble'))",
				"DELETE FROM SQLfi_Vista_Difusa WHERE Codigo_Termino IN (SELECT Codigo FROM SQLfi_Termino_Difuso WHERE Identificador IN ('tvd_vjoven', 'tvd_vgrado', 'h27_vista'))",
				"DELETE FROM SQLfi_Termino_Difuso WHERE Identificador IN ('tvd_difusa', 'tvd_vjoven', 'tvd_vgrado', 'h27_doble', 'h27_vista')");
		Sesion.ejecutar("DROP PREDICATE tvd_joven;");
		Sesion.ejecutar("DROP PREDICATE tvd_viejo;");
	}

	/**
	 * Yields the statement's result: 0 or -1 for DDL as the tests below use it, and the number of
	 * affected rows for DML.
	 */
	private static int resultado(String sentencia) throws Exception {
		return ((ResultadoSQLfi) Sesion.ejecutar(sentencia)).getResultado();
	}

	/**
	 * Ids come comma-joined in ascending order, and the value is null when the table has no rows.
	 */
	private static String ids(String tabla) throws Exception {
		return Sesion.valor("SELECT GROUP_CONCAT(id ORDER BY id) FROM " + tabla);
	}

	/** Crisp and fuzzy CREATE TABLE, DESC, the fuzzy check refusing a row, a failed CREATE, DROP TABLE. */
	@Test
	void creaDescribeYEliminaTablas() throws Exception {
		assertEquals(0, resultado("CREATE TABLE tvd_nueva (id NUMBER(5), nombre VARCHAR(20) NULL);"));
		assertEquals("1", Sesion.valor(TABLA, "tvd_nueva"));
		assertEquals("0", Sesion.valor("SELECT COUNT(*) FROM SQLfi_Termino_Difuso WHERE Identificador = ?", "tvd_nueva"));
		// Creating a table that already exists yields -1; dropping one that is already gone yields
		// an object of type 605 instead of a result.
		assertEquals(-1, resultado("CREATE TABLE tvd_nueva (id NUMBER(5));"));
		assertEquals(true, ((DescTabla) Sesion.ejecutar("DESC tvd_nueva;")).getDescripcionTabla().contains("NOMBRE"));
		assertEquals(0, resultado("DROP TABLE tvd_nueva;"));
		assertEquals("0", Sesion.valor(TABLA, "tvd_nueva"));
		assertEquals(605, ((TerminoDifusoExiste) Sesion.ejecutar("DROP TABLE tvd_nueva;")).getTipo());

		assertEquals(0, resultado("CREATE TABLE tvd_difusa (id NUMBER(5) PRIMARY KEY, edad NUMBER(3), CHECK (edad = tvd_joven) WITH CALIBRATION 0.5);"));
		assertEquals("1", Sesion.valor(TABLA, "tvd_difusa"));
		// Tipo 11 marks the fuzzy table's term, and its row keeps the check text and its
		// calibration.
		assertEquals("(edad = tvd_joven) 0.5", Sesion.valor("SELECT CONCAT(r.SentenciaCheck, ' ', r.Membresia) FROM SQLfi_Restriccion r, "
				+ "SQLfi_Termino_Difuso t WHERE r.Codigo_Termino = t.Codigo AND t.Identificador = ? AND t.Tipo = 11", "tvd_difusa"));
		assertEquals(1, ((DescTabla) Sesion.ejecutar("DESC tvd_difusa;")).getRestricciones().size());
		// Age 37 has degree (50-37)/25 = 0.52 ≥ 0.5 and is accepted; age 38 has 0.48 < 0.5 and is
		// refused, leaving only id 1.
		assertEquals(1, resultado("INSERT INTO tvd_difusa VALUES (1, 37);"));
		assertEquals(0, resultado("INSERT INTO tvd_difusa VALUES (2, 38);"));
		assertEquals("1", ids("tvd_difusa"));
	}

	/** INSERT VALUES and SELECT (all or some columns), UPDATE and DELETE, each crisp and fuzzy (a fuzzy WHERE keeps its crisp part as written). */
	@Test
	void insertaActualizaYBorraFilas() throws Exception {
		Sesion.ejecutar("CREATE TABLE tvd_copia (id NUMBER(5), edad NUMBER(3), marca NUMBER(1) NULL);");
		// Ages 45 and 60 (ids 3 and 4) pass; the fuzzy insert then adds only id 1, and the
		// explicit row adds id 2.
		assertEquals(2, resultado("INSERT INTO tvd_copia (id, edad) (SELECT * FROM tvd_persona WHERE edad > 40);"));
		assertEquals(1, resultado("INSERT INTO tvd_copia (id, edad) (SELECT * FROM tvd_persona WHERE edad = tvd_joven);"));
		assertEquals(1, resultado("INSERT INTO tvd_copia VALUES (2, 30, NULL);"));
		assertEquals("1,2,3,4", ids("tvd_copia"));
		assertEquals(1, resultado("UPDATE tvd_copia SET marca = 1 WHERE edad > 50;"));
		// Only id 1 (age 20) is both young and below 2, so marca = 2 ends up on id 1 alone.
		assertEquals(1, resultado("UPDATE tvd_copia SET marca = 2 WHERE edad = tvd_joven AND id < 2 WITH CALIBRATION 0.5;"));
		assertEquals("1", Sesion.valor("SELECT GROUP_CONCAT(id ORDER BY id) FROM tvd_copia WHERE marca = 2"));
		assertEquals(1, resultado("DELETE FROM tvd_copia WHERE id = 4;"));
		// Age 30 (degree 0.8) is deleted and age 45 (degree 0.2 < 0.5) is kept, which leaves ids 1
		// and 3.
		assertEquals(1, resultado("DELETE FROM tvd_copia WHERE edad = tvd_joven AND id > 1 WITH CALIBRATION 0.5;"));
		assertEquals("1,3", ids("tvd_copia"));
		// Only id 1 is selected, so a second row with id 1 appears next to the kept ones.
		assertEquals(1, resultado("INSERT INTO tvd_copia (id, edad, marca) (SELECT id, edad, id FROM tvd_persona WHERE edad = tvd_joven);"));
		assertEquals("1,1,3", ids("tvd_copia"));
	}

	/** A check the catalogue refuses fails the fuzzy table's term: neither the term nor its other check is kept. */
	@Test
	void restriccionRechazadaNoGuardaElTermino() throws Exception {
		// A constraint on the catalogue table refuses the second check's text, and the test
		// expects that no term row is left at all. The finally block drops the constraint so that
		// later catalogue writes are not refused.
		Sesion.sql("ALTER TABLE SQLfi_Restriccion ADD CONSTRAINT h27_rechazo CHECK (SentenciaCheck NOT LIKE '%h27_marca%')");
		try {
			Sesion.ejecutar("CREATE TABLE h27_doble (id NUMBER(5) PRIMARY KEY, edad NUMBER(3), h27_marca NUMBER(3),"
					+ " CHECK (edad = tvd_joven) WITH CALIBRATION 0.5, CHECK (h27_marca = tvd_viejo) WITH CALIBRATION 0.5);");
			assertNull(Sesion.valor("SELECT Codigo FROM SQLfi_Termino_Difuso WHERE Identificador = ?", "h27_doble"));
		} finally {
			Sesion.sql("ALTER TABLE SQLfi_Restriccion DROP CONSTRAINT h27_rechazo");
		}
	}

	/** Dropping a fuzzy view whose view is already gone from the schema reports the failure and keeps its catalogue row. */
	@Test
	void eliminaVistaDifusaSinVista() throws Exception {
		assertEquals(0, resultado("CREATE VIEW h27_vista AS (SELECT * FROM tvd_persona WHERE edad = tvd_joven) WITH CALIBRATION 0.5;"));
		// The view is dropped in SQL behind the catalogue, so the fuzzy drop fails with -1 and the
		// term row stays.
		Sesion.sql("DROP VIEW h27_vista");
		assertEquals(-1, resultado("DROP FUZZY VIEW h27_vista;"));
		assertEquals("1", Sesion.valor("SELECT COUNT(*) FROM SQLfi_Termino_Difuso WHERE Identificador = ?", "h27_vista"));
	}

	/** Crisp and fuzzy CREATE VIEW, querying each, the fuzzy one in the catalogue, and their DROP. */
	@Test
	void creaConsultaYEliminaVistas() throws Exception {
		assertEquals(0, resultado("CREATE VIEW tvd_vista AS (SELECT * FROM tvd_persona WHERE edad > 40);"));
		assertEquals(2, ((ConjuntoResultado) Sesion.ejecutar("SELECT * FROM tvd_vista;")).obtenerNumeroFilas());
		assertEquals(0, resultado("CREATE VIEW tvd_vjoven AS (SELECT * FROM tvd_persona WHERE edad = tvd_joven) WITH CALIBRATION 0.5;"));
		// With calibration 0.5, ages 20 (1.0) and 30 (0.8) stay and 45 (0.2) is cut, giving 2
		// rows; Tipo 13 marks a fuzzy view's term.
		assertEquals(2, ((ConjuntoResultado) Sesion.ejecutar("SELECT * FROM tvd_vjoven;")).obtenerNumeroFilas());
		assertEquals("0.5", Sesion.valor("SELECT v.Calibracion FROM SQLfi_Vista_Difusa v, SQLfi_Termino_Difuso t "
				+ "WHERE v.Codigo_Termino = t.Codigo AND t.Identificador = ? AND t.Tipo = 13", "tvd_vjoven"));
		assertEquals(0, resultado("DROP VIEW tvd_vista;"));
		assertEquals(0, resultado("DROP FUZZY VIEW tvd_vjoven;"));
		assertEquals("0", Sesion.valor(TABLA, "tvd_vista"));
		assertEquals("0", Sesion.valor(TABLA, "tvd_vjoven"));
		assertNull(Sesion.valor("SELECT Codigo FROM SQLfi_Termino_Difuso WHERE Identificador = ?", "tvd_vjoven"));
	}

	/** A query over a fuzzy view gives each row the view's degree, bounded by the query's own condition. */
	@Test
	void consultaUnaVistaDifusaConSusGrados() throws Exception {
		assertEquals(0, resultado("CREATE VIEW tvd_vgrado AS (SELECT * FROM tvd_persona WHERE (edad = tvd_joven)) WITH CALIBRATION 0.5;"));
		// The degree is printed first with two decimals, so age 30 shows 0.80; the condition id >
		// 1 then leaves only id 2.
		assertEquals("[1.00 1 20, 0.80 2 30]", filas("SELECT * FROM tvd_vgrado;").toString());
		assertEquals("[0.80 2]", filas("SELECT id FROM tvd_vgrado WHERE id > 1;").toString());
	}

	/** The rows the console prints for a query, each as its tab-separated values. */
	private static ArrayList<String> filas(String consulta) throws Exception {
		ArrayList<String> filas = new ArrayList<>();
		for (String linea : Sesion.respuesta(consulta).split("\n")) {
			// Only lines that start with a digit and hold a tab count as rows, so headers and
			// messages are skipped.
			if (linea.matches("[0-9].*\\t.*")) {
				filas.add(linea.trim().replace('\t', ' '));
			}
		}
		return filas;
	}

	/** A crisp query keeps its ORDER BY. */
	@Test
	void ordenaConsultaPrecisa() throws Exception {
		// A crisp query prints no degree column, so edad and id appear in the given order.
		assertEquals("[45 3, 30 2, 20 1]", filas("SELECT edad, id FROM tvd_persona WHERE edad < 50 ORDER BY edad DESC;").toString());
	}

	/** A row removed from a query's result leaves the cursor walking the rows that stay. */
	@Test
	void eliminaUnaFilaDelResultado() throws Exception {
		ConjuntoResultado conjunto = (ConjuntoResultado) Sesion.ejecutar("SELECT id FROM tvd_persona WHERE edad < 50 ORDER BY id;");
		// The first proximo places the cursor on id 1, which is then removed; antesDelPrimero
		// rewinds before the walk, and column 1 is read from each remaining row.
		conjunto.proximo();
		conjunto.eliminarFila();
		assertEquals(2, conjunto.obtenerNumeroFilas());
		ArrayList<String> ids = new ArrayList<>();
		conjunto.antesDelPrimero();
		while (conjunto.proximo()) {
			ids.add(String.valueOf(conjunto.obtenerObjeto(1)));
		}
		assertEquals("[2, 3]", ids.toString());
	}

	/** The fuzzy CASE: one label per matching WHEN, BREAK stops at the first; no row leaves no temporary table behind. */
	@Test
	void clasificaConCaseDifuso() throws Exception {
		// A query with no rows must give 0 rows, and the check at the end shows no SQLfi_Temporal
		// table is left after either query.
		ConjuntoResultado vacio = (ConjuntoResultado) Sesion.ejecutar("SELECT CASE edad WHEN tvd_joven THEN 'j' END FROM tvd_persona WHERE id > 9;");
		assertEquals(0, vacio.obtenerNumeroFilas());
		ConjuntoResultado filas = (ConjuntoResultado) Sesion.ejecutar(
				"SELECT CASE edad WHEN tvd_joven THEN 'j' BREAK WHEN tvd_viejo THEN 'v' END FROM tvd_persona WITH CALIBRATION 0.1;");
		ArrayList<String> etiquetas = new ArrayList<>();
		for (int i = 0; i < filas.obtenerNumeroFilas(); i++) {
			// Column 1 holds the age and column 2 the label. Age 45 has young degree 0.2 ≥ 0.1, so
			// BREAK stops it at 'j'; age 60 has young degree 0, so it falls through to viejo at 1
			// and gets 'v'.
			etiquetas.add(Math.round(((Number) filas.obtenerObjeto(i, 1)).doubleValue()) + filas.obtenerObjeto(i, 2).toString());
		}
		assertEquals("[20j, 30j, 45j, 60v]", etiquetas.toString());
		assertEquals("0", Sesion.valor(TABLA, "SQLfi_Temporal"));
	}
}
