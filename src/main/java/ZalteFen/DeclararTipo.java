package ZalteFen;

import java.util.ArrayList;

/**
 * Declaration of a record type: its name and the list of its attributes, kept as passed.
 */
public class DeclararTipo extends TipoDeclarativo{
    private String nombre;
    private ArrayList atributos;

    public DeclararTipo(String nombre, ArrayList atributos){
        this.nombre = nombre;
        this.atributos = atributos;
    }
    public String getNombre() {
        return nombre;
    }
    public ArrayList getAtributos() {
        return atributos;
    }
}
