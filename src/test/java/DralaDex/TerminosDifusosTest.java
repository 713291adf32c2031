/*
 * Runs each kind of fuzzy term through the shared dispatcher of Sesion, and checks both the
 * dispatcher's answer and the catalogue tables, which are read through plain JDBC. preparar builds
 * tdt_persona and the predicates tdt_joven and tdt_alto, which later terms and queries use.
 * limpiar runs both before and after the tests, so names left over from an earlier run cannot
 * collide. Most tests go through ciclo, which checks a term's whole life and its degrees by way of
 * grados. Tests that change static VariablesAmbiente settings restore them in finally, because
 * every later test shares those settings.
 */
package DralaDex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import CyviLia.CuantificadorDifuso;
import CyviLia.TerminoDifuso;
import CyviLia.TerminoDifusoExiste;

import Cliente.Servidor;

import Despachador.ConjuntoResultado;
import Despachador.ResultadoSQLfi;

import GaldaZa.DominioTupla;

import Pruebas.Sesion;

import TelvaVik.InterfazManejador;
import TelvaVik.ManejadorBaseDatos;

import conf.VariablesAmbiente;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Every kind of fuzzy term through the console's path: create, DESC, use in a query, drop. */
class TerminosDifusosTest {

	/** The "already exists" code of each term type (1..9); "does not exist" is 100 more. */
	private static final int[] EXISTE = { 0, 500, 500, 504, 501, 501, 501, 502, 503, 503 };

	@BeforeAll
	static void preparar() throws Exception {
		limpiar();
		Sesion.ejecutar("CREATE TABLE tdt_persona (id NUMBER(5) PRIMARY KEY, edad NUMBER(3), piel VARCHAR(20), estatura NUMBER(5,1), sospecha NUMBER(3,1));");
		for (String fila : new String[] { "1, 20, 'Negra', 190, 1", "2, 30, 'Triguena', 170, 2", "3, 45, 'Blanca', 185, 3", "4, 60, 'India', 160, 4" }) {
			Sesion.ejecutar("INSERT INTO tdt_persona VALUES (" + fila + ");");
		}
		// tdt_joven is 1 up to 25 and falls to 0 at 50, so edad 30 gives (50 - 30) / 25 = 0.8 and
		// edad 45 gives 0.2.
		Sesion.ejecutar("CREATE FUZZY PREDICATE tdt_joven ON 0..120 AS (0 , 0 , 25 , 50);");
		// tdt_alto rises from 150 to 180, so estatura 170 gives 20 / 30 = 0.67 and estatura 160
		// gives 0.33.
		Sesion.ejecutar("CREATE FUZZY PREDICATE tdt_alto ON 0..300 AS (150, 180, infinit, infinit);");
	}

	@AfterAll
	static void limpiar() throws Exception {
		// Each comma-separated group starts with the DROP keyword and is followed by names that
		// get the tdt_ prefix. The dispatcher's answer is ignored, so an absent term does not stop
		// the loop.
		for (String clase : "PREDICATE joven alto maduro morena sospecha grande reciente rota,QUANTIFIER al_menos_2 la_minoria,MODIFIER muy algo m,CONNECTOR implica,COMPARATOR casi doble parecidos".split(",")) {
			String[] nombres = clase.split(" ");
			for (int i = 1; i < nombres.length; i++) {
				Sesion.ejecutar("DROP " + nombres[0] + " tdt_" + nombres[i] + ";");
			}
		}
		// Sesion.sql swallows the error raised when the table does not exist, as it does not on
		// the first call from preparar.
		Sesion.sql("DROP TABLE tdt_persona");
	}

	/** Create, "already exists", DESC, degrees by id, drop, DESC finds nothing, "does not exist". */
	private static void ciclo(String crear, int tipo, String condicion, String grados) throws Exception {
		// Keeps only the keyword and the name. For example, CREATE ABSOLUTE QUANTIFIER
		// tdt_al_menos_2 AS ... becomes QUANTIFIER tdt_al_menos_2, which is also the form DROP
		// takes.
		String[] termino = crear.replaceAll(".*(PREDICATE|QUANTIFIER|MODIFIER|CONNECTOR|COMPARATOR) (\\w+) .*", "$1 $2").split(" ");
		String nombre = termino[1];
		int existe = EXISTE[tipo];
		String consulta = "SELECT Tipo FROM SQLfi_Termino_Difuso WHERE Identificador = ?";
		Sesion.ejecutar(crear);
		assertEquals(String.valueOf(tipo), Sesion.valor(consulta, nombre));
		// A second identical CREATE must answer with a TerminoDifusoExiste; the cast fails if any
		// other object comes back.
		assertEquals(existe, ((TerminoDifusoExiste) Sesion.ejecutar(crear)).getTipo());
		assertEquals(nombre, ((TerminoDifuso) Sesion.ejecutar("DESC " + nombre + ";")).getId());
		assertEquals(grados, grados(condicion));
		String eliminar = "DROP " + termino[0] + " " + nombre + ";";
		Sesion.ejecutar(eliminar);
		assertNull(Sesion.valor(consulta, nombre));
		assertNull(Sesion.ejecutar("DESC " + nombre + ";"));
		// Dropping a second time answers with the "does not exist" code, which is 100 above the
		// existing code.
		assertEquals(existe + 100, ((TerminoDifusoExiste) Sesion.ejecutar(eliminar)).getTipo());
	}

	private static String grados(String condicion) throws Exception {
		// Calibration 0.1 leaves out rows whose degree is below 0.1, so zero degrees never appear
		// in the expected maps.
		ConjuntoResultado filas = (ConjuntoResultado) Sesion.ejecutar("SELECT * FROM tdt_persona t WHERE " + condicion + " WITH CALIBRATION 0.1;");
		TreeMap<String, String> porId = new TreeMap<>();
		for (int i = 0; i < filas.obtenerNumeroFilas(); i++) {
			// Column 1 holds the degree, so column 2 is id. Locale.ROOT keeps a dot as the decimal
			// separator.
			porId.put(String.valueOf(filas.obtenerObjeto(i, 2)), String.format(Locale.ROOT, "%.2f", filas.obtenerValorMu(i)));
		}
		return porId.toString();
	}

	@Test
	void predicados() throws Exception {
		// An infinite end of a trapezium is stored as the domain's bound.
		assertEquals("300", Sesion.valor("SELECT D FROM SQLfi_Conjunto_Trapecio c JOIN SQLfi_Termino_Difuso t ON t.Codigo = c.Codigo_Conjunto WHERE t.Identificador = ?", "tdt_alto"));
		// Edad 45 gives (45 - 30) / 20 = 0.75 and edad 60 gives 1; edades 20 and 30 give 0 and are
		// left out.
		ciclo("CREATE FUZZY PREDICATE tdt_maduro ON 0..120 AS (30, 50, infinit, infinit);", 1, "edad = tdt_maduro", "{3=0.75, 4=1.00}");
		ciclo("CREATE FUZZY PREDICATE tdt_morena ON piel AS { Negra / 1 , Triguena / 0.8 };", 1, "piel = tdt_morena", "{1=1.00, 2=0.80}");
		ciclo("CREATE FUZZY PREDICATE tdt_sospecha ON 0..4 AS (x / 4);", 1, "sospecha = tdt_sospecha", "{1=0.25, 2=0.50, 3=0.75, 4=1.00}");
		// The degree is min(joven, alto): row 2 is min(0.8, 0.67) and row 3 is min(0.2, 1). Row 4
		// has joven 0.
		ciclo("CREATE FUZZY PREDICATE tdt_grande ON tdt_persona AS ((edad = tdt_joven) AND (estatura = tdt_alto));", 2, "t = tdt_grande", "{1=1.00, 2=0.67, 3=0.20}");
		// A date domain has no bounds, so DESC prints the set as stored. Its use needs TO_CHAR(..,'J').
		Sesion.ejecutar("CREATE FUZZY PREDICATE tdt_reciente ON DATE AS (0 , 0 , 10 , 30);");
		assertTrue(Sesion.respuesta("DESC tdt_reciente;").contains("(0.0, 0.0, 10.0, 30.0)"));
		Sesion.ejecutar("DROP PREDICATE tdt_reciente;");
		assertNull(Sesion.ejecutar("DESC tdt_reciente;"));
		// A set its domain cannot hold (an infinite end on a scalar domain) fails, and no part of the term is kept.
		assertEquals(-1, ((ResultadoSQLfi) Sesion.ejecutar("CREATE FUZZY PREDICATE tdt_rota ON piel AS (0, 0, infinit, infinit);")).getResultado());
		assertNull(Sesion.valor("SELECT Codigo FROM SQLfi_Termino_Difuso WHERE Identificador = ?", "tdt_rota"));
	}

	/** A tuple domain has no detail table: its domain row alone is stored, and that is a success. */
	@Test
	void dominioTupla() throws Exception {
		try (Connection conexion = Sesion.conexion(); Statement sentencia = conexion.createStatement()) {
			ManejadorBaseDatos manejador = (ManejadorBaseDatos) new Servidor().obtenerTelvaVik();
			// 0 is the success result of insertarDominio, which is called directly on the manager
			// with the test's own statement and code -27.
			assertEquals(0, manejador.insertarDominio(new DominioTupla(), -27, sentencia));
			assertEquals("5", Sesion.valor("SELECT Tipo FROM SQLfi_Dominio WHERE Codigo_Termino = -27"));
		} finally {
			// Runs even when an assertion fails, so the -27 row does not stay in SQLfi_Dominio.
			Sesion.sql("DELETE FROM SQLfi_Dominio WHERE Codigo_Termino = -27");
		}
	}

	@Test
	void cuantificadores() throws Exception {
		// The expected degrees match the highest min(Q(k), k-th highest degree). Row 2 has 0.8 and
		// 0.67, with Q(2) = (2 - 1) / 2 = 0.5, giving 0.5. Row 3 has 1 and 0.2, giving min(0.5,
		// 0.2).
		ciclo("CREATE ABSOLUTE QUANTIFIER tdt_al_menos_2 AS (1, 3, infinit, infinit);", 3, "tdt_al_menos_2 (edad = tdt_joven, estatura = tdt_alto)", "{1=0.50, 2=0.50, 3=0.20}");
		ciclo("CREATE RELATIVE QUANTIFIER tdt_la_minoria AS (0 , 0 , 0.4 , 0.5);", 3, "tdt_la_minoria (edad = tdt_joven, estatura = tdt_alto)", "{2=0.20, 4=0.67}");
	}

	@Test
	void modificadores() throws Exception {
		// Squaring turns 0.8 into 0.64, and row 3's 0.2 into 0.04, which falls below the
		// calibration.
		ciclo("CREATE MODIFIER tdt_muy AS POWER 2;", 4, "edad = tdt_muy tdt_joven", "{1=1.00, 2=0.64}");
		// The degrees match joven taken at edad - 10: row 3's 45 becomes 35, and (50 - 35) / 25 =
		// 0.6.
		ciclo("CREATE MODIFIER tdt_algo AS TRANSLATION -10;", 5, "edad = tdt_algo tdt_joven", "{1=1.00, 2=1.00, 3=0.60}");
		// The expected 0.40 matches 0.8 folded three times with max(0, x + y - 1): first 0.6, then
		// 0.4.
		ciclo("CREATE MODIFIER tdt_m AS max(0, x + y - 1) POWER 3;", 6, "edad = tdt_m tdt_joven", "{1=1.00, 2=0.40}");
	}

	/** A translation is a whole number: 2.5 is refused as bad input and nothing is kept. */
	@Test
	void traslacionFraccionariaRechazada() throws Exception {
		try {
			assertEquals(800, ((ResultadoSQLfi) Sesion.ejecutar("CREATE MODIFIER tdt_medio AS TRANSLATION 2.5;")).getTipo());
			assertNull(Sesion.valor("SELECT Codigo FROM SQLfi_Termino_Difuso WHERE Identificador = ?", "tdt_medio"));
		} finally {
			Sesion.ejecutar("DROP MODIFIER tdt_medio;");
		}
	}

	@Test
	void conectorYComparadores() throws Exception {
		// Row 2 is max(0.2, 0.67); rows 3 and 4 reach 1 through 1 - joven.
		ciclo("CREATE CONNECTOR tdt_implica AS max (1 - x , y);", 7, "(edad = tdt_joven) tdt_implica (estatura = tdt_alto)", "{1=1.00, 2=0.67, 3=1.00, 4=1.00}");
		// Row 1 gives 20 - 28 = -8 and (-8 + 10) / 9 = 0.22. Row 2 gives 2 and (10 - 2) / 9 =
		// 0.89.
		ciclo("CREATE COMPARATOR tdt_casi ON -10..10 AS (x - y) IN (-10 , -1 , 1 , 10);", 8, "edad tdt_casi 28", "{1=0.22, 2=0.89}");
		// Row 1 gives 20 / 15 = 1.33, which is a third of the way from 1 to 2; row 2 gives exactly
		// 2.
		ciclo("CREATE COMPARATOR tdt_doble ON 0..10 AS (x / y) IN (1 , 2 , 2 , 3);", 8, "edad tdt_doble 15", "{1=0.33, 2=1.00}");
		ciclo("CREATE COMPARATOR tdt_parecidos ON piel AS (x, y) IN { (Negra, India) / 0.8, (Negra, Morena) / 1.0 };", 9, "piel tdt_parecidos 'India'", "{1=0.80}");
	}

	/** English catalogue: the term is written to and read back from the English tables, and dropped. */
	@Test
	void catalogoIngles() throws Exception {
		// The old language is kept so it can be restored in finally.
		String idioma = VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE;
		VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE = "en";
		try {
			Sesion.ejecutar("DROP QUANTIFIER tdt_al_menos_2;");
			Sesion.ejecutar("CREATE ABSOLUTE QUANTIFIER tdt_al_menos_2 AS (1, 3, infinit, infinit);");
			assertEquals("3", Sesion.valor("SELECT Term_Type FROM SQLfi_Fuzzy_Term WHERE Term_Identifier = 'tdt_al_menos_2'"));
			assertEquals(3.0, ((CuantificadorDifuso) Sesion.ejecutar("DESC tdt_al_menos_2;")).getTrapezoide().getCoordB());
			// A fresh Servidor reads the catalogue again, so the term is found through the English
			// tables and not only through DESC.
			CuantificadorDifuso leido = (CuantificadorDifuso) new Servidor().obtenerCatalogoDifuso().buscarTerminos().get("tdt_al_menos_2");
			assertEquals(3.0, leido.getTrapezoide().getCoordB());
			assertEquals(504, ((TerminoDifusoExiste) Sesion.ejecutar("CREATE ABSOLUTE QUANTIFIER tdt_al_menos_2 AS (1, 3, infinit, infinit);")).getTipo());
			Sesion.ejecutar("DROP QUANTIFIER tdt_al_menos_2;");
			assertNull(Sesion.ejecutar("DESC tdt_al_menos_2;"));
		} finally {
			// Drops while still in English, before the language is restored, so the drop reaches
			// the English tables.
			Sesion.ejecutar("DROP QUANTIFIER tdt_al_menos_2;");
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE = idioma;
		}
	}

	/** A database error reaches the caller with the database's own message and cause (here a catalogue database that is absent). */
	@Test
	void errorDeBaseDatosConSuMensaje() throws Exception {
		// Loads the settings before their values are read and replaced below.
		Sesion.despachador();
		Servidor servidor = new Servidor();
		String conexion = VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION;
		// Replaces the instance name between '/' and '?' with tdt_sin_base, so connecting the
		// catalogue user fails.
		VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION = conexion.replace("/" + VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE + "?", "/tdt_sin_base?");
		try {
			FuzzyCatalogueException error = assertThrows(FuzzyCatalogueException.class, () -> servidor.obtenerDespachador().conectarUsuarioSQLfi());
			assertTrue(error.getMessage().contains("tdt_sin_base"), error.getMessage());
			assertTrue(error.getCause() instanceof SQLException);
		} finally {
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION = conexion;
		}
	}

	/** Two managers ask for terms at the same time; each keeps its own connection and finds the term every time. */
	@Test
	void dosManejadoresALaVez() throws Exception {
		Sesion.despachador();
		ExecutorService hilos = Executors.newFixedThreadPool(2);
		try {
			ArrayList<Future<Integer>> encontrados = new ArrayList<>();
			for (int h = 0; h < 2; h++) {
				// Each manager comes from its own Servidor and is built on the test thread before
				// its task is submitted.
				InterfazManejador manejador = new Servidor().obtenerTelvaVik();
				encontrados.add(hilos.submit(() -> {
					int veces = 0;
					for (int i = 0; i < 100; i++) {
						// tdt_joven exists from preparar, so every lookup must find it; 100
						// repetitions make calls likely to overlap.
						veces += manejador.existeTerminoDifuso("tdt_joven", VariablesAmbiente.DBMS_SCHEMA_USER_GROUP) ? 1 : 0;
					}
					return veces;
				}));
			}
			for (Future<Integer> veces : encontrados) {
				// get waits for the task and rethrows any failure in it wrapped in an
				// ExecutionException.
				assertEquals(100, veces.get());
			}
		} finally {
			hilos.shutdown();
		}
	}
}
