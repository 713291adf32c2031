/*
 * INTO clause that stores the list of target variables by reference; the getter returns that same
 * list, so changes made to it through either side are shared.
 */
package TorleRen;

import java.util.ArrayList;

/**
 * Clausula into
 */
public class ClausulaInto {
    
    private ArrayList variables;

    public ClausulaInto(ArrayList variables) {
        this.variables = variables;
    }

    public ArrayList getVariables() {
        return variables;
    }

    public void setVariables(ArrayList variables) {
        this.variables = variables;
    }

}
