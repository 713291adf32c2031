package Pruebas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Cliente.Servidor;

import Despachador.ConjuntoResultado;
import Despachador.InterfazSQLfi;
import Despachador.Mu;
import Despachador.ObjetoSQLfi;
import Despachador.ResultadoSQLfi;

import Utilidades.ImprimirObjetoDifuso;

import conf.CargarConfiguracion;
import conf.VariablesAmbiente;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One session for the whole test run, started as the console starts it: the settings file is
 * loaded, Cliente.Servidor builds and connects the modules, and both users are connected.
 */
public final class Sesion {

	private static InterfazSQLfi despachador = null;

	private Sesion() {
	}

	public static synchronized InterfazSQLfi despachador() throws Exception {
		if (despachador == null) {
			new CargarConfiguracion().asignarVariablesAmbienteSQLfi();
			despachador = new Servidor().obtenerDespachador();
			despachador.conectarUsuarioSQLfi();
			despachador.conectarUsuario();
		}
		return despachador;
	}

	/** The object the dispatcher returns for one statement. */
	public static ObjetoSQLfi ejecutar(String sentencia) throws Exception {
		return despachador().procesarInstruccion(sentencia);
	}

	/** Runs the statements that set up a test; none may answer with an error. */
	public static void ejecutarSinError(String... sentencias) throws Exception {
		for (String sentencia : sentencias) {
			ObjetoSQLfi objeto = ejecutar(sentencia);
			if (objeto instanceof ResultadoSQLfi)
				assertEquals(null, ((ResultadoSQLfi) objeto).getExcepcion(), sentencia);
		}
	}

	/** value=degree of every returned row, keyed and sorted by the given column; the degree is the Mu in column 1. */
	public static String grados(String consulta, String columna) throws Exception {
		ObjetoSQLfi objeto = ejecutar(consulta);
		assertTrue(objeto instanceof ConjuntoResultado,
				() -> objeto instanceof ResultadoSQLfi ? ((ResultadoSQLfi) objeto).getExcepcion() : String.valueOf(objeto));
		ConjuntoResultado conjunto = (ConjuntoResultado) objeto;
		int indice = conjunto.encontrarColumna(columna);
		Map<String, String> filas = new TreeMap<String, String>();
		for (int i = 0; i < conjunto.obtenerNumeroFilas(); i++)
			filas.put(String.valueOf(conjunto.obtenerObjeto(i, indice)),
					String.format(Locale.ROOT, "%.4f", ((Mu) conjunto.obtenerObjeto(i, 1)).obtenerValorMu()));
		return filas.toString();
	}

	/** The text the console prints for one statement. */
	public static String respuesta(String sentencia) throws Exception {
		DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
		simbolos.setDecimalSeparator('.');
		ObjetoSQLfi objeto = ejecutar(sentencia);
		return objeto == null ? null : despachador().mostrarRespuesta(objeto, new ImprimirObjetoDifuso(),
				new DecimalFormat(VariablesAmbiente.FUZZY_MU_DECIMAL_FORMAT, simbolos));
	}

	/** A plain JDBC connection of the data user, to look at the database's state. */
	public static Connection conexion() throws Exception {
		despachador();
		return DriverManager.getConnection(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
	}

	/** The first column of the first row of a query, or null when there is no row. */
	public static String valor(String consulta, Object... parametros) throws Exception {
		try (Connection conexion = conexion(); PreparedStatement sentencia = conexion.prepareStatement(consulta)) {
			for (int i = 0; i < parametros.length; i++) {
				sentencia.setObject(i + 1, parametros[i]);
			}
			try (ResultSet filas = sentencia.executeQuery()) {
				return filas.next() ? filas.getString(1) : null;
			}
		}
	}

	/** Runs statements without values (the test's own DDL), ignoring an error such as dropping what is absent. */
	public static void sql(String... sentencias) throws Exception {
		try (Connection conexion = conexion(); Statement sentencia = conexion.createStatement()) {
			for (String texto : sentencias) {
				try {
					sentencia.execute(texto);
				} catch (SQLException e) {
					// absent object on clean-up
				}
			}
		}
	}
}
