/*
 * Holds four coordinates A, B, C and D as mutable doubles, set together by the constructor or one
 * at a time by the setters; nothing here derives membership from them.
 */
package GaldaZa;

public class ConjuntoDifusoTrapecio extends ConjuntoDifuso 
{
    private double coordA;
    private double coordB;
    private double coordC;
    private double coordD;
    
    /**
     * Values are stored as given with no check that A ≤ B ≤ C ≤ D, so callers must keep any order
     * they need.
     */
    public ConjuntoDifusoTrapecio(double coordA, double coordB, double coordC, double coordD)
    {
        this.coordA = coordA;
        this.coordB = coordB;
        this.coordC = coordC;
        this.coordD = coordD;
    }
    
    public double getCoordA() 
    {
        return coordA;
    }

    public void setCoordA(double coordA) 
    {
        this.coordA = coordA;
    }

    public double getCoordB() 
    {
        return coordB;
    }

    public void setCoordB(double coordB) 
    {
        this.coordB = coordB;
    }

    public double getCoordC() 
    {
        return coordC;
    }

    public void setCoordC(double coordC) 
    {
        this.coordC = coordC;
    }

    public double getCoordD() 
    {
        return coordD;
    }

    public void setCoordD(double coordD) 
    {
        this.coordD = coordD;
    }
}
