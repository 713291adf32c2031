package TelvaVik;

import Analizador.GramaticaSQLfi;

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
import Utilidades.SQLfiUtility;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Resolves SQLfi names against two databases. The SQLfi catalog connection holds fuzzy term
 * definitions, and the user schema connection holds ordinary table and view metadata. The
 * connections and statements are static, so every call overwrites the ones left by the previous
 * call and closes them in its finally block.
 */
public class ManejadorBaseDatos implements InterfazManejador{

    private GramaticaSQLfi analizador = null;
    private static Connection connection = null;
    private static Statement statement = null;
    private static java.sql.Connection connection1 = null;
    private static java.sql.Statement statement1 = null;

    /**
     * Builds the DDL object for a name. If the catalog has a row for the name, the stored type
     * code (1 to 9, 11, 13, 14) selects which object is rebuilt. Any other code leaves the result
     * null. Without a catalog row, the name is described as a plain table or view. SQL errors are
     * logged and swallowed, so the caller gets whatever was built before the failure, often null.
     */
    public TerminoDifuso buscarTerminoDifuso(String termino) throws SQLException,Analizador.ParseException{
        connection = iniciarConexionSQLfi(conf.VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
        // A scroll-insensitive statement is required because the code below calls first(),
        // beforeFirst() and getRow(), which a forward-only result set does not support.
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        connection1 = iniciarConexionUser(conf.VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement1 = connection1.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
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
                if(tipoTerminoDifuso == 1){
                    Dominio dominio = buscarDominio(id, statement);
                    ConjuntoDifuso conjunto = buscarConjunto(id, statement);
                    objeto = new PredicadoDifusoConjunto(dominio, termino, conjunto);
                } else if(tipoTerminoDifuso == 2){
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
                        condicionB = (CondicionBusqueda)analizador.CondicionBusqueda();
                    }
                    objeto = new PredicadoDifusoCondicion(dominio, termino, condicionB);
                } else if(tipoTerminoDifuso == 3){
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
                    // quantifier row, getShort throws SQLException, which the catch below logs.
                    tipoC.first();
                    objeto = new CuantificadorDifuso(tipoC.getShort(2), termino, conjunto);
                } else if(tipoTerminoDifuso == 4){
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
                } else if(tipoTerminoDifuso == 5){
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
                } else if(tipoTerminoDifuso == 6){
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
                        expresion = (Expresion)analizador.ExpresionDifusa();
                        potencia = rst2.getInt(3);
                    }
                    objeto = new ModificadorNorma(termino, potencia, expresion);
                } else if(tipoTerminoDifuso == 7){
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
                        expresion = (Expresion)analizador.ExpresionDifusa();
                    }
                    objeto = new ConectorDifuso(expresion, termino);
                } else if(tipoTerminoDifuso == 8){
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
                } else if(tipoTerminoDifuso == 9){
                    Dominio dominio = buscarDominio(id, statement); 
                    RelacionDifusa relacion = (RelacionDifusa)buscarRelacion(id, statement);
                    objeto = new ComparadorDifusoRelacion(dominio, termino,relacion);
                } else if(tipoTerminoDifuso == 11){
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
                        lista.add(new RestriccionCheck(((CondicionBusqueda)analizador.CondicionBusqueda()),new CalibracionCualitativa(cal), (short)1));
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
                } else if(tipoTerminoDifuso == 13){
                    TorleRen_2 consulta = null;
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
                        consulta = (TorleRen_2)analizador.TorleRen();
                       }
                    StringBuffer tabla = new StringBuffer();
                    tabla.append("SELECT column_name \"NAME\", nullable \"Null?\" , CONCAT(CONCAT(CONCAT(data_type,'('),data_length),')') \"Type\" FROM user_tab_columns ");
                    tabla.append("WHERE table_name = ");
                    tabla.append("'");
                    tabla.append(terminoSQL.toUpperCase());
                    tabla.append("'");
                    rst2 = statement1.executeQuery(tabla.toString());
                    objeto = new DescVista(termino, rst2,consulta, calCualitativa);
                } else if(tipoTerminoDifuso == 14){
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
                    CondicionBusqueda condicion = (CondicionBusqueda)analizador.CondicionBusqueda();
                    // The calibration is column 3 of the assertion row, and the fuzzy flag comes
                    // from the parsed condition itself.
                    objeto = new Asercion(termino, new RestriccionCheck(condicion, new CalibracionCualitativa(rst2.getDouble(3)) , condicion.getDifuso()));
                }
            } else{
                // This branch handles a name with no fuzzy term entry. It is treated as an
                // ordinary table or view and described from its columns.
                Object objetoResultado = null;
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
                            objetoResultado = rst2.getString(cont);
                            descDDL.append(objetoResultado);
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
                String msg = new StringBuilder("\n[SQLException] SQLState: ").append(exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(", Message: ").append(exc.getMessage()).toString();
                SQLfiUtility.imprimirMensaje(msg, false,false);
                exc = exc.getNextException();
            }
            // Auto-commit is restored on both the success path and the error path.
            connection.setAutoCommit(true);
            connection1.setAutoCommit(true);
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
                String msg = new StringBuilder("\n[SQLException] SQLState: ").append(exc.getSQLState()).append(", Vendor: ").append(exc.getErrorCode()).append(", Message: ").append(exc.getMessage()).toString();
                SQLfiUtility.imprimirMensaje(msg, false,false);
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

}
