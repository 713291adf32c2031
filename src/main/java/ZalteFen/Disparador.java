/*
 * Holds the parts of a trigger definition: its name, the table it targets, a timing code, raw
 * lists of events and aliases, an action and a body block. The constructor stores every argument
 * as given, and the setters replace single parts afterwards. Unlike the statement nodes in this
 * package, it keeps no difuso value of its own; getDifuso derives it from the body block each time
 * it is called.
 */
package ZalteFen;

import java.util.ArrayList;

public class Disparador extends ZalteFen{
    private String nombreTrigger, nombreTabla;
    private short temporizador;
    /**
     * Both lists are raw ArrayLists kept by reference, so later changes made by the caller through
     * its own reference show up here too.
     */
    private ArrayList eventos, alias;
    private Accion accion;
    private BloqueBasico bloque;
    private short opcn_replace;

    public Disparador(String nombreTrigger, String nombreTabla,
                        short temporizador, ArrayList eventos,
                        ArrayList alias, Accion accion, BloqueBasico bloque,
                        short opcn_replace){
        this.nombreTrigger = nombreTrigger;
        this.nombreTabla = nombreTabla;
        this.temporizador = temporizador;
        this.eventos = eventos;
        this.alias = alias;
        this.accion = accion;
        this.bloque = bloque;
        this.opcn_replace = opcn_replace;
    }
    public short getOpcn_replace() {
        return opcn_replace;
    }
    public void setOpcn_replace(short opcn_replace) {
        this.opcn_replace = opcn_replace;
    }
    public void setAccion(Accion accion) {
        this.accion = accion;
    }
    public Accion getAccion() {
        return accion;
    }
    public void setAlias(ArrayList alias) {
        this.alias = alias;
    }
    public ArrayList getAlias() {
        return alias;
    }
    public void setBloque(BloqueBasico bloque) {
        this.bloque = bloque;
    }
    public BloqueBasico getBloque() {
        return bloque;
    }
    public void setEventos(ArrayList eventos) {
        this.eventos = eventos;
    }
    public ArrayList getEventos() {
        return eventos;
    }
    public void setNombreTabla(String nombreTabla) {
        this.nombreTabla = nombreTabla;
    }
    public String getNombreTabla() {
        return nombreTabla;
    }
    public void setNombreTrigger(String nombreTrigger) {
        this.nombreTrigger = nombreTrigger;
    }
    public String getNombreTrigger() {
        return nombreTrigger;
    }
    public void setTemporizador(short temporizador) {
        this.temporizador = temporizador;
    }
    public short getTemporizador() {
        return temporizador;
    }
    /**
     * Reads the difuso value through the body block's section on every call, so a block replaced
     * with setBloque takes effect at once. bloque and what its getInstrucciones returns must be
     * non-null, or this call throws NullPointerException.
     */
    public short getDifuso(){
        return bloque.getInstrucciones().getEsDifuso();
    }
}
