/*
 * Holds a statement outcome: a short tipo code, an int resultado and an optional excepcion text,
 * each readable and replaceable through its getter and setter.
 */
package Despachador;


public class ResultadoSQLfi extends ObjetoSQLfi
{
	private short tipo;
	private int resultado;
	private String excepcion;
	
	/**
	 * Leaves excepcion null; use the three-argument form or setExcepcion to attach error text.
	 */
	public ResultadoSQLfi(short tipo, int resultado)
	{
		this.tipo=tipo;
		this.resultado=resultado;
	}
	
	public ResultadoSQLfi(short tipo, int resultado, String excepcion)
	{
		this.tipo=tipo;
		this.resultado=resultado;
		this.excepcion=excepcion;
	}
	

	public int getResultado() 
	{
		return resultado;
	}
	
	public void setResultado(int resultado) 
	{
		this.resultado = resultado;
	}

	public short getTipo() 
	{
		return tipo;
	}

	public void setTipo(short tipo) 
	{
		this.tipo = tipo;
	}


	public String getExcepcion() 
	{
		return excepcion;
	}


	public void setExcepcion(String excepcion)
	{
		this.excepcion = excepcion;
	}


	
	
}
