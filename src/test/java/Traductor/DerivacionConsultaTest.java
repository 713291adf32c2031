package Traductor;

import static Pruebas.Sesion.grados;
import static org.junit.jupiter.api.Assertions.assertEquals;

import Pruebas.Sesion;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Fuzzy queries whose derivation unnests or partitions, through the dispatcher, on dct_persona:
 * two people named Ana, edad = dct_joven (0,0,25,50), dct_varios = absolute (1, 2, inf, inf).
 */
class DerivacionConsultaTest {

	@BeforeAll
	static void crear() throws Exception {
		borrar();
		String[] sentencias = {
			"CREATE TABLE dct_persona (id INTEGER, nombre VARCHAR(20), edad INTEGER, estatura INTEGER, jefe INTEGER NULL);",
			"INSERT INTO dct_persona VALUES (1, 'Ana', 30, 150, NULL);",
			"INSERT INTO dct_persona VALUES (2, 'Ana', 30, 150, NULL);",
			"INSERT INTO dct_persona VALUES (3, 'Beto', 25, 190, 1);",
			"INSERT INTO dct_persona VALUES (4, 'Caro', 40, 185, 2);",
			"INSERT INTO dct_persona VALUES (5, 'Eva', 10, 170, 4);",
			"INSERT INTO dct_persona VALUES (6, 'Dani', 20, 170, 4);",
			"CREATE TABLE dct_jefe (jefe INTEGER NULL);",
			"CREATE FUZZY PREDICATE dct_joven ON 0..120 AS (0, 0, 25, 50);",
			"CREATE ABSOLUTE QUANTIFIER dct_varios AS (1, 2, infinit, infinit);" };
		Sesion.ejecutarSinError(sentencias);
	}

	@AfterAll
	static void borrar() throws Exception {
		Sesion.ejecutar("DROP PREDICATE dct_joven;");
		Sesion.ejecutar("DROP QUANTIFIER dct_varios;");
		Sesion.sql("DROP TABLE dct_persona", "DROP TABLE dct_jefe");
	}

	/**
	 * The unnested query groups by every selected column, here the two around an expression, so
	 * the two Anas (one match each, Q(1) = 0) are not counted as one group.
	 */
	@Test
	void anidamientoAgrupaPorTodasLasColumnas() throws Exception {
		// Tall people: Beto 25, Caro 40; only Caro (40) is at least as old as both.
		assertEquals("{4=1.0000}", grados("SELECT s.nombre, s.edad + 0, s.id FROM dct_persona s WHERE s.edad >= dct_varios "
				+ "(SELECT d.edad FROM dct_persona d WHERE d.estatura > 180);", "id"));
		// Young subordinates: Ana 1 has Beto (1), Ana 2 has Caro (0.4), Caro has Eva and Dani (1, 1).
		assertEquals("{4=1.0000}", grados("SELECT p.nombre, p.edad + 0, p.id FROM dct_persona p WHERE dct_varios "
				+ "(SELECT * FROM dct_persona q WHERE q.jefe = p.id AND q.edad = dct_joven);", "id"));
	}

	/** FOR SOME and FOR Q over a subquery without WHERE: the condition becomes the subquery's WHERE. */
	@Test
	void paraAlgunoSinWhere() throws Exception {
		assertEquals("{1=1.0000, 2=0.4000, 4=1.0000}", grados("SELECT p.id FROM dct_persona p WHERE FOR SOME q.edad IN "
				+ "(SELECT q.edad FROM dct_persona q) (q.jefe = p.id AND q.edad = dct_joven);", "id"));
		assertEquals("{4=1.0000}", grados("SELECT p.nombre, p.id FROM dct_persona p WHERE FOR dct_varios q.edad IN "
				+ "(SELECT q.edad FROM dct_persona q) (q.jefe = p.id AND q.edad = dct_joven);", "id"));
	}

	/**
	 * GROUP BY and HAVING without WHERE are kept: at lambda 1 the young rows are Beto (jefe 1),
	 * Eva and Dani (jefe 4), and only jefe 4 has two of them.
	 */
	@Test
	void particionSinWhere() throws Exception {
		Sesion.ejecutar("INSERT INTO dct_jefe SELECT p.jefe FROM dct_persona p GROUP BY p.jefe HAVING dct_varios (p.edad = dct_joven);");
		assertEquals("1", Sesion.valor("SELECT COUNT(*) FROM dct_jefe"));
		assertEquals("4", Sesion.valor("SELECT MAX(jefe) FROM dct_jefe"));
	}
}
