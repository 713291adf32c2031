/*
 * Numbers every token kind the SQLfi grammar recognises and gives each one a printable image. A
 * token's kind field holds one of these ints, and that same int indexes tokenImage, so
 * tokenImage[kind] gives the text used in messages. Reconocedor, for example, compares a token's
 * kind with EOF to stop reading and with PUNTOCOMA to skip a bad sentence. DEFAULT, a lexical
 * state of the token manager, belongs to a numbering separate from token kinds.
 */
package Analizador;

public interface GramaticaSQLfiConstants
{
  /**
   * Kind 0 means no input is left, and tokenImage[0] reads "<EOF>"; a caller can peek with
   * getToken(1) and test for it before starting a sentence.
   */
  int EOF = 0;
  /**
   * Kinds 1 to 4 have images but no constants; tokenImage shows they are space, newline, carriage
   * return and tab.
   */
  int COMMENT_LINE = 5;
  int COMMENT_BLOCK = 6;
  /**
   * From here to ZONE (211) each constant is a word of the language, numbered without gaps, and
   * each value equals the entry's position in tokenImage. Inserting or removing a kind shifts
   * every later value and image together, so the two lists must change in step.
   */
  int ABSOLUTE = 7;
  int ALL = 8;
  int AND = 9;
  int ASC = 10;
  int AS = 11;
  int ARE = 12;
  int AVG = 13;
  int ANT = 14;
  int AM = 15;
  int ACTION = 16;
  int ANY = 17;
  int AFTER = 18;
  int BINARY = 19;
  int ASSERTION = 20;
  int BEGIN = 21;
  int BETWEEN = 22;
  int BOOLEAN = 23;
  int BY = 24;
  int BEFORE = 25;
  int BODY = 26;
  int BLOB = 27;
  /**
   * CHARACTER, DECIMAL, DESCRIBE and INTEGER show as <NAME> in tokenImage, which marks a kind
   * matched by a pattern rather than by one fixed spelling.
   */
  int BREAK = 28;
  int CASE = 29;
  int CHARACTER = 30;
  int CONSTANT = 31;
  int COUNT = 32;
  int CURSOR = 33;
  int CLOSE = 34;
  int COMMENT = 35;
  int CALIBRATION = 36;
  int CASCADE = 37;
  int CHECK = 38;
  int CONNECTOR = 39;
  int COMPARATOR = 40;
  int CREATE = 41;
  int COMMIT = 42;
  int CLOB = 43;
  int CROSS = 44;
  int CURSOR_ALREADY_OPEN = 45;
  int DUP_VAL_ON_INDEX = 46;
  int DATE = 47;
  int DAY = 48;
  int DECIMAL = 49;
  int DELETE = 50;
  int DECLARE = 51;
  int DESCRIBE = 52;
  int DESC = 53;
  int DISTINCT = 54;
  int DEFAUL = 55;
  int DO = 56;
  int DROP = 57;
  int DOUBLE = 58;
  int EACH = 59;
  int ELSE = 60;
  int ELSIF = 61;
  int END = 62;
  int ESCAPE = 63;
  int EXISTS = 64;
  int EXIT = 65;
  int EXCEPTION = 66;
  int EXCLUSIVE = 67;
  int EXCEPT = 68;
  int FETCH = 69;
  int FOREIGN = 70;
  int FLOAT = 71;
  int FOR = 72;
  int FROM = 73;
  int FUZZY = 74;
  int FUNCTION = 75;
  int FULL = 76;
  int GROUP = 77;
  int GM = 78;
  int GLM = 79;
  int GOTO = 80;
  int HAVING = 81;
  int HM = 82;
  int IF = 83;
  int IN = 84;
  int INFINITO = 85;
  int INSERT = 86;
  int INTEGER = 87;
  int INTERSECT = 88;
  int INTO = 89;
  int INVALID_CURSOR = 90;
  int INVALID_NUMBER = 91;
  int INOUT = 92;
  int IS = 93;
  int JOIN = 94;
  int KEY = 95;
  int LARGE = 96;
  int LENGTH = 97;
  int LEVEL = 98;
  int LEAVE = 99;
  int LEFT = 100;
  int LIKE = 101;
  int LOOP = 102;
  int LPAD = 103;
  int LTRIM = 104;
  int MAX = 105;
  int MIN = 106;
  int MINUS = 107;
  int MODIFIER = 108;
  int MONTH = 109;
  int MODE = 110;
  int NEW = 111;
  /**
   * The image for this kind is "NOT_DATA_FOUND". The image, not the constant name, gives the
   * spelling; the two also differ for INFINITO ("infinit"), STORAGE_ERROR ("STORE_ERROR"), TUPLA
   * ("tuple") and REPLY_REPEATING_GROUP ("replyRepeatingGroup").
   */
  int NO_DATA_FOUND = 112;
  int NODULE = 113;
  int NOT = 114;
  int NO = 115;
  /**
   * Its image is "%notFound", so the percent sign belongs to this single token, as it does in
   * ROWTYPE's "%ROWTYPE".
   */
  int NOTFOUND = 116;
  int NOWAIT = 117;
  int NULL = 118;
  int NATURAL = 119;
  int NUMBER = 120;
  int NUMERIC = 121;
  int ON = 122;
  int ONLY = 123;
  int OPEN = 124;
  int OPTION = 125;
  int OR = 126;
  int OF = 127;
  int ORDER = 128;
  int OTHERS = 129;
  int OUTER = 130;
  int OWA = 131;
  int OUT = 132;
  int OLD = 133;
  int OBJECT = 134;
  int PROGRAM_ERROR = 135;
  int PACKAGE = 136;
  int PRECISION = 137;
  int POSITIVE = 138;
  int PRIMARY = 139;
  int PROCEDURE = 140;
  int PREDICATE = 141;
  int POWER = 142;
  int QUANTIFIER = 143;
  int READ = 144;
  int RELATIVE = 145;
  int REFERENCING = 146;
  int REAL = 147;
  int RECORD = 148;
  int REFERENCES = 149;
  int REPLACE = 150;
  int RTRIM = 151;
  int REPLY = 152;
  int RESTRICT = 153;
  int RIGHT = 154;
  int ROW = 155;
  int REF = 156;
  int RAISE = 157;
  int RECURSIVE = 158;
  int REPLY_REPEATING_GROUP = 159;
  int REQUEST = 160;
  int RETURN = 161;
  int ROWTYPE_MISMATCH = 162;
  int REPEAT = 163;
  int ROLLBACK = 164;
  int STORAGE_ERROR = 165;
  int SELECT = 166;
  int STATEMENT = 167;
  int SAVEPOINT = 168;
  int SET = 169;
  int SCOPE = 170;
  int SMALLINT = 171;
  int SOME = 172;
  int SPACES = 173;
  int SUBSTR = 174;
  int SUB_CONSULTA = 175;
  int SUM = 176;
  int TABLE = 177;
  int THEN = 178;
  int TRANSLATION = 179;
  int TYPE = 180;
  int TIMESTAMP = 181;
  int TIME = 182;
  int TRIGGER = 183;
  int TO = 184;
  int TUPLA = 185;
  int UNIQUE = 186;
  int USIGN = 187;
  int USER = 188;
  int UNTIL = 189;
  int UPPER = 190;
  int UPDATE = 191;
  int UNION = 192;
  int VALUES = 193;
  int VALUE_ERROR = 194;
  int VIEW = 195;
  int VARYING = 196;
  int VARCHAR = 197;
  int WHERE = 198;
  int WHEN = 199;
  int WHILE = 200;
  int WITH = 201;
  int WITHOUT = 202;
  int WM = 203;
  int WORK = 204;
  int X = 205;
  int Y = 206;
  int YEAR = 207;
  int ZERO = 208;
  int ZEROS = 209;
  int ZERO_DIVIDE = 210;
  int ZONE = 211;
  /**
   * Operators and punctuation run from here, 212, to INTERROGACION at 237. Multi-character ones
   * such as ":=", "||" and ".." are each a single kind, not a sequence of one-character kinds.
   */
  int ASIGN = 212;
  int CONCAT = 213;
  /**
   * Kind 214: tokenImage[PUNTOCOMA] is tokenImage[214], the text ";". After a syntax error
   * Reconocedor discards tokens until it sees this kind or EOF, so error recovery depends on this
   * value.
   */
  int PUNTOCOMA = 214;
  int DOSPUNTOS = 215;
  int COMA = 216;
  int ROWTYPE = 217;
  int TILDE = 218;
  int MENOR = 219;
  int MENORIGUAL = 220;
  int MAYOR = 221;
  int MAYORIGUAL = 222;
  int IGUAL = 223;
  int NOIGUAL = 224;
  /**
   * "!=" (NOIGUAL, 224) and "<>" (this kind, 225) are separate kinds, so the two spellings can be
   * told apart by kind alone.
   */
  int NOIGUAL2 = 225;
  /**
   * "(+)" has its own kind, distinct from the three kinds ABREPAREN, SUMA and CIERRAPAREN.
   */
  int JOINPLUS = 226;
  int ABREPAREN = 227;
  int CIERRAPAREN = 228;
  int ABRELLAVE = 229;
  int CIERRALLAVE = 230;
  int ASTERISCO = 231;
  int BARRA = 232;
  int SUMA = 233;
  int MENOS = 234;
  int COMILLA = 235;
  /**
   * From here to LETRA every image has the form <NAME>, so each of these kinds is a pattern with
   * no fixed text.
   */
  int POTENCIA = 236;
  int INTERROGACION = 237;
  int COMPARADOR_DIFUSO = 238;
  int IMPLICACION_DIFUSA = 239;
  int REAL_CON_SIGNO = 240;
  int REAL_SIN_SIGNO = 241;
  int ENTERO_CON_SIGNO = 242;
  int ENTERO_SIN_SIGNO = 243;
  int DIGIT = 244;
  int NOMBRE_TABLA = 245;
  int CARACTER_SIMPLE = 246;
  /**
   * LETRA, at 247, is the last named kind. tokenImage holds one entry more, "." at index 248,
   * which has no constant, so the array has 249 entries.
   */
  int LETRA = 247;

  /**
   * Value 0 here counts lexical states, not token kinds, so it matching EOF's 0 means nothing.
   */
  int DEFAULT = 0;

  /**
   * Indexed by kind. Quoted entries are the literal text, with Java escapes, and <NAME> entries
   * are patterns. For example, tokenImage[EOF] is "<EOF>", and tokenImage[ASIGN] (212) prints as
   * ":=" with its quotes.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\t\"",
    "<COMMENT_LINE>",
    "<COMMENT_BLOCK>",
    "\"absolute\"",
    "\"all\"",
    "\"and\"",
    "\"asc\"",
    "\"as\"",
    "\"are\"",
    "\"avg\"",
    "\"ant\"",
    "\"am\"",
    "\"action\"",
    "\"any\"",
    "\"after\"",
    "\"binary\"",
    "\"assertion\"",
    "\"begin\"",
    "\"between\"",
    "\"boolean\"",
    "\"by\"",
    "\"before\"",
    "\"body\"",
    "\"blob\"",
    "\"break\"",
    "\"case\"",
    "<CHARACTER>",
    "\"constant\"",
    "\"count\"",
    "\"cursor\"",
    "\"close\"",
    "\"comment\"",
    "\"calibration\"",
    "\"CASCADE\"",
    "\"CHECK\"",
    "\"connector\"",
    "\"comparator\"",
    "\"create\"",
    "\"commit\"",
    "\"clob\"",
    "\"cross\"",
    "\"CURSOR_ALREADY_OPEN\"",
    "\"DUP_VAL_ON_INDEX\"",
    "\"date\"",
    "\"day\"",
    "<DECIMAL>",
    "\"delete\"",
    "\"declare\"",
    "<DESCRIBE>",
    "\"desc\"",
    "\"distinct\"",
    "\"default\"",
    "\"do\"",
    "\"drop\"",
    "\"double\"",
    "\"each\"",
    "\"else\"",
    "\"elsif\"",
    "\"end\"",
    "\"escape\"",
    "\"exists\"",
    "\"exit\"",
    "\"exception\"",
    "\"exclusive\"",
    "\"except\"",
    "\"fetch\"",
    "\"foreign\"",
    "\"float\"",
    "\"for\"",
    "\"from\"",
    "\"fuzzy\"",
    "\"function\"",
    "\"full\"",
    "\"group\"",
    "\"gm\"",
    "\"glm\"",
    "\"goto\"",
    "\"having\"",
    "\"hm\"",
    "\"if\"",
    "\"in\"",
    "\"infinit\"",
    "\"insert\"",
    "<INTEGER>",
    "\"intersect\"",
    "\"into\"",
    "\"INVALID_CURSOR\"",
    "\"INVALID_NUMBER\"",
    "\"inout\"",
    "\"is\"",
    "\"join\"",
    "\"key\"",
    "\"large\"",
    "\"length\"",
    "\"level\"",
    "\"leave\"",
    "\"left\"",
    "\"like\"",
    "\"loop\"",
    "\"lpad\"",
    "\"ltrim\"",
    "\"max\"",
    "\"min\"",
    "\"minus\"",
    "\"modifier\"",
    "\"month\"",
    "\"mode\"",
    "\"new\"",
    "\"NOT_DATA_FOUND\"",
    "\"nodule\"",
    "\"not\"",
    "\"no\"",
    "\"%notFound\"",
    "\"nowait\"",
    "\"null\"",
    "\"natural\"",
    "\"number\"",
    "\"numeric\"",
    "\"ON\"",
    "\"only\"",
    "\"open\"",
    "\"option\"",
    "\"or\"",
    "\"of\"",
    "\"order\"",
    "\"others\"",
    "\"outer\"",
    "\"owa\"",
    "\"out\"",
    "\"old\"",
    "\"object\"",
    "\"PROGRAM_ERROR\"",
    "\"PACKAGE\"",
    "\"precision\"",
    "\"positive\"",
    "\"primary\"",
    "\"procedure\"",
    "\"predicate\"",
    "\"power\"",
    "\"quantifier\"",
    "\"read\"",
    "\"relative\"",
    "\"referencing\"",
    "\"real\"",
    "\"record\"",
    "\"references\"",
    "\"replace\"",
    "\"rtrim\"",
    "\"reply\"",
    "\"restrict\"",
    "\"right\"",
    "\"row\"",
    "\"ref\"",
    "\"raise\"",
    "\"recursive\"",
    "\"replyRepeatingGroup\"",
    "\"request\"",
    "\"return\"",
    "\"ROWTYPE_MISMATCH\"",
    "\"repeat\"",
    "\"rollback\"",
    "\"STORE_ERROR\"",
    "\"select\"",
    "\"statement\"",
    "\"savepoint\"",
    "\"set\"",
    "\"scope\"",
    "\"smallint\"",
    "\"some\"",
    "\"spaces\"",
    "\"substr\"",
    "\"subconsulta\"",
    "\"sum\"",
    "\"table\"",
    "\"then\"",
    "\"translation\"",
    "\"type\"",
    "\"timestamp\"",
    "\"time\"",
    "\"trigger\"",
    "\"to\"",
    "\"tuple\"",
    "\"unique\"",
    "\"usign\"",
    "\"user\"",
    "\"until\"",
    "\"upper\"",
    "\"update\"",
    "\"union\"",
    "\"values\"",
    "\"VALUE_ERROR\"",
    "\"view\"",
    "\"varying\"",
    "\"varchar\"",
    "\"where\"",
    "\"when\"",
    "\"while\"",
    "\"with\"",
    "\"without\"",
    "\"wm\"",
    "\"work\"",
    "\"X\"",
    "\"y\"",
    "\"year\"",
    "\"zero\"",
    "\"zeros\"",
    "\"ZERO_DIVIDE\"",
    "\"zone\"",
    "\":=\"",
    "\"||\"",
    "\";\"",
    "\"..\"",
    "\",\"",
    "\"%ROWTYPE\"",
    "\"~\"",
    "\"<\"",
    "\"<=\"",
    "\">\"",
    "\">=\"",
    "\"=\"",
    "\"!=\"",
    "\"<>\"",
    "\"(+)\"",
    "\"(\"",
    "\")\"",
    "\"{\"",
    "\"}\"",
    "\"*\"",
    "\"/\"",
    "\"+\"",
    "\"-\"",
    "\"\\'\"",
    "\"^\"",
    "\"?\"",
    "<COMPARADOR_DIFUSO>",
    "<IMPLICACION_DIFUSA>",
    "<REAL_CON_SIGNO>",
    "<REAL_SIN_SIGNO>",
    "<ENTERO_CON_SIGNO>",
    "<ENTERO_SIN_SIGNO>",
    "<DIGIT>",
    "<NOMBRE_TABLA>",
    "<CARACTER_SIMPLE>",
    "<LETRA>",
    "\".\"",
  };

}
