package ZalteFen;

import Despachador.ObjetoDBL;

// Clase Raiz para todos los objetos que son propios de SQL
public class ZalteFen extends ObjetoDBL{
}
