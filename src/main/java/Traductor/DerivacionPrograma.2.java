package Traductor;

import DralaDex.InterfazCatalogoDifuso;
import CyviLia.CuantificadorDifuso;
import CyviLia.TerminoDifuso;
import TorleRen.ClausulaFrom;
import TorleRen.ClausulaFromTabla;
import TorleRen.ClausulaGroupBy;
import TorleRen.ClausulaHaving;
import TorleRen.ClausulaSelect;
import TorleRen.ClausulaWhere;
import TorleRen.Consulta;
import TorleRen.ConsultaSimple;
import TorleRen.HavingCond;
import TorleRen.HavingCuant;
import TorleRen.SubconsultaSimple;
import GaldaZa.ComparacionGrupoSub;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionComparacionSub;
import GaldaZa.CondicionExists;
import GaldaZa.CondicionParentizada;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Expresion;
import GaldaZa.ExpresionAtomo;
import GaldaZa.ExpresionBinaria;
import GaldaZa.ExpresionFuncion;

import conf.VariablesAmbiente;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Rewrites fuzzy query trees into equivalent trees. Nested quantified subqueries are unnested into
 * GROUP BY/HAVING form, and quantified or aggregate HAVING conditions are turned into thresholded
 * conditions that depend on lambda.
 */
public class DerivacionPrograma implements InterfazTraductor {

    private InterfazCatalogoDifuso catalogo;

    @Override
    public Consulta derivarAnidamientoCuantificadorRelativoTipoAll(CuantificadorDifuso cuantificador,
            Consulta consulta, short tipo, double lambda) throws SQLException,
            TranslationException {
        // Only ConsultaSimple is handled. Any other Consulta fails here with ClassCastException.
        ConsultaSimple consultaSimple = (ConsultaSimple) consulta;
        CondicionBusqueda condicion = consultaSimple.getClausulaWhere().getCondicion();
        boolean parentizada;

        // Strips any depth of parentheses around the WHERE condition so the cast below sees the
        // inner quantified comparison. A WHERE that is not, under its parentheses, a
        // ComparacionGrupoSub fails that cast.
        if (condicion instanceof CondicionParentizada) {
            parentizada = true;
            while (parentizada) {
                condicion = ((CondicionParentizada) condicion).getCondicion();
                if (!(condicion instanceof CondicionParentizada)) {
                    parentizada = false;
                }
            }
        }
        SubconsultaSimple subconsulta = (SubconsultaSimple) ((ComparacionGrupoSub) condicion).getSubconsulta();
        // The subquery must be crisp (difuso 0), have a WHERE clause, and have no GROUP BY or
        // HAVING. Its WHERE becomes the WHERE of the result, and its grouping would clash with the
        // one built here.
        if ((subconsulta.getDifuso() > 0)
                || (subconsulta.getClausulaGroupBy() != null)
                || (subconsulta.getClausulaHaving() != null)
                || (subconsulta.getClausulaWhere() == null)) {
            throw new TranslationException(
                    "Not supported by SQLfiv" + VariablesAmbiente.SQLFI_VERSION
                    + ". Roles TRANSLATION does not exists. The SUBQUERY must be BOOLEAN, must have WHERE clause and not have GROUP BY clause");
        }
        ArrayList seleccionSub = subconsulta.getClausulaSelect().getSeleccion();
        // Exactly one selected expression is required. It becomes the right-hand side of the
        // HAVING comparison.
        if (seleccionSub.size() != 1) {
            throw new TranslationException(
                    "Not supported by SQLfiv" + VariablesAmbiente.SQLFI_VERSION
                    + ". Roles TRANSLATION does not exists. The selection SUBQUERY must be over an attribute in relation column");

        }
        Expresion expSubCon = (Expresion) seleccionSub.get(0);
        // The outer expression, compared with the subquery's selected expression using the same
        // operator, becomes the condition the quantifier is applied to per group. It is flagged 1
        // because it is fuzzy.
        CondicionComparacionExpr condHaving = new CondicionComparacionExpr(
                (short) 1, ((ComparacionGrupoSub) condicion).getExpresion(),
                ((ComparacionGrupoSub) condicion).getComparacion(),
                expSubCon);

        HavingCuant having = new HavingCuant(
                ((ComparacionGrupoSub) condicion).getCuantificador(),
                condHaving);

        // The subquery's tables are appended after the outer tables, in order, so the joined FROM
        // covers both sides of the comparison.
        ArrayList listaTablas = ((ClausulaFromTabla) consultaSimple.getClausulaFrom()).getTablas();
        ArrayList listaTablasSub = ((ClausulaFromTabla) subconsulta.getClausulaFrom()).getTablas();
        for (int i = 0; i < listaTablasSub.size(); i++) {
            listaTablas.add(listaTablasSub.get(i));
        }
        ClausulaFrom from = new ClausulaFromTabla(listaTablas);

        // Works on a copy of the selection list so the loop below never reads a list that the
        // returned query also holds.
        ArrayList seleccion = (ArrayList) consultaSimple.getClausulaSelect().getSeleccion().clone();

        ArrayList agrupamiento = new ArrayList(0);
        // Keeps only selected expressions that obtenerColumna resolves to a column reference.
        // Other expressions are skipped.
        for (int j = 0; j < seleccion.size(); j++) {
            ArrayList refcolumna = this.obtenerColumna((Expresion) seleccion.get(j));
            if (refcolumna != null) {
                agrupamiento.add((ArrayList) refcolumna.clone());
            }
        }
        // Only the first collected column is grouped on. If no selected expression is a column,
        // get(0) throws IndexOutOfBoundsException.
        ClausulaGroupBy groupby = new ClausulaGroupBy(
                (ArrayList) agrupamiento.get(0));
        // The outer WHERE (the quantified comparison) is dropped and replaced by the subquery's
        // WHERE. The quantifier now lives in HAVING, so the result is flagged fuzzy (1).
        return new ConsultaSimple(
                (short) 1,
                consultaSimple.getClausulaSelect(),
                from,
                null,
                subconsulta.getClausulaWhere(),
                groupby,
                having,
                null);
    }



    @Override
    public Consulta derivarAnidamientoCuantificadorDifusoTipoExists(CuantificadorDifuso cuantificador,
            Consulta consulta, short tipo, double lambda) throws SQLException,
            TranslationException {
        boolean parentizada;
        // Same unwrapping as the ALL case. The inner condition must be a CondicionExists, or the
        // cast below fails.
        CondicionBusqueda condicion = ((ConsultaSimple) consulta).getClausulaWhere().getCondicion();
        if (condicion instanceof CondicionParentizada) {
            parentizada = true;
            while (parentizada) {
                condicion = ((CondicionParentizada) condicion).getCondicion();
                if (!(condicion instanceof CondicionParentizada)) {
                    parentizada = false;
                }
            }
        }
        SubconsultaSimple subConsulta = (SubconsultaSimple) ((CondicionExists) condicion).getSubconsulta();
        // The subquery needs a WHERE because its condition becomes the quantified HAVING
        // condition. GROUP BY and HAVING are rejected.
        if (subConsulta.getClausulaGroupBy() != null
                || subConsulta.getClausulaHaving() != null
                || subConsulta.getClausulaWhere() == null) {
            throw new TranslationException(
                    "Not supported by SQLfiv" + VariablesAmbiente.SQLFI_VERSION
                    + ". Roles TRANSLATION does not exists. The selection in SUBQUERY must be a aggregate function over a relation column");



        }

        // The subquery's WHERE condition moves into HAVING under the EXISTS quantifier. That is
        // why the result built below has no WHERE at all.
        HavingCuant having = new HavingCuant(((CondicionExists) condicion).getCuantificador(),
                subConsulta.getClausulaWhere().getCondicion());

        ArrayList listaTablas = ((ClausulaFromTabla) ((ConsultaSimple) consulta).getClausulaFrom()).getTablas();
        ArrayList listaTablasSub = ((ClausulaFromTabla) subConsulta.getClausulaFrom()).getTablas();

        for (int i = 0; i < listaTablasSub.size(); i++) {
            listaTablas.add(listaTablasSub.get(i));
        }
        ClausulaFrom from = new ClausulaFromTabla(listaTablas);

        ArrayList seleccion = (ArrayList) ((ConsultaSimple) consulta).getClausulaSelect().getSeleccion().clone();

        ArrayList agrupamiento = new ArrayList();
        for (int j = 0; j < seleccion.size(); j++) {
            ArrayList refcolumna = this.obtenerColumna((Expresion) seleccion.get(j));
            if (refcolumna != null) {
                agrupamiento.add((ArrayList) refcolumna.clone());
            }
        }
        // Same first-column-only grouping as the ALL case, with the same failure when no column is
        // selected.
        ClausulaGroupBy groupby = new ClausulaGroupBy(
                (ArrayList) agrupamiento.get(0));

        return new ConsultaSimple(
                (short) 1,
                ((ConsultaSimple) consulta).getClausulaSelect(),
                from,
                null,
                null,
                groupby,
                having,
                null);
    }

    @Override
    public Consulta derivarParticionamientoAgregacion(Consulta consulta, short tipo,
        double lambda) throws SQLException, TranslationException {
        // The HAVING must be a HavingCond. Its condition drives both the derived SELECT and the
        // derived HAVING, and the remaining clauses are passed through unchanged.
        return new ConsultaSimple(
            (short) 0,
            derivarSelectParticionamientoAgregacion(((ConsultaSimple) consulta).getClausulaSelect(),
            ((HavingCond)((ConsultaSimple) consulta).getClausulaHaving()).getCondicion()),
            ((ConsultaSimple) consulta).getClausulaFrom(),
            null,
            ((ConsultaSimple) consulta).getClausulaWhere(),
            ((ConsultaSimple) consulta).getClausulaGroupBy(),
            derivarClausulaHavingCondBusq(
            new HavingCond(((HavingCond)((ConsultaSimple) consulta).getClausulaHaving()).getCondicion()), tipo, lambda),
            null);

    }

    @Override
    public Consulta derivarParticionamientoCuantificadorDifuso(Consulta consulta,
            short tipo, double lambda) throws SQLException, TranslationException {

        String nombreCuantificador = ((HavingCuant) ((ConsultaSimple) consulta).getClausulaHaving()).getCuantificador();
        TerminoDifuso cuantificador = null;

        // Any catalog failure is rethrown as TranslationException carrying only the original
        // message.
        try {
            cuantificador = this.catalogo.obtenerTerminoDifuso(nombreCuantificador);
        } catch (Exception e) {
            throw new TranslationException(e.getMessage());
        }
        // A missing term and a term that exists but is not a quantifier both report "not defined".
        if (cuantificador == null) {
            throw new TranslationException("Quantifier not defined: "
                    + nombreCuantificador);
        }
        if (!(cuantificador instanceof CuantificadorDifuso)) {
            throw new TranslationException("Quantifier not defined: "
                    + nombreCuantificador);
        }
        // Quantifier type 0 takes the absolute branch. Every other value takes the relative
        // branch.
        return ((CuantificadorDifuso) cuantificador).getTipo() == (short)0 ? this.derivarParticionamientoCuantificadorDifusoAbsoluto((CuantificadorDifuso) cuantificador, consulta, tipo, lambda)
                : this.derivarParticionamientoCuantificadorDifusoRelativo((CuantificadorDifuso) cuantificador, consulta, tipo, lambda);

    }



    @Override
    public Consulta derivarParticionamientoCuantificadorDifusoAbsoluto(
            CuantificadorDifuso cuantificador, Consulta consulta,
            short tipo, double lambda) throws SQLException,
            TranslationException {
        short tipoCuantificador = this.obtenerTipoTrapezoideAbsoluto(cuantificador.getTrapezoide());
        // Codes 1 and 2 pick the increasing and decreasing rewrites. Any other code, including
        // unexpected ones, falls to the unimodal rewrite.
        switch (tipoCuantificador) {
            case 1:
                return this.derivarParticionamientoCuantificadorAbsolutoCreciente(cuantificador, consulta, tipo, lambda);
            case 2:
                return this.derivarParticionamientoCuantificadorAbsolutoDecreciente(cuantificador, consulta, tipo, lambda);
            default:
                return this.derivarParticionamientoCuantificadorAbsolutoUnimodal(cuantificador, consulta, tipo, lambda);
        }
    }



    @Override
    public Consulta derivarParticionamientoCuantificadorDifusoRelativo(
            CuantificadorDifuso cuantificador, Consulta consulta,
            short tipo, double lambda) throws SQLException,
            TranslationException {
        short tipoCuantificador = this.obtenerTipoTrapezoideRelativo(cuantificador.getTrapezoide());
        switch (tipoCuantificador) {
            case 1:
                return this.derivarParticionamientoCuantificadorRelativoCreciente(cuantificador, consulta, tipo, lambda);
            case 2:
                return this.derivarParticionamientoCuantificadorRelativoDecreciente(cuantificador, consulta, tipo, lambda);
            default:
                return this.derivarParticionamientoCuantificadorRelativoUnimodal(cuantificador, consulta, tipo, lambda);
        }
    }



    private Consulta derivarParticionamientoCuantificadorAbsolutoCreciente(CuantificadorDifuso cuantificadordifuso,
            Consulta consulta, short tipo, double lambda) throws SQLException,
            TranslationException {
        CondicionBusqueda fc = null;
        ClausulaWhere where = ((ConsultaSimple) consulta).getClausulaWhere();
        Object having = ((ConsultaSimple) consulta).getClausulaHaving();
        fc = ((HavingCuant) having).getCondicion();
        where = where != null ? this.derivarClausulaWhere(new ClausulaWhere(new CondicionBinaria((short) Math.max(where.getCondicion().getDifuso(), fc.getDifuso()), "AND", where.getCondicion(), fc)), tipo, lambda)
                : this.derivarClausulaWhere(new ClausulaWhere(fc), tipo, lambda);
        ConjuntoDifusoTrapecio conjunto = cuantificadordifuso.getTrapezoide();
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        // Left threshold on the rising edge, nl = a + (b - a) * lambda. For example, a=2, b=6 and
        // lambda=0.5 give nl=4.
        double nl = (coordB - coordA) * lambda + coordA;
        ExpresionAtomo expnl = this.crearExpresion(nl);
        ExpresionFuncion refFuncion = new ExpresionFuncion((short) 5);
        // Replaces the quantified HAVING with function code 5 >= nl.
        CondicionComparacionExpr condicionHaving = new CondicionComparacionExpr((short) 0, refFuncion, ">=", expnl);
        having = new HavingCond(condicionHaving);
        return new ConsultaSimple(
                (short) 0,
                ((ConsultaSimple) consulta).getClausulaSelect(),
                ((ConsultaSimple) consulta).getClausulaFrom(),
                ((ConsultaSimple) consulta).getClausulaInto(),
                where,
                ((ConsultaSimple) consulta).getClausulaGroupBy(),
                (ClausulaHaving) having,
                null);
    }

    private Consulta derivarParticionamientoCuantificadorAbsolutoDecreciente(CuantificadorDifuso cuantificadordifuso,
            Consulta consulta, short tipo, double lambda) throws SQLException,
            TranslationException {
        ClausulaSelect select = ((ConsultaSimple) consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple) consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple) consulta).getClausulaWhere();
        ClausulaGroupBy groupby = ((ConsultaSimple) consulta).getClausulaGroupBy();
        // The outer clauses are re-referenced, while the correlated subquery below keeps the
        // original FROM, WHERE and GROUP BY names. The equality join links the two by position.
        select = this.referenciarClausulaSelect(select);
        from = this.referenciarClausulaFrom(from);
        where = (where == null) ? where : this.referenciarClausulaWhere(where);
        groupby = this.referenciarClausulaGroupBy(groupby);

        Object having = ((ConsultaSimple) consulta).getClausulaHaving();
        ConjuntoDifusoTrapecio conjunto = cuantificadordifuso.getTrapezoide();

        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();
        // Right threshold on the falling edge, nr = d - (d - c) * lambda. For example, c=10, d=20
        // and lambda=0.25 give nr=17.5.
        double nr = coordD - (coordD - coordC) * lambda;
        ExpresionAtomo expnr = this.crearExpresion(nr);
        ExpresionFuncion refFuncion = new ExpresionFuncion((short) 5);
        ExpresionBinaria expresion = new ExpresionBinaria((short) 1, "-", refFuncion, expnr, (short) 1);

        ArrayList seleccion = new ArrayList();
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short) 0, seleccion);
        // GROUP BY must be present, or this call throws NullPointerException. The two column lists
        // are read in parallel by index, so they must have the same length.
        ArrayList listaColumnas = groupby.getRefColumna();
        ArrayList listaColumnas2 = ((ConsultaSimple) consulta).getClausulaGroupBy().getRefColumna();
        CondicionBusqueda condicion = null;
        for (int i = 0; i < listaColumnas.size(); i++) {
            ExpresionAtomo exprIzq = this.crearExpresionAtomo((ArrayList) listaColumnas.get(i));
            ExpresionAtomo exprDer = this.crearExpresionAtomo((ArrayList) listaColumnas2.get(i));
            if (condicion == null) {
                condicion = new CondicionComparacionExpr((short) 0, exprIzq, "=", exprDer);
            } else {
                condicion = new CondicionBinaria((short) 0, "AND", condicion,
                        new CondicionComparacionExpr((short) 0, exprIzq, "=", exprDer));
            }
        }
        // Parentheses keep the chain of column equalities grouped when more conditions are ANDed
        // onto it.
        condicion = new CondicionParentizada(condicion);
        // The subquery condition is derived with type 2 at 1 - lambda, so lambda=0.8 gives 0.2.
        // When the derivation yields null, only the group correlation remains.
        CondicionBusqueda condAux = this.derivarCondicionBusqueda(((HavingCuant) having).getCondicion(), (short) 2, 1 - lambda);
        if (condAux != null) {
            condicion = new CondicionBinaria((short) 0, "AND", condicion, condAux);
        }
        ClausulaWhere whereSub = (where != null) ? new ClausulaWhere(new CondicionBinaria((short) 0, "AND",
                ((ConsultaSimple) consulta).getClausulaWhere().getCondicion(),
                condicion)) : new ClausulaWhere(condicion);

        SubconsultaSimple subconsulta = new SubconsultaSimple((short) 0, selectSub, ((ConsultaSimple) consulta).getClausulaFrom(), null, whereSub, null, null);
        // Keeps groups where (f - nr) <= f over the same group restricted by the derived
        // condition.
        CondicionComparacionSub condicionHaving = new CondicionComparacionSub((short) 0, expresion, "<=", subconsulta);
        having = new HavingCond(condicionHaving);
        return new ConsultaSimple(
                (short) 0,
                select,
                from,
                null,
                where,
                groupby,
                (ClausulaHaving) having,
                null);


    }

    private Consulta derivarParticionamientoCuantificadorAbsolutoUnimodal(
            CuantificadorDifuso cuantificador, Consulta consulta,
            short tipo, double lambda) throws SQLException,
            TranslationException {
        ClausulaSelect select = ((ConsultaSimple) consulta).getClausulaSelect();
        ClausulaFrom from = ((ConsultaSimple) consulta).getClausulaFrom();
        ClausulaWhere where = ((ConsultaSimple) consulta).getClausulaWhere();
        ClausulaGroupBy groupby = ((ConsultaSimple) consulta).getClausulaGroupBy();

        select = this.referenciarClausulaSelect(select);
        from = this.referenciarClausulaFrom(from);
        where = (where == null) ? where : this.referenciarClausulaWhere(where);
        groupby = this.referenciarClausulaGroupBy(groupby);
        Object having = ((ConsultaSimple) consulta).getClausulaHaving();
        ConjuntoDifusoTrapecio conjunto = cuantificador.getTrapezoide();
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        // Lower bound from the rising edge, as in the increasing case. For example, a=2, b=4 and
        // lambda=0.5 give nl=3.
        double nl = (coordB - coordA) * lambda + coordA;
        ExpresionAtomo expnl = this.crearExpresion(nl);
        ExpresionFuncion refFuncion = new ExpresionFuncion((short) 5);
        ArrayList seleccion = new ArrayList(0);
        seleccion.add(refFuncion);
        ClausulaSelect selectSub = new ClausulaSelect((short) 0, seleccion);
        ArrayList listaColumnas = groupby.getRefColumna();
        ArrayList listaColumnas2 = ((ConsultaSimple) consulta).getClausulaGroupBy().getRefColumna();
        Object objeto = null;
        for (int i = 0; i < listaColumnas.size(); i++) {
            ExpresionAtomo exprIzq = this.crearExpresionAtomo((ArrayList) listaColumnas.get(i));
            ExpresionAtomo exprDer = this.crearExpresionAtomo((ArrayList) listaColumnas2.get(i));
            if (objeto == null) {
                objeto = new CondicionComparacionExpr((short) 0, exprIzq, "=", exprDer);
            } else {
                objeto = new CondicionBinaria((short) 0, "AND", (CondicionBusqueda) objeto,
                        new CondicionComparacionExpr((short) 0, exprIzq, "=", exprDer));
            }
        }
        // Both subqueries below share this correlation condition, the one-column selectSub and the
        // original FROM.
        objeto = new CondicionParentizada((CondicionBusqueda) objeto);

        // The lower bound uses derivation type 1 at lambda.
        CondicionBusqueda condAux = this.derivarCondicionBusqueda(((HavingCuant) having).getCondicion(), (short) 1, lambda);
        
        Object objeto2 = condAux == null ? objeto : new CondicionBinaria((short) 0, "AND", (CondicionBusqueda) objeto, condAux);
        ClausulaWhere clausulawhere1 = where == null ? new ClausulaWhere((CondicionBusqueda) objeto2) : new ClausulaWhere(new CondicionBinaria((short) 0, "AND",
                ((ConsultaSimple) consulta).getClausulaWhere().getCondicion(),
                (CondicionBusqueda) objeto2));

        SubconsultaSimple subConsulta1 = new SubconsultaSimple((short) 0, selectSub, ((ConsultaSimple) consulta).getClausulaFrom(), null, clausulawhere1, null, null);
        CondicionComparacionSub condicionHaving1 = new CondicionComparacionSub((short) 0, expnl, "<=", subConsulta1);

        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();
        // Upper bound from the falling edge. For example, c=8, d=12 and lambda=0.5 give nr=10.
        double nr = coordD - (coordD - coordC) * lambda;
        ExpresionAtomo expresionatomo3 = this.crearExpresion(nr);

        // The upper bound uses derivation type 3 at 1 - lambda. It is built independently of the
        // first subquery condition.
        condAux = this.derivarCondicionBusqueda(((HavingCuant) having).getCondicion(), (short) 3, 1 - lambda);

        Object condicionWhere2 = condAux == null ? objeto : new CondicionBinaria((short) 0, "AND", (CondicionBusqueda) objeto, condAux);

        ClausulaWhere clausulawhere2 = where == null ? new ClausulaWhere((CondicionBusqueda) condicionWhere2) : new ClausulaWhere(new CondicionBinaria((short) 0, "AND",
                ((ConsultaSimple) consulta).getClausulaWhere().getCondicion(),
                (CondicionBusqueda) condicionWhere2));

        SubconsultaSimple subConsulta2 = new SubconsultaSimple((short) 0, selectSub,
                ((ConsultaSimple) consulta).getClausulaFrom(), null, clausulawhere2, null, null);

        CondicionComparacionSub condicionHaving2 = new CondicionComparacionSub((short) 0, expresionatomo3, ">=", subConsulta2);

        // A group passes only if both bounds hold: nl <= first subquery result and nr >= second
        // subquery result.
        CondicionBinaria condicionHaving = new CondicionBinaria((short) 0, "AND", condicionHaving1, condicionHaving2);
        having = new HavingCond(condicionHaving);

        return new ConsultaSimple((short) 0, select, from, null, where, groupby, (ClausulaHaving) having, null);

    }


}
