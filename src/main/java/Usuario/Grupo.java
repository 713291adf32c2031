/*
 * A named group that maps each domain name to its Permiso, keeping insertion order. Usuario routes
 * its permission queries and additions through this map.
 */
package Usuario;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Grupo
{
	private static final long serialVersionUID = 1L;
	
	private String nombreGrupo;
	private LinkedHashMap<String,Permiso> permisos;
	
	/**
	 * Leaves permisos null, so setPermisos must be called before any method that reads or adds
	 * permissions.
	 */
	public Grupo(String nombreGrupo)
	{
		super();
		this.nombreGrupo = nombreGrupo;
	}
	
	public Grupo(String nombreGrupo, LinkedHashMap<String,Permiso> permisos)
	{
		super();
		this.nombreGrupo = nombreGrupo;
		this.permisos = permisos;
	}
	
	public LinkedHashMap<String, Permiso> getPermisos()
	{
		return permisos;
	}

	public void setPermisos(LinkedHashMap<String, Permiso> permisos)
	{
		this.permisos = permisos;
	}

	public String getNombreGrupo() 
	{
		return nombreGrupo;
	}
	
	
	public ArrayList<String> getAccionesDominio(String dominio) {
		// Throws NullPointerException for a domain with no Permiso in the map.
		return permisos.get(dominio).getAcciones();
	}

	public void setNombreGrupo(String nGrupo) 
	{
		this.nombreGrupo = nGrupo;
	}
	
	public void agregarPermiso(Permiso permiso)
	{
		// A second Permiso for the same domain replaces the first one and does not merge their
		// actions.
		permisos.put(permiso.getDominio(),permiso);
	}
	
	public void agregarAccion(String accion, String dominio)
	{
		// The domain must already have a Permiso, otherwise the lookup returns null.
		permisos.get(dominio).agregarAccion(accion);
	}
	
}
