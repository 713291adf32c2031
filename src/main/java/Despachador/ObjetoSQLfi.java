/*
 * Empty abstract base type shared by ObjetoDBL and ResultadoSQLfi.
 */
package Despachador;

public abstract class ObjetoSQLfi 
{
}
