/*
 * Contract for turning one SQL sentence string into an ObjetoSQLfi result.
 */
package Analizador;

import Despachador.ObjetoSQLfi;

public interface InterfazAnalizador {
	public ObjetoSQLfi interpretar(String sentenciasql);
}
