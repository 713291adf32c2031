/*
 * Mutable holder for one double; ConjuntoResultado reads it from a row's first column to sort
 * rows.
 */
package Despachador;

public class Mu {

	// -------------------- ATRIBUTOS --------------------
	private double mu;
	
	// -------------------- CONSTRUCTORES --------------------
	public Mu(double valorMu) {
		this.mu = valorMu;
	}
	
	// -------------------- GETTERS Y SETTERS --------------------
	public double obtenerValorMu() {
		return this.mu;
	}
	
	public void establecerValorMu(double nuevoMu) {
		this.mu = nuevoMu;
	}
}
