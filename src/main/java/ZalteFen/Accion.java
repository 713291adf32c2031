/*
 * Data holder for an action: a short kind code, a CondicionBusqueda and a Calibracion, all stored
 * by reference at construction and replaceable through setters; nothing here checks or interprets
 * them.
 */
package ZalteFen;

import TorleRen.Calibracion;

import GaldaZa.CondicionBusqueda;

public class Accion
{
    /**
     * Kind code stored as given; no mapping to text exists in this class.
     */
    private short tipo;
    private CondicionBusqueda condicion;
    private Calibracion calibracion;    
    
    public Accion(short tipo, CondicionBusqueda condicion, Calibracion calibracion)
    {
        this.tipo = tipo;
        this.condicion = condicion;
        this.calibracion = calibracion;
    }

    public Calibracion getCalibracion()
    {
        return calibracion;
    }

    public void setCalibracion(Calibracion calibracion)
    {
        this.calibracion = calibracion;
    }

    public CondicionBusqueda getCondicion()
    {
        return condicion;
    }

    public void setCondicion(CondicionBusqueda condicion)
    {
        this.condicion = condicion;
    }

    public short getTipo()
    {
        return tipo;
    }

    public void setTipo(short tipo)
    {
        this.tipo = tipo;
    }
}
