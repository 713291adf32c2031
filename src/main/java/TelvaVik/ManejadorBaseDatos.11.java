package TelvaVik;

import Despachador.ConjuntoResultado;
import TorleRen.CaseCondicion;
import TorleRen.Consulta;
import TorleRen.ConsultaCase;
import TorleRen.ConsultaExtendida;
import TorleRen.ConsultaSimple;
import TorleRen.Delete;
import TorleRen.EstructuraConsultaExtendida;
import TorleRen.Insert;
import TorleRen.Update;

import Traductor.ConvertirExpresion;
import Traductor.DerivacionPrograma;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;

@SuppressWarnings("static-access")

public class ManejadorBaseDatos implements InterfazManejador{
    
    /**
     * Instancia del traductor del lenguaje
     */
    public ConvertirExpresion traductor = null;
     
    /**
     * Conexion abierta a la base de datos con permisos de usuario.
     */
    private static Connection connection = null;
    
    /**
     * Sentencia o instrucción para la ejecución un comando DDL o DML.
     */
    private static Statement statement = null;
    
    /**
     * Método que ejecuta una consulta SQL en la base de datos y retorna
     * el conjunto de registros a visualizar al usuario.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param consultaTraducida: Consulta extendida que sera traducida a formato SQL
     * y posteriormente ejecutada.
     * @return el conjunto de registros ConjuntoResultado que contiene el conjunto
     * de datos a visualizar y la consulta de como fue ejecutada.
     */
    public ConjuntoResultado ejecutarConsulta(Consulta consultaTraducida) throws SQLException{
        
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        StringBuffer strQuery = null;
        StringBuffer strQueryAux = null;
        ResultSet rst = null;
        ConjuntoResultado conjuntoResultado = null;
            
        try{
            strQuery = new StringBuffer();
            strQueryAux = new StringBuffer("");
            String instruccion = "";
              
            if(consultaTraducida instanceof ConsultaSimple){
                
                if(((ConsultaSimple) consultaTraducida).getClausulaSelect().getFiltroSeleccion().compareTo("") != 0){
                    
                    strQueryAux.append("SELECT "+((ConsultaSimple) consultaTraducida).getClausulaSelect().getFiltroSeleccion());
                    strQueryAux.append("\n");
                    strQueryAux.append(traductor.traducirClausulaFrom(((ConsultaSimple) consultaTraducida).getClausulaFrom()));
                    
                    if (((ConsultaSimple) consultaTraducida).getClausulaWhere()!= null){
                        strQueryAux.append("\n");
                        strQueryAux.append(traductor.traducirClausulaWhere(((ConsultaSimple) consultaTraducida).getClausulaWhere()));
                    }
                    
                    if (((ConsultaSimple) consultaTraducida).getClausulaGroupBy()!= null){
                        strQueryAux.append("\n");
                        strQueryAux.append(traductor.traducirClausulaGroupBy(((ConsultaSimple) consultaTraducida).getClausulaGroupBy()));
                    }
                    if (((ConsultaSimple) consultaTraducida).getClausulaHaving()!= null){
                        strQueryAux.append("\n");
                        strQueryAux.append(traductor.traducirClausulaHaving(((ConsultaSimple) consultaTraducida).getClausulaHaving()));
                    }  
                }
                
                strQuery.append(traductor.traducirClausulaSelect(((ConsultaSimple) consultaTraducida).getClausulaSelect()));
                strQuery.append("\n");
                strQuery.append(traductor.traducirClausulaFrom(((ConsultaSimple) consultaTraducida).getClausulaFrom()));
                if (((ConsultaSimple) consultaTraducida).getClausulaWhere()!= null){
                    strQuery.append("\n");
                    strQuery.append(traductor.traducirClausulaWhere(((ConsultaSimple) consultaTraducida).getClausulaWhere()));
                }
                if (((ConsultaSimple) consultaTraducida).getClausulaGroupBy() != null){
                    strQuery.append("\n");
                    strQuery.append(traductor.traducirClausulaGroupBy(((ConsultaSimple) consultaTraducida).getClausulaGroupBy()));
                }
                if (((ConsultaSimple) consultaTraducida).getClausulaHaving() != null){
                    strQuery.append("\n");
                    strQuery.append(traductor.traducirClausulaHaving(((ConsultaSimple) consultaTraducida).getClausulaHaving()));
                } 
            }else{

                EstructuraConsultaExtendida estr = ((ConsultaExtendida) consultaTraducida).getEstructuraConsulta();
                strQuery.append( "( ");
                strQuery.append(traductor.traducirSubconsulta(estr.getIzquierda()));
                strQuery.append(" ");
                strQuery.append(estr.getTipoMatch());
                strQuery.append(" " );
                strQuery.append(traductor.getTipoOperador(estr.getOperador()));
                strQuery.append(traductor.traducirSubconsulta(estr.getDerecha()));
                
                if(estr.getCondBusq()!= null){
                    strQuery.append(" ON ");
                    strQuery.append(traductor.traducirCondicionBusqueda(estr.getCondBusq()));
                }
                strQuery.append(" ) " );
                
                if(estr.getLista()!= null){
                    strQuery.append(" USIGN ");
                    strQuery.append(traductor.traducirListaExpresionEscalar(estr.getLista()));
                }
            }
            instruccion = (strQueryAux.toString().compareTo("") != 0) ? strQueryAux.toString() : strQuery.toString(); 
                
            
            
            if(!DerivacionPrograma.executandoImplicacionDifusa){
                if(VariablesAmbiente.CONSULTA_CON_SEPARADOR_INSTRUCCIONES){
                    instruccion += " " + VariablesAmbiente.SEPARADOR_INSTRUCCIONES + "\n";
                }
            }else{
                instruccion += "\n" + DerivacionPrograma.clausulaWhereImplicacionDifusa;
            }
            
            rst = statement.executeQuery(strQuery.toString());            
            conjuntoResultado = new ConjuntoResultado(rst, instruccion); 
    
            //Se hace commit de todas las instrucciones ejecutadas.
            connection.setAutoCommit(true);
            
        } catch (SQLException e){  
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            
            connection.setAutoCommit(true);
            
        } finally { 
            if (rst != null)
                rst.close();
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
        }           
        return conjuntoResultado;
    } 
        
    /**
     * Método que ejecuta una sentencia UPDATE en la base de datos.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param derivada: Sentencia UPDATE que se ejecutara
     * @return el numero de registros afectados o 0 si hubo un error 
     */
    public int ejecutarSentenciaUpdate(Update derivada) throws SQLException{ 
       
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            
        int resultado = 0;    
            
        try{
            String sentencia = traductor.traducirUpdate(derivada);
            
            resultado = statement.executeUpdate(sentencia);
            //Se hace commit de todas las sentencias ejecutadas.
            connection.commit();
            connection.setAutoCommit(true);
            
        }catch( SQLException e ){
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            //Se deshace o se hace ROLLBACK de todas las sentencias ejecutadas.
            connection.rollback();
            connection.setAutoCommit(true);
            
        }finally{ 
           
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
           
            this.liberarConexionUser();
        }
        return resultado;
    }
     
    /**
     * Método que ejecuta una sentencia DELETE en la base de datos.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param derivada: Sentencia DELETE que se ejecutara
     * @return el numero de registros afectados o 0 si hubo un error 
     */
    public int ejecutarSentenciaDelete(Delete derivada) throws SQLException{ 
            
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        int resultado = 0;
           
        try{
            String sentencia = traductor.traducirDelete(derivada); 
            
            resultado = statement.executeUpdate(sentencia);
            //Se hace commit de todas las sentencias ejecutadas.
            connection.commit();
            connection.setAutoCommit(true);
            
        }catch( SQLException e ){   
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            //Se deshace o se hace ROLLBACK de todas las sentencias ejecutadas.
            connection.rollback();
            connection.setAutoCommit(true);
        }finally{ 
           
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
        }
        return resultado;
    }    

    /**
     * Método que ejecuta una sentencia INSERT en la base de datos.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param insert: Sentencia INSERT que se ejecutara
     * @return el numero de registros afectados o 0 si hubo un error 
     */
    public int ejecutarSentenciaInsert(Insert insert) throws SQLException{ 
          
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        int resultado = 0;
           
        try{
            String sentencia = traductor.traducirInsert(insert);
            
            resultado = statement.executeUpdate(sentencia);  
            //Se hace commit de todas las sentencias ejecutadas.
            connection.commit();
            connection.setAutoCommit(true);
            
        }catch( SQLException e ){ 
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            //Se deshace o se hace ROLLBACK de todas las sentencias ejecutadas.
            connection.rollback();
            connection.setAutoCommit(true);
            
        }finally{ 
           
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
        }
        return resultado;
    }
    
    /**
     * Método que ejecuta una sentencia INSERT en la base de datos.
     * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
     * @param insertList: Lista de Sentencias INSERT que se ejecutaran
     * @return el numero de registros afectados por la ultima sentencia o -1 si hubo un error 
     */
    public int ejecutarMultyiplesSentenciasInsert( ArrayList<Insert> insertList) throws SQLException{ 
      
        connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        int resultado = 0;
           
        try{
            for(int i = 0; i < insertList.size(); i++) {
                String sentencia = traductor.traducirInsert(insertList.get(i));
                resultado = statement.executeUpdate(sentencia);
            }
            //Se hace commit de todas las sentencias ejecutadas.
            connection.commit();
            connection.setAutoCommit(true);
            
        }catch( SQLException e ){ 
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            //Se deshace o se hace ROLLBACK de todas las sentencias ejecutadas.
            connection.rollback();
            connection.setAutoCommit(true);
            
            resultado = -1;
            
        }finally{ 
            
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
        }
        return resultado;  
    }

    /**
     * Método que transforma una fecha regular a una fecha juliana.
     * Realiza una llamada de método SQL especial para manejar las conversiones.
     * @param strFecha: Fecha regular en cadena que se debe transformar
     * @param tipo: 0 si strFecha es una cadena 'YYYY-MM-DD HH24:MI:SS', 1 si es una expresion SQL de fecha.
     * @return la fecha juliana correspondiente a la fecha.
     */
    public double ejecutarFechaJuliana(String strFecha, short tipo) throws SQLException{
        
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);                
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        ResultSet rst = null;
        
        double fechaJuliana = 0;
        try{            
            String sentencia = "";
            
            if(tipo == 0){
                //Elimina los milisegundos de la fecha en caso de existir que causa problemas
                StringTokenizer stringtokenizer = new StringTokenizer(strFecha, ".");
                sentencia = "SELECT TO_CHAR(TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS'), 'J') FROM dual ";
                
                PreparedStatement pstmt = connection.prepareStatement(sentencia, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                statement.close();
                statement = pstmt;
                pstmt.setString(1, stringtokenizer.nextToken());
                rst = pstmt.executeQuery();
                rst.beforeFirst();

                rst.next();
                fechaJuliana =  rst.getDouble(1);
            }else if(tipo == 1){
                sentencia = "SELECT TO_CHAR(" + strFecha + ", 'J') FROM dual ";
                
                rst = statement.executeQuery(sentencia);
                rst.beforeFirst();

                rst.next();
                fechaJuliana =  rst.getDouble(1);
            }
            
            connection.setAutoCommit(true);
            
        }catch(SQLException e){
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            
            connection.setAutoCommit(true);
            
        }finally{
        
            if (rst != null)
                rst.close();
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionSQLfi();
        }
        return fechaJuliana;    
    }
    
    /**
     * Método que retorna la diferencia en dias entre 2 fechas regulares.
     * Las dos fechas son trasnformadas a fechas julianas y luego se convierte
     * a dias, calculando la diferencia entre dias.
     * Realiza una llamada de método SQL especial para manejar las conversiones.
     * @param fechaFinal: Fecha final de la comparacion
     * @param fechaInicial: Fecha inicial de la comparacion
     * @return La diferencia de dias entre ambas fechas
     */
    public double ejecutarFechaJuliana(String fechaFinal, String fechaInicial) throws SQLException{
               
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        ResultSet rst1 = null;
        ResultSet rst2 = null;
        PreparedStatement pstmt = null;
        
        double fechaJulianaFinal = 0;
        double fechaJulianaInicial = 0;
        
        try{            
            String sentenciaFinal = "SELECT TO_CHAR(TO_DATE(" + fechaFinal +",'DD-MM-YYYY'), 'J') " + 
                               "FROM dual ";
            
            rst1 = statement.executeQuery(sentenciaFinal);            
            rst1.beforeFirst();
            
            rst1.next();
            fechaJulianaFinal =  rst1.getDouble(1);
    
            String sentenciaInicial =   "SELECT TO_CHAR(TO_DATE(?,'DD-MM-YYYY'), 'J') " + 
                                        "FROM dual ";
            
            pstmt = connection.prepareStatement(sentenciaInicial, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            pstmt.setString(1, fechaInicial);
            rst2 = pstmt.executeQuery();
            rst2.beforeFirst();

            rst2.next();
            fechaJulianaInicial =  rst2.getDouble(1);
            
            connection.setAutoCommit(true);
            
        }catch(SQLException e){
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            
            connection.setAutoCommit(true);            
        }finally{
            
         if (rst1 != null)
                rst1.close();

         if (rst2 != null)
                rst2.close();

         if (pstmt != null)
                pstmt.close();
         
         if (statement != null)
                statement.close();
         
         if (connection != null)
                connection.close();
         
         this.liberarConexionSQLfi();
        }

        return (fechaJulianaFinal - fechaJulianaInicial);
    }

    /**
     * Método que trasnforma una fecha regular a una fecha juliana.
     * Realiza una llamada de método SQL especial para manejar las conversiones.
     * @param strFecha: Fecha regular en cadena que se debe transformar
     * @return la fecha juliana correspondiente a la fecha.
     */
    public double ejecutarFechaJuliana(String strFecha) throws SQLException{
        
        connection = iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);    
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        ResultSet rst = null;
        double fechaJuliana = 0;
        
        try{            
            String sentencia = "SELECT TO_CHAR(" + strFecha + ", 'J') " +
                               "FROM dual ";
           
            rst = statement.executeQuery(sentencia);
            rst.beforeFirst();

            rst.next();
            fechaJuliana =  rst.getDouble(1);
            
            connection.setAutoCommit(true);
            
        }catch(SQLException e){
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            
            connection.setAutoCommit(true);
            
        }finally{
            
            if (rst != null)
                rst.close();
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionSQLfi();
        }
        return fechaJuliana;    
    }
     
    /**
    * Método que ejecuta una consulta Case Difuso en la base de datos 
    * para que se lleve a cabo la interfaz de CASE Difuso.
    * Se encarga de hacer el traductor del lenguaje extendido al lenguaje SQL.
    * Lanza una SQLException
    * @param consulta: Consulta CASE que sera ejecutada
    * @return tabla que contiene el id y el atributo con el termino difuso
    */  
   public ConjuntoResultado ejecutarConsultaCaseDifuso(ConsultaCase consulta) throws SQLException{  
    
       connection = iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
       statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);    
        
       ResultSet rst = null;
       ConjuntoResultado conjuntoresultado = null;
       
       try{
            //Tabla que en donde se almacenara los registros IDENTIFICADOR - TERMINO DIFUSO
           String tablaTemporal = "";
           if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){   
                tablaTemporal = "CREATE TABLE SQLfi_Temporal (" + consulta.getIdentificador() + 
                                                              " FLOAT NOT NULL, " +
                                                              "SQLfi_Atributo VARCHAR(30) NOT NULL)";
                statement.executeUpdate(tablaTemporal);

           }else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){   
                tablaTemporal = "CREATE TABLE SQLfi_Fuzzy_Case (" + consulta.getIdentificador() +
                                                                " FLOAT NOT NULL, " +
                                                                "SQLfi_Fuzzy_Attribute VARCHAR(30) NOT NULL)";
                statement.executeUpdate(tablaTemporal);
           }
           //Sentencia para obtenerlos IDENTIFICADORES
           StringBuffer caseC = new StringBuffer();
           caseC.append("SELECT "); 
           caseC.append(consulta.getIdentificador());
           caseC.append("\n");
           caseC.append(traductor.traducirClausulaFrom(consulta.getFrom()));
           caseC.append(traductor.traducirClausulaWhere(consulta.getWhere()));
           
           rst = statement.executeQuery(caseC.toString());
           
           //Obtenemos el tipo del atributo por el cual se determinara las condiciones
           ResultSetMetaData rsmd  = rst.getMetaData();
           String tipo = rsmd.getColumnTypeName(1);
            
           //Condiciones que se utilizaran para definir los terminos difusos
           ArrayList condiciones = consulta.getCondiciones();
           ArrayList<String> caseList = new ArrayList<String>(0);
           
           //Iteramos por todos los identificadores para asignarle la condicion
           while (rst != null && rst.next()){    
                String atributo = rst.getString(1); 
                
                for(int pos = 0; pos < condiciones.size(); pos++){ 
                    
                    CaseCondicion when = (CaseCondicion) condiciones.get(pos);                    
                   
                    StringBuffer sCase = new StringBuffer();
                    sCase.append("DECLARE");    
                    sCase.append("\t ");
                    sCase.append(consulta.getIdentificador());
                    sCase.append("  ");
                    sCase.append(tipo);
                    sCase.append(" := ");           
                    sCase.append(atributo);                 
                    sCase.append(";");  
                    sCase.append("\nBEGIN");
                    sCase.append("\nIF ");
                    sCase.append(traductor.traducirCondicionBusqueda(when.getCondicion()));
                    sCase.append("\t THEN ");
                    
                    if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){              
                        sCase.append("\n\tINSERT INTO SQLfi_Temporal VALUES (");
                    }else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){
                        sCase.append("\n\tINSERT INTO SQLfi_Fuzzy_Case VALUES (");
                    }
                    sCase.append(consulta.getIdentificador());
                    sCase.append(", ");
                    sCase.append(when.getCadena());               
                    sCase.append(");\n\t COMMIT;\n");
                    sCase.append("\tEND IF; \n");
                    sCase.append("END;");
                    
                    //Guardamos en una lista todas las sentencias a ejecutarse para la condicion
                    caseList.add(sCase.toString());  
                }               
            }
           //Ejecutamos todas las sentencias en la lista
           for(int i = 0; i < caseList.size(); i++){
                statement.executeUpdate(caseList.get(i));  
            }
           //Obtenemos los registros IDENTIFICADORES junto con los terminos difusos
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){
               rst = statement.executeQuery("SELECT * FROM SQLfi_Temporal");
               caseC.append("\n\n");
               caseC.append("Estructura Ejemplo de Insercion de Terminos Difusos - Bloque PL/SQL\n");
            }else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){                
               rst = statement.executeQuery("SELECT * FROM SQLfi_Fuzzy_Case");
               caseC.append("\n\n");
               caseC.append("Fuzzy Term Example During The Fuzzy Insertion - PL/SQL Block\n");
            }
           
            caseC.append("-------------------------------------------------------------------\n");
            caseC.append(caseList.get(0));
            caseC.append("\n");
            
            conjuntoresultado = new ConjuntoResultado(rst, caseC.toString());
            
            //Borramos la tabla temporal
            if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es") == 0){ 
               statement.executeUpdate("DROP TABLE SQLfi_Temporal");

            }else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en") == 0){            
               statement.executeUpdate("DROP TABLE SQLfi_Fuzzy_Case");
            }
            
            connection.setAutoCommit(true);
            
       }catch(SQLException e){ 
            SQLException exc = e;
            for (; exc!= null; ){
                SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: " + exc.getSQLState() +
                                             ", Vendor: " + exc.getErrorCode() + ", Message: " + 
                                             exc.getMessage(),false,false);
                exc = exc.getNextException();
            }
            
            connection.setAutoCommit(true);
            
       }finally{
            
            if (rst != null)
                rst.close();            
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
            
            this.liberarConexionUser();
       }
       return conjuntoresultado;       
   }
}
