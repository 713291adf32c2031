/*
 * A domain name paired with the list of action names allowed on it.
 */
package Usuario;

import java.util.ArrayList;

public class Permiso 
{

	private ArrayList<String> acciones;
	private String dominio;
 
	/**
	 * Stores the caller's list itself, so later changes through agregarAccion are visible to
	 * whoever still holds it.
	 */
	public Permiso(ArrayList<String> acciones, String dominio)
	{
		super();
		this.acciones = acciones;
		this.dominio = dominio;
	}

	public ArrayList<String> getAcciones()
	{
		return acciones;
	}

	public void setAcciones(ArrayList<String> acciones)
	{
		this.acciones = acciones;
	}
	
	public String getDominio()
	{
		return dominio;
	}

	public void setDominio(String dominio) 
	{
		this.dominio = dominio;
	}

	/**
	 * Duplicates are not checked, so the same action can appear twice.
	 */
	public void agregarAccion(String accion){
		this.acciones.add(accion);
	}
}
