/*
 * Holds the common parts of a named subprogram: a name, a raw argument list, a body block, a short
 * replace option and an is_as string. Funcion extends it with a return type. No difuso value is
 * stored; getDifuso reads it from the body on each call, so a body swapped in with setCuerpo takes
 * effect at once.
 */
package ZalteFen;

import java.util.ArrayList;

public class Subprograma extends ZalteFen{

    private static final long serialVersionUID = 1L;
    private String nombre;
    private ArrayList argumentos;
    private BloqueBasico cuerpo;
    private short opcn_replace;
    private String is_as;

    public Subprograma(String nombre, ArrayList argumentos,
                        BloqueBasico cuerpo, short opcn_replace, String is_as){
        this.nombre = nombre;
        this.argumentos = argumentos;
        this.cuerpo = cuerpo;
        this.opcn_replace = opcn_replace;
        this.is_as = is_as;
    }
    public void setArgumentos(ArrayList argumentos) {
        this.argumentos = argumentos;
    }
    public ArrayList getArgumentos() {
        return argumentos;
    }
    public void setCuerpo(BloqueBasico cuerpo) 
    {
        this.cuerpo = cuerpo;
    }
    public BloqueBasico getCuerpo() {
        return cuerpo;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public String getNombre() {
        return nombre;
    }
    public void setOpcn_replace(short opcn_replace) {
        this.opcn_replace = opcn_replace;
    }
    public short getOpcn_replace() {
        return opcn_replace;
    }
    public void setIs_as(String is_as) {
        this.is_as = is_as;
    }
    public String getIs_as() {
        return is_as;
    }
    /**
     * The body and its executable section must be non-null, or this call throws
     * NullPointerException.
     */
    public short getDifuso(){
        return cuerpo.getInstrucciones().getEsDifuso();
    }
    
}
