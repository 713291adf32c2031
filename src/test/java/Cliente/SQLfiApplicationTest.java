package Cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
		Sesion.sql("DROP VIEW sa_v", "DROP TABLE sa_p",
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
}
