/*
 * Turns SQLfi statement text into actions and answers. Each statement is parsed into an
 * ObjetoSQLfi, and the runtime class of that object picks who handles it: the fuzzy catalog, the
 * translator, the evaluator or the manager. procesarInstruccion returns one of these: a
 * ResultadoSQLfi holding an instruction kind and a code, a TerminoDifusoExiste, a term from the
 * catalog, an unwrapped answer from the manager or evaluator, or null. mostrarRespuesta then turns
 * that answer into Spanish or English text by switching on the kind. The connect and disconnect
 * methods share one map of Usuario objects. iniciarSQLfi must run before any statement is
 * processed, and destruirSQLfi releases the four collaborators afterwards.
 */
package Despachador;

import Analizador.GramaticaSQLfi;
import Analizador.ParseException;

import Evaluador.InterfazEvaluador;

import TelvaVik.InterfazManejador;

import DralaDex.FuzzyCatalogueException;
import DralaDex.InterfazCatalogoDifuso;

import CyviLia.Asercion;
import CyviLia.ComparadorDifuso;
import CyviLia.ComparadorDifusoConjunto;
import CyviLia.ComparadorDifusoRelacion;
import CyviLia.ConectorDifuso;
import CyviLia.CuantificadorDifuso;
import CyviLia.DescCyviLia;
import CyviLia.DescVista;
import CyviLia.EliminarCyviLia;
import CyviLia.ModificadorDifuso;
import CyviLia.ModificadorNorma;
import CyviLia.ModificadorPotencia;
import CyviLia.ModificadorTraslacion;
import CyviLia.PredicadoDifuso;
import CyviLia.PredicadoDifusoCondicion;
import CyviLia.PredicadoDifusoConjunto;
import CyviLia.TAD;
import CyviLia.Tabla;
import CyviLia.TerminoDifuso;
import CyviLia.TerminoDifusoExiste;
import CyviLia.Vista;
import CyviLia.VistaConsulta;
import CyviLia.VistaIDB;

import TorleRen.CalibracionCualitativa;
import TorleRen.ClausulaFromTabla;
import TorleRen.Consulta;
import TorleRen.ConsultaCase;
import TorleRen.ConsultaSimple;
import TorleRen.Delete;
import TorleRen.Insert;
import TorleRen.InsertConsulta;
import TorleRen.RefTabla;
import TorleRen.RelacionIDB;
import TorleRen.Subconsulta;
import TorleRen.SubconsultaSimple;
import TorleRen.Update;

import ZalteFen.BloqueBasico;
import ZalteFen.CabeceraPaquete;
import ZalteFen.CuerpoPaquete;
import ZalteFen.Disparador;
import ZalteFen.EliminarZalteFen;
import ZalteFen.Funcion;
import ZalteFen.Subprograma;

import Traductor.InterfazTraductor;

import Usuario.Usuario;

import Utilidades.ImprimirObjetoDifuso;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;

import java.io.StringReader;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.LinkedHashMap;

/**
* Estas interfaz permite ejecutar las
* sentencias nuevas (Nivel DDL), conectar usuario,
* desconectar usuario, obtener los datos del usuario,
* y cerrar el modulo SQLfi
* @category Despachador
*/
public class Despachador implements InterfazSQLfi {

    /**
     * Built anew for every statement in procesarInstruccion, because each parser reads from its
     * own StringReader over that statement's text. The field only keeps the last one built.
     */
    private GramaticaSQLfi analizador;

    /**
     * These four collaborators stay null until iniciarSQLfi is called. procesarInstruccion
     * dereferences them without a null check, so iniciarSQLfi must run first. destruirSQLfi sets
     * them back to null.
     */
    private InterfazManejador manejador;
    /**
     * conectarUsuario and conectarUsuarioSQLfi also query the catalog whenever their key is absent
     * from the map. So connecting a new user needs iniciarSQLfi first as well, not only statement
     * processing.
     */
    private InterfazCatalogoDifuso catalogoDifuso;
    /**
     * The translator is called for definitions and statements flagged fuzzy. It is also called for
     * every VistaIDB the catalog accepts and for every ConsultaCase, with no fuzziness test in
     * those two cases. Crisp definitions reach the manager without passing through it.
     */
    private InterfazTraductor traductor;
    /**
     * The evaluator is called only for queries flagged fuzzy, for queries over a single fuzzy
     * view, and for RelacionIDB statements. Every other statement goes to the catalog or the
     * manager.
     */
    private InterfazEvaluador evaluador;

    /**
     * SUCCESS and FAILED are compared against the int results returned by the catalog and by the
     * manager. Creation messages treat only 0 as success. Insert, delete and update messages treat
     * anything except -1 as a row count.
     */
    private static final short SUCCESS = 0;
    /**
     * Every caught exception is also stored with FAILED. Only the default branch of
     * mostrarRespuesta prints the saved exception text, so a kind with its own case shows just its
     * fixed error line and the cause is not displayed.
     */
    private static final short FAILED = -1;

    /**
     * Codes the catalog returns when a term with the same name is already stored.
     * procesarInstruccion turns them into a TerminoDifusoExiste instead of a ResultadoSQLfi. A
     * catalog result that matches none of them is passed on unchanged as the result code.
     */
    private static final int PREDICADO_DIFUSO_EXISTE = 500;
    /**
     * One code is shared by the power, translation and norm modifiers, because all three go
     * through insertarModificador and are compared with this same value.
     */
    private static final int MODIFICADOR_DIFUSO_EXISTE = 501;
    /**
     * Compared only with the result of insertarConector. A connector whose name is already stored
     * gives a TerminoDifusoExiste with this code and the connector's id.
     */
    private static final int CONECTOR_DIFUSO_EXISTE = 502;
    /**
     * Shared by both comparator forms, which go through insertarComparador.
     */
    private static final int COMPARADOR_DIFUSO_EXISTE = 503;
    /**
     * Compared only with the result of insertarCuantificador, for quantifiers of any tipo.
     */
    private static final int CUANTIFICADOR_DIFUSO_EXISTE = 504;
    /**
     * Returned by insertarCheckDifusoTabla for a fuzzy table. The TerminoDifusoExiste built from
     * it carries the table's id, not the name of any single check.
     */
    private static final int CHECK_DIFUSO_EXISTE = 505;
    /**
     * Used by both VistaConsulta and VistaIDB, since both are stored through insertarVistaDifusa
     * before any translation takes place.
     */
    private static final int VISTA_DIFUSA_EXISTE = 506;
    /**
     * Compared for every assertion, crisp or fuzzy, because each one is stored in the catalog
     * before its restriction's difuso flag is looked at.
     */
    private static final int ASERCION_DIFUSO_EXISTE = 507;

    /**
     * Codes the catalog returns when a drop names a term that is not stored. Each one is mapped to
     * a TerminoDifusoExiste that carries the same code.
     */
    private static final int PREDICADO_DIFUSO_NO_EXISTE = 600;
    /**
     * The drop switch matches on the returned code alone, so the drop tipo plays no part in
     * choosing which not-exists answer is built. For example, a drop of tipo 7 answered with 600
     * still yields TerminoDifusoExiste with code 600.
     */
    private static final int MODIFICADOR_DIFUSO_NO_EXISTE = 601;
    /**
     * Like the other not-exists codes, this one leaves the wording to ImprimirObjetoDifuso,
     * because the answer is a TerminoDifuso and not a ResultadoSQLfi that mostrarRespuesta's
     * switch would read.
     */
    private static final int CONECTOR_DIFUSO_NO_EXISTE = 602;
    private static final int COMPARADOR_DIFUSO_NO_EXISTE = 603;
    private static final int CUANTIFICADOR_DIFUSO_NO_EXISTE = 604;
    private static final int CHECK_DIFUSO_NO_EXISTE = 605;
    private static final int VISTA_DIFUSA_NO_EXISTE = 606;
    private static final int ASERCION_DIFUSO_NO_EXISTE = 607;

    /**
     * Instruction kinds stored in ResultadoSQLfi.getTipo(). mostrarRespuesta switches on them to
     * pick the message. A kind added here needs a matching case there, or its results fall through
     * to the generic "not expected" message.
     */
    private static final short PREDICADO_CONJUNTO = 1;
    /**
     * PREDICADO_CONJUNTO and PREDICADO_CONDICION use the same catalog call and the same exists
     * code. This kind is therefore the only thing that tells their messages apart.
     */
    private static final short PREDICADO_CONDICION = 2;
    /**
     * Quantifier results use this one kind whatever the quantifier's tipo.
     */
    private static final short CUANTIFICADOR = 3;
    private static final short MODIFICADOR_POTENCIA = 4;
    private static final short MODIFICADOR_TRASLACION = 5;
    private static final short MODIFICADOR_NORMA = 6;
    /**
     * CONECTOR carries the code from insertarConector. 0 prints the connector-created text, and
     * any other code prints the connector error line.
     */
    private static final short CONECTOR = 7;
    /**
     * COMPARADOR_CONJUNTO and COMPARADOR_RELACION differ only in the message they select. Both
     * come from the same catalog call.
     */
    private static final short COMPARADOR_CONJUNTO = 8;
    private static final short COMPARADOR_RELACION = 9;
    /**
     * TABLA and TABLA_DIFUSA are chosen by Tabla.getDifuso when the table is created. A table
     * whose elements carry no fuzzy check gets TABLA.
     */
    private static final short TABLA = 10;
    private static final short TABLA_DIFUSA = 11;
    private static final short VISTA = 12;
    private static final short VISTA_DIFUSA = 13;
    /**
     * VISTA_IDB is used both for codes returned by the manager and for exceptions caught in the
     * VistaIDB branch.
     */
    private static final short VISTA_IDB = 14;
    private static final short ASERCION = 15;
    /**
     * This constant has the same name as the imported CyviLia.TAD class. In instanceof tests and
     * casts the name means the class. Where a value is expected, as in the switch case and the
     * ResultadoSQLfi arguments, it means this short constant.
     */
    private static final short TAD = 16;
    private static final short SENTENCIA_INSERT = 17;
    private static final short SENTENCIA_DELETE = 18;
    private static final short SENTENCIA_UPDATE = 19;
    /**
     * The PL kinds 20 to 25 print creation or execution texts. Their success test, like the one
     * for fuzzy terms, is a code of exactly 0.
     */
    private static final short DEF_FUNCION = 20;
    private static final short DEF_PROCEDIMIENTO = 21;
    private static final short DEF_DISPARADOR = 22;
    private static final short DEF_CABECERA_PAQUETE = 23;
    private static final short DEF_CUERPO_PAQUETE = 24;
    private static final short DEF_BLOQUE = 25;
    /**
     * DESCRIBE_DIFUSO only ever marks a failed DESC, because a successful one returns the
     * catalog's own object. It has no case of its own in mostrarRespuesta, so it prints through
     * the default branch together with its exception text.
     */
    private static final short DESCRIBE_DIFUSO = 26;

    /**
     * Drop kinds are not set directly. They are computed as CONSTANTE_ELIMINAR_TERMINO_DIFUSO plus
     * EliminarCyviLia.getTipo(). For example, tipo 1 gives 51 (ELIMINAR_PREDICADO) and tipo 11
     * gives 61 (ELIMINAR_VISTA_DIFUSA). These values must stay at 50 plus that tipo.
     */
    private static final short ELIMINAR_PREDICADO = 51;
    /**
     * A single drop kind covers all three modifier forms, while creation uses three separate
     * kinds.
     */
    private static final short ELIMINAR_MODIFICADOR = 52;
    private static final short ELIMINAR_CONECTOR = 53;
    private static final short ELIMINAR_COMPARADOR = 54;
    private static final short ELIMINAR_CUANTIFICADOR = 55;
    private static final short ELIMINAR_ASERCION = 56;
    /**
     * ELIMINAR_TABLA and ELIMINAR_TABLA_DIFUSA are different kinds. The tipo written in the drop
     * statement, not the stored table, decides which of their messages is printed.
     */
    private static final short ELIMINAR_TABLA = 57;
    private static final short ELIMINAR_VISTA = 58;
    private static final short ELIMINAR_TAD = 59;
    private static final short ELIMINAR_TABLA_DIFUSA = 60;
    private static final short ELIMINAR_VISTA_DIFUSA = 61;

    /**
     * Computed as CONSTANTE_ELIMINAR_PROGRAMA_PL plus EliminarZalteFen.getTipoObjeto(). For
     * example, tipo 1 gives 71 and tipo 5 gives 75.
     */
    private static final short ELIMINAR_DEF_FUNCION = 71;
    /**
     * Unlike fuzzy term drops, PL drops are carried out by the manager's eliminarZalteFen. Its
     * return value becomes the code these kinds are printed with.
     */
    private static final short ELIMINAR_DEF_PROCEDIMIENTO = 72;
    private static final short ELIMINAR_DEF_DISPARADOR = 73;
    private static final short ELIMINAR_DEF_CABECERA_PAQUETE = 74;
    private static final short ELIMINAR_DEF_CUERPO_PAQUETE = 75;

    /**
     * Base offsets added to the drop tipo values above. Changing either one shifts every computed
     * drop kind away from its case in mostrarRespuesta.
     */
    private static final short CONSTANTE_ELIMINAR_TERMINO_DIFUSO = 50;
    private static final short CONSTANTE_ELIMINAR_PROGRAMA_PL = 70;

    /**
     * Return values of conectarUsuario and conectarUsuarioSQLfi. They share a numeric range with
     * SUCCESS, so 0 here means "already connected", not success.
     */
    private static final short USUARIO_YA_CONECTADO = 0;
    /**
     * When the catalog finds nothing, the map is left untouched, so a later connect call queries
     * the catalog again.
     */
    private static final short USUARIO_NO_EXISTE_BD = 1;
    /**
     * This is the only return value that means a new Usuario was just stored in the map.
     */
    private static final short USUARIO_CONECTANDO_BD = 2;

    /**
     * Connected users, keyed by user name concatenated with the database string, with no separator
     * between them. The SQLfi user and the regular user share this one map.
     */
    private LinkedHashMap<String,Usuario> usuarios = new LinkedHashMap<String,Usuario>();

    /**
     * Prints the creation notice only when the configured language is "es" or "en". Any other
     * value prints nothing.
     */
    public Despachador() {
        // The language is compared with compareToIgnoreCase here and in every later test. So "ES"
        // or "En" select the same texts as their lowercase forms.
        if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
            // Example: with a dispatcher name of "X" and language "es", the printed text is
            // "Instancia X creado.".
            SQLfiUtility.imprimirMensaje(new StringBuilder("Instancia ").append(
                VariablesAmbiente.MODULE_DISPATCHER_NAME).append(" creado.").toString(),true,false);                    
        } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
            // English variant of the same notice. For example, name "X" gives "Instance X
            // created.".
            SQLfiUtility.imprimirMensaje(new StringBuilder("Instance ").append(
                VariablesAmbiente.MODULE_DISPATCHER_NAME).append(" created.").toString(),true,false);            
        }
     }

    /**
     * Must be called before procesarInstruccion, which uses all four references without checking
     * them.
     */
    @Override
    public void iniciarSQLfi(InterfazManejador manejador, 
        InterfazCatalogoDifuso catalogo,InterfazTraductor traductor,
        InterfazEvaluador evaluador) {
        // Nothing is checked here. A null collaborator is only noticed when a branch dereferences
        // it. Inside procesarInstruccion, the resulting exception is caught and becomes that
        // branch's FAILED result.
        this.manejador = manejador;
        this.catalogoDifuso = catalogo;
        this.traductor = traductor;
        // A second call replaces all four references without destroying the old ones.
        // destruirSQLfi only reaches the objects held at the time it runs.
        this.evaluador = evaluador;
    }

    /**
     * Connects the user configured in VariablesAmbiente, with the map key built from the user name
     * and the host name. Returns 0 if that key is already present, 1 if the catalog finds no such
     * user, and 2 after storing the user the catalog returned. The catalog is not queried when the
     * user is already present.
     */
    @Override
    public short conectarUsuario() throws SQLException, FuzzyCatalogueException {
        // The settings are read from VariablesAmbiente on every call. Changing them between calls
        // changes the key used next time, while an entry stored earlier keeps its old key.
        String nombre = VariablesAmbiente.DBMS_SCHEMA_USER_USERNAME;
        String bd = VariablesAmbiente.DBMS_SCHEMA_USER_HOSTNAME;
        // The password is only handed to the catalog lookup and is not part of the key. Once the
        // key is present, a call returns 0 whatever the password setting holds.
        String password = VariablesAmbiente.DBMS_SCHEMA_USER_PASSWORD;
        // This lookup uses the same name-plus-host key that the put below writes.
        if(obtenerUsuario(nombre,bd) != null) {
            return Despachador.USUARIO_YA_CONECTADO;
        } else {
            // Reached only when the key is absent. An SQLException or FuzzyCatalogueException from
            // buscarUsuario propagates to the caller and leaves the map as it was.
            Usuario user = catalogoDifuso.buscarUsuario(nombre,bd,password);
            // A null from buscarUsuario is the only not-found signal checked. Any Usuario that is
            // returned is stored as given.
            if(user == null) {
                return Despachador.USUARIO_NO_EXISTE_BD;
            } else {
                // Example: user "u1" on host "h" is stored under the key "u1h".
                // obtenerUsuario("u1", "h") finds it again.
                this.usuarios.put(nombre.concat(bd), user);
                return Despachador.USUARIO_CONECTANDO_BD;
            }
        }
    }

    /**
     * Same flow as conectarUsuario, but reads the SQLfi schema settings. obtenerUsuarioSQLfi
     * delegates to obtenerUsuario, so both users live in the same map under their own keys.
     */
    @Override
    public short conectarUsuarioSQLfi() throws SQLException, FuzzyCatalogueException {
        // If the SQLfi settings equal the regular user's settings, both produce the same key. The
        // two connect methods then see and share a single entry.
        String nombre = VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME;
        String bd = VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTNAME;
        String password = VariablesAmbiente.DBMS_SCHEMA_SQLFI_PASSWORD;
        if(obtenerUsuarioSQLfi(nombre,bd) != null) {
            return Despachador.USUARIO_YA_CONECTADO;
        } else {
            // Same lookup as for the regular user. Only the credentials read from
            // VariablesAmbiente differ.
            Usuario user = catalogoDifuso.buscarUsuario(nombre,bd,password);
            if(user == null) {
                return Despachador.USUARIO_NO_EXISTE_BD;
            } else {
                this.usuarios.put(nombre.concat(bd), user);
                return Despachador.USUARIO_CONECTANDO_BD;
            }
        }
    }

    /**
     * Removes the entry keyed by user name plus host name, the key conectarUsuario stores. If
     * there is no entry under that key, the map is left unchanged.
     */
    @Override
    public void desconectarUsuario() {
        String user = VariablesAmbiente.DBMS_SCHEMA_USER_USERNAME;
        String bd = VariablesAmbiente.DBMS_SCHEMA_USER_HOSTNAME;
        // The removed Usuario is neither returned nor closed. It is simply dropped from the map.
        this.usuarios.remove(user.concat(bd));
    }

    /**
     * Removes the entry keyed by the SQLfi user name plus the SQLfi host name, the key
     * conectarUsuarioSQLfi stores. An absent key leaves the map unchanged.
     */
    @Override
    public void desconectarUsuarioSQLfi() {
        String user = VariablesAmbiente.DBMS_SCHEMA_SQLFI_USERNAME;
        String bd = VariablesAmbiente.DBMS_SCHEMA_SQLFI_HOSTNAME;
        // Both users share the map. When the SQLfi and regular settings give the same key, this
        // also removes the regular user's entry.
        this.usuarios.remove(user.concat(bd));
    }

    /**
     * Returns null when no entry exists for usuario concatenated with bd. A null usuario throws
     * from concat.
     */
    @Override
    public Usuario obtenerUsuario(String usuario, String bd) {
        // A null bd also throws, since String.concat dereferences its argument.
        return this.usuarios.get(usuario.concat(bd));
    }

    @Override
    public Usuario obtenerUsuarioSQLfi(String usuario, String bd) {
        // There is no separate map or key prefix for the SQLfi user. The name and host passed in
        // decide which entry is returned.
        return obtenerUsuario(usuario,bd);
    }

    /**
     * Tears down the manager, the catalog, the translator and the evaluator, in that order. Each
     * reference is set to null right after it is destroyed, so a repeated call skips it. An
     * SQLException from any step is swallowed, and the steps after it do not run.
     */
    public void destruirSQLfi() {
        try {
            if(this.manejador != null) {
                // The reference is cleared only after destruirManejador returns. If it throws, the
                // manager stays set and a later call tries to destroy it again.
                this.manejador.destruirManejador();
                this.manejador = null;
            }
            if(this.catalogoDifuso != null) {
                this.catalogoDifuso.destruirCatalogoDifuso();
                this.catalogoDifuso = null;
            }
            if(this.traductor != null) {
                // Only SQLException is caught. Any other exception from these calls propagates to
                // the caller, and the references not yet reached stay set.
                this.traductor.destruirTraductor();
                this.traductor = null;
            }     
            if(this.evaluador != null) {
                this.evaluador.destruirEvaluador();
                this.evaluador = null;
            }                
        } catch (SQLException e) {}        
    }

    /**
     * Parses one statement and sends the parsed object to the catalog, the translator, the
     * evaluator or the manager according to its type. Failures are returned as ResultadoSQLfi with
     * FAILED and the exception message, not thrown. The first instanceof branch that matches wins,
     * so a subtype must be tested before its parent type.
     */
    @Override
    public ObjetoSQLfi procesarInstruccion(String sentencia) 
        throws SQLException, Exception {
        // If the parser ever returns null, no instanceof test below matches and the method returns
        // null.
        ObjetoSQLfi objeto = null;
        // Only the Tabla, VistaConsulta and VistaIDB branches assign resultado. Every other branch
        // returns its value directly.
        ObjetoSQLfi resultado = null;
        // The trim comes first so that endsWith sees the real last character even when the
        // statement has trailing whitespace.
        sentencia = sentencia.trim();
        // Only statements that contain both MODIFIER and POWER have their trailing separator
        // removed. Every other statement reaches the parser with it still attached.
        if(sentencia.endsWith(VariablesAmbiente.SEPARADOR_INSTRUCCIONES) && 
            sentencia.indexOf("MODIFIER") != -1 && 
                sentencia.indexOf("POWER") != -1) {
            // Cuts exactly one character, so this matches the separator only when
            // SEPARADOR_INSTRUCCIONES is a single character.
            sentencia = sentencia.substring(0, sentencia.length()-1);
        }
        // A null sentencia has already thrown from trim, outside this handler. It therefore
        // reaches the caller instead of becoming an 800 result.
        try {
            // Example: if SEPARADOR_INSTRUCCIONES is ";", then "CREATE MODIFIER m POWER 2;"
            // reaches the parser without the ";", while "SELECT * FROM t;" keeps it. The indexOf
            // tests are case-sensitive, so a statement written with lowercase "modifier" also
            // keeps its separator.
            this.analizador = new GramaticaSQLfi(new StringReader(sentencia));
            // The runtime class of the returned object alone decides which branch below handles
            // the statement. The statement text is not looked at again.
            objeto = this.analizador.GramaticaDBL();
        } catch (ParseException parse) {
            // Syntax errors and any other parser exception are reported as kind 800. No case in
            // mostrarRespuesta handles 800, so the message shows through its default branch
            // together with the exception text.
            return new ResultadoSQLfi((short) 800,FAILED,parse.getMessage());
        } catch (Exception parse) {
            // The message of a generic exception may be null. In that case the default branch of
            // mostrarRespuesta prints "null" as the exception text.
            return new ResultadoSQLfi((short) 800,FAILED,
                parse.getMessage());  
        }

        // Fuzzy term creation: the catalog returns a code. The "already exists" code becomes a
        // TerminoDifusoExiste. Any other code, including failures reported by the catalog, is
        // stored as the result, and mostrarRespuesta shows success only for 0.
        if(objeto instanceof PredicadoDifusoConjunto) {
            try {
                // The cast to PredicadoDifuso lets both predicate forms share insertarPredicado.
                // The branch itself only decides the kind stored in the result.
                int resultadoConsulta = this.catalogoDifuso.insertarPredicado((PredicadoDifuso)objeto);
                if(resultadoConsulta == Despachador.PREDICADO_DIFUSO_EXISTE) {
                    // Example: creating a predicate "alto" that the catalog already holds returns
                    // 500. The answer is then TerminoDifusoExiste("alto", 500), and no
                    // ResultadoSQLfi is built.
                    return new TerminoDifusoExiste(((PredicadoDifuso)objeto).getId(),Despachador.PREDICADO_DIFUSO_EXISTE);
                } else {
                    // Any other code is stored as is. 0 prints the created text, and any other
                    // value, such as -1, prints the error text.
                    return new ResultadoSQLfi(PREDICADO_CONJUNTO,resultadoConsulta);
                }
            } catch (Exception e) {
                // The exception message is stored, but the PREDICADO_CONJUNTO case in
                // mostrarRespuesta prints only its fixed error line.
                return new ResultadoSQLfi(PREDICADO_CONJUNTO,FAILED,e.getMessage());
            }
        } else if(objeto instanceof PredicadoDifusoCondicion) {
            try {
                int resultadoConsulta = this.catalogoDifuso.insertarPredicado((PredicadoDifuso)objeto);
                if(resultadoConsulta == Despachador.PREDICADO_DIFUSO_EXISTE) {
                    return new TerminoDifusoExiste(((PredicadoDifuso)objeto).getId(),Despachador.PREDICADO_DIFUSO_EXISTE);
                } else {
                    // Same flow as the set-predicate branch above. Only the kind differs, and it
                    // selects the condition-predicate texts.
                    return new ResultadoSQLfi(PREDICADO_CONDICION,resultadoConsulta);
                }
            } catch (Exception e) {
                return new ResultadoSQLfi(PREDICADO_CONDICION,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof CuantificadorDifuso) {
            try {
                // Quantifiers follow the same pattern with insertarCuantificador and code 504. The
                // quantifier's fields are not inspected here.
                int resultadoConsulta = this.catalogoDifuso.insertarCuantificador((CuantificadorDifuso)objeto);
                if(resultadoConsulta == Despachador.CUANTIFICADOR_DIFUSO_EXISTE) {
                    return new TerminoDifusoExiste(((CuantificadorDifuso)objeto).getId(),Despachador.CUANTIFICADOR_DIFUSO_EXISTE);
                } else {
                    return new ResultadoSQLfi(CUANTIFICADOR,resultadoConsulta);
                }
            } catch (Exception e) {
                return new ResultadoSQLfi(CUANTIFICADOR,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof ModificadorPotencia) {
            try {
                // The three modifier branches differ only in the kind they store. Each calls
                // insertarModificador and compares the result with 501.
                int resultadoConsulta = this.catalogoDifuso.insertarModificador((ModificadorDifuso)objeto);
                if(resultadoConsulta == Despachador.MODIFICADOR_DIFUSO_EXISTE) {
                    return new TerminoDifusoExiste(((ModificadorDifuso)objeto).getId(),Despachador.MODIFICADOR_DIFUSO_EXISTE);
                } else {
                    return new ResultadoSQLfi(MODIFICADOR_POTENCIA,resultadoConsulta);
                }
            } catch (Exception e) {
                return new ResultadoSQLfi(MODIFICADOR_POTENCIA,FAILED,e.getMessage());
            }              
        } else if(objeto instanceof ModificadorTraslacion) {
            try {
                int resultadoConsulta = this.catalogoDifuso.insertarModificador((ModificadorDifuso)objeto);
                if(resultadoConsulta == Despachador.MODIFICADOR_DIFUSO_EXISTE) {
                    return new TerminoDifusoExiste(((ModificadorDifuso)objeto).getId(),Despachador.MODIFICADOR_DIFUSO_EXISTE);
                } else {
                    return new ResultadoSQLfi(MODIFICADOR_TRASLACION,resultadoConsulta);
                }
            } catch (Exception e) {
                return new ResultadoSQLfi(MODIFICADOR_TRASLACION,FAILED,e.getMessage());
            }     
        } else if(objeto instanceof ModificadorNorma) {
            try {
                int resultadoConsulta = this.catalogoDifuso.insertarModificador((ModificadorDifuso)objeto);
                if(resultadoConsulta == Despachador.MODIFICADOR_DIFUSO_EXISTE) {
                    return new TerminoDifusoExiste(((ModificadorDifuso)objeto).getId(),Despachador.MODIFICADOR_DIFUSO_EXISTE);
                } else {
                    return new ResultadoSQLfi(MODIFICADOR_NORMA,resultadoConsulta);
                }
            } catch (Exception e) {
                return new ResultadoSQLfi(MODIFICADOR_NORMA,FAILED,e.getMessage());
            }     
        } else if(objeto instanceof ConectorDifuso) {
            try {
                // Connectors go through insertarConector and are compared with 502. The expression
                // inside the connector is not inspected here.
                int resultadoConsulta = this.catalogoDifuso.insertarConector((ConectorDifuso)objeto);
                if(resultadoConsulta == Despachador.CONECTOR_DIFUSO_EXISTE) {
                    return new TerminoDifusoExiste(((ConectorDifuso)objeto).getId(),Despachador.CONECTOR_DIFUSO_EXISTE);
                } else {
                    return new ResultadoSQLfi(CONECTOR,resultadoConsulta);
                }
            } catch (Exception e) {
                return new ResultadoSQLfi(CONECTOR,FAILED,e.getMessage());
            }             
        } else if(objeto instanceof ComparadorDifusoConjunto) {
            try {
                // Both comparator branches share insertarComparador and code 503. The tipo held by
                // ComparadorDifusoConjunto plays no part in routing.
                int resultadoConsulta = this.catalogoDifuso.insertarComparador((ComparadorDifuso)objeto);
                if(resultadoConsulta == Despachador.COMPARADOR_DIFUSO_EXISTE) {
                    return new TerminoDifusoExiste(((ComparadorDifuso)objeto).getId(),Despachador.COMPARADOR_DIFUSO_EXISTE);
                } else {
                    return new ResultadoSQLfi(COMPARADOR_CONJUNTO,resultadoConsulta);
                }
            } catch (Exception e) {
                return new ResultadoSQLfi(COMPARADOR_CONJUNTO,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof ComparadorDifusoRelacion) {
            try {
                int resultadoConsulta = this.catalogoDifuso.insertarComparador((ComparadorDifuso)objeto);
                if(resultadoConsulta == Despachador.COMPARADOR_DIFUSO_EXISTE) {
                    return new TerminoDifusoExiste(((ComparadorDifuso)objeto).getId(),Despachador.COMPARADOR_DIFUSO_EXISTE);
                } else {
                    return new ResultadoSQLfi(COMPARADOR_RELACION,resultadoConsulta);
                }
            } catch (Exception e) {
                return new ResultadoSQLfi(COMPARADOR_RELACION,FAILED,e.getMessage());
            }
        } else if(objeto instanceof Tabla) {
            try {
                // defTabla ends up as the translator's rewrite for a fuzzy table, or as the parsed
                // Tabla for a crisp one. The manager receives it either way.
                Tabla defTabla = null;
                // A getDifuso() value other than 0 marks the definition as fuzzy. Only 0 means
                // crisp.
                if(((Tabla)objeto).getDifuso() != 0) {                        
                    // The catalog call comes first, so a 505 answer ends the branch before the
                    // translator or the manager runs. Any other code, including -1, continues to
                    // translation.
                    int resultadoConsulta = this.catalogoDifuso.insertarCheckDifusoTabla((Tabla)objeto);
                    if(resultadoConsulta == Despachador.CHECK_DIFUSO_EXISTE) {
                        return new TerminoDifusoExiste(((Tabla)objeto).getId(),Despachador.CHECK_DIFUSO_EXISTE);
                    } else {
                        // derivarDefTabla receives the parsed Tabla. Its result, not the parsed
                        // definition, is what insertarTabla creates.
                        defTabla = this.traductor.derivarDefTabla((Tabla)objeto);
                        // Here the manager's return value is the code. 0 prints "Fuzzy Table
                        // Created.", and anything else prints the fuzzy-table error line.
                        resultado = new ResultadoSQLfi(TABLA_DIFUSA,this.manejador.insertarTabla(defTabla));
                    }
                } else {
                    defTabla = (Tabla)objeto;
                    // A crisp Tabla reaches insertarTabla exactly as parsed and never passes
                    // through the catalog.
                    resultado = new ResultadoSQLfi(TABLA,this.manejador.insertarTabla(defTabla));
                }
                // Any exception below is reported with kind TABLA, even when the fuzzy path was
                // taken. So a failed fuzzy table shows the crisp-table error message.
                return resultado;                
            } catch (SQLException e) {
                return new ResultadoSQLfi(TABLA,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(TABLA,FAILED,e.getMessage());
            }

        } else if(objeto instanceof VistaConsulta) {
            try {
                // Declared as Vista so it can hold either the translator's result or the parsed
                // VistaConsulta.
                Vista defVista = null;
                // Fuzziness is read from the view's query, not from the view itself.
                if(((VistaConsulta)objeto).getConsulta().getDifuso() != 0) {                        
                    // The view is registered in the catalog before translation. A 506 answer
                    // therefore returns before the translator or the manager is reached.
                    int resultadoConsulta = this.catalogoDifuso.insertarVistaDifusa((VistaConsulta)objeto);
                    if(resultadoConsulta == Despachador.VISTA_DIFUSA_EXISTE) {
                        return new TerminoDifusoExiste(((VistaConsulta)objeto).getId(),Despachador.VISTA_DIFUSA_EXISTE);
                    } else {
                        // derivarDefVista rewrites the parsed VistaConsulta. The rewrite is the
                        // only definition the manager sees.
                        defVista = this.traductor.derivarDefVista((VistaConsulta)objeto);
                        // insertarVista gets null as its second argument. Only the VistaIDB branch
                        // passes a select clause there.
                        resultado = new ResultadoSQLfi(VISTA_DIFUSA,this.manejador.insertarVista(defVista,null));
                    }
                } else {
                    defVista = (VistaConsulta)objeto;
                    // A crisp view goes to insertarVista as parsed and is reported with kind
                    // VISTA.
                    resultado = new ResultadoSQLfi(VISTA,this.manejador.insertarVista(defVista,null));
                }
                return resultado;                
            } catch (SQLException e) {
                return new ResultadoSQLfi(VISTA,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(VISTA,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof VistaIDB) {
            try {
                // Unlike a VistaConsulta, a VistaIDB is registered in the catalog with no
                // fuzziness test.
                int resultadoConsulta = this.catalogoDifuso.insertarVistaDifusa((VistaIDB)objeto);
                if(resultadoConsulta == Despachador.VISTA_DIFUSA_EXISTE) {
                    return new TerminoDifusoExiste(((VistaIDB)objeto).getId(),Despachador.VISTA_DIFUSA_EXISTE);                }
                else {
                    VistaIDB defVista = null;                      
                    // relacion starts as the parsed relation and is then replaced by the
                    // translator's rewrite.
                    RelacionIDB relacion = ((VistaIDB)objeto).getRelacion();
                    // The relation is rewritten by the translator using the view's calibration. A
                    // new VistaIDB is then built from the parsed view's fields plus the rewritten
                    // relation.
                    relacion = this.traductor.derivarRelacionIDB(relacion, ((VistaIDB)objeto).getCalibracion());
                    defVista = new VistaIDB(((VistaIDB)objeto).getId(),
                        ((VistaIDB)objeto).getColumnas(),
                        ((VistaIDB)objeto).getCalibracion(),
                        ((VistaIDB)objeto).getOpcionCheck(),relacion);
                    // The select clause passed here is read from the relation held by the parsed
                    // object, not from the rewritten relation stored in the local relacion.
                    resultado = new ResultadoSQLfi(VISTA_IDB,
                        this.manejador.insertarVista(defVista,((VistaIDB)objeto).getRelacion().getConsulta().getClausulaSelect()));
                    // Any code from insertarVista is stored. 0 prints the IDB view created text.
                    return resultado;
                }
            } catch (SQLException e) {
                return new ResultadoSQLfi(VISTA_IDB,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(VISTA_IDB,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof TAD) {
            try {
                // The manager's return value is used as the result code, so mostrarRespuesta
                // reports success only when it returns 0.
                return new ResultadoSQLfi(TAD,this.manejador.insertarTAD((TAD)objeto));
            } catch (SQLException e) {
                return new ResultadoSQLfi(TAD,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(TAD,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof Asercion) {
            try {
                // asercion starts as the parsed object. When its restriction is fuzzy, it is
                // replaced by the translator's result before it reaches the manager.
                Asercion asercion = (Asercion)objeto;
                // Every assertion is stored in the catalog first. A 507 answer ends the branch
                // before translation or the manager.
                int resultadoConsulta = this.catalogoDifuso.insertarDefAsercion(asercion);
                if(resultadoConsulta == Despachador.ASERCION_DIFUSO_EXISTE) {
                    return new TerminoDifusoExiste(asercion.getId(),Despachador.ASERCION_DIFUSO_EXISTE);
                }
                                   
                // Only an assertion whose restriction is fuzzy is rewritten. A crisp assertion is
                // passed to the manager as parsed.
                if(asercion.getRestriccion().getDifuso() != 0) {
                    // derivarAsercion returns the Asercion that the manager stores in place of the
                    // parsed one.
                    asercion = this.traductor.derivarAsercion(asercion);
                } 
                // The manager's return value (0 or -1) is the result code, as for tables and views.
                return new ResultadoSQLfi(ASERCION,this.manejador.insertarAsercion(asercion));
                
            } catch (SQLException e) {
                return new ResultadoSQLfi(ASERCION,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(ASERCION,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof DescCyviLia) {
            // obtenerTerminoDifuso returns a TerminoDifuso. A successful DESC is therefore printed
            // by mostrarRespuesta through ImprimirObjetoDifuso, not through the kind switch.
            try {
                // Returns whatever the catalog provides for the name, unchanged. Only an exception
                // produces the DESCRIBE_DIFUSO failure result.
                return this.catalogoDifuso.obtenerTerminoDifuso(((DescCyviLia)objeto).getNombreTermino());
            } catch (Exception e) {
                return new ResultadoSQLfi(DESCRIBE_DIFUSO,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof EliminarCyviLia) {
            try {
                // Every drop tipo goes through eliminarTerminoDifuso, including the tipos whose
                // kinds 57 to 61 print table, view and TAD texts. This branch never calls the
                // manager.
                int resultadoEliminacion = this.catalogoDifuso.eliminarTerminoDifuso((EliminarCyviLia)objeto);
                // Each "does not exist" code becomes a TerminoDifusoExiste that carries the
                // requested name and the same code.
                switch(resultadoEliminacion) {
                    // Example: a drop of a predicate the catalog does not hold, answered with 600,
                    // returns TerminoDifusoExiste(name, 600), where name is the text taken from
                    // the drop statement.
                    case PREDICADO_DIFUSO_NO_EXISTE:
                        return new TerminoDifusoExiste(((EliminarCyviLia)objeto).getNombreTermino(),PREDICADO_DIFUSO_NO_EXISTE);
                    case MODIFICADOR_DIFUSO_NO_EXISTE:
                        return new TerminoDifusoExiste(((EliminarCyviLia)objeto).getNombreTermino(),MODIFICADOR_DIFUSO_NO_EXISTE);
                    case CONECTOR_DIFUSO_NO_EXISTE:
                        return new TerminoDifusoExiste(((EliminarCyviLia)objeto).getNombreTermino(),CONECTOR_DIFUSO_NO_EXISTE);
                    case COMPARADOR_DIFUSO_NO_EXISTE:
                        return new TerminoDifusoExiste(((EliminarCyviLia)objeto).getNombreTermino(),COMPARADOR_DIFUSO_NO_EXISTE);
                    case CUANTIFICADOR_DIFUSO_NO_EXISTE:
                        return new TerminoDifusoExiste(((EliminarCyviLia)objeto).getNombreTermino(),CUANTIFICADOR_DIFUSO_NO_EXISTE);
                    case CHECK_DIFUSO_NO_EXISTE:
                        return new TerminoDifusoExiste(((EliminarCyviLia)objeto).getNombreTermino(),CHECK_DIFUSO_NO_EXISTE);
                    case VISTA_DIFUSA_NO_EXISTE:
                        return new TerminoDifusoExiste(((EliminarCyviLia)objeto).getNombreTermino(),VISTA_DIFUSA_NO_EXISTE);
                    case ASERCION_DIFUSO_NO_EXISTE:
                        return new TerminoDifusoExiste(((EliminarCyviLia)objeto).getNombreTermino(),ASERCION_DIFUSO_NO_EXISTE);        
                    // Any other code goes into a ResultadoSQLfi whose kind is 50 plus the drop
                    // tipo. For example, tipo 4 gives 54 (ELIMINAR_COMPARADOR). The sum is cast to
                    // short.
                    default:
                        return new ResultadoSQLfi((short)(
                            ((EliminarCyviLia)objeto).getTipo() + Despachador.CONSTANTE_ELIMINAR_TERMINO_DIFUSO),resultadoEliminacion);        
                }
           } catch (Exception e) {
                // A failure keeps the computed kind, so an exception still prints that tipo's drop
                // error. For example, tipo 8 failing gives kind 58 and the view-drop error line.
                return new ResultadoSQLfi((short)(((EliminarCyviLia)objeto).getTipo() + 
                    Despachador.CONSTANTE_ELIMINAR_TERMINO_DIFUSO),FAILED,e.getMessage());
            }

        } else if(objeto instanceof ConsultaCase) {
            try {
                // A ConsultaCase always goes through the translator, with no fuzziness test,
                // before the manager runs it.
                ConsultaCase consulta = this.traductor.derivarConsultaCaseDifuso((ConsultaCase)objeto);
                // The manager's result is returned directly, not wrapped in a ResultadoSQLfi.
                return this.manejador.ejecutarConsultaCaseDifuso(consulta);        
            } catch (SQLException e) {
                return new ResultadoSQLfi((short) 800,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi((short) 800,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof Consulta) {
            try {
                // A query over one fuzzy view reads the view's stored query and calibration from
                // the catalogue, as DESC does, and every row gets the view's degree.
                if(objeto instanceof ConsultaSimple && ((ConsultaSimple)objeto).getClausulaFrom() instanceof ClausulaFromTabla
                        && ((ClausulaFromTabla)((ConsultaSimple)objeto).getClausulaFrom()).getTablas().size() == 1) {
                    // The size test above makes this the only table reference. For example,
                    // "SELECT * FROM v" gives nombre "v".
                    String nombre = ((RefTabla)((ClausulaFromTabla)((ConsultaSimple)objeto).getClausulaFrom()).getTablas().get(0)).getNombre();
                    // The manager's existeTerminoDifuso is asked first, with the configured user
                    // group. The catalog is read only when it answers true.
                    if(this.manejador.existeTerminoDifuso(nombre, VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)) {
                        // Any other kind of term, or a DescVista whose stored query is not a
                        // Subconsulta, falls through to the fuzziness test below.
                        TerminoDifuso vista = this.catalogoDifuso.obtenerTerminoDifuso(nombre);
                        if(vista instanceof DescVista && ((DescVista)vista).getConsulta() instanceof Subconsulta) {
                            // A temporary VistaConsulta is built from the stored definition: null
                            // columns, a CalibracionCualitativa made from getCual, opcionCheck 3,
                            // and the stored subquery. For example, a stored cual of 0.7 gives
                            // CalibracionCualitativa(0.7).
                            return this.evaluador.evaluarVista(new VistaConsulta(nombre, null, new CalibracionCualitativa(((DescVista)vista).getCual()),
                                (short)3, (Subconsulta)((DescVista)vista).getConsulta()), (ConsultaSimple)objeto);
                        }
                    }
                }
                // For every other query, the query's own difuso flag decides the route. Non-zero
                // goes to the evaluator and 0 goes to the manager, and either answer is returned
                // unwrapped.
                if(((Consulta)objeto).getDifuso() != 0) {
                    return this.evaluador.evaluarConsulta((Consulta)objeto);
                } else {
                    return this.manejador.ejecutarConsulta((Consulta)objeto);
                }                
            } catch (SQLException e) {
                return new ResultadoSQLfi((short) 800,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi((short) 800,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof RelacionIDB) {                
            try {
                // A RelacionIDB is always evaluated, with no fuzziness test and no translation.
                return this.evaluador.evaluarIDB((RelacionIDB)objeto);
            } catch (SQLException e) {
                return new ResultadoSQLfi((short) 800,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi((short) 800,FAILED,e.getMessage());
            }            
        } else if(objeto instanceof Insert) {
            try {
                // InsertConsulta is checked inside the Insert branch. Only an insert with a fuzzy
                // subquery is rebuilt: a new InsertConsulta keeps the table name, the columns and
                // the tipo, and takes the translated subquery. Every other insert goes to the
                // manager as parsed.
                if(objeto instanceof InsertConsulta) {
                    InsertConsulta insert = (InsertConsulta)objeto;
                    // A null subquery throws here, and the handlers below return it as a FAILED
                    // insert result.
                    if(insert.getSubconsulta().getDifuso() != 0) {
                        // The derived subquery selects *; the insert keeps the subquery's own
                        // select list with the derived FROM and WHERE.
                        Subconsulta derivada = this.traductor.derivarSubconsulta(insert.getSubconsulta(),1.0);
                        // The select list is copied back only when the derived subquery is a
                        // SubconsultaSimple. Any other derived form keeps its own list.
                        if(derivada instanceof SubconsultaSimple)
                            ((SubconsultaSimple)derivada).getEstructuraConsulta().setSelect(((SubconsultaSimple)insert.getSubconsulta()).getClausulaSelect());
                        // The manager's return value becomes the result. mostrarRespuesta prints
                        // any value other than -1 as a row count; for example, 3 prints "Inserted
                        // 3 row(s) in the table.".
                        return new ResultadoSQLfi(SENTENCIA_INSERT,
                            this.manejador.ejecutarSentenciaInsert(new InsertConsulta(insert.getNombreTabla(),
                                insert.getColumnas(),insert.getTipo(),derivada)));
                    } else {
                        // A crisp subquery leaves the parsed InsertConsulta untouched.
                        return new ResultadoSQLfi(SENTENCIA_INSERT,
                            this.manejador.ejecutarSentenciaInsert((Insert)objeto));
                    }
                } else {
                    // An insert that is not an InsertConsulta is never translated, whatever it
                    // contains.
                    return new ResultadoSQLfi(SENTENCIA_INSERT,
                        this.manejador.ejecutarSentenciaInsert((Insert)objeto));
                }
            } catch (SQLException e) {
                return new ResultadoSQLfi(SENTENCIA_INSERT,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(SENTENCIA_INSERT,FAILED,e.getMessage());
            }           
        } else if(objeto instanceof Delete) {
            try {
                Delete derivada = null;
                // A fuzzy delete is translated first. A crisp delete is executed as parsed. In
                // both cases the manager's return value is shown as the number of rows deleted.
                if(((Delete)objeto).getDifuso() != 0) {
                    derivada = this.traductor.derivarSentenciaDelete((Delete)objeto);
                } else {
                    derivada = (Delete)objeto;
                }
                // Example: a manager return of 4 prints "Eliminated 4 row(s) in the table." in
                // English.
                return new ResultadoSQLfi(SENTENCIA_DELETE,
                    this.manejador.ejecutarSentenciaDelete(derivada));
            } catch (SQLException e) {
                return new ResultadoSQLfi(SENTENCIA_DELETE,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(SENTENCIA_DELETE,FAILED,e.getMessage());
            }           
        } else if(objeto instanceof Update) {
            try {
                Update derivada = null;
                // Same pattern as delete: only a fuzzy update is translated, and the manager's
                // return value is shown as the row count.
                if(((Update)objeto).getDifuso() != 0) {
                    derivada = this.traductor.derivarSentenciaUpdate((Update)objeto);
                } else {
                    derivada = (Update)objeto;
                }
                return new ResultadoSQLfi(SENTENCIA_UPDATE,
                    this.manejador.ejecutarSentenciaUpdate(derivada));
            } catch (SQLException e) {
                return new ResultadoSQLfi(SENTENCIA_UPDATE,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(SENTENCIA_UPDATE,FAILED,e.getMessage());
            }           

        } else if(objeto instanceof BloqueBasico) {
            try {
                // bloque ends up as the parsed block or the translator's rewrite, depending on the
                // instruction list's flag. The manager receives it either way.
                BloqueBasico bloque = null;
                // For a block, fuzziness is read from its instruction list, not from the block
                // itself.
                if(((BloqueBasico)objeto).getInstrucciones().getEsDifuso() != 0) {
                    bloque = this.traductor.derivarBloqueBasico((BloqueBasico)objeto);
                } else {
                    bloque = (BloqueBasico)objeto;
                }                
                // The return value of insertarBloqueBasico is the code. Only 0 prints the executed
                // text.
                return new ResultadoSQLfi(DEF_BLOQUE,this.manejador.insertarBloqueBasico(bloque));
            } catch (SQLException e) {
                return new ResultadoSQLfi(DEF_BLOQUE,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(DEF_BLOQUE,FAILED,e.getMessage());
            }       
        } else if(objeto instanceof Disparador) {
            try {
                Disparador disparador = null;
                // A trigger reads its own difuso flag, as delete and update do, and not a flag on
                // an inner list.
                if(((Disparador)objeto).getDifuso() != 0) {
                    // derivarDefDisparador returns the trigger that the manager stores in place of
                    // the parsed one.
                    disparador = this.traductor.derivarDefDisparador((Disparador)objeto);
                } else {
                    disparador = (Disparador)objeto;
                }
                // The manager's return value is the code, and 0 prints the trigger-created text.
                return new ResultadoSQLfi(DEF_DISPARADOR,this.manejador.insertarDisparador(disparador));
            } catch (SQLException e) {
                return new ResultadoSQLfi(DEF_DISPARADOR,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(DEF_DISPARADOR,FAILED,e.getMessage());
            }           
        } else if(objeto instanceof EliminarZalteFen) {
            try {
                // The result kind is 70 plus the PL object tipo. For example, tipo 3 gives 73
                // (ELIMINAR_DEF_DISPARADOR). The same tipo is also passed to the manager to choose
                // what to drop.
                return new ResultadoSQLfi((short)
                    (Despachador.CONSTANTE_ELIMINAR_PROGRAMA_PL + ((EliminarZalteFen)objeto).getTipoObjeto()),
                        this.manejador.eliminarZalteFen(((EliminarZalteFen)objeto).getNombre(),((EliminarZalteFen)objeto).getTipoObjeto()));
            } catch (SQLException e) {
                // The failure kind repeats the same sum, so a failed PL drop still prints the
                // error line for its tipo.
                return new ResultadoSQLfi((short)
                (Despachador.CONSTANTE_ELIMINAR_PROGRAMA_PL + ((EliminarZalteFen)objeto).getTipoObjeto()),
                    FAILED,e.getMessage());                
            } catch (Exception e) {
                return new ResultadoSQLfi((short)
                (Despachador.CONSTANTE_ELIMINAR_PROGRAMA_PL + ((EliminarZalteFen)objeto).getTipoObjeto()),
                    FAILED,e.getMessage());                
            }           

        } else if(objeto instanceof Subprograma) {
            // Funcion is tested inside the Subprograma branch. Every other Subprograma is treated
            // as a procedure.
            if(objeto instanceof Funcion) {
                try {

                    Funcion funcion = null;
                    // The flag is read through the Subprograma cast. This is the same getDifuso
                    // that the procedure branch uses.
                    if(((Subprograma)objeto).getDifuso() != 0) {
                        // derivarDefFuncion returns the Funcion that insertarFuncion receives in
                        // place of the parsed one.
                        funcion = this.traductor.derivarDefFuncion((Funcion)objeto);
                    } else {
                        funcion = (Funcion)objeto;
                    }
                    // 0 from insertarFuncion prints the function-created text. Any other value
                    // prints the function error line.
                    return new ResultadoSQLfi(DEF_FUNCION,this.manejador.insertarFuncion(funcion));
                } catch (SQLException e) {
                    return new ResultadoSQLfi(DEF_FUNCION,FAILED,e.getMessage());
                } catch (Exception e) {
                    return new ResultadoSQLfi(DEF_FUNCION,FAILED,e.getMessage());
                }           
            } else { 
                try {
                    Subprograma programa = null;
                    if(((Subprograma)objeto).getDifuso() != 0) {
                        programa= this.traductor.derivarDefProcedimiento((Subprograma)objeto);
                    } else {
                        programa= (Subprograma)objeto;
                    }
                    // The return value of insertarProcedimiento is the code for DEF_PROCEDIMIENTO.
                    // A Funcion never reaches this branch, because the test above catches it.
                    return new ResultadoSQLfi(DEF_PROCEDIMIENTO,this.manejador.insertarProcedimiento(programa));
                } catch (SQLException e) {
                    return new ResultadoSQLfi(DEF_PROCEDIMIENTO,FAILED,e.getMessage());
                } catch (Exception e) {
                    return new ResultadoSQLfi(DEF_PROCEDIMIENTO,FAILED,e.getMessage());
                }           
            }           
        } else if(objeto instanceof CabeceraPaquete) {
            // Package headers are never translated. They reach the manager exactly as parsed.
            try {
                return new ResultadoSQLfi(DEF_CABECERA_PAQUETE,
                    this.manejador.insertarCabeceraPaquete((CabeceraPaquete)objeto));
            } catch (SQLException e) {
                return new ResultadoSQLfi(DEF_CABECERA_PAQUETE,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(DEF_CABECERA_PAQUETE,FAILED,e.getMessage());
            }                       
        } else if(objeto instanceof CuerpoPaquete) {
            try {
                CuerpoPaquete cuerpo = null;
                // The test is inverted compared with the other branches: 0 keeps the parsed body,
                // and anything else is translated.
                if(((CuerpoPaquete)objeto).getEsDifuso() == 0) {
                    cuerpo = (CuerpoPaquete)objeto;
                } else {
                    // A package body reads getEsDifuso, the same flag name that a block reads on
                    // its instruction list.
                    cuerpo = this.traductor.derivarDefCuerpoPaquete((CuerpoPaquete)objeto);
                }    
                // The manager's return value is the code. 0 prints the package-body created text.
                return new ResultadoSQLfi(DEF_CUERPO_PAQUETE,
                    this.manejador.insertarCuerpoPaquete(cuerpo));
            } catch (SQLException e) {
                return new ResultadoSQLfi(DEF_CUERPO_PAQUETE,FAILED,e.getMessage());
            } catch (Exception e) {
                return new ResultadoSQLfi(DEF_CUERPO_PAQUETE,FAILED,e.getMessage());
            }                                   
        }
        // Reached when the parsed object matches no branch. Callers must check for null before
        // calling mostrarRespuesta, because its last branch casts to ConjuntoResultado.
        return null;      
    }


    /**
     * Renders one result as text. A ResultadoSQLfi gives a status line, a Consulta gives its fuzzy
     * query text, and a TerminoDifuso gives its printed form. Anything else is rendered as a
     * ConjuntoResultado table and then closed.
     */
    @Override
    public String mostrarRespuesta(ObjetoSQLfi respuesta, ImprimirObjetoDifuso imprimir,DecimalFormat df) {        
        // Every branch except the TerminoDifuso one starts its text with a newline. For a term,
        // the printed text comes wholly from imprimir.
        StringBuffer texto = new StringBuffer();
        if(respuesta instanceof ResultadoSQLfi) {
            int tipoInstruccion = ((ResultadoSQLfi)respuesta).getTipo();
            // Example: ResultadoSQLfi(TABLA, 0) with language "en" gives "\nCrisp Table Created.".
            // With code -1 it gives "\nError creating crisp table.".
            int resultadoInstruccion = ((ResultadoSQLfi)respuesta).getResultado();
            // Stays empty when the language is neither "es" nor "en", so only a newline is
            // appended for such results.
            String resultado = new String();
            // Kinds that have no case here fall to default. This includes the 800 failures and
            // drop kinds computed outside 51..61 and 71..75. The default prints the stored
            // exception text.
            switch(tipoInstruccion) {
                // Each creation case tests for exactly SUCCESS. For example, a catalog code of -1
                // prints "Error creating fuzzy set predicate." in English.
                case PREDICADO_CONJUNTO :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Predicado Difuso Conjunto Creado." : 
                        "Error creando predicado difuso conjunto.";
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Set Predicate Created." : 
                        "Error creating fuzzy set predicate.";                    
                    }
                    break;
                // Exceptions from insertarPredicado for a condition predicate also land here. They
                // show the fixed error line without the exception text.
                case PREDICADO_CONDICION :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Predicado Difuso Condicion Creado." : 
                        "Error creando predicado difuso condicion.";
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                          resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Condition Predicate Created." : 
                          "Error creating fuzzy condition predicate.";
                    }
                    break;
                // One text covers quantifiers of every tipo.
                case CUANTIFICADOR :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Cuantificador Difuso Creado." : 
                        "Error creando cuantificador difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Quantifier Created." : 
                        "Error creating fuzzy quantifier.";                    
                    }
                    break;
                // Only ModificadorPotencia results reach this case. A drop of any modifier form
                // prints through ELIMINAR_MODIFICADOR instead.
                case MODIFICADOR_POTENCIA :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Modificador Difuso Potencia Creado." : 
                        "Error creando modificador difuso potencia.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Power Modifier Created" : 
                        "Error creating fuzzy power modifier";                    
                    }
                    break;
                case MODIFICADOR_TRASLACION :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Modificador Difuso Traslacion Creado." : 
                        "Error creando modificador difuso traslacion.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Traslation Modifier Created." : 
                        "Error creating fuzzy traslation modifier.";                    
                    }                    
                    break;
                case MODIFICADOR_NORMA :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Modificador Difuso Norma Creado." : 
                        "Error creando modificador difuso norma.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Norm Modifier Created." : 
                        "Error creating fuzzy norm modifier.";                    
                    }                        
                    break;
                case CONECTOR :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Conector Difuso Creado." : 
                        "Error creando conector difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Connector Created." : 
                        "Error creating fuzzy connector.";                    
                    }
                    break;
                // Reached for ComparadorDifusoConjunto results of any tipo. The relation form has
                // its own case below.
                case COMPARADOR_CONJUNTO :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Comparador Difuso Conjunto Creado." : 
                        "Error creando comparador difuso conjunto.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Set Comparator Created." : 
                        "Error creating fuzzy set comparator.";                    
                    }
                    break;
                case COMPARADOR_RELACION :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Comparador Difuso Relacion Creado." : 
                        "Error creando comparador difuso relacion.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Relation Comparator Created." : 
                        "Error creating fuzzy relation comparator.";                    
                    }
                    break;    
                case TABLA: 
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Tabla Precisa Creada." : 
                        "Error creando tabla precisa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Crisp Table Created." : 
                        "Error creating crisp table.";                    
                    }
                    break;
                case TABLA_DIFUSA: 
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Tabla Difusa Creada." : 
                        "Error creando tabla difusa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Table Created." : 
                        "Error creating fuzzy table.";                    
                    }
                    break;
                // VISTA carries both crisp view codes and every exception from the VistaConsulta
                // branch. So a fuzzy view whose translation throws prints "Error creating crisp
                // view.".
                case VISTA: 
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Vista Precisa Creada." : 
                        "Error creando vista precisa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Crisp View Created." : 
                        "Error creating crisp view.";                    
                    }
                    break;
                // Only codes that insertarVista returns on the fuzzy path reach this case.
                case VISTA_DIFUSA: 
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Vista Difusa Creada." : 
                        "Error creando vista difusa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy View Created." : 
                        "Error creating fuzzy view.";                    
                    }
                    break;
                // The VistaIDB branch stores its exceptions under this same kind, so both returned
                // codes and failures arrive here.
                case VISTA_IDB: 
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Vista Difusa IDB Creada." : 
                        "Error creando vista difusa IDB.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy IDB View Created." : 
                        "Error creating fuzzy IDB view.";                    
                    }
                    break;
                // Crisp and fuzzy assertions share this kind, so a crisp assertion is also
                // reported with the fuzzy assertion text.
                case ASERCION: 
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Asercion Difusa Creada." : 
                        "Error creando asercion difusa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"Fuzzy Assertion Created." : 
                        "Error creating fuzzy assertion.";                    
                    }
                    break;
                case TAD: 
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"TAD Creado." : 
                        "Error creando TAD.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?"TAD Created." : 
                        "Error creating TAD.";                    
                    }
                    break;
                    
                // For insert, delete and update, resultadoInstruccion is a row count. Only -1
                // counts as failure, so 0 prints as "0 row(s)".
                case SENTENCIA_INSERT: 
                    // Example: a result of 3 with language "es" prints "Insertado 3 filas(s) en la
                    // tabla.".
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion != Despachador.FAILED)?
                        new StringBuilder("Insertado ").append(resultadoInstruccion).append(
                            " filas(s) en la tabla.").toString() : 
                        "Error insertando datos en la tabla.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion != Despachador.FAILED)?
                        new StringBuilder("Inserted ").append(resultadoInstruccion).append(
                            " row(s) in the table.").toString() : 
                        "Error inserting data in the table.";                    
                    }
                    break;
                case SENTENCIA_DELETE: 
                    // Any value other than -1 is printed as a count. For example, -2 would print
                    // "Eliminated -2 row(s) in the table.".
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion != Despachador.FAILED)?
                        new StringBuilder("Eliminando ").append(resultadoInstruccion).append(
                            " filas(s) en la tabla.").toString() : 
                        "Error eliminando datos en la tabla.";    
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion != Despachador.FAILED)?
                        new StringBuilder("Eliminated ").append(resultadoInstruccion).append(
                            " row(s) in the table.").toString() : 
                        "Error eliminating data in the table.";                    
                    }
                    break;
                case SENTENCIA_UPDATE: 
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion != Despachador.FAILED)?
                        new StringBuilder("Actualizando ").append(resultadoInstruccion).append(
                            " fila(s) en la tabla.").toString() : 
                            "Error actualizando datos en la tabla.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion != Despachador.FAILED)?
                        new StringBuilder("Updated ").append(resultadoInstruccion).append(
                            " row(s) in the table.").toString() : 
                        "Error updating data in the table.";                    
                    }
                    break;
                // The function, procedure and trigger texts call the object fuzzy whether or not
                // the translator was used.
                case DEF_FUNCION:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Funcion Difusa Creada." : "Error creando funcion difusa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Function Created." : "Error creating fuzzy function.";                    
                    }
                    break;
                case DEF_PROCEDIMIENTO:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Procedimiento Difuso Creado." : "Error creando procedimiento difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                        "Fuzzy Procedure Created." : "Error creating fuzzy procedure.";                    
                    }                
                    break;
                case DEF_DISPARADOR:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                            resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                                "Disparador Difuso Creado." : "Error creando disparador difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Trigger Created." : "Error creating fuzzy trigger.";                    
                    }
                    break;
                // Reached only through CabeceraPaquete, which is never translated, so this code
                // comes straight from insertarCabeceraPaquete.
                case DEF_CABECERA_PAQUETE:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Cabecera de Paquete Difuso Creado." : "Error creando cabecera de paquete difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Package Created." : "Error creating fuzzy package.";                    
                    }
                    break;
                case DEF_CUERPO_PAQUETE:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Cuerpo de Paquete Difuso Creado." : "Error creando cuerpo de paquete difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Body Package Created." : "Error creating fuzzy body package.";                    
                    }
                    break;                    
                // A block is reported as executed rather than created. Success still needs a code
                // of exactly 0.
                case DEF_BLOQUE:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "PL/SQL Difuso Executado." : "Error ejecutando PL/SQL difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy PL/SQL Executed." : "Error executing fuzzy PL/SQL.";                    
                    }
                    break;
                // Reached only through the computed drop kind. For example, tipo 1 with code 0
                // prints "Fuzzy Predicate Eliminated.". Not-exists codes never get here, because
                // they become TerminoDifusoExiste.
                case ELIMINAR_PREDICADO :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Predicado Difuso Eliminado." : "Error eliminando predicado difuso.";  
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Predicate Eliminated." : "Error eliminating fuzzy predicate.";  
                    }
                    break;
                case ELIMINAR_MODIFICADOR :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Modificador Difuso Eliminado." : "Error eliminando modificador difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Modifier Eliminated." : "Error eliminating fuzzy modifier.";                    
                    }
                    break;
                case ELIMINAR_CONECTOR :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Conector Difuso Eliminado." : "Error eliminando conector difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Connector Eliminated." : "Error eliminating fuzzy connector.";                    
                    }
                    break;
                case ELIMINAR_COMPARADOR :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Comparador Difuso Eliminado." : "Error eliminando comparador difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy comparator Eliminated." : "Error eliminating fuzzy comparator.";                    
                    }
                    break;
                case ELIMINAR_CUANTIFICADOR :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Cuantificador Difuso Eliminado." : "Error eliminando cuantificador difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Quantifier Eliminated." : "Error eliminating fuzzy quantifier.";                    
                    }
                    break;
                case ELIMINAR_ASERCION :
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Asercion Difusa Eliminada." : "Error eliminando asercion difusa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Assertion Eliminated." : "Error eliminating fuzzy assertion.";                    
                    }
                    break;
                case ELIMINAR_TABLA:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Tabla Precisa Eliminada." : "Error eliminando tabla precisa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Crisp Table Eliminated." : "Error eliminating crisp table.";                    
                    }
                    break;
                case ELIMINAR_VISTA:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Vista Eliminada." : "Error eliminando vista.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "View Eliminated." : "Error eliminating view.";                    
                    }
                    break;
                case ELIMINAR_TAD:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "TAD Eliminado." : "Error eliminando TAD.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "TAD Eliminated." : "Error eliminating TAD.";                    
                    }
                    break;
                case ELIMINAR_TABLA_DIFUSA:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Tabla Difusa Eliminada." : "Error eliminando tabla difusa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Table Eliminated." : "Error eliminating fuzzy table.";                    
                    }
                    break;
                case ELIMINAR_VISTA_DIFUSA:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Vista Difusa Eliminada." : "Error eliminando vista difusa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy View Eliminated." : "Error eliminating fuzzy view.";                    
                    }                    
                    break;
                // The PL drop kinds start here. For example, tipo 2 from EliminarZalteFen gives
                // kind 72 and selects the procedure texts below.
                case ELIMINAR_DEF_FUNCION:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Funcion Difusa Eliminada." : "Error eliminando funcion difusa.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Function Eliminated." : "Error eliminating fuzzy function.";                    
                    }
                    break;
                case ELIMINAR_DEF_PROCEDIMIENTO:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Procedimiento Difuso Eliminado." : "Error eliminando procedimiento difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Procedure Eliminated." : "Error eliminating fuzzy procedure.";                    
                    }                    
                    break;
                case ELIMINAR_DEF_DISPARADOR:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Disparador Difuso Eliminado." : "Error eliminando disparador difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Trigger Eliminated." : "Error eliminating fuzzy trigger.";                    
                    }                    
                    break;
                case ELIMINAR_DEF_CABECERA_PAQUETE:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Cabecera de Paquete Difuso Eliminado." : "Error eliminando cabecera de paquete difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Package Eliminated." : "Error eliminating fuzzy package.";                    
                    }                    
                    break;
                case ELIMINAR_DEF_CUERPO_PAQUETE:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Cuerpo de Paquete Difuso Eliminado." : "Error eliminando cuerpo de paquete difuso.";                
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = (resultadoInstruccion == Despachador.SUCCESS)?
                            "Fuzzy Package Body Eliminated." : "Error eliminating fuzzy package body.";                    
                    }                    
                    break;
                // This is where parse and query failures (kind 800) end up. getExcepcion() carries
                // the message captured in procesarInstruccion.
                default:
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                        resultado = new StringBuilder(
                            "[SQLfi] - Message  : Sentencia difusa no esperada.\n").append(
                            "[SQLfi] - Excepcion: ").append(
                            ((ResultadoSQLfi)respuesta).getExcepcion()).toString();
                    } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                        resultado = new StringBuilder(
                            "[SQLfi] - Message  : Fuzzy sentence was not expected.\n").append(
                            "[SQLfi] - Exception: ").append(
                            ((ResultadoSQLfi)respuesta).getExcepcion()).toString();
                    }
            }
            texto.append("\n");
            texto.append(resultado);
        } else if(respuesta instanceof Consulta) {  
            // A Consulta answer is printed as query text rather than as rows. It consists of a
            // language header, then VariablesAmbiente.FUZZY_QUERY, then the query as
            // ImprimirObjetoDifuso renders it.
            texto.append("\n");
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                texto.append("Consulta Difusa\n");
                texto.append("---------------\n");
            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                texto.append("Fuzzy Query\n");
                texto.append("-----------\n");                
            }
            // FUZZY_QUERY is appended in every language, even when neither header line was
            // written.
            texto.append(VariablesAmbiente.FUZZY_QUERY);
            texto.append("\n");
            texto.append(imprimir.ObtenerString((Consulta)respuesta));
            texto.append("\n");
        } else if(respuesta instanceof TerminoDifuso) {  
            // Both TerminoDifusoExiste answers and DESC terms from the catalog are printed here,
            // entirely by imprimir.
            texto.append(imprimir.ObtenerString((TerminoDifuso)respuesta));
        } else {
            // From here on, respuesta must be a ConjuntoResultado. Any other type throws
            // ClassCastException at the first cast below.
            texto.append("\n");
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                // The same header as a Consulta answer opens the rows of a result set.
                texto.append("Consulta Difusa\n");
                texto.append("---------------\n");
            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                texto.append("Fuzzy Query\n");
                texto.append("-----------\n");
            }
            texto.append(VariablesAmbiente.FUZZY_QUERY);
            texto.append("\n");
            // resultado gathers the optional crisp query text, the label line, the rows and the
            // count line. It is joined to texto only at the end.
            StringBuffer resultado = new StringBuffer();
            // The "Crisp Query" header goes into texto, but the instruction text goes into
            // resultado. Since resultado is appended after the header, the output still reads
            // header first, then instruction.
            if(VariablesAmbiente.MODULE_TRANSLATION_SHOW) {
                if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                    texto.append("Consulta Precisa\n");
                    texto.append("----------------\n");
                } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                    texto.append("Crisp Query\n");
                    texto.append("-----------\n");                    
                }
                // The instruction text is printed only when MODULE_TRANSLATION_SHOW is true. The
                // crisp header lines also need "es" or "en".
                resultado.append(((ConjuntoResultado)respuesta).obtenerInstruccion());
                resultado.append("\n");
            }                    
            // Columns are numbered from 1 up to numCols, inclusive.
            int numCols = ((ConjuntoResultado)respuesta).
                obtenerMetaDatos().obtenerNumeroColumnas();
            ((ConjuntoResultado)respuesta).primero();
            // Column labels are read after primero(). The cursor is then moved back before the
            // first row, so the loop below also visits row one, since proximo() advances before
            // each read.
            for(int cont=1; cont <= numCols; cont++) {
                // Labels are separated by single tabs, not the double tabs of DescTabla's text.
                // For example, columns A and B give "A\tB\t" followed by a newline.
                resultado.append(((ConjuntoResultado)respuesta).obtenerMetaDatos().obtenerEtiquetaColumna(cont));
                resultado.append("\t");
            }
            // Ends the label line before the cursor is reset to read the rows.
            resultado.append("\n");
            ((ConjuntoResultado)respuesta).antesDelPrimero();
            // One pass per row. With zero rows, only the label line is written before the count
            // line.
            while(((ConjuntoResultado)respuesta).proximo()) {
                for(int cont=1; cont <= numCols; cont++) {
                    // Values are read by column position, so they line up with the labels above.
                    Object objetoResultado = ((ConjuntoResultado)respuesta).obtenerObjeto(cont);
                    // Every cell, whatever its type, is followed by one tab, so each row also ends
                    // with a tab before its newline.
                    if(objetoResultado != null) {
                        // Membership degrees are formatted with the caller's DecimalFormat. Other
                        // values use their string form.
                        if(objetoResultado instanceof Mu) {
                            // Example: with a DecimalFormat pattern of "0.00" and a degree of 0.5,
                            // the cell reads "0.50".
                            resultado.append(df.format(((Mu)objetoResultado).obtenerValorMu(),
                                new StringBuffer(""),new FieldPosition(0)));
                            resultado.append("\t");
                        } else {
                            resultado.append(objetoResultado);
                            resultado.append("\t");
                        }
                    } else {
                        // objetoResultado is null here, so append writes the text "null" followed
                        // by a tab.
                        resultado.append(objetoResultado);
                        resultado.append("\t");    
                    }
                }
                resultado.append("\n"); 
            }   
            // The count line is written only for "es" or "en". With another language, the table
            // ends with its last row.
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
                // Zero rows print the "no rows" line. Otherwise the count is printed; for example,
                // 2 gives "selected 2 row(s).".
                if(((ConjuntoResultado)respuesta).obtenerNumeroFilas() == 0) {
                    resultado.append("\nfilas no seleccionadas.");
                } else {
                    resultado.append("\nseleccionada ");
                    // obtenerNumeroFilas is read after the row loop. For example, 5 rows in
                    // Spanish give "seleccionada 5 fila(s).".
                    resultado.append(((ConjuntoResultado)respuesta).obtenerNumeroFilas());
                    resultado.append(" fila(s).");
                }
            } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
                if(((ConjuntoResultado)respuesta).obtenerNumeroFilas() == 0) {
                    resultado.append("\nno rows selected.");
                } else {
                    resultado.append("\nselected ");
                    resultado.append(((ConjuntoResultado)respuesta).obtenerNumeroFilas());
                    resultado.append(" row(s).");
                }
            }    
            ((ConjuntoResultado)respuesta).cerrar();   
            // The result set has already been closed at this point, so the same ConjuntoResultado
            // cannot be rendered twice.
            texto.append("\n");
            // cerrar has already run, so only the string built before closing is used here.
            texto.append(resultado.toString());
        }
        return texto.toString();
    }
}
