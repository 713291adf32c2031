/*
 * Concrete ObjetoSQLfi subclass that adds no fields or methods.
 */
package Despachador;

public class ObjetoDBL extends ObjetoSQLfi
{


	
}
