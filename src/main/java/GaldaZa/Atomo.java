package GaldaZa;

/**
 * 
 * Representa un átomo, el cual puede ser una CadenaCaracteres, 
 * una ListaValores, una AtomoColumna o AtomoLiteral
 */
public abstract class Atomo {

}
