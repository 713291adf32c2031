package ZalteFen;

import GaldaZa.Expresion;

/**
 * Initial value of a declared variable. tipoAsignacion 1 means DEFAULT; any other value means :=.
 */
public class ValorVariable {
    private int tipoAsignacion;
    private Expresion valor;

    public ValorVariable(int tipoAsignacion, Expresion valor){
        this.tipoAsignacion = tipoAsignacion;
        this.valor = valor;
    }
    public int getTipoAsignacion() {
        return tipoAsignacion;
    }
    public Expresion getValor() {
        return valor;
    }
}
