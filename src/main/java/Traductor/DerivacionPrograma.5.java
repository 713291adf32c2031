package Traductor;

import DralaDex.InterfazCatalogoDifuso;
import CyviLia.ComparadorDifuso;
import CyviLia.ComparadorDifusoConjunto;
import CyviLia.ComparadorDifusoRelacion;
import CyviLia.DefColumna;
import CyviLia.ElementoTabla;
import CyviLia.LiteralEscalar;
import CyviLia.ModificadorDifuso;
import CyviLia.ModificadorPotencia;
import CyviLia.ModificadorTraslacion;
import CyviLia.OpcionCheck;
import CyviLia.OpcionColumna;
import CyviLia.PredicadoDifuso;
import CyviLia.PredicadoDifusoCondicion;
import CyviLia.PredicadoDifusoConjunto;
import CyviLia.RestriccionCheck;
import CyviLia.Tabla;
import CyviLia.TerminoDifuso;
import CyviLia.Vista;
import CyviLia.VistaConsulta;
import TorleRen.CalibracionCualitativa;
import TorleRen.CaseCondicion;
import TorleRen.ClausulaSelect;
import TorleRen.ConsultaCase;
import TorleRen.ConsultaSimple;
import TorleRen.Subconsulta;
import GaldaZa.AtomoColumna;
import GaldaZa.AtomoLiteral;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionInExpr;
import GaldaZa.CondicionParentizada;
import GaldaZa.ConjuntoDifuso;
import GaldaZa.ConjuntoDifusoExpresion;
import GaldaZa.ConjuntoDifusoExtensionEscalar;
import GaldaZa.ConjuntoDifusoExtensionNum;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Dominio;
import GaldaZa.DominioFecha;
import GaldaZa.DominioNumerico;
import GaldaZa.ElemExtEscalar;
import GaldaZa.ElemExtNum;
import GaldaZa.Expresion;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionParentizada;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Derives fuzzy conditions, queries and definitions into plain crisp conditions.
 */
public class DerivacionPrograma implements InterfazTraductor {

    /**
     * Objeto que interactúa con el catálogo difuso.
     */
    private InterfazCatalogoDifuso catalogo;

    private CondicionBusqueda derivarCondicionCompExpEsc(CondicionComparacionExpr condicion, short tipo, double lambda) throws SQLException, TranslationException {
        Expresion expresionIzq = condicion.getExpresion();
        Expresion expresionDer = condicion.getExpresionDr();
        String nombreComparador = condicion.getComparacion();
        CondicionBusqueda cond = null;
        if (condicion.getDifuso() == 0)
            return condicion;									// Condicion clasica

        if (nombreComparador.compareTo("=") == 0) {										// pred(Expr)
            Expresion expr = expresionDer;
            // The first column reference is a list whose last item names the predicate. Any
            // earlier items are modifiers, applied in order from index 0, so for example [NOT,
            // pred] negates pred.
            ArrayList refColumna = (ArrayList) ((AtomoColumna)(((ExpresionAtomo)expr).getAtomo())).getColumna().get(0);
            ConjuntoDifuso conjunto = null;
            TerminoDifuso objeto = null;
            try {
                // Catalog failures are rethrown as TranslationException, keeping only the message.
                objeto = catalogo.obtenerTerminoDifuso((String)refColumna.get(refColumna.size() - 1));
            }
            catch(Exception e) {
                throw new TranslationException(e.getMessage());
            }

            // Unknown names and terms that are not predicates leave the comparison unchanged.
            if (objeto == null)
                return condicion;
            if (!(objeto instanceof PredicadoDifuso))
                return condicion;
            if (objeto instanceof PredicadoDifusoCondicion) {
                //Predicado difuso expresado mediante condicion
                cond = ((PredicadoDifusoCondicion)objeto).getCondicion();

                // A predicate defined by a condition is combined with the left expression and
                // derived recursively inside parentheses. Modifiers in refColumna are not applied
                // on this path.
                cond = anteponerExpresion(expresionIzq, cond);
                return derivarCondicionBusqueda(new CondicionParentizada(cond), tipo, lambda);
            } else {
                //Predicado difuso expresado mediante conjunto de pertenencia
                PredicadoDifuso predicado = (PredicadoDifuso)objeto;
                Dominio dominio = predicado.getDominio();
                conjunto = ((PredicadoDifusoConjunto)predicado).getConjunto();

                int ref = refColumna.size();
                /*
                    El modificador antonimo solo es valido si el predicado es de dominio numerico,
                    ya que se formula como (superior - (expresion)), y un escalar no tiene
                    un valor numerico para efectuar la resta.
                 */
                for(int i = 0; i < ref - 1; i++) {
                    String modificador = (String) refColumna.get(i);
                    if(modificador.equalsIgnoreCase("NOT")) {
                        lambda = 1 - lambda;
                        // NOT complements the cut: 1 - membership >= lambda is the same as
                        // membership <= 1 - lambda. So lambda becomes 1 - lambda, and tipo flips
                        // within its pair: 1 (>=) with 2 (<=), 3 (>) with 4 (<). Example: lambda
                        // 0.7 with tipo 1 becomes lambda 0.3 with tipo 2. Applying NOT twice
                        // restores both values.
                        tipo = (short) (((tipo == 1)||(tipo == 3)) ? tipo + 1 : tipo - 1);
                    } else if (modificador.equalsIgnoreCase("ANT"))
                        if(dominio instanceof DominioNumerico) {
                            // The antonym mirrors the value inside the domain as superior -
                            // (expr). Example: superior 100 and x = 30 give 70. A scalar domain
                            // has no upper bound to subtract from, so it is rejected.
                            expresionIzq = new ExpresionBinaria((short) 0,"-", //tipoPertenencia, operador, expresion1, expresion2, tipoExpresion
                                    crearExpresion(((DominioNumerico) dominio).getSuperior()), 
                                    new ExpresionParentizada((short) 1,expresionIzq),
                                    (short) 1);
                        } else throw new TranslationException("The antonym modifier cannot be applied over a predicate with scalar domain.");
                    else {
                        TerminoDifuso mod = null;
                        try {
                            mod = catalogo.obtenerTerminoDifuso(modificador);
                        } catch(Exception e) {
                            // Se trata como modificador no definido
                        }
                        if(mod == null)
                            throw new TranslationException("Modifier not defined: " + modificador);
                        if (mod instanceof ModificadorDifuso) {
                            if (mod instanceof ModificadorPotencia) {
                                double potencia = ((ModificadorPotencia)mod).getPotencia(), raiz = (potencia == 0)?1:1/potencia;
                                // A power modifier raises membership to the power p, so
                                // membership^p >= lambda becomes membership >= lambda^(1/p).
                                // Example: p=2 and lambda 0.25 give 0.5. A power of 0 would divide
                                // by zero, so the root is kept at 1 and lambda is left unchanged.
                                lambda = Math.pow(lambda, raiz);
                            } else if (mod instanceof ModificadorTraslacion) {
                                double d = ((ModificadorTraslacion)mod).getTraslacion();

                                if (d < 0) {
                                    //trasladar el soporte a la izquierda.
                                    expresionIzq = new ExpresionParentizada(expresionIzq.getTipoExpresion(),expresionIzq);
                                    // Both signs build (expr) + d. A negative d is added as a
                                    // negative literal; for example, d = -2 yields (x) + -2.
                                    expresionIzq = new ExpresionBinaria((short) 0,"+", expresionIzq, crearExpresion(d),(short) 1);
                                } else {
                                    //trasladar el soporte a la derecha.
                                    expresionIzq = new ExpresionParentizada(expresionIzq.getTipoExpresion(),expresionIzq);
                                    expresionIzq = new ExpresionBinaria((short) 0,"+", expresionIzq, crearExpresion(d),(short) 1);
                                }
                            } else {
                                //Tipo de modificador no soportado
                                return null;
                            }
                        } else { 
                            throw new TranslationException("modifier not defined: " + modificador);
                        }
                    }
                }
                return derivarConjunto(conjunto, expresionIzq, tipo, lambda);
            }
        } else  if (nombreComparador.compareTo("=") == 0 ||
            nombreComparador.compareTo(">") == 0 ||
            nombreComparador.compareTo("<") == 0 ||
            nombreComparador.compareTo(">=") == 0 ||
            nombreComparador.compareTo("<=") == 0 ||
            nombreComparador.compareTo("!=") == 0 ||
            nombreComparador.compareTo("^=") == 0 ||
            nombreComparador.compareTo("<>") == 0) {  //CLASICOS
            return condicion; // Es clásico.
        } else {
            // Puede ser una condicion difusa.
            TerminoDifuso comparador = null;
            try{
                // Any operator other than the classical ones must be a fuzzy comparator registered
                // in the catalog.
                comparador = catalogo.obtenerTerminoDifuso(condicion.getComparacion());
            } catch(Exception e) {
                // Se trata como comparador no definido
            }
            if (comparador == null)
                throw new TranslationException("Comparator not defined: " + condicion.getComparacion());
            if (!(comparador instanceof ComparadorDifuso))
                throw new TranslationException("Comparator not defined: " + condicion.getComparacion());

            if (comparador instanceof ComparadorDifusoConjunto) {
                Dominio dominio = ((ComparadorDifusoConjunto)comparador).getDominio();
                // Date operands go through the catalog translation first, before they are combined
                // by subtraction or division.
                if (dominio instanceof DominioFecha) {
                    expresionIzq = catalogo.traducirExpresion(expresionIzq);
                    expresionDer = catalogo.traducirExpresion(expresionDer);
                }
                // Set comparator tipo 0 feeds the difference left - right into the set; any other
                // tipo feeds the ratio left / right. Example: 10 and 8 give 2 under tipo 0 and
                // 1.25 otherwise.
                if (((ComparadorDifusoConjunto)comparador).getTipo() == 0)
                    return derivarConjunto(((ComparadorDifusoConjunto)comparador).getConjunto(), new ExpresionBinaria((short) 0,"-",
                            expresionIzq, expresionDer, (short) 1), tipo, lambda);
                else
                    return derivarConjunto(((ComparadorDifusoConjunto)comparador).getConjunto(), new ExpresionBinaria((short) 0,"/",
                            expresionIzq, expresionDer, (short) 1), tipo, lambda);
            } else {
                return derivarRelacionDifusa(((ComparadorDifusoRelacion)comparador).getRelacion(), expresionIzq, expresionDer, tipo, lambda);
            }
        }
    }

    private CondicionBusqueda derivarConjunto(ConjuntoDifuso conjunto, Expresion expresion, short tipo, double lambda) {
        // Any set that is not an expression or an extension set is cast to a trapezoid. A new set
        // kind must be added here before the final cast.
        if (conjunto instanceof ConjuntoDifusoExpresion)
                return derivarConjuntoExpresion((ConjuntoDifusoExpresion) conjunto, expresion, tipo, lambda);
        else if (conjunto instanceof ConjuntoDifusoExtensionEscalar)
                return derivarConjuntoExtEsc((ConjuntoDifusoExtensionEscalar) conjunto, expresion, tipo, lambda);
        else if (conjunto instanceof ConjuntoDifusoExtensionNum)
                return derivarConjuntoExtNum((ConjuntoDifusoExtensionNum) conjunto, expresion, tipo, lambda);
        else
                return derivarConjuntoTrapecio((ConjuntoDifusoTrapecio) conjunto, expresion, tipo, lambda);
    }

    private CondicionComparacionExpr derivarConjuntoExpresion(ConjuntoDifusoExpresion conjunto, Expresion expresion, short tipo, double lambda) {
        Expresion expresionX = conjunto.getExpresion();
        // The set's membership formula, with its variable replaced by the expression, is compared
        // against lambda. tipo maps to 1 >=, 2 <=, 3 >, 4 <.
        if(tipo == 1) { // >=
            return new CondicionComparacionExpr((short) 0, sustituirExpresion(expresionX, expresion), ">=", crearExpresion(lambda));
        } else if(tipo == 2) { // <=
            return new CondicionComparacionExpr((short) 0, sustituirExpresion(expresionX, expresion), "<=", crearExpresion(lambda));
        } else if(tipo == 3) { // >
            return new CondicionComparacionExpr((short) 0, sustituirExpresion(expresionX, expresion), ">", crearExpresion(lambda));
        } else { // <
            return new CondicionComparacionExpr((short) 0, sustituirExpresion(expresionX, expresion), "<", crearExpresion(lambda));
        }
    }

    private CondicionParentizada derivarConjuntoTrapecio(ConjuntoDifusoTrapecio conjunto, Expresion expresion, short tipo, double lambda) {
        double coordA = conjunto.getCoordA(),
               coordB = conjunto.getCoordB(),
               coordC = conjunto.getCoordC(),
               coordD = conjunto.getCoordD();
        // These are the ends of the lambda-cut of the trapezoid. Example: A=0, B=10, C=20, D=30
        // and lambda 0.5 give vi=5 and vs=25. With lambda 1 the cut is the core [B, C].
        double vi = ((coordB - coordA) * lambda) + coordA;
        double vs = coordD - ((coordD - coordC) * lambda);
        ExpresionAtomo expi = crearExpresion(vi), exps = crearExpresion(vs);
        // tipo 1 keeps vi <= x <= vs. tipo 2 and 4 keep the outside, x < vi OR x > vs. Any other
        // tipo keeps the open interval vi < x < vs. With lambda 0 that interval is the open
        // support (A, D).
        if(tipo == 1) {
            return new CondicionParentizada(new CondicionBinaria((short) 0, "AND",
                                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                                expresion, ">=", expi)),
                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                expresion, "<=", exps))));
        } else if(tipo == 2 || tipo == 4) {
            return new CondicionParentizada(new CondicionBinaria((short) 0, "OR",
                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                expresion, "<", expi)),
                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                expresion, ">", exps))));
        } else {
            return new CondicionParentizada(new CondicionBinaria((short) 0, "AND",
                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                            expresion, ">", expi)),
                                    new CondicionParentizada(new CondicionComparacionExpr((short) 0,
                                    expresion, "<", exps))));
        }	
    }

    private CondicionInExpr derivarConjuntoExtEsc(ConjuntoDifusoExtensionEscalar conjunto, Expresion expresion, short tipo, double lambda) {
        ArrayList lista = new ArrayList(), elementos = conjunto.getElementos();
        short tipoAux;
        // In every branch the elements are those whose membership is at least lambda. Only the
        // flag differs: tipoAux is 0 for tipo 1 and 3, and 1 for tipo 2 and 4.
        if(tipo == 1) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtEscalar escalar = (ElemExtEscalar) elementos.get(i);
                if(escalar.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + escalar.getEscalar() + "'"));
            }
            tipoAux = 0;
        } else if(tipo == 2) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtEscalar escalar = (ElemExtEscalar) elementos.get(i);
                if(escalar.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + escalar.getEscalar() + "'"));
            }
            tipoAux = 1;
        } else if(tipo == 3) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtEscalar escalar = (ElemExtEscalar) elementos.get(i);
                if(escalar.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + escalar.getEscalar() + "'"));
            }
            tipoAux = 0;
        } else {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtEscalar escalar = (ElemExtEscalar) elementos.get(i);
                if(escalar.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + escalar.getEscalar() + "'"));
            }
            tipoAux = 1;
        }
        // When no element reaches lambda, no IN list can be built and null is returned.
        if(lista.size() == 0)
            return null;
        return new CondicionInExpr(tipoAux, expresion, lista);
    }

    private CondicionInExpr derivarConjuntoExtNum(ConjuntoDifusoExtensionNum conjunto, Expresion expresion, short tipo, double lambda) {
        // This mirrors derivarConjuntoExtEsc. Numeric elements are written as quoted literals,
        // just like scalar ones.
        ArrayList lista = new ArrayList(), elementos = conjunto.getElementos();
        short tipoAux;
        if(tipo == 1) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtNum num = (ElemExtNum) elementos.get(i);
                if(num.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + num.getNum() + "'"));
            }
            tipoAux = 0;
        } else if(tipo == 2) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtNum num = (ElemExtNum) elementos.get(i);
                if(num.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + num.getNum() + "'"));
            }
            tipoAux = 1;
        } else if(tipo == 3) {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtNum num = (ElemExtNum) elementos.get(i);
                if(num.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + num.getNum() + "'"));
            }
            tipoAux = 0;
        } else {
            for(int i = 0; i < elementos.size(); i++) {
                ElemExtNum num = (ElemExtNum) elementos.get(i);
                if(num.getMembresia() >= lambda)
                    lista.add(crearExpresion("'" + num.getNum() + "'"));
            }
            tipoAux = 1;			
        }
        if(lista.size() == 0)
            return null;
        return new CondicionInExpr(tipoAux, expresion, lista);
    }

    @Override
    public ConsultaCase derivarConsultaCaseDifuso(ConsultaCase consultaCase) throws SQLException, TranslationException {
        ConsultaSimple consulta = null;
        ArrayList lista = new ArrayList();
        // This builds SELECT identificador over the case's FROM, WHERE and calibration, so that
        // derivarConsulta derives the fuzzy WHERE.
        lista.add(new ExpresionAtomo(new AtomoLiteral(new LiteralEscalar(consultaCase.getIdentificador()))));
        consulta = new ConsultaSimple((short) 1, new ClausulaSelect((short) 0, lista), consultaCase.getFrom(),
                    null, consultaCase.getWhere(), null, null, consultaCase.getCalibracion());
        double lambda = 0;
        // Without a calibration the threshold stays 0. A calibration is assumed to be
        // CalibracionCualitativa.
        if (consultaCase.getCalibracion() != null)
            lambda = ((CalibracionCualitativa)consultaCase.getCalibracion()).getCalibracion();
        consulta = (ConsultaSimple)derivarConsulta(consulta);
        // Membership is never below 0, so ">= 0" would accept every row. A zero threshold
        // therefore uses the strict tipo 3, so that only positive membership qualifies. Any other
        // threshold uses tipo 1 (>=).
        short tipo = (lambda == 0)?(short) 3:(short) 1;
        ArrayList listaCase = new ArrayList(), listaCondiciones = consultaCase.getCondiciones();
        CaseCondicion caseCondicion;
        CondicionBusqueda condicionTraducida;
        if(listaCondiciones != null) {
            for(int i=0; i < listaCondiciones.size(); i++) {
                caseCondicion = (CaseCondicion) listaCondiciones.get(i);
                ArrayList listaIdentCase = new ArrayList(), listaIdentCondicion = new ArrayList();
                listaIdentCase.add(consultaCase.getIdentificador());
                listaIdentCondicion.add(caseCondicion.getIdentificador());
                // Each identifier is wrapped in a list inside a list, because
                // derivarCondicionCompExpEsc reads getColumna().get(0) as a list whose last item
                // is the predicate name. The case condition's identifier is thus looked up as a
                // predicate with no modifiers.
                ArrayList listaIdentCaseAux = new ArrayList(); listaIdentCaseAux.add(listaIdentCase);
                ArrayList listaIdentCondicionAux = new ArrayList(); listaIdentCondicionAux.add(listaIdentCondicion);
                CondicionComparacionExpr condicionCompCase = new CondicionComparacionExpr((short) 1, crearExpresion(listaIdentCaseAux), "=", crearExpresion(listaIdentCondicionAux));
                condicionTraducida = derivarCondicionCompExpEsc(condicionCompCase, tipo, lambda);
                caseCondicion.setCondicion(condicionTraducida);
                listaCase.add(caseCondicion);
            }
        }
        // The result takes FROM and WHERE from the derived query and carries no calibration.
        return new ConsultaCase(consultaCase.getIdentificador(), listaCase,
                                consulta.getClausulaFrom(), consulta.getClausulaWhere(), null);
    }

    @Override
    public Tabla derivarDefTabla(Tabla tabla) throws SQLException, TranslationException {
        CondicionBusqueda condicion, condicionTraducida;
        RestriccionCheck restriccionCheck;
        DefColumna defColumna;
        ArrayList elementos = tabla.getElementos(), elementosAux = new ArrayList();
        ElementoTabla atributo;
        short tipo;
        double lambda;
        // Elements are rebuilt at their original positions. Only fuzzy checks change, whether
        // column options or table constraints; everything else is copied as is.
        for(int i = 0; i < elementos.size(); i++) {
            atributo = (ElementoTabla) elementos.get(i);
            if(atributo instanceof DefColumna) {
                ArrayList opciones = ((DefColumna) atributo).getOpcionesColumna(), opcionesAux = new ArrayList();
                for(int j = 0; j < opciones.size(); j++) {
                    OpcionColumna opcionColumna = (OpcionColumna) opciones.get(j);
                    if(opcionColumna instanceof OpcionCheck) {
                        OpcionCheck check = (OpcionCheck) opcionColumna;
                        if(check.getDifuso() != 0) {
                            condicion = check.getCondicion();
                            lambda = ((CalibracionCualitativa)check.getCalibracion()).getCalibracion();
                            tipo = (lambda == 0)?(short) 3:(short) 1;
                            condicionTraducida = derivarCondicionBusqueda(condicion, tipo, lambda);
                            // The replacement check has a null calibration and flag 0, so later
                            // passes treat it as crisp.
                            opcionesAux.add(j, new OpcionCheck(check.getTipoOpcion(), condicionTraducida,
                                    null, (short) 0));
                        } else opcionesAux.add(j, opcionColumna);
                    } else opcionesAux.add(j, opcionColumna);
                }
                defColumna = new DefColumna(((DefColumna) atributo).getNombre(), ((DefColumna) atributo).getTipoDato(), opcionesAux);
                elementosAux.add(i, defColumna);
            } else if (atributo instanceof RestriccionCheck) {
                restriccionCheck = (RestriccionCheck) atributo;
                if(restriccionCheck.getDifuso() != 0) {
                    lambda = ((CalibracionCualitativa)restriccionCheck.getCalibracion()).getCalibracion();
                    tipo = (lambda == 0)?(short) 3:(short) 1;
                    condicionTraducida = derivarCondicionBusqueda(restriccionCheck.getCondicion(), tipo, lambda);
                    // As with column checks, the crisp replacement drops the calibration and
                    // clears the fuzzy flag.
                    elementosAux.add(i, new RestriccionCheck(condicionTraducida, null, (short) 0));
                } else elementosAux.add(i, restriccionCheck);
            } else elementosAux.add(i, atributo);
        }
        return new Tabla(tabla.getId(), elementosAux);
    }

    @Override
    public Vista derivarDefVista(Vista vista) throws SQLException, TranslationException {
        Subconsulta subConsultaTraducida;
        // Only query views are derived; any other view yields null. The view's calibration value
        // becomes the subquery's threshold.
        if (vista instanceof VistaConsulta) {
            VistaConsulta defVista = (VistaConsulta) vista;
            subConsultaTraducida = derivarSubconsulta(defVista.getConsulta(),
                    (((CalibracionCualitativa)defVista.getCalibracion()).getCalibracion()));
            return new VistaConsulta(defVista.getId(), defVista.getColumnas(), null, (short) 3, subConsultaTraducida);
        } else return null;
    }
}
