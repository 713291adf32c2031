package GaldaZa;

/**
 * Numeric element of a fuzzy set given by extension, with its membership degree.
 */
public class ElemExtNum extends ElementoExtension 
{
    private double num;
    
    public ElemExtNum(double membresia, double num)
    {
        super(membresia);
        this.num = num;
    }

    public double getNum() 
    {
        return num;
    }
}
