/*
 * Declares GrammarException as an empty class with no members or supertype.
 */
package Analizador;

public class GrammarException {
}
