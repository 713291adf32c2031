package GaldaZa;

/**
 * Carries no state, so code can tell it apart only by its type.
 */
public class AtomoNull extends Atomo {
	// Esta clase es usada en los casos en que el indicador de
	// desconocimiento ('?') aparezca como átomo.
}
