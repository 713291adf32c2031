package Utilidades;

import static org.junit.jupiter.api.Assertions.assertTrue;

import Pruebas.Sesion;

import conf.VariablesAmbiente;

import org.junit.jupiter.api.Test;

/** The pool built from the driver alone opens each connection when it is asked for. */
class PoolConexionTest {

	@Test
	void poolSinConexionesDaUnaAlPedirla() throws Exception {
		Sesion.despachador();
		PoolConexion pool = new PoolConexion(VariablesAmbiente.DBMS_SCHEMA_SQLFI_JDBC_DRIVER, 2);
		ConexionEstado conexion = pool.obtenerConexion(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		try {
			assertTrue(conexion.obtenerConexion().isValid(5));
		} finally {
			pool.liberarConexion(conexion.obtenerIdConexion());
		}
	}
}
