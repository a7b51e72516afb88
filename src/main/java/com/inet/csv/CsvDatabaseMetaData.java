/*
 * Answers JDBC DatabaseMetaData queries for a driver whose tables are local files, one file per
 * table, with subdirectories of the connection's parent path listed as schemas. Most capability
 * and limit methods return fixed constants, and many newer interface methods throw SQLException
 * instead of answering. Methods that return result sets build a CsvResultSet2 in one of three
 * ways: from the static name, type-code and row tables declared at the top; from a scan of
 * subdirectories; or from catalog, schema, table and column patterns passed straight through. The
 * only state is the connection, whose readOnly, catalogPath, parentPath and driver fields are read
 * on each call, so answers follow that connection's current values.
 */
package com.inet.csv;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class CsvDatabaseMetaData implements DatabaseMetaData {
  /**
   * Package-private and set once by the constructor; isReadOnly, getURL, getSchemas and the two
   * driver version getters read it on every call.
   */
  CsvConnection connection;
  
  /**
   * Column labels of the getTypeInfo result. Position i here pairs with typeInfoTypes[i] and with
   * entry i of every row in typeInfoRows, so all three must keep 18 entries in the same order when
   * a column is added or moved.
   */
  private static final String[] typeInfoNames = { "TYPE_NAME", "DATA_TYPE", "PRECISION", "LITERAL_PREFIX", "LITERAL_SUFFIX", "CREATE_PARAMS", "NULLABLE", "CASE_SENSITIVE", "SEARCHABLE", "UNSIGNED_ATTRIBUTE", "FIXED_PREC_SCALE", "AUTO_INCREMENT", "LOCAL_TYPE_NAME", "MINIMUM_SCALE", "MAXIMUM_SCALE", "SQL_DATA_TYPE", 
      "SQL_DATETIME_SUB", "NUM_PREC_RADIX" };
  
  /**
   * java.sql.Types code for each column of typeInfoNames, by position.
   */
  private static final int[] typeInfoTypes = new int[] { Types.CHAR, Types.SMALLINT, Types.INTEGER, Types.CHAR, Types.CHAR, Types.CHAR, Types.SMALLINT, Types.BIT, Types.SMALLINT, Types.BIT, Types.BIT, Types.BIT, Types.CHAR, Types.SMALLINT, Types.SMALLINT, Types.INTEGER, Types.INTEGER, Types.INTEGER };
  
  /**
   * One row per reported SQL type, with every value held as a string, including numeric and flag
   * columns; for example DATA_TYPE holds the java.sql.Types code as text, so VARCHAR is "12" and
   * TIMESTAMP is "93". NULLABLE is "1" (typeNullable) in every row, and SEARCHABLE is "3"
   * (typeSearchable) except for DATE, TIME and TIMESTAMP, which use "0" (typePredNone). Boolean
   * columns use "1" and "0", and null marks a column with no value for that type.
   */
  private static final String[][] typeInfoRows = new String[][] { 
      /* 0 */ new String[] { "CHAR", String.valueOf(1), null, null, null, null, String.valueOf(1), "1", String.valueOf(3), "1", "0", "0", "String", null, null, null, null, null }, 
      /* 1 */ new String[] { "VARCHAR", String.valueOf(12), null, null, null, null, String.valueOf(1), "1", String.valueOf(3), "1", "0", "0", "String", null, null, null, null, null }, 
      /* 2 */ new String[] { "LONGVARCHAR", String.valueOf(-1), null, null, null, null, String.valueOf(1), "1", String.valueOf(3), "1", "0", "0", "String", null, null, null, null, null }, 
      /* 3 */ new String[] { "INTEGER", String.valueOf(4), "10", null, null, null, String.valueOf(1), "0", String.valueOf(3), "0", "0", "0", "int", "0", "0", null, null, "10" }, 
      /* 4 */ new String[] { "TINYINT", String.valueOf(-6), "3", null, null, null, String.valueOf(1), "0", String.valueOf(3), "0", "0", "0", "byte", "0", "0", null, null, "10" }, 
      /* 5 */ new String[] { "SMALLINT", String.valueOf(5), "5", null, null, null, String.valueOf(1), "0", String.valueOf(3), "0", "0", "0", "short", "0", "0", null, null, "10" }, 
      /* 6 */ new String[] { "BIGINT", String.valueOf(-5), "19", null, null, null, String.valueOf(1), "0", String.valueOf(3), "0", "0", "0", "long", "0", "0", null, null, "10" }, 
      /* 7 */ new String[] { "DOUBLE", String.valueOf(8), "308", null, null, null, String.valueOf(1), "0", String.valueOf(3), "0", "0", "0", "double", "1", "308", null, null, "10" }, 
      /* 8 */ new String[] { "REAL", String.valueOf(7), "308", null, null, null, String.valueOf(1), "0", String.valueOf(3), "0", "0", "0", "double", "1", "308", null, null, "10" }, 
      /* 9 */ new String[] { "FLOAT", String.valueOf(6), "308", null, null, null, String.valueOf(1), "0", String.valueOf(3), "0", "0", "0", "double", "1", "308", null, null, "10" }, 
      /* 10 */ new String[] { "DECIMAL", String.valueOf(3), "308", null, null, null, String.valueOf(1), "0", String.valueOf(3), "0", "0", "0", "BigDecimal", "1", "308", null, null, "10" }, 
      /* 11 */ new String[] { "NUMERIC", String.valueOf(2), "308", null, null, null, String.valueOf(1), "0", String.valueOf(3), "0", "0", "0", "BigDecimal", "1", "308", null, null, "10" }, 
      /* 12 */ new String[] { "BIT", String.valueOf(-7), "1", null, null, null, String.valueOf(1), "0", String.valueOf(3), "1", "0", "0", "boolean", "0", "0", null, null, "2" }, 
      /* 13 */ new String[] { "DATE", String.valueOf(91), null, null, null, null, String.valueOf(1), "0", String.valueOf(0), "1", "0", "0", "Date", null, null, null, null, null }, 
      /* 14 */ new String[] { "TIME", String.valueOf(92), null, null, null, null, String.valueOf(1), "0", String.valueOf(0), "1", "0", "0", "Time", null, null, null, null, null }, 
      /* 15 */ new String[] { "TIMESTAMP", String.valueOf(93), null, null, null, null, String.valueOf(1), "0", String.valueOf(0), "1", "0", "0", "TimeStamp", null, null, null, null, null } };
  
  /**
   * Labels of the getTables result, TABLE_CAT through REMARKS, paired by position with
   * tableColumnTypes below.
   */
  private static final String[] tableColumnNames = new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS" };
  
  /**
   * Every table column is reported as Types.CHAR.
   */
  private static final int[] tableColumnTypes = new int[] { Types.CHAR, Types.CHAR, Types.CHAR, Types.CHAR, Types.CHAR };
  
  /**
   * Labels of the getColumns result, paired by position with columnTypes below; both arrays hold
   * 18 entries, and a column's label and type code are looked up at the same index, so they must
   * be edited together.
   */
  private static final String[] columnNames = new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE", "BUFFER_LENGTH", "DECIMAL_DIGIT", "NUM_PREC_RADIX", "NULLABLE", "REMARKS", 
      "COLUMN_DEF", "SQL_DATA_TYPE", "SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE" };
  
  /**
   * Types code per column of columnNames. BUFFER_LENGTH is given Types.NULL.
   */
  private static final int[] columnTypes = new int[] { Types.CHAR, Types.CHAR, Types.CHAR, Types.CHAR, Types.SMALLINT, Types.CHAR, Types.INTEGER, Types.NULL, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.CHAR, Types.CHAR, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.CHAR };
  
  /**
   * Stores the connection without checking it; a null connection is only noticed when isReadOnly,
   * getURL, getSchemas or a driver version method dereferences it and throws NullPointerException.
   */
  CsvDatabaseMetaData(CsvConnection connection) {
    this.connection = connection;
  }
  
  /**
   * Reports local storage with a file per table, which matches getSchemas scanning a directory on
   * disk for folders.
   */
  public boolean usesLocalFiles() throws SQLException {
    return true;
  }
  
  public boolean usesLocalFilePerTable() throws SQLException {
    return true;
  }
  
  /**
   * The supports, stores and nullsAre answers from here down to isCatalogAtStart are fixed
   * constants that never consult the connection; in that range only isReadOnly reads live state.
   */
  public boolean supportsUnionAll() throws SQLException {
    return false;
  }
  
  public boolean supportsUnion() throws SQLException {
    return false;
  }
  
  public boolean supportsTransactions() throws SQLException {
    return false;
  }
  
  /**
   * Returns false for every level, even Connection.TRANSACTION_NONE, which
   * getDefaultTransactionIsolation reports as the default.
   */
  public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
    return false;
  }
  
  public boolean supportsTableCorrelationNames() throws SQLException {
    return true;
  }
  
  public boolean supportsSubqueriesInQuantifieds() throws SQLException {
    return false;
  }
  
  public boolean supportsSubqueriesInIns() throws SQLException {
    return false;
  }
  
  public boolean supportsSubqueriesInExists() throws SQLException {
    return false;
  }
  
  public boolean supportsSubqueriesInComparisons() throws SQLException {
    return false;
  }
  
  public boolean supportsStoredProcedures() throws SQLException {
    return false;
  }
  
  public boolean supportsSelectForUpdate() throws SQLException {
    return false;
  }
  
  public boolean supportsSchemasInTableDefinitions() throws SQLException {
    return false;
  }
  
  public boolean supportsSchemasInProcedureCalls() throws SQLException {
    return false;
  }
  
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
    return false;
  }
  
  public boolean supportsSchemasInIndexDefinitions() throws SQLException {
    return false;
  }
  
  public boolean supportsSchemasInDataManipulation() throws SQLException {
    return false;
  }
  
  public boolean supportsPositionedUpdate() throws SQLException {
    return false;
  }
  
  public boolean supportsPositionedDelete() throws SQLException {
    return false;
  }
  
  public boolean supportsOuterJoins() throws SQLException {
    return false;
  }
  
  public boolean supportsOrderByUnrelated() throws SQLException {
    return false;
  }
  
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
    return false;
  }
  
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
    return false;
  }
  
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
    return false;
  }
  
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
    return false;
  }
  
  public boolean supportsNonNullableColumns() throws SQLException {
    return true;
  }
  
  public boolean supportsMultipleTransactions() throws SQLException {
    return false;
  }
  
  public boolean supportsMultipleResultSets() throws SQLException {
    return false;
  }
  
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
    return true;
  }
  
  /**
   * Together with storesMixedCaseIdentifiers returning true, this tells JDBC clients that unquoted
   * names are compared without regard to case but kept as written, while quoted names are both
   * case-sensitive and stored mixed-case.
   */
  public boolean supportsMixedCaseIdentifiers() throws SQLException {
    return false;
  }
  
  public boolean supportsMinimumSQLGrammar() throws SQLException {
    return true;
  }
  
  public boolean supportsLimitedOuterJoins() throws SQLException {
    return false;
  }
  
  public boolean supportsLikeEscapeClause() throws SQLException {
    return false;
  }
  
  public boolean supportsIntegrityEnhancementFacility() throws SQLException {
    return false;
  }
  
  public boolean supportsGroupByUnrelated() throws SQLException {
    return false;
  }
  
  public boolean supportsGroupByBeyondSelect() throws SQLException {
    return false;
  }
  
  public boolean supportsGroupBy() throws SQLException {
    return false;
  }
  
  public boolean supportsFullOuterJoins() throws SQLException {
    return false;
  }
  
  public boolean supportsExtendedSQLGrammar() throws SQLException {
    return false;
  }
  
  public boolean supportsExpressionsInOrderBy() throws SQLException {
    return false;
  }
  
  public boolean supportsDifferentTableCorrelationNames() throws SQLException {
    return false;
  }
  
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
    return false;
  }
  
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
    return false;
  }
  
  public boolean supportsCorrelatedSubqueries() throws SQLException {
    return false;
  }
  
  public boolean supportsCoreSQLGrammar() throws SQLException {
    return false;
  }
  
  public boolean supportsConvert() throws SQLException {
    return false;
  }
  
  /**
   * Like the no-argument overload, returns false for every pair, so a conversion such as
   * Types.INTEGER to Types.CHAR is never reported as supported.
   */
  public boolean supportsConvert(int fromType, int toType) throws SQLException {
    return false;
  }
  
  public boolean supportsColumnAliasing() throws SQLException {
    return true;
  }
  
  public boolean supportsCatalogsInTableDefinitions() throws SQLException {
    return false;
  }
  
  public boolean supportsCatalogsInProcedureCalls() throws SQLException {
    return false;
  }
  
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
    return false;
  }
  
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
    return false;
  }
  
  public boolean supportsCatalogsInDataManipulation() throws SQLException {
    return false;
  }
  
  public boolean supportsAlterTableWithDropColumn() throws SQLException {
    return false;
  }
  
  public boolean supportsAlterTableWithAddColumn() throws SQLException {
    return false;
  }
  
  public boolean supportsANSI92IntermediateSQL() throws SQLException {
    return false;
  }
  
  public boolean supportsANSI92FullSQL() throws SQLException {
    return false;
  }
  
  /**
   * Entry-level SQL-92 and the minimum ODBC grammar are claimed, while core and extended grammar
   * and intermediate and full SQL-92 answer false.
   */
  public boolean supportsANSI92EntryLevelSQL() throws SQLException {
    return true;
  }
  
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
    return false;
  }
  
  public boolean storesUpperCaseIdentifiers() throws SQLException {
    return false;
  }
  
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
    return true;
  }
  
  public boolean storesMixedCaseIdentifiers() throws SQLException {
    return true;
  }
  
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
    return false;
  }
  
  public boolean storesLowerCaseIdentifiers() throws SQLException {
    return false;
  }
  
  public boolean nullsAreSortedLow() throws SQLException {
    return false;
  }
  
  public boolean nullsAreSortedHigh() throws SQLException {
    return false;
  }
  
  public boolean nullsAreSortedAtStart() throws SQLException {
    return false;
  }
  
  /**
   * Nulls are reported as sorted to the end whatever the sort direction; the other three
   * null-ordering answers are false, so only this one of the four answers true.
   */
  public boolean nullsAreSortedAtEnd() throws SQLException {
    return true;
  }
  
  public boolean nullPlusNonNullIsNull() throws SQLException {
    return true;
  }
  
  /**
   * Reads the connection's readOnly field on each call rather than caching it, so a later change
   * to that field is reflected immediately.
   */
  public boolean isReadOnly() throws SQLException {
    return this.connection.readOnly;
  }
  
  public boolean isCatalogAtStart() throws SQLException {
    return false;
  }
  
  /**
   * Like every unsupported catalog query in this class, returns a CsvResultSet2 from its
   * no-argument constructor rather than throwing SQLException.
   */
  public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
    return new CsvResultSet2();
  }
  
  /**
   * Returns an empty string rather than null, so callers can print or compare it without a null
   * check.
   */
  public String getUserName() throws SQLException {
    return "";
  }
  
  /**
   * Returns the connection's catalogPath field as is, not a string in the jdbc: URL form that was
   * used to open the connection.
   */
  public String getURL() throws SQLException {
    return this.connection.catalogPath;
  }
  
  /**
   * Passes the static tables directly, so the rows appear in typeInfoRows order, CHAR first and
   * TIMESTAMP last, and every call hands over the same array instances.
   */
  public ResultSet getTypeInfo() throws SQLException {
    return new CsvResultSet2(this, typeInfoNames, typeInfoTypes, typeInfoRows);
  }
  
  public String getTimeDateFunctions() throws SQLException {
    return "";
  }
  
  /**
   * A null array, or a null entry, lists tables. Otherwise tables are listed only when one entry
   * is "TABLE" (case-insensitive); any other types give an empty result.
   */
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
    // Example: types {"VIEW", "table"} sets the flag on the second entry; an empty array leaves it
    // false because the loop body never runs; the |= keeps it true once any entry has matched.
    boolean tablesWanted = types == null;
    for (int i = 0; types != null && i < types.length; i++)
      tablesWanted |= types[i] == null || types[i].equalsIgnoreCase("TABLE");
    if (!tablesWanted)
      return new CsvResultSet2(); 
    // The catalog and both patterns go to the CsvResultSet2 constructor unchanged; this class
    // applies no pattern matching of its own.
    return new CsvResultSet2(this, tableColumnNames, tableColumnTypes, catalog, schemaPattern, tableNamePattern);
  }
  
  /**
   * Reports the single type TABLE, which is also the only non-null value getTables accepts in its
   * types filter.
   */
  public ResultSet getTableTypes() throws SQLException {
    String[] names = { "TABLE_TYPE" };
    int[] types = { Types.CHAR };
    String[][] rows = { { "TABLE" } };
    return new CsvResultSet2(this, names, types, rows);
  }
  
  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    return new CsvResultSet2();
  }
  
  public String getSystemFunctions() throws SQLException {
    return "";
  }
  
  public String getStringFunctions() throws SQLException {
    return "";
  }
  
  /**
   * A single backslash, returned as a one-character string.
   */
  public String getSearchStringEscape() throws SQLException {
    return "\\";
  }
  
  /**
   * Each immediate subdirectory of the connection's parentPath becomes one TABLE_SCHEM row, and
   * plain files are skipped. Example: a parent holding folders a and b plus a file x.csv yields
   * two rows, a and b, in whatever order File.list returns them, which that method does not
   * guarantee.
   */
  public ResultSet getSchemas() throws SQLException {
    String[] names = { "TABLE_SCHEM" };
    int[] types = { Types.CHAR };
    File parentDir = new File(this.connection.parentPath);
    String[] files = parentDir.list();
    // A missing or unreadable parent directory yields an empty result set.
    if (files == null)
      files = new String[0]; 
    // The names are collected in a growable Vector because the number of directories is known only
    // after the scan, then copied into a rows-by-one array, the shape the fixed-row CsvResultSet2
    // constructor takes.
    Vector<String> schemaNames = new Vector<>();
    int i;
    for (i = 0; i < files.length; i++) {
      if ((new File(parentDir, files[i])).isDirectory())
        schemaNames.addElement(files[i]); 
    } 
    String[][] rows = new String[schemaNames.size()][1];
    for (i = 0; i < schemaNames.size(); i++)
      rows[i][0] = schemaNames.elementAt(i); 
    return new CsvResultSet2(this, names, types, rows);
  }
  
  /**
   * Free text rather than a one-word term; it describes the subdirectories that getSchemas lists.
   */
  public String getSchemaTerm() throws SQLException {
    return "The folder with table files.";
  }
  
  public String getSQLKeywords() throws SQLException {
    return "";
  }
  
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
    return new CsvResultSet2();
  }
  
  public String getProcedureTerm() throws SQLException {
    return "";
  }
  
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
    return new CsvResultSet2();
  }
  
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    return new CsvResultSet2();
  }
  
  public String getNumericFunctions() throws SQLException {
    return "";
  }
  
  public int getMaxUserNameLength() throws SQLException {
    return 255;
  }
  
  public int getMaxTablesInSelect() throws SQLException {
    return 100;
  }
  
  public int getMaxTableNameLength() throws SQLException {
    return 255;
  }
  
  public int getMaxStatements() throws SQLException {
    return 1000;
  }
  
  public int getMaxStatementLength() throws SQLException {
    return Integer.MAX_VALUE;
  }
  
  public int getMaxSchemaNameLength() throws SQLException {
    return 255;
  }
  
  /**
   * Together with doesMaxRowSizeIncludeBlobs returning false, this reports a 65535-byte row limit
   * that does not count large objects.
   */
  public int getMaxRowSize() throws SQLException {
    return 65535;
  }
  
  /**
   * In JDBC a 0 from these max methods means no limit or an unknown one; here procedure names,
   * index length, cursor names, index columns, group-by columns and binary literals use it, while
   * Integer.MAX_VALUE marks limits treated as unbounded.
   */
  public int getMaxProcedureNameLength() throws SQLException {
    return 0;
  }
  
  public int getMaxIndexLength() throws SQLException {
    return 0;
  }
  
  public int getMaxCursorNameLength() throws SQLException {
    return 0;
  }
  
  public int getMaxConnections() throws SQLException {
    return Integer.MAX_VALUE;
  }
  
  public int getMaxColumnsInTable() throws SQLException {
    return Integer.MAX_VALUE;
  }
  
  public int getMaxColumnsInSelect() throws SQLException {
    return Integer.MAX_VALUE;
  }
  
  /**
   * ORDER BY is reported as accepting just one column.
   */
  public int getMaxColumnsInOrderBy() throws SQLException {
    return 1;
  }
  
  public int getMaxColumnsInIndex() throws SQLException {
    return 0;
  }
  
  public int getMaxColumnsInGroupBy() throws SQLException {
    return 0;
  }
  
  public int getMaxColumnNameLength() throws SQLException {
    return Integer.MAX_VALUE;
  }
  
  public int getMaxCharLiteralLength() throws SQLException {
    return 255;
  }
  
  public int getMaxCatalogNameLength() throws SQLException {
    return 255;
  }
  
  public int getMaxBinaryLiteralLength() throws SQLException {
    return 0;
  }
  
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
    return new CsvResultSet2();
  }
  
  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
    return new CsvResultSet2();
  }
  
  /**
   * A backtick, built from a char via String.valueOf; clients wrap identifiers in it when quoting
   * names.
   */
  public String getIdentifierQuoteString() throws SQLException {
    return String.valueOf('`');
  }
  
  public String getExtraNameCharacters() throws SQLException {
    return "^°!²³§$%&*#|~@€µ´";
  }
  
  public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
    return new CsvResultSet2();
  }
  
  /**
   * Joins the major number, the literal ".0" and the minor number with no padding. Example: major
   * 1 and minor 2 give "1.02", while major 1 and minor 12 give "1.012".
   */
  public String getDriverVersion() throws SQLException {
    return getDriverMajorVersion() + 
      ".0" + getDriverMinorVersion();
  }
  
  public String getDriverName() throws SQLException {
    return "Example CSV Driver";
  }
  
  /**
   * Both version getters go through connection.driver on every call, so they throw
   * NullPointerException if that field is null.
   */
  public int getDriverMinorVersion() {
    return this.connection.driver.getMinorVersion();
  }
  
  public int getDriverMajorVersion() {
    return this.connection.driver.getMajorVersion();
  }
  
  /**
   * Connection.TRANSACTION_NONE, which matches supportsTransactions returning false.
   */
  public int getDefaultTransactionIsolation() throws SQLException {
    // Kept in line with supportsTransactions and supportsTransactionIsolationLevel, which both
    // answer false.
    return Connection.TRANSACTION_NONE;
  }
  
  public String getDatabaseProductVersion() throws SQLException {
    return "";
  }
  
  public String getDatabaseProductName() throws SQLException {
    return "TEXT";
  }
  
  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
    return new CsvResultSet2();
  }
  
  /**
   * The four filters go unchanged to the CsvResultSet2 constructor; this class reads no table
   * files to build the column list.
   */
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    return new CsvResultSet2(this, columnNames, columnTypes, catalog, schemaPattern, tableNamePattern, columnNamePattern);
  }
  
  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
    return new CsvResultSet2();
  }
  
  /**
   * No catalog rows are built here, although getCatalogTerm and getCatalogSeparator still describe
   * catalogs as directories.
   */
  public ResultSet getCatalogs() throws SQLException {
    return new CsvResultSet2();
  }
  
  public String getCatalogTerm() throws SQLException {
    return "directory";
  }
  
  /**
   * The separator of the running platform, for example "/" on Unix-like systems and "\" on
   * Windows.
   */
  public String getCatalogSeparator() throws SQLException {
    return File.separator;
  }
  
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
    return new CsvResultSet2();
  }
  
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
    return false;
  }
  
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
    return false;
  }
  
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
    return false;
  }
  
  public boolean allTablesAreSelectable() throws SQLException {
    return true;
  }
  
  public boolean allProceduresAreCallable() throws SQLException {
    return false;
  }

  /**
   * From here to the end, unsupported methods throw SQLException with the reason "[CsvDriver] Not
   * supported" and no SQLState, while questions about detecting changes, batching and concurrency
   * answer false instead of throwing.
   */
  @Override
  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  /**
   * unwrap always throws and isWrapperFor always returns false, so no interface is ever exposed
   * through wrapping.
   */
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
    return false;
  }

  @Override
  public RowIdLifetime getRowIdLifetime() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  /**
   * This catalog-and-pattern overload throws, while the no-argument getSchemas above scans
   * directories; callers that need schema names must use that form.
   */
  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean supportsSavepoints() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean supportsNamedParameters() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean supportsResultSetHoldability(int holdability) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  /**
   * Returns false for every type and concurrency pair, even TYPE_FORWARD_ONLY with
   * CONCUR_READ_ONLY, although supportsResultSetType accepts that type.
   */
  @Override
  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
  {
    return false;
  }

  /**
   * Rejects only the two scrollable constants. Example: TYPE_FORWARD_ONLY (1003) gives true,
   * TYPE_SCROLL_INSENSITIVE (1004) gives false, and any other int, such as 0, also gives true.
   */
  @Override
  public boolean supportsResultSetType(int type) throws SQLException
  {
    return type != ResultSet.TYPE_SCROLL_SENSITIVE && type != ResultSet.TYPE_SCROLL_INSENSITIVE;
  }

  @Override
  public boolean ownUpdatesAreVisible(int type) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean ownInsertsAreVisible(int type) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean ownDeletesAreVisible(int type) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean othersUpdatesAreVisible(int type) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean othersInsertsAreVisible(int type) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean othersDeletesAreVisible(int type) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean updatesAreDetected(int type) throws SQLException
  {
    return false;
  }

  @Override
  public boolean deletesAreDetected(int type) throws SQLException
  {
    return false;
  }

  @Override
  public boolean insertsAreDetected(int type) throws SQLException
  {
    return false;
  }

  @Override
  public boolean supportsBatchUpdates() throws SQLException
  {
    return false;
  }

  /**
   * Throws even though a CsvConnection is held in the connection field; that object is never
   * handed out by this method.
   */
  @Override
  public Connection getConnection() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean supportsMultipleOpenResults() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean supportsGetGeneratedKeys() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public int getResultSetHoldability() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public int getDatabaseMajorVersion() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public int getDatabaseMinorVersion() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public int getJDBCMajorVersion() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public int getJDBCMinorVersion() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public int getSQLStateType() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean locatorsUpdateCopy() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean supportsStatementPooling() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public ResultSet getClientInfoProperties() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

  @Override
  public boolean generatedKeyAlwaysReturned() throws SQLException
  {
    throw new SQLException("[CsvDriver] Not supported");
  }

}
