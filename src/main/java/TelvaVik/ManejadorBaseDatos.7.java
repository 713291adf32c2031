package TelvaVik;

import Usuario.Grupo;
import Usuario.Permiso;
import Usuario.Usuario_2;
import Utilidades.SQLfiUtility;

import conf.VariablesAmbiente;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
* Clase encargada de las operaciones con el motor de BD para generar los objetos
* de base de datos necesarios. Estas operaciones se dividen en: operaciones sobre
* el catalogo (SQLfi); operaciones con el manejador de valores almacenados y 
* operaciones con el manejador de transformacion.
*/
public class ManejadorBaseDatos implements InterfazManejador {
  // Atributos de la clase
  private static Connection connection = null;
  private static Statement statement = null;
  
 private void ejecutarBorrado(String sentencia, String nombreTermino) throws SQLException {
   PreparedStatement borrado = connection.prepareStatement(sentencia);
   try {
     borrado.setString(1, nombreTermino);
     borrado.executeUpdate();
   } finally {
     borrado.close();
   }
 }
  
 @Override
 public int eliminarAsercion(String nombreTermino) throws SQLException{ 
   // * En este metodo se borra una aserción creada previamente.

   // verificar nombre
   if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)) {
     // no existe el termino difuso
     return 607;
   }
   
   connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     //borramos primero el registro en SQLfi_Termino_Difuso de este objeto
     StringBuffer borrar=new StringBuffer();
     
     if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
       borrar.append("DELETE FROM SQLfi_Termino_Difuso WHERE Identificador=");
       borrar.append("?");
       borrar.append(" AND Propietario = ");
       borrar.append(Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP));
       borrar.append(" AND Tipo = 14 ");
     } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
       borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");
       borrar.append("Term_Identifier = ");
       borrar.append("?");
       borrar.append(" AND Term_Owner = ");
       borrar.append(Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP));
       borrar.append(" AND Term_Type = 14 ");
     }

    ejecutarBorrado(borrar.toString(), nombreTermino);
       
     StringBuffer aser=new StringBuffer();
     aser.append("DROP TRIGGER ");
     aser.append(nombreTermino);
     
     statement.executeUpdate(aser.toString());
       
       
     connection.commit();
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.rollback();
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una tabla difusa y sus tuplas.
 * @param nombreTermino Identificador del objeto
 * @return 605 si el termino difuso no existe, -1 si hubo algún error y cero si salió todo bien
 * @throws java.sql.SQLException en caso de un error con la BD
 */
 @Override
 public int eliminarTabla(String nombreTermino) throws SQLException {
   // verificar nombre
   if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)) {
     // no existe el termino difuso
     return 605;
   }
   
   connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     //borramos primero el registro en SQLfi_Termino_Difuso de este objeto
     StringBuffer borrar=new StringBuffer();
     
     if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
       borrar.append("DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = ");
       borrar.append("?");
       borrar.append(" AND Propietario = ");
       borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
       borrar.append(" AND (Tipo = 10 OR Tipo = 11) ");
     } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
       borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");
       borrar.append("Term_Identifier = ");
       borrar.append("?");
       borrar.append(" AND Term_Owner = ");
       borrar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);
       borrar.append(" AND (Term_Type = 10 OR Term_Type = 11) ");
     }

     ejecutarBorrado(borrar.toString(), nombreTermino);
       
     StringBuffer tabla = new StringBuffer();
     tabla.append("DROP TABLE "+nombreTermino+" CASCADE CONSTRAINTS ");
     
     statement.executeUpdate(tabla.toString());
      
     connection.commit();
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.rollback();
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una vista difusa y sus tuplas.
 * @param nombreTermino Identificador del objeto
 * @return 606 si el termino difuso no existe, -1 si hubo algún error y cero si salió todo bien
 * @throws java.sql.SQLException en caso de un error con la BD
 */
 @Override
 public int eliminarVista(String nombreTermino) throws SQLException {
   // verificar nombre
   if (!existeTerminoDifuso(nombreTermino, VariablesAmbiente.DBMS_SCHEMA_USER_GROUP)) {
     // no existe el termino difuso
     return 606;
   }

   connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     //borramos primero el registro en SQLfi_Termino_Difuso de este objeto
     StringBuffer borrar=new StringBuffer();
     if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
       borrar.append("DELETE FROM SQLfi_Termino_Difuso WHERE Identificador = ");
       borrar.append("?");
       borrar.append(" AND Propietario = ");
       borrar.append(Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP));
       borrar.append(" AND (Tipo = 12 OR Tipo = 13) ");
     } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
       borrar.append("DELETE FROM SQLfi_Fuzzy_Term WHERE ");
       borrar.append("Term_Identifier = ");
       borrar.append("?");
       borrar.append(" AND Term_Owner = ");
       borrar.append(Integer.parseInt(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP));
       borrar.append(" AND (Term_Type = 12 OR Term_Type = 13) ");
     }

    ejecutarBorrado(borrar.toString(), nombreTermino);

 
    dropVista(nombreTermino, statement);
             
    connection.commit();
    connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.rollback();
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
   /**
 * En este metodo se elimina un tipo abstracto de datos (TAD).
 * @param nombreTermino Identificador del objeto
 * @return -1 si hubo algún error y cero si salió todo bien
 * @throws java.sql.SQLException en caso de un error con la BD
 */
 @Override
 public int eliminarTAD(String nombreTermino) throws SQLException  {
   connection=this.iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     statement.executeUpdate("DROP TYPE "+nombreTermino);

     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionUser();
    }

    return 0;
 }
   
   /**
 * En este metodo se elimina un programa PL.
 * @param nombre Nombre del programa a eliminar
 * @param tipoObjeto tipo de programa
 * @return -1 si hubo algún error y cero si salió todo bien
 * @throws java.sql.SQLException en caso de un error con la BD
 */
 @Override
 public int eliminarZalteFen(String nombre, short tipoObjeto) throws SQLException {
   connection=this.iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

   try {
     String plType = "";
     switch(tipoObjeto) {
       case 1: 
         plType = "FUNCTION";
         break;
       case 2: 
         plType = "PROCEDURE";
         break;
       case 3: 
         plType = "TRIGGER";
         break;
       case 4: 
         plType = "PACKAGE";
         break;
       case 5: 
         plType = "PACKAGE BODY";
         break;
      }
     statement.executeUpdate("DROP "+plType+" "+nombre);

     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionUser();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina un usuario.
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
 @Override
 public int eliminarUsuario() throws SQLException {
    connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
    statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

    try {
     //borramos el usuario desde el catalogo SQLfi
     StringBuffer eliminar = new StringBuffer();
     
     if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
       eliminar.append("DELETE FROM SQLfi_Usuario WHERE Usuario = ");
     } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
       eliminar.append("DELETE FROM SQLfi_User WHERE User_Code = ");
     }
     eliminar.append(VariablesAmbiente.DBMS_SCHEMA_USER_GROUP);

     statement.executeUpdate(eliminar.toString());
     connection.commit();
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.rollback();
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una tabla.
 * @param nombreTermino Nombre de la tabla a eliminar.
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
 @Override
 public int dropTabla(String nombreTermino) throws SQLException {
    connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
    statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

    try {
     statement.executeUpdate("DROP TABLE "+nombreTermino);
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionSQLfi();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una subconsulta en caso de que exista con errores en la sentencia.
 * Los errores manejados son a nivel sintactico. No se hace la verificacion de los objetos a nivel de la BD.
 * @param nombre Identificador del objeto
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
  @Override
  public int dropTablaSubConsulta(String nombre) throws SQLException {
    connection=this.iniciarConexionUser(VariablesAmbiente.DBMS_SCHEMA_USER_STRING_CONNECTION);
    statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

    try {
     //borramos la tabla del usuario
     statement.executeUpdate("DROP TABLE "+nombre);
     connection.setAutoCommit(true);
    } catch (SQLException e) {
       SQLException exc = e;
       
       // Print all of the exceptions.
       while (exc != null) {
         SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
         exc = exc.getNextException();
       }
       connection.setAutoCommit(true);
       return -1;
    } finally {
       if(statement!=null) statement.close();
       if(connection!=null)connection.close();
       this.liberarConexionUser();
    }

    return 0;
 }
 
 /**
 * En este metodo se elimina una tabla.
 * @param nombreTermino Nombre de la tabla a eliminar.
 * @param statement Sentencia donde se ejecutara una instruccion DROP TABLE
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
  @Override
  public int dropTabla(String nombreTermino, Statement statement) throws SQLException {
   try {
     statement.executeUpdate("DROP TABLE "+nombreTermino);
   } catch (SQLException e) {
      SQLException exc = e;
       
       // Print all of the exceptions.
      while (exc != null) {
        SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
        exc = exc.getNextException();
      }
      return -1;
   } 
   return 0;
 }
 
 /**
 * En este metodo se elimina una vista.
 * @param nombreTermino Nombre de la vista o snapshot a eliminar.
 * @param statement Sentencia donde se ejecutara una instruccion DROP VIEW
 * @return Cero si salió todo bien, -1 si hubo algún error.
 * @throws java.sql.SQLException
 */
  @Override
  public int dropVista(String nombreTermino, Statement statement) throws SQLException {
   try {
     statement.executeUpdate("DROP VIEW "+nombreTermino);
   } catch (SQLException e) {
      SQLException exc = e;
       
       // Print all of the exceptions.
      while (exc != null) {
        SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
        exc = exc.getNextException();
      }
      return -1;
   } 
   return 0;
 }
 
 
  /**
 *Este metodo se encarga de buscar un usuario en el catalogo y obtener sus datos 
 *en objetos contenidos en la clase Usuario_2
 * @param bd Nombre del esquema definido para la base de datos
 * @param login Nombre de usuario dado por el usuario
 * @param password Password del usuario
 * @return un objeto usuario con los datos obtenidos desde el sistema para ese usuario.
 */
  @Override
  public Usuario_2 buscarUsuarioCatalogo(String login, String bd, String password) throws SQLException{
   connection=this.iniciarConexionSQLfi(VariablesAmbiente.DBMS_SCHEMA_SQLFI_STRING_CONNECTION);
   statement =connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
   PreparedStatement consultaUsuario=null;
   ResultSet resultado= null;
   ResultSet resultadoBd=null;
   ResultSet resultadoPermiso=null;
   boolean encontrado=true;
   Usuario_2 user=null;
   try {
     //chequeamos que exista un usuario con esas caracteristicas
      StringBuffer usuario=new StringBuffer();

      if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
         usuario.append("SELECT * FROM SQLfi_Usuario WHERE Bd = ? AND Login = ? AND Clave = ?");
      } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
         usuario.append("SELECT * FROM SQLfi_User WHERE User_Database = ? AND User_Login = ? AND User_Key = ?");
      }
    // los datos del usuario se pasan como parametros para evitar inyeccion SQL
    consultaUsuario = connection.prepareStatement(usuario.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
    consultaUsuario.setString(1, bd);
    consultaUsuario.setString(2, login);
    consultaUsuario.setString(3, password);
    resultado= consultaUsuario.executeQuery();
       if(resultado.first()){
         user=new Usuario_2(resultado.getString(2),resultado.getString(5),new Grupo(resultado.getString(4)),resultado.getString(3),resultado.getInt(1));
         //obtenemos la informacion de la base de datos a la que se conecto el usuario
         StringBuffer bdS=new StringBuffer();
         
         if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) {
           bdS.append("SELECT * ");
           bdS.append("FROM SQLfi_Bd ");
           bdS.append("WHERE Dns = '");
           bdS.append(user.getBd());
           bdS.append("'");
         } else if(VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) {
           bdS.append("SELECT * ");
           bdS.append("FROM SQLfi_Database ");
           bdS.append("WHERE Dns = '");
           bdS.append(user.getBd());
           bdS.append("'");
         }

         resultadoBd=statement.executeQuery(bdS.toString());
         if(resultadoBd.first()){
            //extraemos la informacion de la base de datos contenida en el catalogo
            user.setIpBd(resultadoBd.getString(2));
            user.setNombreBd(resultadoBd.getString(3));
            user.setPuertoBd(resultadoBd.getInt(4));
         }
         
         StringBuffer permisos = new StringBuffer();
         if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("es")==0) { 
           permisos.append("SELECT p.Accion, p.Objeto ");
           permisos.append("FROM SQLfi_Permiso_Grupo g, SQLfi_Permiso p ");
           permisos.append("WHERE p.Id = g.Id_Permiso AND g.Grupo = '");
           permisos.append(user.getGrupo().getNombreGrupo());
           permisos.append("'");
         } else if (VariablesAmbiente.DBMS_SCHEMA_SQLFI_LANGUAGUE.compareToIgnoreCase("en")==0) { 
           permisos.append("SELECT p.Permission_Action, p.Permission_Object ");
           permisos.append("FROM SQLfi_Permission_Group g, SQLfi_Permission p ");
           permisos.append("WHERE p.Permission_Code = g.Group_Code AND g.Permission_Group = '");
           permisos.append(user.getGrupo().getNombreGrupo());
           permisos.append("'");
         }

         resultadoPermiso = statement.executeQuery(permisos.toString());
         String accion="";
         String objeto="";
         while(resultadoPermiso.next()){
            accion=resultadoPermiso.getString(1);
            objeto=resultadoPermiso.getString(2);
            Permiso permiso=(Permiso) user.getGrupo().getPermisos().get(objeto);
            if(permiso==null){
               user.agregarPermiso(accion, objeto);
            }else{
               user.agregarAccion(accion,objeto);
            }
         }   
       }else{
         encontrado=false;
       }   
      connection.setAutoCommit(true);
   } catch (SQLException e) { 
      SQLException exc = e;
      // Print all of the exceptions.
      while (exc != null) {
        SQLfiUtility.imprimirMensaje("\n[SQLException] SQLState: "+ exc.getSQLState()+", Vendor: "+ exc.getErrorCode()+", Message: "+exc.getMessage(),false,false);
        exc = exc.getNextException();
      }
      connection.setAutoCommit(true);
   } finally {
      if(resultado!=null) resultado.close();
      if(resultadoBd!=null) resultadoBd.close();
      if(resultadoPermiso!=null) resultadoPermiso.close();
      if(consultaUsuario!=null) consultaUsuario.close();
      if(statement!=null) statement.close();
      if(connection!=null)connection.close();
      this.liberarConexionSQLfi();
    }
    if(encontrado){
      return user;   
    }else{
       return null;
    }
 }
   
}
