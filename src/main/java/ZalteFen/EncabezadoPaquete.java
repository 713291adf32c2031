/*
 * Empty abstract base that EncabezadoFuncion and EncabezadoTipoDeclarativo extend so they share
 * one type.
 */
package ZalteFen;

public abstract class EncabezadoPaquete {
}
