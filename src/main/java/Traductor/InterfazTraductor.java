package Traductor;

import DralaDex.InterfazCatalogoDifuso;

import CyviLia.Asercion;
import CyviLia.CuantificadorDifuso;
import CyviLia.Tabla;
import CyviLia.Vista;

import TorleRen.Calibracion;
import TorleRen.Consulta;
import TorleRen.ConsultaCase;
import TorleRen.ConsultaExtendida;
import TorleRen.ConsultaSimple;
import TorleRen.Delete;
import TorleRen.RelacionIDB;
import TorleRen.Subconsulta;
import TorleRen.Update;

import ZalteFen.BloqueBasico;
import ZalteFen.CuerpoPaquete;
import ZalteFen.Disparador;
import ZalteFen.Funcion;
import ZalteFen.Subprograma;

import java.sql.SQLException;

/**
 * Translator contract. Every derivation takes the object to derive and returns the derived object.
 * Each derivation can fail with SQLException or TranslationException.
 */
public interface InterfazTraductor 
{
	/**
	 * Inicia el traductor
	 * @param catalogoDifuso Catalogo difuso
	 */
	public void iniciarTraductor(InterfazCatalogoDifuso catalogoDifuso);
	
	/**
	 * Destruye el traductor
	 */
	public void destruirTraductor();
	
	/**
	 * Deriva una sentencia ConsultaCase
	 * @param cCase Objeto ConsultaCase con la sentencia SQL
	 * @return un objeto ConsultaCase con la sentencia SQL
	 * @throws SQLException Si no puede conectarse a la BD obteniendo el catalogo clasico
	 */
	
	public ConsultaCase derivarConsultaCaseDifuso (ConsultaCase cCase) throws SQLException, TranslationException;
	

	/**
	 * Deriva una definicion de una tabla
	 * @param dT Objeto Tabla con la definicion de una tabla
	 * @return un objeto Tabla con la definicion de una tabla
	 * @throws SQLException Si no puede conectarse a la BD obteniendo el catalogo clasico
	 */
	public Tabla derivarDefTabla (Tabla dT) throws SQLException, TranslationException;
	
	/**
	 * Deriva una definicion de una vista
	 * @param dV Objeto Vista
	 * @return un objeto Vista
	 * @throws SQLException Si no puede conectarse a la BD obteniendo el catalogo clasico
	 */
	public Vista derivarDefVista(Vista dV) throws SQLException, TranslationException;

	
	/**
	 * Deriva una sentencia DELETE FROM
	 * @param sSQL el objeto Delete con la sentencia
	 * @return un objeto Delete
	 * @throws SQLException Si no puede conectarse a la BD obteniendo el catalogo clasico
	 */
	public Delete derivarSentenciaDelete(Delete sSQL) throws SQLException, TranslationException;
	
	/**
	 * Deriva una sentencia UPDATE
	 * @param sSQL el objeto Update con la sentencia
	 * @return un objeto Update
	 * @throws SQLException Si no puede conectarse a la BD obteniendo el catalogo clasico
	 */
	public Update derivarSentenciaUpdate(Update sSQL) throws SQLException, TranslationException;
	
	/**
	 * Deriva una definicion de funcion
	 * @param subprograma Objeto funcion
	 * @return un objeto funcion
	 * @throws SQLException Si no puede conectarse a la BD obteniendo el catalogo clasico
	 */
	public Funcion derivarDefFuncion (Funcion subprograma) throws SQLException, TranslationException;
	
	/**
	 * Deriva una definicion de un Procedimiento
	 * @param procedimiento Obejto Subprograma con la definicion del Procedimiento a derivar
	 * @return Devuelve el objeto Subprograma Procedimiento con la definicion del Procedimiento
	 * @throws SQLException Si no puede conectarse a la BD obteniendo el catalogo clasico
	 */
	public Subprograma derivarDefProcedimiento (Subprograma procedimiento) throws SQLException, TranslationException;
	
	/**
	 * Deriva una  definicion de un Paquete
	 * @param paquete Objeto CuerpoPaquete con la definicion del Paquete
	 * @return Devuelve el objeto CuerpoPaquete con la definicion del Paquete (BODY)
	 * @throws SQLException Si no puede conectarse a la BD obteniendo el catalogo clasico
	 */

	public CuerpoPaquete derivarDefCuerpoPaquete (CuerpoPaquete paquete) throws SQLException, TranslationException;

	/**
	 * Derives a trigger definition.
	 */
	public Disparador derivarDefDisparador (Disparador disparador) throws SQLException, TranslationException;

	/**
	 * Derives a basic block of statements.
	 */
	public BloqueBasico derivarBloqueBasico (BloqueBasico bsentencias) throws SQLException, TranslationException;
	
	/**
	 * Derives a general query. It returns a Consulta, the same declared type as its argument.
	 */
	public Consulta derivarConsulta (Consulta consulta) throws SQLException, TranslationException;

	/**
	 * Derives a nested query with a classical quantifier into one ConsultaSimple. The output type
	 * and gUMUFSelect go along with the query.
	 */
	public ConsultaSimple derivarConsultaSimpleAnidamientoCuantificadorClasico (Consulta sSQL, short tipoSalidaSQL, double gUMUFSelect) throws SQLException, TranslationException;

	/**
	 * Derives a nested query with aggregation into one ConsultaSimple. It uses the same output
	 * type and select parameter as the classical case.
	 */
	public ConsultaSimple derivarAnidamientoAgregacion (Consulta consulta, short tipoSalidaSQL,	double gUMUFSelect) throws SQLException, TranslationException;

	/**
	 * Derives a nested query with a fuzzy quantifier. The result is a ConsultaSimple.
	 */
	public ConsultaSimple derivarAnidamientoCuantificadorDifuso (Consulta consulta, short tipoSalidaSQL, double gUMSelect) throws SQLException, TranslationException;

	/**
	 * The three quantifier-specific nestings take the CuantificadorDifuso separately from the
	 * query. They return a Consulta, not a ConsultaSimple.
	 */
	public Consulta  derivarAnidamientoCuantificadorAbsolutoTipoAll (CuantificadorDifuso cuantificador, Consulta consulta, short tipoSalidaSQL, double gUMSelect) throws SQLException, TranslationException;

	public Consulta derivarAnidamientoCuantificadorRelativoTipoAll (CuantificadorDifuso cuantificador, Consulta consulta, short tipoSalidaSQL, double gUMSelect) throws SQLException, TranslationException;

	public Consulta derivarAnidamientoCuantificadorDifusoTipoExists (CuantificadorDifuso cuantificador, Consulta consulta, short tipoSalidaSQL, double gUMSelect) throws SQLException, TranslationException;

	/**
	 * Partitioned queries with aggregation or a fuzzy quantifier. The absolute and relative
	 * variants below also take the quantifier as their first argument.
	 */
	public Consulta derivarParticionamientoAgregacion (Consulta consulta, short tipoSalidaSQL, double gUMSelect) throws SQLException, TranslationException;

	public Consulta derivarParticionamientoCuantificadorDifuso (Consulta consulta, short tipoSalidaSQL, double gUMSelect) throws SQLException, TranslationException;

	public Consulta derivarParticionamientoCuantificadorDifusoAbsoluto (CuantificadorDifuso cuantificador, Consulta consulta, short tipoSalidaSQL, double gUMSelect) throws SQLException, TranslationException;

	public Consulta derivarParticionamientoCuantificadorDifusoRelativo (CuantificadorDifuso cuantificador, Consulta consulta, short tipoSalidaSQL, double gUMSelect) throws SQLException, TranslationException;

	/**
	 * Set-operator queries and the join kinds each have their own derivation. All of them take and
	 * return a ConsultaExtendida.
	 */
	public ConsultaExtendida derivarConsultaOperadorConjunto (ConsultaExtendida consultaExtendida) throws SQLException, TranslationException;

	public ConsultaExtendida derivarConsultaExternJoin (ConsultaExtendida consultaExtendida) throws SQLException, TranslationException;
	
	public ConsultaExtendida derivarConsultaThetaJoin (ConsultaExtendida consultaExtendida) throws SQLException, TranslationException;

	public ConsultaExtendida derivarConsultaNaturalJoin (ConsultaExtendida consultaExtendida) throws SQLException, TranslationException;

	public ConsultaExtendida derivarConsultaCrossJoin (ConsultaExtendida consultaExtendida) throws SQLException, TranslationException;

	/**
	 * Derives an assertion.
	 */
	public Asercion derivarAsercion (Asercion asercion) throws SQLException, TranslationException;

	/**
	 * Derives a subquery using the given umbralDif value.
	 */
	public Subconsulta derivarSubconsulta(Subconsulta subconsulta, double umbralDif) throws SQLException, TranslationException;

	/**
	 * Derives a RelacionIDB using the given calibration data.
	 */
	public RelacionIDB derivarRelacionIDB(RelacionIDB relacion, Calibracion datosCalibracion) throws SQLException, TranslationException;

}
