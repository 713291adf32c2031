/*
 * Drives ClienteSQLfiImpl through its connection life cycle and checks the status codes each call
 * returns in order. It also creates and drops a predicate to confirm that statements reach the
 * catalogue. Finally, it counts server threads to show that a repeated connect opens no extra
 * connection.
 */
package Cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Despachador.ResultadoSQLfi;

import Pruebas.Sesion;

import org.junit.jupiter.api.Test;

class ClienteSQLfiImplTest {

	private static final String CONEXIONES = "SELECT VARIABLE_VALUE FROM information_schema.GLOBAL_STATUS WHERE VARIABLE_NAME = 'THREADS_CONNECTED'";

	@Test
	void ejecutaUnaSentenciaConLosCodigosQueDocumenta() throws Exception {
		Sesion.despachador();
		ClienteSQLfiImpl cliente = new ClienteSQLfiImpl();
		// The call order matters: disconnecting first gives -1, the first configuration load gives
		// 0, a second gives 1, and connecting gives 2.
		assertEquals(-1, cliente.desconectarUsuarios());
		assertEquals(0, cliente.cargarConfiguracion());
		assertEquals(1, cliente.cargarConfiguracion());
		assertEquals(2, cliente.conectarUsuarios());
		// Dropping first removes a predicate left by an earlier run, so the CREATE below can
		// succeed; the result is ignored.
		cliente.ejecutarSentencia("DROP PREDICATE cl_joven;");
		ResultadoSQLfi creado = (ResultadoSQLfi) cliente.ejecutarSentencia(
				"CREATE FUZZY PREDICATE cl_joven ON 0..120 AS (0 , 0 , 25 , 50);");
		assertEquals(0, creado.getResultado());
		assertEquals("1", Sesion.valor("SELECT COUNT(*) FROM SQLfi_Termino_Difuso WHERE Identificador = ?", "cl_joven"));
		cliente.ejecutarSentencia("DROP PREDICATE cl_joven;");
		// THREADS_CONNECTED is read before and after a second connect, and equal counts mean the
		// repeat opened no new server connection.
		String abiertas = Sesion.valor(CONEXIONES);
		assertEquals(2, cliente.conectarUsuarios());
		assertEquals(abiertas, Sesion.valor(CONEXIONES));
		assertEquals(3, cliente.desconectarUsuarios());
	}
}
