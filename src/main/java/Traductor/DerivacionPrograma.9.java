package Traductor;
import TorleRen.SubconsultaSimple;

import GaldaZa.Atomo;
import GaldaZa.AtomoColumna;
import GaldaZa.AtomoLiteral;
import GaldaZa.AtomoNull;
import GaldaZa.ComparacionGrupo;
import GaldaZa.ComparacionGrupoExpr;
import GaldaZa.ComparacionGrupoSub;
import GaldaZa.ComparacionSimple;
import GaldaZa.CondicionBetween;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionCuantificada;
import GaldaZa.CondicionExists;
import GaldaZa.CondicionIn;
import GaldaZa.CondicionInExpr;
import GaldaZa.CondicionInSub;
import GaldaZa.CondicionLike;
import GaldaZa.CondicionMediaGen;
import GaldaZa.CondicionMediaPonderada;
import GaldaZa.CondicionNull;
import GaldaZa.CondicionParentizada;
import GaldaZa.CondicionUnaria;
import GaldaZa.Expresion;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionFuncion;
import GaldaZa.ExpresionFuncionEsc;
import GaldaZa.ExpresionParentizada;
import GaldaZa.ExpresionUnaria;
import java.util.ArrayList;

/**
 * Rewrites search-condition trees. The referenciar* methods build copies in which every column
 * alias gains a "1" suffix, and the anteponer* methods prefix columns with a name taken from a
 * left-hand column.
 */
public class DerivacionPrograma implements InterfazTraductor {

    private CondicionBusqueda referenciarCondicionBusqueda(CondicionBusqueda condicion) throws TranslationException {
        // Parentheses are dropped rather than copied, so the rewritten tree has no
        // CondicionParentizada nodes. The inner condition still binds as one node.
        if (condicion instanceof CondicionParentizada) {
            return referenciarCondicionBusqueda(((CondicionParentizada) condicion).getCondicion());
        }
        if (condicion instanceof CondicionBinaria) {
            return new CondicionBinaria(((CondicionBinaria) condicion).getDifuso(),
                    ((CondicionBinaria) condicion).getOperador(),
                    referenciarCondicionBusqueda(((CondicionBinaria) condicion).getCondicionIzq()),
                    referenciarCondicionBusqueda(((CondicionBinaria) condicion).getCondicionDer()));
        }
        if (condicion instanceof CondicionUnaria) {
            return new CondicionUnaria(referenciarCondicionBusqueda(((CondicionUnaria) condicion).getCondicion()));
        }
        if (condicion instanceof CondicionMediaPonderada) {
            return new CondicionMediaPonderada(((CondicionMediaPonderada) condicion).getFuncion(),
                    ((CondicionMediaPonderada) condicion).getListaPesos(),
                    referenciarListaCondicionBusqueda(((CondicionMediaPonderada) condicion).getListaCondicionBusqueda()));
        }
        if (condicion instanceof CondicionMediaGen) {
            return new CondicionMediaGen(((CondicionMediaGen) condicion).getFuncion(),
                    ((CondicionMediaGen) condicion).getListaPesos(), ((CondicionMediaGen) condicion).getEntero(),
                    referenciarListaCondicionBusqueda(((CondicionMediaGen) condicion).getListaCondicionBusqueda()));
        }
        if (condicion instanceof CondicionCuantificada) {
            return new CondicionCuantificada(((CondicionCuantificada) condicion).getCuantificador(),
                    referenciarListaCondicionBusqueda(((CondicionCuantificada) condicion).getCondiciones()));
        }
        // Leaf conditions that compare expressions are handled separately.
        return referenciarCondicion(condicion);
    }

    private CondicionBusqueda referenciarCondicion(CondicionBusqueda condicion) throws TranslationException {
        if (condicion instanceof CondicionComparacionExpr) {
            return new CondicionComparacionExpr(((CondicionComparacionExpr) condicion).getDifuso(),
                    referenciarExpresionEscalar(((CondicionComparacionExpr) condicion).getExpresion()),
                    ((CondicionComparacionExpr) condicion).getComparacion(),
                    referenciarExpresionEscalar(((CondicionComparacionExpr) condicion).getExpresionDr()));
        }
        if (condicion instanceof CondicionExists) {
            return new CondicionExists(((CondicionExists) condicion).getDifuso(),
                    ((CondicionExists) condicion).getCuantificador(),
                    referenciarSubConsulta((SubconsultaSimple) ((CondicionExists) condicion).getSubconsulta()));
        }
        if (condicion instanceof ComparacionGrupoSub) {
            return new ComparacionGrupoSub(((ComparacionGrupoSub) condicion).getDifuso(),
                    referenciarExpresionEscalar(((ComparacionGrupoSub) condicion).getExpresion()),
                    ((ComparacionGrupoSub) condicion).getComparacion(),
                    ((ComparacionGrupoSub) condicion).getCuantificador(),
                    referenciarSubConsulta((SubconsultaSimple) ((ComparacionGrupoSub) condicion).getSubconsulta()));
        }
        if (condicion instanceof CondicionInSub) {
            return new CondicionInSub(((CondicionInSub) condicion).getDifuso(), ((CondicionInSub) condicion).getTipo(),
                    referenciarExpresionEscalar(((CondicionInSub) condicion).getExpresion()),
                    referenciarSubConsulta((SubconsultaSimple) ((CondicionInSub) condicion).getSubconsulta()));
        }
        if (condicion instanceof CondicionBetween) {
            return new CondicionBetween(((CondicionBetween) condicion).getTipo(),
                    referenciarExpresionEscalar(((CondicionBetween) condicion).getExpresion1()),
                    referenciarExpresionEscalar(((CondicionBetween) condicion).getExpresion2()),
                    referenciarExpresionEscalar(((CondicionBetween) condicion).getExpresion3()));
        }
        if (condicion instanceof CondicionLike) {
            return new CondicionLike(((CondicionLike) condicion).getTipo(),
                    referenciarExpresionEscalar(((CondicionLike) condicion).getExpresion()),
                    referenciarAtomo(((CondicionLike) condicion).getAtomo()),
                    referenciarAtomo(((CondicionLike) condicion).getOpcnEscape()));
        }
        if (condicion instanceof CondicionNull) {
            return new CondicionNull(referenciarExpresionEscalar(((CondicionNull) condicion).getExpresion()),
                    ((CondicionNull) condicion).getTipo());
        }
        if (condicion instanceof CondicionInExpr) {
            return new CondicionInExpr(((CondicionInExpr) condicion).getTipo(),
                    referenciarExpresionEscalar(((CondicionInExpr) condicion).getExpresion()),
                    referenciarListaExpresionEscalar(((CondicionInExpr) condicion).getExpresiones()));
        }
        // Any condition not matched above is cast to ComparacionGrupoExpr, so any other type
        // throws ClassCastException.
        return new ComparacionGrupoExpr(((ComparacionGrupoExpr) condicion).getDifuso(),
                referenciarExpresionEscalar(((ComparacionGrupoExpr) condicion).getExpresion()),
                ((ComparacionGrupoExpr) condicion).getComparacion(),
                ((ComparacionGrupoExpr) condicion).getCuantificador(),
                referenciarListaExpresionEscalar(((ComparacionGrupoExpr) condicion).getListaExpresion()));
    }

    /**
     * Only WHERE and HAVING are rewritten. SELECT, FROM, INTO and GROUP BY are passed by
     * reference, so the copy shares them with the original subquery.
     */
    private SubconsultaSimple referenciarSubConsulta(SubconsultaSimple consulta) throws TranslationException {
        return new SubconsultaSimple(consulta.getDifuso(), consulta.getClausulaSelect(), consulta.getClausulaFrom(),
                consulta.getClausulaInto(), referenciarClausulaWhere(consulta.getClausulaWhere()),
                consulta.getClausulaGroupBy(), referenciarClausulaHaving(consulta.getClausulaHaving()));
    }

    private Expresion referenciarExpresionEscalar(Expresion expresion) throws TranslationException {
        // Null stands for an absent operand and passes through unchanged.
        if (expresion == null) {
            return expresion;
        }
        if (expresion instanceof ExpresionParentizada) {
            return new ExpresionParentizada(referenciarExpresionEscalar(((ExpresionParentizada) expresion)
                    .getExpresion()));
        }
        if (expresion instanceof ExpresionBinaria) {
            return new ExpresionBinaria(expresion.getTipoExpresion(), ((ExpresionBinaria) expresion).getOperador(),
                    referenciarExpresionEscalar(((ExpresionBinaria) expresion).getIzquierda()),
                    referenciarExpresionEscalar(((ExpresionBinaria) expresion).getDerecha()),
                    ((ExpresionBinaria) expresion).getTipoOperador());
        }
        if (expresion instanceof ExpresionUnaria) {
            return new ExpresionUnaria(expresion.getTipoExpresion(), ((ExpresionUnaria) expresion).getOperador(),
                    referenciarExpresionEscalar(((ExpresionUnaria) expresion).getExpresion()));
        }
        if (expresion instanceof ExpresionAtomo) {
            return new ExpresionAtomo(referenciarAtomo(((ExpresionAtomo) expresion).getAtomo()));
        }
        // Every expression type not matched above must be an ExpresionFuncion, or the cast throws.
        return referenciarRefFuncion((ExpresionFuncion) expresion);
    }

    /**
     * Builds a new list with the same length and order. An empty input gives an empty list.
     */
    private ArrayList referenciarListaExpresionEscalar(ArrayList listaExpresion) throws TranslationException {
        ArrayList resultado = new ArrayList<>(0);
        for (int i = 0; i < listaExpresion.size(); i++) {
            Expresion expresion = referenciarExpresionEscalar((Expresion) listaExpresion.get(i));
            resultado.add(expresion);
        }
        return resultado;
    }

    private ExpresionFuncion referenciarRefFuncion(ExpresionFuncion refFuncion) throws TranslationException {
        if (refFuncion instanceof ExpresionFuncionEsc) {
            return new ExpresionFuncionEsc(((ExpresionFuncionEsc) refFuncion).getTipoFuncion(),
                    referenciarListaExpresionEscalar(((ExpresionFuncionEsc) refFuncion).getExpresiones()),
                    ((ExpresionFuncionEsc) refFuncion).getTipoExpresion());
        }
        // Only scalar functions have their arguments rewritten. Every other ExpresionFuncion is
        // returned as the same instance, so its column references keep the original alias.
        return refFuncion;
    }

    /**
     * Rewrites a column reference "alias.columna" as "alias1.columna"; columns without an alias are rejected.
     */
    private Atomo referenciarAtomo(Atomo atomo) throws TranslationException {
        if (atomo == null) {
            return atomo;
        }
        // Literals and NULL carry no column and pass through unchanged. Every other atom is cast
        // to AtomoColumna.
        if (!(atomo instanceof AtomoLiteral) && !(atomo instanceof AtomoNull)) {
            ArrayList refColumna = ((AtomoColumna) atomo).getColumna();
            // Element 0 is read as a String here, so a column atom must hold its name directly as
            // the first list entry. Only the first name is rewritten and any further entries are
            // dropped.
            String columna = (String) ((ArrayList) refColumna.clone()).get(0);
            // The limit of 2 splits only at the first dot: "t.x.y" gives ["t", "x.y"] and becomes
            // "t1.x.y".
            String[] arreglo = columna.split("\\.", 2);
            int n = arreglo.length;
            if (n > 1) {
                String tablaAlias = arreglo[0];
                tablaAlias = new StringBuilder(String.valueOf(tablaAlias)).append("1").toString();
                columna = new StringBuilder(String.valueOf(tablaAlias)).append(".").append(arreglo[1]).toString();
                // The result nests the name one level deeper, as a list holding a list holding the
                // string. This is the shape that anteponerExpresion reads with
                // getColumna().get(0).get(0).
                ArrayList designante = new ArrayList<>();
                designante.add(columna);
                ArrayList lista = new ArrayList<>();
                lista.add(designante);
                return new AtomoColumna(lista);
            }
            // A column with no "alias." part stops the whole translation.
            throw new TranslationException("All columns must be referenced");
        }
        return atomo;
    }

    /**
     * Elements must all be CondicionBusqueda. The result is a new list in the same order, and the
     * input list is not modified.
     */
    private ArrayList referenciarListaCondicionBusqueda(ArrayList listaCondicionBusqueda) throws TranslationException {
        ArrayList resultado = new ArrayList<>(0);
        for (int i = 0; i < listaCondicionBusqueda.size(); i++) {
            CondicionBusqueda condicion = referenciarCondicionBusqueda((CondicionBusqueda) listaCondicionBusqueda.get(i));
            resultado.add(condicion);
        }
        return resultado;
    }

    /**
     * Prefixes the column references in the condition with the column name taken from exprIzq.
     */
    private CondicionBusqueda anteponerExpresion(Expresion exprIzq, CondicionBusqueda cond) {
        // This cast requires exprIzq to be an ExpresionAtomo over an AtomoColumna whose first
        // entry is a list of names. It runs again at every level of recursion, before the type
        // checks.
        ArrayList refColumna = (ArrayList) ((AtomoColumna) ((ExpresionAtomo) exprIzq).getAtomo()).getColumna().get(0);
        String columna = (String) refColumna.get(0);
        if (cond instanceof CondicionParentizada) {
            return new CondicionParentizada(anteponerExpresion(exprIzq, ((CondicionParentizada) cond).getCondicion()));
        }
        if (cond instanceof CondicionUnaria) {
            CondicionUnaria unaria = (CondicionUnaria) cond;
            return new CondicionUnaria(anteponerExpresion(exprIzq, unaria.getCondicion()));
        }
        if (cond instanceof CondicionBinaria) {
            CondicionBinaria binaria = (CondicionBinaria) cond;
            return new CondicionBinaria(binaria.getDifuso(), binaria.getOperador(),
                    anteponerExpresion(exprIzq, binaria.getCondicionIzq()),
                    anteponerExpresion(exprIzq, binaria.getCondicionDer()));
        }
        // From here on, leaf conditions are changed in place through their setters and the same
        // object is returned, so the caller's original tree is altered. Only the parenthesized,
        // unary and binary wrappers are rebuilt.
        if (cond instanceof CondicionIn) {
            CondicionIn in = (CondicionIn) cond;
            Expresion expresion = anteponerExpresion(columna, in.getExpresion());
            in.setExpresion(expresion);
            return in;
        }
        if (cond instanceof CondicionLike) {
            CondicionLike like = (CondicionLike) cond;
            Expresion expresion = anteponerExpresion(columna, like.getExpresion());
            like.setExpresion(expresion);
            return like;
        }
        if (cond instanceof CondicionNull) {
            CondicionNull nul = (CondicionNull) cond;
            Expresion expresion = anteponerExpresion(columna, nul.getExpresion());
            nul.setExpresion(expresion);
            return nul;
        }
        if (cond instanceof ComparacionSimple) {
            ComparacionSimple simple = (ComparacionSimple) cond;
            Expresion expresion = anteponerExpresion(columna, simple.getExpresion());
            simple.setExpresion(expresion);
            return simple;
        }
        if (cond instanceof ComparacionGrupo) {
            ComparacionGrupo grupo = (ComparacionGrupo) cond;
            Expresion expresion = anteponerExpresion(columna, grupo.getExpresion());
            grupo.setExpresion(expresion);
            return grupo;
        }
        if (cond instanceof CondicionBetween) {
            CondicionBetween bet = (CondicionBetween) cond;
            // Only the tested expression gets the prefix; the two bounds keep their columns as
            // written.
            Expresion expresion = anteponerExpresion(columna, bet.getExpresion1());
            bet.setExpresion1(expresion);
            return bet;
        }
        // Any other condition type, including EXISTS, is returned untouched.
        return cond;
    }

    private Expresion anteponerExpresion(String exprIzq, Expresion expresion) {
        if (expresion instanceof ExpresionUnaria) {
            ExpresionUnaria unaria = (ExpresionUnaria) expresion;
            return new ExpresionUnaria(unaria.getTipoExpresion(), unaria.getOperador(),
                    anteponerExpresion(exprIzq, unaria.getExpresion()));
        }
        if (expresion instanceof ExpresionBinaria) {
            ExpresionBinaria binaria = (ExpresionBinaria) expresion;
            return new ExpresionBinaria(binaria.getTipoExpresion(), binaria.getOperador(),
                    anteponerExpresion(exprIzq, binaria.getIzquierda()),
                    anteponerExpresion(exprIzq, binaria.getDerecha()), binaria.getTipoOperador());
        }
        if (expresion instanceof ExpresionParentizada) {
            ExpresionParentizada paren = (ExpresionParentizada) expresion;
            return new ExpresionParentizada(anteponerExpresion(exprIzq, paren.getExpresion()));
        }
        if (expresion instanceof ExpresionAtomo) {
            ExpresionAtomo atomo = (ExpresionAtomo) expresion;
            return new ExpresionAtomo(anteponerExpresion(exprIzq, atomo.getAtomo()));
        }
        // Function calls and any other expression types are not descended into, so columns inside
        // them keep their names.
        return expresion;
    }

    private Atomo anteponerExpresion(String exprIzq, Atomo atomo) {
        if (atomo instanceof AtomoColumna) {
            AtomoColumna columna = (AtomoColumna) atomo;
            ArrayList lista = (ArrayList) columna.getColumna().get(0);
            String extremo = (String) lista.get(0);
            // A column equal to the prefix is kept as is. Any other column becomes
            // "prefix.column", e.g. prefix "edad" and column "mayor" give "edad.mayor". There is
            // no check for an existing prefix, so a second pass turns "edad.mayor" into
            // "edad.edad.mayor".
            if (exprIzq.compareTo(extremo) == 0) {
                lista.set(0, extremo);
            } else {
                lista.set(0, new StringBuilder(String.valueOf(exprIzq)).append(".").append(extremo).toString());
            }
            // The list being stored is the same instance just edited, so the AtomoColumna is
            // changed in place and is shared with every holder of the original atom.
            columna.getColumna().set(0, lista);
            return columna;
        }
        return atomo;
    }
}
