package TelvaVik;

import CyviLia.Asercion;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionUnaria;

import ZalteFen.Alias;
import ZalteFen.BloqueBasico;
import ZalteFen.CuerpoPaquete;
import ZalteFen.Disparador;
import ZalteFen.Evento;

import Traductor.ConvertirExpresion;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Every method opens its own connection, stores it and its statement in the two static fields
 * shared by all instances, and closes both in its finally block, so two calls must not run at the
 * same time. The traductor field starts as null and must be assigned before any insert method
 * runs; otherwise the translation call throws NullPointerException, which no catch block here
 * handles. Insert methods return 0 or -1. Delete methods return 0, -1, or a 600-series code when
 * the term is not found.
 */
public class ManejadorBaseDatos implements InterfazManejador {

    /**
     * traductor = Instancia de la clase encargada de traducir las expresiones
     * extendidas a SQLfi plano.
     */
    public ConvertirExpresion traductor = null;

    /**
     * Campo para manejar la conexión con la base de datos
     */
    private static Connection connection = null;

    /**
     * Campo para crear las interacciones con la base de datos
     */
    private static Statement statement = null;


    /**
     * Es el metodo que se encarga de almacenar  un bloque básico en la base de
     * datos utilizada.
     *
     * @param basico Bloque básico a almacenar.
     * @return ErrorID que identifica el resultado de una operación
     * 0 La operación se ejecuto con éxito
     * -1 La operación no se ejecuto con éxito
     */
    @Override
    public int insertarBloqueBasico(BloqueBasico basico) throws SQLException {
        //realiza la conexion
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        // This is created before the try. If it or the connection step above fails, the exception
        // goes out through the throws clause and the finally block with its close and release
        // calls never runs.
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        try {
            // The whole translated block is sent as one statement in a single executeUpdate call.
            String bloque = traductor.traducirBloqueBasico(basico);

            statement.executeUpdate(bloque);

            // Per JDBC, turning auto-commit on during an open transaction commits it. This call
            // therefore also commits the statement when the connection arrived with auto-commit
            // off.
            connection.setAutoCommit(true);
        } catch (SQLException e) {
            for (SQLException exc = e; exc != null;
                    exc = exc.getNextException()) {

                // Walks the whole getNextException chain so every chained driver error is printed,
                // not only the first.
                SQLfiUtility.imprimirMensaje(
                        new StringBuilder("\n[SQLException] SQLState: ").append(
                        exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).
                        append(
                        ", Message: ").append(exc.getMessage()).toString(), false, false);
            }
            connection.setAutoCommit(true); // tiene que marcar error
            // Returning here still runs the finally block, so the statement and connection are
            // closed before -1 reaches the caller.
            return -1;

        } finally {
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
            // Always paired with iniciarConexionUser at the top of the method. The delete methods
            // use iniciarConexionSQLfi and liberarConexionSQLfi instead.
            liberarConexionUser();
            //se libero la conexion

        }//end catch-finally
        // Reached only when executeUpdate and setAutoCommit both completed without an exception.
        return 0;
    } //end insertarBloqueBasico


    /**
     * Es el metodo que se encarga de almacenar un disparador en la base de
     * datos
     *
     * @param disparador Disparador a almacenar.
     * @return ErrorID que identifica el resultado de una operación
     * 0 La operación se ejecuto con éxito
     * -1 La operación no se ejecuto con éxito
     */
    @Override
    public int insertarDisparador(Disparador disparador) throws SQLException {
        // se realiza la conexion
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        try {
            StringBuffer trigger = new StringBuffer( );

            trigger.append("CREATE ");

            // Only the value 1 adds OR REPLACE. Without it, creating a trigger whose name already
            // exists fails and the method returns -1.
            if (disparador.getOpcn_replace() == 1) {
                trigger.append("OR REPLACE ");
            }

            trigger.append("TRIGGER ");
            trigger.append(disparador.getNombreTrigger());
            trigger.append("\n");

            // 0 gives BEFORE; every other value gives AFTER.
            if (disparador.getTemporizador() == 0) {
                trigger.append("BEFORE ");
            } else {
                trigger.append("AFTER ");
            }

            ArrayList eventos = disparador.getEventos();
            Evento evento = null;

            // Events are joined with OR in list order; types [0, 2] give " INSERT  OR  DELETE ". A
            // type other than 0, 1 or 2 adds no keyword but still gets the separator. An empty
            // list leaves nothing between the timing keyword and ON.
            for (int pos = 0; pos < eventos.size(); pos++) {
                evento = (Evento) eventos.get(pos);

                // 0 = insert, 1 = update, 2 = delete
                switch (evento.getTipo()) {
                    case 0:
                        trigger.append(" INSERT ");
                        break;

                    case 1:
                        trigger.append(" UPDATE ");

                        // A null column list gives a plain UPDATE event with no OF clause.
                        if (evento.getColumnas() != null) {
                            trigger.append(" OF ");
                            trigger.append(traductor.traducirListaColumna(evento.
                                    getColumnas()));
                        }

                        break;

                    case 2:
                        trigger.append(" DELETE ");
                        break;
                }

                if (pos < (eventos.size() - 1)) {
                    trigger.append(" OR ");
                }
            } //end for

            trigger.append(" ON ");
            trigger.append(disparador.getNombreTabla());
            trigger.append("\n");

            // A null list omits the clause. A non-null empty list still writes the REFERENCING
            // keyword with no alias after it.
            if (disparador.getAlias() != null) {
                trigger.append("REFERENCING ");

                ArrayList alias = disparador.getAlias();
                int aliasSize = alias.size();

                for (int position = 0; position < aliasSize; position++) {
                    Alias alia = (Alias) alias.get(position);
                    // Each alias becomes one line: getOldNewS, getRowTableS, AS and the
                    // identifier, separated by spaces.
                    trigger.append(alia.getOldNewS());
                    trigger.append(" ");
                    trigger.append(alia.getRowTableS());
                    trigger.append(" AS ");
                    trigger.append(alia.getIdentificador());
                    trigger.append("\n");
                } //end for
            } //end if

            // 1 = por fila, 2 = por sentencia
            if (disparador.getAccion().getTipo() == 1) {
                // Action types other than 1 and 2 write no FOR EACH clause.
                trigger.append(" FOR EACH ROW ");
            } else if (disparador.getAccion().getTipo() == 2) {
                trigger.append(" FOR EACH STATEMENT ");
            }

            trigger.append("\n");

            if (disparador.getAccion().getCondicion() != null) {
                // Added only when the action has a condition. Unlike insertarAsercion, no
                // parentheses are put around the translated text here.
                trigger.append(" WHEN ");
                trigger.append(traductor.traducirCondicionBusqueda(disparador.
                        getAccion().getCondicion()));
            }

            trigger.append(" ");

            // The translated block is the trigger body and must come last, after the optional WHEN
            // clause.
            trigger.append(traductor.traducirBloqueBasico(
                    disparador.getBloque()));

            statement.executeUpdate(trigger.toString( ));

            connection.setAutoCommit(true);

        } catch (SQLException e) {
            for (SQLException exc = e; exc != null;
                    exc = exc.getNextException()) {

                SQLfiUtility.imprimirMensaje(
                        new StringBuilder("\n[SQLException] SQLState: ").append(
                        exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(
                        ", Message: ").append(exc.getMessage()).toString(), false, false);
            }
            connection.setAutoCommit(true); // tiene que marcar error
            return -1;
        } finally {

            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
            liberarConexionUser();

        }//end catch-finally
        return 0;

    } //end insertarDisparador


    /**
     * Es el metodo que se encarga de almacenar un cuerpo de paquete en la
     * base de datos utilizada.
     *
     * @param cuerpo Cuerpo de paquete a almacenar.
     * @return ErrorID que identifica el resultado de una operación
     * 0 La operación se ejecuto con éxito
     * -1 La operación no se ejecuto con éxito
     */
    @Override
    public int insertarCuerpoPaquete(CuerpoPaquete cuerpo) throws
            SQLException {
        //realiza la conexion
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        try {
            StringBuffer paquete = new StringBuffer();

            paquete.append("CREATE ");

            // Only the value 1 adds OR REPLACE; otherwise an existing body with the same name
            // makes the CREATE fail.
            if (cuerpo.getOpcn_replace( ) == 1) {
                paquete.append("OR REPLACE ");
            }

            paquete.append("PACKAGE BODY ");
            paquete.append(cuerpo.getIdentificador( ));

            // Only 1 writes IS; any other value writes AS.
            if (cuerpo.getIs_as( ) == 1) {
                paquete.append(" IS ");
            } else {
                paquete.append(" AS ");
            }

            // The parts follow package body order: declarations, subprograms, then the section
            // between BEGIN and END.
            paquete.append(traductor.traducirSeccionDeclarativa(
                    cuerpo.getDeclaraciones( )));
            paquete.append(" ");
            paquete.append(traductor.traducirListaSubProgramas(
                    cuerpo.getSubprogramas( )));
            paquete.append(" BEGIN ");
            paquete.append(traductor.traducirSeccionEjecutable(
                    cuerpo.getSeccion( )));
            paquete.append(" END ");

            // The optional label goes directly after END, before the closing semicolon.
            if (cuerpo.getEtiqueta( ) != null) {
                paquete.append(cuerpo.getEtiqueta( ));
            }

            paquete.append("; \n ");
            statement.executeUpdate(paquete.toString( ));

            connection.setAutoCommit(true);

        } catch (SQLException e) {
            for (SQLException exc = e; exc != null;
                    exc = exc.getNextException()) {

                SQLfiUtility.imprimirMensaje(
                        new StringBuilder("\n[SQLException] SQLState: ").append(
                        exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(
                        ", Message: ").append(exc.getMessage()).toString(), false, false);
            }
            connection.setAutoCommit(true); // tiene que marcar error
            return -1;
        } finally {
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
            liberarConexionUser();
            //se libero la conexion

        }//end catch-finally
        return 0;
    } //end insertarCuerpoPaquete


    /**
     * Es el metodo que se encarga de almacenar una assertion en la
     * base de datos utilizada.
     *
     * @param asercion Asercion a almacenar.
     * @return ErrorID que identifica el resultado de una operación
     * 0 La operación se ejecuto con éxito
     * -1 La operación no se ejecuto con éxito
     */
    @Override
    public int insertarAsercion (Asercion asercion) throws SQLException {
        //realiza la conexion
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        try {
            StringBuffer aser = new StringBuffer();

            // The assertion is stored as a row-level trigger that checks every insert, update and
            // delete on one table. There is no OR REPLACE, so an existing trigger with the same id
            // makes the CREATE fail and the method return -1.
            aser.append ("CREATE TRIGGER ");
            aser.append (asercion.getId( ));
            aser.append ("\nBEFORE INSERT OR UPDATE OR DELETE ON ");

            CondicionBusqueda condicion = new CondicionUnaria(asercion.getRestriccion().getCondicion());

            // The table found in the condition is used twice: as the trigger target and as the
            // alias for the new row.
            String tabla = determinarTabla(condicion);

            aser.append ( tabla );
            // Aliasing NEW with the table's own name makes column references qualified by that
            // name in the translated condition point to the row being written.
            aser.append ( "\n REFERENCING NEW AS ");
            aser.append ( tabla );
            aser.append ( "\n FOR EACH ROW WHEN ( ");

            // Translated once and used twice: as the WHEN condition and inside the message text of
            // the raised error.
            String cond = traductor.traducirCondicionBusqueda(condicion);

            aser.append ( cond );
            aser.append ( ") \nBEGIN" );
            // The body always raises, so the error fires whenever the WHEN condition holds. -20999
            // is in the -20000 to -20999 range Oracle reserves for application errors.
            // keeperrorstack => false replaces the error stack instead of adding to it.
            aser.append ( "\n RAISE_APPLICATION_ERROR( num => -20999 , msg => 'Error: " );
            aser.append ( cond );
            aser.append ( "',keeperrorstack => false);\n END;" );

            statement.executeUpdate(aser.toString( ));
            connection.setAutoCommit(true);

        } catch (SQLException e) {
            for (SQLException exc = e; exc != null;
                    exc = exc.getNextException()) {

                SQLfiUtility.imprimirMensaje(
                        new StringBuilder("\n[SQLException] SQLState: ").append(
                        exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(
                        ", Message: ").append(exc.getMessage()).toString(), false, false);
            }
            connection.setAutoCommit(true); // tiene que marcar error
            return -1;
        } finally {
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
            liberarConexionUser();
            //se libero la conexion

        }//end catch-finally
        return 0;
    } //end insertarAsercion

    /**
     * Es el metodo que se encarga de eliminar un predicado de la base de
     * datos.
     *
     * @param nombreTermino Nombre del concepto que se va a eliminar.
     * @return Numero de error con respecto a la operacion: 0 si se elimino,
     * 600 si el predicado no existe, -1 si ocurrio un error.
     */
    @Override
    public int eliminarPredicado(String nombreTermino) throws SQLException {

        //primero busca si el termino a borrar existe
        if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.
                DBMS_SCHEMA_USER_GROUP)) {
            // The check runs before this method opens its connection, so a missing term returns
            // early. Each delete method has its own not-found code: 600 predicate, 601 modifier,
            // 602 connector, 603 comparator, 604 quantifier.
            return 600; //predicado no existe
        }

        //Se realiza la conexion a la base de datos donde se encuentran las tablas de SQLfi
        connection = iniciarConexionSQLfi(VariablesAmbiente.
                DBMS_SCHEMA_SQLFI_STRING_CONNECTION);

        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        try {

            //ahora lo que se hace es armar el delete de la tabla de terminos difusos
            StringBuffer borrar = new StringBuffer();

            // Only the settings "es" and "en", compared ignoring case, add text to borrar. The two
            // branches use the Spanish and English table and column names.
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("es") == 0) {
                borrar.append(
                        "DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = ");

                borrar.append("'");
                // String.valueOf turns a null name into the text "null". Doubling each single
                // quote keeps the name inside one SQL literal: it's becomes 'it''s'.
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Propietario = ");
                // The owner group is appended without quotes or escaping, so its setting must
                // already be a valid SQL value for this comparison.
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                // Only rows of type 1 or 2 are removed. The existence check above receives just
                // the name and the owner, so a name held only by a term of another type passes it.
                // The DELETE then matches no row and the method still returns 0.
                borrar.append(" AND (Tipo = 1 OR Tipo = 2) ");

            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("en") == 0) {
                borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");

                borrar.append("Term_Identifier = ");

                borrar.append("'");
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Term_Owner = ");
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                borrar.append(" AND (Term_Type = 1 OR Term_Type = 2) ");

            }

            // The commit() below only works while auto-commit is off. In auto-commit mode JDBC
            // throws SQLException from commit(), which sends control to the catch block and
            // returns -1.
            statement.executeUpdate(borrar.toString( ));

            //realiza el la confirmacion de los cambios

            connection.commit( );
            // Auto-commit is switched back on only after the explicit commit, so the connection is
            // released in that mode.
            connection.setAutoCommit(true);

        } catch (SQLException e) {
            for (SQLException exc = e; exc != null;
                    exc = exc.getNextException()) {

                SQLfiUtility.imprimirMensaje(
                        new StringBuilder("\n[SQLException] SQLState: ").append(
                        exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(
                        ", Message: ").append(exc.getMessage()).toString(), false, false);
            }

            // If rollback() or setAutoCommit() throws here, that exception leaves the method after
            // the finally block instead of the -1 return.
            connection.rollback( );
            connection.setAutoCommit(true); // tiene que marcar error

            return -1;

        } finally {

            if (statement != null) {
                statement.close( );
            }
            if (connection != null) {
                connection.close( );
            }
            liberarConexionSQLfi( );
            //se libero la conexion

        }//end catch-finally
        return 0;

    } //end eliminarPredicado


    /**
     * Es el metodo que se encarga de eliminar un cuantificador de la base de
     * datos.
     *
     * @param nombreTermino Nombre del concepto que se va a eliminar.
     * @return Numero de error con respecto a la operacion: 0 si se elimino,
     * 604 si el cuantificador no existe, -1 si ocurrio un error.
     */
    @Override
    public int eliminarCuantificador(String nombreTermino) throws SQLException {
        //primero busca si el termino a borrar existe
        if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.
                DBMS_SCHEMA_USER_GROUP)) {
            return 604; //no existe el cuantificador con el nombre dado por el usuario
        }

        //Se realiza la conexion a la base de datos donde se encuentran las tablas de SQLfi
        connection = iniciarConexionSQLfi(VariablesAmbiente.
                DBMS_SCHEMA_SQLFI_STRING_CONNECTION);

        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        try {

            //ahora lo que se hace es armar el delete de la tabla de terminos difusos
            StringBuffer borrar = new StringBuffer();

            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("es") == 0) {
                borrar.append(
                        "DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = ");

                borrar.append("'");
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Propietario = ");
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                // Only type 3 rows are removed here. The other delete methods cover types 1-2,
                // 4-6, 7 and 8-9.
                borrar.append(" AND Tipo = 3 "); //cuantificador

            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("en") == 0) {
                borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");

                borrar.append("Term_Identifier = ");

                borrar.append("'");
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Term_Owner = ");
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                borrar.append(" AND Term_Type = 3 ");  //cuantificador
            }

            statement.executeUpdate(borrar.toString( ));

            //realiza el la confirmacion de los cambios

            connection.commit( );
            connection.setAutoCommit(true);

        } catch (SQLException e) {
            for (SQLException exc = e; exc != null;
                    exc = exc.getNextException()) {

                SQLfiUtility.imprimirMensaje(
                        new StringBuilder("\n[SQLException] SQLState: ").append(
                        exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(
                        ", Message: ").append(exc.getMessage()).toString(), false, false);
            }
            connection.rollback( );
            connection.setAutoCommit(true); // tiene que marcar error
            return -1;
        } finally {

            if (statement != null) {
                statement.close( );
            }
            if (connection != null) {
                connection.close( );
            }
            liberarConexionSQLfi( );
            //se libero la conexion

        }//end catch-finally
        return 0;
    } //end eliminarCuantificador



    /**
     * Es el metodo que se encarga de eliminar un Modificador de la base de
     * datos.
     *
     * @param nombreTermino Nombre del concepto que se va a eliminar.
     * @return Numero de error con respecto a la operacion: 0 si se elimino,
     * 601 si el modificador no existe, -1 si ocurrio un error.
     */
    @Override
    public int eliminarModificador(String nombreTermino) throws SQLException {
        //primero busca si el termino a borrar existe
        if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.
                DBMS_SCHEMA_USER_GROUP)) {
            return 601; //el modificador no existe
        }
        // se procede a borrar

        //Se realiza la conexion a la base de datos donde se encuentran las tablas de SQLfi
        connection = iniciarConexionSQLfi(VariablesAmbiente.
                DBMS_SCHEMA_SQLFI_STRING_CONNECTION);

        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        try {

            //ahora lo que se hace es armar el delete de la tabla de terminos difusos
            StringBuffer borrar = new StringBuffer();

            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("es") == 0) {
                borrar.append(
                        "DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = ");

                borrar.append("'");
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Propietario = ");
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                // Types 4, 5 and 6 are all removed under one name.
                borrar.append(" AND (Tipo = 4 OR Tipo = 5 OR Tipo = 6) ");

            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("en") == 0) {
                borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");

                borrar.append("Term_Identifier = ");

                borrar.append("'");
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Term_Owner = ");
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                borrar.append(" AND (Term_Type = 4 OR Term_Type = 5 OR Term_Type = 6) ");
            }

            statement.executeUpdate(borrar.toString( ));

            //realiza el la confirmacion de los cambios

            connection.commit( );
            connection.setAutoCommit(true);

        } catch (SQLException e) {
            for (SQLException exc = e; exc != null;
                    exc = exc.getNextException()) {

                SQLfiUtility.imprimirMensaje(
                        new StringBuilder("\n[SQLException] SQLState: ").append(
                        exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(
                        ", Message: ").append(exc.getMessage()).toString(), false, false);
            }
            connection.rollback( );
            connection.setAutoCommit(true); // tiene que marcar error
            return -1;
        } finally {

            if (statement != null) {
                statement.close( );
            }
            if (connection != null) {
                connection.close( );
            }
            liberarConexionSQLfi( );
            //se libero la conexion

        }//end catch-finally
        return 0;
    } //end eliminarModificador



    /**
     * Es el metodo que se encarga de eliminar un conector de la base de
     * datos.
     *
     * @param nombreTermino Nombre del concepto que se va a eliminar.
     * @return Numero de error con respecto a la operacion: 0 si se elimino,
     * 602 si el conector no existe, -1 si ocurrio un error.
     */
    @Override
    public int eliminarConector(String nombreTermino) throws SQLException {
        //primero busca si el termino a borrar existe
        if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.
                DBMS_SCHEMA_USER_GROUP)) {
            return 602; //el conector no existe
        }

        //Se realiza la conexion a la base de datos donde se encuentran las tablas de SQLfi
        connection = iniciarConexionSQLfi(VariablesAmbiente.
                DBMS_SCHEMA_SQLFI_STRING_CONNECTION);

        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        try {

            //ahora lo que se hace es armar el delete de la tabla de terminos difusos
            StringBuffer borrar = new StringBuffer();

            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("es") == 0) {
                borrar.append(
                        "DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = ");

                borrar.append("'");
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Propietario = ");
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                // Only type 7 rows are removed.
                borrar.append(" AND  Tipo = 7 ");

            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("en") == 0) {
                borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");

                borrar.append("Term_Identifier = ");

                borrar.append("'");
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Term_Owner = ");
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                borrar.append(" AND  Term_Type = 7 ");
            }

            statement.executeUpdate(borrar.toString( ));

            //realiza el la confirmacion de los cambios

            connection.commit( );
            connection.setAutoCommit(true);

        } catch (SQLException e) {
            for (SQLException exc = e; exc != null;
                    exc = exc.getNextException()) {

                SQLfiUtility.imprimirMensaje(
                        new StringBuilder("\n[SQLException] SQLState: ").append(
                        exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(
                        ", Message: ").append(exc.getMessage()).toString(), false, false);
            }
            connection.rollback( );
            connection.setAutoCommit(true); // tiene que marcar error
            return -1;
        } finally {

            if (statement != null) {
                statement.close( );
            }
            if (connection != null) {
                connection.close( );
            }
            liberarConexionSQLfi( );
            //se libero la conexion

        }//end catch-finally
        return 0;
    } //end eliminarConector



    /**
     * Es el metodo que se encarga de eliminar un Comparador de la base de
     * datos.
     *
     * @param nombreTermino Nombre del concepto que se va a eliminar.
     * @return Numero de error con respecto a la operacion: 0 si se elimino,
     * 603 si el comparador no existe, -1 si ocurrio un error.
     */
    @Override
    public int eliminarComparador(String nombreTermino) throws SQLException {
        //primero busca si el termino a borrar existe
        if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.
                DBMS_SCHEMA_USER_GROUP)) {
            return 603; //el comparador no existe
        }

        //Se realiza la conexion a la base de datos donde se encuentran las tablas de SQLfi
        connection = iniciarConexionSQLfi(VariablesAmbiente.
                DBMS_SCHEMA_SQLFI_STRING_CONNECTION);

        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        try {

            //ahora lo que se hace es armar el delete de la tabla de terminos difusos
            StringBuffer borrar = new StringBuffer();

            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("es") == 0) {
                borrar.append(
                        "DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = ");

                borrar.append("'");
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Propietario = ");
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                // Types 8 and 9 are both removed under one name.
                borrar.append(" AND (Tipo = 8 OR Tipo = 9) ");

            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
                    compareToIgnoreCase("en") == 0) {
                borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");

                borrar.append("Term_Identifier = ");

                borrar.append("'");
                borrar.append(String.valueOf(nombreTermino).replace("'", "''"));
                borrar.append("'");

                borrar.append(" AND Term_Owner = ");
                borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
                borrar.append(" AND (Term_Type = 8 OR Term_Type = 9) ");
            }

            statement.executeUpdate(borrar.toString( ));

            //realiza el la confirmacion de los cambios

            connection.commit( );
            connection.setAutoCommit(true);

        } catch (SQLException e) {
            for (SQLException exc = e; exc != null;
                    exc = exc.getNextException()) {

                SQLfiUtility.imprimirMensaje(
                        new StringBuilder("\n[SQLException] SQLState: ").append(
                        exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(
                        ", Message: ").append(exc.getMessage()).toString(), false, false);
            }
            connection.rollback( );
            connection.setAutoCommit(true); // tiene que marcar error
            return -1;
        } finally {

            if (statement != null) {
                statement.close( );
            }
            if (connection != null) {
                connection.close( );
            }
            liberarConexionSQLfi( );
            //se libero la conexion

        }//end catch-finally
        return 0;
    } //end eliminarComparador

}
