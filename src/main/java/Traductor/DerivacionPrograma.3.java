package Traductor;
import CyviLia.CuantificadorDifuso;
import CyviLia.LiteralEscalar;
import TorleRen.ClausulaFrom;
import TorleRen.ClausulaGroupBy;
import TorleRen.ClausulaHaving;
import TorleRen.ClausulaSelect;
import TorleRen.ClausulaWhere;
import TorleRen.Consulta;
import TorleRen.ConsultaSimple;
import TorleRen.HavingCond;
import TorleRen.HavingCuant;
import TorleRen.SubconsultaSimple;
import GaldaZa.AtomoColumna;
import GaldaZa.AtomoLiteral;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionComparacionSub;
import GaldaZa.CondicionCuantificada;
import GaldaZa.CondicionMedia;
import GaldaZa.CondicionMediaGen;
import GaldaZa.CondicionMediaPonderada;
import GaldaZa.CondicionParentizada;
import GaldaZa.CondicionUnaria;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Expresion;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionFuncion;
import GaldaZa.ExpresionFuncionEsc;
import GaldaZa.ExpresionParentizada;

import java.sql.SQLException;
import java.util.ArrayList;

public class DerivacionPrograma implements InterfazTraductor{

    /**
     * Static, so the value is shared by every instance and outlives each call. Only the AVG, MAX,
     * MIN and SUM branches of derivarClausulaSelect assign it, and the COUNT branch leaves
     * whatever an earlier call set.
     */
    public static String executandoFuncionAgregacion = "NONE";

    /**
     * Rewrites a query whose HAVING holds an increasing relative quantifier into a ConsultaSimple.
     * Its HAVING compares against a correlated subquery using the lower side A..B of the
     * trapezoid. The query must be a ConsultaSimple.
     */
    private Consulta derivarParticionamientoCuantificadorRelativoCreciente
        (CuantificadorDifuso cuantificador, Consulta consulta, short tipo, double lambda) throws SQLException, TranslationException{
        ClausulaSelect select = ((ConsultaSimple)consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple)consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple)consulta).getClausulaWhere();
        ClausulaGroupBy groupby =  ((ConsultaSimple)consulta).getClausulaGroupBy();

        select = referenciarClausulaSelect(select);
        from = referenciarClausulaFrom(from);
        where = (where == null) ? where : referenciarClausulaWhere(where);
        groupby = referenciarClausulaGroupBy(groupby);

        Object having = ((ConsultaSimple)consulta).getClausulaHaving();

        ConjuntoDifusoTrapecio conjunto = cuantificador.getTrapezoide();
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        // Lower threshold moves from A up to B as lambda grows. With A = 0.3, B = 0.8 and lambda =
        // 0.5, ql = 0.5 * 0.5 + 0.3 = 0.55.
        double ql = (coordB - coordA)*lambda + coordA;

        //se crea la expresion para el lado izquierdo de la condicion de comparacion
        ExpresionAtomo expql = crearExpresion(ql);
        // The same function node is used as the left factor here and as the only select item of
        // the subquery, so both sides refer to the same node.
        ExpresionFuncion refFuncion = new ExpresionFuncion((short)5);
        ExpresionBinaria expresion = new ExpresionBinaria((short)1,"*",refFuncion,expql,(short)1);

        //se crea la clausula SELECT de la subconsulta de la clausula HAVING
        ArrayList seleccion = new ArrayList();
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short)0,seleccion);

        //obtiene la lista de columnas del "GROUPBY" de la consulta y de 
        //la subconsulta de la clausula HAVING
        ArrayList listaColumnas = groupby.getRefColumna();
        // These columns come from the query as given, while listaColumnas comes from the result of
        // referenciarClausulaGroupBy. The query must have a GROUP BY, and both lists are paired by
        // position, so the second must be at least as long as the first.
        ArrayList listaColumnas2 = ((ConsultaSimple)consulta).getClausulaGroupBy().getRefColumna();

        //se crea la condicion comparando las columnas del "GROUPBY" de la  
        //clausula HAVING y la de la subconsulta de ella
        CondicionBusqueda condicion = null;
        for (int i=0; i<listaColumnas.size(); i++){
            ExpresionAtomo exprIzq = crearExpresionAtomo((ArrayList)listaColumnas.get(i));
            ExpresionAtomo exprDer = crearExpresionAtomo((ArrayList)listaColumnas2.get(i));

            if(condicion == null){
                condicion = new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer);
            }
            else{
                // Each further pair of GROUP BY columns is added as an equality joined by AND, so
                // n columns give n equalities linked left to right.
                condicion = new CondicionBinaria((short)0,"AND",condicion,
                                             new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer));
            }
        }

        //se une la condicion hasta el momento con la de la clausula WHERE de la SUBCONSUTA  
        condicion = new CondicionParentizada(condicion);
        // The HAVING must be a HavingCuant. Its condition is derived with tipo 1 and the same
        // lambda as the threshold.
        CondicionBusqueda condAux = derivarCondicionBusqueda(((HavingCuant)having).getCondicion(),(short)1,lambda);
        condicion = (condAux == null)?condicion : new CondicionBinaria((short)0,"AND",condicion,condAux);

        // The subquery takes the unreferenced WHERE condition and FROM of the original query. The
        // outer query keeps the referenced ones.
        ClausulaWhere whereSub = (where ==null)?new ClausulaWhere(condicion) :
                                                  new ClausulaWhere(
                                                  new CondicionBinaria((short)0,
                                                  "AND",((ConsultaSimple)consulta).getClausulaWhere().getCondicion(),condicion));


        //se crea la subconsulta de la clausula HAVING
        SubconsultaSimple subConsulta = new SubconsultaSimple((short)0,selectSub,
                                        ((ConsultaSimple)consulta).getClausulaFrom(),null,whereSub,null,null);
        // Resulting HAVING has the form f * ql <= (SELECT f FROM ... WHERE correlation AND
        // condition).
        CondicionComparacionSub condicionHaving = new CondicionComparacionSub((short)0,
                                                                              expresion,"<=",subConsulta);
        having = new HavingCond(condicionHaving);
        //se crea la consulta derivada
        ConsultaSimple derivada = new ConsultaSimple((short)0, select,from,null,
                             where, groupby,(ClausulaHaving)having,null);

        return derivada;
    }

    /**
     * Rewrites a decreasing relative quantifier using the upper side C..D of the trapezoid. The
     * preconditions are the same as for the increasing case.
     */
    private Consulta derivarParticionamientoCuantificadorRelativoDecreciente
        (CuantificadorDifuso cuantificador, Consulta consulta, short tipo, double lambda) throws SQLException, TranslationException{
        ClausulaSelect select = ((ConsultaSimple)consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple)consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple)consulta).getClausulaWhere();
        ClausulaGroupBy groupby =  ((ConsultaSimple)consulta).getClausulaGroupBy();

        select = referenciarClausulaSelect(select);
        from = referenciarClausulaFrom(from);
        where = (where == null) ? where : referenciarClausulaWhere(where);
        groupby = referenciarClausulaGroupBy(groupby);

        Object having = ((ConsultaSimple)consulta).getClausulaHaving();

        ConjuntoDifusoTrapecio conjunto = cuantificador.getTrapezoide();
        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();
        // Upper threshold moves from D down to C as lambda grows. With C = 0.2, D = 0.6 and lambda
        // = 0.5, qr = 0.6 - 0.4 * 0.5 = 0.4.
        double qr = coordD - (coordD - coordC)*lambda;

        //se crea la expresion para el lado izquierdo de la condicion de comparacion
        Object expqr = new ExpresionBinaria((short)1,"-",crearExpresion(1.0),
                                              crearExpresion(qr),(short)1);
        expqr = new ExpresionParentizada((short)1,(Expresion)expqr);

        ExpresionFuncion refFuncion = new ExpresionFuncion((short)5);
        // The subtraction is wrapped in ExpresionParentizada so the product applies to the whole
        // difference. With qr = 0.4 this is f * (1 - 0.4) = f * 0.6, not f * 1 - 0.4.
        ExpresionBinaria expresion = new ExpresionBinaria((short)1,"*",refFuncion,(Expresion)expqr,(short)1);

        //se crea la clausula SELECT de la subconsulta de la clausula HAVING
        ArrayList seleccion = new ArrayList(0);
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short)0,seleccion);

        //obtiene la lista de columnas del "GROUPBY" de la consulta y de
        //la subconsulta de la clausula HAVING
        ArrayList listaColumnas = groupby.getRefColumna();
        ArrayList listaColumnas2 = ((ConsultaSimple)consulta).getClausulaGroupBy().getRefColumna();

        //se crea la condicion comparando las columnas del "GROUPBY" de la
        //clausula HAVING y la de la subconsulta de ella
        CondicionBusqueda condicion = null;
        for (int i=0; i<listaColumnas.size(); i++){
            ExpresionAtomo exprIzq = crearExpresionAtomo((ArrayList)listaColumnas.get(i));
            ExpresionAtomo exprDer = crearExpresionAtomo((ArrayList)listaColumnas2.get(i));

            if(condicion == null){
                condicion = new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer);
            }
            else{
                condicion = new CondicionBinaria((short)0,"AND",condicion,
                                             new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer));
            }
        }

        //se une la condicion hasta el momento con la de la clausula WHERE de la SUBCONSUTA
        condicion = new CondicionParentizada(condicion);

        // Here the decreasing case derives the HAVING condition with tipo 2 and 1 - lambda, not
        // lambda.
        CondicionBusqueda condAux = derivarCondicionBusqueda(((HavingCuant)having).getCondicion(),(short)2,1.0-lambda);
        condicion = (condAux == null)?condicion : new CondicionBinaria((short)0,"AND",condicion,condAux);

        ClausulaWhere whereSub = (where == null)? ((condicion!=null)?new ClausulaWhere(condicion):null):
                             new ClausulaWhere(
                             new CondicionBinaria((short)0,
                                                  "AND",((ConsultaSimple)consulta).getClausulaWhere().getCondicion(),condicion));


        //se crea la subconsulta de la clausula HAVING
        SubconsultaSimple subConsulta = new SubconsultaSimple((short)0,selectSub,
                                        ((ConsultaSimple)consulta).getClausulaFrom(),null,whereSub,null,null);
        CondicionComparacionSub condicionHaving = new CondicionComparacionSub((short)0,
                                                                              expresion,"<=",subConsulta);
        having = new HavingCond(condicionHaving);

       //se crea la consulta derivada
        ConsultaSimple derivada = new ConsultaSimple((short)0, select,from,null,
                             where, groupby,(ClausulaHaving)having,null);
        return derivada;
    }

    /**
     * Unimodal quantifier: builds the lower-bound test of the increasing case and the upper-bound
     * test of the decreasing case, then joins them with AND.
     */
    private Consulta derivarParticionamientoCuantificadorRelativoUnimodal
        (CuantificadorDifuso cuantificador, Consulta consulta, short tipo, double lambda) throws SQLException, TranslationException{
        ClausulaSelect select = ((ConsultaSimple)consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple)consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple)consulta).getClausulaWhere();
        ClausulaGroupBy groupby =  ((ConsultaSimple)consulta).getClausulaGroupBy();

        select = referenciarClausulaSelect(select);
        from = referenciarClausulaFrom(from);
        where = (where == null) ? where : referenciarClausulaWhere(where);
        groupby = referenciarClausulaGroupBy(groupby);

        Object having = ((ConsultaSimple)consulta).getClausulaHaving();

        ConjuntoDifusoTrapecio conjunto = cuantificador.getTrapezoide();
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        double ql = (coordB - coordA)*lambda + coordA;

        //se crea la expresion para el lado izquierdo de la condicion de comparacion
        ExpresionAtomo expql = crearExpresion(ql);
        ExpresionFuncion refFuncion = new ExpresionFuncion((short)5);
        ExpresionBinaria expresion = new ExpresionBinaria((short)1,"*",refFuncion,expql,(short)1);

        //se crea la clausula SELECT de la subconsulta de la clausula HAVING
        ArrayList seleccion = new ArrayList(0);
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short)0,seleccion);

        //obtiene la lista de columnas del "GROUPBY" de la consulta y de
        //la subconsulta de la clausula HAVING
        ArrayList listaColumnas = groupby.getRefColumna();
        ArrayList listaColumnas2 = ((ConsultaSimple)consulta).getClausulaGroupBy().getRefColumna();

        //se crea la condicion comparando las columnas del "GROUPBY" de la
        //clausula HAVING y la de la subconsulta de ella
        CondicionBusqueda condicion = null;
        for (int i=0; i<listaColumnas.size(); i++){
            ExpresionAtomo exprIzq = crearExpresionAtomo((ArrayList)listaColumnas.get(i));
            ExpresionAtomo exprDer = crearExpresionAtomo((ArrayList)listaColumnas2.get(i));

            if(condicion == null){
                condicion = new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer);
            }
            else{
                condicion = new CondicionBinaria((short)0,"AND",condicion,
                                             new CondicionComparacionExpr((short)0,exprIzq,"=",
                                                        exprDer));
            }
        }

        //se une la condicion hasta el momento con la de la clausula WHERE de la SUBCONSUTA
        condicion = new CondicionParentizada(condicion);
        CondicionBusqueda condAux = derivarCondicionBusqueda(((HavingCuant)having).getCondicion(),
                                                              (short)1,lambda);
        Object condicionWhere = (condAux == null)?condicion : new CondicionBinaria((short)0,"AND",condicion,condAux);

        ClausulaWhere whereSub = (where == null)? new ClausulaWhere((CondicionBusqueda)condicionWhere) :
                             new ClausulaWhere(
                             new CondicionBinaria((short)0,
                                                  "AND",((ConsultaSimple)consulta).getClausulaWhere().getCondicion(),(CondicionBusqueda)condicionWhere));

        //se crea la subconsulta de la clausula HAVING
        SubconsultaSimple subConsulta = new SubconsultaSimple((short)0,selectSub,
                                        ((ConsultaSimple)consulta).getClausulaFrom(),null,whereSub,null,null);
        CondicionComparacionSub condicionHaving1 = new CondicionComparacionSub((short)0,
                                                                              expresion,"<=",subConsulta);

        //segundo tramo: cota superior qr del trapecio
        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();
        // Same formula as the decreasing case. With A = 0.1, B = 0.3, C = 0.6, D = 0.9 and lambda
        // = 0.5, the two bounds are ql = 0.2 and qr = 0.75. Lambda = 0 gives A and D, and lambda =
        // 1 gives B and C.
        double qr = coordD - (coordD - coordC)*lambda;

        //se crea la expresion para el lado izquierdo de la condicion de comparacion
        ExpresionAtomo expqr = crearExpresion(qr);
        ExpresionBinaria expresionqr = new ExpresionBinaria((short)1,"*",refFuncion,expqr,(short)1);


        //se une la condicion hasta el momento con la de la clausula WHERE de la SUBCONSUTA
        condAux = derivarCondicionBusqueda(((HavingCuant)having).getCondicion(),(short)3,1.0-lambda);
        // The second subquery reuses the correlation condition and selectSub of the first, but
        // derives the HAVING condition with tipo 3 and 1 - lambda.
        condicionWhere = (condAux == null)?condicion : new CondicionBinaria((short)0,"AND",condicion,condAux);

        whereSub = (where==null)?new ClausulaWhere((CondicionBusqueda)condicionWhere) :
                   new ClausulaWhere(new CondicionBinaria((short)0,"AND",((ConsultaSimple)consulta).getClausulaWhere().getCondicion(),(CondicionBusqueda)condicionWhere));

        //se crea la subconsulta de la clausula HAVING
        SubconsultaSimple subConsulta2 = new SubconsultaSimple((short)0,selectSub,
                                        ((ConsultaSimple)consulta).getClausulaFrom(),null,whereSub,null,null);
        CondicionComparacionSub condicionHaving2 = new CondicionComparacionSub((short)0,
                                                                               expresionqr,">=",subConsulta2);

        // A group must pass both bounds: f * ql <= first subquery and f * qr >= second subquery.
        CondicionBinaria condicionHaving = new CondicionBinaria((short)0,"AND",condicionHaving1,condicionHaving2);
        having = new HavingCond(condicionHaving);

       //se crea la consulta derivada
        ConsultaSimple derivada = new ConsultaSimple((short)0, select,from,null,
                             where, groupby,(ClausulaHaving)having,null);

        return derivada;
    }

    /**
     * Only the first item of the selection is examined. The result is a single-row column list
     * plus a comma-separated filter of named columns.
     */
    private ClausulaSelect derivarClausulaSelect(ClausulaSelect clausula){
        ArrayList<String> columna = new ArrayList<String>();
        String filtroColumnas = "";

        //caso Agregacion // Aggregation case
        if(clausula.getSeleccion().get(0) instanceof ExpresionFuncion){

            // Function names are matched exactly and case-sensitively. A name other than the five
            // listed leaves columna empty.
            if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("COUNT")==0){
                // COUNT always becomes COUNT(*), whatever its argument.
                columna.add("COUNT(*)");

            }else if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("AVG")==0){
                ExpresionFuncionEsc funcionEsc = (ExpresionFuncionEsc)clausula.getSeleccion().get(0);
                ExpresionAtomo exprAtomo = (ExpresionAtomo)funcionEsc.getExpresiones().get(0);
                AtomoColumna atomoColumna = (AtomoColumna)exprAtomo.getAtomo();
                ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(0);
                // Only the first name of the first column path is used as the aggregate argument.
                String atributo = (String)listaAtributos.get(0);
                columna.add("AVG("+atributo+")");
                executandoFuncionAgregacion = "AVG";

            }else if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("MAX")==0){
                ExpresionFuncionEsc funcionEsc = (ExpresionFuncionEsc)clausula.getSeleccion().get(0);
                ExpresionAtomo exprAtomo = (ExpresionAtomo)funcionEsc.getExpresiones().get(0);
                AtomoColumna atomoColumna = (AtomoColumna)exprAtomo.getAtomo();
                ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(0);
                String atributo = (String)listaAtributos.get(0);
                columna.add("MAX("+atributo+")");
                executandoFuncionAgregacion = "MAX";

            }else if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("MIN")==0){
                ExpresionFuncionEsc funcionEsc = (ExpresionFuncionEsc)clausula.getSeleccion().get(0);
                ExpresionAtomo exprAtomo = (ExpresionAtomo)funcionEsc.getExpresiones().get(0);
                AtomoColumna atomoColumna = (AtomoColumna)exprAtomo.getAtomo();
                ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(0);
                String atributo = (String)listaAtributos.get(0);
                columna.add("MIN("+atributo+")");
                executandoFuncionAgregacion = "MIN";

            }else if(((ExpresionFuncion)clausula.getSeleccion().get(0)).getFuncion().compareTo("SUM")==0){
                ExpresionFuncionEsc funcionEsc = (ExpresionFuncionEsc)clausula.getSeleccion().get(0);
                ExpresionAtomo exprAtomo = (ExpresionAtomo)funcionEsc.getExpresiones().get(0);
                AtomoColumna atomoColumna = (AtomoColumna)exprAtomo.getAtomo();
                ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(0);
                String atributo = (String)listaAtributos.get(0);
                columna.add("SUM("+atributo+")");
                executandoFuncionAgregacion = "SUM";

            }

        //caso Atomo columna o literal // column or literal case
        }else{
            ExpresionAtomo expresionAtomo = (ExpresionAtomo)clausula.getSeleccion().get(0);

            if(expresionAtomo.getAtomo() instanceof AtomoColumna){
                AtomoColumna atomoColumna = (AtomoColumna)expresionAtomo.getAtomo();

                for(int i=0; i<atomoColumna.getColumna().size(); i++){
                    ArrayList listaAtributos = (ArrayList)atomoColumna.getColumna().get(i);
                    String atributo = (String)listaAtributos.get(0);
                    // Entries equal to "*" are left out of the filter. Columns a and b give
                    // filtroColumnas "a, b", and the select itself becomes "*".
                    if(atributo.compareTo("*")!=0){
                        filtroColumnas += atributo;
                        if(i!=atomoColumna.getColumna().size()-1){
                            filtroColumnas+= ", ";
                        }
                    }
                }
                columna.add("*");

            }else{
                AtomoLiteral atomoLiteral = (AtomoLiteral)expresionAtomo.getAtomo();
                LiteralEscalar escalar = (LiteralEscalar)atomoLiteral.getAtomo();
                // A literal selection is emitted as its value, with an empty column filter.
                columna.add(escalar.getValor());
            }
        }

        ArrayList<ArrayList<String>> columnas = new ArrayList<ArrayList<String>>();
        columnas.add(columna);
        ArrayList seleccion = new ArrayList();
        seleccion.add(crearExpresion(columnas));
        return (new ClausulaSelect(clausula.getTipo(),seleccion,filtroColumnas));
    }

    private ClausulaWhere derivarClausulaWhere(ClausulaWhere clausula, short tipo, double lambda)
    throws SQLException, TranslationException{
        if(clausula==null) return clausula;

        CondicionBusqueda condicion = (CondicionBusqueda)clausula.getCondicion();
        condicion = derivarCondicionBusqueda(condicion,tipo,lambda);

        // When the derived condition is null, the whole clause is dropped and null is returned.
        return (condicion==null)?null:(new ClausulaWhere(condicion));
    }

    private ClausulaHaving derivarClausulaHavingCondBusq(HavingCond clausula, short tipo, double lambda)
    throws SQLException, TranslationException{
        if(clausula==null) return clausula;

        CondicionBusqueda condicion = (CondicionBusqueda)clausula.getCondicion();
        condicion = derivarCondicionBusqueda(condicion,tipo,lambda);

        // Same rule as for WHERE: a null clause or a condition that derives to null gives null.
        return (condicion==null)?null:(new HavingCond(condicion));
    }

    private CondicionBusqueda derivarCondicionBusqueda(CondicionBusqueda condicion, short tipo, double lambda)
    throws SQLException, TranslationException{

        if (condicion==null) return condicion;
        if (condicion.getDifuso()==0){
            // Crisp subconditions are kept as they are only for tipo 1 and 3. For every other tipo
            // they are wrapped in CondicionUnaria.
            return ((tipo!= 1)&&(tipo!= 3))? (new CondicionUnaria(condicion)):condicion;
        }

        if (condicion instanceof CondicionParentizada){
            condicion = derivarCondicionBusqueda(((CondicionParentizada)condicion).getCondicion(),tipo,lambda);
            // When the inner condition derives to null, the parentheses are dropped with it.
            return (condicion==null)?condicion:(new CondicionParentizada(condicion));

        }else if(condicion instanceof CondicionBinaria){
            return derivarCondicionBinaria((CondicionBinaria)condicion,tipo,lambda);

        }else if(condicion instanceof CondicionUnaria){
            return derivarCondicionUnaria((CondicionUnaria)condicion,tipo,lambda);

        }else if((condicion instanceof CondicionMedia)||(condicion instanceof CondicionMediaPonderada)||(condicion instanceof CondicionMediaGen)){
            // All three mean kinds are passed on as CondicionMedia, so the weighted and
            // generalized forms must be instances of it or the cast fails.
            return derivarCondicionMedia((CondicionMedia)condicion,tipo,lambda);

        }else if(condicion instanceof CondicionCuantificada){
            return derivarCondicionCuantificada((CondicionCuantificada)condicion,tipo,lambda);

        }else{
            // Any condition kind not matched above goes to derivarCondicion.
            return derivarCondicion(condicion,tipo,lambda);
        }
    }

}
