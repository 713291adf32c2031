/*
 * Creates one object for each of five modules and wires them together. The database manager is
 * started first. The fuzzy catalogue then gets the manager, and the translator gets the catalogue.
 * The evaluator gets the manager, the translator and the catalogue, and the dispatcher gets all
 * four. The getters hand out these wired objects; ClienteSQLfiImpl uses the dispatcher and the
 * manager. Progress messages are printed in Spanish or English, chosen by
 * VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.
 */
package Cliente;

import Despachador.Despachador;
import Despachador.InterfazSQLfi;

import Evaluador.EvaluadorDerivacionPrograma;
import Evaluador.InterfazEvaluador;

import TelvaVik.InterfazManejador;
import TelvaVik.ManejadorBaseDatos;

import DralaDex.CatalogoDifuso;
import DralaDex.FuzzyCatalogueException;
import DralaDex.InterfazCatalogoDifuso;

import Traductor.DerivacionPrograma;
import Traductor.InterfazTraductor;

import Utilidades.SQLfiUtility;

import conf.CargarConfiguracion;
import conf.VariablesAmbiente;

import java.net.MalformedURLException;
import java.sql.SQLException;

/**
 * Inicia los modulos de SQLfi (creando un objeto de cada uno de ellos)
 * y luego los conecta entre si.
 */
public class Servidor {
	private InterfazSQLfi sqlfi = null;
	private InterfazEvaluador evaluacionDerivacionPrograma = null;
	private InterfazCatalogoDifuso catalogoDifuso = null;
	private InterfazManejador manejador = null;
	private InterfazTraductor derivacion = null;

	/**
	 * Loads the settings file, then the constructor builds the modules and wires them together.
	 */
	public static void main(String[] args) throws Exception {
		new CargarConfiguracion().asignarVariablesAmbienteSQLfi();
		new Servidor();
	}

	/**
	 * iniciar must run before conectarModulos, because the latter calls methods on the fields,
	 * which stay null until iniciar assigns them. The language test ignores case, so "ES" also
	 * matches. Any value other than es or en prints no message but still wires the modules.
	 */
	public Servidor() throws Exception {
		iniciar();
		
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
			SQLfiUtility.imprimirMensaje("Modulo Servidor Inicializado.", true, false);
		} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
			SQLfiUtility.imprimirMensaje("Server Module Initialized.", true, false);
		}
		
		conectarModulos();
		
		if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0) {
			SQLfiUtility.imprimirMensaje("Modulos de SQLfi Conectados.", true, false);
		} else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0) {
			SQLfiUtility.imprimirMensaje("SQLfi Modules Connected.", true, false);
		}
	}

	/**
	 * Never returns null once the constructor has finished, because iniciar assigns every field.
	 */
	public InterfazSQLfi obtenerDespachador() {
		return this.sqlfi;
	}

	public InterfazEvaluador obtenerEvaluador() {
		return this.evaluacionDerivacionPrograma;
	}

	public InterfazCatalogoDifuso obtenerCatalogoDifuso() {
		return this.catalogoDifuso;
	}

	public InterfazManejador obtenerTelvaVik() {
		return this.manejador;
	}

	public InterfazTraductor obtenerTraductor() {
		return this.derivacion;
	}

	/**
	 * Crea un objeto de cada uno de los modulos.
	 */
	private void iniciar() throws Exception {
		this.sqlfi = new Despachador();
		this.evaluacionDerivacionPrograma = new EvaluadorDerivacionPrograma();
		this.catalogoDifuso = new CatalogoDifuso();
		this.manejador = new ManejadorBaseDatos();
		this.derivacion = new DerivacionPrograma();
	}

	/**
	 * Conecta cada modulo con los modulos de los que depende.
	 */
	private void conectarModulos() throws ClassNotFoundException, SQLException, MalformedURLException,
			FuzzyCatalogueException {
		// Keep this order: each call receives only modules that earlier lines have already started
		// or wired.
		this.manejador.iniciarManejador();
		this.catalogoDifuso.iniciarCatalogoDifuso(this.manejador);
		this.derivacion.iniciarTraductor(this.catalogoDifuso);
		this.evaluacionDerivacionPrograma.iniciarEvaluador(this.manejador, this.derivacion, this.catalogoDifuso);
		this.sqlfi.iniciarSQLfi(this.manejador, this.catalogoDifuso, this.derivacion, this.evaluacionDerivacionPrograma);
	}
}
