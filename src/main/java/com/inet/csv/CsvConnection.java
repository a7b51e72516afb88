package com.inet.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;

/**
 * A connection to a directory of csv files.
 */
public class CsvConnection implements Connection {
  
  /**
   * Date after which the driver must not be used. <code>null</code> means no
   * expiration.
   */
  private static final Date unusedDate = null;
  
  /**
   * The final Expiration message.
   */
  private static final String unusedText = null;
  
  /**
   * Some licensing and vendor information for this product.
   */
  private static final String applicationLicense = "Application License";
  
  /**
   * The maximum number of concurrent connections to the driver. A value of 0
   * allows an infinite number of connections.
   */
  private static final int maxConnections = 0;
  
  /**
   * The message, when the number of connections has been reached.
   */
  private static final String connectionLimitMessage = new StringBuffer(
      "The limited numbers of connections(").append(maxConnections).append(
      ") has exceeded.").toString();
  
  /**
   * The current number of open connections for this driver.
   */
  private static int openConnections = 0;
  
  /**
   * The log file opened last from the "logfile" property; closed when a later one replaces it.
   */
  private static PrintStream logFile;
  
  /**
   * For internal use: The currently used catalog path.
   */
  String catalogPath;
  
  /**
   * For internal use: The parent path of the catalog.
   */
  String parentPath;
  
  /**
   * For internal use: The name of the database directory.
   */
  String fileName;
  
  /**
   * For internal use: The driver instance afer it called <code>connect</code>.
   * 
   * @see CsvDriver#connect
   */
  CsvDriver driver;
  
  /**
   * For internal use: The list of idle and open statements.
   */
  Vector statements;
  
  /**
   * Created on the first getMetaData call and reused for the rest of the connection.
   */
  private CsvDatabaseMetaData metaData;
  
  /**
   * Marks if the connection is closed
   */
  private boolean closed;
  
  /**
   * For internal use: The current schema.ini path.
   */
  String schemaIniPath;
  
  /**
   * The name of the schema.ini file.
   */
  final static String SCHEMA_INI = "schema.ini";
  
  /**
   * For internal use: Set to true, if this connection is read-only. Default is
   * false.
   * 
   * @see java.sql.Connection#setReadOnly
   */
  boolean readOnly = false;
  
  /**
   * The chain of warnings of this connection.
   */
  private SQLWarning warnings;
  
  /**
   * Inner dummy File object to access database directory
   */
  File directory;
  
  /**
   * The default csv delimiter to separate the fields inside one record.
   */
  char delimiter = ';';
  
  /**
   * The default date format style. This can have one of the following values:
   * <ul>
   * <li>0 => "full"
   * <li>1 => "long"
   * <li>2 => "medium"
   * <li>3 => "short"
   * </ul>
   */
  int style = DateFormat.SHORT;
  
  /**
   * The default locale to format date-based values. The default value is
   * <code>Locale.getDefault()</code>.
   */
  Locale locale = Locale.getDefault();
  
  /**
   * Determines, if the first row inside the csv file will be used as column
   * name. Default value: <code>true</code>.
   */
  boolean colNameHeader = true;
  
  /**
   * Marks the string for the extension for each csv file. Default value:
   * <code>.csv</code>.
   */
  String fileExtension = ".csv";
  
  /**
   * The default string literal quote sign. Default value: <code>"</code>.
   */
  String quoteChar = "\"";
  
  /**
   * The charset used for reading the text files.
   */
  String charset;
  
  /**
   * The string to recognize the beginning of a comment inside a csv file. If
   * <code>null</code> no comment marker will be used for this file.
   */
  String comment;
  
  /**
   * A boolean showing if the column name matching should be case sensitive.
   */
  boolean caseSensitive = false;
  
  // Public methods
  
  /**
   * Create a <code>CsvConnection</code> for given database directory and
   * properties.
   * 
   * @param info
   *          The parameter values to be used, including "url" and "dbpath".
   */
  
  public CsvConnection(CsvDriver driver, Properties info) throws SQLException {
    // The log stream is global DriverManager state, so this affects every driver and connection.
    // An empty "logfile" or a file that cannot be opened falls back to System.out.
    if (Boolean.valueOf(info.getProperty("logging", "false")).booleanValue()) {
      String filename = info.getProperty("logfile", "");
      if (!filename.equals("")) {
        try {
          PrintStream out = new PrintStream(new FileOutputStream(filename));
          DriverManager.setLogStream(out);
          // The file opened for an earlier connection is no longer the log stream.
          if (logFile != null) {
            logFile.close();
          }
          logFile = out;
        } catch (IOException ioe) {
          DriverManager.setLogStream(System.out);
        }
      } else {
        DriverManager.setLogStream(System.out);
      }
    }
    
    // The version prints as major ".0" minor, e.g. "1.08".
    if (CsvDriver.isLoggingEnabled()) {
      driver.log(new StringBuffer(CsvDriver.productName).append(' ').append(
          CsvDriver.majorVersion).append(".0").append(CsvDriver.minorVersion)
          .append('\n').append(applicationLicense).toString());
      driver.log(new StringBuffer("Java: ").append(
          System.getProperty("java.version")).append(' ').append(
          System.getProperty("java.vendor")).toString());
      driver.log(new StringBuffer("OS:   ").append(
          System.getProperty("os.name")).append(' ').append(
          System.getProperty("os.version")).toString());
    }
    
    // Simple license limitation
    if ((unusedDate != null) && new Date().after(unusedDate)) {
      // unusedDate is a constant null, so this is never reached.
      throw new SQLException(new StringBuffer("[CsvDriver] ").append(
          unusedText).toString(), "S1000");
    }
    
    // Simple FOSITEX limitation
    if ((maxConnections > 0) && openConnections >= maxConnections) {
      // maxConnections is 0, so this limit never applies.
      throw new SQLException(new StringBuffer("[CsvDriver] ").append(
          connectionLimitMessage).toString(), "S1000");
    }
    updateOpenCount(true);
    
    this.driver = driver;
    // Read the parameter out of the Properties
    String url = info.getProperty("url");
    if (CsvDriver.isLoggingEnabled()) {
      driver.log(new StringBuffer("Connecting to URL: ").append(url).toString());
      driver.log("Connection properties:");
      // Re-parses the URL over info only to list the recognised settings; the result is not kept.
      DriverPropertyInfo properties[] = driver.getPropertyInfo(url, info);
      for (int i = 0; i < properties.length; i++) {
        driver.log(new StringBuffer(properties[i].name).append(" : ").append(
            properties[i].value).toString());
      }
    }
    
    // info must contain "dbpath"; parseUrlProperties always sets it.
    String file = info.getProperty("dbpath");
    
    // Add a trailing separator only to directories
    if (file.length() != 0) {
      char lastChar = file.charAt(file.length() - 1);
      if ((lastChar != '\\') && (lastChar != '/')) {
        file = new StringBuffer(file).append(File.separator).toString();
      }
    } else {
      file = new StringBuffer(file).append(File.separator).toString();
    }
    
    directory = new File(file);
    
    // Both directory checks report SQLState 08001.
    if (!directory.exists()) {
      throw new SQLException(new StringBuffer(
          "[CsvDriver] Database directory '").append(directory).append(
          "' not found.").toString(), "08001");
    }
    if (directory.isFile()) {
      throw new SQLException(new StringBuffer(
          "[CsvDriver] Can't connect to a file. Use directory name in URL: ")
          .append(directory).toString(), "08001");
    }
    catalogPath = file;
    
    schemaIniPath = new StringBuffer(file).append(SCHEMA_INI).toString();
    
    // The scan starts before the trailing separator, because of the pre-decrement, and stops at
    // the previous one. For "/data/db/" that is index 5, giving parentPath "/data/" and fileName
    // "db".
    char[] path = file.toCharArray();
    int i = path.length - 1;
    while ((--i >= 0) && (path[i] != '\\') && (path[i] != '/')) {
      ;
    }
    // With no earlier separator, e.g. "db/", parentPath is the whole path and fileName stays null.
    if (i < 0) {
      parentPath = file;
    } else {
      parentPath = new String(path, 0, i + 1);
      fileName = new String(path, i + 1, path.length - 1 - i - 1);
    }
    statements = new Vector();
    
    // Read the default settings before the first section of schema.ini
    BufferedReader bin = null;
    // Only lines before the first line containing '[' are read. Keys are trimmed and lowercased
    // and values are trimmed, so "Format=Delimited(;)" gives key "format". Lines ending right
    // after '=' are skipped.
    Properties default_properties = new Properties();
    try {
      bin = new BufferedReader(new FileReader(schemaIniPath), 512);
      String line;
      int idx = -1;
      while (((line = bin.readLine()) != null) && (line.indexOf('[') == -1)) {
        idx = line.indexOf('=');
        if ((idx != -1) && (idx + 1 < line.length())) {
          default_properties.put(line.substring(0, idx).trim().toLowerCase(),
              line.substring(idx + 1).trim());
        }
      }
      bin.close();
    } catch (Exception e) {
      try {
        bin.close();
      } catch (Exception exx) {
      }
    }
    
    // Connection properties override schema.ini. The key names differ: "delimiter" in properties
    // is "format" in schema.ini, and "charset" is "characterset".
    String format = info.getProperty("delimiter", default_properties
        .getProperty("format"));
    String colnameheader = info.getProperty("colnameheader", default_properties
        .getProperty("colnameheader"));
    String style = info
        .getProperty("style", default_properties.getProperty("style"));
    String locale = info
        .getProperty("locale", default_properties.getProperty("locale"));
    String extension = info.getProperty("extension", default_properties
        .getProperty("extension"));
    
    // Only a value starting with '.' and at least two characters long is taken, so "." or "txt"
    // keep ".csv".
    if ((extension != null) && (extension.length() > 1)
        && (extension.charAt(0) == '.')) {
      fileExtension = extension;
    }
    
    String comment = info.getProperty("comment", default_properties
        .getProperty("comment"));
    // Any non-null value, even an empty one, replaces the comment marker.
    if (comment != null) {
      this.comment = comment;
    }
    
    String casesensitive = info.getProperty("casesensitive",
        default_properties.getProperty("casesensitive"));
    
    String quotechar = info.getProperty("quotechar", default_properties
        .getProperty("quotechar"));
    
    String charset = info.getProperty("charset", default_properties
        .getProperty("characterset"));
    
    // Any non-null value replaces the quote, including empty or multi-character strings.
    if (quotechar != null) {
      quoteChar = quotechar;
    }
    
    if (casesensitive != null) {
      // Only "true", in any case, enables case sensitivity; every other value disables it.
      caseSensitive = casesensitive.toLowerCase().equals("true");
    }
    
    this.charset = charset;
    
    // ----------------------------------------------------------------------
    if (format != null) {
      // The delimiter is the character after '(' and needs at least two characters after it:
      // "Delimited(|)" gives '|', and "(\t)" written as backslash-t gives a tab. "Delimited()"
      // falls through to the keyword checks.
      int idx = format.indexOf('(');
      if ((idx >= 0) && (format.length() > idx + 2)) {
        if ((format.charAt(idx + 1) == '\\')
            && (format.charAt(idx + 2) == 't')) {
          this.delimiter = '\t';
        } else {
          this.delimiter = format.charAt(idx + 1);
        }
      } else {
        // "fixed..." is stored as delimiter value 1, "tab..." as a tab, and "csv..." as a comma.
        // Any other word keeps ';'.
        format = format.toLowerCase();
        if (format.startsWith("fixed")) {
          delimiter = 1;
        } else if (format.startsWith("tab")) {
          delimiter = 9;
        } else if (format.startsWith("csv")) {
          delimiter = ',';
        }
      }
    }
    
    // ----------------------------------------------------------------------
    if (colnameheader != null) {
      // Any value except "false", in any case, keeps the header row.
      colNameHeader = !colnameheader.toLowerCase().equals("false");
    }
    
    // ----------------------------------------------------------------------
    if (style != null) {
      // The local variable shadows the field, hence this.style. Unknown names keep SHORT.
      style = style.toLowerCase();
      if (style.equals("short")) {
        this.style = DateFormat.SHORT;
      } else if (style.equals("medium")) {
        this.style = DateFormat.MEDIUM;
      } else if (style.equals("long")) {
        this.style = DateFormat.LONG;
      } else if (style.equals("full")) {
        this.style = DateFormat.FULL;
      }
    }
    
    // ----------------------------------------------------------------------
    if (locale != null) {
      // "de_DE" gives language "de" and country "DE". Everything after the first '_' becomes the
      // country. A value without '_' or ending in '_' keeps the default locale.
      int sep = locale.indexOf('_');
      if ((sep != -1) && (sep + 1 < locale.length())) {
        this.locale = new Locale(locale.substring(0, sep), locale
            .substring(sep + 1));
      }
    }
  }
  
  /**
   * The level is ignored; each call only adds a warning to the chain.
   */
  public void setTransactionIsolation(int level) throws SQLException {
    warnings = CsvDriver
        .chainWarnings(warnings, new SQLWarning(
            "[CsvDriver] Driver doesn't support transactions.", "IM001"));
  }
  
  /**
   * Sets this connection to be for now on read only.
   * 
   * @param readOnly
   *          If true the connection will be read only.
   * @throws SQLException
   *           If connection has been closed.
   */
  public void setReadOnly(boolean readOnly) throws SQLException {
    if (closed) {
      throw new SQLException("[CsvDriver] Connection closed.", "S1000");
    }
    this.readOnly = readOnly;
  }
  
  /**
   * Sets the catalog name to <code>catalog</code>. The method will throw a
   * SQLExcetpion, if no valid catalog (i.e. an existing non file directory).
   * 
   * @see Connection#setCatalog
   */
  public void setCatalog(String catalog) throws SQLException {
    
    if (CsvDriver.isLoggingEnabled()) {
      driver.log(new StringBuffer("Connection.setCatalog(").append(catalog)
          .append(")").toString());
    }
    // parentPath and fileName keep the values set by the constructor.
    File file = new File(catalog);
    if (!file.exists()) {
      throw new SQLException(new StringBuffer("[CsvDriver] Catalog '").append(
          catalog).append("' not found.").toString(), "08001");
    }
    if (file.isFile()) {
      throw new SQLException(new StringBuffer(
          "[CsvDriver] Catalog must be a directory: ").append(catalog)
          .toString(), "08001");
    }
    
    // Add a trailing separator only to directories
    if (catalog.length() != 0) {
      char lastChar = catalog.charAt(catalog.length() - 1);
      if ((lastChar != '\\') && (lastChar != '/')) {
        catalog = new StringBuffer(catalog).append(File.separator).toString();
      }
    } else {
      catalog = new StringBuffer(catalog).append(File.separator).toString();
    }
    
    directory = file;
    catalogPath = catalog;
    schemaIniPath = new StringBuffer(catalog).append(SCHEMA_INI).toString();
  }
  
  /**
   * Doesn't throw a SQLException and only creates a SQLWarning, because
   * transactions are not supported.
   */
  public void setAutoCommit(boolean autocommit) throws SQLException {
    warnings = CsvDriver
        .chainWarnings(warnings, new SQLWarning(
            "[CsvDriver] Driver doesn't support transactions.", "IM001"));
  }
  
  /**
   * Throws a SQLException, because transactions are not supported.
   */
  public void rollback() throws SQLException {
    // Unlike commit, which only warns, rollback fails.
    throw new SQLException("[CsvDriver] Driver doesn't support transactions.",
        "IM001");
  }
  
  public PreparedStatement prepareStatement(String sql) throws SQLException {
    if (closed) {
      throw new SQLException("[CsvDriver] Connection closed.", "S1000");
    }
    
    if (CsvDriver.isLoggingEnabled()) {
      driver.log(new StringBuffer("Connection.prepareStatement(")
          .append(sql).append(")").toString());
    }
    // Registered so that close() also closes it.
    CsvPreparedStatement stmt = new CsvPreparedStatement(this, sql);
    statements.addElement(stmt);
    return stmt;
  }
  
  public CallableStatement prepareCall(String sql) throws SQLException {
    if (closed) {
      throw new SQLException("[CsvDriver] Connection closed.", "S1000");
    }
    
    if (CsvDriver.isLoggingEnabled()) {
      driver.log(new StringBuffer("Connection.prepareCall(").append(sql)
          .append(")").toString());
    }
    CsvCallableStatement stmt = new CsvCallableStatement(this, sql);
    statements.addElement(stmt);
    return stmt;
  }
  
  public String nativeSQL(String sql) throws SQLException {
    return sql;
  }
  
  /**
   * Returns if this connection is read only.
   * 
   * @see #setReadOnly
   * @see java.sql.Connection#isReadOnly
   * @return true: connection is read only, false: connection is write enabled
   */
  public boolean isReadOnly() throws SQLException {
    return readOnly;
  }
  
  /**
   * Returns, if this connection has been closed.
   * 
   * @see java.sql.Connection#isClosed
   * @return true: Connection is closed, false: Connection still open.
   */
  public boolean isClosed() throws SQLException {
    return closed;
  }
  
  /**
   * Returns the first SQLWarning from the warnings chain.
   * 
   * @see java.sql.Connection#getWarnings
   * @return null if no warnings occurred, otherwise the first SQLWarning.
   */
  public SQLWarning getWarnings() throws SQLException {
    return warnings;
  }
  
  /**
   * This driver supports no transactions, so the transaction isolation level is
   * <code>Connection.TRANSACTION_NONE</code>.
   * 
   * @return Always returns <code>Connection.TRANSACTION_NONE</code>.
   */
  public int getTransactionIsolation() throws SQLException {
    // Each call adds another warning, so repeated calls grow the chain until clearWarnings.
    warnings = CsvDriver
        .chainWarnings(warnings, new SQLWarning(
            "[CsvDriver] Driver doesn't support transactions.", "IM001"));
    return Connection.TRANSACTION_NONE;
  }
  
  /**
   * Returns the meta data object for reading database and result structure.
   * 
   * @see CsvDatabaseMetaData
   * @return The meta data object.
   */
  public DatabaseMetaData getMetaData() throws SQLException {
    if (closed) {
      throw new SQLException("[CsvDriver] Connection closed.", "S1000");
    }
    if (metaData == null) {
      metaData = new CsvDatabaseMetaData(this);
    }
    return metaData;
  }
  
  /**
   * Returns the current catalog.
   * 
   * @see java.sql.Connection#getCatalog
   * @return Path of the catalog
   */
  public String getCatalog() throws SQLException {
    if (closed) {
      throw new SQLException("[CsvDriver] Connection closed.", "S1000");
    }
    return catalogPath;
  }
  
  /**
   * Doesn't throw a SQLException and only creates a SQLWarning, because
   * transactions are not supported.
   * 
   * @return always true.
   */
  public boolean getAutoCommit() throws SQLException {
    warnings = CsvDriver
        .chainWarnings(warnings, new SQLWarning(
            "[CsvDriver] Driver doesn't support transactions.", "IM001"));
    return true;
  }
  
  /**
   * Get a statement for executing sql statements
   * 
   * @see java.sql.Connection#createStatement
   * @return The new created statement
   * @throws SQLException
   *           If connection has been closed.
   */
  public Statement createStatement() throws SQLException {
    if (closed) {
      throw new SQLException("[CsvDriver] Connection closed.", "S1000");
    }
    
    if (CsvDriver.isLoggingEnabled()) {
      driver.log("Connection.createStatement()");
    }
    CsvStatement stmt = new CsvStatement(this);
    statements.addElement(stmt);
    return stmt;
  }
  
  /**
   * Doesn't throw a SQLException and only creates a SQLWarning, because
   * transactions are not supported.
   */
  public void commit() throws SQLException {
    warnings = CsvDriver
        .chainWarnings(warnings, new SQLWarning(
            "[CsvDriver] Driver doesn't support transactions.", "IM001"));
  }
  
  public void close() throws SQLException {
    if (closed) {
      return;
    }
    // The cast requires every registered statement, prepared and callable ones included, to be a
    // CsvStatement.
    // Each close removes the statement from the Vector, so it is walked from back to front.
    for (int i = statements.size() - 1; i >= 0; i--) {
      CsvStatement stmt = (CsvStatement) statements.elementAt(i);
      if (stmt != null) {
        stmt.close();
      }
    }
    // The closed guard above makes this decrement happen only once per connection.
    updateOpenCount(false);
    closed = true;
    if (CsvDriver.isLoggingEnabled()) {
      driver.log("Connection.close()");
    }
  }
  
  public void clearWarnings() throws SQLException {
    warnings = null;
  }
  
  /**
   * Increments or decrements the number of open connections.
   */
  private synchronized void updateOpenCount(boolean isOpen) {
    if (isOpen) {
      openConnections++;
    } else {
      openConnections--;
    }
  }
  
  // JDBC 2.0 and later
  public void abort(Executor executor) throws SQLException {
    throw new SQLException("[CsvDriver] abort() not supported.", "IM001");
  }
  
  public Array createArrayOf(String typeName, Object[] elements)
      throws SQLException {
    throw new SQLException("[CsvDriver] createArrayOf() not supported.",
        "IM001");
  }
  
  public Blob createBlob() throws SQLException {
    throw new SQLException("[CsvDriver] createBlob() not supported.", "IM001");
  }
  
  public Clob createClob() throws SQLException {
    throw new SQLException("[CsvDriver] createClob() not supported.", "IM001");
  }
  
  public NClob createNClob() throws SQLException {
    throw new SQLException("[CsvDriver] createNClob() not supported.", "IM001");
  }
  
  public SQLXML createSQLXML() throws SQLException {
    throw new SQLException("[CsvDriver] createSQLXML() not supported.",
        "IM001");
  }
  
  public Statement createStatement(int resultSetType, int resultSetConcurrency)
      throws SQLException {
    return createStatement();
  }
  
  public Statement createStatement(int resultSetType, int resultSetConcurrency,
      int resultSetHoldability) throws SQLException {
    throw new SQLException("[CsvDriver] createStatement() not supported.",
        "IM001");
  }
  
  public Struct createStruct(String typeName, Object[] attributes)
      throws SQLException {
    throw new SQLException("[CsvDriver] createStruct() not supported.",
        "IM001");
  }
  
  public Properties getClientInfo() throws SQLException {
    throw new SQLException("[CsvDriver] getClientInfo() not supported.",
        "IM001");
  }
  
  public String getClientInfo(String name) throws SQLException {
    throw new SQLException("[CsvDriver] getClientInfo() not supported.",
        "IM001");
  }
  
  public int getHoldability() throws SQLException {
    throw new SQLException("[CsvDriver] getHoldability() not supported.",
        "IM001");
  }
  
  public int getNetworkTimeout() throws SQLException {
    throw new SQLException("[CsvDriver] getNetworkTimeout() not supported.",
        "IM001");
  }
  
  public String getSchema() throws SQLException {
    throw new SQLException("[CsvDriver] getSchema() not supported.", "IM001");
  }
  
  public Map<String, Class<?>> getTypeMap() throws SQLException {
    throw new SQLException("[CsvDriver] getTypeMap() not supported.", "IM001");
  }
  
  public boolean isValid(int timeout) throws SQLException {
    return !closed;
  }
  
  public CallableStatement prepareCall(String sql, int resultSetType,
      int resultSetConcurrency) throws SQLException {
    return prepareCall(sql);
  }
  
  public CallableStatement prepareCall(String sql, int resultSetType,
      int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    throw new SQLException("[CsvDriver] prepareCall() not supported.", "IM001");
  }
  
  public PreparedStatement prepareStatement(String sql, String[] columnNames)
      throws SQLException {
    throw new SQLException("[CsvDriver] prepareStatement() not supported.",
        "IM001");
  }
  
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
      throws SQLException {
    throw new SQLException("[CsvDriver] prepareStatement() not supported.",
        "IM001");
  }
  
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
      throws SQLException {
    throw new SQLException("[CsvDriver] prepareStatement() not supported.",
        "IM001");
  }
  
  public PreparedStatement prepareStatement(String sql, int resultSetType,
      int resultSetConcurrency) throws SQLException {
    return prepareStatement(sql);
  }
  
  public PreparedStatement prepareStatement(String sql, int resultSetType,
      int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    throw new SQLException("[CsvDriver] prepareStatement() not supported.",
        "IM001");
  }
  
  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    throw new SQLException("[CsvDriver] releaseSavepoint() not supported.",
        "IM001");
  }
  
  public void rollback(Savepoint savepoint) throws SQLException {
    throw new SQLException("[CsvDriver] rollback() not supported.", "IM001");
  }
  
  public void setClientInfo(Properties properties)
      throws SQLClientInfoException {
    throw new SQLClientInfoException(
        "[CsvDriver] setClientInfo() not supported.", "IM001", null);
  }
  
  public void setClientInfo(String name, String value)
      throws SQLClientInfoException {
    throw new SQLClientInfoException(
        "[CsvDriver] setClientInfo() not supported.", "IM001", null);
  }
  
  public void setHoldability(int holdability) throws SQLException {
    throw new SQLException("[CsvDriver] setHoldability() not supported.",
        "IM001");
  }
  
  public void setNetworkTimeout(Executor executor, int milliseconds)
      throws SQLException {
    throw new SQLException("[CsvDriver] setNetworkTimeout() not supported.",
        "IM001");
  }
  
  public Savepoint setSavepoint() throws SQLException {
    throw new SQLException("[CsvDriver] setSavepoint() not supported.",
        "IM001");
  }
  
  public Savepoint setSavepoint(String name) throws SQLException {
    throw new SQLException("[CsvDriver] setSavepoint() not supported.",
        "IM001");
  }
  
  public void setSchema(String schema) throws SQLException {
    throw new SQLException("[CsvDriver] setSchema() not supported.", "IM001");
  }
  
  public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
    throw new SQLException("[CsvDriver] setTypeMap() not supported.", "IM001");
  }
  
  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLException("[CsvDriver] Not supported");
  }
  
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return false;
  }
  
}
