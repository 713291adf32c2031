/*
 * Dominio subtype with no members, distinguished only by its class.
 */
package GaldaZa;

public class DominioTupla extends Dominio
{
}
