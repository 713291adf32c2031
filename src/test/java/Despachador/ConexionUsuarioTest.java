package Despachador;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Cliente.Servidor;

import Pruebas.Sesion;

import conf.VariablesAmbiente;

import org.junit.jupiter.api.Test;

class ConexionUsuarioTest {

	@Test
	void conectaLosUsuariosDelCatalogoYRechazaUnoQueNoExiste() throws Exception {
		Sesion.despachador();
		InterfazSQLfi despachador = new Servidor().obtenerDespachador();
		assertEquals(2, despachador.conectarUsuario());
		assertEquals(0, despachador.conectarUsuario());
		despachador.desconectarUsuario();
		assertEquals(2, despachador.conectarUsuario());
		String login = VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME;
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
}
