-- SQLfi: fuzzy catalogue, English table set (dbms.sqlfi.languague=en), MariaDB in sql_mode=ORACLE.
--   mariadb -uroot difusa < scripts/catalogo_en.sql
-- or, at the SQLfi console, INSTALL_FUZZY_CATALOGUE -english;  (runs this file on the SQLfi connection)
-- Layout read by both: a line starting with -- is a comment; a statement ends at a line that ends
-- with the current delimiter (';', or '//' between the DELIMITER lines around a routine).
-- Running it again changes nothing: tables are created if missing, rows inserted if absent,
-- views and routines replaced.
-- Every INSERT of the code names no columns, so the column order below is the contract.

-- Fuzzy terms. Term_Code is read back with LAST_INSERT_ID(); Term_Owner = dbms.user.group;
-- Term_Type 1..14.
CREATE TABLE IF NOT EXISTS SQLfi_Fuzzy_Term (
	Term_Code INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	Term_Identifier VARCHAR(255),
	Term_Owner INT,
	Term_Type INT
);

-- Domains (Domain_Type 1 scalar, 2 numeric, 3 date, 4 date-time, 5 tuple) and their details.
CREATE TABLE IF NOT EXISTS SQLfi_Domain (
	Domain_Code INT,
	Domain_Type INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Scalar_Domain (
	Scalar_Domain_Code INT,
	Scalar_Value TEXT
);
CREATE TABLE IF NOT EXISTS SQLfi_Numeric_Domain (
	Numeric_Domain_Code INT,
	Lower_Bound INT,
	Upper_Bound INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Date_Domain (
	Date_Domain_Code INT,
	Date_Value VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS SQLfi_Time_Domain (
	Time_Domain_Code INT,
	Time_Value VARCHAR(255)
);

-- Fuzzy sets (Set_Type 1 trapezium, 2 expression, 3 scalar extension, 4 numeric extension).
CREATE TABLE IF NOT EXISTS SQLfi_Fuzzy_Set (
	Fuzzy_Code INT,
	Set_Type INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Trapezium_Set (
	Trapezium_Code INT,
	A DOUBLE,
	B DOUBLE,
	C DOUBLE,
	D DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Expression_Set (
	Expression_Code INT,
	Expression TEXT
);
CREATE TABLE IF NOT EXISTS SQLfi_Scalar_Element (
	Scalar_Code INT,
	Scalar_Value VARCHAR(255),
	Membership DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Numeric_Element (
	Numeric_Code INT,
	Numeric_Value DOUBLE,
	Membership DOUBLE
);

-- Fuzzy relations (Relation_Type 0 scalar, 1 numeric).
CREATE TABLE IF NOT EXISTS SQLfi_Fuzzy_Relation (
	Relation_Code INT,
	Relation_Type INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Scalar_Relation (
	Relation_Code INT,
	Element_X VARCHAR(255),
	Element_Y VARCHAR(255),
	Membership DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Numeric_Relation (
	Relation_Code INT,
	Element_X DOUBLE,
	Element_Y DOUBLE,
	Membership DOUBLE
);

-- Details of each term kind; expressions, conditions and queries are stored with " for '.
CREATE TABLE IF NOT EXISTS SQLfi_Condition_Predicate (
	Predicate_Code INT,
	Predicate_Condition TEXT
);
CREATE TABLE IF NOT EXISTS SQLfi_Fuzzy_Quantifier (
	Quantifier_Code INT,
	Quantifier_Type INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Power_Modifier (
	Power_Code INT,
	Power_Value DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Traslation_Modifier (
	Traslation_Code INT,
	Traslation_Value INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Norm_Modifier (
	Norm_Code INT,
	Norm_Expression TEXT,
	Norm_Power INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Fuzzy_Connector (
	Connector_Code INT,
	Connector_Expression TEXT
);
CREATE TABLE IF NOT EXISTS SQLfi_Fuzzy_Comparator (
	Comparator_Code INT,
	Comparator_Type INT
);

-- Checks of fuzzy tables, fuzzy views, assertions. The reader of checks filters on
-- Restriction_Code, where the writer puts the term code: it has to be column 2.
CREATE TABLE IF NOT EXISTS SQLfi_Restriction (
	Restriction_Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	Restriction_Code INT,
	CheckSentence TEXT,
	Membership DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Fuzzy_View (
	View_Code INT,
	View_Query TEXT,
	Calibration DOUBLE
);
CREATE TABLE IF NOT EXISTS SQLfi_Fuzzy_Assertion (
	Assertion_Code INT,
	Assertion_Condition TEXT,
	Calibration DOUBLE
);

-- Users, databases and permissions, read when the console connects (groups are the
-- Permission_Group names; there is no group table in this set).
CREATE TABLE IF NOT EXISTS SQLfi_User (
	User_Code INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	User_Login VARCHAR(255),
	User_Database VARCHAR(255),
	User_Group VARCHAR(255),
	User_Key VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS SQLfi_Database (
	DNS VARCHAR(255),
	IpAddress VARCHAR(255),
	Database_Name VARCHAR(255),
	Port INT
);
CREATE TABLE IF NOT EXISTS SQLfi_Permission (
	Permission_Code INT,
	Permission_Action VARCHAR(255),
	Permission_Object VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS SQLfi_Permission_Group (
	Permission_Group VARCHAR(255),
	Group_Code INT
);

-- The logins of conf/configuracion.properties: a user row is looked up by
-- (User_Database = dbms.*.hostname, User_Login = dbms.*.username, User_Key = dbms.*.password).
-- User 1 is the SQLfi login (dbms.user.group); User_Group = dbms.user.groupname. The
-- SQLfi_Database row (DNS = that hostname) gives the user's address, database and port.
INSERT INTO SQLfi_User SELECT 1, 'catalogo', '127.0.0.1', 'usuarios', 'catalogo' FROM dual
	WHERE NOT EXISTS (SELECT 1 FROM SQLfi_User WHERE User_Login = 'catalogo' AND User_Database = '127.0.0.1');
INSERT INTO SQLfi_User SELECT 2, 'usuario', '127.0.0.1', 'usuarios', 'usuario' FROM dual
	WHERE NOT EXISTS (SELECT 1 FROM SQLfi_User WHERE User_Login = 'usuario' AND User_Database = '127.0.0.1');
INSERT INTO SQLfi_Database SELECT '127.0.0.1', '127.0.0.1', 'difusa', 3306 FROM dual
	WHERE NOT EXISTS (SELECT 1 FROM SQLfi_Database WHERE DNS = '127.0.0.1');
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
