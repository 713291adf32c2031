package Despachador;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * In-memory copy of a query result with its own cursor. filaActual is a 0-based index, -1 means
 * before the first row, and numFilas set to -1 marks a closed set.
 */
public class ConjuntoResultado extends ObjetoSQLfi {

	// -------------------- ATRIBUTOS --------------------
	private int filaActual = -1;
	private int numFilas;
	private ArrayList<Fila> conjuntoResultado = null;
	private MetaDatosConjuntoResultado metaDatos;	
	private String instruccion = "";

	// -------------------- CONSTRUCTORES --------------------
	/**
	 * Constructor de la clase.
	 */
	public ConjuntoResultado(ResultSet conjuntoRes, String instruccion) throws SQLException {
		this.conjuntoResultado = new ArrayList<Fila>();

		ResultSetMetaData mdcr = conjuntoRes.getMetaData();
		this.metaDatos = new MetaDatosConjuntoResultado(mdcr);

		int numColumnas = mdcr.getColumnCount();
		int numeroDeFilas = 0;

		// Crear la lista de resultados con los datos obtenidos de la BD.
		Fila fila = new Fila();

		//Se recorre cada una de las filas
		conjuntoRes.beforeFirst();
		while (conjuntoRes.next()) {
			numeroDeFilas++;
			fila = new Fila();

			//Se recorre cada una de las columnas para sacar los valores
			for (int i = 1; i <= numColumnas; i++) {				
				// JDBC column i is stored at Fila index i - 1.
				fila.add(conjuntoRes.getObject(i));
			}
			this.conjuntoResultado.add(fila);
		}

		this.instruccion = instruccion;
		this.numFilas = numeroDeFilas;
		this.filaActual = -1;
		
		if (conjuntoRes != null)
			conjuntoRes.close();
	}

	/**
	 * Starts empty with the given metadata. Rows are added through insertarFila.
	 */
	public ConjuntoResultado(MetaDatosConjuntoResultado metaDatos, String instruccion) {
		this.conjuntoResultado = new ArrayList<Fila>(0);
		this.metaDatos = metaDatos;
		this.numFilas = 0;
		this.instruccion = instruccion;
	}

	// -------------------- GETTERS Y SETTERS --------------------
	public String obtenerInstruccion() {
		return this.instruccion;
	}

	public void asignarInstruccion(String instruccion) {
		this.instruccion = instruccion;
	}

	public void agregarMetaDatos(MetaDatosConjuntoResultado metaDatos) {
		this.metaDatos = metaDatos;
	}
	
	public void insertarFila(Fila fila) {
		this.conjuntoResultado.add(fila);
		this.numFilas++;
	}

	/**
	 * Obtiene el numero de filas del conjunto resultado.
	 * @return
	 * 			Retorna un entero con el numero de filas del conjunto resultado.
	 */
	public int obtenerNumeroFilas() {
		return this.numFilas;
	}

	/**
	 * Recupera, la siguiente fila en el conjunto resultado.
	 * @return
	 * 			Retorna el valor booleano true, si esta disponible la siguiente fila, y false, en caso contrario.
	 */
	public boolean proximo() {
		// With 3 rows, the cursor steps through 0, 1 and 2 and then returns false.
		if (this.filaActual < (this.numFilas - 1)) {
			this.filaActual++;			
			return true;
		}

		return false;
	}

	public boolean anterior() {
		if (this.filaActual < 0)
			return false;
		
		this.filaActual--;

		return this.filaActual >= 0;
	}

	/**
	 * Obtiene el contenido de la fila actual.
	 * @return 
	 * 			Retorna un ArrayList con el contenido de la fila actual.
	 */
	public Fila obtenerFilaActual() {
		// Throws IndexOutOfBoundsException while the cursor is before the first row or after the
		// last.
		return this.conjuntoResultado.get(this.filaActual);
	}

	/**
	 * 
	 * @param nombre
	 * @return
	 * 			Retorna el entero de la columna donde encontró la columna, -1 en caso contrario
	 */
	public int encontrarColumna(String nombre) {
		
		int indice = -1;
		int i = 1;
		int n = this.metaDatos.obtenerNumeroColumnas();
		
		// Only the text after the first dot is matched. For example, "t.nombre" matches "nombre"
		// and "a.b.c" matches "b.c". Labels are compared ignoring case, and the first match wins,
		// with a 1-based result.
		String[] arreglo = nombre.split("\\." , 2);
		String columna = arreglo[0];
		if (arreglo.length > 1){
			columna = arreglo[1];
		}
						
		for ( ; i <= n; i++){			
			if ( this.metaDatos.obtenerEtiquetaColumna(i)
					.compareToIgnoreCase(columna) == 0){
				indice = i;
				break;
			}		
		}		
		
		return indice;
	}
	
	/**
	 * 
	 * @param nombreColumna
	 * @param nombreTabla
	 * @return
	 * 			Retorna el entero de la columna donde encontró la columna, -1 en caso contrario
	 */	
	public int encontrarColumna(String nombreColumna, String nombreTabla) {
		int indice = -1;
		int i = 1;
		int n = this.metaDatos.obtenerNumeroColumnas();
		
		// Unlike the one-argument overload, both the label and the table name must match exactly,
		// including case.
		String[] arreglo = nombreColumna.split("\\." , 2);
		String columna = arreglo[0];
		if (arreglo.length > 1){
			columna = arreglo[1];
		}
				
		for ( ; i <= n; i++){			
			if (( this.metaDatos.obtenerEtiquetaColumna(i)
					.compareTo(columna) == 0) 
				&& ( this.metaDatos.obtenerNombreTabla(i)
						.compareTo(nombreTabla) == 0)){
				indice = i;
				break;
			}		
		}		
		
		return indice;
	}	

	/**
	 * Obtiene los metadatos del conjunto resultado.
	 * @return Retorna un objeto MetaDatosConjuntoResultado, que contiene los metadatos del conjunto resultado.
	 */
	public MetaDatosConjuntoResultado obtenerMetaDatos() {
		return metaDatos;
	}

	public boolean absoluta(int fila) {
		if (this.numFilas == -1)
			return false;
		
		this.filaActual = fila - 1;
		
		return true;
	}

	public void despuesDelUltimo() {
		this.filaActual = this.numFilas;
	}

	public void antesDelPrimero() {		
		this.filaActual = -1;
	}

	/**
	 * numFilas set to -1 is the closed marker that primero checks.
	 */
	public void cerrar() {
		this.conjuntoResultado.clear();
		this.metaDatos = null;
		this.numFilas = -1;
	}

	public void eliminarFila() {
		this.conjuntoResultado.remove(this.filaActual);
		this.numFilas--;
	}
	
	
	// Elimina la fila actual y retrocede el cursor una posicion.
	public void removerFila() {
		// The cursor steps back so that the next proximo lands on the row that followed the
		// removed one.
		this.conjuntoResultado.remove(this.filaActual);
		filaActual--;
		numFilas--;
	}
	

	/**
	 * @return
	 * 			Retorna false si el conjunto resultado fue cerrado, y true en caso contrario.
	 */
	public boolean primero() {
		if (this.numFilas == -1)
			return false;
		
		this.filaActual = 0;

		return true;
	}

	/**
	 * @return
	 * 			Retorna siempre el valor booleano true.
	 */
	public boolean ultimo() {
		this.filaActual = this.numFilas - 1;

		return true;
	}

	public double obtenerValorMu(int fila) {
		// The row index is 0-based, and column 0 of the row must hold a Mu, otherwise a
		// ClassCastException is thrown.
		return ((Mu)this.conjuntoResultado.get(fila).get(0)).obtenerValorMu();
	}
	
	public Object obtenerObjeto(int columna) {
		// Columns are 1-based here, while rows use the current cursor position.
		return this.conjuntoResultado.get(this.filaActual).get(columna - 1);
	}

	public Object obtenerObjeto(int fila, int columna) {
		return this.conjuntoResultado.get(fila).get(columna - 1);
	}


	/**
	 * Keeps the first n rows by removing the element at index n repeatedly. For example, with 5
	 * rows and n = 2, three rows are removed.
	 */
	public void extraerNPrimerasFilas(int n) {
		if (n >= this.numFilas)
			n = this.numFilas;

		for (int fila = n; fila < this.numFilas; fila++) {
			this.conjuntoResultado.remove(n);			
		}
		
		this.numFilas = n;
	}

	/**
	 * Returns the internal list itself. Changes made through it do not update numFilas.
	 */
	public ArrayList<Fila> obtenerListaResultado() {
		return this.conjuntoResultado;
	}

	public boolean contieneTuplas() {
		// Checks the list size rather than numFilas, so it also answers after cerrar has run.
		if (this.conjuntoResultado.size() > 0)
			return true;
		
		return false;
	}

	public void actualizarObjeto(int indice, Object objeto) {
		this.conjuntoResultado.get(this.filaActual).set(indice - 1, objeto); 
	}

	/**
	 * numeroColumna is a 0-based Fila index and must hold BigDecimal values. Rows end in ascending
	 * order.
	 */
	public void ordenarPorColumnaBubbleSort(int numeroColumna)
	{		
		Fila filaTemp = new Fila();

		for(int i = this.numFilas; i >= 0; i--) {
			for(int j = 0; j < (i - 1); j++) {
				if( ((BigDecimal)this.conjuntoResultado.get(j).get(numeroColumna))
											.compareTo(
													(BigDecimal)this.conjuntoResultado.get(j + 1).get(numeroColumna)
													) == 1) {
					filaTemp = this.conjuntoResultado.get(j + 1);
					this.conjuntoResultado.remove(j + 1);
					this.conjuntoResultado.add(j, filaTemp);
				}
			}
		}
	}

	/**
	 * Rows end in descending order of the Mu held in column 0.
	 */
	public void ordenarPorMuBubbleSort() {
		Fila filaTemp = new Fila();

		for(int i = this.numFilas; i >= 0; i--) {
			for(int j = 0; j < (i - 1); j++) {
				if(((Mu)this.conjuntoResultado.get(j).get(0)).obtenerValorMu()	
						< 
						((Mu)this.conjuntoResultado.get(j + 1).get(0)).obtenerValorMu()) {
					filaTemp = this.conjuntoResultado.get(j + 1);
					this.conjuntoResultado.remove(j + 1);
					this.conjuntoResultado.add(j, filaTemp);
				}
			}
		}
	}
	
	
/**
 * Reorders the rows in place by the Mu in column 0 of each row. Every row must hold a Mu there.
 */
public void ordenarPorMu() {
    // Construir el montículo
    for (int i = (this.conjuntoResultado.size() / 2) - 1; i >= 0; i--) {
        siftDown(i, this.conjuntoResultado.size());
    }

    // Reorganizar el montículo
    for (int i = this.conjuntoResultado.size() - 1; i >= 1; i--) {
        Fila temp = this.conjuntoResultado.get(0);
        this.conjuntoResultado.set(0, this.conjuntoResultado.get(i));
        this.conjuntoResultado.set(i, temp);
        siftDown(0, i);
    }
}

private void siftDown(int root, int bottom) {
    boolean done = false;
    double child = 0;
    double father = 0;

    while ((root * 2) + 1 < bottom && !done) {
        child = ((Mu)this.conjuntoResultado.get((root * 2) + 1).get(0)).obtenerValorMu();

        if ((root * 2) + 2 < bottom) {
            father = ((Mu)this.conjuntoResultado.get((root * 2) + 2).get(0)).obtenerValorMu();
        }

        int maxChild;

        if ((root * 2) + 2 >= bottom) {
            maxChild = (root * 2) + 1;
        } else if (child < father) {
            maxChild = (root * 2) + 1;
        } else {
            maxChild = (root * 2) + 2;
        }

        try {
            if (maxChild == bottom) {
                done = true;
            } else {
                father = ((Mu)this.conjuntoResultado.get(root).get(0)).obtenerValorMu();
                child = ((Mu)this.conjuntoResultado.get(maxChild).get(0)).obtenerValorMu();

                if (father > child) {
                    Fila temp = this.conjuntoResultado.get(root);
                    this.conjuntoResultado.set(root, this.conjuntoResultado.get(maxChild));
                    this.conjuntoResultado.set(maxChild, temp);
                    root = maxChild;
                } else {
                    done = true;
                }
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }
}

}
