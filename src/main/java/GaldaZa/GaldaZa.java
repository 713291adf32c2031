/*
 * Empty abstract root type that Dominio extends; it declares no members.
 */
package GaldaZa;

public abstract class GaldaZa 
{
}
