package ZalteFen;

import Despachador.ObjetoDBL;

// Clase Raiz para todos los objetos que son propios de SQL
public class ZalteFen_2 extends ObjetoDBL{
}
