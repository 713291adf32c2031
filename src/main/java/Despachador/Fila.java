/*
 * One result row of Object values; sorting by Mu expects a Mu at index 0.
 */
package Despachador;

import java.util.ArrayList;

public class Fila extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

}
