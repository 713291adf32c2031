package Despachador;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Column metadata for ConjuntoResultado. All column positions are 1-based, and position 0 throws
 * IndexOutOfBoundsException.
 */
public class MetaDatosConjuntoResultado {
	
	// -------------------- ATRIBUTOS --------------------
	private int contadorColumna; //Representa el numero de columnas
	private ArrayList<DatosColumna> metaDataColumns;
	ResultSetMetaData rsmd = null;

	// -------------------- CONSTRUCTORES --------------------
	/**
	 * Crea una nueva instancia de la clase que almacena los metadatos del conjunto resultado.
	 */
	public MetaDatosConjuntoResultado(ResultSetMetaData rsmd) throws SQLException {
		try {
			this.metaDataColumns = new ArrayList<DatosColumna>();

			this.contadorColumna = rsmd.getColumnCount();
			for ( int col=1; col <=this.contadorColumna; col++ ) {
				// The argument order must match the DatosColumna constructor parameter by
				// parameter.
				DatosColumna colData = new DatosColumna(
						rsmd.isAutoIncrement(col),
						rsmd.isCaseSensitive(col),
						rsmd.isSearchable(col),
						rsmd.isCurrency(col),
						rsmd.isNullable(col),
						rsmd.isSigned(col),
						rsmd.getColumnDisplaySize(col),
						rsmd.getColumnLabel(col),
						rsmd.getColumnName(col),
						rsmd.getSchemaName(col),
						rsmd.getPrecision(col),
						rsmd.getScale(col),
						rsmd.getTableName(col),
						rsmd.getCatalogName(col),
						rsmd.getColumnType(col),
						rsmd.getColumnTypeName(col),
						rsmd.isReadOnly(col),
						rsmd.isWritable(col),
						rsmd.isDefinitelyWritable(col),
						rsmd.getColumnClassName(col)
				);
				
				this.metaDataColumns.add(colData);
			}
		} catch ( Exception e ) {
			throw e;
		}
	}
	
	/**
	 * Empty metadata to be filled through insertarColumna, for results built row by row.
	 */
	public MetaDatosConjuntoResultado() {
		this.contadorColumna = 0;
		this.metaDataColumns = new ArrayList<DatosColumna>(0);
	}

	// -------------------- METODOS PUBLICOS --------------------
	public void insertarColumna(DatosColumna columna) {
		this.metaDataColumns.add(columna);
		this.contadorColumna++;
	}
	
	/**
	 * posicion is 1-based, so 1 inserts at the front and shifts the later columns right. Any row
	 * data must be shifted to match.
	 */
	public void insertarColumna(int posicion, DatosColumna columna) {
		this.metaDataColumns.add(posicion - 1, columna);
		this.contadorColumna++;
	}
	
	/**
	 * Obtiene el número de columnas de metadatos.
	 * @return 
	 * 			Entero con el número de columnas en el conjunto resultado.
	 */
	public int obtenerNumeroColumnas() {
		return this.contadorColumna;
	}

	/**
	 * Retrieves the designated column's table's catalog name.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public String obtenerNombreCatalogo(int column) {
		return this.metaDataColumns.get(column - 1).obtenerNombreCatalogo();
	}

	/**
	 * Returns the fully-qualified name of the Java class whose instances should be passed to the method PreparedStatement.setObject.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public String obtenerNombreClaseColumna(int column) {
		return this.metaDataColumns.get(column - 1).obtenerNombreClaseColumna();
	}

	/**
	 * Obtiene la etiqueta sugerida para la columna.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public String obtenerEtiquetaColumna(int column) {
		return this.metaDataColumns.get(column - 1).obtenerEtiquetaColumna();
	}

	/**
	 * Obtiene el nombre de la columna.
	 * @param column El primer valor de una columna es 1, 2, ...
	 * @return El nombre de la columna para la posicion especificada.
	*/
	public String obtenerNombreColumna(int column) {
		return this.metaDataColumns.get(column - 1).obtenerNombreColumna();
	}
	
	/**
	 * Retorna el tipo de la columna en el modelo de datos.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public int obtenerTipoColumna(int column) {
		return this.metaDataColumns.get(column - 1).obtenerTipoColumna();
	}

	/**
	 * Obtiene el nombre asociado con el tipo de columna en el modelo de datos.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public String obtenerNombreTipoColumna(int column) {
		return this.metaDataColumns.get(column - 1).obtenerNombreTipoColumna();
	}

	/**
	 * Obtiene el numero de digitos de la columna.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public int obtenerPrecision(int column) {
		return this.metaDataColumns.get(column - 1).obtenerPrecision();
	}

	/**
	 * Obtiene el numero de digitos a la derecha del punto decimal.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public int obtenerEscala(int column) {
		return this.metaDataColumns.get(column - 1).obtenerEscala();
	}

	/**
	 * Retrieves the designated column's table's schema.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public String obtenerNombreEsquema(int column) {
		return this.metaDataColumns.get(column - 1).obtenerNombreEsquema();
	}

	/**
	 * Obtiene el nombre de la tabla a la que pertenecen las columnas.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public String obtenerNombreTabla(int column) {
		return this.metaDataColumns.get(column - 1).obtenerNombreTabla();
	}
	
	/**
	 * Indica si la columna es auto-incrementable.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public boolean esAutoIncrementable(int column) {
		return this.metaDataColumns.get(column - 1).esAutoIncrementable();
	}

	/**
	 * Indica si la columna es sensible a las mayusculas.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public boolean esSensibleAMayusculas(int column) {
		return this.metaDataColumns.get(column - 1).esSensibleAMayusculas();
	}

	/**
	 * Indica si la columna es tratada por el Sistema Gestor como un monto.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public boolean esDinero(int column) {
		return this.metaDataColumns.get(column - 1).esDinero();
	}

	/**
	 * Indica si la columna con seguridad es escribible
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public boolean esDefinitivamenteEscribible(int column) {
		return this.metaDataColumns.get(column - 1).esDefinitivamenteEscribible();
	}

	/**
	 * Indica si la columna es nullable.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public int aceptaValorNulo(int column) {
		return this.metaDataColumns.get(column - 1).aceptaValorNulo();
	}

	/**
	 * Indica si la columna es de solo lectura.
	 * @param column El primer valor de una columna es 1, 2, 
	 */
	public boolean esSoloLectura(int column) {
		return this.metaDataColumns.get(column - 1).esSoloLectura();
	}

	/**
	 * Indica si la columna puede ser usada en una cláusula where?
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public boolean esBuscable(int column) {
		return this.metaDataColumns.get(column - 1).esBuscable();
	}

	/**
	 * Determina si almacena un dato numérico con signo?
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public boolean esConSigno(int column) {
		return this.metaDataColumns.get(column - 1).esConSigno();
	}
	
	/**
	 * Obtiene el tamaño de la columna
	 * @param columna El primer valor de una columna es 1, 2, ...
	 */
	public int obtenerLongitudColumna(int columna) {
		return this.metaDataColumns.get(columna - 1).obtenerLongitudColumna();
	}	

	/**
	 * Indica si la columna es escribible.
	 * @param column El primer valor de una columna es 1, 2, ...
	 */
	public boolean esEscribible(int column) {
		return this.metaDataColumns.get(column - 1).esEscribible();
	}
	
	/**
	 * Obtiene un elemento del conjunto de metadatos de donde se seleccionar el nombre
	 * @param columna: Numero de la columna de la que se obtendra los metadatos
	 * @return Elemento con todos los metadatos de la columna
	 */
	public DatosColumna obtenerDatoColumna(int columna){
		// Returns the stored object itself rather than a copy.
		return this.metaDataColumns.get(columna - 1);
	}
}
