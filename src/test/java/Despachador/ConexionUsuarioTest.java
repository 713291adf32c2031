/*
 * Checks the dispatcher's user connections and the catalogue's user records against the live
 * database. Connect calls return status codes that depend on whether a connection is already open
 * and whether the login exists; the login and the language come from VariablesAmbiente, which the
 * tests swap and restore. Catalogue tests count rows to show that repeating a save or a modify
 * registers the database once, then delete those rows through borrar.
 */
package Despachador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Cliente.Servidor;

import DralaDex.InterfazCatalogoDifuso;

import Pruebas.Sesion;

import conf.VariablesAmbiente;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

class ConexionUsuarioTest {

	@Test
	void conectaLosUsuariosDelCatalogoYRechazaUnoQueNoExiste() throws Exception {
		Sesion.despachador();
		InterfazSQLfi despachador = new Servidor().obtenerDespachador();
		// A second connect while connected gives 0; after a disconnect, connecting gives 2 again.
		assertEquals(2, despachador.conectarUsuario());
		assertEquals(0, despachador.conectarUsuario());
		despachador.desconectarUsuario();
		assertEquals(2, despachador.conectarUsuario());
		String login = VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME;
		// The login is a shared static, so it is restored in finally; otherwise every later test
		// would connect as the missing account.
		VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME = "sin_cuenta";
		try {
			assertEquals(1, despachador.conectarUsuarioSQLfi());
		} finally {
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME = login;
		}
		assertEquals(2, despachador.conectarUsuarioSQLfi());
		despachador.desconectarUsuarioSQLfi();
		assertEquals(2, despachador.conectarUsuarioSQLfi());
	}

	/** Saving the user registers its database, under the Dns it is looked up by, once. */
	@Test
	void guardaUsuarioYRegistraSuBaseDeDatos() throws Exception {
		Sesion.despachador();
		InterfazCatalogoDifuso catalogo = new Servidor().obtenerCatalogoDifuso();
		String instancia = VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE;
		try {
			assertTrue(catalogo.guardarUsuario());
			// Saving twice still reports success and leaves exactly one SQLfi_Bd row for the
			// instance.
			assertTrue(catalogo.guardarUsuario());
			assertEquals("1", Sesion.valor("SELECT COUNT(*) FROM SQLfi_Bd WHERE Dns = ?", instancia));
		} finally {
			borrar("DELETE FROM SQLfi_Usuario WHERE Bd = ? AND Login = ?", instancia, VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME);
			// Rows under both the instance and the user group are removed, so a rerun starts from
			// no registered database.
			borrar("DELETE FROM SQLfi_Bd WHERE Dns IN (?, ?)", instancia, VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
		}
	}

	/** Modifying the user on the English catalogue registers the client's database once, as in Spanish. */
	@Test
	void modificaUsuarioEnIngles() throws Exception {
		Sesion.despachador();
		InterfazCatalogoDifuso catalogo = new Servidor().obtenerCatalogoDifuso();
		String idioma = VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE;
		// Language "en" makes the catalogue use the English table SQLfi_Database with column DNS.
		VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE = "en";
		try {
			catalogo.modificarUsuario();
			catalogo.modificarUsuario();
			assertEquals("1", Sesion.valor("SELECT COUNT(*) FROM SQLfi_Database WHERE DNS = ?", VariablesAmbiente.CLIENT_HOSTNAME));
		} finally {
			VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE = idioma;
			borrar("DELETE FROM SQLfi_Database WHERE DNS IN (?, ?)", VariablesAmbiente.CLIENT_HOSTNAME, VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
		}
	}

	/**
	 * Binds each value to a 1-based placeholder in order, runs the statement, and closes both the
	 * connection and the statement even when execution throws.
	 */
	private static void borrar(String sentencia, Object... valores) throws Exception {
		try (Connection conexion = Sesion.conexion(); PreparedStatement borrado = conexion.prepareStatement(sentencia)) {
			for (int i = 0; i < valores.length; i++) {
				borrado.setObject(i + 1, valores[i]);
			}
			borrado.executeUpdate();
		}
	}
}
