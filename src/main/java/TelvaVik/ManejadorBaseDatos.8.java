package TelvaVik;

import Analizador.GramaticaSQLfi;
import Analizador.ParseException;
import GaldaZa.ConjuntoDifuso;
import GaldaZa.ConjuntoDifusoExpresion;
import GaldaZa.ConjuntoDifusoExtensionEscalar;
import GaldaZa.ConjuntoDifusoExtensionNum;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Dominio;
import GaldaZa.DominioEscalar;
import GaldaZa.DominioFecha;
import GaldaZa.DominioHora;
import GaldaZa.DominioNumerico;
import GaldaZa.ElemExtEscalar;
import GaldaZa.ElemExtNum;
import GaldaZa.Expresion;
import GaldaZa.ParOrdenadoEscalar;
import GaldaZa.ParOrdenadoNumerico;
import GaldaZa.RelacionDifusa;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;

import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/*
 The ManejadorBaseDatos allows the user of this class to get information from the
 Knowledge bases, such as fuzzy sets, fuzzy domains and fuzzy relations.
 */
public class ManejadorBaseDatos implements InterfazManejador {

    // Parser used to build the expressions stored in the database.
    private GramaticaSQLfi analizador;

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

                if (tipoConjunto == 1) {//Trapezoidal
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
                else if (tipoConjunto == 2) {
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
                else if (tipoConjunto == 3) {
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
                else if (tipoConjunto == 4) {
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

                if (tipoDominio == 1) { //Scalar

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
                } else if (tipoDominio == 2) { //Numeric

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
                } else if (tipoDominio == 3) { //Date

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
                } else if (tipoDominio == 4) { //Time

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
                } else if (tipoDominio == 5) { //Tupla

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

}
