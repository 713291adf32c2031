package CyviLia;

/**
 * Base de los modificadores difusos (potencia, traslacion y norma).
 */
public abstract class ModificadorDifuso extends TerminoDifuso {

    public ModificadorDifuso(String id) {
        super(id);
    }
}
