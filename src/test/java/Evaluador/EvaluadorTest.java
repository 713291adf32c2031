package Evaluador;

import static Pruebas.Sesion.grados;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Despachador.ConjuntoResultado;
import Despachador.Mu;
import Despachador.ObjetoSQLfi;

import Pruebas.Sesion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Degrees of fuzzy queries through the dispatcher, one test per family, against the hand
 * computation on evt_persona: edad = joven (0,0,25,50), estatura = alto (160,180,sup,sup).
 */
class EvaluadorTest {

	private static final String[] TERMINOS = { "PREDICATE evt_grande", "PREDICATE evt_joven", "PREDICATE evt_alto",
			"PREDICATE evt_morena", "MODIFIER evt_muy", "COMPARATOR evt_cerca", "CONNECTOR evt_implica", "QUANTIFIER evt_mayoria" };

	@BeforeAll
	static void crear() throws Exception {
		borrar();
		String[] sentencias = {
			"CREATE TABLE evt_persona (id INTEGER, nombre VARCHAR(20), edad INTEGER, estatura INTEGER, piel VARCHAR(20), jefe INTEGER NULL);",
			"INSERT INTO evt_persona VALUES (1, 'Ana', 20, 160, 'Negra', NULL);",
			"INSERT INTO evt_persona VALUES (2, 'Beto', 30, 175, 'India', 1);",
			"INSERT INTO evt_persona VALUES (3, 'Caro', 40, 185, 'Blanca', 1);",
			"INSERT INTO evt_persona VALUES (4, 'Dani', 55, 170, 'Palida', 2);",
			"INSERT INTO evt_persona VALUES (5, 'Eva', 35, 190, 'Triguena', 3);",
			"CREATE FUZZY PREDICATE evt_joven ON 0..120 AS (0, 0, 25, 50);",
			"CREATE FUZZY PREDICATE evt_alto ON 0..300 AS (160, 180, 300, 300);",
			"CREATE FUZZY PREDICATE evt_morena ON evt_piel AS { Negra / 1, Triguena / 0.8, India / 0.7, Palida / 0.6, Blanca / 0.1 };",
			"CREATE FUZZY PREDICATE evt_grande ON evt_persona AS ((edad = evt_joven) AND (estatura = evt_alto));",
			"CREATE MODIFIER evt_muy AS POWER 2;",
			"CREATE COMPARATOR evt_cerca ON -100..100 AS (x - y) IN (-10, -5, 5, 10);",
			"CREATE CONNECTOR evt_implica AS max(1 - x, y);",
			"CREATE RELATIVE QUANTIFIER evt_mayoria AS (0.5, 0.8, 1, 1);" };
		Sesion.ejecutarSinError(sentencias);
	}

	@AfterAll
	static void borrar() throws Exception {
		for (String termino : TERMINOS)
			Sesion.ejecutar("DROP " + termino + ";");
		Sesion.sql("DROP TABLE evt_persona");
	}

	@Test
	void trapecio() throws Exception {
		assertEquals("{Ana=1.0000, Beto=0.8000, Caro=0.4000, Eva=0.6000}",
				grados("SELECT nombre, edad FROM evt_persona WHERE edad = evt_joven;", "nombre"));
	}

	@Test
	void extension() throws Exception {
		assertEquals("{Ana=1.0000, Beto=0.7000, Caro=0.1000, Dani=0.6000, Eva=0.8000}",
				grados("SELECT nombre FROM evt_persona WHERE piel = evt_morena;", "nombre"));
	}

	@Test
	void predicadoPorCondicion() throws Exception {
		// min(joven, alto): Ana min(1, 0), Dani min(0, 0.5) drop out.
		assertEquals("{Beto=0.7500, Caro=0.4000, Eva=0.6000}",
				grados("SELECT nombre FROM evt_persona p WHERE p = evt_grande;", "nombre"));
	}

	@Test
	void predicadoModificado() throws Exception {
		// 1 - morena^2
		assertEquals("{Beto=0.5100, Caro=0.9900, Dani=0.6400, Eva=0.3600}",
				grados("SELECT nombre FROM evt_persona WHERE piel = not evt_muy evt_morena;", "nombre"));
	}

	@Test
	void comparador() throws Exception {
		// edad - 33 in (-10, -5, 5, 10): Ana -13, Beto -3, Caro 7, Dani 22, Eva 2.
		assertEquals("{Beto=1.0000, Caro=0.6000, Eva=1.0000}",
				grados("SELECT nombre FROM evt_persona WHERE edad evt_cerca 33;", "nombre"));
	}

	@Test
	void conector() throws Exception {
		// max(1 - joven, alto); the crisp query has no filter for a connector.
		assertEquals("{Beto=0.7500, Caro=1.0000, Dani=1.0000, Eva=1.0000}",
				grados("SELECT nombre FROM evt_persona WHERE (edad = evt_joven) evt_implica (estatura = evt_alto);", "nombre"));
	}

	@Test
	void cuantificadorAnidadoYParticion() throws Exception {
		// Of the 4 rows with estatura > 165, the share with s.edad >= d.edad: Caro 3/4, Dani 4/4,
		// Eva 2/4 (Q = 0); the self join must tell s from d.
		assertEquals("{Caro=0.8333, Dani=1.0000}", grados("SELECT s.nombre FROM evt_persona s WHERE s.edad >= evt_mayoria "
				+ "(SELECT d.edad FROM evt_persona d WHERE d.estatura > 165);", "nombre"));
		// Groups by jefe: 1 {Beto 0.8, Caro 0.4} -> min(Q(1), 0.4); 2 {Dani 0}; 3 {Eva 0.6}.
		assertEquals("{1=0.4000, 3=0.6000}", grados("SELECT p.jefe FROM evt_persona p WHERE p.jefe > 0 AND p.edad > 18 "
				+ "GROUP BY p.jefe HAVING evt_mayoria (p.edad = evt_joven);", "jefe"));
	}

	@Test
	void media() throws Exception {
		// (joven + alto) / 2 at lambda 0: rows with one part 0 (Ana, Dani) stay.
		assertEquals("{Ana=0.5000, Beto=0.7750, Caro=0.7000, Dani=0.2500, Eva=0.8000}",
				grados("SELECT nombre FROM evt_persona WHERE AM(edad = evt_joven, estatura = evt_alto);", "nombre"));
	}

	@Test
	void calibracionCualitativa() throws Exception {
		// Caro (0.4) is under the threshold; Eva sits exactly on it.
		assertEquals("{Ana=1.0000, Beto=0.8000, Eva=0.6000}",
				grados("SELECT nombre FROM evt_persona WHERE edad = evt_joven WITH CALIBRATION 0.6;", "nombre"));
	}

	@Test
	void calibracionCuantitativa() throws Exception {
		// The 3 rows of highest degree, highest first: Eva 0.8, Beto 0.775, Caro 0.7 (Ana 0.5, Dani 0.25 out).
		ConjuntoResultado conjunto = (ConjuntoResultado) Sesion.ejecutar(
				"SELECT nombre FROM evt_persona WHERE AM(edad = evt_joven, estatura = evt_alto) WITH CALIBRATION 3;");
		List<String> nombres = new ArrayList<String>();
		for (int i = 0; i < conjunto.obtenerNumeroFilas(); i++)
			nombres.add(String.valueOf(conjunto.obtenerObjeto(i, 2)));
		assertEquals("[Eva, Beto, Caro]", nombres.toString());
	}

	/**
	 * Rows the derived filter must not lose: at lambda 0 an end where A = B has degree 1; NOT IN and
	 * ALL keep degrees between 0 and 1; a quantified list keeps a row that meets one part only.
	 */
	@Test
	void filasQueElFiltroNoPierde() throws Exception {
		try {
			for (String sentencia : new String[] {
					"CREATE TABLE ev15_p (nombre VARCHAR(20), edad INTEGER, ciudad VARCHAR(20), estatura INTEGER);",
					"INSERT INTO ev15_p VALUES ('Ana', 20, 'Caracas', 150);", "INSERT INTO ev15_p VALUES ('Luis', 30, 'Caracas', 190);",
					"INSERT INTO ev15_p VALUES ('Eva', 40, 'Merida', 170);", "INSERT INTO ev15_p VALUES ('Cero', 0, 'Valencia', 100);",
					"CREATE TABLE ev15_c (cnombre VARCHAR(20), poblacion INTEGER);", "INSERT INTO ev15_c VALUES ('Caracas', 3000);",
					"INSERT INTO ev15_c VALUES ('Merida', 300);", "INSERT INTO ev15_c VALUES ('Valencia', 1500);",
					"CREATE FUZZY PREDICATE ev15_joven ON 0..120 AS (0, 0, 25, 50);",
					"CREATE FUZZY PREDICATE ev15_grande ON 0..10000 AS (500, 2000, 10000, 10000);",
					"CREATE FUZZY PREDICATE ev15_alto ON 0..300 AS (160, 180, 250, 250);",
					"CREATE RELATIVE QUANTIFIER ev15_mayoria AS (0.3, 0.5, 1, 1);" })
				Sesion.ejecutar(sentencia);
			assertEquals("{Ana=1.0000, Cero=1.0000, Eva=0.4000, Luis=0.8000}",
					grados("SELECT nombre FROM ev15_p WHERE edad = ev15_joven;", "nombre"));
			// Valencia is grande 0.67.
			assertEquals("{Cero=0.3333, Eva=1.0000}", grados("SELECT nombre FROM ev15_p WHERE ciudad NOT IN "
					+ "(SELECT cnombre FROM ev15_c WHERE poblacion = ev15_grande) WITH CALIBRATION 0.1;", "nombre"));
			// 1 - joven of the first older age: Luis 1 - 0.4 (Eva), Ana 1 - 0.8 (Luis).
			assertEquals("{Ana=0.2000, Eva=1.0000, Luis=0.6000}", grados("SELECT nombre FROM ev15_p p WHERE p.edad >= ALL "
					+ "(SELECT q.edad FROM ev15_p q WHERE q.edad = ev15_joven) WITH CALIBRATION 0.1;", "nombre"));
			assertEquals("{Ana=1.0000, Cero=1.0000, Eva=0.5000, Luis=1.0000}",
					grados("SELECT nombre FROM ev15_p WHERE ev15_mayoria (edad = ev15_joven, estatura = ev15_alto);", "nombre"));
		} finally {
			for (String termino : new String[] { "PREDICATE ev15_joven", "PREDICATE ev15_grande", "PREDICATE ev15_alto", "QUANTIFIER ev15_mayoria" })
				Sesion.ejecutar("DROP " + termino + ";");
			Sesion.sql("DROP TABLE ev15_p", "DROP TABLE ev15_c");
		}
	}

	@Test
	void consultaPrecisa() throws Exception {
		ConjuntoResultado conjunto = (ConjuntoResultado) Sesion.ejecutar("SELECT nombre, edad FROM evt_persona WHERE edad > 30;");
		assertEquals(2, conjunto.obtenerMetaDatos().obtenerNumeroColumnas());
		Map<String, Object> filas = new TreeMap<String, Object>();
		for (int i = 0; i < conjunto.obtenerNumeroFilas(); i++) {
			assertFalse(conjunto.obtenerObjeto(i, 1) instanceof Mu);
			filas.put((String) conjunto.obtenerObjeto(i, 1), conjunto.obtenerObjeto(i, 2));
		}
		assertEquals("{Caro=40, Dani=55, Eva=35}", filas.toString());
	}

	/** The values of column 1 of every returned row, sorted. */
	private static String primeraColumna(String consulta) throws Exception {
		ObjetoSQLfi objeto = Sesion.ejecutar(consulta);
		assertTrue(objeto instanceof ConjuntoResultado, consulta);
		ConjuntoResultado conjunto = (ConjuntoResultado) objeto;
		List<String> valores = new ArrayList<String>();
		for (int i = 0; i < conjunto.obtenerNumeroFilas(); i++)
			valores.add(String.valueOf(conjunto.obtenerObjeto(i, 1)));
		Collections.sort(valores);
		return String.join(",", valores);
	}

	@Test
	void reunionesPrecisas() throws Exception {
		// Left Caro 3, Dani 4, Eva 5; right Ana 1, Beto 2, Dani 4. A join USIGN id gives it once, first.
		String izquierda = "((SELECT id, nombre FROM evt_persona WHERE edad > 30) ";
		String derecha = " (SELECT id, estatura FROM evt_persona WHERE estatura < 180)";
		assertEquals(List.of("3,3,3,4,4,4,5,5,5", "4", "4", "3,4,5", "1,2,4"), List.of(
				primeraColumna(izquierda + "CROSS JOIN" + derecha + ");"),
				primeraColumna(izquierda + "NATURAL JOIN" + derecha + ");"),
				primeraColumna(izquierda + "JOIN" + derecha + " USIGN (id));"),
				primeraColumna(izquierda + "NATURAL LEFT OUTER JOIN" + derecha + " USIGN (id));"),
				primeraColumna(izquierda + "NATURAL RIGHT OUTER JOIN" + derecha + ");")));
	}

	@Test
	void reunionExternaNatural() throws Exception {
		// min(joven, alto) on equal id; Dani (joven 0) has no left row and keeps alto 0.5 and its
		// id, Ana (alto 0) has no right row and stays out.
		assertEquals("{2=0.7500, 3=0.4000, 4=0.5000, 5=0.6000}", grados("((SELECT id, nombre FROM evt_persona WHERE edad = evt_joven)"
				+ " NATURAL RIGHT OUTER JOIN (SELECT id, estatura FROM evt_persona WHERE estatura = evt_alto) USIGN (id));", "id"));
	}
}
