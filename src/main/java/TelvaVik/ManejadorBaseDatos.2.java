package TelvaVik;
import CyviLia.PredicadoDifuso;
import CyviLia.PredicadoDifusoCondicion;
import CyviLia.PredicadoDifusoConjunto;
import GaldaZa.ConjuntoDifuso;
import GaldaZa.ConjuntoDifusoExpresion;
import GaldaZa.ConjuntoDifusoExtension;
import GaldaZa.ConjuntoDifusoExtensionEscalar;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Dominio;
import GaldaZa.DominioNumerico;
import GaldaZa.ElemExtEscalar;
import GaldaZa.ElemExtNum;
import GaldaZa.ParOrdenadoEscalar;
import GaldaZa.ParOrdenadoNumerico;
import GaldaZa.RelacionDifusa;

import Traductor.ConvertirExpresion;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ManejadorBaseDatos implements InterfazManejador {
	public ConvertirExpresion	traductor			= null;
	private static Connection	connection			= null;
	private static Statement	statement			= null;

	public int insertarConjuntoDifuso(Dominio dominio, ConjuntoDifuso conjunto, int id, Statement stnt)
																										throws SQLException {

		// TIPOS DE CONJUNTOS DIFUSOS
		//
		// 1 -- Trapecio
		// 2 -- Expresion
		// 3 -- Extension escalar
		// 4 -- Extension numerica

		int tipoConjuntoDifuso = -1;
		double coordA = VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE;
		double coordB = VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE;
		double coordC = VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE;
		double coordD = VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE;

		// Encontramos el tipo de conjunto difuso
		if (conjunto instanceof ConjuntoDifusoTrapecio) {
			tipoConjuntoDifuso = 1;
		}
		else if (conjunto instanceof ConjuntoDifusoExpresion) {
			tipoConjuntoDifuso = 2;
		}
		else if (conjunto instanceof ConjuntoDifusoExtensionEscalar) {
			tipoConjuntoDifuso = 3;
		}
		else {
			tipoConjuntoDifuso = 4;
		}

		try {

			String insertConj = "";
			// Insertamos el conjunto difuso en la tabla de SQLfi_Conjunto_Difuso
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
				insertConj = "INSERT INTO SQLfi_Conjunto_Difuso VALUES (" + id + "," + tipoConjuntoDifuso
										+ ")";
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
				insertConj = "INSERT INTO SQLfi_Fuzzy_Set VALUES (" + id + "," + tipoConjuntoDifuso
										+ ")";
			}
			stnt.executeUpdate(insertConj);

			if (tipoConjuntoDifuso == 1) {						// Conjunto difuso de tipo TRAPECIO
				ConjuntoDifusoTrapecio conj = (ConjuntoDifusoTrapecio) conjunto;
				coordA = conj.getCoordA();
				coordB = conj.getCoordB();
				coordC = conj.getCoordC();
				coordD = conj.getCoordD();

				if (dominio != null) {
					// Conj.Dif. = INFINITY
					if ((coordA == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)
											&& (coordB == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)
											&& (coordC == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)
											&& (coordD == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)) {
						double superior = ((DominioNumerico) dominio).getSuperior();
						coordA = coordB = coordC = coordD = superior;
					}
					// Conj.Dif. = [-INFINITY, -INFINITY, ...] ----> [Dom.inf. ,Dom.inf., ...]
					else if ((coordA == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)
											&& (coordB == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)) {
						coordA = coordB = ((DominioNumerico) dominio).getInferior();
					}
					// Conj.Dif. = [..., INFINITY, INFINITY] ----> [..., Dom.sup., Dom.sup.]
					else if ((coordC == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)
											&& (coordD == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)) {
						coordC = coordD = ((DominioNumerico) dominio).getSuperior();
					}
					// Conj.Dif. = [-INFINITY, ...] ----> [Dom.inf. ,...]
					else if ((coordA == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)
											&& (coordB != VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)) {
						coordA = ((DominioNumerico) dominio).getInferior();
					}
					// Conj.Dif. = [..., INFINITY] ----> [..., Dom.sup.]
					else if ((coordC != VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)
											&& (coordD == VariablesAmbiente.FUZZY_SETS_INFINITE_VALUE)) {
						coordD = ((DominioNumerico) dominio).getSuperior();
					}
				}

				String insertTrapecio = "";
				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
					insertTrapecio = "INSERT INTO SQLfi_Conjunto_Trapecio VALUES (" + id + "," + coordA
											+ "," + coordB + "," + coordC + "," + coordD + ")";
				}
				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
					insertTrapecio = "INSERT INTO SQLfi_Trapezium_Set VALUES (" + id + "," + coordA
											+ "," + coordB + "," + coordC + "," + coordD + ")";
				}
				stnt.executeUpdate(insertTrapecio);
			}
			else if (tipoConjuntoDifuso == 2) {			// Conjunto difuso de tipo EXPRESION
				ConjuntoDifusoExpresion conj = (ConjuntoDifusoExpresion) conjunto;
				String insertExpresion = "";
				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
					insertExpresion = "INSERT INTO SQLfi_Conjunto_Expresion VALUES (" + id + ",'"
											+ traductor.expresionXCadena(conj.getExpresion()).replaceAll("'", "\"") + "')";
				}
				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
					insertExpresion = "INSERT INTO SQLfi_Expression_Set VALUES (" + id + ",'"
											+ traductor.expresionXCadena(conj.getExpresion()).replaceAll("'", "\"") + "')";
				}
				stnt.executeUpdate(insertExpresion);
			}
			else if (tipoConjuntoDifuso == 3) {			// Conjunto difuso de tipo EXTENSION
				// ESCALAR
				ArrayList extensionEscalar = ((ConjuntoDifusoExtension) conjunto).getElementos();
				for (int pos = 0; pos < extensionEscalar.size(); pos++)
					stnt.executeUpdate(insertarElementoEscalar(((ElemExtEscalar) extensionEscalar.get(pos)),
										id));
			}
			else if (tipoConjuntoDifuso == 4) {			// Conjunto difuso de tipo EXTENSION
				// NUMERICO
				ArrayList extensionNum = ((ConjuntoDifusoExtension) conjunto).getElementos();
				for (int pos = 0; pos < extensionNum.size(); pos++)
					stnt.executeUpdate(insertarElementoNum(((ElemExtNum) extensionNum.get(pos)), id));
			}
			return 0;
		}
		catch (Exception exc) {
			return -1;
		}
	}

	public int insertarRelacionDifusa(RelacionDifusa relacion, int id, Statement stnt)
																										throws SQLException {
		// TIPOS DE RELACIONES DIFUSAS
		//
		// 0 -- Relacion Difusa Escalar
		// 1 -- Relacion Difusa Numerica

		try {
			ArrayList elementos = relacion.getElementos();
			// Si se trata de una Relacion Difusa Escalar
			if (relacion.getTipo() == 0) {
				// Insertamos la relacion difusa en la tabla de SQLfi_Relacion_Difusa
				String transaccion = "";
				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
					transaccion = "INSERT INTO SQLfi_Relacion_Difusa VALUES (" + id + "," + 0 + ")";
				}
				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
					transaccion = "INSERT INTO SQLfi_Fuzzy_Relation VALUES (" + id + "," + 0 + ")";
				}
				stnt.executeUpdate(transaccion);

				for (int pos = 0; pos < elementos.size(); pos++) {
					ParOrdenadoEscalar par = (ParOrdenadoEscalar) elementos.get(pos);
					String escalar = "";

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
						escalar = "INSERT INTO SQLfi_Relacion_Escalar VALUES (" + id + ",?,?,"
												+ par.getMembresia() + ")";
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
						escalar = "INSERT INTO SQLfi_Scalar_Relation VALUES (" + id + ",?,?,"
												+ par.getMembresia() + ")";
					}
					PreparedStatement insertEscalar = stnt.getConnection().prepareStatement(escalar);
					try {
						insertEscalar.setString(1, String.valueOf(par.getElementoX()));
						insertEscalar.setString(2, String.valueOf(par.getElementoY()));
						insertEscalar.executeUpdate();
					}
					finally {
						insertEscalar.close();
					}
				}
				return 0;
			}
			// Si se trata de una Relacion Difusa Numerica
			else if (relacion.getTipo() == 1) {
				// Insertamos la relacion difusa en la tabla de SQLfi_Relacion_Difusa
				String transaccion = "";
				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
					transaccion = "INSERT INTO SQLfi_Relacion_Difusa VALUES (" + id + "," + 1 + ")";
				}
				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
					transaccion = "INSERT INTO SQLfi_Fuzzy_Relation VALUES (" + id + "," + 1 + ")";
				}
				stnt.executeUpdate(transaccion);

				for (int pos = 0; pos < elementos.size(); pos++) {
					ParOrdenadoNumerico par = (ParOrdenadoNumerico) elementos.get(pos);
					String numerica = "";
					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
						numerica = "INSERT INTO SQLfi_Relacion_Num VALUES (" + id + ","
												+ par.getElementoX() + "," + par.getElementoY() + ","
												+ par.getMembresia() + ")";
					}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
						numerica = "INSERT INTO SQLfi_Numeric_Relation VALUES (" + id + ","
												+ par.getElementoX() + "," + par.getElementoY() + ","
												+ par.getMembresia() + ")";
					}
					stnt.executeUpdate(numerica.toString());
				}
				return 0;
			}
		}
		catch (SQLException e) {
			SQLException exc = e;
			while (exc != null) {
				SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
										", Vendor: " + exc.getErrorCode() + ", Message: " + exc.getMessage(),
										false, false);
				exc = exc.getNextException();
			}
			return -1;
		}
		return 0;
	}

	public int insertarPredicadoCondicion(PredicadoDifusoCondicion predicado, int id, Statement stnt)
																																			throws SQLException {
		String translated = traductor.traducirCondicionBusqueda(predicado.getCondicion());
		translated = translated.replaceAll("'", "\"");
		StringBuffer insertCond = new StringBuffer();
		
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
			insertCond.append("INSERT INTO SQLfi_Predicado_Condicion VALUES (");
		}
		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
			insertCond.append("INSERT INTO SQLfi_Condition_Predicate VALUES (");
		}
		insertCond.append(id);
		insertCond.append(",'");
		insertCond.append(translated);
		insertCond.append("')");

		stnt.executeUpdate(insertCond.toString());
		return 0;
	}

	@Override
	public int insertarPredicadoDifuso(PredicadoDifuso predicadoDifuso) throws SQLException {
		if (existeTerminoDifuso(predicadoDifuso.getId(), VariablesAmbiente.DBMS_SCHEMA_USER_GROUP))
			return 500;
		connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
								ResultSet.CONCUR_READ_ONLY);
		ResultSet res = null;
		int TIPO_TERMINO_DIFUSO;
		if (predicadoDifuso instanceof PredicadoDifusoCondicion) {
			TIPO_TERMINO_DIFUSO = 2;	// PREDICADO DIFUSO DE TIPO CONDICION
		}
		else {
			TIPO_TERMINO_DIFUSO = 1;	// PREDICADO DIFUSO DE TIPO CONJUNTO
		}

		try {
			String nombreTabla = "";
			String proximoValor = "";
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
				nombreTabla = "SQLfi_Termino_Difuso";
				proximoValor = "sqlfi_termino_difuso_codigo_seq";
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
				nombreTabla = "SQLfi_Fuzzy_Term";
				proximoValor = "increment_id_term";
			}
			
			// Consideramos ciertas diferencias a la hora de insertar
			// el Termino Difuso dependiendo del DBMS
			StringBuffer insertTermino = new StringBuffer();
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE) == 0) {
				insertTermino.append("INSERT INTO ");
				insertTermino.append(nombreTabla);
				insertTermino.append(" VALUES (");
				insertTermino.append(proximoValor);
				insertTermino.append(".nextval,");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL) == 0) {
				insertTermino.append("INSERT INTO ");
				insertTermino.append(nombreTabla);
				insertTermino.append(" VALUES (null,");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES) == 0){
				insertTermino.append("INSERT INTO ");
				insertTermino.append(nombreTabla);
				insertTermino.append(" VALUES (nextval('");
				insertTermino.append(proximoValor);
				insertTermino.append("'),");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD) == 0) {
				insertTermino.append("INSERT INTO ");
				insertTermino.append(nombreTabla);
				insertTermino.append(" VALUES (");
				insertTermino.append(proximoValor);
				insertTermino.append(".nextval,");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2) == 0) {
				insertTermino.append("INSERT INTO ");
				insertTermino.append(nombreTabla);
				insertTermino.append(" VALUES (next value for ");
				insertTermino.append(proximoValor);
				insertTermino.append(",");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER) == 0){
				insertTermino.append("INSERT INTO ");
				insertTermino.append(nombreTabla);
				insertTermino.append(" VALUES (");
				insertTermino.append(proximoValor);
				insertTermino.append(".nextval,");
			}
			insertTermino.append("'");
			// Se duplican las comillas simples para no romper el literal SQL
			insertTermino.append(String.valueOf(predicadoDifuso.getId()).replace("'", "''"));
			insertTermino.append("',");
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			insertTermino.append(TIPO_TERMINO_DIFUSO);
			insertTermino.append(")");
			statement.executeUpdate(insertTermino.toString());

			// Obtenemos el valor del id generado con el nextval
			int codigo = 0;
			
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE) == 0) {
				res = statement.executeQuery("SELECT " + proximoValor + ".currval FROM dual");
				res.first();
				codigo = res.getInt(1);
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL) == 0) {
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES) == 0){
				res = statement.executeQuery("SELECT currval('" + proximoValor + "')");
				res.first();
				codigo = res.getInt(1);
			}
			
			Dominio dominio = predicadoDifuso.getDominio();
			// Insertamos el Dominio
			insertarDominio(dominio, codigo, statement);
			// Insertamos el Predicado
			if (TIPO_TERMINO_DIFUSO == 2) {
				insertarPredicadoCondicion((PredicadoDifusoCondicion) predicadoDifuso, codigo, statement);
			}
			else if (TIPO_TERMINO_DIFUSO == 1) {
				insertarConjuntoDifuso(dominio, ((PredicadoDifusoConjunto) predicadoDifuso).getConjunto(), codigo,
										statement);
			}

			connection.commit();
			connection.setAutoCommit(true);
		}
		catch (SQLException e) {
			SQLException exc = e;
			while (exc != null) {
				SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
										", Vendor: " + exc.getErrorCode() + ", Message: " + exc.getMessage(),
										false, false);
				exc = exc.getNextException();
			}
			connection.rollback();
			connection.setAutoCommit(true);
			return -1;
		}
		finally {
			if (res != null)
				res.close();
			if (statement != null)
				statement.close();
			if (connection != null)
				connection.close();
			liberarConexionSQLfi();
		}
		return 0;
	}
}
