package TorleRen;

/**
 * Almacena la calibracion externa del usuario para un valor columna
 */
public abstract class Calibracion {
    
    /**
     * The base version returns null; only subclasses that override it return a copy.
     */
    public Calibracion clonar(){
        return null;
    }
}
