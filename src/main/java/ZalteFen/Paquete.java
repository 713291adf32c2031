package ZalteFen;

//clase paquete de PL/SQL
public class Paquete extends ZalteFen{
}
