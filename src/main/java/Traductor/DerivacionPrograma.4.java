package Traductor;

import DralaDex.InterfazCatalogoDifuso;
import CyviLia.CuantificadorDifuso;
import CyviLia.TerminoDifuso;

import TorleRen.Calibracion;
import TorleRen.CalibracionCualitativa;
import TorleRen.ClausulaSelect;
import TorleRen.ClausulaWhere;
import TorleRen.Consulta;
import TorleRen.ConsultaSimple;
import TorleRen.Delete;
import TorleRen.SubconsultaSimple;
import GaldaZa.ComparacionGrupoSub;
import GaldaZa.CondicionBinaria;
import GaldaZa.CondicionBusqueda;
import GaldaZa.CondicionComparacionExpr;
import GaldaZa.CondicionCuantificada;
import GaldaZa.CondicionExists;
import GaldaZa.CondicionForSomeAll;
import GaldaZa.CondicionInSub;
import GaldaZa.CondicionMedia;
import GaldaZa.CondicionParentizada;
import GaldaZa.CondicionUnaria;
import GaldaZa.CondicionUnique;
import GaldaZa.ConjuntoDifusoTrapecio;
import GaldaZa.Expresion;

import conf.VariablesAmbiente;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Translates fuzzy conditions into derived classical conditions. The short "tipo" selects the
 * derivation. Types 1 and 3 keep the original connectors, other types invert them, and a NOT moves
 * 1<->2 and 3<->4.
 */
public class DerivacionPrograma implements InterfazTraductor
{

     private InterfazCatalogoDifuso catalogo;
    /**
     * Static, so this flag and the WHERE text below are shared by every instance and every
     * translation on the JVM. A later binary condition overwrites what an earlier one left.
     */
    public static boolean executandoImplicacionDifusa=false;
    public static String clausulaWhereImplicacionDifusa="";
   //
   private CondicionBusqueda derivarCondicionBinaria(CondicionBinaria condicion, short tipo, double lambda) throws SQLException, TranslationException {
     // Both operands are derived before the connector is checked, so errors from either side
     // surface even for implications.
     String conector = condicion.getOperador();
     CondicionBusqueda condicionIzq = derivarCondicionBusqueda(condicion.getCondicionIzq(), tipo, lambda) ;
     CondicionBusqueda condicionDer = derivarCondicionBusqueda(condicion.getCondicionDer(), tipo, lambda);

     // Any connector other than AND or OR is handled as a fuzzy implication in the else branch.
     if ( conector.compareToIgnoreCase("AND") == 0 || conector.compareToIgnoreCase("OR") == 0 )
      {
          // Reset on every AND/OR, so the flag only reflects the most recently derived binary
          // node.
          executandoImplicacionDifusa = false ;
          if (condicionIzq != null)
          {
              if (condicionDer != null)
              {
                  // Para los tipos distintos de 1 y 3 se invierte el conector
                  // de la condicion original.

                  if ( conector.compareToIgnoreCase("AND") == 0 )
                  {
                      if (tipo != 1 && tipo != 3 )
                         return new CondicionBinaria((short) 0,"OR", condicionIzq, condicionDer) ;
                      return new CondicionBinaria((short) 0, "AND", condicionIzq, condicionDer);
                  }
                  else
                  {
                      if (tipo != 1 && tipo != 3 )
                         return new CondicionBinaria((short) 0, "AND", condicionIzq, condicionDer) ;
                     return new CondicionBinaria((short) 0, "OR", condicionIzq, condicionDer);
                  }
              }
              else
                  return condicionIzq;
          }
          else
              if (condicionDer != null)
                  return condicionDer;
      }
      else//para implicaciones difusas
      {
           // Implications are not returned as a tree. They are rendered to SQL text and stored in
           // the static field, and the method returns null.
           executandoImplicacionDifusa = true ;
           ConvertirExpresion traductor = new ConvertirExpresion();
           String  condIzq = traductor.traducirCondicionBusqueda(condicionIzq);
           String  condDer = traductor.traducirCondicionBusqueda(condicionDer);
           // For example, left "A", connector "IMPLIES" and right "B" give "WHERE A IMPLIES B "
           // followed by the statement separator and a newline.
           clausulaWhereImplicacionDifusa="WHERE "+condIzq+" "+conector+" "+condDer+" "+ VariablesAmbiente.SEPARADOR_INSTRUCCIONES+"\n";
           traductor=null;
           return null;
      }
     // Reached when both operands derived to null. A null operand is simply dropped by the
     // branches above.
     return null;
   }
   //
   private CondicionBusqueda derivarCondicionUnaria(CondicionUnaria condicion, short tipo, double lambda) throws SQLException, TranslationException
    {
        // NOT complements the threshold, so 0.3 becomes 0.7. The type then flips: 1->2, 3->4,
        // 2->1, 4->3.
        lambda = 1.0 - lambda;
        // Se efectua el cambio de tipo de condicion para traducir la condicion que esta
        // dentro del NOT.
        if (tipo == 1 || tipo == 3 )
            tipo = (short) (tipo + 1);
        else
            tipo = (short) (tipo - 1);

        return derivarCondicionBusqueda(condicion.getCondicion(), tipo, lambda);
    }
   /**
    * Derives every listed condition and chains the non-null results left-deep, with OR for types 1
    * and 2 and AND otherwise.
    */
   private CondicionParentizada derivarCondicionMedia(CondicionMedia condicion, short tipo, double lambda) throws SQLException,TranslationException {
     ArrayList listaCondicion = condicion.getListaCondicionBusqueda();
      CondicionBusqueda resultado = null, condAux;

      if (tipo != 1 && tipo != 2)
      {
          for (int i = 0; i < listaCondicion.size(); i++)
          {
              condAux = derivarCondicionBusqueda((CondicionBusqueda)listaCondicion.get(i), tipo, lambda);
              if (condAux != null)
                  resultado = ((resultado == null) ? condAux : new CondicionBinaria((short) 0, "AND", resultado, condAux));
          }
      }
      else
      {
          for (int i = 0; i < listaCondicion.size(); i++)
          {
              condAux = derivarCondicionBusqueda((CondicionBusqueda)listaCondicion.get(i), tipo, lambda);
              if (condAux != null)
                  resultado = ((resultado == null) ? condAux : new CondicionBinaria((short) 0, "OR", resultado, condAux));
          }
      }
      // If the list is empty or every item derives to null, the result wraps a null condition.
      return new CondicionParentizada(resultado);

   }

  private CondicionParentizada derivarCondicionCuantificada(CondicionCuantificada condicion, short tipo, double lambda) throws SQLException, TranslationException
    {
      String cuantificador = condicion.getCuantificador();
      TerminoDifuso objeto = null;

      try
      {

          // Any catalog failure is rethrown as a TranslationException that carries only the
          // original message.
          objeto = catalogo.obtenerTerminoDifuso(cuantificador);
      }
      catch (Exception e)
      {
          throw new TranslationException(e.getMessage());
      }
      // The name must resolve to a CuantificadorDifuso. Another kind of fuzzy term gets the same
      // "not defined" error as a missing one.
      if (objeto == null)
          throw new TranslationException("Quantifier not defined: " + cuantificador);
      else if (!(objeto instanceof CuantificadorDifuso) )
          throw new TranslationException("Quantifier not defined: " + cuantificador);

      ArrayList listaCondicion = condicion.getCondiciones();
      CondicionBusqueda resultado = null, condAux;

      // After validation, the conditions are combined exactly as in derivarCondicionMedia. Nothing
      // from the quantifier itself enters the result.
      if (tipo != 1 && tipo != 2)
      {
          for (int i = 0; i < listaCondicion.size(); i++)
          {
              condAux = derivarCondicionBusqueda((CondicionBusqueda)listaCondicion.get(i), tipo, lambda);
              if (condAux != null)
                  resultado = ((resultado == null) ? condAux : new CondicionBinaria((short) 0, "AND", resultado, condAux));
          }
      }
      else
      {
          for (int i = 0; i < listaCondicion.size(); i++)
          {
              condAux = derivarCondicionBusqueda((CondicionBusqueda)listaCondicion.get(i), tipo, lambda);
              if (condAux != null)
                  resultado = ((resultado == null) ? condAux : new CondicionBinaria((short) 0, "OR", resultado, condAux));
          }
      }
      return new CondicionParentizada(resultado);

    }

 private CondicionBusqueda derivarCondicionExists(CondicionExists condicion, short tipo, double lambda) throws SQLException, TranslationException
    {
        String cuantificador = condicion.getCuantificador();
        // The subquery must be a SubconsultaSimple, otherwise the cast throws ClassCastException.
        SubconsultaSimple subconsulta = (SubconsultaSimple)condicion.getSubconsulta();

        // The rebuilt subquery keeps only SELECT, FROM and the derived WHERE. INTO, GROUP BY and
        // HAVING are never carried over.
        if (subconsulta.getClausulaGroupBy() != null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }
        else if (subconsulta.getClausulaHaving() != null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }
        else if (subconsulta.getClausulaWhere() == null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }

        if (cuantificador.equalsIgnoreCase("EXISTS"))
        {
           
            // Types 1 and 3 derive the inner WHERE with the same type and keep EXISTS.
            if (tipo == 1 || tipo == 3)
            {
                return new CondicionExists((short) 0, cuantificador,
                        new SubconsultaSimple((short) 0, subconsulta.getClausulaSelect(),subconsulta.getClausulaFrom(), null,derivarClausulaWhere(new ClausulaWhere(subconsulta.getClausulaWhere().getCondicion()), tipo, lambda), null,null));
            }
            else //Derivaci'on para programa
            {
                // Other types become NOT EXISTS over a WHERE derived with type (tipo % 4) + 1, so
                // type 2 becomes 3 and type 4 becomes 1.
                return new CondicionUnaria(new CondicionExists((short) 0, cuantificador,
                        new SubconsultaSimple((short) 0, subconsulta.getClausulaSelect(),subconsulta.getClausulaFrom(), null,derivarClausulaWhere(new ClausulaWhere(subconsulta.getClausulaWhere().getCondicion()), (short) ((tipo % 4) + 1), lambda), null,null)));
            }
        }
        else
        {
            // Only the EXISTS quantifier is accepted here.
            throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");
        }
    }

    private CondicionBusqueda derivarCondicionCompGrupoSubCon(ComparacionGrupoSub condicion, short tipo, double lambda) throws SQLException,TranslationException {
      String cuantificador = condicion.getCuantificador();
      SubconsultaSimple subconsulta = (SubconsultaSimple)condicion.getSubconsulta();

      if (subconsulta.getClausulaGroupBy() != null)
      {
          throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
      }
      else if (subconsulta.getClausulaHaving() != null)
      {
          throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
      }

      ArrayList lista = subconsulta.getClausulaSelect().getSeleccion();
      if (lista.size() > 1)
      {
          throw new TranslationException("The SUBQUERY must have only one expression");
      }

      CondicionBusqueda condicionAux;
      // Operators outside the classical set are marked fuzzy (difuso 1), and the classical ones
      // are marked 0.
      if (!condicion.getComparacion().equals("=") && !condicion.getComparacion().equals(">") && !condicion.getComparacion().equals("<") && !condicion.getComparacion().equals(">=") && !condicion.getComparacion().equals("<=") && !condicion.getComparacion().equals("!=") && !condicion.getComparacion().equals("^=") && !condicion.getComparacion().equals("<>"))
        condicionAux = new CondicionComparacionExpr((short) 1, condicion.getExpresion(), condicion.getComparacion(), (Expresion)lista.get(0));
     else
          condicionAux = new CondicionComparacionExpr((short) 0, condicion.getExpresion(), condicion.getComparacion(), (Expresion)lista.get(0));

        condicionAux = new CondicionParentizada(condicionAux);
        CondicionBusqueda resultado;

        // Unlike EXISTS and IN, a subquery without WHERE is accepted here. The comparison alone
        // becomes its WHERE.
        if (subconsulta.getClausulaWhere() == null)
        {
            if (cuantificador.equalsIgnoreCase("ANY") || cuantificador.equalsIgnoreCase("SOME"))
            {
                // ANY/SOME: some row satisfies the comparison, so the result is EXISTS with the
                // comparison in the WHERE.
                CondicionBusqueda condicionWhere = condicionAux;

                subconsulta = new SubconsultaSimple(condicionWhere.getDifuso(), subconsulta.getClausulaSelect(),
                        subconsulta.getClausulaFrom(), null, new ClausulaWhere(condicionWhere), null, null);
                resultado = derivarCondicionExists(new CondicionExists(subconsulta.getDifuso(), "EXISTS", subconsulta), tipo, lambda);

            }
            else if (cuantificador.equalsIgnoreCase("ALL"))
            {
                // ALL: no row violates the comparison, so the result is NOT EXISTS with a NOT
                // comparison in the WHERE.
                CondicionBusqueda condicionWhere = new CondicionUnaria(condicionAux);

                subconsulta = new SubconsultaSimple(condicionWhere.getDifuso(), subconsulta.getClausulaSelect(),
                        subconsulta.getClausulaFrom(), null, new ClausulaWhere(condicionWhere), null, null);
               resultado = new CondicionUnaria(derivarCondicionExists(new CondicionExists(subconsulta.getDifuso(), "EXISTS", subconsulta), tipo, lambda));
            }
            else
            {
                throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");
            }
        }
        else
        {
            CondicionBusqueda condicionWhere = subconsulta.getClausulaWhere().getCondicion();

            if (cuantificador.equalsIgnoreCase("ANY") || cuantificador.equalsIgnoreCase("SOME"))
            {
                // The combined condition is fuzzy if either part is, taking the larger difuso
                // flag.
                condicionWhere = new CondicionBinaria(
                        (short) Math.max(condicionWhere.getDifuso(), condicionAux.getDifuso()),
                        "AND", condicionWhere, condicionAux);

                subconsulta = new SubconsultaSimple(condicionWhere.getDifuso(), subconsulta.getClausulaSelect(),
                        subconsulta.getClausulaFrom(), null, new ClausulaWhere(condicionWhere), null, null);
                resultado = derivarCondicionExists(new CondicionExists(subconsulta.getDifuso(), "EXISTS", subconsulta), tipo, lambda);
            }
            else if (cuantificador.equalsIgnoreCase("ALL"))
            {
                condicionWhere = new CondicionBinaria(
                        (short) Math.max(condicionWhere.getDifuso(), condicionAux.getDifuso()),
                        "AND", condicionWhere, new CondicionUnaria(condicionAux));

                subconsulta = new SubconsultaSimple(condicionWhere.getDifuso(), subconsulta.getClausulaSelect(),
                        subconsulta.getClausulaFrom(), null, new ClausulaWhere(condicionWhere), null, null);
                resultado = new CondicionUnaria(
                        derivarCondicionExists(new CondicionExists(subconsulta.getDifuso(), "EXISTS", subconsulta), tipo, lambda));
            }
            else
            {
                throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");

            }
        }
        return resultado;

      }




    private CondicionBusqueda derivarCondicionInSubCon(CondicionInSub condicion, short tipo, double lambda) throws SQLException,TranslationException {
        // A type of 0 is IN. Any other value is treated as NOT IN.
        short valor = condicion.getTipo();
        SubconsultaSimple subconsulta = (SubconsultaSimple)condicion.getSubconsulta();

        if (subconsulta.getClausulaGroupBy() != null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }
        else if (subconsulta.getClausulaHaving() != null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }
        else if (subconsulta.getClausulaWhere() == null)
        {
            throw new TranslationException("The SUBQUERY must have WHERE clause and must not have GROUP BY and HAVING clause");
        }

        ArrayList lista = subconsulta.getClausulaSelect().getSeleccion();
        if (lista.size() > 1)
        {
            throw new TranslationException("The SUBQUERY must have only one expression");
        }

        // IN is rewritten as EXISTS with the original WHERE AND expr = selected column. The
        // subquery's INTO is kept.
        if (valor == 0)
        {
            return derivarCondicionExists(new CondicionExists(subconsulta.getClausulaWhere().getCondicion().getDifuso(), "EXISTS",
                new SubconsultaSimple(subconsulta.getClausulaWhere().getCondicion().getDifuso(),
                subconsulta.getClausulaSelect(), subconsulta.getClausulaFrom(),
                subconsulta.getClausulaInto(),
                new ClausulaWhere(
                    new CondicionBinaria(subconsulta.getClausulaWhere().getCondicion().getDifuso(), "AND",
                        subconsulta.getClausulaWhere().getCondicion(),
                        new CondicionComparacionExpr((short) 0, condicion.getExpresion(), "=", (Expresion)lista.get(0)))),
                null, null)), tipo, lambda);
        }

        // NOT IN: se niega la derivacion del IN equivalente
        return new CondicionUnaria(
            derivarCondicionInSubCon(
            new CondicionInSub((short) 0, (short) 0, condicion.getExpresion(), condicion.getSubconsulta()), tipo, lambda));
    }

    /**
     * The checks run in order, so a set meeting both the first and the second test returns 1. For
     * example, (0,0,1,1) gives 1.
     */
    private short obtenerTipoTrapezoideRelativo(ConjuntoDifusoTrapecio conjunto)
    {
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();

        // Exact double comparison, so 0.9999 does not count as 1.
        if (coordD == coordC && coordD == 1)
        {
            return (short) 1;
        }

        if (coordA == coordB && coordA == 0)
        {
            return (short) 2;
        }

        return (short) 3;
    }

    /**
     * Same as the relative version, except that C == D at any height returns 1. For example,
     * (0,0,5,5) gives 1.
     */
    private short obtenerTipoTrapezoideAbsoluto(ConjuntoDifusoTrapecio conjunto)
    {
        double coordA = conjunto.getCoordA();
        double coordB = conjunto.getCoordB();
        double coordC = conjunto.getCoordC();
        double coordD = conjunto.getCoordD();

        if (coordD == coordC)
        {
            return (short) 1;
        }

        if (coordA == coordB && coordA == 0)
        {
            return (short) 2;
        }

        return (short) 3;
    }

    private Consulta derivarConsultaInto(ConsultaSimple consultaInto, double lambda) throws SQLException,TranslationException
    {
        //Construimos la consulta temporal, sin INTO, para derivarla
        ConsultaSimple consulta = new ConsultaSimple(consultaInto.getDifuso(), consultaInto.getClausulaSelect(),
            consultaInto.getClausulaFrom(),null, consultaInto.getClausulaWhere(), null, null, consultaInto.getCalibracion());

        ConsultaSimple traducida = null;
        // A lambda of exactly 0 selects type 3, and anything else selects type 1. The final query
        // keeps the original SELECT and INTO and takes only FROM and WHERE from the derived one,
        // dropping calibration.
        short tipo = (lambda == 0) ? (short) 3 : (short) 1;

        switch (obtenerTipoConsulta(consulta))
        {
            case 1:
                traducida = derivarConsultaSimpleAnidamientoCuantificadorClasico(consulta, tipo, lambda);
                break;
            case 2:
                traducida = derivarAnidamientoAgregacion(consulta, tipo, lambda);
                break;
            case 3:
                traducida = derivarAnidamientoCuantificadorDifuso(consulta, tipo, lambda);
                break;
            case 4:
                traducida = (ConsultaSimple)derivarParticionamientoAgregacion(consulta, tipo, lambda);
                break;
            case 5:
                traducida = (ConsultaSimple)derivarParticionamientoCuantificadorDifuso(consulta, tipo, lambda);
                break;
            default:
                break;
        }
        //Se arma la consulta final con la clausula INTO original
        return new ConsultaSimple((short) 0,consultaInto.getClausulaSelect(), traducida.getClausulaFrom(), consultaInto.getClausulaInto(), traducida.getClausulaWhere(), null, null,null);
    }

 /**
  * Dispatches on the runtime class. Subclass-specific checks must stay ahead of more general ones.
  */
 private CondicionBusqueda derivarCondicion(CondicionBusqueda condicion, short tipo, double lambda) throws SQLException,TranslationException {
    if (condicion instanceof CondicionComparacionExpr)
        return derivarCondicionCompExpEsc((CondicionComparacionExpr)condicion, tipo, lambda);
    else if (condicion instanceof ComparacionGrupoSub)
        return derivarCondicionCompGrupoSubCon((ComparacionGrupoSub)condicion, tipo, lambda);
    else if (condicion instanceof CondicionExists)
        return derivarCondicionExists((CondicionExists)condicion, tipo, lambda);
    else if (condicion instanceof CondicionInSub)
        return derivarCondicionInSubCon((CondicionInSub)condicion, tipo, lambda);
    else if (condicion instanceof CondicionForSomeAll)
        if (((CondicionForSomeAll)condicion).getSome_all() == 1)
            return derivarCondicionForSome((CondicionForSomeAll)condicion, tipo, lambda);
        else
           throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");

    else if (condicion instanceof CondicionUnique)
    {
       // UNIQUE derives to null, which an enclosing AND/OR drops as if absent.
       return null;

    }
    else
        throw new TranslationException("Not supported by SQLfiv"+ VariablesAmbiente.SQLFI_VERSION+". Roles TRANSLATION does not exists.");

 }
    private CondicionBusqueda derivarCondicionForSome(CondicionForSomeAll condicion, short tipo, double lambda) throws SQLException,TranslationException {
      String identificador = condicion.getIdentificador();
      SubconsultaSimple subconsulta = condicion.getSubconsulta();
      ClausulaSelect clausulaselect = subconsulta.getClausulaSelect();

      // Only the first select expression is inspected, and its first column reference is used.
      ArrayList refcolumna = obtenerColumna((Expresion) clausulaselect.getSeleccion().get(0));
      // ArrayList.clone is a shallow copy, so the strings are shared but the list itself is
      // independent.
      ArrayList columnas = (ArrayList)((ArrayList)refcolumna.get(0)).clone();
      // The last element of the reference path is the bare column name, for example "c" from a
      // qualified "t.c".
      String columna = (String)columnas.get(columnas.size() - 1);

      CondicionBusqueda cond = condicion.getCondicion() ;
     // This mutates the caller's subquery in place, and it happens before the identifier check. A
     // failing call still leaves the extra condition attached.
     if (subconsulta.getClausulaWhere()!=null)
     {//le agregamos la condicion a la consulta
       CondicionBusqueda where= subconsulta.getClausulaWhere().getCondicion();
       CondicionBinaria condicionBinaria = new CondicionBinaria( (short) Math.max(cond.getDifuso(), where.getDifuso()) ,"AND", where , cond);
       condicion.getSubconsulta().getEstructuraConsulta().getWhere().setCondicion(condicionBinaria);
     }

      // The comparison is case-sensitive, so "Col" and "col" do not match.
      if (columna.compareTo(identificador) == 0)
        return derivarCondicionExists(new CondicionExists((short) 1, "EXISTS", condicion.getSubconsulta()), tipo, lambda);
     throw new TranslationException("The attribute in the FOR SOME condition is different of attribute in the SUBQUERY");

    }

    @Override
    public Delete derivarSentenciaDelete(Delete delete) throws SQLException, TranslationException
    {
        // The DELETE is expected to have a WHERE clause, because its condition is read directly.
        ClausulaWhere where = delete.getCondicion();
        short tipo = obtenerTipoCondicion(where.getCondicion());
        // Without calibration the threshold is 0.
        double lambda = 0;
        Calibracion calibracion = delete.getCalibracion();

        // Any calibration is assumed to be qualitative. Another Calibracion subtype throws
        // ClassCastException.
        if (calibracion != null)
            lambda = ((CalibracionCualitativa)calibracion).getCalibracion();

        ClausulaWhere whereTraducido = derivarClausulaWhere(where, tipo, lambda);

        // The derived DELETE carries no calibration, because the threshold has already been folded
        // into the WHERE.
        return new Delete(delete.getNombreTabla(), whereTraducido,null) ;
    }

}
