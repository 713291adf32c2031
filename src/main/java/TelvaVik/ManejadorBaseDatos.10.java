package TelvaVik;

import Analizador.GramaticaSQLfi;
import Analizador.ParseException;

import CyviLia.Asercion;
import CyviLia.ComparadorDifusoConjunto;
import CyviLia.ComparadorDifusoRelacion;
import CyviLia.ConectorDifuso;
import CyviLia.CuantificadorDifuso;
import CyviLia.DescTabla;
import CyviLia.DescVista;
import CyviLia.ModificadorNorma;
import CyviLia.ModificadorPotencia;
import CyviLia.ModificadorTraslacion;
import CyviLia.PredicadoDifusoCondicion;
import CyviLia.PredicadoDifusoConjunto;
import CyviLia.RestriccionCheck;
import CyviLia.TerminoDifuso;

import TorleRen.CalibracionCualitativa;
import TorleRen.TorleRen_2;
import GaldaZa.CondicionBusqueda;
import GaldaZa.ConjuntoDifuso;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Dominio;
import GaldaZa.Expresion;
import GaldaZa.RelacionDifusa;

import Usuario.Grupo;
import Usuario.Usuario_2;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Loads the SQLfi catalog (fuzzy terms and users) through JDBC. The connection and statement are
 * static and shared by both methods: each method opens them on entry and closes them in its
 * finally block, so they hold nothing valid between calls.
 */
public class ManejadorBaseDatos implements InterfazManejador {

	// ----------------------------------- Atributos
	// ----------------------------------

	private GramaticaSQLfi analizador = null;
	/**
	 * Also used by consultarPorNombre, which must only run while a public method has this
	 * connection open.
	 */
	private static Connection connection = null;
	private static Statement statement = null;

	// ----------------------------------- Metodos
	// ------------------------------------

	// Buscar Terminos
	@Override
	public LinkedHashMap<String, TerminoDifuso> buscarTerminos()
			throws SQLException, ParseException {

		connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		// A scrollable result set is needed because the per-type lookups below call first(), which
		// a forward-only result set rejects.
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
				ResultSet.CONCUR_READ_ONLY);

		// --------- Variables Locales ---------
		ResultSet rst1 = null;
		ResultSet rst2 = null;
		LinkedHashMap<String, TerminoDifuso> terminos = null;
		try {

			StringBuffer buscar = new StringBuffer();

			// Seleccion de terminos

			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
					.compareToIgnoreCase("es") == 0) {
				buscar
						.append("SELECT Codigo, Tipo, Identificador FROM SQLfi_Termino_Difuso WHERE Propietario = ");
				// Parsing the group setting as an int means only a number is written into this SQL
				// text. A non-numeric setting throws NumberFormatException, which the catch block
				// below does not handle.
				buscar.append(Integer
						.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)
						+ " ");
				buscar.append("ORDER BY Identificador ");
			} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
					.compareToIgnoreCase("en") == 0) {
				buscar
						.append("SELECT Term_Code, Term_Type, Term_Identifier FROM SQLfi_Fuzzy_Term WHERE Term_Owner = ");
				buscar.append(Integer
						.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)
						+ " ");
				buscar.append("ORDER BY Term_Identifier ");
			}

			// Finaliza la formacion de la sentencia SQL

			// ejecuta la sentencia

			rst1 = statement.executeQuery(buscar.toString());

			// Created only after the main query succeeds. An SQLException before this point makes
			// the method return null instead of a map.
			terminos = new LinkedHashMap<String, TerminoDifuso>();

			// Si hay termino toma los datos de BD
			while (rst1.next()) {
				TerminoDifuso objeto = null;

				int id = rst1.getInt(1);
				short tipo = rst1.getShort(2);
				String termino = rst1.getString(3);

				// Tipo selects which detail table is read for the term. Codes 1 to 13 have their
				// own branch, and any other value, including 0 or a negative number, is read as an
				// assertion.
				if (tipo == 1) { // Predicado sobre un conjunto difuso
					Dominio dominio = buscarDominio(id, statement);
					ConjuntoDifuso conjunto = buscarConjunto(id, statement);
					objeto = new PredicadoDifusoConjunto(dominio, termino,
							conjunto);
				} else if (tipo == 2) { // Busca Dominio
					Dominio dominio = buscarDominio(id, statement);

					// Busca condicion
					StringBuffer buscarCondicion = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						buscarCondicion
								.append("SELECT * FROM SQLfi_Predicado_Condicion WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						buscarCondicion
								.append("SELECT * FROM SQLfi_Condition_Predicate WHERE Predicate_Code = ");
					}

					buscarCondicion.append(id);

					rst2 = statement.executeQuery(buscarCondicion.toString());
					CondicionBusqueda condicionBusqueda = null;
					// With no stored condition, the predicate is built with a null condition
					// rather than failing.
					if (rst2.first()) {
						analizador = new GramaticaSQLfi(new StringReader(rst2
								.getString(2).replaceAll("\"", "'")));
						condicionBusqueda = analizador.CondicionBusqueda();
					}
					objeto = new PredicadoDifusoCondicion(dominio, termino,
							condicionBusqueda);
				} else if (tipo == 3) { // Busca
										// el
										// conjunto
										// del
										// Cuantificador

					ConjuntoDifusoTrapecio conjunto = null;

					// Busca conjunto
					StringBuffer buscarTrapecio = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						buscarTrapecio
								.append("SELECT * FROM SQLfi_Conjunto_Trapecio WHERE Codigo_Conjunto = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						buscarTrapecio
								.append("SELECT * FROM SQLfi_Condition_Predicate WHERE Predicate_Code = ");
					}

					buscarTrapecio.append(id);

					rst2 = statement.executeQuery(buscarTrapecio.toString());

					if (rst2.first()) {
						conjunto = new ConjuntoDifusoTrapecio(rst2.getDouble(2),
								rst2.getDouble(3), rst2.getDouble(4), rst2
										.getDouble(5));
					}

					// Busca el cuantificador
					StringBuffer cuantificador = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						cuantificador
								.append("SELECT * FROM SQLfi_Cuantificador_Difuso WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						cuantificador
								.append("SELECT * FROM SQLfi_Fuzzy_Quantifier WHERE Quantifier_Code = ");
					}

					cuantificador.append(id);

					rst2 = statement.executeQuery(cuantificador.toString());

					// The result of first() is not checked here. If no row exists, the getShort
					// call throws SQLException, and the method ends in the catch block with only
					// the terms read so far. The same applies wherever first() or the assertion
					// lookup goes unchecked.
					rst2.first();
					objeto = new CuantificadorDifuso(rst2.getShort(2), termino,
							conjunto);

				} else if (tipo == 4) { // Busca Potencia
					StringBuffer buscarPotencia = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						buscarPotencia
								.append("SELECT * FROM SQLfi_Modificador_Potencia WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						buscarPotencia
								.append("SELECT * FROM SQLfi_Power_Modifier WHERE Power_Code = ");
					}

					buscarPotencia.append(id);

					rst2 = statement.executeQuery(buscarPotencia.toString());
					rst2.first();
					objeto = new ModificadorPotencia(termino, rst2.getDouble(2));
				} else if (tipo == 5) { // Busca Translacion
					StringBuffer traslation = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						traslation
								.append("SELECT *  FROM SQLfi_Modificador_Trans WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						traslation
								.append("SELECT *  FROM SQLfi_Traslation_Modifier WHERE Traslation_Code = ");
					}

					traslation.append(id);

					rst2 = statement.executeQuery(traslation.toString());
					rst2.first();
					objeto = new ModificadorTraslacion(termino, rst2
							.getShort(2));

				} else if (tipo == 6) { // Busca la Fuzzy Expression
					StringBuffer buscarNorma = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						buscarNorma
								.append("SELECT * FROM SQLfi_Modificador_Norma WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						buscarNorma
								.append("SELECT * FROM SQLfi_Norm_Modifier WHERE Norm_Code = ");
					}

					buscarNorma.append(id);

					rst2 = statement.executeQuery(buscarNorma.toString());

					// If no norm row exists, the modifier is built with power 0 and a null
					// expression.
					int potencia = 0;
					Expresion expresion = null;

					if (rst2.first()) {
						analizador = new GramaticaSQLfi(new StringReader(rst2
								.getString(2).replaceAll("\"", "'")));
						expresion = analizador.ExpresionDifusa();
						potencia = rst2.getInt(3);
					}

					objeto = new ModificadorNorma(termino, potencia, expresion);

				} else if (tipo == 7) { // Busca
										// la
										// Fuzzy
										// Expression
					StringBuffer buscarConector = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						buscarConector
								.append("SELECT * FROM SQLfi_Conector_Difuso WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						buscarConector
								.append("SELECT * FROM SQLfi_Fuzzy_Connector WHERE Connector_Code = ");
					}

					buscarConector.append(id);

					rst2 = statement.executeQuery(buscarConector.toString());

					Expresion expresion = null;

					if (rst2.first()) {
						analizador = new GramaticaSQLfi(new StringReader(rst2
								.getString(2).replaceAll("\"", "'")));
						expresion = analizador.ExpresionDifusa();
					}

					objeto = new ConectorDifuso(expresion, termino);

				} else if (tipo == 8) { // Si es un conjunto Difuso Busca el
										// Tipo
					StringBuffer buscarComparador = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						buscarComparador
								.append("SELECT * FROM SQLfi_Comparador_Difuso WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						buscarComparador
								.append("SELECT * FROM SQLfi_Fuzzy_Comparator WHERE Comparator_Code = ");
					}

					buscarComparador.append(id);

					rst2 = statement.executeQuery(buscarComparador.toString());
					rst2.first();
					short tipoComparador = rst2.getShort(2);
					// The comparator row is read before buscarDominio and buscarConjunto reuse the
					// statement, so tipoComparador is taken from rst2 first.
					Dominio dominio = buscarDominio(id, statement);
					ConjuntoDifuso conjunto = buscarConjunto(id, statement);
					objeto = new ComparadorDifusoConjunto(dominio, termino,
							conjunto, tipoComparador);
				} else if (tipo == 9) { // Busca Dominio y Relación

					Dominio dominio = buscarDominio(id, statement);
					RelacionDifusa relacion = buscarRelacion(id, statement);
					objeto = new ComparadorDifusoRelacion(dominio, termino,
							relacion);
				} else if (tipo == 10) { // Describe una tabla
					StringBuffer tabla = new StringBuffer();

					tabla
							.append("SELECT column_name \"NAME\", nullable \"Null?\" ,");
					tabla
							.append(" concat(concat(concat(data_type,'('),data_length),')') \"Type\"");
					tabla.append(" FROM user_tab_columns ");
					tabla.append("WHERE table_name = ");
					tabla.append("?");

					// Names in user_tab_columns are stored in upper case for unquoted identifiers,
					// so the term is upper-cased to match. The name is bound as a parameter, not
					// concatenated.
					rst2 = consultarPorNombre(tabla.toString(), termino
							.toUpperCase());

					objeto = new DescTabla(termino, rst2);

				} else if (tipo == 11) { // buscar
											// la
											// tabla
											// con
											// la
											// data
											// y
											// las
											// restricciones

					// obtener la membresia y la query
					StringBuffer restricciones = new StringBuffer();

					// buscar las restricciones de la tabla
					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						restricciones
								.append("SELECT SentenciaCheck, Membresia FROM SQLfi_Restriccion WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						restricciones
								.append("SELECT CheckSentence, Membership FROM SQLfi_Restriction WHERE Restriction_Code = ");
					}

					restricciones.append(id);

					rst2 = statement.executeQuery(restricciones.toString());

					String sentencia = "";
					// Holds one RestriccionCheck per stored restriction row. It stays empty when
					// the table has no restrictions. Unlike assertions, each check is built with
					// the fixed flag 1.
					ArrayList lista = new ArrayList();
					while (rst2.next()) {
						double calibracion = rst2.getDouble(2);
						sentencia = rst2.getString(1).replaceAll("\"", "'");
						analizador = new GramaticaSQLfi(new StringReader(
								sentencia));
						CondicionBusqueda condicion = analizador
								.CondicionBusqueda();
						lista.add(new RestriccionCheck(condicion,
								new CalibracionCualitativa(calibracion),
								(short) 1));
					}

					// buscar la tabla
					StringBuffer tabla = new StringBuffer();

					tabla
							.append(" SELECT column_name \"NAME\", nullable \"Null?\" , concat(concat(concat(data_type,'('),data_length),')') \"Type\"");
					tabla.append(" FROM user_tab_columns");
					tabla.append(" WHERE table_name = ");
					tabla.append("?");

					SQLfiUtility.imprimirMensaje(tabla.toString(), false, false);

					rst2 = consultarPorNombre(tabla.toString(), termino
							.toUpperCase());

					objeto = new DescTabla(termino, rst2, lista);

				} else if (tipo == 12) { // Describe una vista
					StringBuffer tabla = new StringBuffer();

					tabla
							.append(" SELECT column_name \"NAME\", nullable \"Null?\" , concat(concat(concat(data_type,'('),data_length),')') \"Type\"");
					tabla.append(" FROM user_tab_columns");
					tabla.append(" WHERE table_name = ");
					tabla.append("?");

					rst2 = consultarPorNombre(tabla.toString(), termino
							.toUpperCase());

					// A plain view has no stored query, and its calibration is always 0.0.
					objeto = new DescVista(termino, rst2, 0.0);
				} else if (tipo == 13) { // Vista difusa

					TorleRen_2 consulta = null;
					StringBuffer subconsulta = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						subconsulta
								.append("SELECT * FROM SQLfi_Vista_Difusa WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						subconsulta
								.append("SELECT * FROM SQLfi_Fuzzy_View WHERE View_Code = ");
					}

					subconsulta.append(id);

					rst2 = statement.executeQuery(subconsulta.toString());
					// Stays 0, with consulta left null, when no fuzzy-view row exists for the
					// code.
					double calCualitativa = 0;

					if (rst2.next()) {
						String c = rst2.getString(2).replaceAll("\"", "'");
						calCualitativa = rst2.getDouble(3);
						analizador = new GramaticaSQLfi(new StringReader(c));
						consulta = analizador.TorleRen();
					}

					StringBuffer tabla = new StringBuffer();

					tabla
							.append("SELECT column_name \"NAME\", nullable \"Null?\" ,");
					tabla
							.append(" concat(concat(concat(data_type,'('),data_length),')') \"Type\" ");
					tabla.append("FROM user_tab_columns ");
					tabla.append("WHERE table_name = ");
					tabla.append("?");

					rst2 = consultarPorNombre(tabla.toString(), termino
							.toUpperCase());

					objeto = new DescVista(termino, rst2, consulta,
							calCualitativa);

				} else { // La asertion difusa

					StringBuffer buscarAsercion = new StringBuffer();

					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("es") == 0) {
						buscarAsercion
								.append("SELECT * FROM SQLfi_Asercion_Difusa WHERE Codigo_Termino = ");
					} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
							.compareToIgnoreCase("en") == 0) {
						buscarAsercion
								.append("SELECT * FROM SQLfi_Fuzzy_Assertion WHERE Assertion_Code = ");
					}

					buscarAsercion.append(id);

					rst2 = statement.executeQuery(buscarAsercion.toString());

					rst2.first();
					String sentencia = rst2.getString(2).replaceAll("\"", "'");
					analizador = new GramaticaSQLfi(new StringReader(sentencia));
					CondicionBusqueda condicion = analizador
							.CondicionBusqueda();

					// The assertion's flag is taken from the parsed condition, where table checks
					// (tipo 11) always pass 1.
					objeto = new Asercion(termino, new RestriccionCheck(
							condicion, new CalibracionCualitativa(rst2
									.getDouble(3)), condicion.getDifuso()));

				}

				// Keyed by identifier. A repeated identifier replaces the earlier object but keeps
				// its first position, and order otherwise follows the ORDER BY.
				terminos.put(termino, objeto);

			}

			connection.setAutoCommit(true);
			return terminos;
		} catch (SQLException e) {
			// SQLException can chain several driver errors. Each one in the chain is printed
			// before returning the terms collected so far.
			while (e != null) {

				SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "
						+ e.getSQLState() + ", Vendor: " + e.getErrorCode()
						+ ", Message: " + e.getMessage(), false, false);

				e = e.getNextException();
			}
			connection.setAutoCommit(true);
			return terminos;
		} finally {
			if (rst1 != null) {
				rst1.close();
			}

			// Only the last detail result set held in rst2 is closed here, because each lookup
			// reassigns rst2.
			if (rst2 != null) {
				rst2.close();
			}

			if (statement != null) {
				statement.close();
			}

			if (connection != null) {
				connection.close();
			}

			liberarConexionSQLfi();
		}

	} // fin buscar Terminos

	// Buscar usuarios
	@Override
	public LinkedHashMap<String, Usuario_2> buscarUsuarios() throws SQLException {
		connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
				ResultSet.CONCUR_READ_ONLY);

		LinkedHashMap<String, Usuario_2> usuarios = null;
		ResultSet rst = null;
		try {

			StringBuffer buscar = new StringBuffer();

			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
					.compareToIgnoreCase("es") == 0) {
				buscar
						.append("SELECT u.Usuario, u.Login, u.Clave , u.Grupo, b.DNS, b.IP, b.Puerto, b.NombreBD ");
				buscar.append("FROM SQLfi_Usuario u, SQLfi_Bd b ");
				// Inner join, so a user whose database DNS has no row in the database table is
				// left out of the result.
				buscar.append("WHERE b.DNS = u.BD ");
				buscar.append("ORDER BY u.Login");
			} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
					.compareToIgnoreCase("en") == 0) {
				buscar
						.append("SELECT u.User_Code, u.User_Login, u.User_Key , u.User_Group, b.DNS, b.IpAddress, b.Port, b.Database_Name ");
				buscar.append("FROM SQLfi_User u, SQLfi_Database b ");
				buscar.append("WHERE b.DNS = u.User_Database ");
				buscar.append("ORDER BY u.User_Login");
			}

			// Finaliza la formacion de la sentencia SQL

			rst = statement.executeQuery(buscar.toString());

			usuarios = new LinkedHashMap<String, Usuario_2>();

			// Crea un usuario por cada fila y lo guarda por su codigo
			while (rst.next()) {

				Usuario_2 user = new Usuario_2(rst.getString(2), rst.getString(3),
						new Grupo(rst.getString(4)), rst.getString(5), rst
								.getInt(1));
				user.setIpBd(rst.getString(6));
				user.setNombreBd(rst.getString(8));
				user.setPuertoBd(rst.getInt(7));

				// Users are keyed by their numeric code as text. For example, code 7 gives key
				// "7". A repeated code overwrites the earlier user.
				usuarios.put(new Integer(user.getId()).toString(), user);

			}

			connection.setAutoCommit(true);
			return usuarios;

		} catch (SQLException e) {
			// Same handling as in buscarTerminos. Returns null if the query itself failed, or the
			// partial map if a row failed.
			while (e != null) {

				SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "
						+ e.getSQLState() + ", Vendor: " + e.getErrorCode()
						+ ", Message: " + e.getMessage(), false, false);

				e = e.getNextException();
			}
			connection.setAutoCommit(true);
			return usuarios;
		} finally {
			if (rst != null) {
				rst.close();
			}

			if (statement != null) {
				statement.close();
			}

			if (connection != null) {
				connection.close();
			}

			liberarConexionSQLfi();
		}

	} // fin Buscar Usuarios

	/**
	 * Runs a one-parameter query on the shared static connection and returns its open result set.
	 * The caller's finally block closes that connection.
	 */
	private ResultSet consultarPorNombre(String sql, String nombre)
			throws SQLException {
		PreparedStatement consulta = connection.prepareStatement(sql,
				ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
		consulta.setString(1, nombre);
		return consulta.executeQuery();
	}
}
