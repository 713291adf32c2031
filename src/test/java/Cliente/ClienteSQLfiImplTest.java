package Cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Despachador.ResultadoSQLfi;

import Pruebas.Sesion;

import org.junit.jupiter.api.Test;

class ClienteSQLfiImplTest {

	@Test
	void ejecutaUnaSentenciaConLosCodigosQueDocumenta() throws Exception {
		Sesion.despachador();
		ClienteSQLfiImpl cliente = new ClienteSQLfiImpl();
		assertEquals(-1, cliente.desconectarUsuarios());
		assertEquals(0, cliente.cargarConfiguracion());
		assertEquals(1, cliente.cargarConfiguracion());
		assertEquals(2, cliente.conectarUsuarios());
		cliente.ejecutarSentencia("DROP PREDICATE cl_joven;");
		ResultadoSQLfi creado = (ResultadoSQLfi) cliente.ejecutarSentencia(
				"CREATE FUZZY PREDICATE cl_joven ON 0..120 AS (0 , 0 , 25 , 50);");
		assertEquals(0, creado.getResultado());
		assertEquals("1", Sesion.valor("SELECT COUNT(*) FROM SQLfi_Termino_Difuso WHERE Identificador = ?", "cl_joven"));
		cliente.ejecutarSentencia("DROP PREDICATE cl_joven;");
		assertEquals(3, cliente.desconectarUsuarios());
	}
}
