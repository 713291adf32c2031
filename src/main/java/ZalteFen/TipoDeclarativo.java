/*
 * Empty abstract type for declarations, wrapped by EncabezadoTipoDeclarativo; being abstract, it
 * cannot be instantiated itself.
 */
package ZalteFen;

public abstract class TipoDeclarativo {
}
