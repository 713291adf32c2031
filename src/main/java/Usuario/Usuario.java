/*
 * A user account holding login credentials, an id, a group and database location fields. It has no
 * permission data of its own: every permission read or change goes through the group, so grupo
 * must be non-null before any of those methods is called.
 */
package Usuario;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Usuario
{
	private String login;
	private String password;
	private Grupo grupo;
	private String bd;
	private int id;
	private String nombreBd;
	private int puertoBd;
	private String ipBd;
	
	
	/**
	 * Sets login and password to empty strings and leaves grupo, bd and ipBd null and puertoBd 0.
	 */
	public Usuario()
	{
		super();
		this.login = "";
		this.password ="";
	}
	
	public Usuario(String loginU, String passwordU)
	{
		super();
		this.login = loginU;
		this.password = passwordU;
		this.grupo = null;
	}

	/**
	 * This constructor sets neither nombreBd, puertoBd nor ipBd, so they stay null or 0 until
	 * their setters are called.
	 */
	public Usuario(String loginU, String passwordU, Grupo grupoU, String bdU, int id)
	{
		super();
		this.login = loginU;
		this.password = passwordU;
		this.grupo = grupoU;
		this.bd = bdU;
		this.id = id;
	}

	public String getLogin()
	{
		return login;
	}

	public void setLogin(String login)
	{
		this.login = login;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public LinkedHashMap<String,Permiso> getPermisos()
	{
		return this.grupo.getPermisos();
	}

	public Grupo getGrupo()
	{
		return grupo;
	}

	public void setGrupo(Grupo grupo)
	{
		this.grupo = grupo;
	}
	
	/**
	 * Returns true only when the group has that action listed under that domain; a domain missing
	 * from the group's map throws instead of returning false.
	 */
	public boolean tienePermiso(String accion, String dominio) 
	{
		return grupo.getAccionesDominio(dominio).contains(accion);
	}
	
	public String getBd()
	{
		return bd;
	}

	public void setBd(String bd)
	{
		this.bd = bd;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIpBd()
	{
		return ipBd;
	}

	public void setIpBd(String ipBd)
	{
		this.ipBd = ipBd;
	}

	public String getNombreBd()
	{
		return nombreBd;
	}

	public void setNombreBd(String nombreBd)
	{
		this.nombreBd = nombreBd;
	}

	public int getPuertoBd()
	{
		return puertoBd;
	}

	public void setPuertoBd(int puertoBd)
	{
		this.puertoBd = puertoBd;
	}

	public void agregarPermiso(Permiso permiso)
	{
		this.grupo.agregarPermiso(permiso);
	}
	
	/**
	 * Wraps the single action in a new one-element Permiso, which replaces any existing permission
	 * for that domain in the group rather than adding to it.
	 */
	public void agregarPermiso(String accion, String dominio)
	{
		ArrayList<String> acciones = new ArrayList<String>();
		acciones.add(accion);
		this.grupo.agregarPermiso( new Permiso(acciones,dominio));
	}
	
	/**
	 * Adds to an existing domain's action list; use agregarPermiso first for a domain the group
	 * does not have yet.
	 */
	public void agregarAccion(String accion, String dominio)
	{
		this.grupo.agregarAccion(accion, dominio);
	}

	

}
