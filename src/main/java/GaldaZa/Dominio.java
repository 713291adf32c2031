package GaldaZa;

/**
 * Empty base for domain kinds, adding no state to GaldaZa_2.
 */
public abstract class Dominio extends GaldaZa_2
{
}
