package TelvaVik;

import CyviLia.Asercion;
import CyviLia.Atributo;
import CyviLia.TAD;
import CyviLia.Vista;
import CyviLia.VistaConsulta;
import CyviLia.VistaIDB;

import TorleRen.CalibracionCualitativa;
import ZalteFen.CabeceraPaquete;
import ZalteFen.Funcion;
import ZalteFen.Subprograma;

import Traductor.ConvertirExpresion;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Writes fuzzy catalogue entries (views, assertions) through the SQLfi connection. It creates
 * types, procedures, functions and package headers through the user connection. Each method opens
 * its own connection and releases it before returning.
 */
public class ManejadorBaseDatos
    implements InterfazManejador
{
    /**
     * Must be assigned before any insert method is called. Every method dereferences it, except
     * insertarTAD with a TAD that has no attributes.
     */
    public ConvertirExpresion traductor = null;

    /**
     * These fields are static, so every instance shares one connection and one statement. Each
     * insert method overwrites them and closes them in its finally block, so only one insert may
     * run at a time.
     */
    private static Connection connection = null;

    private static Statement statement = null;

    @Override
    public int insertarVistaDifusa(Vista defvista) throws SQLException {

        // The existence check runs before this method opens its own connection, so it sees only
        // terms already committed. 506 tells the caller the view name is taken; -1 means an
        // SQLException, 0 means success.
        if (this.existeTerminoDifuso(defvista.getId(), VariablesAmbiente.DBMS_SCHEMA_USER_GROUP) == true) {
            return 506;
        }

        ManejadorBaseDatos.connection = this.iniciarConexionSQLfi(
            VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);

        // The statement must be scrollable because the key lookups below call res.first(), which
        // JDBC rejects on a forward-only result set. It is created on the same connection as the
        // inserts, so the session-scoped key functions see the value generated there.
        ManejadorBaseDatos.statement = ManejadorBaseDatos.connection
            .createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);

        ResultSet res = null;

        try {

            // Tipo de termino: 13 si la consulta de la vista es difusa, 12 en otro caso
            short tipoVista = 12;
            if (defvista instanceof VistaConsulta) {
                if (((VistaConsulta) defvista).getConsulta()
                    .getDifuso() != 0) {
                    tipoVista = 13;
                }
            }
            else {
                if (((VistaIDB) defvista).getRelacion().getConsulta().getDifuso() != 0) {
                    tipoVista = 13;
                }
            }

            // Cargamos la vista en la tabla de Terminos Difusos
            String nombreTabla = "";
            String proximoValor = "";
            // The language setting picks both the catalogue table and its sequence name. Only "es"
            // and "en" are recognised, compared without regard to case.
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                nombreTabla = "SQLfi_Termino_Difuso";
                proximoValor = "sqlfi_termino_difuso_codigo_seq";
            }
            else {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                    nombreTabla = "SQLfi_Fuzzy_Term";
                    proximoValor = "increment_id_term";
                }
            }

            StringBuffer insertTermino = new StringBuffer();
            // The sequence syntax differs per DBMS. With a proximoValor of s, Oracle, Firebird and
            // SQL Server get s.nextval, PostgreSQL gets nextval('s'), DB2 gets next value for s,
            // and MySQL passes null so the auto-increment column fills itself. Any other type
            // leaves the statement without its opening clause.
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE) == 0) {
                insertTermino.append("INSERT INTO " + nombreTabla + " VALUES (" + proximoValor
                                     + ".nextval,");
            }
            else {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL) == 0) {
                    insertTermino.append("INSERT INTO " + nombreTabla + " VALUES (null,");
                }
                else {
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES) == 0) {
                        insertTermino.append("INSERT INTO " + nombreTabla + " VALUES (nextval('"
                                             + proximoValor + "'),");
                    }
                    else {
                        if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD) == 0) {
                            insertTermino.append("INSERT INTO " + nombreTabla + " VALUES ("
                                                 + proximoValor + ".nextval,");
                        }
                        else {
                            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2) == 0) {
                                insertTermino.append("INSERT INTO " + nombreTabla
                                                     + " VALUES (next value for " + proximoValor
                                                     + ",");
                            }
                            else {
                                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER) == 0) {
                                    insertTermino.append("INSERT INTO " + nombreTabla
                                                         + " VALUES (" + proximoValor
                                                         + ".nextval,");
                                }
                            }
                        }
                    }
                }
            }
            insertTermino.append("?,");
            // The user group and the term type are spliced into the SQL text, not bound, so the
            // group value must already be valid literal text. Only the term name goes through the
            // ? placeholder.
            insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
            insertTermino.append(",");
            insertTermino.append(tipoVista);
            insertTermino.append(")");

            PreparedStatement sentenciaTermino = ManejadorBaseDatos.connection
                .prepareStatement(insertTermino.toString());
            try {
                sentenciaTermino.setString(1, defvista.getId());
                sentenciaTermino.executeUpdate();
            }
            finally {
                sentenciaTermino.close();
            }

            // The key is read back on the same connection right after the term insert, because
            // currval and LAST_INSERT_ID() report the value generated in this session. Only
            // Oracle, MySQL and PostgreSQL are read here; for the other DBMS types codigo stays 0
            // when it is written into the view row.
            int codigo = 0;
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE) == 0) {
                res = ManejadorBaseDatos.statement.executeQuery("SELECT " + proximoValor
                                                                + ".currval FROM dual");
                res.first();
                codigo = res.getInt(1);
            }
            else {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL) == 0) {
                    res = ManejadorBaseDatos.statement.executeQuery("SELECT LAST_INSERT_ID()");
                    res.first();
                    codigo = res.getInt(1);
                }
                else {
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES) == 0) {
                        res = ManejadorBaseDatos.statement.executeQuery("SELECT currval(\'"
                                                                        + proximoValor + "\')");
                        res.first();
                        codigo = res.getInt(1);
                    }
                }
            }

            if (defvista instanceof VistaConsulta) {
                StringBuffer vista = new StringBuffer();
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                    vista.append("INSERT INTO SQLfi_Vista_Difusa VALUES (");
                }
                else {
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        vista.append("INSERT INTO SQLfi_Fuzzy_View VALUES (");
                    }
                }
                vista.append(codigo);
                // The view row is (term code, translated text, calibration). The text is bound as
                // a parameter, while the calibration is appended as literal SQL text.
                vista.append(",?,");
                // The quote swap happens after translation and before binding, so the stored text
                // contains no single quotes.
                String translated = traductor.traducirSubconsulta(((VistaConsulta) defvista).getConsulta());
                // Convertimos las \' en \"
                translated = translated.replaceAll("\'", "\"");
                vista.append(((CalibracionCualitativa) defvista.getCalibracion()).getCalibracion());
                vista.append(")");

                PreparedStatement sentenciaVista = ManejadorBaseDatos.connection
                    .prepareStatement(vista.toString());
                try {
                    sentenciaVista.setString(1, translated);
                    sentenciaVista.executeUpdate();
                }
                finally {
                    sentenciaVista.close();
                }
            }

            if (defvista instanceof VistaIDB) {
                StringBuffer vista = new StringBuffer();
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                    vista.append("INSERT INTO SQLfi_Vista_Difusa VALUES (");
                }
                else {
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        vista.append("INSERT INTO SQLfi_Fuzzy_View VALUES (");
                    }
                }
                vista.append(codigo);
                vista.append(",?,");
                String translated = traductor.traducirRelacionIDB(((VistaIDB) defvista).getRelacion());
                // Convertimos las \' en \"
                translated = translated.replaceAll("\'", "\"");
                vista.append(((CalibracionCualitativa) defvista.getCalibracion()).getCalibracion());
                vista.append(")");

                PreparedStatement sentenciaVista = ManejadorBaseDatos.connection
                    .prepareStatement(vista.toString());
                try {
                    sentenciaVista.setString(1, translated);
                    sentenciaVista.executeUpdate();
                }
                finally {
                    sentenciaVista.close();
                }
            }

            // The commit and the rollback below cover both inserts together only when the
            // connection is handed out with auto-commit off. Auto-commit is switched back on in
            // both paths before the connection is closed.
            ManejadorBaseDatos.connection.commit();
            ManejadorBaseDatos.connection.setAutoCommit(true);
        }
        catch (SQLException e) {
            // Walks the whole chain from getNextException so every driver message is printed, not
            // only the first.
            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            // If rollback itself throws, that SQLException leaves the method instead of -1. The
            // finally block still closes everything.
            ManejadorBaseDatos.connection.rollback();
            ManejadorBaseDatos.connection.setAutoCommit(true);
            return -1;
        }
        finally {
            // Cleanup runs on every path, including the early return -1 from the catch. The order
            // is result set, statement, connection, then the pool release.
            if (res != null) {
                res.close();
            }
            if (ManejadorBaseDatos.statement != null) {
                ManejadorBaseDatos.statement.close();
            }
            if (ManejadorBaseDatos.connection != null) {
                ManejadorBaseDatos.connection.close();
            }
            this.liberarConexionSQLfi();
        }
        return 0;
    }

    @Override
    public int insertarAsercionDifusa(Asercion asercion) throws SQLException {

        // Same duplicate check as for views, but 507 marks an assertion name that already exists.
        // The result codes are otherwise 0 for success and -1 for an SQLException.
        if (this.existeTerminoDifuso(asercion.getId(), VariablesAmbiente.DBMS_SCHEMA_USER_GROUP) == true) {
            return 507;
        }

        ManejadorBaseDatos.connection = this.iniciarConexionSQLfi(
            VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);

        ManejadorBaseDatos.statement = ManejadorBaseDatos.connection
            .createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);

        ResultSet res = null;

        try {

            // Cargamos la Asercion en la tabla de Terminos Difusos
            String nombreTabla = "";
            String proximoValor = "";
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                nombreTabla = "SQLfi_Termino_Difuso";
                proximoValor = "sqlfi_termino_difuso_codigo_seq";
            }
            else {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                    nombreTabla = "SQLfi_Fuzzy_Term";
                    proximoValor = "increment_id_term";
                }
            }
            StringBuffer insertTermino = new StringBuffer();
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE) == 0) {
                insertTermino.append("INSERT INTO " + nombreTabla + " VALUES (" + proximoValor
                                     + ".nextval,");
            }
            else {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL) == 0) {
                    insertTermino.append("INSERT INTO " + nombreTabla + " VALUES (null,");
                }
                else {
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES) == 0) {
                        insertTermino.append("INSERT INTO " + nombreTabla + " VALUES (nextval('"
                                             + proximoValor + "'),");
                    }
                    else {
                        if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD) == 0) {
                            insertTermino.append("INSERT INTO " + nombreTabla + " VALUES ("
                                                 + proximoValor + ".nextval,");
                        }
                        else {
                            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2) == 0) {
                                insertTermino.append("INSERT INTO " + nombreTabla
                                                     + " VALUES (next value for " + proximoValor
                                                     + ",");
                            }
                            else {
                                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER) == 0) {
                                    insertTermino.append("INSERT INTO " + nombreTabla
                                                         + " VALUES (" + proximoValor
                                                         + ".nextval,");
                                }
                            }
                        }
                    }
                }
            }
            insertTermino.append("?,");
            insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
            insertTermino.append(",");
            // Assertions are always stored with term type 14. Views use 12 or 13, as set at the
            // top of insertarVistaDifusa.
            insertTermino.append(14);
            insertTermino.append(")");

            PreparedStatement sentenciaTermino = ManejadorBaseDatos.connection
                .prepareStatement(insertTermino.toString());
            try {
                sentenciaTermino.setString(1, asercion.getId());
                sentenciaTermino.executeUpdate();
            }
            finally {
                sentenciaTermino.close();
            }

            int codigo = 0;
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE) == 0) {
                res = ManejadorBaseDatos.statement.executeQuery("SELECT " + proximoValor
                                                                + ".currval FROM dual");
                res.first();
                codigo = res.getInt(1);
            }
            else {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL) == 0) {
                    res = ManejadorBaseDatos.statement.executeQuery("SELECT LAST_INSERT_ID()");
                    res.first();
                    codigo = res.getInt(1);
                }
                else {
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES) == 0) {
                        res = ManejadorBaseDatos.statement.executeQuery("SELECT currval(\'"
                                                                        + proximoValor + "\')");
                        res.first();
                        codigo = res.getInt(1);
                    }
                }
            }

            StringBuffer sentenciaAsercion = new StringBuffer();
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                sentenciaAsercion.append("INSERT INTO SQLfi_Asercion_Difusa VALUES (");
            }
            else {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                    sentenciaAsercion.append("INSERT INTO SQLfi_Fuzzy_Assertion VALUES (");
                }
            }
            sentenciaAsercion.append(codigo);
            sentenciaAsercion.append(",?,");
            // Only the restriction's search condition is translated and stored. Its qualitative
            // calibration is written into the row as literal text after the bound condition.
            String translated = traductor.traducirCondicionBusqueda(asercion.getRestriccion().getCondicion());
            // Convertimos las \' en \"
            translated = translated.replaceAll("\'", "\"");
            sentenciaAsercion.append(((CalibracionCualitativa) asercion.getRestriccion().getCalibracion()).getCalibracion());
            sentenciaAsercion.append(")");

            PreparedStatement insertAsercion = ManejadorBaseDatos.connection
                .prepareStatement(sentenciaAsercion.toString());
            try {
                insertAsercion.setString(1, translated);
                insertAsercion.executeUpdate();
            }
            finally {
                insertAsercion.close();
            }
            ManejadorBaseDatos.connection.commit();
            ManejadorBaseDatos.connection.setAutoCommit(true);

        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            ManejadorBaseDatos.connection.rollback();
            ManejadorBaseDatos.connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (res != null) {
                res.close();
            }
            if (ManejadorBaseDatos.statement != null) {
                ManejadorBaseDatos.statement.close();
            }
            if (ManejadorBaseDatos.connection != null) {
                ManejadorBaseDatos.connection.close();
            }
            this.liberarConexionSQLfi();
        }
        return 0;
    }

    @Override
    public int insertarTAD(TAD tad) throws SQLException {

        // Object types go to the user schema, not the SQLfi catalogue. No commit is issued here;
        // the change is only what the executed DDL itself makes permanent.
        ManejadorBaseDatos.connection = this.iniciarConexionUser(
            VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        ManejadorBaseDatos.statement = ManejadorBaseDatos.connection.createStatement(
            ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);

        try {

            StringBuffer tipo = new StringBuffer();
            ArrayList lista = tad.getAtributos();

            // CREATE OR REPLACE means an existing type with the same name is overwritten rather
            // than reported as a duplicate.
            tipo.append("CREATE OR REPLACE TYPE ");
            tipo.append(tad.getNombreObjeto());
            tipo.append(" AS OBJECT (");
            // Attributes are comma-joined, with a line break and tab before each one after the
            // first. For attributes a and b this gives AS OBJECT (a,\n\tb). With a null or empty
            // list the type body is just ().
            if (lista != null && lista.size() > 0) {
                tipo.append(traductor.traducirElementoTipo((Atributo) lista.get(0)));
                for (int pos = 1; pos < lista.size(); pos++) {
                    tipo.append(",\n\t");
                    tipo.append(traductor.traducirElementoTipo((Atributo) lista.get(pos)));
                }
            }
            tipo.append(")");

            ManejadorBaseDatos.statement.executeUpdate(tipo.toString());
            ManejadorBaseDatos.connection.setAutoCommit(true);
        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            ManejadorBaseDatos.connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (ManejadorBaseDatos.statement != null) {
                ManejadorBaseDatos.statement.close();
            }
            if (ManejadorBaseDatos.connection != null) {
                ManejadorBaseDatos.connection.close();
            }
            this.liberarConexionUser();
        }
        return 0;
    }

    @Override
    public int insertarProcedimiento(Subprograma programa) throws SQLException {

        ManejadorBaseDatos.connection = this.iniciarConexionUser(
            VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        ManejadorBaseDatos.statement = ManejadorBaseDatos.connection.createStatement(
            ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);

        int respuesta = 0;
        try {

            String procedimientoTraducido = traductor.traducirDefProcedimiento(programa);
            // The executeUpdate count is returned as is on success. Callers get that count, or -1
            // when an SQLException is caught.
            respuesta = ManejadorBaseDatos.statement.executeUpdate(procedimientoTraducido);
            ManejadorBaseDatos.connection.setAutoCommit(true);
        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            ManejadorBaseDatos.connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (ManejadorBaseDatos.statement != null) {
                ManejadorBaseDatos.statement.close();
            }
            if (ManejadorBaseDatos.connection != null) {
                ManejadorBaseDatos.connection.close();
            }
            this.liberarConexionUser();
        }
        return respuesta;
    }

    @Override
    public int insertarFuncion(Funcion funcion) throws SQLException {

        ManejadorBaseDatos.connection = this.iniciarConexionUser(
            VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        ManejadorBaseDatos.statement = ManejadorBaseDatos.connection.createStatement(
            ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);

        try {

            // Unlike insertarProcedimiento, the update count is discarded and success is always 0.
            String funcionTraducida = traductor.traducirDefFuncion(funcion);
            ManejadorBaseDatos.statement.executeUpdate(funcionTraducida);
            ManejadorBaseDatos.connection.setAutoCommit(true);
        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            ManejadorBaseDatos.connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (ManejadorBaseDatos.statement != null) {
                ManejadorBaseDatos.statement.close();
            }
            if (ManejadorBaseDatos.connection != null) {
                ManejadorBaseDatos.connection.close();
            }
            this.liberarConexionUser();
        }
        return 0;
    }

    @Override
    public int insertarCabeceraPaquete(CabeceraPaquete paquete) throws SQLException {
        ManejadorBaseDatos.connection = this.iniciarConexionUser(
            VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        ManejadorBaseDatos.statement = ManejadorBaseDatos.connection.createStatement(
            ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
        try {
            StringBuffer cabecera = new StringBuffer();
            cabecera.append("CREATE ");
            // OR REPLACE is added only when the flag is exactly 1; any other value creates the
            // package plainly and fails if it already exists.
            if (paquete.getOpcn_replace() == 1) {
                cabecera.append("OR REPLACE ");
            }
            cabecera.append("PACKAGE ");
            cabecera.append(paquete.getIdentificador());
            cabecera.append(" ");
            cabecera.append(paquete.getIsAs());
            cabecera.append(" ");
            cabecera.append(
                traductor.traducirListaEncabezadosPaquete(
                    paquete.getInstrucciones()));
            cabecera.append(" END ");
            // The closing label is optional. With identifier pk, keyword AS and no label, the text
            // is CREATE PACKAGE pk AS <headers> END followed by the statement separator.
            if (paquete.getEtiqueta() != null) {
                cabecera.append(paquete.getEtiqueta());
            }
            // The configured statement separator is sent as part of the executed text, so it must
            // be something the target DBMS accepts at the end of a package statement.
            cabecera.append(VariablesAmbiente.SEPARADOR_INSTRUCCIONES + " \n");
            ManejadorBaseDatos.statement.executeUpdate(cabecera.toString());
            ManejadorBaseDatos.connection.setAutoCommit(true);
        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            ManejadorBaseDatos.connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (ManejadorBaseDatos.statement != null) {
                ManejadorBaseDatos.statement.close();
            }
            if (ManejadorBaseDatos.connection != null) {
                ManejadorBaseDatos.connection.close();
            }
            this.liberarConexionUser();
        }
        return 0;
    }

}
