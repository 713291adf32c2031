package Cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import Pruebas.Sesion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The console's own reading of statements from standard input. */
class SQLfiApplicationTest {

	@BeforeAll
	static void preparar() throws Exception {
		limpiar();
		Sesion.ejecutar("CREATE FUZZY PREDICATE sa_joven ON 0..120 AS (0 , 0 , 25 , 50);");
		Sesion.ejecutar("CREATE TABLE sa_p (nombre VARCHAR(20), edad NUMBER(3));");
		Sesion.ejecutar("INSERT INTO sa_p VALUES ('Ana', 20);");
		Sesion.ejecutar("INSERT INTO sa_p VALUES ('Eva', 40);");
	}

	@AfterAll
	static void limpiar() throws Exception {
		Sesion.sql("DROP VIEW sa_v", "DROP TABLE sa_p", "DROP PACKAGE sa_pk",
				"DELETE FROM SQLfi_Vista_Difusa WHERE Codigo_Termino IN (SELECT Codigo FROM SQLfi_Termino_Difuso WHERE Identificador = 'sa_v')",
				"DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = 'sa_v'");
		Sesion.ejecutar("DROP PREDICATE sa_joven;");
	}

	/** A means query and a view over UNION typed whole with their calibration run at once; the next statement runs on its own. */
	@Test
	void ejecutaMediasYVistaConUnionSinLeerLaSiguienteSentencia() throws Exception {
		String entrada = "SELECT nombre FROM sa_p WHERE AM(edad = sa_joven, edad = sa_joven) WITH CALIBRATION 0.3;\n"
				+ "SELECT nombre FROM sa_p WHERE edad > 35;\n"
				+ "CREATE VIEW sa_v AS (SELECT nombre FROM sa_p WHERE edad = sa_joven UNION SELECT nombre FROM sa_p WHERE edad > 35) WITH CALIBRATION 0.5;\n"
				+ "SELECT edad FROM sa_p WHERE edad < 35;\nquit;\n";
		InputStream teclado = System.in;
		PrintStream pantalla = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(entrada.getBytes()));
		System.setOut(new PrintStream(salida, true));
		try {
			new SQLfiApplication();
		} finally {
			System.setIn(teclado);
			System.setOut(pantalla);
		}
		ArrayList<String> respuestas = new ArrayList<>();
		for (String linea : salida.toString().split("\n")) {
			if (linea.startsWith("seleccionada") || linea.startsWith("Vista")) {
				respuestas.add(linea.trim());
			}
		}
		assertEquals("[seleccionada 2 fila(s)., seleccionada 1 fila(s)., Vista Difusa Creada., seleccionada 1 fila(s).]", respuestas.toString());
	}

	/** Typed input without QUIT: the console runs it and ends at the end of the input. */
	@Test
	void terminaAlFinDeLaEntradaSinQuit() throws Exception {
		assertEquals("[seleccionada 1 fila(s)., Programa SQLfi terminado.]",
				consola("SELECT nombre FROM sa_p WHERE edad > 35;\n").toString());
	}

	/** A package body typed in lowercase ends at its name in other letters; the next statement runs on its own. */
	@Test
	void cuerpoDePaqueteEnMinusculasTerminaEnSuNombre() throws Exception {
		String entrada = "create or replace package sa_pk as procedure sa_p1; end sa_pk;\n"
				+ "create or replace package body sa_pk as procedure sa_p1 is begin null; end; end SA_PK;\n"
				+ "select nombre from sa_p where edad > 35;\nquit;\n";
		assertEquals("[Cabecera de Paquete Difuso Creado., Cuerpo de Paquete Difuso Creado., seleccionada 1 fila(s)., Programa SQLfi terminado.]",
				consola(entrada).toString());
	}

	/** A means query without calibration that holds END, and a query that holds HELP in a value, run; so does the next statement. */
	@Test
	void ejecutaSentenciasConEndOHelpYLaSiguiente() throws Exception {
		String entrada = "SELECT nombre FROM sa_p WHERE AM(edad = sa_joven, edad = sa_joven) AND nombre <> 'Brenda';\n"
				+ "SELECT nombre FROM sa_p WHERE nombre <> 'Phelps' AND edad < 35;\n"
				+ "SELECT nombre FROM sa_p WHERE edad > 35;\nquit;\n";
		assertEquals("[seleccionada 2 fila(s)., seleccionada 1 fila(s)., seleccionada 1 fila(s)., Programa SQLfi terminado.]",
				consola(entrada).toString());
	}

	/** The console's answer lines and its closing line for the typed input; the console must end within a minute. */
	private static ArrayList<String> consola(String entrada) throws Exception {
		InputStream teclado = System.in;
		PrintStream pantalla = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(entrada.getBytes()));
		System.setOut(new PrintStream(salida, true));
		Thread hilo = new Thread(SQLfiApplication::new);
		hilo.setDaemon(true);
		try {
			hilo.start();
			hilo.join(60000);
		} finally {
			System.setIn(teclado);
			System.setOut(pantalla);
		}
		assertFalse(hilo.isAlive(), "the console did not end");
		ArrayList<String> respuestas = new ArrayList<>();
		for (String linea : salida.toString().split("\n")) {
			if (linea.startsWith("seleccionada") || linea.startsWith("Cabecera") || linea.startsWith("Cuerpo")
					|| linea.contains("Programa SQLfi terminado.")) {
				respuestas.add(linea.replace("[SQLfi] - ", "").trim());
			}
		}
		return respuestas;
	}
}
