package GaldaZa;

/**
 * Empty base for domain kinds, adding no state to GaldaZa.
 */
public abstract class Dominio extends GaldaZa
{
}
