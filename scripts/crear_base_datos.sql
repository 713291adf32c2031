-- SQLfi: database and MariaDB accounts. Run as root:
--   mariadb -uroot < scripts/crear_base_datos.sql
-- Values from conf/configuracion.properties: dbms.sqlfi.instance = dbms.user.instance = difusa,
-- dbms.sqlfi.username/password = catalogo/catalogo, dbms.user.username/password = usuario/usuario.
-- Each account exists for 127.0.0.1 (the JDBC connections over TCP, also under skip-name-resolve)
-- and for localhost (the mariadb client over the socket). Both need every right on the one
-- database: the SQLfi connection drops objects the user connection created and describes them.
CREATE DATABASE IF NOT EXISTS difusa CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'catalogo'@'127.0.0.1' IDENTIFIED BY 'catalogo';
CREATE USER IF NOT EXISTS 'catalogo'@'localhost' IDENTIFIED BY 'catalogo';
CREATE USER IF NOT EXISTS 'usuario'@'127.0.0.1' IDENTIFIED BY 'usuario';
CREATE USER IF NOT EXISTS 'usuario'@'localhost' IDENTIFIED BY 'usuario';
GRANT ALL PRIVILEGES ON difusa.* TO 'catalogo'@'127.0.0.1', 'catalogo'@'localhost';
GRANT ALL PRIVILEGES ON difusa.* TO 'usuario'@'127.0.0.1', 'usuario'@'localhost';
