-- SQLfi: fuzzy catalogue, Spanish table set (dbms.sqlfi.languague=es), MariaDB in sql_mode=ORACLE.
--   mariadb -uroot difusa < scripts/catalogo_es.sql
-- or, at the SQLfi console, INSTALL_FUZZY_CATALOGUE -spanish;  (runs this file on the SQLfi connection)
-- Layout read by both: a line starting with -- is a comment; a statement ends at a line that ends
-- with the current delimiter (';', or '//' between the DELIMITER lines around a routine).
-- Running it again changes nothing: tables are created if missing, rows inserted if absent,
-- views and routines replaced.
-- Every INSERT of the code names no columns, so the column order below is the contract.

-- Fuzzy terms. Codigo is read back with LAST_INSERT_ID(); Propietario = dbms.user.group; Tipo 1..14.
CREATE TABLE IF NOT EXISTS SQLfi_Termino_Difuso (
	Codigo INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	Identificador VARCHAR(255),
	Propietario INT,
	Tipo INT
);

-- Domains (Tipo 1 scalar, 2 numeric, 3 date, 4 date-time, 5 tuple) and their details.
CREATE TABLE IF NOT EXISTS SQLfi_Dominio (
	Codigo_Termino INT,
	Tipo INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Dominio_Escalar (
	Codigo_Dominio INT,
	Escalar TEXT
);
CREATE TABLE IF NOT EXISTS SQLfi_Dominio_Numerico (
	Codigo_Dominio INT,
	Inferior INT,
	Superior INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Dominio_Fecha (
	Codigo_Dominio INT,
	Fecha VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS SQLfi_Dominio_Hora (
	Codigo_Dominio INT,
	Hora VARCHAR(255)
);

-- Fuzzy sets (Tipo 1 trapezium, 2 expression, 3 scalar extension, 4 numeric extension).
CREATE TABLE IF NOT EXISTS SQLfi_Conjunto_Difuso (
	Codigo_Termino INT,
	Tipo INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Conjunto_Trapecio (
	Codigo_Conjunto INT,
	A DOUBLE,
	B DOUBLE,
	C DOUBLE,
	D DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Conjunto_Expresion (
	Codigo_Conjunto INT,
	Expresion TEXT
);
CREATE TABLE IF NOT EXISTS SQLfi_Elemento_Escalar (
	Codigo_Conjunto INT,
	Escalar VARCHAR(255),
	Membresia DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Elemento_Numerico (
	Codigo_Conjunto INT,
	Numero DOUBLE,
	Membresia DOUBLE
);

-- Fuzzy relations (Tipo 0 scalar, 1 numeric).
CREATE TABLE IF NOT EXISTS SQLfi_Relacion_Difusa (
	Codigo_Termino INT,
	Tipo INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Relacion_Escalar (
	Codigo_Relacion INT,
	Elemento_X VARCHAR(255),
	Elemento_Y VARCHAR(255),
	Membresia DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Relacion_Num (
	Codigo_Relacion INT,
	Elemento_X DOUBLE,
	Elemento_Y DOUBLE,
	Membresia DOUBLE
);

-- Details of each term kind; expressions, conditions and queries are stored with " for '.
CREATE TABLE IF NOT EXISTS SQLfi_Predicado_Condicion (
	Codigo_Termino INT,
	Condicion TEXT
);
CREATE TABLE IF NOT EXISTS SQLfi_Cuantificador_Difuso (
	Codigo_Termino INT,
	Tipo INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Modificador_Potencia (
	Codigo_Termino INT,
	Potencia DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Modificador_Trans (
	Codigo_Termino INT,
	Traslacion INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Modificador_Norma (
	Codigo_Termino INT,
	Norma TEXT,
	Potencia INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Conector_Difuso (
	Codigo_Termino INT,
	Expresion TEXT
);
CREATE TABLE IF NOT EXISTS SQLfi_Comparador_Difuso (
	Codigo_Termino INT,
	Tipo INT
);

-- Checks of fuzzy tables (Codigo is generated and never read), fuzzy views, assertions.
CREATE TABLE IF NOT EXISTS SQLfi_Restriccion (
	Codigo INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	Codigo_Termino INT,
	SentenciaCheck TEXT,
	Membresia DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Vista_Difusa (
	Codigo_Termino INT,
	Consulta TEXT,
	Calibracion DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Asercion_Difusa (
	Codigo_Termino INT,
	Condicion TEXT,
	Calibracion DOUBLE
);

-- Users, databases, groups and permissions, read when the console connects.
CREATE TABLE IF NOT EXISTS SQLfi_Usuario (
	Usuario INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	Login VARCHAR(255),
	Bd VARCHAR(255),
	Grupo VARCHAR(255),
	Clave VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS SQLfi_Bd (
	Dns VARCHAR(255),
	IP VARCHAR(255),
	NombreBd VARCHAR(255),
	Puerto INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Grupo (
	Nombre VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS SQLfi_Permiso (
	Id INT,
	Accion VARCHAR(255),
	Objeto VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS SQLfi_Permiso_Grupo (
	Grupo VARCHAR(255),
	Id_Permiso INT
);

-- The logins of conf/configuracion.properties: a user row is looked up by
-- (Bd = dbms.*.hostname, Login = dbms.*.username, Clave = dbms.*.password). User 1 is the SQLfi
-- login (dbms.user.group); Grupo = dbms.user.groupname. The SQLfi_Bd row (Dns = that hostname)
-- gives the user's address, database and port.
INSERT INTO SQLfi_Usuario SELECT 1, 'catalogo', '127.0.0.1', 'usuarios', 'catalogo' FROM dual
	WHERE NOT EXISTS (SELECT 1 FROM SQLfi_Usuario WHERE Login = 'catalogo' AND Bd = '127.0.0.1');
INSERT INTO SQLfi_Usuario SELECT 2, 'usuario', '127.0.0.1', 'usuarios', 'usuario' FROM dual
	WHERE NOT EXISTS (SELECT 1 FROM SQLfi_Usuario WHERE Login = 'usuario' AND Bd = '127.0.0.1');
INSERT INTO SQLfi_Bd SELECT '127.0.0.1', '127.0.0.1', 'difusa', 3306 FROM dual
	WHERE NOT EXISTS (SELECT 1 FROM SQLfi_Bd WHERE Dns = '127.0.0.1');
INSERT INTO SQLfi_Grupo SELECT 'Administrador' FROM dual
	WHERE NOT EXISTS (SELECT 1 FROM SQLfi_Grupo WHERE Nombre = 'Administrador');
INSERT INTO SQLfi_Grupo SELECT 'usuarios' FROM dual
	WHERE NOT EXISTS (SELECT 1 FROM SQLfi_Grupo WHERE Nombre = 'usuarios');
COMMIT;

-- Oracle dictionary views the code queries, over the current database; names upper-case,
-- because the code compares them with the upper-cased name.
CREATE OR REPLACE SQL SECURITY INVOKER VIEW user_tab_columns AS
	SELECT UPPER(table_name) AS table_name, UPPER(column_name) AS column_name,
		UPPER(data_type) AS data_type,
		COALESCE(character_maximum_length, numeric_precision, datetime_precision) AS data_length,
		CASE is_nullable WHEN 'YES' THEN 'Y' ELSE 'N' END AS nullable
	FROM information_schema.columns WHERE table_schema = DATABASE();
CREATE OR REPLACE SQL SECURITY INVOKER VIEW all_tables AS
	SELECT UPPER(table_name) AS table_name
	FROM information_schema.tables WHERE table_schema = DATABASE() AND table_type = 'BASE TABLE';
CREATE OR REPLACE SQL SECURITY INVOKER VIEW all_views AS
	SELECT UPPER(table_name) AS view_name
	FROM information_schema.views WHERE table_schema = DATABASE();

-- Called by the assertion trigger; raises error -num (20999) with the message.
DELIMITER //
CREATE OR REPLACE PROCEDURE RAISE_APPLICATION_ERROR(num INT, msg VARCHAR2, keeperrorstack BOOLEAN) AS
	errno INT := -num;
BEGIN
	SIGNAL SQLSTATE '45000' SET MYSQL_ERRNO = errno, MESSAGE_TEXT = msg;
END;
//
DELIMITER ;
