/*
 * Holds a list of ordered pairs with a short tipo that gates which pair kind the add methods
 * accept: 1 for numeric, 0 for string.
 */
package GaldaZa;

import java.util.ArrayList;

public class RelacionDifusa
{
    private ArrayList<ParOrdenado> elementos;
    private short tipo;
    
    /**
     * The list is kept by reference and must be non-null for adds; the constructor and
     * setElementos don't check pairs against tipo.
     */
    public RelacionDifusa(ArrayList<ParOrdenado> elem, short tipo)
    {
        this.elementos = elem;
        this.tipo = tipo;
    }

    public short getTipo()
    {
        return tipo;
    }

    public void setTipo(short tipo)
    {
        this.tipo = tipo;
    }

    public ArrayList<ParOrdenado> getElementos() 
    {
        return elementos;
    }

    public void setElementos(ArrayList<ParOrdenado> elementos) 
    {
        this.elementos = elementos;
    }
    
    public void agregarParOrdenadoNum(ParOrdenadoNumerico par)
    {
        // A numeric pair on a tipo-0 relation is dropped without notice, leaving cardinalidad
        // unchanged.
        if(this.tipo == 1)
        {
            this.elementos.add(par);
        }
    }
    
    public void agregarParOrdenadoEscalar(ParOrdenadoEscalar par)
    {
        if(this.tipo == 0)
        {
            this.elementos.add(par);
        }
    }
    
    public ParOrdenado obtenerPar(int posicion)
    {
        return this.elementos.get(posicion);
    }
    
    public int cardinalidad()
    {
        return this.elementos.size();
    }
}
