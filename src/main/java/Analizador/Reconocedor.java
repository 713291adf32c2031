package Analizador;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Reconocedor {

    /**
     * Reads sentences from standard input until its end. A sentence with a syntax error is
     * reported and skipped up to its ';'; any unchecked error ends main.
     */
    public static void main(String[] args) throws ParseException,
            TokenMgrError {

        // One parser over one stream is reused, so each GramaticaDBL call reads the next sentence.
        GramaticaSQLfi gramatica = new GramaticaSQLfi(System.in);
        while (true) {
            try {
                System.out.print("SQLf Sentence: ");
                if (gramatica.getToken(1).kind == GramaticaSQLfiConstants.EOF) {
                    break;
                }
                long inicioGramatica = System.currentTimeMillis();
                Object objeto = gramatica.GramaticaDBL();
                long finGramatica = System.currentTimeMillis();
                if (objeto instanceof ArrayList) {
                    System.out.println("\n"
                            + objeto.toString());
                }
                System.out.println("\nSentence Recognized --> "
                        + objeto.getClass().getName() + "\n");
                // The result is finGramatica minus inicioGramatica, the parse time. For example,
                // start 1000 and parse end 1200 give 200 ms.
                BigDecimal tiempoSegundos = new BigDecimal(finGramatica - inicioGramatica);
                // Dividing by 1000 always terminates, so divide without a scale cannot throw. 200 ms
                // becomes 0.2.
                tiempoSegundos = tiempoSegundos.divide(new BigDecimal(1000.0));
                DecimalFormat round = new DecimalFormat("##.#####");
                System.out.println("Tiempo: " + round.format(tiempoSegundos.doubleValue())
                        + " seg.\n");
            } catch (ParseException e) {
                System.out.println("\nSe ha producido un error de sintaxis:");
                System.out.println("Error: " + e.toString() + "\n");
                // The rest of the bad sentence, up to its ';', is skipped.
                Token t;
                do {
                    t = gramatica.getNextToken();
                } while (t.kind != GramaticaSQLfiConstants.PUNTOCOMA && t.kind != GramaticaSQLfiConstants.EOF);
            }
        }
    }
}
