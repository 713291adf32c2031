package Traductor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Despachador.ConjuntoResultado;
import Despachador.ObjetoSQLfi;
import Despachador.ResultadoSQLfi;

import Pruebas.Sesion;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The translator's derivations through the dispatcher: the crisp query it writes for fuzzy
 * implications, fuzzy cursors in a block and the partition by a fuzzy quantifier, on dpt_persona:
 * edad = joven (0,0,25,50), peso = pesado (60,80,200,200).
 */
class DerivacionProgramaTest {

	private static final String[] TERMINOS = { "PREDICATE dpt_joven", "PREDICATE dpt_pesado", "CONNECTOR dpt_implica",
			"QUANTIFIER dpt_mayoria" };

	@BeforeAll
	static void preparar() throws Exception {
		limpiar();
		String[] sentencias = {
			"CREATE TABLE dpt_persona (id NUMBER(3), nombre VARCHAR(20), ciudad VARCHAR(20), edad NUMBER(3), peso NUMBER(3));",
			"INSERT INTO dpt_persona VALUES (1, 'ana', 'x', 20, 50);",
			"INSERT INTO dpt_persona VALUES (2, 'luis', 'x', 70, 90);",
			"INSERT INTO dpt_persona VALUES (3, 'eva', 'y', 35, 60);",
			"INSERT INTO dpt_persona VALUES (4, 'rosa', 'y', 10, 40);",
			"CREATE TABLE dpt_log (nombre VARCHAR(20));",
			"CREATE FUZZY PREDICATE dpt_joven ON 0..120 AS (0, 0, 25, 50);",
			"CREATE FUZZY PREDICATE dpt_pesado ON 0..200 AS (60, 80, 200, 200);",
			"CREATE CONNECTOR dpt_implica AS max (1 - x , y);",
			"CREATE RELATIVE QUANTIFIER dpt_mayoria AS (0.5, 0.8, 1, 1);" };
		for (String sentencia : sentencias)
			Sesion.ejecutar(sentencia);
	}

	@AfterAll
	static void limpiar() throws Exception {
		for (String termino : TERMINOS)
			Sesion.ejecutar("DROP " + termino + ";");
		Sesion.sql("DROP TABLE dpt_persona", "DROP TABLE dpt_log");
	}

	/** The result of a fuzzy query run through the dispatcher, or the failure it reported. */
	private static ConjuntoResultado consulta(String consulta) throws Exception {
		ObjetoSQLfi objeto = Sesion.ejecutar(consulta);
		assertTrue(objeto instanceof ConjuntoResultado,
				() -> objeto instanceof ResultadoSQLfi ? ((ResultadoSQLfi) objeto).getExcepcion() : String.valueOf(objeto));
		return (ConjuntoResultado) objeto;
	}

	/** An implication inside AND, and two implications in one WHERE, are each kept in the crisp query shown. */
	@Test
	void implicacionesEnLaConsultaPrecisa() throws Exception {
		String joven = "(((edad >= 0.0) AND (edad < 50.0))) dpt_implica (((peso > 60.0) AND (peso <= 200.0)))";
		String pesado = "(((peso > 60.0) AND (peso <= 200.0))) dpt_implica (((edad >= 0.0) AND (edad < 50.0)))";
		String instruccion = consulta("SELECT nombre FROM dpt_persona WHERE id > 0 AND ((edad = dpt_joven) dpt_implica (peso = dpt_pesado));")
				.obtenerInstruccion();
		assertTrue(instruccion.contains("WHERE " + joven), instruccion);
		instruccion = consulta("SELECT nombre FROM dpt_persona WHERE ((edad = dpt_joven) dpt_implica (peso = dpt_pesado))"
				+ " AND ((peso = dpt_pesado) dpt_implica (edad = dpt_joven));").obtenerInstruccion();
		assertTrue(instruccion.contains("WHERE " + joven) && instruccion.contains("WHERE " + pesado), instruccion);
	}

	/** Of two fuzzy cursors, the one without calibration keeps every row of degree above 0, whatever the first one's threshold. */
	@Test
	void cursorSinCalibracionTrasUnoCalibrado() throws Exception {
		Sesion.ejecutar("DECLARE CURSOR c1 IS SELECT nombre FROM dpt_persona WHERE edad = dpt_joven WITH CALIBRATION 0.9;"
				+ " CURSOR c2 IS SELECT nombre FROM dpt_persona WHERE edad = dpt_joven; v VARCHAR(20);"
				+ " BEGIN OPEN c2; LOOP FETCH c2 INTO v; EXIT WHEN c2%NOTFOUND; INSERT INTO dpt_log VALUES (v); END LOOP; CLOSE c2; END;");
		assertEquals("ana,eva,rosa", Sesion.valor("SELECT GROUP_CONCAT(nombre ORDER BY nombre) FROM dpt_log"));
		Sesion.sql("DELETE FROM dpt_log");
	}

	/** A partition by a fuzzy quantifier whose select list starts with an aggregate. */
	@Test
	void particionConFuncionPrimeroEnElSelect() throws Exception {
		ConjuntoResultado resultado = consulta("SELECT MAX(p.edad), p.ciudad FROM dpt_persona p WHERE p.id > 0"
				+ " GROUP BY p.ciudad HAVING dpt_mayoria (p.edad = dpt_joven);");
		assertTrue(resultado.obtenerInstruccion().startsWith("SELECT MAX(p1.edad), p1.ciudad"), resultado.obtenerInstruccion());
		assertEquals(1, resultado.obtenerNumeroFilas());
	}
}
