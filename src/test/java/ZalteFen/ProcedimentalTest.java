/*
 * Runs PL blocks, functions, procedures, triggers, packages and handlers through the dispatcher
 * with the fuzzy predicate zpt_joven inside, then checks their effect with plain SQL through
 * Sesion.valor. The tests share zpt_persona (ana aged 20, luis aged 70) and the predicate, which
 * preparar creates once for the class. Tests that make their own objects drop them through
 * eliminar, which also checks information_schema, while limpiar drops the shared tables and any
 * routine a failed test left behind.
 */
package ZalteFen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Despachador.ConjuntoResultado;

import Pruebas.Sesion;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each PL kind through the dispatcher with a fuzzy condition inside (translator, then the PL/SQL
 * the database runs): its effect in the database, then DROP and the object gone.
 */
class ProcedimentalTest {

	@BeforeAll
	static void preparar() throws Exception {
		// Dropping first means objects left by an interrupted earlier run do not make the CREATE
		// statements below fail.
		limpiar();
		Sesion.ejecutar("CREATE TABLE zpt_persona (id NUMBER, nombre VARCHAR(20), edad NUMBER, marca NUMBER);");
		Sesion.ejecutar("INSERT INTO zpt_persona VALUES (1, 'ana', 20, 0);");
		Sesion.ejecutar("INSERT INTO zpt_persona VALUES (2, 'luis', 70, 0);");
		Sesion.ejecutar("CREATE TABLE zpt_log (id NUMBER, nombre VARCHAR(20));");
		Sesion.ejecutar("CREATE TABLE zpt_evento (id NUMBER, nombre VARCHAR(20), edad NUMBER);");
		// Trapezoid (0,0,25,50): age 20 lies at or below 25, so its degree is 1; age 70 lies above
		// 50, so its degree is 0. This makes ana the only young person.
		Sesion.ejecutar("CREATE FUZZY PREDICATE zpt_joven ON 0..120 AS (0 , 0 , 25 , 50);");
	}

	@AfterAll
	static void limpiar() throws Exception {
		Sesion.ejecutar("DROP PREDICATE zpt_joven;");
		Sesion.sql("DROP FUNCTION zpt_f", "DROP PROCEDURE zpt_p", "DROP TRIGGER zpt_trg", "DROP TRIGGER h27_cuando", "DROP PACKAGE zpt_pk",
				"DROP TABLE zpt_persona", "DROP TABLE zpt_log", "DROP TABLE zpt_evento");
	}

	/** Drops the object through the dispatcher; it is gone from the database afterwards. */
	private static void eliminar(String tipo, String nombre) throws Exception {
		Sesion.ejecutar("DROP " + tipo + " " + nombre + ";");
		// Triggers are listed in information_schema.triggers, while other kinds are listed in
		// routines. There tipo is matched against routine_type, so it must be written as the
		// schema stores it, for example "PACKAGE BODY".
		String consulta = tipo.equals("TRIGGER")
				? "SELECT COUNT(*) FROM information_schema.triggers WHERE trigger_schema = DATABASE() AND trigger_name = ?"
				: "SELECT COUNT(*) FROM information_schema.routines WHERE routine_schema = DATABASE() AND routine_name = ? AND routine_type = ?";
		assertEquals("0", tipo.equals("TRIGGER") ? Sesion.valor(consulta, nombre) : Sesion.valor(consulta, nombre, tipo));
	}

	/** The first value of a query run through the dispatcher. */
	private static int valor(String consulta) throws Exception {
		// The first row and column are read as a Number, so any numeric type the driver returns
		// gives an int.
		return ((Number) ((ConjuntoResultado) Sesion.ejecutar(consulta)).obtenerObjeto(0, 1)).intValue();
	}

	@Test
	void bloqueAnonimo() throws Exception {
		Sesion.ejecutar("DECLARE n NUMBER := 9; BEGIN INSERT INTO zpt_log VALUES (n, 'x'); END;");
		Sesion.ejecutar("DECLARE CURSOR c IS SELECT id, nombre FROM zpt_persona WHERE edad = zpt_joven; v_id NUMBER; v_nom VARCHAR(20);"
				+ " BEGIN OPEN c; LOOP FETCH c INTO v_id, v_nom; EXIT WHEN c%NOTFOUND; INSERT INTO zpt_log VALUES (v_id, v_nom); END LOOP; CLOSE c; END;");
		// The first block adds 9:x. The cursor yields only ana, because luis has degree 0, so
		// ordering by id gives 1:ana,9:x.
		assertEquals("1:ana,9:x", Sesion.valor("SELECT GROUP_CONCAT(id || ':' || nombre ORDER BY id) FROM zpt_log"));
	}

	@Test
	void funcion() throws Exception {
		Sesion.ejecutar("CREATE OR REPLACE FUNCTION zpt_f(p NUMBER) RETURN NUMBER IS BEGIN IF p = zpt_joven THEN RETURN p * 2; END IF; RETURN 0; END zpt_f;");
		// 20 is young, so the function returns 20 * 2 = 40; 70 fails the condition and falls
		// through to RETURN 0.
		assertEquals(40, valor("SELECT zpt_f(20) FROM dual;"));
		assertEquals(0, valor("SELECT zpt_f(70) FROM dual;"));
		eliminar("FUNCTION", "zpt_f");
	}

	@Test
	void procedimiento() throws Exception {
		Sesion.ejecutar("CREATE OR REPLACE PROCEDURE zpt_p(p_m NUMBER) IS BEGIN UPDATE zpt_persona SET marca = p_m WHERE edad = zpt_joven; END;");
		Sesion.ejecutar("BEGIN zpt_p(7); END;");
		// Only ana matches the fuzzy WHERE, so her marca becomes 7 while luis keeps 0.
		assertEquals("1:7,2:0", Sesion.valor("SELECT GROUP_CONCAT(id || ':' || marca ORDER BY id) FROM zpt_persona"));
		eliminar("PROCEDURE", "zpt_p");
	}

	@Test
	void disparador() throws Exception {
		Sesion.ejecutar("CREATE OR REPLACE TRIGGER zpt_trg BEFORE INSERT ON zpt_evento FOR EACH ROW"
				+ " BEGIN IF :NEW.edad = zpt_joven THEN :NEW.nombre := 'joven'; END IF; END;");
		Sesion.ejecutar("INSERT INTO zpt_evento VALUES (1, 'ana', 20);");
		Sesion.ejecutar("INSERT INTO zpt_evento VALUES (2, 'luis', 70);");
		// The trigger renames only the row aged 20; luis keeps his name.
		assertEquals("joven,luis", Sesion.valor("SELECT GROUP_CONCAT(nombre ORDER BY id) FROM zpt_evento"));
		eliminar("TRIGGER", "zpt_trg");
	}

	/** A trigger's WHEN condition is written in parentheses; only Oracle runs it, so the text MariaDB echoes is checked. */
	@Test
	void disparadorConCondicion() throws Exception {
		PrintStream salida = System.out;
		ByteArrayOutputStream eco = new ByteArrayOutputStream();
		// The database's error for this trigger is printed to standard output rather than thrown,
		// so that output is captured and restored in finally.
		System.setOut(new PrintStream(eco, true));
		try {
			Sesion.ejecutar("CREATE TRIGGER h27_cuando BEFORE INSERT ON zpt_evento FOR EACH ROW WHEN edad > 10 BEGIN NULL; END;");
		} finally {
			System.setOut(salida);
		}
		assertTrue(eco.toString().contains("near 'WHEN (edad > 10"), eco.toString());
	}

	@Test
	void paquete() throws Exception {
		Sesion.ejecutar("CREATE OR REPLACE PACKAGE zpt_pk AS FUNCTION jovenes RETURN NUMBER; END zpt_pk;");
		Sesion.ejecutar("CREATE OR REPLACE PACKAGE BODY zpt_pk AS FUNCTION jovenes RETURN NUMBER IS n NUMBER;"
				+ " BEGIN SELECT COUNT(*) INTO n FROM zpt_persona WHERE edad = zpt_joven; RETURN n; END jovenes; END zpt_pk;");
		assertEquals(1, valor("SELECT zpt_pk.jovenes() FROM dual;"));
		// The body is dropped before the specification it belongs to.
		eliminar("PACKAGE BODY", "zpt_pk");
		eliminar("PACKAGE", "zpt_pk");
	}

	@Test
	void manejadorDifuso() throws Exception {
		Sesion.sql("DROP TABLE zpm_log");
		Sesion.ejecutar("CREATE TABLE zpm_log (txt VARCHAR(20));");
		// The handler runs after RAISE and tests v = 20 against zpt_joven, which gives degree 1,
		// so 'joven' is inserted.
		Sesion.ejecutar("DECLARE zpm_error EXCEPTION; v NUMBER := 20; BEGIN RAISE zpm_error;"
				+ " EXCEPTION WHEN zpm_error THEN IF v = zpt_joven THEN INSERT INTO zpm_log VALUES ('joven'); END IF; END;");
		assertEquals("joven", Sesion.valor("SELECT GROUP_CONCAT(txt) FROM zpm_log"));
		Sesion.sql("DROP TABLE zpm_log");
	}

	/** ROLLBACK TO SAVEPOINT, a cursor with a parameter and a fuzzy INSERT ... SELECT inside blocks. */
	@Test
	void savepointCursorInsertDifuso() throws Exception {
		Sesion.sql("DROP TABLE zps_log");
		Sesion.ejecutar("CREATE TABLE zps_log (txt VARCHAR(20));");
		// The rollback to zps_sp undoes 'a', so only 'b' remains from this block.
		Sesion.ejecutar("BEGIN SAVEPOINT zps_sp; INSERT INTO zps_log VALUES ('a'); ROLLBACK TO SAVEPOINT zps_sp; INSERT INTO zps_log VALUES ('b'); END;");
		// With p = 30 the first fetch gets luis (70 > 30), so the value 2 is logged.
		Sesion.ejecutar("DECLARE CURSOR c (p NUMBER) IS SELECT id FROM zpt_persona WHERE edad > p; v NUMBER;"
				+ " BEGIN OPEN c(30); FETCH c INTO v; CLOSE c; INSERT INTO zps_log VALUES (v); END;");
		Sesion.ejecutar("BEGIN INSERT INTO zps_log (SELECT nombre FROM zpt_persona WHERE edad = zpt_joven); END;");
		// Sorted as text, the values 2, ana and b give 2,ana,b; ana comes from the fuzzy INSERT
		// ... SELECT.
		assertEquals("2,ana,b", Sesion.valor("SELECT GROUP_CONCAT(txt ORDER BY txt) FROM zps_log"));
		Sesion.sql("DROP TABLE zps_log");
	}

	/** REPEAT ... UNTIL and a ROLLBACK without WORK inside a block, each followed by more statements. */
	@Test
	void repeatRollback() throws Exception {
		Sesion.sql("DROP TABLE zpr_log");
		Sesion.ejecutar("CREATE TABLE zpr_log (n NUMBER);");
		// The loop runs with n = 1, 2, 3 and stops once 3 > 2. ROLLBACK then undoes the 0 row, so
		// only 3 is stored.
		Sesion.ejecutar("DECLARE n NUMBER := 0; BEGIN REPEAT n := n + 1; UNTIL n > 2; INSERT INTO zpr_log VALUES (0); ROLLBACK;"
				+ " INSERT INTO zpr_log VALUES (n); END;");
		assertEquals("3", Sesion.valor("SELECT GROUP_CONCAT(n) FROM zpr_log"));
		Sesion.sql("DROP TABLE zpr_log");
	}
}
