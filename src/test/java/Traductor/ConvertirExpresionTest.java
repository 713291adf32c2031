package Traductor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import Despachador.ResultadoSQLfi;

import Pruebas.Sesion;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The IDB text the translator writes, as the program produces it: the hierarchical query (only
 * Oracle runs it, so its text comes back in the error) and the WITH clause kept in the catalogue.
 */
class ConvertirExpresionTest {

	@BeforeAll
	static void preparar() throws Exception {
		limpiar();
		Sesion.ejecutar("CREATE TABLE zce_t (id NUMBER, mgr NUMBER);");
	}

	@AfterAll
	static void limpiar() throws Exception {
		Sesion.sql("DROP VIEW zce_v", "DROP TABLE zce_t",
				"DELETE FROM SQLfi_Vista_Difusa WHERE Codigo_Termino IN (SELECT Codigo FROM SQLfi_Termino_Difuso WHERE Identificador = 'zce_v')",
				"DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = 'zce_v'");
	}

	/** Both comparisons of the recursion's condition reach CONNECT BY PRIOR. */
	@Test
	void recursionConDosComparaciones() throws Exception {
		ResultadoSQLfi resultado = (ResultadoSQLfi) Sesion.ejecutar("WITH zce_n (id) AS (SELECT id FROM zce_t WHERE id = 1"
				+ " UNION SELECT h.id FROM zce_t h, zce_n WHERE zce_n.id = h.mgr AND h.id > 0) SELECT id FROM zce_n;");
		assertTrue(resultado.getExcepcion().endsWith("\nCONNECT BY PRIOR id = mgr AND id > 0.0"), resultado.getExcepcion());
	}

	/** Two rules are written apart by a comma, with RECURSIVE once after WITH. */
	@Test
	void vistaIDBConDosReglas() throws Exception {
		Sesion.ejecutar("CREATE VIEW zce_v AS (WITH RECURSIVE zce_a (id) AS (SELECT id FROM zce_t WHERE id = 1 UNION SELECT h.id FROM zce_t h, zce_a"
				+ " WHERE zce_a.id = h.mgr) RECURSIVE zce_b (id) AS (SELECT id FROM zce_t WHERE id = 2 UNION SELECT h.id FROM zce_t h, zce_b"
				+ " WHERE zce_b.id = h.mgr) SELECT id FROM zce_a;) WITH CALIBRATION 0.5;");
		String texto = Sesion.valor("SELECT v.Consulta FROM SQLfi_Vista_Difusa v, SQLfi_Termino_Difuso t"
				+ " WHERE v.Codigo_Termino = t.Codigo AND t.Identificador = ?", "zce_v");
		String reglas = texto.replaceAll("AS \\([^()]*\\)", "AS (...)");
		assertTrue(reglas.startsWith("WITH RECURSIVE zce_a(id) AS (...), zce_b(id) AS (...)\nSELECT id"), texto);
	}
}
