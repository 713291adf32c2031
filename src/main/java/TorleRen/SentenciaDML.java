/*
 * Abstract base for DML statements that holds only the name of the target table.
 */
package TorleRen;

public abstract class SentenciaDML extends TorleRen {
	private String NombreTabla;

	public SentenciaDML(String nombre) {
		this.NombreTabla = nombre;
	}
	
	public String getNombreTabla() {
		return NombreTabla;
	}

	public void setNombreTabla(String nombreTabla) {
		NombreTabla = nombreTabla;
	}
	
}
