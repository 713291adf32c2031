package TorleRen;

import GaldaZa.Expresion;

/**
 * Clase que sirve para guardar la especificacion de cada
 * columna de una clausula ORDER BY
 */
public class OrdenEspecificacion {
    /**
     * Values other than 0 and 1 are stored unchecked.
     */
    private short orden; //Indica si se ordena ASC 0 o DESC 1
    private Expresion expresion; //Referencia a la columna

    public OrdenEspecificacion(short orden, Expresion expresion){
        this.orden=orden;
        this.expresion=expresion;
    }

    /**
     * The Atomo accessors read and write expresion; no accessor carries the field's own name.
     */
    public Expresion getAtomo() {
        return expresion;
    }

    public void setAtomo(Expresion expresion) {
        this.expresion = expresion;
    }

    public short getOrden() {
        return orden;
    }

    public void setOrden(short orden) {
        this.orden = orden;
    }

}
