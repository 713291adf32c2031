package TelvaVik;

import Analizador.GramaticaSQLfi;
import GaldaZa.Dominio;
import GaldaZa.DominioEscalar;
import GaldaZa.DominioFecha;
import GaldaZa.DominioHora;
import GaldaZa.DominioNumerico;
import GaldaZa.DominioTupla;
import GaldaZa.ElemExtEscalar;
import GaldaZa.ElemExtNum;

import Traductor.ConvertirExpresion;

import Utilidades.ConexionEstado;
import Utilidades.PoolConexion;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds one connection pool for the SQLfi schema and one for the user schema, both configured from
 * VariablesAmbiente. Catalog table and column names are chosen by DBMS_SCHEMA_SQLFI_LANGUAGUE, and
 * only "es" and "en" are recognised.
 */
public class ManejadorBaseDatos implements InterfazManejador{
    /*
     * Numero maximo de Conexiones a SQLfi
     */
    private int maxNumConexionesSQLfi;
    /*
     * Elemento conexion de SQLfi
     */
    private ConexionEstado conexionSQLfi = null;

    /*
     * Pool de Conexion a SQLfi
     */
    private PoolConexion poolDeConexionSQLfi = null;
    
    /*
     * Numero maximo de Conexiones a Usuario
     */
    private int maxNumConexionesUser;

    /*
     * Elemento conexion de Usuario
     */
    private ConexionEstado conexionUser = null;

    /*
     * Pool de Conexion a Usuario
     */
    private PoolConexion poolDeConexionUser = null;

    /*
     * Traductor SQLfiSQLExtendido/Entero a SQL
     */
    public ConvertirExpresion traductor = null;

    /*
     * Analizador Sintactico de Lenguaje SQLfi
     */
    private GramaticaSQLfi analizador = null;

    private static final int SUCCESS = 0;

    private static final int FAILED = -1;

    /**
     * The 500 series means the object already exists. Each code pairs with the 600 series one
     * hundred higher, so PREDICADO is 500 and 600.
     */
    private static final int PREDICADO_DIFUSO_EXISTE = 500;

    private static final int MODIFICADOR_DIFUSO_EXISTE = 501;

    private static final int CONECTOR_DIFUSO_EXISTE = 502;

    private static final int COMPARADOR_DIFUSO_EXISTE = 503;

    private static final int CUANTIFICADOR_DIFUSO_EXISTE = 504;

    private static final int CHECK_DIFUSO_EXISTE = 505;

    private static final int VISTA_DIFUSA_EXISTE = 506;

    private static final int ASERCION_DIFUSA_EXISTE = 507;

    /**
     * The 600 series means the object does not exist, mirroring the 500 series in the same order.
     */
    private static final int PREDICADO_DIFUSO_NO_EXISTE = 600;

    private static final int MODIFICADOR_DIFUSO_NO_EXISTE = 601;

    private static final int CONECTOR_DIFUSO_NO_EXISTE = 602;

    private static final int COMPARADOR_DIFUSO_NO_EXISTE = 603;

    private static final int CUANTIFICADOR_DIFUSO_NO_EXISTE = 604;

    private static final int CHECK_DIFUSO_NO_EXISTE = 605;

    private static final int VISTA_DIFUSA_NO_EXISTE = 606;

    private static final int ASERCION_DIFUSA_NO_EXISTE = 607;

    private static final short DIFUSA = 1;

    private static final short BOOLEANA = 0;

    /* Posible Tipo de Termino Difuso */
    private static final int TERMINO_DIFUSO_PREDICADO_CONJUNTO = 1;

    private static final int TERMINO_DIFUSO_PREDICADO_CONDICION = 2;

    private static final int TERMINO_DIFUSO_CUANTIFICADOR = 3;

    private static final int TERMINO_DIFUSO_MODIFICADOR_POTENCIA = 4;

    private static final int TERMINO_DIFUSO_MODIFICADOR_TRASLACION = 5;

    private static final int TERMINO_DIFUSO_MODIFICADOR_NORMA = 6;

    private static final int TERMINO_DIFUSO_CONECTOR = 7;

    private static final int TERMINO_DIFUSO_COMPARADOR_CONJUNTO = 8;

    private static final int TERMINO_DIFUSO_COMPARADOR_RELACION = 9;

    private static final int TABLA = 10;

    private static final int TABLA_DIFUSA = 11;

    private static final int VISTA = 12;

    private static final int VISTA_DIFUSA = 13;

    private static final int ASERCION = 14;

    /* Posible Tipo de Conjunto Difuso */
    private static final int CONJUNTO_DIFUSO_TRAPECIO = 1;

    private static final int CONJUNTO_DIFUSO_EXPRESION = 2;

    private static final int CONJUNTO_DIFUSO_EXT_ESCALAR = 3;

    private static final int CONJUNTO_DIFUSO_EXT_NUMERICA = 4;

    /* Posible Tipo de Elemento de Extension */
    private static final int ELEMENTO_ESCALAR = 0;

    private static final int ELEMENTO_NUMERICO = 1;

    /* Posible Tipo de Dominio */
    private static final int DOMINIO_ESCALAR = 1;

    private static final int DOMINIO_NUMERICO = 2;

    private static final int DOMINIO_FECHA = 3;

    private static final int DOMINIO_FECHA_HORA = 4;

    private static final int DOMINIO_TUPLA = 5;

    /* Posible Tipo de Disparador */
    private static final int DISPARADOR_INSERT = 0;

    private static final int DISPARADOR_UPDATE = 1;

    private static final int DISPARADOR_DELETE = 2;

    /* Posible Tipo de Bloque PL */
    private static final int PL_FUNCTION = 1;

    private static final int PL_PROCEDURE = 2;

    private static final int PL_TRIGGER = 3;

    private static final int PL_PACKAGE = 4;

    private static final int PL_PACKAGE_BODY = 5;

    /* Posible Tipo de Dato del Lado Derecho del Operador en Condicion de Tipo Dato */
    private static final int FECHA_HORA_JULIANA = 0;

    private static final int FECHA_JULIANA = 1;

    /* Posible Opcion de Vista */
    private static final int VISTA_WITH_CHECK_OPTION = 1;

    private static final int VISTA_WITH_READ_ONLY = 2;

    /* Tipo de Disparador */
    private static final int DISPARADOR_FOR_EACH_ROW = 1;

    private static final int DISPARADOR_FOR_EACH_STATEMENT = 2;

    /**
     * These are static, so every instance shares these slots, and each call to existeTerminoDifuso
     * overwrites them.
     */
    private static Connection connection = null;

    private static Statement statement = null;

    private static Connection connection1 = null;

    private static Statement statement1 = null;
    
    /**
     * Constructor de la clase. 
     */
    public ManejadorBaseDatos() {
        if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
            SQLfiUtility.imprimirMensaje("Instancia " + VariablesAmbiente.MODULE_DBMS_NAME + " creado.", true, false);
        else
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
                SQLfiUtility.imprimirMensaje("Instance " + VariablesAmbiente.MODULE_DBMS_NAME + " created.", true, false);

        // Integer.parseInt throws NumberFormatException on a non-numeric setting. Values below 1
        // are raised to 1, so "0" or "-3" gives a pool of one connection.
        maxNumConexionesSQLfi = Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POOL_CONNECTION);
        if (maxNumConexionesSQLfi < 1)
            maxNumConexionesSQLfi = 1;

        maxNumConexionesUser = Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_POOL_CONNECTION);
        if (maxNumConexionesUser < 1)
            maxNumConexionesUser = 1;

        traductor = new ConvertirExpresion();
    }

    /** 
     * Crea un Pool de conexiones por la Instancia. Estos Pools son el
     * SQLfi y de Usuario
     */
    @Override
    public void iniciarManejador() throws ClassNotFoundException, SQLException {
        // Only missing pools are created, so repeated calls are harmless. After destruirManejador
        // has nulled both pools, this rebuilds them.
        if (poolDeConexionSQLfi == null)
            poolDeConexionSQLfi = new PoolConexion(VariablesAmbiente.DBMS_SCHEMA_SQLFI_JDBC_URL,
                    VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME, VariablesAmbiente.DBMS_SCHEMA_SQLFI_PASSWORD,
                    VariablesAmbiente.DBMS_SCHEMA_SQLFI_JDBC_DRIVER, maxNumConexionesSQLfi);
        if (poolDeConexionUser == null)
            poolDeConexionUser = new PoolConexion(VariablesAmbiente.DBMS_SCHEMA_USER_JDBC_URL,
                    VariablesAmbiente.DBMS_SCHEMA_USER_USERNAME, VariablesAmbiente.DBMS_SCHEMA_USER_PASSWORD,
                    VariablesAmbiente.DBMS_SCHEMA_USER_JDBC_DRIVER, maxNumConexionesUser);
    }

    /**
     * Toma una conexion (id, Connection) del Pool y la devuelve.
     * 
     * @param stringConnection
     *            Cadena de conexion a SQLfi
     * @return una conexion de SQLfi
     */
    private Connection iniciarConexionSQLfi(String stringConnection) throws SQLException {
        Connection conex = null;
        // Creates the pools on first use when iniciarManejador was never called. A
        // ClassNotFoundException is swallowed here.
        if (poolDeConexionSQLfi == null)
            try {
                iniciarManejador();
            } catch (ClassNotFoundException e) {
            }
        // The pooled entry is kept in a field so liberarConexionSQLfi can return it by id. A
        // second call before release overwrites the id from the first call.
        conexionSQLfi = poolDeConexionSQLfi.obtenerConexion(stringConnection);
        conex = conexionSQLfi.obtenerConexion();
        // Autocommit is turned off for every connection handed out, so callers must commit or
        // restore it before releasing.
        conex.setAutoCommit(false);
        return conex;
    }

    /**
     * Toma una conexion (id, Connection) del Pool y la devuelve.
     * 
     * @param stringConnection
     *            Cadena de conexion al Usuario
     * @return una conexion de Usuario
     */
    private Connection iniciarConexionUser(String stringConnection) throws SQLException {
        Connection conex = null;
        if (poolDeConexionUser == null)
            try {
                iniciarManejador();
            } catch (ClassNotFoundException e) {
            }
        // Same rule as the SQLfi side: the entry is kept for liberarConexionUser, and autocommit
        // is left off.
        conexionUser = poolDeConexionUser.obtenerConexion(stringConnection);
        conex = conexionUser.obtenerConexion();
        conex.setAutoCommit(false);
        return conex;
    }

    /**
     * Libera la conexion de SQLfi usada por la instancia 
     */
    private void liberarConexionSQLfi() throws SQLException {
        // This must follow iniciarConexionSQLfi, because it releases only the id recorded by the
        // last acquisition.
        poolDeConexionSQLfi.liberarConexion(conexionSQLfi.obtenerIdConexion());
    }

    /**
     * Libera la conexion de User usada por la instancia 
     */
    private void liberarConexionUser() throws SQLException {
        poolDeConexionUser.liberarConexion(conexionUser.obtenerIdConexion());
    }

    /**
     * Destruye el manejador (libera el Pool de conexiones y la instancia)
     */
    @Override
    public void destruirManejador() throws SQLException {
        // Both pools must exist. Nulling them lets iniciarManejador create fresh ones later.
        poolDeConexionSQLfi.destruir();
        poolDeConexionSQLfi = null;

        poolDeConexionUser.destruir();
        poolDeConexionUser = null;
    }
     
    /**
     * Verifica la existencia del Termino Difuso en la Base de Datos.
     *  
     * @param  termino  Identificador del termino difuso
     * @param  propietario  Propietario del termino
     * @return True si existe y falso en caso contrario
     * @exception SQLException
     */
    @Override
    public boolean existeTerminoDifuso(String termino, String propietario) throws SQLException {
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
        statement = null;
        ResultSet rst = null;
        try {
            StringBuffer consulta = new StringBuffer();
            // For a language other than "es" or "en", the query text stays empty.
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                consulta.append("SELECT * FROM SQLfi_Termino_Difuso WHERE Identificador = ?");
                consulta.append(" AND Propietario = ?");
            }
            else
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                    consulta.append("SELECT * FROM SQLfi_Fuzzy_Term WHERE Term_Identifier = ?");
                    consulta.append(" AND Term_Owner = ?");
                }
            // A scrollable result set is needed because rst.first() is used. A forward-only result
            // set would reject that call.
            PreparedStatement consultaPreparada = connection.prepareStatement(consulta.toString(),
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            statement = consultaPreparada;
            consultaPreparada.setString(1, termino);
            consultaPreparada.setString(2, propietario);
            rst = consultaPreparada.executeQuery();
            // Any row counts as existing. No column values are read.
            if (rst.first())
            {
                // Autocommit is reset to true on every exit path, undoing the false set by
                // iniciarConexionSQLfi.
                connection.setAutoCommit(true);
                return true;
            }
            connection.setAutoCommit(true);
        } 
        catch (Exception exc) {
            connection.setAutoCommit(true);
            return false;
        } 
        finally {
            // This runs after the returns above. Resources are closed before the pooled entry is
            // released.
            if (rst != null) rst.close();
            if (statement != null) statement.close();
            if (connection != null) connection.close();
            liberarConexionSQLfi();
        }
        return false;
    }

    /**
     * Inserta dominios dentro de la Base de Datos 
     * 
     * @param dominio
     *            Dominio a insertar
     * @param id
     *            Identificador del dominio
     * @param stnt
     *            Sentencia a utilizar
     * @return SUCCESS si se inserto, FAILED si ocurre algun error
     * @exception SQLException
     */
    public int insertarDominio(Dominio dominio, int id, Statement stnt) throws SQLException {
        String insertDominio, insert;
        try {
            // Unrecognised Dominio subclasses keep type code 0.
            int TIPO_DOMINIO = 0;
            if (dominio instanceof DominioEscalar)
                TIPO_DOMINIO = DOMINIO_ESCALAR;
            else
                if (dominio instanceof DominioNumerico)
                    TIPO_DOMINIO = DOMINIO_NUMERICO;
                else
                    if (dominio instanceof DominioFecha)
                        TIPO_DOMINIO = DOMINIO_FECHA;
                    else
                        if (dominio instanceof DominioHora)
                            TIPO_DOMINIO = DOMINIO_FECHA_HORA;
                        else
                            if (dominio instanceof DominioTupla) TIPO_DOMINIO = DOMINIO_TUPLA;
            /** 
             * SQLfi_Domain = INSERT INTO SQLfi_Domain VALUES (id, tipo) 
             */
            insertDominio = "";
            // The id and type are ints, so they are concatenated without quotes, e.g. id 7 and
            // numeric type give VALUES (7,2).
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
                insertDominio = "INSERT INTO SQLfi_Dominio VALUES (" + id + "," + TIPO_DOMINIO + ")";
            else
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
                    insertDominio = "INSERT INTO SQLfi_Domain VALUES (" + id + "," + TIPO_DOMINIO + ")";
            // Both statements run on the caller's Statement, so committing or rolling back the
            // pair is up to the caller.
            stnt.executeUpdate(insertDominio);

            /**
             *  INSERT INTO tabla del tipo de dominio VALUES (id, valor, ...)
             */
            insert = "";
            // Only scalar, numeric, date and date-time domains get a detail row here. A tuple
            // domain leaves the insert text empty.
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                // Text values are quoted and escaped. Numeric bounds are concatenated in their
                // string form without quotes.
                if (TIPO_DOMINIO == DOMINIO_ESCALAR)
                    insert = "INSERT INTO SQLfi_Dominio_Escalar VALUES (" + id + ",'"
                            + escaparLiteral(((DominioEscalar) dominio).obtenerEscalar()) + "')";
                else
                    if (TIPO_DOMINIO == DOMINIO_NUMERICO)
                        insert = "INSERT INTO SQLfi_Dominio_Numerico VALUES (" + id + ","
                                + ((DominioNumerico) dominio).getInferior() + "," + ((DominioNumerico) dominio).getSuperior() + ")";
                    else
                        if (dominio instanceof DominioFecha)
                            insert = "INSERT INTO SQLfi_Dominio_Fecha VALUES (" + id + ",'"
                                    + escaparLiteral(((DominioFecha) dominio).getFecha()) + "')";
                        else if (TIPO_DOMINIO == DOMINIO_FECHA_HORA)
                            insert = "INSERT INTO SQLfi_Dominio_Hora VALUES (" + id + ",'"
                                    + escaparLiteral(((DominioHora) dominio).getDominioHora()) + "')";
            }
            else
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                    if (TIPO_DOMINIO == DOMINIO_ESCALAR)
                        insert = "INSERT INTO SQLfi_Scalar_Domain VALUES (" + id + ",'"
                                + escaparLiteral(((DominioEscalar) dominio).obtenerEscalar()) + "')";
                    else
                        if (TIPO_DOMINIO == DOMINIO_NUMERICO) insert = "INSERT INTO SQLfi_Numeric_Domain VALUES (" + id
                                + "," + ((DominioNumerico) dominio).getInferior() + ","
                                + ((DominioNumerico) dominio).getSuperior() + ")";
                        else if (dominio instanceof DominioFecha) insert = "INSERT INTO SQLfi_Date_Domain VALUES ("
                                + id + ",'" + escaparLiteral(((DominioFecha) dominio).getFecha()) + "')";
                        else if (TIPO_DOMINIO == DOMINIO_FECHA_HORA) insert = "INSERT INTO SQLfi_Time_Domain VALUES ("
                                + id + ",'" + escaparLiteral(((DominioHora) dominio).getDominioHora()) + "')";
                }
            stnt.executeUpdate(insert);
            return SUCCESS;
        } 
        catch (Exception exc) {
            return FAILED;
        }
    }

    /**
     * This builds the INSERT text for a scalar extension element without executing it. Column
     * order is id, value, membership.
     */
    public String insertarElementoEscalar(ElemExtEscalar elemento, int id) throws SQLException {
        String insert;
        insert = "";
        /**
         * INSERT INTO SQLTable VALUES (id, valor, membresia) 
         */
        if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
            insert = "INSERT INTO SQLfi_Elemento_Escalar VALUES (" + id + ",'" + escaparLiteral(elemento.getEscalar()) + "',"
                    + elemento.getMembresia() + ")";
        else
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0)
                insert = "INSERT INTO SQLfi_Scalar_Element VALUES (" + id + ",'" + escaparLiteral(elemento.getEscalar()) + "',"
                        + elemento.getMembresia() + ")";
        return insert;
    }

    /**
     * Duplica las comillas simples para que el valor no cierre el literal SQL
     */
    private static String escaparLiteral(Object valor) {
        // Doubling single quotes turns it's into it''s. A null value becomes the text "null".
        return String.valueOf(valor).replace("'", "''");
    }

    /**
     * This builds the INSERT text for a numeric extension element without executing it. Value and
     * membership are not quoted.
     */
    public String insertarElementoNum(ElemExtNum elemento, int id) throws SQLException {
        String insert;
        insert = "";
        /**
         * INSERT INTO SQLTable VALUES (id, valor, membresia)
         */
        if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0)
            insert = "INSERT INTO SQLfi_Elemento_Numerico VALUES (" + id + "," + elemento.getNum() + ","
                    + elemento.getMembresia() + ")";
        else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) insert = "INSERT INTO SQLfi_Numeric_Element VALUES ("
                + id + "," + elemento.getNum() + "," + elemento.getMembresia() + ")";
        return insert;
    }

}
