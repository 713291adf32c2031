/*
 * Wraps a SentenciaDML as a statement. The caller supplies the difuso value directly; it is not
 * read from the sentence.
 */
package ZalteFen;

import TorleRen.SentenciaDML;

public class InstruccionDML extends Instruccion{
    private SentenciaDML sentencia;

    public InstruccionDML(short difuso, SentenciaDML sentencia){
        super(difuso);
        this.sentencia = sentencia;
    }
    public void setSentencia(SentenciaDML sentencia) {
        this.sentencia = sentencia;
    }
    public SentenciaDML getSentencia() {
        return sentencia;
    }
}
