/*
 * Holds one numeric literal as a double, returned unchanged by getNum.
 */
package CyviLia;

/**
 * Literal numerico.
 */
public class LiteralNum extends Literal {
    private double num;

    public LiteralNum(double num) {
        this.num = num;
    }

    public double getNum() {
        return num;
    }
}
