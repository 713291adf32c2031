package Traductor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Despachador.ConjuntoResultado;
import Despachador.Mu;
import Despachador.ObjetoSQLfi;
import Despachador.ResultadoSQLfi;

import Pruebas.Sesion;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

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
		for (String sentencia : sentencias) {
			ObjetoSQLfi objeto = Sesion.ejecutar(sentencia);
			if (objeto instanceof ResultadoSQLfi)
				assertEquals(null, ((ResultadoSQLfi) objeto).getExcepcion(), sentencia);
		}
	}

	@AfterAll
	static void borrar() throws Exception {
		Sesion.ejecutar("DROP PREDICATE dct_joven;");
		Sesion.ejecutar("DROP QUANTIFIER dct_varios;");
		Sesion.sql("DROP TABLE dct_persona", "DROP TABLE dct_jefe");
	}

	/** id=degree of every returned row, sorted by id; the degree is the Mu in column 1. */
	private static String grados(String consulta) throws Exception {
		ObjetoSQLfi objeto = Sesion.ejecutar(consulta);
		assertTrue(objeto instanceof ConjuntoResultado,
				() -> objeto instanceof ResultadoSQLfi ? ((ResultadoSQLfi) objeto).getExcepcion() : String.valueOf(objeto));
		ConjuntoResultado conjunto = (ConjuntoResultado) objeto;
		int indice = conjunto.encontrarColumna("id");
		Map<String, String> filas = new TreeMap<String, String>();
		for (int i = 0; i < conjunto.obtenerNumeroFilas(); i++)
			filas.put(String.valueOf(conjunto.obtenerObjeto(i, indice)),
					String.format(Locale.ROOT, "%.4f", ((Mu) conjunto.obtenerObjeto(i, 1)).obtenerValorMu()));
		return filas.toString();
	}

	/**
	 * The unnested query groups by every selected column, here the two around an expression, so
	 * the two Anas (one match each, Q(1) = 0) are not counted as one group.
	 */
	@Test
	void anidamientoAgrupaPorTodasLasColumnas() throws Exception {
		// Tall people: Beto 25, Caro 40; only Caro (40) is at least as old as both.
		assertEquals("{4=1.0000}", grados("SELECT s.nombre, s.edad + 0, s.id FROM dct_persona s WHERE s.edad >= dct_varios "
				+ "(SELECT d.edad FROM dct_persona d WHERE d.estatura > 180);"));
		// Young subordinates: Ana 1 has Beto (1), Ana 2 has Caro (0.4), Caro has Eva and Dani (1, 1).
		assertEquals("{4=1.0000}", grados("SELECT p.nombre, p.edad + 0, p.id FROM dct_persona p WHERE dct_varios "
				+ "(SELECT * FROM dct_persona q WHERE q.jefe = p.id AND q.edad = dct_joven);"));
	}

	/** FOR SOME and FOR Q over a subquery without WHERE: the condition becomes the subquery's WHERE. */
	@Test
	void paraAlgunoSinWhere() throws Exception {
		assertEquals("{1=1.0000, 2=0.4000, 4=1.0000}", grados("SELECT p.id FROM dct_persona p WHERE FOR SOME q.edad IN "
				+ "(SELECT q.edad FROM dct_persona q) (q.jefe = p.id AND q.edad = dct_joven);"));
		assertEquals("{4=1.0000}", grados("SELECT p.nombre, p.id FROM dct_persona p WHERE FOR dct_varios q.edad IN "
				+ "(SELECT q.edad FROM dct_persona q) (q.jefe = p.id AND q.edad = dct_joven);"));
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
