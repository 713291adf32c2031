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
import CyviLia.PredicadoDifuso;
import CyviLia.PredicadoDifusoCondicion;
import CyviLia.PredicadoDifusoConjunto;
import GaldaZa.ConjuntoDifuso;
import GaldaZa.ConjuntoDifusoExpresion;
import GaldaZa.ConjuntoDifusoExtension;
import GaldaZa.ConjuntoDifusoExtensionEscalar;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.ParOrdenadoEscalar;
import GaldaZa.ParOrdenadoNumerico;
import GaldaZa.RelacionDifusa;
import java.util.ArrayList;
import CyviLia.ComparadorDifuso;
import CyviLia.ComparadorDifusoConjunto;
import CyviLia.ComparadorDifusoRelacion;
import CyviLia.ConectorDifuso;
import CyviLia.ModificadorDifuso;
import CyviLia.ModificadorNorma;
import CyviLia.ModificadorPotencia;
import CyviLia.ModificadorTraslacion;
import CyviLia.CuantificadorDifuso;
import CyviLia.ElementoTabla;
import CyviLia.RestriccionCheck;
import CyviLia.Tabla;
import CyviLia.Vista;
import CyviLia.VistaConsulta;
import CyviLia.VistaIDB;
import TorleRen.CalibracionCualitativa;
import TorleRen.ClausulaSelect;
import CyviLia.Asercion;
import CyviLia.Atributo;
import CyviLia.TAD;
import ZalteFen.CabeceraPaquete;
import ZalteFen.Funcion;
import ZalteFen.Subprograma;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionUnaria;
import ZalteFen.Alias;
import ZalteFen.BloqueBasico;
import ZalteFen.CuerpoPaquete;
import ZalteFen.Disparador;
import ZalteFen.Evento;
import Usuario.Grupo;
import Usuario.Permiso;
import Usuario.Usuario;
import Analizador.ParseException;
import GaldaZa.ConjuntoDifusoExtensionNum;
import GaldaZa.Expresion;
import java.io.StringReader;
import CyviLia.DescTabla;
import CyviLia.DescVista;
import CyviLia.TerminoDifuso;
import TorleRen.TorleRen;
import java.util.LinkedHashMap;
import Despachador.ConjuntoResultado;
import TorleRen.CaseCondicion;
import TorleRen.Consulta;
import TorleRen.ConsultaCase;
import TorleRen.ConsultaExtendida;
import TorleRen.ConsultaSimple;
import TorleRen.Delete;
import TorleRen.EstructuraConsultaExtendida;
import TorleRen.SubconsultaExtendida;
import TorleRen.Insert;
import TorleRen.Update;
import Traductor.DerivacionPrograma;
import java.sql.ResultSetMetaData;
import java.util.StringTokenizer;
import CyviLia.Literal;
import CyviLia.LiteralEscalar;
import TorleRen.RelacionIDB;
import GaldaZa.Atomo;
import GaldaZa.AtomoColumna;
import GaldaZa.AtomoLiteral;
import GaldaZa.ComparacionGrupo;
import GaldaZa.ComparacionSimple;
import GaldaZa.CondicionBetween;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionIn;
import GaldaZa.CondicionLike;
import GaldaZa.CondicionMedia;
import GaldaZa.CondicionNull;
import GaldaZa.CondicionParentizada;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionFuncionEsc;
import GaldaZa.ExpresionParentizada;
import GaldaZa.ExpresionUnaria;

/**
 * Holds one connection pool for the SQLfi schema and one for the user schema, both configured from
 * VariablesAmbiente. Catalog table and column names are chosen by DBMS_SCHEMA_SQLFI_LANGUAGUE, and
 * only "es" and "en" are recognised.
 */
public class ManejadorBaseDatos implements InterfazManejador {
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
     * Each instance has its own slots; each call to existeTerminoDifuso overwrites them.
     */
    private Connection connection = null;

    private Statement statement = null;

    private Connection connection1 = null;

    private Statement statement1 = null;
    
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
        // Creates the pools on first use when iniciarManejador was never called. A missing
        // driver class leaves as an SQLException that carries the ClassNotFoundException.
        if (poolDeConexionSQLfi == null)
            try {
                iniciarManejador();
            } catch (ClassNotFoundException e) {
                throw new SQLException(e);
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
                throw new SQLException(e);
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
     * Ejecuta el texto de un script de la carpeta scripts en la conexion SQLfi. Una linea que empieza por --
     * es un comentario, DELIMITER x cambia el delimitador, y una sentencia termina en la linea que
     * acaba en el delimitador, que no se envia. Devuelve el numero de sentencias ejecutadas.
     */
    @Override
    public int ejecutarScriptSQLfi(String script) throws SQLException {
        Connection conexion = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
        String delimitador = ";";
        StringBuilder sentencia = new StringBuilder();
        int ejecutadas = 0;
        try (Statement sentenciaScript = conexion.createStatement()) {
            for (String linea : script.split("\\R")) {
                String texto = linea.trim();
                if (texto.startsWith("--") || texto.isEmpty())
                    continue;
                if (texto.toUpperCase().startsWith("DELIMITER ")) {
                    delimitador = texto.substring(10).trim();
                    continue;
                }
                sentencia.append(linea).append('\n');
                if (texto.endsWith(delimitador)) {
                    sentenciaScript.execute(sentencia.substring(0, sentencia.lastIndexOf(delimitador)));
                    sentencia.setLength(0);
                    ejecutadas++;
                }
            }
            conexion.commit();
        } finally {
            conexion.close();
            liberarConexionSQLfi();
        }
        return ejecutadas;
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
        catch (SQLException exc) {
            connection.setAutoCommit(true);
            throw exc;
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
            // domain leaves the insert text empty, and nothing more is run.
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
            if (insert.length() > 0) stnt.executeUpdate(insert);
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
			tipoConjuntoDifuso = CONJUNTO_DIFUSO_TRAPECIO;
		}
		else if (conjunto instanceof ConjuntoDifusoExpresion) {
			tipoConjuntoDifuso = CONJUNTO_DIFUSO_EXPRESION;
		}
		else if (conjunto instanceof ConjuntoDifusoExtensionEscalar) {
			tipoConjuntoDifuso = CONJUNTO_DIFUSO_EXT_ESCALAR;
		}
		else {
			tipoConjuntoDifuso = CONJUNTO_DIFUSO_EXT_NUMERICA;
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

			if (tipoConjuntoDifuso == CONJUNTO_DIFUSO_TRAPECIO) {						// Conjunto difuso de tipo TRAPECIO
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
			else if (tipoConjuntoDifuso == CONJUNTO_DIFUSO_EXPRESION) {			// Conjunto difuso de tipo EXPRESION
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
			else if (tipoConjuntoDifuso == CONJUNTO_DIFUSO_EXT_ESCALAR) {			// Conjunto difuso de tipo EXTENSION
				// ESCALAR
				ArrayList extensionEscalar = ((ConjuntoDifusoExtension) conjunto).getElementos();
				for (int pos = 0; pos < extensionEscalar.size(); pos++)
					stnt.executeUpdate(insertarElementoEscalar(((ElemExtEscalar) extensionEscalar.get(pos)),
										id));
			}
			else if (tipoConjuntoDifuso == CONJUNTO_DIFUSO_EXT_NUMERICA) {			// Conjunto difuso de tipo EXTENSION
				// NUMERICO
				ArrayList extensionNum = ((ConjuntoDifusoExtension) conjunto).getElementos();
				for (int pos = 0; pos < extensionNum.size(); pos++)
					stnt.executeUpdate(insertarElementoNum(((ElemExtNum) extensionNum.get(pos)), id));
			}
			return 0;
		}
		catch (Exception exc) {
			// The caller's handler rolls the term back with the rows already stored.
			throw (exc instanceof SQLException) ? (SQLException) exc : new SQLException(exc.toString(), exc);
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
					stnt.executeUpdate(numerica);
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
			return PREDICADO_DIFUSO_EXISTE;
		connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
								ResultSet.CONCUR_READ_ONLY);
		ResultSet res = null;
		int TIPO_TERMINO_DIFUSO;
		if (predicadoDifuso instanceof PredicadoDifusoCondicion) {
			TIPO_TERMINO_DIFUSO = TERMINO_DIFUSO_PREDICADO_CONDICION;	// PREDICADO DIFUSO DE TIPO CONDICION
		}
		else {
			TIPO_TERMINO_DIFUSO = TERMINO_DIFUSO_PREDICADO_CONJUNTO;	// PREDICADO DIFUSO DE TIPO CONJUNTO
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
			if (TIPO_TERMINO_DIFUSO == TERMINO_DIFUSO_PREDICADO_CONDICION) {
				insertarPredicadoCondicion((PredicadoDifusoCondicion) predicadoDifuso, codigo, statement);
			}
			else if (TIPO_TERMINO_DIFUSO == TERMINO_DIFUSO_PREDICADO_CONJUNTO) {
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


	/**
	 * Every insert call reassigns the connection and the statement, and closes both in its
	 * finally block.
	 */

    /**
     * Binds only parameter 1, so the SQL must hold exactly one '?'. The prepared statement is
     * closed even when the update throws.
     */
    private static void ejecutarActualizacion(Connection conexion, String sql, String valor) throws SQLException {
    	PreparedStatement sentencia = conexion.prepareStatement(sql);
    	try {
    		sentencia.setString(1, valor);
    		sentencia.executeUpdate();
    	} finally {
    		sentencia.close();
    	}
    }

    /**
     * Inserta un termino modificador en el catalogo de terminos difusos del usuario y los detalles correspondientes.
     * @param modificador el termino modificador.
     * @return 0 caso de exito, -1 en caso de error, 501 si el termino ya existe.
     * @throws SQLException 
     */
	@Override
	public int insertarModificador(ModificadorDifuso modificador) throws SQLException {
		//verificar si ya existe el modificador
        if(existeTerminoDifuso(modificador.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)){
        	// Returned before any connection is opened, so nothing needs closing on this path.
        	return MODIFICADOR_DIFUSO_EXISTE;
        }
        //conectarnos a la BD
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION); 
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet res=null;
        // tipo de termino: 6 norma, 5 traslacion, 4 potencia
        short tipoModificador;
        // Norma is tested before Traslacion. Any other subclass gets type 4 and is cast to
        // ModificadorPotencia below, so it throws ClassCastException.
        if (modificador instanceof ModificadorNorma){
        	tipoModificador=TERMINO_DIFUSO_MODIFICADOR_NORMA;
        }else if (modificador instanceof ModificadorTraslacion){
        	tipoModificador=TERMINO_DIFUSO_MODIFICADOR_TRASLACION;
        }else tipoModificador=TERMINO_DIFUSO_MODIFICADOR_POTENCIA;
        try{
        	//insertar modificador en el catalogo de términos
        	String nombreTabla="";
        	String proximoValor="";
        	// Only "es" and "en", in any case, select table and sequence names. The two names must
        	// stay paired with the detail tables chosen below.
        	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
        		nombreTabla="SQLfi_Termino_Difuso";
        		proximoValor="sqlfi_termino_difuso_codigo_seq";
        	}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
        		nombreTabla="SQLfi_Fuzzy_Term";
        		proximoValor="increment_id_term";
        	}
        	
        	StringBuffer insertTermino=new StringBuffer();
			// Unlike the language check, the DBMS type comparison is case sensitive.
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				// MySQL takes null for the key column so that auto-increment assigns it.
				// LAST_INSERT_ID then reads it back.
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (null,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				// In PostgreSQL the sequence name is quoted inside nextval. The currval call below
				// must use the same name.
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (nextval('"+proximoValor+"'),");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (next value for "+proximoValor+",");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}
			insertTermino.append("?,");
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			insertTermino.append(tipoModificador);
			insertTermino.append(")");
			// Only the term id is bound. The user group and type code are spliced in as literal
			// text.
			ejecutarActualizacion(connection, insertTermino.toString(), String.valueOf(modificador.getId()));
			
			//obtener el ID del termino artificialmente creado
			int codigo=0;
			// currval and LAST_INSERT_ID are per session, so this must run on the same connection
			// and after the term insert. Firebird and SQL Server inserted with the Oracle form, so
			// they read the key as Oracle does.
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0
					|| VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0
					|| VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				// first() needs a scrollable result set, which is why the statement is created as
				// TYPE_SCROLL_SENSITIVE.
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				res = statement.executeQuery("SELECT previous value for "+proximoValor+" FROM sysibm.sysdummy1");
				res.first();
				codigo = res.getInt(1);
			}
			if (tipoModificador==TERMINO_DIFUSO_MODIFICADOR_POTENCIA){
				//es un modificador de potencia
				StringBuffer insertarPotencia = new StringBuffer();
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
					insertarPotencia.append("INSERT INTO SQLfi_Modificador_Potencia VALUES (");
				}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
					insertarPotencia.append("INSERT INTO SQLfi_Power_Modifier VALUES (");
				}
				insertarPotencia.append(codigo);
				insertarPotencia.append(",");
				// The power is appended as literal text, not bound.
				insertarPotencia.append(((ModificadorPotencia)modificador).getPotencia());
				insertarPotencia.append(")");
				statement.executeUpdate(insertarPotencia.toString());
			}else if (tipoModificador==TERMINO_DIFUSO_MODIFICADOR_TRASLACION){
				//es un modificador de traslacion
				StringBuffer insertarTras = new StringBuffer();
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
					insertarTras.append("INSERT INTO SQLfi_Modificador_Trans VALUES (");
				}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
					insertarTras.append("INSERT INTO SQLfi_Traslation_Modifier VALUES (");
				}
				insertarTras.append(codigo);
				insertarTras.append(",");
				// The translation value is appended as literal text, not bound.
				insertarTras.append(((ModificadorTraslacion)modificador).getTraslacion());
				insertarTras.append(")");
				statement.executeUpdate(insertarTras.toString());
			}else {
				//el modificador es una norma
				StringBuffer insertarNorma = new StringBuffer();
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
					insertarNorma.append("INSERT INTO SQLfi_Modificador_Norma VALUES (");
				}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
					insertarNorma.append("INSERT INTO SQLfi_Norm_Modifier VALUES (");
				}
				insertarNorma.append(codigo);
				// The norm row is (codigo, translated norm, power). The translated text is the
				// only bound value.
				insertarNorma.append(",?,");
				String translated = traductor.expresionDifusaCadena(((ModificadorNorma)modificador).getNorma());
				// Single quotes become double quotes before storing, e.g. 'alto' is stored as
				// "alto".
				translated=translated.replaceAll("'", "\"");
				insertarNorma.append(((ModificadorNorma)modificador).getPotencia());
				insertarNorma.append(")");
				ejecutarActualizacion(connection, insertarNorma.toString(), translated);
			}
			
			// Commits the term row and its detail row together. Autocommit is restored before the
			// connection is closed in finally.
			connection.commit();	
			connection.setAutoCommit(true);
		
        }catch(SQLException ex){
        	// Logs the whole chain of getNextException, not just the first error.
        	for (SQLException e=ex; e != null; e = e.getNextException()) {
        		SQLfiUtility.imprimirMensaje( "\n[SQLException] SQLState: " + e.getSQLState() +
     	                ", Vendor: " + e.getErrorCode() +
     	                ", Message: " + e.getMessage(), false, false);
        	}
        	// Undoes the term row too when the detail insert failed. If rollback itself throws,
        	// that exception leaves the method instead of -1, and finally still runs.
        	connection.rollback();
        	connection.setAutoCommit(true);
        	// The finally block still closes everything before -1 reaches the caller.
        	return -1;
        }finally{
        	// Closes in reverse order of creation: result set, statement, connection. Then the
        	// connection is released.
        	if(res!=null) res.close();
        	if(statement!=null) statement.close();
       		if(connection!=null) connection.close();
        	liberarConexionSQLfi();
    	}
		return 0;
	}

	
	
	
	/**
	 * Inserta un termino conector en el catalogo de terminos difusos del usuario y los detalles correspondientes.
	 * @param conector Un conector difuso.
	 * @return 0 caso de exito, 502 cuando el termino ya existe, -1 cuando hay error.
	 * @throws SQLException
	 */
	@Override
	public int insertarConector(ConectorDifuso conector) throws SQLException {
		//verificar si ya existe el conector
        if(existeTerminoDifuso(conector.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)){
        	// Returned before any connection is opened.
        	return CONECTOR_DIFUSO_EXISTE;
        }
        //conectarnos a la BD 
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet res=null;
        try{
        	//insertar conector en el catalogo de terminos
        	String nombreTabla="";
        	String proximoValor="";
        	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
        		nombreTabla="SQLfi_Termino_Difuso";
        		proximoValor="sqlfi_termino_difuso_codigo_seq";
        	}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
        		nombreTabla="SQLfi_Fuzzy_Term";
        		proximoValor="increment_id_term";
        	}
        	
        	StringBuffer insertTermino=new StringBuffer();
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (null,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (nextval('"+proximoValor+"'),");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (next value for "+proximoValor+",");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}
			insertTermino.append("?,");
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			// tipo de termino: conector
			insertTermino.append(TERMINO_DIFUSO_CONECTOR);
			insertTermino.append(")");
			ejecutarActualizacion(connection, insertTermino.toString(), String.valueOf(conector.getId()));
			
			//obtener el ID del termino artificialmente creado
			int codigo=0;
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}
			
			
			//insertar expresion difusa
			String translated = traductor.expresionDifusaCadena(conector.getExpresion());
			// Same quote replacement as for norms, so stored expressions use double quotes.
			translated=translated.replaceAll("'", "\"");
			StringBuffer insertConector = new StringBuffer();
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
				insertConector.append("INSERT INTO SQLfi_Conector_Difuso VALUES (");
			}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
				insertConector.append("INSERT INTO SQLfi_Fuzzy_Connector VALUES (");
			}
			insertConector.append(codigo);
			// The connector row is (codigo, translated expression), and only the expression is
			// bound.
			insertConector.append(",?)");
			ejecutarActualizacion(connection, insertConector.toString(), translated);
			connection.commit();
			connection.setAutoCommit(true);
        }catch(SQLException ex){
        	for (SQLException e=ex; e != null; e = e.getNextException()) {
        		SQLfiUtility.imprimirMensaje( "\n[SQLException] SQLState: " + e.getSQLState() +
     	                ", Vendor: " + e.getErrorCode() +
     	                ", Message: " + e.getMessage(), false, false);
        	}
        	connection.rollback();
        	connection.setAutoCommit(true);
        	return -1;
        }finally{
        	if(res!=null) res.close();
        	if(statement!=null) statement.close();
        	if(connection!=null) connection.close();
        	liberarConexionSQLfi();
    	}
		return 0;
	}


	/**
	 * Inserta un termino comparador en el catalogo de terminos difusos del usuario y los detalles correspondientes.
	 * @param comparador Un comparador difuso.
	 * @return 0 caso de exito, 503 si el termino ya existe, -1 cuando hay algun error.
	 * @throws SQLException
	 */
	@Override
	public int insertarComparador(ComparadorDifuso comparador) throws SQLException {
		//verificar si ya existe el comparador
        if(existeTerminoDifuso(comparador.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)){
        	// Returned before any connection is opened.
        	return COMPARADOR_DIFUSO_EXISTE;
        }
        //conectarnos a la BD
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION); 
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet res=null;
        try{
        	//insertar comparador en el catalogo de términos
        	// tipo de termino: 8 comparador de conjunto, 9 comparador de relacion
        	short tipoComparador;
        	// Only ComparadorDifusoConjunto gets 8. Anything else is cast to
        	// ComparadorDifusoRelacion below.
        	if (comparador instanceof ComparadorDifusoConjunto){
        		tipoComparador=TERMINO_DIFUSO_COMPARADOR_CONJUNTO;
        	}else tipoComparador=TERMINO_DIFUSO_COMPARADOR_RELACION;
        	String nombreTabla="";
        	String proximoValor="";
        	if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
        		nombreTabla="SQLfi_Termino_Difuso";
        		proximoValor="sqlfi_termino_difuso_codigo_seq";
        	}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
        		nombreTabla="SQLfi_Fuzzy_Term";
        		proximoValor="increment_id_term";
        	}
        	
        	StringBuffer insertTermino=new StringBuffer();
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (null,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (nextval('"+proximoValor+"'),");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES (next value for "+proximoValor+",");
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
				insertTermino.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}
			insertTermino.append("?,");
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			insertTermino.append(tipoComparador);
			insertTermino.append(")");
			ejecutarActualizacion(connection, insertTermino.toString(), String.valueOf(comparador.getId()));
			
			//obtener el ID del termino artificialmente creado
			int codigo=0;
			if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}
			
			
			//Insertar dominio y definicion del comparador de acuerdo al tipo de comparador
			insertarDominio(comparador.getDominio(), codigo, statement);
			
			if (tipoComparador==TERMINO_DIFUSO_COMPARADOR_CONJUNTO){
				//es tipo conjunto
				insertarConjuntoDifuso(comparador.getDominio(), ((ComparadorDifusoConjunto)comparador).getConjunto(),codigo, statement);
				StringBuffer sentenciaComparador = new StringBuffer();
				if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
					sentenciaComparador.append("INSERT INTO SQLfi_Comparador_Difuso VALUES (");
				}else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
					sentenciaComparador.append("INSERT INTO SQLfi_Fuzzy_Comparator VALUES (");
				}
				sentenciaComparador.append(codigo);
				sentenciaComparador.append(",");
				// The comparator kind is appended as a literal.
				sentenciaComparador.append(((ComparadorDifusoConjunto)comparador).getTipo());
				sentenciaComparador.append(")");
				// Executing on the statement again closes res. That is harmless because codigo was
				// already read.
				statement.executeUpdate(sentenciaComparador.toString());
			}else {
				//es tipo relacion
				insertarRelacionDifusa(((ComparadorDifusoRelacion)comparador).getRelacion(),codigo, statement);
			}
			
			// Term, domain and set or relation rows are committed in one step. Any failure rolls
			// them all back.
			connection.commit();	
			connection.setAutoCommit(true);
		
        }catch(SQLException ex){
        	for (SQLException e=ex; e != null; e = e.getNextException()) {
        		SQLfiUtility.imprimirMensaje( "\n[SQLException] SQLState: " + e.getSQLState() +
	                ", Vendor: " + e.getErrorCode() +
	                ", Message: " + e.getMessage(), false, false);
        	}
        	connection.rollback();
        	connection.setAutoCommit(true);
        	return -1;
        }finally{
        	if(res!=null) res.close();
        	if(statement!=null) statement.close();
       		if(connection!=null) connection.close();
        	liberarConexionSQLfi();
    	}
		return 0;
	}


/**
 * Administrador de las operaciones realizadas sobre la base de datos
 * 
 * Clase ejecutora de las sentencias de simbologia DDL
 * de SQLfi
 *
 */
	
	/**
	 * Both fields are shared by every instance. Each method assigns them at its start and closes
	 * them in its finally block, so they only hold state for one call.
	 */
	
	/**
	 * Operaciones sobre SQLfi
	 */

	@Override
	public int insertarCuantificador(CuantificadorDifuso cuantificador) throws SQLException {
		// Stores a quantifier as a fuzzy term (type 3), then its quantifier row and its fuzzy set.
		// Returns 0 on success, -1 on SQLException, and 504 if the id already exists for the user
		// group, in which case no connection is opened.
		if (existeTerminoDifuso(cuantificador.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)==true){
				return CUANTIFICADOR_DIFUSO_EXISTE;
			}
		
		connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		// A scrollable type is needed because the generated key is read with res.first().
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet res = null;
		
		try {
			String nombreTabla = "";
			String proximoValor = "";
	
	// The schema language picks the table and sequence names. For example, "es" gives
	// SQLfi_Termino_Difuso with sqlfi_termino_difuso_codigo_seq.
	if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
				nombreTabla = "SQLfi_Termino_Difuso";
				proximoValor = "sqlfi_termino_difuso_codigo_seq";
			} 
	
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
				nombreTabla = "SQLfi_Fuzzy_Term";
				proximoValor = "increment_id_term";
			}
	StringBuffer insertTermino  = new StringBuffer();
	
	// Each DBMS writes the generated first column in its own syntax. MySQL passes null so its
	// auto-increment column fills it.
	if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (null,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (nextval('").append(proximoValor).append("'),");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (next value for ").append(proximoValor).append(",");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
		insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
			insertTermino.append("?,");
			// The user group is written into the SQL text, while the term id is bound as the only
			// parameter.
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			// tipo de termino difuso: cuantificador
			insertTermino.append(TERMINO_DIFUSO_CUANTIFICADOR);
			insertTermino.append(")");
			
			PreparedStatement psTermino = connection.prepareStatement(insertTermino.toString());
			try {
				psTermino.setString(1, String.valueOf(cuantificador.getId()));
				psTermino.executeUpdate();
			} finally {
				psTermino.close();
			}
			
			// The key is read on the same connection right after the insert, because currval and
			// LAST_INSERT_ID refer to this session's last generated value. Firebird and SQL Server
			// inserted with the Oracle form, so they read the key as Oracle does.
			int codigo = 0;
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0
					|| VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0
					|| VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				res.first();
				codigo = res.getInt(1);					
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
				res = statement.executeQuery("SELECT previous value for "+proximoValor+" FROM sysibm.sysdummy1");
				res.first();
				codigo = res.getInt(1);
			}
		
		String sentenciaCuantificador = "";
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
		sentenciaCuantificador = "INSERT INTO SQLfi_Cuantificador_Difuso VALUES ("+codigo+","+cuantificador.getTipo()+")";
			}
		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
		sentenciaCuantificador = "INSERT INTO SQLfi_Fuzzy_Quantifier VALUES ("+codigo+","+cuantificador.getTipo()+")";
			}
			
		statement.executeUpdate(sentenciaCuantificador);
			
		// The fuzzy set is keyed by codigo and written through the same statement, so it shares
		// the transaction.
		insertarConjuntoDifuso(null,cuantificador.getTrapezoide(), codigo,statement);
			
		// The term, quantifier and fuzzy-set rows are committed together here, and rolled back
		// together in the catch block.
		connection.commit();
		connection.setAutoCommit(true);
		
		}
		catch (SQLException e) {
			// Chained exceptions are followed so every driver error is printed before returning
			// -1.
			SQLException exc = e;
			while (exc != null) {
		       	SQLfiUtility.imprimirMensaje("\n[SQLException] " + "SQLState: "+ exc.getSQLState() + ", Vendor: "+ exc.getErrorCode() + ", Message: "+ exc.getMessage(), false, false);
			    exc = exc.getNextException();
			}		
			connection.rollback();
			connection.setAutoCommit(true);
		    return -1;
		} finally {
		    if (res != null) {
		      res.close();
		    }
		    if (statement != null) {
		      statement.close();
		    }
		    if (connection != null) {
		      connection.close();
		    }
		    
		    liberarConexionSQLfi();
	  }
		return 0;
	}

	
	/**
	 * Operaciones sobre el usuario, relacion con SQLfi
	 */	
	
	@Override
	public int insertarTabla(Tabla deftabla) throws SQLException {

		// Runs CREATE TABLE on the user schema with no explicit commit. The traductor field must
		// be set before calling, since it starts as null.
		connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
		
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

		try {
						
			StringBuffer tabla  = new StringBuffer();
			tabla.append("CREATE TABLE ");
			tabla.append(deftabla.getId());
			tabla.append(" ( ");
			tabla.append(traductor.traducirElementosTabla(deftabla));
			tabla.append(" )");
			statement.executeUpdate(tabla.toString());
			connection.setAutoCommit(true);
			
		} catch (SQLException e) {
			SQLException exc = e;
			while (exc != null) {
		       	SQLfiUtility.imprimirMensaje("\n[SQLException] " + "SQLState: "+ exc.getSQLState() + ", Vendor: "+ exc.getErrorCode() + ", Message: "+ exc.getMessage(), false, false);
			    exc = exc.getNextException();
			}
            connection.setAutoCommit(true);
	        return -1;
		} finally {
		    if (statement != null) {
		      statement.close();
		    }
		    if (connection != null) {
		      connection.close();
		    }
		    liberarConexionUser();
		}
		return 0;	
	}


    /**
     * Stores a table's check constraints as a fuzzy term of type 10 or 11, plus one restriction
     * row per check. Returns 505 if the id already exists for the user group, -1 on SQLException,
     * and 0 otherwise.
     */
    @Override
    public int insertarCheckDifusoTabla(Tabla checkTabla) throws SQLException {
		if (existeTerminoDifuso(checkTabla.getId(),VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)==true){
			return CHECK_DIFUSO_EXISTE;
		}
		
		connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet res = null;
		
		try {
			short tipoCheck; 
		// tipo de termino difuso: 10 check no difuso, 11 check difuso
		if (checkTabla.getDifuso()==BOOLEANA){
				tipoCheck = TABLA;
			}
		else{
				tipoCheck = TABLA_DIFUSA;
			}
		
		String nombreTabla = "";
		String proximoValor = "";
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
				nombreTabla = "SQLfi_Termino_Difuso";
				proximoValor = "sqlfi_termino_difuso_codigo_seq";
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
				nombreTabla = "SQLfi_Fuzzy_Term";
				proximoValor = "increment_id_term";
			}
	
	StringBuffer insertTermino = new StringBuffer();
		
	if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (null,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (nextval('").append(proximoValor).append("'),");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (next value for ").append(proximoValor).append(",");
			}
	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
			insertTermino.append("INSERT INTO ").append(nombreTabla).append(" VALUES (").append(proximoValor).append(".nextval,");
			}
			insertTermino.append("?,");
			insertTermino.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
			insertTermino.append(",");
			insertTermino.append(tipoCheck);
			insertTermino.append(")");
			
			PreparedStatement psTermino = connection.prepareStatement(insertTermino.toString());
			try {
				psTermino.setString(1, String.valueOf(checkTabla.getId()));
				psTermino.executeUpdate();
			} finally {
				psTermino.close();
			}
			
			int codigo = 0;
			if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
				res = statement.executeQuery("SELECT "+proximoValor+".currval FROM dual");
				res.first();
				codigo = res.getInt(1);					
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
				res = statement.executeQuery("SELECT LAST_INSERT_ID()");
				res.first();
				codigo = res.getInt(1);
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){
				res = statement.executeQuery("SELECT currval('"+proximoValor+"')");
				res.first();
				codigo = res.getInt(1);
			}					
			
			//insertar las restricciones
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0){
				nombreTabla = "SQLfi_Restriccion";
				proximoValor = "sqlfi_restriccion_codigo_seq";
			}
    else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0){
				nombreTabla = "SQLfi_Restriction";
				proximoValor = "increment_id_restriction";
			}

			// Only RestriccionCheck elements produce rows; other table elements are passed over.
			ArrayList elementos = checkTabla.getElementos();
			int pos = 0;
			ElementoTabla elemento = null;
			double calibracionCualitativa;
			while (pos<elementos.size()){
				elemento = (ElementoTabla)elementos.get(pos);
				if (elemento instanceof RestriccionCheck){
					// Calibration defaults to 1 unless the check has a qualitative calibration.
					calibracionCualitativa=1;
					if (((RestriccionCheck)elemento).getCalibracion()!=null && 
							((RestriccionCheck)elemento).getCalibracion() instanceof CalibracionCualitativa)
						calibracionCualitativa = ((CalibracionCualitativa)((RestriccionCheck)elemento).getCalibracion()).getCalibracion();
					
					StringBuffer insertCheck = new StringBuffer();
					insertCheck.append("INSERT INTO ").append(nombreTabla).append(" VALUES (");
					
					if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0){
						insertCheck.append(proximoValor).append(".nextval,");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0){
						insertCheck.append("null,");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0){

						insertCheck.append("nextval('").append(proximoValor).append("'),");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0){
						insertCheck.append(proximoValor).append(".nextval,");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0){
						insertCheck.append("next value for ").append(proximoValor).append(",");
							}
					else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0){
						insertCheck.append(proximoValor).append(".nextval,");
							}

					// Every restriction row points to the term through codigo.
					insertCheck.append(codigo); 
					insertCheck.append(",?,");
					
					String translated = traductor.traducirCondicionBusqueda(((RestriccionCheck)elemento).getCondicion());
					// Single quotes in the translated condition are stored as double quotes. For
					// example, x = 'a' becomes x = "a".
					translated = translated.replaceAll("\'","\"");
					// The double is appended as text, for example 1 becomes 1.0 and 0.8 stays 0.8.
					insertCheck.append(calibracionCualitativa);
					insertCheck.append(")");
					
					// A failure on one check goes on to the handler below, which rolls back the term
					// and the checks already stored.
					try{
						PreparedStatement psCheck = connection.prepareStatement(insertCheck.toString());
						try {
							psCheck.setString(1, translated);
							psCheck.executeUpdate();
						} finally {
							psCheck.close();
						}
					}catch(Exception e){
						throw e;
					}
				}
				pos++;
			}				
			connection.commit();
			connection.setAutoCommit(true);
			// Returning here still runs the finally block, which closes the result set, statement
			// and connection.
			return 0;
			
		} 
	catch (SQLException e) {
			SQLException exc = e;
		while (exc != null) {
		       	SQLfiUtility.imprimirMensaje("\n[SQLException] " + "SQLState: "+ exc.getSQLState() + ", Vendor: "+ exc.getErrorCode() + ", Message: "+ exc.getMessage(), false, false);
			    exc = exc.getNextException();
			}		
			connection.rollback();
			connection.setAutoCommit(true);
		    return -1;
		} 
		finally {
		    if (res != null) {
		      res.close();
		    }
		    if (statement != null) {
		      statement.close();
		    }
		    if (connection != null) {
		      connection.close();
		    }
		    liberarConexionSQLfi();
	  }
}

   /**
    * Builds CREATE VIEW on the user schema. Returns 0 on success and -1 on SQLException, after a
    * rollback.
    */
   @Override
   public int insertarVista(Vista vista, ClausulaSelect select) throws SQLException {
		connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);		
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

		try{
		 StringBuffer insert =  new StringBuffer();
		 insert.append("CREATE VIEW ");
		 insert.append(vista.getId());

		 insert.append(" ");
		 String columna = traductor.traducirListaColumna(vista.getColumnas());

		 //Si tiene lista de columnas
		 if (!columna.equals("")){
			 insert.append(" (");
			 insert.append(columna);
			 insert.append(" ) ");
		 }

		 insert.append("AS ");		
		// Any view that is not a VistaConsulta is cast to VistaIDB. Its query structure receives
		// the given select before it is translated.
		if (vista instanceof VistaConsulta){
			// A view over a join selects * FROM it, as a join alone is no statement.
			if (((VistaConsulta)vista).getConsulta() instanceof SubconsultaExtendida
					&& ((SubconsultaExtendida)((VistaConsulta)vista).getConsulta()).getEstructuraConsulta().getOperador() < 5){
				insert.append("SELECT * FROM ");
			}
			insert.append(traductor.traducirSubconsulta(((VistaConsulta)vista).getConsulta()));		
		}
		else{ 
			((VistaIDB)vista).getRelacion().getConsulta().getEstructuraConsulta().setSelect(select);
			insert.append(traductor.traducirIDBOracle(((VistaIDB)vista).getRelacion()));			
		}
		// Sentencia para la opcion de la vista 
			switch (vista.getOpcionCheck()){
			// Option 1 adds WITH CHECK OPTION and option 2 adds WITH READ ONLY. Any other value
			// adds nothing.
			case VISTA_WITH_CHECK_OPTION:
				insert.append(" WITH CHECK OPTION " );
				break;
			case VISTA_WITH_READ_ONLY:
				insert.append(" WITH READ ONLY ");
				break;
			}
			statement.executeUpdate(insert.toString());
			connection.setAutoCommit(true);
		}
		catch (SQLException e) {
		SQLException exc = e;
		while (exc != null) {
		      	SQLfiUtility.imprimirMensaje("\n[SQLException] " + "SQLState: "+ exc.getSQLState() + ", Vendor: "+ exc.getErrorCode() + ", Message: "+ exc.getMessage(), false, false);
			    exc = exc.getNextException();
			}
		connection.rollback();
		connection.setAutoCommit(true);
		    return -1;
		} finally {
		    if (statement != null) {
		      statement.close();
		    }
		    if (connection != null) {
		      connection.close();
		    }
		    liberarConexionUser();
		}
		return 0;	
	}



/**
 * Writes fuzzy catalogue entries (views, assertions) through the SQLfi connection. It creates
 * types, procedures, functions and package headers through the user connection. Each method opens
 * its own connection and releases it before returning.
 */
    /**
     * Must be assigned before any insert method is called. Every method dereferences it, except
     * insertarTAD with a TAD that has no attributes.
     */

    /**
     * Each instance has one connection and one statement. Each insert method overwrites them and
     * closes them in its finally block, so only one insert per instance may run at a time.
     */


    @Override
    public int insertarVistaDifusa(Vista defvista) throws SQLException {

        // The existence check runs before this method opens its own connection, so it sees only
        // terms already committed. 506 tells the caller the view name is taken; -1 means an
        // SQLException, 0 means success.
        if (this.existeTerminoDifuso(defvista.getId(), VariablesAmbiente.DBMS_SCHEMA_USER_GROUP) == true) {
            return VISTA_DIFUSA_EXISTE;
        }

        connection = this.iniciarConexionSQLfi(
            VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);

        // The statement must be scrollable because the key lookups below call res.first(), which
        // JDBC rejects on a forward-only result set. It is created on the same connection as the
        // inserts, so the session-scoped key functions see the value generated there.
        statement = connection
            .createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY);

        ResultSet res = null;

        try {

            // Tipo de termino: 13 si la consulta de la vista es difusa, 12 en otro caso
            short tipoVista = VISTA;
            if (defvista instanceof VistaConsulta) {
                if (((VistaConsulta) defvista).getConsulta()
                    .getDifuso() != BOOLEANA) {
                    tipoVista = VISTA_DIFUSA;
                }
            }
            else {
                if (((VistaIDB) defvista).getRelacion().getConsulta().getDifuso() != BOOLEANA) {
                    tipoVista = VISTA_DIFUSA;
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

            PreparedStatement sentenciaTermino = connection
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
                res = statement.executeQuery("SELECT " + proximoValor
                                                                + ".currval FROM dual");
                res.first();
                codigo = res.getInt(1);
            }
            else {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL) == 0) {
                    res = statement.executeQuery("SELECT LAST_INSERT_ID()");
                    res.first();
                    codigo = res.getInt(1);
                }
                else {
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES) == 0) {
                        res = statement.executeQuery("SELECT currval(\'"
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

                PreparedStatement sentenciaVista = connection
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

                PreparedStatement sentenciaVista = connection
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
            connection.commit();
            connection.setAutoCommit(true);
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
            connection.rollback();
            connection.setAutoCommit(true);
            return -1;
        }
        finally {
            // Cleanup runs on every path, including the early return -1 from the catch. The order
            // is result set, statement, connection, then the pool release.
            if (res != null) {
                res.close();
            }
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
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
            return ASERCION_DIFUSA_EXISTE;
        }

        connection = this.iniciarConexionSQLfi(
            VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);

        statement = connection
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
            insertTermino.append(ASERCION);
            insertTermino.append(")");

            PreparedStatement sentenciaTermino = connection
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
                res = statement.executeQuery("SELECT " + proximoValor
                                                                + ".currval FROM dual");
                res.first();
                codigo = res.getInt(1);
            }
            else {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL) == 0) {
                    res = statement.executeQuery("SELECT LAST_INSERT_ID()");
                    res.first();
                    codigo = res.getInt(1);
                }
                else {
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES) == 0) {
                        res = statement.executeQuery("SELECT currval(\'"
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

            PreparedStatement insertAsercion = connection
                .prepareStatement(sentenciaAsercion.toString());
            try {
                insertAsercion.setString(1, translated);
                insertAsercion.executeUpdate();
            }
            finally {
                insertAsercion.close();
            }
            connection.commit();
            connection.setAutoCommit(true);

        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            connection.rollback();
            connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (res != null) {
                res.close();
            }
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
            this.liberarConexionSQLfi();
        }
        return 0;
    }

    @Override
    public int insertarTAD(TAD tad) throws SQLException {

        // Object types go to the user schema, not the SQLfi catalogue. No commit is issued here;
        // the change is only what the executed DDL itself makes permanent.
        connection = this.iniciarConexionUser(
            VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        statement = connection.createStatement(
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

            statement.executeUpdate(tipo.toString());
            connection.setAutoCommit(true);
        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
            this.liberarConexionUser();
        }
        return 0;
    }

    @Override
    public int insertarProcedimiento(Subprograma programa) throws SQLException {

        connection = this.iniciarConexionUser(
            VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        statement = connection.createStatement(
            ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);

        int respuesta = 0;
        try {

            String procedimientoTraducido = traductor.traducirDefProcedimiento(programa);
            // The executeUpdate count is returned as is on success. Callers get that count, or -1
            // when an SQLException is caught.
            respuesta = statement.executeUpdate(procedimientoTraducido);
            connection.setAutoCommit(true);
        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
            this.liberarConexionUser();
        }
        return respuesta;
    }

    @Override
    public int insertarFuncion(Funcion funcion) throws SQLException {

        connection = this.iniciarConexionUser(
            VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        statement = connection.createStatement(
            ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);

        try {

            // Unlike insertarProcedimiento, the update count is discarded and success is always 0.
            String funcionTraducida = traductor.traducirDefFuncion(funcion);
            statement.executeUpdate(funcionTraducida);
            connection.setAutoCommit(true);
        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
            this.liberarConexionUser();
        }
        return 0;
    }

    @Override
    public int insertarCabeceraPaquete(CabeceraPaquete paquete) throws SQLException {
        connection = this.iniciarConexionUser(
            VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);

        statement = connection.createStatement(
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
            statement.executeUpdate(cabecera.toString());
            connection.setAutoCommit(true);
        }
        catch (SQLException e) {

            SQLException exc = e;
            while (exc != null) {
                SQLfiUtility.imprimirMensaje(
                    "\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
                exc = exc.getNextException();
            }
            connection.setAutoCommit(true);
            return -1;
        }
        finally {
            if (statement != null) {
                statement.close();
            }
            if (connection != null) {
                connection.close();
            }
            this.liberarConexionUser();
        }
        return 0;
    }


/**
 * Every method opens its own connection, stores it and its statement in the instance's two
 * fields, and closes both in its finally block, so two calls on one instance must not run at the
 * same time. The traductor field starts as null and must be assigned before any insert method
 * runs; otherwise the translation call throws NullPointerException, which no catch block here
 * handles. Insert methods return 0 or -1. Delete methods return 0, -1, or a 600-series code when
 * the term is not found.
 */

    /**
     * traductor = Instancia de la clase encargada de traducir las expresiones
     * extendidas a SQLfi plano.
     */

    /**
     * Campo para manejar la conexión con la base de datos
     */

    /**
     * Campo para crear las interacciones con la base de datos
     */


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
                    case DISPARADOR_INSERT:
                        trigger.append(" INSERT ");
                        break;

                    case DISPARADOR_UPDATE:
                        trigger.append(" UPDATE ");

                        // A null column list gives a plain UPDATE event with no OF clause.
                        if (evento.getColumnas() != null) {
                            trigger.append(" OF ");
                            trigger.append(traductor.traducirListaColumna(evento.
                                    getColumnas()));
                        }

                        break;

                    case DISPARADOR_DELETE:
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
            if (disparador.getAccion().getTipo() == DISPARADOR_FOR_EACH_ROW) {
                // Action types other than 1 and 2 write no FOR EACH clause.
                trigger.append(" FOR EACH ROW ");
            } else if (disparador.getAccion().getTipo() == DISPARADOR_FOR_EACH_STATEMENT) {
                trigger.append(" FOR EACH STATEMENT ");
            }

            trigger.append("\n");

            if (disparador.getAccion().getCondicion() != null) {
                // Added only when the action has a condition, in the parentheses WHEN requires, as
                // insertarAsercion writes them.
                trigger.append(" WHEN (");
                trigger.append(traductor.traducirCondicionBusqueda(disparador.
                        getAccion().getCondicion()));
                trigger.append(")");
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
            // the raised error, where its single quotes are doubled to stay inside the literal.
            String cond = traductor.traducirCondicionBusqueda(condicion);

            aser.append ( cond );
            aser.append ( ") \nBEGIN" );
            // The body always raises, so the error fires whenever the WHEN condition holds. -20999
            // is in the -20000 to -20999 range Oracle reserves for application errors.
            // keeperrorstack => false replaces the error stack instead of adding to it.
            aser.append ( "\n RAISE_APPLICATION_ERROR( num => -20999 , msg => 'Error: " );
            aser.append ( cond.replace("'", "''") );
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
            return PREDICADO_DIFUSO_NO_EXISTE; //predicado no existe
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
                // The DELETE then matches no row and the method returns 600.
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
            // No row of this type under the name: the term is missing
            if (statement.executeUpdate(borrar.toString( )) == 0) {
                connection.setAutoCommit(true);
                return PREDICADO_DIFUSO_NO_EXISTE; //predicado no existe
            }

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
            return CUANTIFICADOR_DIFUSO_NO_EXISTE; //no existe el cuantificador con el nombre dado por el usuario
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

            // No row of this type under the name: the term is missing
            if (statement.executeUpdate(borrar.toString( )) == 0) {
                connection.setAutoCommit(true);
                return CUANTIFICADOR_DIFUSO_NO_EXISTE; //no existe el cuantificador con el nombre dado por el usuario
            }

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
            return MODIFICADOR_DIFUSO_NO_EXISTE; //el modificador no existe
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

            // No row of this type under the name: the term is missing
            if (statement.executeUpdate(borrar.toString( )) == 0) {
                connection.setAutoCommit(true);
                return MODIFICADOR_DIFUSO_NO_EXISTE; //el modificador no existe
            }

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
            return CONECTOR_DIFUSO_NO_EXISTE; //el conector no existe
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

            // No row of this type under the name: the term is missing
            if (statement.executeUpdate(borrar.toString( )) == 0) {
                connection.setAutoCommit(true);
                return CONECTOR_DIFUSO_NO_EXISTE; //el conector no existe
            }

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
            return COMPARADOR_DIFUSO_NO_EXISTE; //el comparador no existe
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

            // No row of this type under the name: the term is missing
            if (statement.executeUpdate(borrar.toString( )) == 0) {
                connection.setAutoCommit(true);
                return COMPARADOR_DIFUSO_NO_EXISTE; //el comparador no existe
            }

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


/**
* Clase encargada de las operaciones con el motor de BD para generar los objetos
* de base de datos necesarios. Estas operaciones se dividen en: operaciones sobre
* el catalogo (SQLfi); operaciones con el manejador de valores almacenados y 
* operaciones con el manejador de transformacion.
*/
  // Atributos de la clase
  
 private void ejecutarBorrado(String sentencia, String nombreTermino) throws SQLException {
   PreparedStatement borrado = connection.prepareStatement(sentencia);
   try {
     borrado.setString(1, nombreTermino);
     borrado.executeUpdate();
   } finally {
     borrado.close();
   }
 }
  
 @Override
 public int eliminarAsercion(String nombreTermino) throws SQLException{ 
   // * En este metodo se borra una aserción creada previamente.

   // verificar nombre
   if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)) {
     // no existe el termino difuso
     return ASERCION_DIFUSA_NO_EXISTE;
   }
   
   connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     //borramos primero el registro en SQLfi_Termino_Difuso de este objeto
     StringBuffer borrar=new StringBuffer();
     
     if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
       borrar.append("DELETE FROM SQLfi_Termino_Difuso WHERE Identificador=");
       borrar.append("?");
       borrar.append(" AND Propietario = ");
       borrar.append(Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP));
       borrar.append(" AND Tipo = 14 ");
     } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
       borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");
       borrar.append("Term_Identifier = ");
       borrar.append("?");
       borrar.append(" AND Term_Owner = ");
       borrar.append(Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP));
       borrar.append(" AND Term_Type = 14 ");
     }

    ejecutarBorrado(borrar.toString(), nombreTermino);
       
     StringBuffer aser=new StringBuffer();
     aser.append("DROP TRIGGER ");
     aser.append(nombreTermino);
     
     statement.executeUpdate(aser.toString());
       
       
     connection.commit();
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.rollback();
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una tabla difusa y sus tuplas.
 * @param nombreTermino Identificador del objeto
 * @return 605 si el termino difuso no existe, -1 si hubo algún error y cero si salió todo bien
 * @throws java.sql.SQLException en caso de un error con la BD
 */
 @Override
 public int eliminarTabla(String nombreTermino) throws SQLException {
   // verificar nombre
   if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)) {
     // a crisp table is not in the catalogue: it is dropped as is; 605 if that fails too
     return (dropTabla(nombreTermino) == 0) ? 0 : CHECK_DIFUSO_NO_EXISTE;
   }
   
   connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     //borramos primero el registro en SQLfi_Termino_Difuso de este objeto
     StringBuffer borrar=new StringBuffer();
     
     if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
       borrar.append("DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = ");
       borrar.append("?");
       borrar.append(" AND Propietario = ");
       borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
       borrar.append(" AND (Tipo = 10 OR Tipo = 11) ");
     } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
       borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");
       borrar.append("Term_Identifier = ");
       borrar.append("?");
       borrar.append(" AND Term_Owner = ");
       borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
       borrar.append(" AND (Term_Type = 10 OR Term_Type = 11) ");
     }

     ejecutarBorrado(borrar.toString(), nombreTermino);
       
     StringBuffer tabla = new StringBuffer();
     tabla.append("DROP TABLE "+nombreTermino+" CASCADE CONSTRAINTS ");
     
     statement.executeUpdate(tabla.toString());
      
     connection.commit();
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.rollback();
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una vista difusa y sus tuplas.
 * @param nombreTermino Identificador del objeto
 * @return 606 si el termino difuso no existe, -1 si hubo algún error y cero si salió todo bien
 * @throws java.sql.SQLException en caso de un error con la BD
 */
 @Override
 public int eliminarVista(String nombreTermino) throws SQLException {
   // verificar nombre
   boolean precisa = !existeTerminoDifuso(nombreTermino, VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);

   connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     // a crisp view is not in the catalogue: it is dropped as is; 606 if that fails too
     if (precisa) return (dropVista(nombreTermino, statement) == 0) ? 0 : VISTA_DIFUSA_NO_EXISTE;

     // the view is dropped first: its DDL commits, so the catalogue row is deleted only once the view is gone
     if (dropVista(nombreTermino, statement) != 0) {
       connection.rollback();
       connection.setAutoCommit(true);
       return -1;
     }

     //borramos el registro en SQLfi_Termino_Difuso de este objeto
     StringBuffer borrar=new StringBuffer();
     if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
       borrar.append("DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = ");
       borrar.append("?");
       borrar.append(" AND Propietario = ");
       borrar.append(Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP));
       borrar.append(" AND (Tipo = 12 OR Tipo = 13) ");
     } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
       borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");
       borrar.append("Term_Identifier = ");
       borrar.append("?");
       borrar.append(" AND Term_Owner = ");
       borrar.append(Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP));
       borrar.append(" AND (Term_Type = 12 OR Term_Type = 13) ");
     }

    ejecutarBorrado(borrar.toString(), nombreTermino);
             
    connection.commit();
    connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.rollback();
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
   /**
 * En este metodo se elimina un tipo abstracto de datos (TAD).
 * @param nombreTermino Identificador del objeto
 * @return -1 si hubo algún error y cero si salió todo bien
 * @throws java.sql.SQLException en caso de un error con la BD
 */
 @Override
 public int eliminarTAD(String nombreTermino) throws SQLException  {
   connection=this.iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     statement.executeUpdate("DROP TYPE "+nombreTermino);

     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionUser();
    }

    return 0;
 }
   
   /**
 * En este metodo se elimina un programa PL.
 * @param nombre Nombre del programa a eliminar
 * @param tipoObjeto tipo de programa
 * @return -1 si hubo algún error y cero si salió todo bien
 * @throws java.sql.SQLException en caso de un error con la BD
 */
 @Override
 public int eliminarZalteFen(String nombre, short tipoObjeto) throws SQLException {
   connection=this.iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     String plType = "";
     switch(tipoObjeto) {
       case PL_FUNCTION: 
         plType = "FUNCTION";
         break;
       case PL_PROCEDURE: 
         plType = "PROCEDURE";
         break;
       case PL_TRIGGER: 
         plType = "TRIGGER";
         break;
       case PL_PACKAGE: 
         plType = "PACKAGE";
         break;
       case PL_PACKAGE_BODY: 
         plType = "PACKAGE BODY";
         break;
      }
     statement.executeUpdate("DROP "+plType+" "+nombre);

     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionUser();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina un usuario.
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
 @Override
 public int eliminarUsuario() throws SQLException {
    connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
    statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

    try {
     //borramos el usuario desde el catalogo SQLfi
     StringBuffer eliminar = new StringBuffer();
     
     if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
       eliminar.append("DELETE FROM SQLfi_Usuario WHERE Usuario = ");
     } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
       eliminar.append("DELETE FROM SQLfi_User WHERE User_Code = ");
     }
     eliminar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);

     statement.executeUpdate(eliminar.toString());
     connection.commit();
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.rollback();
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una tabla.
 * @param nombreTermino Nombre de la tabla a eliminar.
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
 @Override
 public int dropTabla(String nombreTermino) throws SQLException {
    connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
    statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

    try {
     statement.executeUpdate("DROP TABLE "+nombreTermino);
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una subconsulta en caso de que exista con errores en la sentencia.
 * Los errores manejados son a nivel sintactico. No se hace la verificacion de los objetos a nivel de la BD.
 * @param nombre Identificador del objeto
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
  @Override
  public int dropTablaSubConsulta(String nombre) throws SQLException {
    connection=this.iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
    statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

    try {
     //borramos la tabla del usuario
     statement.executeUpdate("DROP TABLE "+nombre);
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionUser();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una tabla.
 * @param nombreTermino Nombre de la tabla a eliminar.
 * @param statement Sentencia donde se ejecutara una instruccion DROP TABLE
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
  @Override
  public int dropTabla(String nombreTermino, Statement statement) throws SQLException {
   try {
     statement.executeUpdate("DROP TABLE "+nombreTermino);
   } catch (SQLException e) {
      SQLException exc = e;
       
       // Print all of the exceptions.
      while (exc != null) {
        SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
        exc = exc.getNextException();
      }
      return -1;
   } 
   return 0;
 }
 
 /**
 * En este metodo se elimina una vista.
 * @param nombreTermino Nombre de la vista o snapshot a eliminar.
 * @param statement Sentencia donde se ejecutara una instruccion DROP VIEW
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
  @Override
  public int dropVista(String nombreTermino, Statement statement) throws SQLException {
   try {
     statement.executeUpdate("DROP VIEW "+nombreTermino);
   } catch (SQLException e) {
      SQLException exc = e;
       
       // Print all of the exceptions.
      while (exc != null) {
        SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
        exc = exc.getNextException();
      }
      return -1;
   } 
   return 0;
 }
 
 
  /**
 *Este metodo se encarga de buscar un usuario en el catalogo y obtener sus datos 
 *en objetos contenidos en la clase Usuario
 * @param bd Nombre del esquema definido para la base de datos
 * @param login Nombre de usuario dado por el usuario
 * @param password Password del usuario
 * @return un objeto usuario con los datos obtenidos desde el sistema para ese usuario.
 */
  @Override
  public Usuario buscarUsuarioCatalogo(String login, String bd, String password) throws SQLException{
   connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
   PreparedStatement consultaUsuario=null;
   ResultSet resultado= null;
   ResultSet resultadoBd=null;
   ResultSet resultadoPermiso=null;
   boolean encontrado=true;
   Usuario user=null;
   try {
     //chequeamos que exista un usuario con esas caracteristicas
      StringBuffer usuario=new StringBuffer();

      if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
         usuario.append("SELECT * FROM SQLfi_Usuario WHERE Bd = ? AND Login = ? AND Clave = ?");
      } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
         usuario.append("SELECT * FROM SQLfi_User WHERE User_Database = ? AND User_Login = ? AND User_Key = ?");
      }
    // los datos del usuario se pasan como parametros para evitar inyeccion SQL
    consultaUsuario = connection.prepareStatement(usuario.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
    consultaUsuario.setString(1, bd);
    consultaUsuario.setString(2, login);
    consultaUsuario.setString(3, password);
    resultado= consultaUsuario.executeQuery();
       if(resultado.first()){
         user=new Usuario(resultado.getString(2),resultado.getString(5),new Grupo(resultado.getString(4)),resultado.getString(3),resultado.getInt(1));
         //obtenemos la informacion de la base de datos a la que se conecto el usuario
         StringBuffer bdS=new StringBuffer();
         
         if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
           bdS.append("SELECT * ");
           bdS.append("FROM SQLfi_Bd ");
           bdS.append("WHERE Dns = '");
           bdS.append(user.getBd());
           bdS.append("'");
         } else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
           bdS.append("SELECT * ");
           bdS.append("FROM SQLfi_Database ");
           bdS.append("WHERE Dns = '");
           bdS.append(user.getBd());
           bdS.append("'");
         }

         resultadoBd=statement.executeQuery(bdS.toString());
         if(resultadoBd.first()){
            //extraemos la informacion de la base de datos contenida en el catalogo
            user.setIpBd(resultadoBd.getString(2));
            user.setNombreBd(resultadoBd.getString(3));
            user.setPuertoBd(resultadoBd.getInt(4));
         }
         
         StringBuffer permisos = new StringBuffer();
         if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) { 
           permisos.append("SELECT p.Accion, p.Objeto ");
           permisos.append("FROM SQLfi_Permiso_Grupo g, SQLfi_Permiso p ");
           permisos.append("WHERE p.Id = g.Id_Permiso AND g.Grupo = '");
           permisos.append(user.getGrupo().getNombreGrupo());
           permisos.append("'");
         } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) { 
           permisos.append("SELECT p.Permission_Action, p.Permission_Object ");
           permisos.append("FROM SQLfi_Permission_Group g, SQLfi_Permission p ");
           permisos.append("WHERE p.Permission_Code = g.Group_Code AND g.Permission_Group = '");
           permisos.append(user.getGrupo().getNombreGrupo());
           permisos.append("'");
         }

         resultadoPermiso = statement.executeQuery(permisos.toString());
         String accion="";
         String objeto="";
         while(resultadoPermiso.next()){
            accion=resultadoPermiso.getString(1);
            objeto=resultadoPermiso.getString(2);
            Permiso permiso=user.getGrupo().getPermisos().get(objeto);
            if(permiso==null){
               user.agregarPermiso(accion, objeto);
            }else{
               user.agregarAccion(accion,objeto);
            }
         }   
       }else{
         encontrado=false;
       }   
      connection.setAutoCommit(true);
   } catch (SQLException e) { 
      SQLException exc = e;
      // Print all of the exceptions.
      while (exc != null) {
        SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
        exc = exc.getNextException();
      }
      connection.setAutoCommit(true);
      throw e;
   } finally {
      if(resultado!=null) resultado.close();
      if(resultadoBd!=null) resultadoBd.close();
      if(resultadoPermiso!=null) resultadoPermiso.close();
      if(consultaUsuario!=null) consultaUsuario.close();
      if(statement!=null) statement.close();
      if(connection!=null)connection.close();
      this.liberarConexionSQLfi();
    }
    if(encontrado){
      return user;   
    }else{
       return null;
    }
 }
   

/*
 The ManejadorBaseDatos allows the user of this class to get information from the
 Knowledge bases, such as fuzzy sets, fuzzy domains and fuzzy relations.
 */

    // Parser used to build the expressions stored in the database.

    //----------------------------------------------------
    //METODOS PARA DEVOLVER OBJETOS SEGUN SU CODIGO
    //----------------------------------------------------
    /*
     Searches the records related to a fuzzy set code in the database and return its
     fuzzy set object with the extension associated.

     Buscar el conjunto con el codigo dado induce en una busqueda en la tabla de conjuntos que
     tiene el Codigo dado. En esta consulta se recupera el tipo de conjunto y con conocer el
     tipo se realiza una busqueda en la tabla dada dependiendo del tipo a busqueda en la tabla
     correspondiente especificada.
     */
    private ConjuntoDifuso buscarConjunto(int id, Statement stnt) throws SQLException, ParseException {

        // Requires a scrollable Statement, because first() throws SQLException on a forward-only
        // result set. Returns null when the code has no row, the type is not 1 to 4, or the
        // trapezoid or expression row is absent. A failing query is only logged, so callers see
        // null in that case as well.
        ConjuntoDifuso conjunto = null; //Fuzzy set to return
        ResultSet rst1 = null; //search result
        ResultSet rst2 = null; //search result

        try {
            conjunto = null;
            StringBuffer buscarConjunto = new StringBuffer();

            //First step. Search in the fuzzy sets table the set with the given code.
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                // Only "es" and "en" select a table. The comparison ignores case, so "ES" also
                // selects the Spanish schema.
                buscarConjunto.append("SELECT * FROM SQLfi_Conjunto_Difuso WHERE Codigo_Termino = ");
            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                buscarConjunto.append("SELECT * FROM SQLfi_Fuzzy_Set WHERE Fuzzy_Code = ");
            }

            // The code is an int, so it is appended unquoted as a numeric literal, for example
            // "... WHERE Fuzzy_Code = 42".
            buscarConjunto.append(id);
            // The type must be read from rst1 before the second executeQuery on this same
            // Statement. JDBC closes a statement's open result set when the statement runs another
            // query.
            rst1 = stnt.executeQuery(buscarConjunto.toString());

            //First search with result.
            if (rst1.first()) {

                //The type is initially determined in previous search and then in the
                // secondary search is defined the type of consult to realize.
                short tipoConjunto = rst1.getShort(2); // Fuzzy type

                if (tipoConjunto == CONJUNTO_DIFUSO_TRAPECIO) {//Trapezoidal
                    StringBuffer buscarTrapecio = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarTrapecio.append("SELECT * FROM SQLfi_Conjunto_Trapecio WHERE Codigo_Conjunto = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarTrapecio.append("SELECT * FROM SQLfi_Trapezium_Set WHERE Trapezium_Code = ");
                    }

                    buscarTrapecio.append(id);
                    rst2 = stnt.executeQuery(buscarTrapecio.toString());
                    if (rst2.first()) {
                        // Columns are read by position. Column 1 holds the code and columns 2 to 5
                        // are passed in table order, so reordering the table's columns changes the
                        // trapezoid.
                        conjunto = new ConjuntoDifusoTrapecio(rst2.getDouble(2), rst2.getDouble(3), rst2.getDouble(4), rst2.getDouble(5));
                    }
                } //Expression
                else if (tipoConjunto == CONJUNTO_DIFUSO_EXPRESION) {
                    StringBuffer buscarExpr = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarExpr.append("SELECT * FROM SQLfi_Conjunto_Expresion WHERE Codigo_Conjunto = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarExpr.append("SELECT * FROM SQLfi_Expression_Set WHERE Expression_Code = ");
                    }

                    buscarExpr.append(id);
                    rst2 = stnt.executeQuery(buscarExpr.toString());
                    // Every double quote in the stored text becomes a single quote before parsing,
                    // so nombre = "alto" reaches the parser as nombre = 'alto'. A new parser
                    // replaces the field for each expression. Malformed text throws ParseException
                    // out of this method.
                    if (rst2.first()) {
                        //Retrieve the corresponding string representation of the
                        //fuzzy expression and parse it to create the object expression.
                        analizador = new GramaticaSQLfi(new StringReader(rst2.getString(2).replaceAll("\"", "'")));
                        Expresion expresion = analizador.ExpresionX();

                        //The expression retrieved is wrapped in a fuzzy expression object.
                        conjunto = new ConjuntoDifusoExpresion(expresion);
                    }
                } //Scalar
                else if (tipoConjunto == CONJUNTO_DIFUSO_EXT_ESCALAR) {
                    StringBuffer buscarEscalar = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarEscalar.append("SELECT * FROM SQLfi_Elemento_Escalar WHERE Codigo_Conjunto = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarEscalar.append("SELECT * FROM SQLfi_Scalar_Element WHERE Scalar_Code = ");
                    }

                    buscarEscalar.append(id);
                    rst2 = stnt.executeQuery(buscarEscalar.toString());

                    // When no rows match, this still yields a set with an empty extension, unlike
                    // the trapezoid and expression branches, which leave null.
                    ArrayList extension = new ArrayList();
                    while (rst2.next()) {
                        // The constructor takes the double from column 3 first and the text from
                        // column 2 second. Keep this order if the table layout changes.
                        extension.add(new ElemExtEscalar(rst2.getDouble(3), rst2.getString(2)));
                    }
                    conjunto = new ConjuntoDifusoExtensionEscalar(extension);
                } //Numeric
                else if (tipoConjunto == CONJUNTO_DIFUSO_EXT_NUMERICA) {
                    StringBuffer buscarNum = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarNum.append("SELECT * FROM SQLfi_Elemento_Numerico WHERE Codigo_Conjunto = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarNum.append("SELECT * FROM SQLfi_Numeric_Element WHERE Numeric_Code = ");
                    }

                    buscarNum.append(id);
                    rst2 = stnt.executeQuery(buscarNum.toString());

                    ArrayList extension = new ArrayList();
                    while (rst2.next()) {
                        // Same argument order as the scalar case: column 3 first, column 2 second,
                        // both read as doubles.
                        extension.add(new ElemExtNum(rst2.getDouble(3), rst2.getDouble(2)));
                    }
                    conjunto = new ConjuntoDifusoExtensionNum(extension);
                }
            }
        } catch (SQLException e) {
            // Walks the whole chain, so each error a driver reports is logged. The exception is
            // not rethrown, and the method returns whatever was built so far, normally null.
            for (SQLException exc = e; exc != null; exc = exc.getNextException()) {
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
            }
        } finally {
            // Closing rst1 after the second query has already closed it is harmless, because
            // closing a closed ResultSet is a no-op in JDBC. An SQLException from close is the
            // only one that leaves this method.
            if (rst1 != null) {
                rst1.close();
            }
            if (rst2 != null) {
                rst2.close();
            }
        }
        return conjunto;
    }

    /*
     Searches the records related to a domain code in the database and return its
     fuzzy domain object associated.
     */
    public Dominio buscarDominio(int id, Statement stnt) throws SQLException {
        // Needs the same scrollable Statement as the set lookup. Types 1 to 4 map to scalar,
        // numeric, date and time. Type 5 only prints a warning and, like any other type or a
        // missing code, returns null. Query failures are logged and also give null.
        Dominio dominioPr = null; // Fuzzy domain to return
        ResultSet rst1 = null; //result set of the first search
        ResultSet rst2 = null; //result set of the secondary search

        try {
            dominioPr = null;
            StringBuffer buscarDominio = new StringBuffer();

            //First search: Search and also retrieve the type of fuzzy domain
            //registered for the term code.
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                buscarDominio.append("SELECT * FROM SQLfi_Dominio WHERE Codigo_Termino = ");
            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                buscarDominio.append("SELECT * FROM SQLfi_Domain WHERE Domain_Code = ");
            }

            buscarDominio.append(id);
            rst1 = stnt.executeQuery(buscarDominio.toString());

            //First search with result.
            if (rst1.first()) {
                //Secondary search depends on the type of fuzzy domain obtained.
                short tipoDominio = rst1.getShort(2); //retrieve Fuzzy Type

                if (tipoDominio == DOMINIO_ESCALAR) { //Scalar

                    StringBuffer buscarDominioEscalar = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarDominioEscalar.append("SELECT * FROM SQLfi_Dominio_Escalar WHERE Codigo_Dominio = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarDominioEscalar.append("SELECT * FROM SQLfi_Scalar_Domain WHERE Scalar_Domain_Code = ");
                    }

                    buscarDominioEscalar.append(id);
                    // The domain type has already been copied out of rst1, which this query
                    // closes.
                    rst2 = stnt.executeQuery(buscarDominioEscalar.toString());
                    if (rst2.first()) {
                        dominioPr = new DominioEscalar(rst2.getString(2));
                    }
                } else if (tipoDominio == DOMINIO_NUMERICO) { //Numeric

                    StringBuffer buscarDominioNum = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarDominioNum.append("SELECT * FROM SQLfi_Dominio_Numerico WHERE Codigo_Dominio = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarDominioNum.append("SELECT * FROM SQLfi_Numeric_Domain WHERE Numeric_Domain_Code = ");
                    }

                    buscarDominioNum.append(id);
                    rst2 = stnt.executeQuery(buscarDominioNum.toString());

                    if (rst2.first()) {
                        // Columns 2 and 3 are read with getInt, so this domain is built from int
                        // values only.
                        dominioPr = new DominioNumerico(rst2.getInt(2), rst2.getInt(3));
                    }
                } else if (tipoDominio == DOMINIO_FECHA) { //Date

                    StringBuffer buscarDominioFecha = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarDominioFecha.append("SELECT * FROM SQLfi_Dominio_Fecha WHERE Codigo_Dominio = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarDominioFecha.append("SELECT * FROM SQLfi_Date_Domain WHERE Date_Domain_Code = ");
                    }

                    buscarDominioFecha.append(id);
                    rst2 = stnt.executeQuery(buscarDominioFecha.toString());
                    if (rst2.first()) {
                        dominioPr = new DominioFecha(rst2.getString(2));
                    }
                } else if (tipoDominio == DOMINIO_FECHA_HORA) { //Time

                    StringBuffer buscarDominioHora = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarDominioHora.append("SELECT * FROM SQLfi_Dominio_Hora WHERE Codigo_Dominio = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarDominioHora.append("SELECT * FROM SQLfi_Time_Domain WHERE Time_Domain_Code = ");
                    }

                    buscarDominioHora.append(id);
                    rst2 = stnt.executeQuery(buscarDominioHora.toString());

                    if (rst2.first()) {
                        dominioPr = new DominioHora(rst2.getString(2));
                    }
                } else if (tipoDominio == DOMINIO_TUPLA) { //Tupla

                    System.out.println("Warning: El tipo dominio tupla no ha sido implementado aun.");
                }
            }
        } catch (SQLException e) {
            for (SQLException exc = e; exc != null; exc = exc.getNextException()) {
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
            }
        } finally {
            if (rst1 != null) {
                rst1.close();
            }
            if (rst2 != null) {
                rst2.close();
            }
        }
        return dominioPr;
    }

    /*
     Searches the records related to a fuzzy relation code in the database and return its
     fuzzy relation object associated.
     */
    private RelacionDifusa buscarRelacion(int id, Statement stnt) throws SQLException, ParseException {
        // Relation types are numbered 0 for scalar and 1 for numeric, unlike sets and domains,
        // which start at 1. Any other type or a missing code returns null. The short passed to
        // RelacionDifusa repeats the type that was read.
        RelacionDifusa relacion = null; //Fuzzy relation to return
        ResultSet rst1 = null; //search result
        ResultSet rst2 = null; //search result

        try {
            relacion = null;
            StringBuffer buscarRelacion = new StringBuffer();

            //First search for the fuzzy relation type.
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                buscarRelacion.append("SELECT * FROM SQLfi_Relacion_Difusa WHERE Codigo_Termino = ");
            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                buscarRelacion.append("SELECT * FROM SQLfi_Fuzzy_Relation WHERE Relation_Code = ");
            }

            buscarRelacion.append(id);
            rst1 = stnt.executeQuery(buscarRelacion.toString());

            //Container of ordered pairs for the results of the search.
            ArrayList elementos = new ArrayList();

            // The pair list is fresh on each call. A relation whose code exists but has no pair
            // rows still yields a RelacionDifusa with an empty list.
            if (rst1.first()) {
                //Secondary search based on the type of the fuzzy relation.
                short tipo = rst1.getShort(2); //retrieve relation fuzzy type

                if (tipo == 0) { //Scalar
                    StringBuffer buscarEscalar = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarEscalar.append("SELECT * FROM SQLfi_Relacion_Escalar WHERE Codigo_Relacion = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarEscalar.append("SELECT * FROM SQLfi_Scalar_Relation WHERE Relation_Code = ");
                    }

                    buscarEscalar.append(id);
                    rst2 = stnt.executeQuery(buscarEscalar.toString());

                    // Columns 2 and 3 are read as text and column 4 as a double, and they are
                    // passed to the constructor in that order.
                    while (rst2.next()) {
                        //Each search result generates an ordered pair for the fuzzy
                        //relation.
                        elementos.add(new ParOrdenadoEscalar(rst2.getString(2), rst2.getString(3), rst2.getDouble(4)));
                    }

                    //Combine the retrieved ordered pairs into a fuzzy relation object.
                    relacion = new RelacionDifusa(elementos, (short) 0);
                } //numeric
                else if (tipo == 1) {

                    StringBuffer buscarNum = new StringBuffer();

                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        buscarNum.append("SELECT * FROM SQLfi_Relacion_Num WHERE Codigo_Relacion = ");
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        buscarNum.append("SELECT * FROM SQLfi_Numeric_Relation WHERE Relation_Code = ");
                    }

                    buscarNum.append(id);
                    rst2 = stnt.executeQuery(buscarNum.toString());

                    // All three columns are read as doubles, in the same positional order as the
                    // scalar pairs.
                    while (rst2.next()) {
                        //Each search result generates an ordered pair for the fuzzy
                        //relation.
                        elementos.add(new ParOrdenadoNumerico(rst2.getDouble(2), rst2.getDouble(3), rst2.getDouble(4)));
                    }
                    //Combine the retrieved ordered pairs into a fuzzy relation object.
                    relacion = new RelacionDifusa(elementos, (short) 1);
                }
            }
        } catch (SQLException e) {
            for (SQLException exc = e; exc != null; exc = exc.getNextException()) {
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: "
                        + exc.getErrorCode() + ", Message: " + exc.getMessage(), false, false);
            }
        } finally {
            if (rst1 != null) {
                rst1.close();
            }
            if (rst2 != null) {
                rst2.close();
            }
        }
        return relacion;
    }


/**
 * Resolves SQLfi names against two databases. The SQLfi catalog connection holds fuzzy term
 * definitions, and the user schema connection holds ordinary table and view metadata. The
 * instance's connection and statement are overwritten by every call, which closes them in its
 * finally block.
 */


    /**
     * Builds the DDL object for a name. If the catalog has a row for the name, the stored type
     * code (1 to 9, 11, 13, 14) selects which object is rebuilt. Any other code leaves the result
     * null. Without a catalog row, the name is described as a plain table or view. SQL errors are
     * logged and thrown to the caller.
     */
    public TerminoDifuso buscarTerminoDifuso(String termino) throws SQLException,Analizador.ParseException{
        connection = iniciarConexionSQLfi(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
        // A scroll-insensitive statement is required because the code below calls first(),
        // beforeFirst() and getRow(), which a forward-only result set does not support.
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        try{
            connection1 = iniciarConexionUser(conf.VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
            statement1 = connection1.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        } catch (SQLException e){
            // The catalog connection taken above is given back before the error leaves.
            statement.close();
            connection.close();
            liberarConexionSQLfi();
            throw e;
        }
        ResultSet rst1 = null;
        ResultSet rst2 = null;
        ResultSet rst3 = null;
        TerminoDifuso objeto = null;
        boolean tieneElementos = true;
        boolean existeTerminoDifuso = false;
        // Quotes are doubled so the term can sit inside an SQL string literal
        String terminoSQL = termino == null ? null : termino.replace("'", "''");
        try{
            StringBuffer buscar = new StringBuffer();
            // The language setting picks between the Spanish and English catalog schemas. The two
            // variants use different table and column names but return the same column positions,
            // which the code reads by index.
            if( conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                buscar.append("SELECT  Codigo, Tipo FROM SQLfi_Termino_Difuso WHERE Identificador = ");
                buscar.append("'");
                buscar.append(terminoSQL);
                buscar.append("'");
                buscar.append(" AND Propietario = ");
            } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                buscar.append("SELECT  Term_Code, Term_Type FROM SQLfi_Fuzzy_Term WHERE Term_Identifier = ");
                buscar.append("'");
                buscar.append(terminoSQL);
                buscar.append("'");
                buscar.append(" AND Term_Owner = ");
            } 
            // The owner group is appended as is, without quotes, so the configured value must
            // already be a valid SQL literal.
            buscar.append(conf.VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
            rst1 = statement.executeQuery(buscar.toString());
            
            if(rst1.first()){
                // The id and type are read before any other query runs on statement, because each
                // executeQuery on a Statement closes that Statement's current ResultSet, so rst1
                // is no longer readable once a branch issues its own query.
                int id = rst1.getInt(1);
                short tipoTerminoDifuso = rst1.getShort(2);
                if(tipoTerminoDifuso == TERMINO_DIFUSO_PREDICADO_CONJUNTO){
                    Dominio dominio = buscarDominio(id, statement);
                    ConjuntoDifuso conjunto = buscarConjunto(id, statement);
                    objeto = new PredicadoDifusoConjunto(dominio, termino, conjunto);
                } else if(tipoTerminoDifuso == TERMINO_DIFUSO_PREDICADO_CONDICION){
                    Dominio dominio = buscarDominio(id, statement);
                    StringBuffer buscarCondicion = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        buscarCondicion.append("SELECT * FROM SQLfi_Predicado_Condicion WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        buscarCondicion.append("SELECT * FROM SQLfi_Condition_Predicate WHERE Predicate_Code = ");
                    } 
                    buscarCondicion.append(id);
                    rst2 = statement.executeQuery(buscarCondicion.toString());
                    CondicionBusqueda condicionB = null;
                    if(rst2.first()){
                        // Stored expressions hold double quotes where the grammar expects single
                        // quotes, so they are swapped back before parsing. Parse errors are not
                        // caught here and leave the method as Analizador.ParseException.
                        analizador = new GramaticaSQLfi(new StringReader(rst2.getString(2).replaceAll("\"","'")));
                        condicionB = analizador.CondicionBusqueda();
                    }
                    objeto = new PredicadoDifusoCondicion(dominio, termino, condicionB);
                } else if(tipoTerminoDifuso == TERMINO_DIFUSO_CUANTIFICADOR){
                    ConjuntoDifusoTrapecio conjunto = null;
                    StringBuffer buscarTrapecio = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        buscarTrapecio.append("SELECT * FROM SQLfi_Conjunto_Trapecio WHERE Codigo_Conjunto = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        buscarTrapecio.append("SELECT * FROM SQLfi_Trapezium_Set WHERE Trapezium_Code = ");
                    }
                    buscarTrapecio.append(id);
                    rst2 = statement.executeQuery(buscarTrapecio.toString());
                    if(rst2.first()){
                        // The four trapezium values are read by position from columns 2 to 5 of
                        // SELECT *, so the table's column order is part of the contract.
                        conjunto = new ConjuntoDifusoTrapecio(rst2.getDouble(2), rst2.getDouble(3), rst2.getDouble(4), rst2.getDouble(5));
                    }
                    StringBuffer cuantificador = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        cuantificador.append("SELECT * FROM SQLfi_Cuantificador_Difuso WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        cuantificador.append("SELECT * FROM SQLfi_Fuzzy_Quantifier WHERE Quantifier_Code = ");
                    } 
                    cuantificador.append(id);
                    ResultSet tipoC = statement.executeQuery(cuantificador.toString());
                    // The first row is used without checking that it exists. If there is no
                    // quantifier row, getShort throws SQLException, which the catch below logs
                    // and throws again.
                    tipoC.first();
                    objeto = new CuantificadorDifuso(tipoC.getShort(2), termino, conjunto);
                } else if(tipoTerminoDifuso == TERMINO_DIFUSO_MODIFICADOR_POTENCIA){
                    StringBuffer buscarPotencia = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        buscarPotencia.append("SELECT * FROM SQLfi_Modificador_Potencia WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        buscarPotencia.append("SELECT * FROM SQLfi_Power_Modifier WHERE Power_Code = ");
                    }
                    buscarPotencia.append(id);
                    rst2 = statement.executeQuery(buscarPotencia.toString());
                    rst2.first();
                    objeto = new ModificadorPotencia(termino, rst2.getDouble(2));
                } else if(tipoTerminoDifuso == TERMINO_DIFUSO_MODIFICADOR_TRASLACION){
                    StringBuffer tras = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        tras.append("SELECT * FROM SQLfi_Modificador_Trans WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        tras.append("SELECT * FROM SQLfi_Traslation_Modifier WHERE Traslation_Code = ");
                    }
                    tras.append(id);
                    rst2 = statement.executeQuery(tras.toString());
                    rst2.first();
                    objeto = new ModificadorTraslacion(termino, rst2.getShort(2));
                } else if(tipoTerminoDifuso == TERMINO_DIFUSO_MODIFICADOR_NORMA){
                    StringBuffer buscarNorma = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        buscarNorma.append("SELECT * FROM SQLfi_Modificador_Norma WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        buscarNorma.append("SELECT * FROM SQLfi_Norm_Modifier WHERE Norm_Code = ");
                    }
                    buscarNorma.append(id);
                    rst2 = statement.executeQuery(buscarNorma.toString());
                    int potencia = 0;
                    Expresion expresion = null;
                    if(rst2.first()){
                        analizador = new GramaticaSQLfi(new StringReader(rst2.getString(2).replaceAll("\"","'")));
                        expresion = analizador.ExpresionDifusa();
                        potencia = rst2.getInt(3);
                    }
                    objeto = new ModificadorNorma(termino, potencia, expresion);
                } else if(tipoTerminoDifuso == TERMINO_DIFUSO_CONECTOR){
                    StringBuffer buscarConector = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        buscarConector.append("SELECT * FROM SQLfi_Conector_Difuso WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        buscarConector.append("SELECT * FROM SQLfi_Fuzzy_Connector WHERE Connector_Code = ");
                    }
                    buscarConector.append(id);
                    rst2 = statement.executeQuery(buscarConector.toString());
                    Expresion expresion = null;
                    if(rst2.first()){
                        analizador = new GramaticaSQLfi(new StringReader(rst2.getString(2).replaceAll("\"","'")));
                        expresion = analizador.ExpresionDifusa();
                    }
                    objeto = new ConectorDifuso(expresion, termino);
                } else if(tipoTerminoDifuso == TERMINO_DIFUSO_COMPARADOR_CONJUNTO){
                    StringBuffer buscarComparador  = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        buscarComparador.append("SELECT * FROM SQLfi_Comparador_Difuso WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        buscarComparador.append("SELECT * FROM SQLfi_Fuzzy_Comparator WHERE Comparator_Code = ");
                    }
                    buscarComparador.append(id);
                    rst2 = statement.executeQuery(buscarComparador.toString());
                    rst2.first();
                    // tipoComparador is taken from rst2 before statement is passed to
                    // buscarDominio and buscarConjunto, so the value is read while rst2 is still
                    // the statement's current result.
                    short tipoComparador =  rst2.getShort(2);
                    Dominio dominio = buscarDominio(id, statement);
                    ConjuntoDifuso conjunto = buscarConjunto(id, statement);
                    objeto = new ComparadorDifusoConjunto(dominio, termino, conjunto, tipoComparador);
                } else if(tipoTerminoDifuso == TERMINO_DIFUSO_COMPARADOR_RELACION){
                    Dominio dominio = buscarDominio(id, statement); 
                    RelacionDifusa relacion = buscarRelacion(id, statement);
                    objeto = new ComparadorDifusoRelacion(dominio, termino,relacion);
                } else if(tipoTerminoDifuso == TABLA_DIFUSA){
                    StringBuffer restricciones = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        restricciones.append("SELECT SentenciaCheck, Membresia FROM SQLfi_Restriccion WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        restricciones.append("SELECT CheckSentence, Membership FROM SQLfi_Restriction WHERE Restriction_Code = ");
                    }
                    restricciones.append(id);
                    rst2 = statement.executeQuery(restricciones.toString());
                    String s = "";
                    ArrayList lista = new ArrayList();
                    while(rst2.next()){
                        double cal = rst2.getDouble(2);
                        s = rst2.getString(1).replaceAll("\"","'");
                        analizador = new GramaticaSQLfi(new StringReader(s));
                        // Each restriction row becomes one check, and every check is marked with
                        // the fixed value 1. The assertion branch takes this flag from the parsed
                        // condition instead.
                        lista.add(new RestriccionCheck(analizador.CondicionBusqueda(),new CalibracionCualitativa(cal), DIFUSA));
                    }
                    StringBuffer tabla = new StringBuffer();
                    tabla.append("SELECT column_name \"NAME\", nullable \"Null?\" , concat(concat(concat(data_type,'('),data_length),')') \"Type\" FROM user_tab_columns ");
                    tabla.append("WHERE table_name = ");
                    tabla.append("'");
                    // Oracle keeps unquoted identifiers in upper case in its dictionary views, so
                    // the name is upper-cased to match table_name.
                    tabla.append(terminoSQL.toUpperCase());
                    tabla.append("'");
                    // Column metadata comes from the user schema connection, not the SQLfi
                    // catalog, because the described object lives in the user's schema.
                    rst2 = statement1.executeQuery(tabla.toString());
                    objeto = new DescTabla(termino, rst2, lista);
                } else if(tipoTerminoDifuso == VISTA_DIFUSA){
                    TorleRen consulta = null;
                    StringBuffer subconsulta = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        subconsulta.append("SELECT * FROM SQLfi_Vista_Difusa WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        subconsulta.append("SELECT * FROM SQLfi_Fuzzy_View WHERE View_Code = ");
                    }
                    subconsulta.append(id);
                    rst2 = statement.executeQuery(subconsulta.toString());
                    double calCualitativa = 0;
                    if(rst2.next()){
                        String c = rst2.getString(2).replaceAll("\"","'");
                        calCualitativa = rst2.getDouble(3);
                        analizador = new GramaticaSQLfi(new StringReader(c));
                        consulta = analizador.TorleRen();
                       }
                    StringBuffer tabla = new StringBuffer();
                    tabla.append("SELECT column_name \"NAME\", nullable \"Null?\" , CONCAT(CONCAT(CONCAT(data_type,'('),data_length),')') \"Type\" FROM user_tab_columns ");
                    tabla.append("WHERE table_name = ");
                    tabla.append("'");
                    tabla.append(terminoSQL.toUpperCase());
                    tabla.append("'");
                    rst2 = statement1.executeQuery(tabla.toString());
                    objeto = new DescVista(termino, rst2,consulta, calCualitativa);
                } else if(tipoTerminoDifuso == ASERCION){
                    StringBuffer buscarAsercion = new StringBuffer();
                    if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                        buscarAsercion.append("SELECT * FROM SQLfi_Asercion_Difusa WHERE Codigo_Termino = ");
                    } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        buscarAsercion.append("SELECT * FROM SQLfi_Fuzzy_Assertion WHERE Assertion_Code = ");
                    }
                    buscarAsercion.append(id);
                    rst2 = statement.executeQuery(buscarAsercion.toString());
                    rst2.first();
                    String cond = rst2.getString(2).replaceAll("\"","'");
                    analizador = new GramaticaSQLfi(new StringReader(cond));
                    CondicionBusqueda condicion = analizador.CondicionBusqueda();
                    // The calibration is column 3 of the assertion row, and the fuzzy flag comes
                    // from the parsed condition itself.
                    objeto = new Asercion(termino, new RestriccionCheck(condicion, new CalibracionCualitativa(rst2.getDouble(3)) , condicion.getDifuso()));
                }
            } else{
                // This branch handles a name with no fuzzy term entry. It is treated as an
                // ordinary table or view and described from its columns.
                StringBuffer tabla_vista = new StringBuffer();
                tabla_vista.append("SELECT column_name \"NAME\", nullable \"Null?\" , concat(concat(concat(data_type,'('),data_length),')') \"Type\" ");
                tabla_vista.append("FROM user_tab_columns ");
                tabla_vista.append("WHERE table_name = ");
                tabla_vista.append("'");
                tabla_vista.append(terminoSQL.toUpperCase());
                tabla_vista.append("'");
                rst2 = statement1.executeQuery(tabla_vista.toString());
                rst2.first();
                // getRow() returns 0 when first() found no row, so this detects a name with no
                // columns in user_tab_columns.
                if(rst2.getRow() > 0){
                    // Builds a tab-separated listing: a header line of column labels, then one
                    // line per column. For example, "NAME\t\tNull?\t\tType\t\t\n" followed by
                    // "ID\t\tN\t\tVARCHAR2(30)\t\t\n".
                    StringBuffer descDDL = new StringBuffer();
                    int numCols = rst2.getMetaData().getColumnCount();
                    for(int cont=1; cont <= numCols; cont++){
                        descDDL.append(rst2.getMetaData().getColumnLabel(cont));
                        descDDL.append("\t\t");
                    }
                    descDDL.append("\n");
                    // first() already moved the cursor onto row 1, so the result set is rewound to
                    // list every row.
                    rst2.beforeFirst();
                    while(rst2.next()){
                        for(int cont=1; cont <= numCols; cont++){
                            descDDL.append(rst2.getString(cont));
                            descDDL.append("\t\t");
                        }
                        descDDL.append("\n");
                    }     
                    StringBuffer tabla = new StringBuffer();
                    tabla.append("SELECT table_name ");
                    tabla.append("FROM all_tables ");
                    tabla.append("WHERE table_name = ");
                    tabla.append("'");
                    tabla.append(terminoSQL.toUpperCase());
                    tabla.append("'");
                    // all_tables and all_views cover every schema the user can see, while the
                    // columns came only from user_tab_columns.
                    rst3 = statement1.executeQuery(tabla.toString());
                    rst3.first();
                    if(rst3.getRow() > 0){
                        objeto = new DescTabla(termino, descDDL.toString());
                    }
                    // The result set is nulled after closing so the finally block does not touch
                    // it again.
                    rst3.close();
                    rst3 = null;
                    StringBuffer vista = new StringBuffer();
                    vista.append("SELECT view_name ");
                    vista.append("FROM all_views ");
                    vista.append("WHERE view_name = ");
                    vista.append("'");
                    vista.append(terminoSQL.toUpperCase());
                    vista.append("'");
                    rst3 = statement1.executeQuery(vista.toString());
                    rst3.first();
                    // A view match is checked after the table match and replaces it if both exist.
                    if(rst3.getRow() > 0){
                        objeto = new DescVista(termino, descDDL.toString(), 0);
                    }
                    rst3.close();
                    rst3 = null;
                }else{
                    // No catalog row and no columns means the name is unknown, and the method
                    // returns null.
                    tieneElementos = false;
                }
            }
            connection.setAutoCommit(true);
            connection1.setAutoCommit(true);
        } catch (SQLException e){
            SQLException exc = e;
            // Walks the whole getNextException chain so that every chained driver error is logged,
            // not just the first.
            while(exc != null){
                SQLfiUtility.imprimirMensaje(new StringBuilder("\n[SQLException] SQLState: ").append(exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(", Message: ").append(exc.getMessage()).toString(), false,false);
                exc = exc.getNextException();
            }
            // Auto-commit is restored on both the success path and the error path.
            connection.setAutoCommit(true);
            connection1.setAutoCommit(true);
            throw e;
        } finally {
            // Everything is closed in reverse order of creation. A close that fails here throws
            // SQLException out of the method even when the body succeeded.
            if(rst1 != null){
                rst1.close();
            }
            if(rst2 != null){
                rst2.close();
            }
            if(rst3 != null){
                rst3.close();
            }
            if(statement != null){
                statement.close();
            }
            if(connection != null){
                connection.close();
            }
            if(statement1 != null){
                statement1.close();
            }
            if(connection1 != null){
                connection1.close();
            }
            liberarConexionSQLfi();
            liberarConexionUser();
        }
        // The return value is null whenever tieneElementos is false, because existeTerminoDifuso
        // is never set.
        if(tieneElementos || existeTerminoDifuso){
            return objeto;
        }else{
            return null;
        }
    }

    /**
     * Lists the permission group names from column 1 of the catalog, leaving out the administrator
     * group. An empty catalog gives an empty list. If the query fails, the result is null.
     */
    public ArrayList<String> buscarGrupos()throws SQLException{
        connection = iniciarConexionSQLfi(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        ArrayList<String> nombres = null;
        ResultSet rst = null;
        try{
            if( conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
                rst = statement.executeQuery("SELECT * FROM SQLfi_Grupo WHERE Nombre != 'Administrador'");
            } else if(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                rst = statement.executeQuery("SELECT * FROM SQLfi_Permission_Group WHERE Permission_Group != 'Administrator'");
            } 
            // The list is created only after the query succeeds, so a failing query leaves nombres
            // null for the caller.
            nombres = new ArrayList<>();
            while(rst.next()){
                nombres.add(rst.getString(1));
            }
            connection.setAutoCommit(true);
        } catch (SQLException e){
            SQLException exc = e;
            while(exc != null){
                SQLfiUtility.imprimirMensaje(new StringBuilder("\n[SQLException] SQLState: ").append(exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(", Message: ").append(exc.getMessage()).toString(), false,false);
                exc = exc.getNextException();
            }
            connection.setAutoCommit(true);
        } finally {
            if(rst != null){
                rst.close();
            }
            if(statement != null){
                statement.close();
            }
            if(connection != null){
                connection.close();
            }
            liberarConexionSQLfi();
        }
        return nombres;
    }


/**
 * Loads the SQLfi catalog (fuzzy terms and users) through JDBC. The instance's connection and
 * statement are shared by both methods: each method opens them on entry and closes them in its
 * finally block, so they hold nothing valid between calls.
 */

	// ----------------------------------- Atributos
	// ----------------------------------

	/**
	 * Also used by consultarPorNombre, which must only run while a public method has this
	 * connection open.
	 */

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
		// The terms are read on their own statement, so the detail lookups on statement do not
		// close rst1.
		statement1 = connection.createStatement();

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

			rst1 = statement1.executeQuery(buscar.toString());

			// Created only after the main query succeeds. An SQLException before this point makes
			// the method throw without a map.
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
				if (tipo == TERMINO_DIFUSO_PREDICADO_CONJUNTO) { // Predicado sobre un conjunto difuso
					Dominio dominio = buscarDominio(id, statement);
					ConjuntoDifuso conjunto = buscarConjunto(id, statement);
					objeto = new PredicadoDifusoConjunto(dominio, termino,
							conjunto);
				} else if (tipo == TERMINO_DIFUSO_PREDICADO_CONDICION) { // Busca Dominio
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
				} else if (tipo == TERMINO_DIFUSO_CUANTIFICADOR) { // Busca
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
								.append("SELECT * FROM SQLfi_Trapezium_Set WHERE Trapezium_Code = ");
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
					// call throws SQLException, and the method ends in the catch block, which
					// throws it again. The same applies wherever first() or the assertion
					// lookup goes unchecked.
					rst2.first();
					objeto = new CuantificadorDifuso(rst2.getShort(2), termino,
							conjunto);

				} else if (tipo == TERMINO_DIFUSO_MODIFICADOR_POTENCIA) { // Busca Potencia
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
				} else if (tipo == TERMINO_DIFUSO_MODIFICADOR_TRASLACION) { // Busca Translacion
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

				} else if (tipo == TERMINO_DIFUSO_MODIFICADOR_NORMA) { // Busca la Fuzzy Expression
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

				} else if (tipo == TERMINO_DIFUSO_CONECTOR) { // Busca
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

				} else if (tipo == TERMINO_DIFUSO_COMPARADOR_CONJUNTO) { // Si es un conjunto Difuso Busca el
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
				} else if (tipo == TERMINO_DIFUSO_COMPARADOR_RELACION) { // Busca Dominio y Relación

					Dominio dominio = buscarDominio(id, statement);
					RelacionDifusa relacion = buscarRelacion(id, statement);
					objeto = new ComparadorDifusoRelacion(dominio, termino,
							relacion);
				} else if (tipo == TABLA) { // Describe una tabla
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

				} else if (tipo == TABLA_DIFUSA) { // buscar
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
								DIFUSA));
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

				} else if (tipo == VISTA) { // Describe una vista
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
				} else if (tipo == VISTA_DIFUSA) { // Vista difusa

					TorleRen consulta = null;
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
			// before the first is thrown to the caller.
			SQLException error = e;
			while (e != null) {

				SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "
						+ e.getSQLState() + ", Vendor: " + e.getErrorCode()
						+ ", Message: " + e.getMessage(), false, false);

				e = e.getNextException();
			}
			connection.setAutoCommit(true);
			throw error;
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

			if (statement1 != null) {
				statement1.close();
			}

			if (connection != null) {
				connection.close();
			}

			liberarConexionSQLfi();
		}

	} // fin buscar Terminos

	// Buscar usuarios
	@Override
	public LinkedHashMap<String, Usuario> buscarUsuarios() throws SQLException {
		connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
		statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
				ResultSet.CONCUR_READ_ONLY);

		LinkedHashMap<String, Usuario> usuarios = null;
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

			usuarios = new LinkedHashMap<String, Usuario>();

			// Crea un usuario por cada fila y lo guarda por su codigo
			while (rst.next()) {

				Usuario user = new Usuario(rst.getString(2), rst.getString(3),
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
			// Same handling as in buscarTerminos: the error is printed and thrown, not a null or
			// partial map.
			SQLException error = e;
			while (e != null) {

				SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "
						+ e.getSQLState() + ", Vendor: " + e.getErrorCode()
						+ ", Message: " + e.getMessage(), false, false);

				e = e.getNextException();
			}
			connection.setAutoCommit(true);
			throw error;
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
	 * Runs a one-parameter query on the instance's connection and returns its open result set.
	 * The caller's finally block closes that connection.
	 */
	private ResultSet consultarPorNombre(String sql, String nombre)
			throws SQLException {
		PreparedStatement consulta = connection.prepareStatement(sql,
				ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
		consulta.setString(1, nombre);
		return consulta.executeQuery();
	}

	// @SuppressWarnings("static-access")
    
    /**
     * Instancia del traductor del lenguaje
     */
     
    /**
     * Conexion abierta a la base de datos con permisos de usuario.
     */
    
    /**
     * Sentencia o instrucción para la ejecución un comando DDL o DML.
     */
    
    /**
     * Método que ejecuta una consulta SQL en la base de datos y retorna
     * el conjunto de registros a visualizar al usuario.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param consultaTraducida: Consulta extendida que sera traducida a formato SQL
     * y posteriormente ejecutada.
     * @return el conjunto de registros ConjuntoResultado que contiene el conjunto
     * de datos a visualizar y la consulta de como fue ejecutada.
     */
    public ConjuntoResultado ejecutarConsulta(Consulta consultaTraducida) throws SQLException{
        
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        StringBuffer strQuery = null;
        StringBuffer strQueryAux = null;
        ResultSet rst = null;
        ConjuntoResultado conjuntoResultado = null;
            
        try{
            strQuery = new StringBuffer();
            strQueryAux = new StringBuffer("");
            String instruccion = "";
              
            if(consultaTraducida instanceof ConsultaSimple){
                
                if(((ConsultaSimple) consultaTraducida).getClausulaSelect().getFiltroSeleccion().compareTo("") != 0){
                    
                    strQueryAux.append("SELECT "+((ConsultaSimple) consultaTraducida).getClausulaSelect().getFiltroSeleccion());
                    strQueryAux.append("\n");
                    strQueryAux.append(traductor.traducirClausulaFrom(((ConsultaSimple) consultaTraducida).getClausulaFrom()));
                    
                    if (((ConsultaSimple) consultaTraducida).getClausulaWhere()!= null){
                        strQueryAux.append("\n");
                        strQueryAux.append(traductor.traducirClausulaWhere(((ConsultaSimple) consultaTraducida).getClausulaWhere()));
                    }
                    
                    if (((ConsultaSimple) consultaTraducida).getClausulaGroupBy()!= null){
                        strQueryAux.append("\n");
                        strQueryAux.append(traductor.traducirClausulaGroupBy(((ConsultaSimple) consultaTraducida).getClausulaGroupBy()));
                    }
                    if (((ConsultaSimple) consultaTraducida).getClausulaHaving()!= null){
                        strQueryAux.append("\n");
                        strQueryAux.append(traductor.traducirClausulaHaving(((ConsultaSimple) consultaTraducida).getClausulaHaving()));
                    }  
                    if (((ConsultaSimple) consultaTraducida).getOrderBy()!= null){
                        strQueryAux.append("\n");
                        strQueryAux.append(traductor.traducirClausulaOrderBy(((ConsultaSimple) consultaTraducida).getOrderBy()));
                    }
                }
                
                strQuery.append(traductor.traducirClausulaSelect(((ConsultaSimple) consultaTraducida).getClausulaSelect()));
                strQuery.append("\n");
                strQuery.append(traductor.traducirClausulaFrom(((ConsultaSimple) consultaTraducida).getClausulaFrom()));
                if (((ConsultaSimple) consultaTraducida).getClausulaWhere()!= null){
                    strQuery.append("\n");
                    strQuery.append(traductor.traducirClausulaWhere(((ConsultaSimple) consultaTraducida).getClausulaWhere()));
                }
                if (((ConsultaSimple) consultaTraducida).getClausulaGroupBy() != null){
                    strQuery.append("\n");
                    strQuery.append(traductor.traducirClausulaGroupBy(((ConsultaSimple) consultaTraducida).getClausulaGroupBy()));
                }
                if (((ConsultaSimple) consultaTraducida).getClausulaHaving() != null){
                    strQuery.append("\n");
                    strQuery.append(traductor.traducirClausulaHaving(((ConsultaSimple) consultaTraducida).getClausulaHaving()));
                } 
                if (((ConsultaSimple) consultaTraducida).getOrderBy() != null){
                    strQuery.append("\n");
                    strQuery.append(traductor.traducirClausulaOrderBy(((ConsultaSimple) consultaTraducida).getOrderBy()));
                }
            }else{

                EstructuraConsultaExtendida estr = ((ConsultaExtendida) consultaTraducida).getEstructuraConsulta();
                // Una reunion no es una sentencia: se lee como SELECT * FROM (reunion)
                if(estr.getOperador() < 5){
                    strQuery.append("SELECT * FROM ");
                }
                strQuery.append(traductor.traducirSubconsulta(new SubconsultaExtendida((short) 0, estr)));
            }
            instruccion = (strQueryAux.toString().compareTo("") != 0) ? strQueryAux.toString() : strQuery.toString(); 
                
            
            
            if(!DerivacionPrograma.executandoImplicacionDifusa){
                if(VariablesAmbiente.CONSULTA_CON_SEPARADOR_INSTRUCCIONES){
                    instruccion += " " + VariablesAmbiente.SEPARADOR_INSTRUCCIONES + "\n";
                }
            }else{
                instruccion += "\n" + DerivacionPrograma.clausulaWhereImplicacionDifusa;
            }
            
            rst = statement.executeQuery(strQuery.toString());            
            conjuntoResultado = new ConjuntoResultado(rst, instruccion); 
    
            //Se hace commit de todas las instrucciones ejecutadas.
            connection.setAutoCommit(true);
            
        } catch (SQLException e){  
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            
            connection.setAutoCommit(true);
            
        } finally { 
            if (rst != null)
                rst.close();
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
        }           
        return conjuntoResultado;
    } 
        
    /**
     * Método que ejecuta una sentencia UPDATE en la base de datos.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param derivada: Sentencia UPDATE que se ejecutara
     * @return el numero de registros afectados o 0 si hubo un error 
     */
    public int ejecutarSentenciaUpdate(Update derivada) throws SQLException{ 
       
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            
        int resultado = 0;    
            
        try{
            String sentencia = traductor.traducirUpdate(derivada);
            
            resultado = statement.executeUpdate(sentencia);
            //Se hace commit de todas las sentencias ejecutadas.
            connection.commit();
            connection.setAutoCommit(true);
            
        }catch( SQLException e ){
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            //Se deshace o se hace ROLLBACK de todas las sentencias ejecutadas.
            connection.rollback();
            connection.setAutoCommit(true);
            
        }finally{ 
           
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
           
            this.liberarConexionUser();
        }
        return resultado;
    }
     
    /**
     * Método que ejecuta una sentencia DELETE en la base de datos.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param derivada: Sentencia DELETE que se ejecutara
     * @return el numero de registros afectados o 0 si hubo un error 
     */
    public int ejecutarSentenciaDelete(Delete derivada) throws SQLException{ 
            
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        int resultado = 0;
           
        try{
            String sentencia = traductor.traducirDelete(derivada); 
            
            resultado = statement.executeUpdate(sentencia);
            //Se hace commit de todas las sentencias ejecutadas.
            connection.commit();
            connection.setAutoCommit(true);
            
        }catch( SQLException e ){   
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            //Se deshace o se hace ROLLBACK de todas las sentencias ejecutadas.
            connection.rollback();
            connection.setAutoCommit(true);
        }finally{ 
           
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
        }
        return resultado;
    }    

    /**
     * Método que ejecuta una sentencia INSERT en la base de datos.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param insert: Sentencia INSERT que se ejecutara
     * @return el numero de registros afectados o 0 si hubo un error 
     */
    public int ejecutarSentenciaInsert(Insert insert) throws SQLException{ 
          
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        int resultado = 0;
           
        try{
            String sentencia = traductor.traducirInsert(insert);
            
            resultado = statement.executeUpdate(sentencia);  
            //Se hace commit de todas las sentencias ejecutadas.
            connection.commit();
            connection.setAutoCommit(true);
            
        }catch( SQLException e ){ 
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            //Se deshace o se hace ROLLBACK de todas las sentencias ejecutadas.
            connection.rollback();
            connection.setAutoCommit(true);
            
        }finally{ 
           
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
        }
        return resultado;
    }
    
    /**
     * Método que ejecuta una sentencia INSERT en la base de datos.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param insertList: Lista de Sentencias INSERT que se ejecutaran
     * @return el numero de registros afectados por la ultima sentencia o -1 si hubo un error 
     */
    public int ejecutarMultyiplesSentenciasInsert( ArrayList<Insert> insertList) throws SQLException{ 
      
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        int resultado = 0;
           
        try{
            for(int i = 0; i < insertList.size(); i++) {
                String sentencia = traductor.traducirInsert(insertList.get(i));
                resultado = statement.executeUpdate(sentencia);
            }
            //Se hace commit de todas las sentencias ejecutadas.
            connection.commit();
            connection.setAutoCommit(true);
            
        }catch( SQLException e ){ 
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            //Se deshace o se hace ROLLBACK de todas las sentencias ejecutadas.
            connection.rollback();
            connection.setAutoCommit(true);
            
            resultado = -1;
            
        }finally{ 
            
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
        }
        return resultado;  
    }

    /**
     * Método que transforma una fecha regular a una fecha juliana.
     * Realiza una llamada de método SQL especial para manejar las conversiones.
     * @param strFecha: Fecha regular en cadena que se debe transformar
     * @param tipo: 0 si strFecha es una cadena 'YYYY-MM-DD HH24:MI:SS', 1 si es una expresion SQL de fecha.
     * @return la fecha juliana correspondiente a la fecha.
     */
    public double ejecutarFechaJuliana(String strFecha, short tipo) throws SQLException{
        
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);                
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        ResultSet rst = null;
        
        double fechaJuliana = 0;
        try{            
            String sentencia = "";
            
            if(tipo == FECHA_HORA_JULIANA){
                //Elimina los milisegundos de la fecha en caso de existir que causa problemas
                StringTokenizer stringtokenizer = new StringTokenizer(strFecha, ".");
                sentencia = "SELECT TO_CHAR(TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS'), 'J') FROM dual ";
                
                PreparedStatement pstmt = connection.prepareStatement(sentencia, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                statement.close();
                statement = pstmt;
                pstmt.setString(1, stringtokenizer.nextToken());
                rst = pstmt.executeQuery();
                rst.beforeFirst();

                rst.next();
                fechaJuliana =  rst.getDouble(1);
            }else if(tipo == FECHA_JULIANA){
                sentencia = "SELECT TO_CHAR(" + strFecha + ", 'J') FROM dual ";
                
                rst = statement.executeQuery(sentencia);
                rst.beforeFirst();

                rst.next();
                fechaJuliana =  rst.getDouble(1);
            }
            
            connection.setAutoCommit(true);
            
        }catch(SQLException e){
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            
            connection.setAutoCommit(true);
            throw e;
        }finally{
        
            if (rst != null)
                rst.close();
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionSQLfi();
        }
        return fechaJuliana;    
    }
    
    /**
     * Método que retorna la diferencia en dias entre 2 fechas regulares.
     * Las dos fechas son trasnformadas a fechas julianas y luego se convierte
     * a dias, calculando la diferencia entre dias.
     * Realiza una llamada de método SQL especial para manejar las conversiones.
     * @param fechaFinal: Fecha final de la comparacion
     * @param fechaInicial: Fecha inicial de la comparacion
     * @return La diferencia de dias entre ambas fechas
     */
    public double ejecutarFechaJuliana(String fechaFinal, String fechaInicial) throws SQLException{
               
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        ResultSet rst1 = null;
        ResultSet rst2 = null;
        PreparedStatement pstmt = null;
        
        double fechaJulianaFinal = 0;
        double fechaJulianaInicial = 0;
        
        try{            
            String sentenciaFinal = "SELECT TO_CHAR(TO_DATE(" + fechaFinal +",'DD-MM-YYYY'), 'J') " + 
                               "FROM dual ";
            
            rst1 = statement.executeQuery(sentenciaFinal);            
            rst1.beforeFirst();
            
            rst1.next();
            fechaJulianaFinal =  rst1.getDouble(1);
    
            String sentenciaInicial =   "SELECT TO_CHAR(TO_DATE(?,'DD-MM-YYYY'), 'J') " + 
                                        "FROM dual ";
            
            pstmt = connection.prepareStatement(sentenciaInicial, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            pstmt.setString(1, fechaInicial);
            rst2 = pstmt.executeQuery();
            rst2.beforeFirst();

            rst2.next();
            fechaJulianaInicial =  rst2.getDouble(1);
            
            connection.setAutoCommit(true);
            
        }catch(SQLException e){
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            
            connection.setAutoCommit(true);            
            throw e;
        }finally{
            
         if (rst1 != null)
                rst1.close();

         if (rst2 != null)
                rst2.close();

         if (pstmt != null)
                pstmt.close();
         
         if (statement != null)
                statement.close();
         
         if (connection != null)
                connection.close();
         
         this.liberarConexionSQLfi();
        }

        return (fechaJulianaFinal - fechaJulianaInicial);
    }

    /**
     * Método que trasnforma una fecha regular a una fecha juliana.
     * Realiza una llamada de método SQL especial para manejar las conversiones.
     * @param strFecha: Fecha regular en cadena que se debe transformar
     * @return la fecha juliana correspondiente a la fecha.
     */
    public double ejecutarFechaJuliana(String strFecha) throws SQLException{
        
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);    
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        ResultSet rst = null;
        double fechaJuliana = 0;
        
        try{            
            String sentencia = "SELECT TO_CHAR(" + strFecha + ", 'J') " +
                               "FROM dual ";
           
            rst = statement.executeQuery(sentencia);
            rst.beforeFirst();

            rst.next();
            fechaJuliana =  rst.getDouble(1);
            
            connection.setAutoCommit(true);
            
        }catch(SQLException e){
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            
            connection.setAutoCommit(true);
            
        }finally{
            
            if (rst != null)
                rst.close();
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionSQLfi();
        }
        return fechaJuliana;    
    }
     
    /**
    * Método que ejecuta una consulta Case Difuso en la base de datos 
    * para que se lleve a cabo la interfaz de CASE Difuso.
    * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
    * Lanza una SQLException
    * @param consulta: Consulta CASE que sera ejecutada
    * @return tabla que contiene el id y el atributo con el termino difuso
    */  
   public ConjuntoResultado ejecutarConsultaCaseDifuso(ConsultaCase consulta) throws SQLException{  
    
       connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
       statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);    
        
       ResultSet rst = null;
       ConjuntoResultado conjuntoresultado = null;
       
       try{
            //Tabla que en donde se almacenara los registros IDENTIFICADOR - TERMINO DIFUSO
           String tablaTemporal = "";
           if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){   
                tablaTemporal = "CREATE TABLE SQLfi_Temporal (" + consulta.getIdentificador() + 
                                                              " FLOAT NOT NULL, " +
                                                              "SQLfi_Atributo VARCHAR(30) NOT NULL)";
                statement.executeUpdate(tablaTemporal);

           }else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){   
                tablaTemporal = "CREATE TABLE SQLfi_Fuzzy_Case (" + consulta.getIdentificador() +
                                                                " FLOAT NOT NULL, " +
                                                                "SQLfi_Fuzzy_Attribute VARCHAR(30) NOT NULL)";
                statement.executeUpdate(tablaTemporal);
           }
           //Sentencia para obtenerlos IDENTIFICADORES
           StringBuffer caseC = new StringBuffer();
           caseC.append("SELECT "); 
           caseC.append(consulta.getIdentificador());
           caseC.append("\n");
           caseC.append(traductor.traducirClausulaFrom(consulta.getFrom()));
           caseC.append(traductor.traducirClausulaWhere(consulta.getWhere()));
           
           rst = statement.executeQuery(caseC.toString());
           
           //Obtenemos el tipo del atributo por el cual se determinara las condiciones
           ResultSetMetaData rsmd  = rst.getMetaData();
           String tipo = rsmd.getColumnTypeName(1);
            
           //Condiciones que se utilizaran para definir los terminos difusos
           ArrayList condiciones = consulta.getCondiciones();
           ArrayList<String> caseList = new ArrayList<String>(0);
           
           //Iteramos por todos los identificadores para asignarle la condicion
           while (rst != null && rst.next()){    
                String atributo = rst.getString(1); 
                
                // One block per row: its WHEN tests run in a LOOP, so a BREAK leaves it at the
                // first match (traducirListaCondicionesWhen writes the IFs, EXIT and END LOOP).
                StringBuffer sCase = new StringBuffer();
                sCase.append("DECLARE");    
                sCase.append("\t ");
                sCase.append(consulta.getIdentificador());
                sCase.append("  ");
                sCase.append(tipo);
                sCase.append(" := ");           
                sCase.append(atributo);                 
                sCase.append(";");  
                sCase.append("\nBEGIN");
                sCase.append("\n\tLOOP");
                sCase.append(traductor.traducirListaCondicionesWhen(condiciones, consulta.getIdentificador()));
                sCase.append("\nEND;");
                
                //Guardamos en una lista todas las sentencias a ejecutarse para la condicion
                caseList.add(sCase.toString());  
            }
           //Ejecutamos todas las sentencias en la lista
           for(int i = 0; i < caseList.size(); i++){
                statement.executeUpdate(caseList.get(i));  
            }
           //Obtenemos los registros IDENTIFICADORES junto con los terminos difusos
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
               rst = statement.executeQuery("SELECT * FROM SQLfi_Temporal");
               caseC.append("\n\n");
               caseC.append("Estructura Ejemplo de Insercion de Terminos Difusos - Bloque PL/SQL\n");
            }else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){                
               rst = statement.executeQuery("SELECT * FROM SQLfi_Fuzzy_Case");
               caseC.append("\n\n");
               caseC.append("Fuzzy Term Example During The Fuzzy Insertion - PL/SQL Block\n");
            }
           
            caseC.append("-------------------------------------------------------------------\n");
            caseC.append(caseList.isEmpty() ? "" : caseList.get(0));
            caseC.append("\n");
            
            conjuntoresultado = new ConjuntoResultado(rst, caseC.toString());
            
            //Borramos la tabla temporal
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){ 
               statement.executeUpdate("DROP TABLE SQLfi_Temporal");

            }else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){            
               statement.executeUpdate("DROP TABLE SQLfi_Fuzzy_Case");
            }
            
            connection.setAutoCommit(true);
            
       }catch(SQLException e){ 
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            // The temporary table must not outlive a failed query, or every later CASE fails.
            try { statement.executeUpdate("DROP TABLE " + (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE
                    .compareToIgnoreCase("en") == 0 ? "SQLfi_Fuzzy_Case" : "SQLfi_Temporal")); } catch (SQLException e2) { }
            connection.setAutoCommit(true);
            
       }finally{
            
            if (rst != null)
                rst.close();            
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
       }
       return conjuntoresultado;       
   }

/********************************************************************
 * Clase ManejadorBaseDatos
 ********************************************************************/
    //Atributos
	
	//Traductor de instrucciones SQLFI a ansi
	//Controlador Conexion
	//Ordenes enviadas al sgbd
    
    /******************************************************************** 
     * Ejecuta una instruccion de consulta en SQLFI ejecuta en una base de datos ORACLE 
     * @param relacion la consulta SQLFI generado por el usuario 
     ********************************************************************/
    @Override
    public ConjuntoResultado ejecutarIDB(RelacionIDB relacion) throws SQLException 
    {
    	//Establecer una conexion al usuario
    	connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
    	//Se crean las ordenes SQL que va a ser enviado al SGBD user 
    	statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY); 
    	//Conjunto de tuplas
    	ResultSet rst = null; 
    	// Stays null when the query fails, so callers receive null rather than an exception for
    	// SQL errors raised inside the try.
    	ConjuntoResultado cjtoResultado=null;    
    	
    	try 
       	{        				
       		//Traducir a un IDB ORACLE, segun los mapeos definidos para ORACLE
       		String idb=traductor.traducirIDBOracle(relacion);
       		//Ejecutar una consulta a una bd user	
			rst=statement.executeQuery(idb); 				
			//Agrupar el conjunto resultado a la consulta principal en ORACLE y una referencia-consulta en SELECT.
			cjtoResultado= new ConjuntoResultado(rst,idb+" "+VariablesAmbiente.SEPARADOR_INSTRUCCIONES+"\n");	
			//Restaurar el autocommit
			connection.setAutoCommit(true);			
       	}
        catch(SQLException e) 
       	{ 
	 		// Walks the whole chain from getNextException, so every error the driver attached is
	 		// printed, not only the first.
	 		for(SQLException exc=e;exc!=null;exc=exc.getNextException()) 
			{ 
				//Mostrar mensajes de Error
		        SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: " + exc.getErrorCode() + ", Message: " + exc.getMessage(), false,false);
		    }	    
	 		// Autocommit is restored on the failure path too, before the connection is closed.
	 		connection.setAutoCommit(true);
	 		
        }       
		finally
		{									
            // Closed in dependency order: the result set, then the statement, then the connection.
            if(rst!=null)
            	rst.close(); 
            
            // statement and connection hold whatever the most recent call on this instance opened.
            if(statement!=null)
	            statement.close(); 
	            
            if (connection!=null)
            	connection.close();
	          
            // Called only after the connection is closed.
            this.liberarConexionUser();	            
		}
		//Retornar el resultado
		return cjtoResultado;
    } 
    
    /******************************************************************** 
     * Actualiza el Usuario que esta trabajando en SQLFI
     ********************************************************************/    
    @Override
    @SuppressWarnings("resource")
	public void modificarUsuario() throws SQLException 
    {
    	
    	//Establecer una conexion a la base de datos SQLFI
    	connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
    
    	//Se crean las ordenes SQL que va a ser enviado al SGBD de SQLFI
    	statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY); 
    	
    //Conjunto de tuplas
	ResultSet rst = null; 
    
	// The commit after this block and the rollback in the handler cover every statement run inside
	// it, so both tables change together or not at all.
	try
	{					
		//Modificar el registro del usuario en SQLFI
    	StringBuffer mod = new StringBuffer();
    						
		// Only "es" and "en" are matched, ignoring case; any other value leaves the text empty.
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
		{				
				mod.append("UPDATE SQLfi_Usuario SET Login = ?, BD = ?, Grupo = ?, Clave = ? ");
    		  
				mod.append(" WHERE Usuario = ");			    					
    		}
    		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
    		{    			    		  
    			mod.append("UPDATE SQLfi_User SET User_Login = ?, User_Database = ?, User_Group = ?, User_Key = ? ");
			  
				mod.append(" WHERE User_Code = ");
			}
    		   
    		// The WHERE clause compares against the literal 1, so only the row whose key is 1 is
    		// updated, whoever is configured.
    		mod.append(1);
    		// The four values bind to the four markers by position: Login, BD, Grupo, Clave (or
    		// the English columns in the same order). Reordering either side swaps the stored
    		// fields.
    		ejecutarActualizacion(connection, mod.toString(),
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME,
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTNAME,
    				VariablesAmbiente.DBMS_SCHEMA_USER_GROUP_NAME,
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_PASSWORD); 
    		
    //********************************************************************************
    		//Actualiza la tabla Bd
    //********************************************************************************
    		StringBuffer buscarBd = new StringBuffer();
    		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
    		{    		 
    			buscarBd.append("SELECT * FROM SQLfi_Bd WHERE Dns = ?");
    		}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
    		  {
    			buscarBd.append("SELECT * FROM SQLfi_Database WHERE Dns = ?");    			    			
    		  }
    		 
    		//Ejecutar la consulta a SQLFI			
    		rst = ejecutarConsulta(connection, buscarBd.toString(), VariablesAmbiente.CLIENT_HOSTNAME); 				
    		
    		//Si la consulta no tiene resultado
    		if(!rst.first())
    		{	    		
				StringBuffer insertBd = new StringBuffer();
				
				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
	    		{
					// Three markers followed by the port, which is written into the text as a
					// literal rather than bound.
					insertBd.append("INSERT INTO SQLfi_Bd VALUES (?,?,?,");
					insertBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT);
					insertBd.append(")");						
					
	    		}
				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
	    		{	
					insertBd.append("INSERT INTO SQLfi_Database VALUES (?,?,?,");
					insertBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT);
					insertBd.append(")");
	    		}
				
				//Insertar la base de datos en SQLFI, con el Dns que busca la consulta de arriba
				ejecutarActualizacion(connection, insertBd.toString(),
						VariablesAmbiente.CLIENT_HOSTNAME,
						VariablesAmbiente.CLIENT_HOSTADDRESS,
						VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE);   				
    		}
			else
			{

			//Construir la modificacion del registro de la base de datos en SQLFI (no se ejecuta)
      		StringBuffer modBd = new StringBuffer();
      							
      		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
      		{				
				modBd.append("UPDATE SQLfi_Bd SET IP = ");
				modBd.append("'");
				modBd.append(VariablesAmbiente.CLIENT_HOSTADDRESS);
				modBd.append("', NombreBd = '");
				modBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE);
				modBd.append("', Puerto = ");
				modBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT);
				modBd.append(" WHERE Dns = '");
				modBd.append(VariablesAmbiente.CLIENT_HOSTNAME);
				modBd.append("'");
	      		  			    					
	    	}
	    	else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
	    	{    			    		  
	    		 modBd.append("UPDATE SQLfi_Database SET IP = ");
				 modBd.append("'");
				 modBd.append(VariablesAmbiente.CLIENT_HOSTADDRESS);
				 modBd.append("', Database_Name = '");
				 modBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE);
				 modBd.append("', Port = ");
				 modBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT);
				 modBd.append(" WHERE Dns = '");
				 modBd.append(VariablesAmbiente.CLIENT_HOSTNAME);
				 modBd.append("'");			
			 }
					
			}
	        //Hacer un commit del registro
	        connection.commit();
	        
	        //Restaurar el autocommit
	        connection.setAutoCommit(true);
		}
	    catch(SQLException e) 
		{	    		  
	    		for(SQLException exc=e;exc!=null;exc=exc.getNextException()) 
				{ 
					//Mostrar mensajes de Error
			        SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: " + exc.getErrorCode() + ", Message: " + exc.getMessage(), false,false);
			    }
				//Si hay un error en el commit hacer un rollback de la ultima estado
		        connection.rollback();
		        
		        //Restaurar el autocommit
		        connection.setAutoCommit(true);
		        throw e;
		}
	    
		finally
		{		
			
			if(rst!=null)
				  rst.close(); 
		        
		    if(statement!=null)
		        statement.close(); 
		        
		    if (connection!=null)
		        connection.close();
		    
		    // Runs after the close on both the success and the error paths.
		    this.liberarConexionSQLfi();
		    
    	}
    	
   }
    
    /******************************************************************** 
     * Guarda el Usuario que esta trabajando en SQLFI
     * @return false si ocurre un error de SQL, true en otro caso
     ********************************************************************/    
    @Override
    @SuppressWarnings("resource")
	public boolean guardarUsuario() throws SQLException 
    {
    	
    	//Establecer una conexion a la base de datos SQLFI
    	connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
    	
    	//Se crean las ordenes SQL que va a ser enviado al SGBD de SQLFI
    	statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY); 
    	
    	//Objeto de resultado
    	ResultSet rst = null;	
    	
    	//Revisar si la funcion tuvo exito
    	int resultado=0;
	
    	try 
		{
    		//Nombre de la tabla segun el lenguaje
    		String nombreTabla = "";
    		//Secuenciador
    		String proximoValor = "";        	
        	
    		// For a language other than "es" or "en", nombreTabla and proximoValor stay empty
    		// strings.
    		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
    		{
    			nombreTabla = "SQLfi_Usuario";
    			proximoValor="sqlfi_usuario_usuario_seq";
    		}
    		else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
    		  {
    			nombreTabla = "SQLfi_User";
    			proximoValor="increment_id_user";
    		  }    		
    		
    		//Registrar al usuario en SQLFI
    		StringBuffer insertU = new StringBuffer();
    		
    		// Only the first value changes with the DBMS. Oracle takes seq.nextval, MySQL takes
    		// null so the column generates its own value, Postgres takes nextval('seq'), and DB2
    		// takes next value for seq. Firebird and SQL Server reuse the Oracle form. Any other
    		// type leaves the buffer empty before the markers are appended.
    		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_ORACLE)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (Oracle)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}			
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_MYSQL)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (MySQL)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES (null,");				
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_POSTGRES)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (Postgres)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES (nextval('"+proximoValor+"'),");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_FIREBIRD)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (Firebird)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_DB2)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (DB2)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES (next value for "+proximoValor+",");
			}
			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_TYPE.compareTo(VariablesAmbiente.DBMS_SCHEMA_SQLFI_SQLSERVER)==0)
			{
				//Agrega el Usuario a la tabla de usuarios (SQL Server)
				insertU.append("INSERT INTO "+nombreTabla+" VALUES ("+proximoValor+".nextval,");
				
			}
    		   
    		// This closes the VALUES list: one generated key followed by four markers. With no
    		// column list, the table must have exactly five columns in this order.
    		insertU.append("?,?,?,?)");
    		
    		//Insertar el Usuario en SQLFI
    		resultado = ejecutarActualizacion(connection, insertU.toString(),
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME,
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE,
    				VariablesAmbiente.DBMS_SCHEMA_USER_GROUP_NAME,
    				VariablesAmbiente.DBMS_SCHEMA_SQLFI_PASSWORD); 
    		  		        		        		
    		//Si se inserto el usuario, registrar la base de datos
    		//********************************************************************************
    		//Insertar en la tabla Bd
    		//********************************************************************************
    		if (resultado==1)
    		{
            	// Here the Dns lookup is bound to the instance name, while modificarUsuario binds
            	// the client hostname.
            	StringBuffer buscarBd = new StringBuffer();
            	
        		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
        		{    		 
        			buscarBd.append("SELECT * FROM SQLfi_Bd WHERE Dns = ?");
        		}
    			else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
        		  {
    				buscarBd.append("SELECT * FROM SQLfi_Database WHERE Dns = ?");    			    			
        		  }
        		 
        		//Ejecutar la consulta a SQLFI			
        		rst = ejecutarConsulta(connection, buscarBd.toString(), VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE); 				
        		
        		//Si la consulta no tiene resultado
        		if(!rst.first())
        		{	    		
    				StringBuffer insertBd = new StringBuffer();
    				
    				if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0)
    	    		    insertBd.append("INSERT INTO SQLfi_Bd VALUES (");
    				else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0)
    	    		    insertBd.append("INSERT INTO SQLfi_Database VALUES (");
    				
					// Same layout as the Spanish insert: three bound values, then the port written
					// as a literal.
					insertBd.append("?,?,?,");
					insertBd.append(VariablesAmbiente.DBMS_SCHEMA_SQLFI_PORT);
					insertBd.append(")");
    				//Insertar la conexion en SQLFI, con el Dns que busca la consulta de arriba
    				ejecutarActualizacion(connection, insertBd.toString(),
    						VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE,
    						VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTADDRESS,
    						VariablesAmbiente.DBMS_SCHEMA_SQLFI_INSTANCE);
    			}		
    		}	
	        //Hacer un commit del registro
	        connection.commit();
	        
	        //Restaurar el autocommit
	        connection.setAutoCommit(true);
    	}
    	catch(SQLException e) 
		{
    		for(SQLException exc=e;exc!=null;exc=exc.getNextException()) 
			{ 
				//Mostrar mensajes de Error
		        SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() + ", Vendor: " + exc.getErrorCode() + ", Message: " + exc.getMessage(), false,false);
		    }
			//Si hay un error en el commit hacer un rollback de la ultima estado
	        connection.rollback();
	        
	        //Restaurar el autocommit
	        connection.setAutoCommit(true);
	        
	        // The finally block still runs and closes everything before false is returned.
	        return false;
		}
		finally
		{		
			if(rst!=null)
				  rst.close(); 
		        
		    if(statement!=null)
		        statement.close(); 
		        
		    if (connection!=null)
		        connection.close();
   
		    this.liberarConexionSQLfi();	        
		}
    	// Reached only when no SQLException occurred, whatever row count the insert reported.
    	return true;
   }
    
    /******************************************************************** 
     * Ejecuta una actualizacion con parametros en la base de datos
     * @param con conexion a utilizar
     * @param sql instruccion con marcadores de parametros
     * @param valores valores de los parametros en orden
     * @return numero de filas afectadas
     ********************************************************************/
    private static int ejecutarActualizacion(Connection con, String sql, Object... valores) throws SQLException
    {
    	// The statement is closed in finally even when executeUpdate throws. The row count is
    	// computed before the close happens.
    	PreparedStatement ps = con.prepareStatement(sql);
    	try
    	{
    		// JDBC parameter indexes start at 1, so value i binds to marker i + 1.
    		for (int i = 0; i < valores.length; i++)
    			ps.setObject(i + 1, valores[i]);
    		return ps.executeUpdate();
    	}
    	finally
    	{
    		ps.close();
    	}
    }
    
    /******************************************************************** 
     * Ejecuta una consulta con parametros en la base de datos
     * @param con conexion a utilizar (al cerrarla se liberan sus ordenes)
     * @param sql consulta con marcadores de parametros
     * @param valores valores de los parametros en orden
     * @return conjunto de tuplas desplazable
     ********************************************************************/
    private static ResultSet ejecutarConsulta(Connection con, String sql, Object... valores) throws SQLException
    {
    	// The statement stays open because the returned result set still reads through it; it is
    	// released when the caller closes the connection. The scrollable type is what lets callers
    	// use first() on the result.
    	PreparedStatement ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
    	for (int i = 0; i < valores.length; i++)
    		ps.setObject(i + 1, valores[i]);
    	return ps.executeQuery();
    }
    
    /******************************************************************** 
     * Retorna un nombre de tabla para decidir que traductor utilizar dado una condicion de busqueda de SQLFI 
     * @param condicion determinar la tabla
     ********************************************************************/
    private String determinarTabla(CondicionBusqueda condicion) 
    {
    	String tabla=null;
    	// Strips any depth of parentheses before deciding the kind of condition.
    	while (condicion instanceof CondicionParentizada ) {
    		condicion=((CondicionParentizada)condicion).getCondicion();
        }
        
        // These tests are separate ifs, not else-ifs; each one recurses into the leftmost or first
        // operand only.
        if (condicion instanceof CondicionUnaria)
        	tabla=determinarTabla(((CondicionUnaria)condicion).getCondicion());
        
        if (condicion instanceof CondicionBinaria)
        	tabla=determinarTabla((((CondicionBinaria)condicion).getCondicionIzq()));
        
        if (condicion instanceof CondicionNull)
        	tabla=determinarTabla((((CondicionNull)condicion).getExpresion()));
        
        if (condicion instanceof CondicionBetween)
        	tabla=determinarTabla((((CondicionBetween)condicion).getExpresion1()));
        
        if (condicion instanceof CondicionLike)
        	tabla=determinarTabla((((CondicionLike)condicion).getExpresion()));
        
        if (condicion instanceof CondicionIn)
        	tabla=determinarTabla((((CondicionIn)condicion).getExpresion()));
                
        // Only the first condition in the list decides the table; the others are never inspected.
        if (condicion instanceof CondicionMedia)
        	tabla=determinarTabla((((CondicionBusqueda)((CondicionMedia)condicion).getListaCondicionBusqueda().get(0))));
        
        if (condicion instanceof ComparacionGrupo) 
        	tabla=determinarTabla((((ComparacionGrupo)condicion).getExpresion()));
        
        if (condicion instanceof ComparacionSimple) 
        	tabla=determinarTabla((((ComparacionSimple)condicion).getExpresion()));
                
        // Keeps the text before the first dot, for example "EMP.SALARIO" gives "EMP". A name with
        // no dot is returned whole. The dot is escaped because split takes a regular expression.
        if (tabla!=null)
        {
        	//Separar el punto
        	String [] result = tabla.split("\\.");        	
        	tabla=result[0];        	        		
        }
        		        	
    	return tabla;
    }
    
    /******************************************************************** 
     * Retorna un nombre de tabla dado una expresion SQLFI
     * @param expresion determinar la tabla
     ********************************************************************/
    private String determinarTabla(Expresion expresion) 
    {    	
    	while (expresion instanceof ExpresionParentizada ) 
    	{
    		expresion=((ExpresionParentizada)expresion).getExpresion();
    	}
    	
    	if (expresion instanceof ExpresionAtomo) 
    		return determinarTabla((((ExpresionAtomo)expresion).getAtomo()));
	       
    	if (expresion instanceof ExpresionUnaria) 
    		return determinarTabla((((ExpresionUnaria)expresion).getExpresion()));

    	// Only the left operand is used; the right operand cannot change the result.
    	if (expresion instanceof ExpresionBinaria) 
    		return determinarTabla((((ExpresionBinaria)expresion).getIzquierda()));
    	
    	// The first argument of the function decides the table.
    	if (expresion instanceof ExpresionFuncionEsc) 
    		return determinarTabla(((Expresion)((ExpresionFuncionEsc)expresion).getExpresiones().get(0)));
        
    	// Any other kind of expression yields null, which the condition overload returns
    	// unchanged.
    	return (null);
    }
    
    /******************************************************************** 
     * Retorna un nombre de tabla dado el atomo de una expresion
     * @param atomo atomo de una expresion
     ********************************************************************/
    private String determinarTabla(Atomo atomo)
    {
    	if (atomo instanceof AtomoLiteral) 
    	{
    		// The scalar literal's value is returned as the table text and is later cut at its
    		// first dot.
    		Literal literal = (((AtomoLiteral)atomo).getAtomo());
    		
    		if (literal instanceof LiteralEscalar)
    			return (((LiteralEscalar) literal).getValor());
	        }

	        if (atomo instanceof AtomoColumna) 
	        {
	        	// The first element of getColumna is itself a list, and its first entry is taken
	        	// as the qualified name.
	        	ArrayList lista=(ArrayList)((AtomoColumna) atomo).getColumna().get(0);
	        	return (String)lista.get(0);
	       }
	        
	        return null;
    }   

    
}
