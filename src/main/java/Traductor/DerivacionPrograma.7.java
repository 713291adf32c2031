package Traductor;

import CyviLia.Asercion;
import CyviLia.RestriccionCheck;

import TorleRen.Calibracion;
import TorleRen.CalibracionCualitativa;
import TorleRen.CalibracionCuantitativa;
import TorleRen.ClausulaSelect;
import TorleRen.Consulta;
import TorleRen.ConsultaExtendida;
import TorleRen.ConsultaSimple;
import TorleRen.ReglaIDB;
import TorleRen.RelacionIDB;
import TorleRen.Subconsulta;
import TorleRen.SubconsultaExtendida;
import TorleRen.SubconsultaSimple;
import GaldaZa.AtomoColumna;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionParentizada;
import GaldaZa.Expresion;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ParOrdenado;
import GaldaZa.ParOrdenadoEscalar;
import GaldaZa.ParOrdenadoNumerico;
import GaldaZa.RelacionDifusa;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Translates fuzzy joins, subqueries, assertions and IDB relations into crisp conditions. The cut
 * value lambda decides which pairs of a fuzzy relation take part in the result.
 */
public class DerivacionPrograma implements InterfazTraductor{

    @Override
    public ConsultaExtendida derivarConsultaExternJoin(ConsultaExtendida consulta) throws SQLException, TranslationException {
        //The lambda cut of translation is obtain
        Calibracion calibracion = consulta.getCalibracion();
        double lambda = 0.0;
        // A query with no calibration is translated with a cut of 0, which further down selects
        // tipo 3.
        if(calibracion == null){
            lambda = 0.0;
        }
        else{
            if(calibracion instanceof CalibracionCualitativa){
                CalibracionCualitativa calCualitativa = (CalibracionCualitativa) calibracion;
                lambda = calCualitativa.getCalibracion();
            }
            else{
                // Any calibration that is not qualitative is cast to CalibracionCuantitativa.
                // Another subclass of Calibracion would throw ClassCastException here.
                CalibracionCuantitativa calCuantitativa = (CalibracionCuantitativa) calibracion;
                lambda = calCuantitativa.getCalibracion();
            }
        }
        // Both sides are derived with the join's own cut before the join condition, so nested
        // fuzzy relations use the same lambda as the outer join.
        Subconsulta subConsultaIzqTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getIzquierda(), lambda);
        Subconsulta subConsultaDerTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getDerecha(), lambda);
        // Zero and non-zero cuts pick different filters downstream: tipo 3 keeps only pairs whose
        // degree is strictly above lambda, tipo 1 keeps pairs at or above it. With pairs of degree
        // 0.0, 0.4 and 0.8, a cut of 0 gives tipo 3 and keeps 0.4 and 0.8, so zero-degree pairs
        // are never matched; a cut of 0.4 gives tipo 1 and also keeps 0.4 and 0.8.
        short tipo = (lambda == 0.0)?((short) 3):((short) 1);
        return new ConsultaExtendida((short) 0,
                                        (short) 0,
                                            subConsultaIzqTraducida,    //The subquery of the left traduced
                                            subConsultaDerTraducida,    //The subquery of the rigth traduced
                                            consulta.getEstructuraConsulta().getMatch(),    //The same matching
                                            consulta.getEstructuraConsulta().getOperador(),   //The same join operator
                                            derivarCondicionBusqueda(consulta.getEstructuraConsulta().getCondBusq(),tipo,lambda), //The new fuzzy condition
                                            consulta.getEstructuraConsulta().getLista(),    //The same column list
                                            null
                                        );
    }

    @Override
    public ConsultaExtendida derivarConsultaThetaJoin(ConsultaExtendida consulta) throws SQLException, TranslationException {
        //The lambda cut of translation is obtain
        Calibracion calibracion = consulta.getCalibracion();
        double lambda = 0.0;
        if(calibracion == null){
            lambda = 0.0;
        }
        else{
            if(calibracion instanceof CalibracionCualitativa){
                CalibracionCualitativa calCualitativa = (CalibracionCualitativa) calibracion;
                lambda = calCualitativa.getCalibracion();
            }
            else{
                CalibracionCuantitativa calCuantitativa = (CalibracionCuantitativa) calibracion;
                lambda = calCuantitativa.getCalibracion();
            }
        }
        Subconsulta subConsultaIzqTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getIzquierda(), lambda);
        Subconsulta subConsultaDerTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getDerecha(), lambda);
        short tipo = (lambda == 0.0)?((short) 3):((short) 1);
        /*
         * In a THETA JOIN the comparison between elements to take the tuples must be a fuzzy comparison,
         * so a missing condition is an error.
         */
        if(consulta.getEstructuraConsulta().getCondBusq() == null){
            // This check runs only after both subqueries have been derived, so errors from those
            // derivations are reported before this one.
            throw new TranslationException("In a THETA JOIN you must to put a FUZZY CONDITION");
        }
        return new ConsultaExtendida((short) 0,
                                        (short) 0,
                                            subConsultaIzqTraducida,    //The subquery of the left traduced
                                            subConsultaDerTraducida,    //The subquery of the rigth traduced
                                            consulta.getEstructuraConsulta().getMatch(),    //The same matching
                                            consulta.getEstructuraConsulta().getOperador(),   //The same join operator
                                            derivarCondicionBusqueda(consulta.getEstructuraConsulta().getCondBusq(),tipo,lambda), //The new fuzzy condition
                                            consulta.getEstructuraConsulta().getLista(),    //The same column list
                                            null
                                        );
    }

    @Override
    public ConsultaExtendida derivarConsultaNaturalJoin(ConsultaExtendida consulta) throws SQLException, TranslationException {
        //The lambda cut of translation is obtain
        Calibracion calibracion = consulta.getCalibracion();
        double lambda = 0.0;
        if(calibracion == null){
            lambda = 0.0;
        }
        else{
            if(calibracion instanceof CalibracionCualitativa){
                CalibracionCualitativa calCualitativa = (CalibracionCualitativa) calibracion;
                lambda = calCualitativa.getCalibracion();
            }
            else{
                CalibracionCuantitativa calCuantitativa = (CalibracionCuantitativa) calibracion;
                lambda = calCuantitativa.getCalibracion();
            }
        }
        Subconsulta subConsultaIzqTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getIzquierda(), lambda);
        Subconsulta subConsultaDerTraducida = derivarSubconsulta(consulta.getEstructuraConsulta().getDerecha(), lambda);
        // A NATURAL JOIN needs at least one column, and getLista() must not be null here. The join
        // condition passed below is always null, so the column list is the only join criterion.
        if(consulta.getEstructuraConsulta().getLista().size() == 0){
            throw new TranslationException("Specify the columns to do JOIN");
        }
        return new ConsultaExtendida((short) 0,
                                        (short) 0,
                                            subConsultaIzqTraducida,    //The subquery of the left traduced
                                            subConsultaDerTraducida,    //The subquery of the rigth traduced
                                            consulta.getEstructuraConsulta().getMatch(),    //The same matching
                                            consulta.getEstructuraConsulta().getOperador(),   //The same join operator
                                            null, //Always null
                                            consulta.getEstructuraConsulta().getLista(),    //The same column list
                                            null
                                        );
    }

    /*
     * A fuzzy relation could be derive a condition unique, and for that the majority of time the
     * condition will be composite since the fuzzy relation is composed of a set of fuzzy ordered
     * pairs.
     */
    private CondicionParentizada derivarRelacionDifusa(RelacionDifusa relacion, Expresion expresionIzq, Expresion expresionDer, short tipo, double lambda){
        /*
         * The fuzzy relation is for numeric values or scalar values, and it is necessary specify it
         * for create the condition.
         */
        if(relacion.getTipo() == 0){
            // A relation whose tipo is 0 is scalar. Every other tipo value is treated as numeric,
            // so each pair must match the cast in the chosen method.
            return derivarRelacionDifusaEsc(relacion,expresionIzq,expresionDer,tipo,lambda);
        }
        else{
            return derivarRelacionDifusaNum(relacion,expresionIzq,expresionDer,tipo,lambda);
        }
    }

    /**
     * Each pair that passes the cut becomes (left op 'x') AND (right op 'y'), and the pairs are
     * joined with OR. For pairs (a,b) and (c,d) under tipo 1 the result is (((L='a') AND (R='b'))
     * OR ((L='c') AND (R='d'))).
     */
    private CondicionParentizada derivarRelacionDifusaEsc(RelacionDifusa relacion, Expresion expresionIzq, Expresion expresionDer, short tipo, double lambda){
        //One condition is create for each ordered pair in the fuzzy relation
        ArrayList lista = new ArrayList();  //list for the all conditions
        ParOrdenadoEscalar parOrd;
        CondicionParentizada cond1;
        CondicionParentizada cond2;
        CondicionParentizada condicion;
        ParOrdenado par;
        // The tipo value picks both the comparison and the cut. Tipo 1 uses "=" with >=, tipo 2
        // uses "!=" with >=, tipo 3 uses "=" with >, and any other value uses "!=" with >.
        if(tipo == 1){
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                par = relacion.obtenerPar(i);
                //Only if the membresia grade if greater or equal that the cut lambda
                if(par.getMembresia() >= lambda){
                    parOrd = (ParOrdenadoEscalar)par;
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = 'parOrd.getX()') AND (atributoRigth = 'parOrd.getY()')
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion("'"+parOrd.getElementoX()+"'")));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion("'"+parOrd.getElementoY()+"'")));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    lista.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(lista.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < lista.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)lista.get(i);
                    }
                    else{
                        // The OR chain nests to the left, so three pairs give ((c1 OR c2) OR c3).
                        // Each ci is already parenthesized, so the AND inside a pair always binds
                        // before the OR between pairs.
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)lista.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                // No pair passed the cut, so there is no condition at all. Callers get null, not
                // an always-false condition, and must handle it.
                return null;
            }
        }
        else if(tipo == 2){
            for (int j = 0; j < relacion.getElementos().size(); j++) {
                parOrd = (ParOrdenadoEscalar)relacion.obtenerPar(j);
                //Only if the membresia grade if greater or equal that the cut lambda
                if(parOrd.getMembresia() >= lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft != 'parOrd.getX()') AND (atributoRigth != 'parOrd.getY()')
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"!=",crearExpresion("'"+parOrd.getElementoX()+"'")));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"!=",crearExpresion("'"+parOrd.getElementoY()+"'")));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    lista.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(lista.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < lista.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)lista.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)lista.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else if(tipo == 3){
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoEscalar)relacion.obtenerPar(i);
                //Only if the membresia grade if greater that the cut lambda
                if(parOrd.getMembresia() > lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = 'parOrd.getX()') AND (atributoRigth = 'parOrd.getY()')
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion("'"+parOrd.getElementoX()+"'")));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion("'"+parOrd.getElementoY()+"'")));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    lista.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(lista.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < lista.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)lista.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)lista.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else{   //any other tipo
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoEscalar)relacion.obtenerPar(i);
                //Only if the membresia grade if greater that the cut lambda
                if(parOrd.getMembresia() > lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft != 'parOrd.getX()') AND (atributoRigth != 'parOrd.getY()')
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"!=",crearExpresion("'"+parOrd.getElementoX()+"'")));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"!=",crearExpresion("'"+parOrd.getElementoY()+"'")));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    lista.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(lista.size() > 0){
                Object condFinal = null;
                //Create the final condition
                int n = lista.size();
                for (int i = 0; i < n; i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)lista.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)lista.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
    }

    /**
     * Same construction as the scalar version, but each pair must be a ParOrdenadoNumerico and its
     * elements are passed unquoted.
     */
    private CondicionParentizada derivarRelacionDifusaNum(RelacionDifusa relacion, Expresion expresionIzq, Expresion expresionDer, short tipo, double lambda){
        //One condition is create for each ordered pair in the fuzzy relation
        ArrayList listaCondicion = new ArrayList();  //list for the all conditions
        ParOrdenadoNumerico parOrd;
        CondicionParentizada cond1;
        CondicionParentizada cond2;
        CondicionParentizada condicion;
        if(tipo == 1){
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoNumerico)relacion.obtenerPar(i);
                //Only if the membresia grade if greater or equal that the cut lambda
                if(parOrd.getMembresia() >= lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = parOrd.getX()) AND (atributoRigth = parOrd.getY())
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion(parOrd.getElementoX())));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion(parOrd.getElementoY())));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    listaCondicion.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(listaCondicion.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < listaCondicion.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)listaCondicion.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)listaCondicion.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else if(tipo == 2){
            for (int j = 0; j < relacion.getElementos().size(); j++) {
                parOrd = (ParOrdenadoNumerico)relacion.obtenerPar(j);
                //Only if the membresia grade if greater or equal that the cut lambda
                if(parOrd.getMembresia() >= lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft != parOrd.getX()) AND (atributoRigth != parOrd.getY())
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"!=",crearExpresion(parOrd.getElementoX())));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"!=",crearExpresion(parOrd.getElementoY())));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    listaCondicion.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(listaCondicion.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < listaCondicion.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)listaCondicion.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)listaCondicion.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else if(tipo == 3){
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoNumerico)relacion.obtenerPar(i);
                //Only if the membresia grade if greater that the cut lambda
                if(parOrd.getMembresia() > lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = parOrd.getX()) AND (atributoRigth= parOrd.getY())
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion(parOrd.getElementoX())));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion(parOrd.getElementoY())));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    listaCondicion.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(listaCondicion.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < listaCondicion.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)listaCondicion.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)listaCondicion.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
        else{   //any other tipo
            for (int i = 0; i < relacion.getElementos().size(); i++) {
                parOrd = (ParOrdenadoNumerico)relacion.obtenerPar(i);
                //Only if the membresia grade if greater that the cut lambda
                if(parOrd.getMembresia() > lambda){
                    /*
                     * We obtain the ordered pair and the condition obtained is of the form
                     * (atributoLeft = parOrd.getX()) AND (atributoRigth = parOrd.getY())
                     */
                    cond1 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionIzq,"=",crearExpresion(parOrd.getElementoX())));
                    cond2 = new CondicionParentizada(new CondicionComparacionExpr((short) 0,expresionDer,"=",crearExpresion(parOrd.getElementoY())));
                    condicion = new CondicionParentizada(new CondicionBinaria((short) 0,"AND",cond1,cond2));
                    listaCondicion.add(condicion);
                }
            }
            //If at least one condition was created then all this list must be tied by the operator OR
            if(listaCondicion.size() > 0){
                Object condFinal = null;
                //Create the final condition
                for (int i = 0; i < listaCondicion.size(); i++) {
                    if(condFinal == null){
                        condFinal = (CondicionParentizada)listaCondicion.get(i);
                    }
                    else{
                        condFinal = new CondicionBinaria((short) 0,"OR",(CondicionBusqueda)condFinal,(CondicionParentizada)listaCondicion.get(i));
                    }
                }
                return new CondicionParentizada((CondicionBusqueda)condFinal);
            }
            else{
                return null;
            }
        }
    }

    @Override
    public Subconsulta derivarSubconsulta(Subconsulta subConsulta, double lambda) throws SQLException, TranslationException {
        // The subquery is wrapped in a full query with a CalibracionCualitativa holding lambda, so
        // derivarConsulta sees the same cut. A quantitative cut is passed on as a qualitative one
        // with the same value.
        if(subConsulta instanceof SubconsultaSimple){
            //Se buscan las relaciones difusas en la subConsulta
            ConsultaSimple consulta = new ConsultaSimple(   (short) 1,
                                                                ((SubconsultaSimple)subConsulta).getClausulaSelect(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaFrom(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaInto(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaWhere(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaGroupBy(),
                                                                ((SubconsultaSimple)subConsulta).getClausulaHaving(),
                                                                (new CalibracionCualitativa(lambda))
                                                            );
            ConsultaSimple consultaSimple = (ConsultaSimple)derivarConsulta(consulta);
            // Only the clauses are carried back. The calibration used for the derivation is
            // dropped from the resulting subquery.
            return new SubconsultaSimple((short) 0,
                    consultaSimple.getClausulaSelect(),
                    consultaSimple.getClausulaFrom(),
                    consultaSimple.getClausulaInto(),
                    consultaSimple.getClausulaWhere(),
                    consultaSimple.getClausulaGroupBy(),
                    consultaSimple.getClausulaHaving()
            );
        }
        else{
            //Se buscan las relaciones difusas en la subConsulta
            ConsultaExtendida consulta = new ConsultaExtendida( (short) 0,
                                                                    ((SubconsultaExtendida)subConsulta).getEstructuraConsulta(),
                                                                    (new CalibracionCualitativa(lambda))
                                                                );
            ConsultaExtendida consultaSimple = (ConsultaExtendida)derivarConsulta(consulta);
            return new SubconsultaExtendida((short) 0,consultaSimple.getEstructuraConsulta());
        }
    }

    @Override
    public Asercion derivarAsercion(Asercion asercion) throws SQLException, TranslationException {
        /*
         * If the check restriction is not fuzzy then this is returned because it is not
         * necessary derivate it.
         */
        if(asercion.getRestriccion().getDifuso() == 0){
            // Non-fuzzy assertions are returned as the same instance, not a copy.
            return asercion;
        }
        else{
            //The state for the translation is obtain and determine the lambda of translation
            short tipo;
            // A fuzzy assertion must carry a non-null CalibracionCualitativa. A null calibration
            // throws NullPointerException, and any other subclass throws ClassCastException.
            double lambda = ((CalibracionCualitativa)asercion.getRestriccion().getCalibracion()).getCalibracion();
            /*
             * The state of the assert before to traduced is determined by means of the
             * lambda.
             */
            if(lambda == 0.0){
                // Same rule as in the joins: a zero cut switches to the strict comparison so that
                // zero-degree pairs are left out.
                tipo = 3;
            }
            else{
                tipo = 1;
            }
            CondicionBusqueda condicion = derivarCondicionBusqueda(asercion.getRestriccion().getCondicion(),tipo,lambda);
            // The derived assertion keeps the original id, but the new check restriction carries
            // only the translated condition.
            return new Asercion(asercion.getId(), new RestriccionCheck(condicion, null, (short) 0));
        }
    }

    @Override
    public RelacionIDB derivarRelacionIDB(RelacionIDB relacionIDB, Calibracion cal) throws SQLException, TranslationException {
        //The list od the rules to derivacion is obtained
        ArrayList reglas = relacionIDB.getDefinicionesIDB();
        ArrayList reglasN = new ArrayList(); //The result
        ReglaIDB regla;
        //Every rule in the list is derive and is added to the result
        for (int i = 0; i < reglas.size(); i++) {
            regla = (ReglaIDB)reglas.get(i);
            reglasN.add(derivarReglaIDB(regla));
        }
        /*
         * Now the query must be analyze if it is fuzzy then it is translated
         */
        ConsultaSimple consulta = relacionIDB.getConsulta();
        // A non-fuzzy query is reused as it is; only the rules are rebuilt.
        if(consulta.getDifuso() == 0){
            return new RelacionIDB(reglasN, consulta);
        }
        else{
            // This writes the calibration into the query object held by relacionIDB itself, so the
            // caller's relation is changed even though a new RelacionIDB is returned.
            consulta.setCalibracion(cal);
            consulta = (ConsultaSimple)derivarConsulta(consulta);
            return new RelacionIDB(reglasN, consulta);
        }
    }

    private ReglaIDB derivarReglaIDB(ReglaIDB regla) throws SQLException, TranslationException {
        /*
         * The simple consulta of the rule is analyze, and determine if it is or not fuzzy to
         * traduced.
         */
        ConsultaSimple baseDerivada = regla.getCasoBase();
        // Only fuzzy parts are derived, and no calibration is set on them here, so each one is
        // translated with whatever calibration it already carries. getCasoBase() and
        // getRecursion() must both be non-null.
        if(regla.getCasoBase().getDifuso() != 0){
            baseDerivada = (ConsultaSimple)derivarConsulta(baseDerivada);
        }
        /*
         * If the query that makes the recursivity of the rule is fuzzy then it must be derive.
         */
        Consulta recursion = regla.getRecursion();
        if(regla.getRecursion().getDifuso() != 0){
            recursion = derivarConsulta(regla.getRecursion());
        }
        // The recursive flag, name and columns are reused from the original rule; only the two
        // queries may be replaced.
        return new ReglaIDB(regla.getRecursivo(), regla.getNombre(), regla.getColumnas(), baseDerivada, recursion);
    }

    /**
     * The select type is kept, and the selection list is rebuilt from the condition and the
     * current selection.
     */
    private ClausulaSelect derivarSelectParticionamientoAgregacion(ClausulaSelect clausula, CondicionBusqueda condicion){
        return new ClausulaSelect(  clausula.getTipo(),
                                        obtenerRefFuncionCondicionBusqueda(condicion,clausula.getSeleccion())
                                    );
    }

    private ExpresionAtomo crearExpresionAtomo(ArrayList refcolumna){
        ArrayList lista = new ArrayList();
        // The whole column reference list is added as a single element, so AtomoColumna receives a
        // list that contains one list.
        lista.add(refcolumna);
        return new ExpresionAtomo(new AtomoColumna(lista));
    }

}
