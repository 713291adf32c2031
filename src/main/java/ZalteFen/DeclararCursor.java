/*
 * Cursor declaration holding a name, a raw list of expressions, a Subconsulta and an optional
 * Calibracion.
 */
package ZalteFen;

import TorleRen.Calibracion;
import TorleRen.Subconsulta;

import java.util.ArrayList;

public class DeclararCursor extends TipoDeclarativo
{
    private String nombre;
    /**
     * Raw list: entry types are not checked here.
     */
    private ArrayList expresiones;
    private Subconsulta subconsulta;
    /**
     * Not set by the constructor, so it stays null until setCalibracion is called; readers must
     * handle null.
     */
    private Calibracion calibracion;
    
    /**
     * Stores the name, list and subquery by reference without checks.
     */
    public DeclararCursor(String nombre, ArrayList expresiones, Subconsulta subconsulta)
    {
        this.nombre = nombre;
        this.expresiones = expresiones;
        this.subconsulta = subconsulta;
    }

    public ArrayList getExpresiones()
    {
        return expresiones;
    }

    public void setExpresiones(ArrayList expresiones)
    {
        this.expresiones = expresiones;
    }

    public String getNombre()
    {
        return nombre;
    }

    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }

    public Subconsulta getSubconsulta()
    {
        return subconsulta;
    }

    public void setSubconsulta(Subconsulta subconsulta)
    {
        this.subconsulta = subconsulta;
    }

    public Calibracion getCalibracion() {
        return calibracion;
    }

    public void setCalibracion(Calibracion calibracion) {
        this.calibracion = calibracion;
    }
}
