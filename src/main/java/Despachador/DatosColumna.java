/*
 * Holds the properties of one result column as plain values, read through getters only; no method
 * changes them after construction. MetaDatosConjuntoResultado builds one per column from JDBC
 * ResultSetMetaData with the full constructor. The label-only constructor gives a column with just
 * a name and default values.
 */
package Despachador;

/**
 * Clase que contiene e informa de las propiedades de una columna en particular.
 *
 */
public class DatosColumna {
	private boolean isAutoIncrement = false;
	private boolean isCaseSensitive = false;
	private boolean isSearchable = false;
	private boolean isCurrency = false;
	/**
	 * Holds the JDBC ResultSetMetaData.isNullable code rather than a boolean. The default 0 equals
	 * columnNoNulls.
	 */
	private int     isNullable = 0;
	private boolean isSigned = false;
	private int     columnDisplaySize = 0;
	private String  columnLabel = "";
	private String  columnName = "";
	private String  schemaName = "";
	private int     precision = 0;
	private int     scale = 0;
	private String  tableName = "";
	private String  catalogName = "";
	/**
	 * A java.sql.Types code. The default 0 is Types.NULL.
	 */
	private int     columnType = 0;
	private String  columnTypeName = "";
	private boolean isReadOnly = false;
	private boolean isWritable = false;
	private boolean isDefinitelyWritable = false;
	private String  columnClassName = "";

	/**
	 * Parameters follow the order in which MetaDatosConjuntoResultado passes its ResultSetMetaData
	 * calls. Swapping two arguments of the same type, such as two booleans, still compiles and
	 * silently mislabels properties, so change both places together.
	 */
	public DatosColumna(boolean iAI, boolean iCS, boolean iS, boolean iC, int iN,
			boolean iSig, int cDS, String cL, String cN, String sN, int p,
			int s, String tN, String catN, int colT, String colTN, boolean iRO,
			boolean iW, boolean iDW, String colCN)
	{
		this.isAutoIncrement = iAI;
		this.isCaseSensitive = iCS;
		this.isSearchable = iS;
		this.isCurrency = iC;
		this.isNullable = iN;
		this.isSigned = iSig;
		this.columnDisplaySize = cDS;
		this.columnLabel = cL;
		this.columnName = cN;    
		this.schemaName = sN;
		this.precision = p;
		this.scale = s;
		this.tableName = tN;
		this.catalogName = catN;
		this.columnType = colT;
		this.columnTypeName = colTN;
		this.isReadOnly = iRO;
		this.isWritable = iW;
		this.isDefinitelyWritable = iDW;
		this.columnClassName = colCN;    
	}
	
	/**
	 * Label and name get the same string, so a lookup by either matches. Table, schema and
	 * catalogue stay empty strings, so ConjuntoResultado.encontrarColumna(nombre, tabla) only
	 * matches this column with an empty table name.
	 */
	public DatosColumna(String cL) {
		this.columnLabel = cL;
		this.columnName = cL;
	}

	public String obtenerNombreCatalogo() {
		return this.catalogName;
	}

	public String obtenerNombreClaseColumna() {
		return this.columnClassName;
	}

	public String obtenerEtiquetaColumna() {
		return this.columnLabel;
	}

	public String obtenerNombreColumna() {
		return this.columnName;
	}

	public int obtenerLongitudColumna() {
		return this.columnDisplaySize;
	}

	public int obtenerTipoColumna() {
		return this.columnType;
	}

	public String obtenerNombreTipoColumna() {
		return this.columnTypeName;
	}

	public int obtenerPrecision() {
		return this.precision;
	}

	public int obtenerEscala() {
		return this.scale;
	}

	public String obtenerNombreEsquema() {
		return this.schemaName;
	}

	public String obtenerNombreTabla() {
		return this.tableName;
	}

	public boolean esAutoIncrementable() {
		return this.isAutoIncrement;
	}

	public boolean esSensibleAMayusculas() {
		return this.isCaseSensitive;
	}

	public boolean esDinero() {
		return this.isCurrency;
	}

	public boolean esDefinitivamenteEscribible() {
		return this.isDefinitelyWritable;
	}

	/**
	 * Returns the integer nullability code, not a yes/no answer.
	 */
	public int aceptaValorNulo() {
		return this.isNullable;
	}

	public boolean esSoloLectura() {
		return this.isReadOnly;
	}

	public boolean esBuscable() {
		return this.isSearchable;
	}

	public boolean esConSigno() {
		return this.isSigned;
	}

	public boolean esEscribible() {
		return this.isWritable;
	}	
}
