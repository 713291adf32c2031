package TorleRen;

import Despachador.ObjetoDBL;

/**
 * Referencia al objeto que gestiona cada modulo (ODL, DDL, SC,etc)
 */
public class TorleRen extends ObjetoDBL{
    
}
