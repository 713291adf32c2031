/*
 * Represents a rollback statement with a short code, a savepoint name and a comment text, all
 * stored as given. Its difuso value starts at 0, so it adds 0 to the maximum an enclosing
 * Secuencia takes.
 */
package ZalteFen;

public class RollBack extends Instruccion{
    private short clave;
    private String savepoint, comment;

    public RollBack(short clave, String savepoint, String comment){
        super((short)0);
        this.clave = clave;
        this.savepoint = savepoint;
        this.comment = comment;
    }
    public void setClave(short clave) {
        this.clave = clave;
    }
    public short getClave() {
        return clave;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getComment() {
        return comment;
    }
    public void setSavepoint(String savepoint) {
        this.savepoint = savepoint;
    }
    public String getSavepoint() {
        return savepoint;
    }
}
