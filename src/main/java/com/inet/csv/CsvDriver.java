package com.inet.csv;

import java.io.PrintStream;
import java.io.StringBufferInputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * The driver implementation for the CSV database.
 */
public class CsvDriver implements Driver {
  /**
   * Written to the log stream as the first line of the banner when a connection opens with logging
   * enabled.
   */
  static final String productName = "i-net FOSITEX";
  
  /**
   * Together with majorVersion this forms the logged version "major.0minor", so 1 and 8 are
   * printed as "1.08".
   */
  static final int minorVersion = 8;
  
  static final int majorVersion = 1;
  
  static final String defaultPrefix = "";
  
  static {
    // Loading the class registers one instance with DriverManager. A failure is only printed, so
    // the class still loads but may stay unregistered.
    try {
      DriverManager.registerDriver(new CsvDriver());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Reports whether this driver is a genuine JDBC compliant driver.
   * 
   * @return always false
   */
  public boolean jdbcCompliant() {
    return false;
  }
  
  /**
   * Gets information about the possible properties for this driver.
   * 
   * @param url
   *          The URL of the database to which to connect.
   * @param info
   *          A proposed list of tag/value pairs that will be sent on connect
   *          open.
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
      throws SQLException {
    // URL parameters are merged in first, so they are reported alongside the given properties.
    info = parseUrlProperties(url, info);
    int size = info.size();
    Vector vector = new Vector(size);
    DriverPropertyInfo dpi = null;
    String[] infos = { "delimiter", "colnameheader", "extension", "casesensitive",
        "locale", "style", "comment", "quotechar", "file" };
    // Each name is nulled after its first check, so only the first outer pass adds entries. Every
    // listed name appears at most once, in list order, and only when it has a value; other keys
    // are left out.
    for (int i = 0; i < size; i++) {
      for (int j = 0; j < infos.length; j++) {
        if (infos[j] != null) {
          String value = info.getProperty(infos[j]);
          if (value != null) {
            dpi = new DriverPropertyInfo(infos[j], value);
            dpi.required = false;
            vector.addElement(dpi);
          }
          infos[j] = null;
        }
      }
    }
    size = vector.size();
    DriverPropertyInfo[] piArr = new DriverPropertyInfo[size];
    for (int i = 0; i < size; i++) {
      piArr[i] = (DriverPropertyInfo) vector.elementAt(i);
    }
    return piArr;
  }
  
  /**
   * Gets the drivers minor version number.
   * 
   * @return The drivers minor version number
   */
  public int getMinorVersion() {
    return minorVersion;
  }
  
  /**
   * Gets the drivers major version number.
   * 
   * @return The drivers major version number
   */
  public int getMajorVersion() {
    return majorVersion;
  }
  
  /**
   * Attempts to make a database connection to the URL given.
   * 
   * @param url
   *          path to the database directory, optionally followed by
   *          parameters after a '?'.
   * @param info
   *          Additional connection properties; parameters from the URL are
   *          added to them.
   * @return a Connection to the csv database, or null if the URL is not
   *         accepted.
   * @throws SQLException
   *           If connection fails, for instance when the url does not point to
   *           a database.
   */
  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    info = parseUrlProperties(url, info);
    return new CsvConnection(this, info);
  }
  
  /**
   * Reports whether this driver can handle the specified URL
   * 
   * @param url
   *          the URL of the database
   * @return true if URL starts with <b>jdbc:csv:</b>, false otherwise
   */
  public boolean acceptsURL(String url) throws SQLException {
    // The prefix match is case-sensitive, and no other URL form is accepted.
    return url.startsWith("jdbc:csv:");
  }
  
  /**
   * Writes a message, or the stack trace of a Throwable, to the log stream.
   */
  void log(Object msg) {
    // Does nothing while DriverManager has no log stream.
    PrintStream logStream = DriverManager.getLogStream();
    if (logStream != null) {
      if (msg instanceof Throwable) {
        ((Throwable) msg).printStackTrace(logStream);
      } else {
        logStream.println(msg);
      }
    }
  }
  
  /**
   * Parse the database path for given properties to separate path and
   * parameters.
   */
  private Properties parseUrlProperties(String url, Properties info)
      throws SQLException {
    if (info == null) {
      info = new Properties();
    }
    // The URL is stored in the given Properties object itself, so a caller-supplied object is
    // changed.
    info.put("url", url);
    // Drops the nine-character "jdbc:csv:" prefix, so callers must pass a URL that has it. For
    // "jdbc:csv:/data?style=long&locale=de_DE", dbpath becomes "/data" and params becomes
    // "style=long\nlocale=de_DE".
    String path = url.substring(9);
    int paramStart = path.indexOf('?');
    if (paramStart != -1) {
      // Turning '&' into line breaks lets Properties.load read one key=value pair per line. A
      // value therefore cannot contain '&'.
      String params = path.substring(paramStart + 1).replace('&', '\n');
      StringBufferInputStream in = new StringBufferInputStream(params);
      // The parsed parameters go into a new table layered over the given properties. They win on
      // lookup, and the given object is not filled with them.
      info = new Properties(info);
      try {
        info.load(in);
      } catch (Exception e) {
        throw toSqlException(e);
      }
      path = path.substring(0, paramStart);
    }
    // This is everything before '?', and it may be empty.
    info.put("dbpath", path);
    return info;
  }
  
  /**
   * Link a new SQLWarning to a existing chain of SQLWarning and return the new
   * chain (chronological order).
   * 
   * @param warnings
   *          The SQLWarning chain to be enhanced.
   * @param newWarning
   *          The SQLWarning to append.
   * @return The resulting warning chain.
   */
  static SQLWarning chainWarnings(SQLWarning warnings, SQLWarning newWarning) {
    // Either argument may be null. setNextWarning appends at the tail, so the returned head keeps
    // warnings in the order they arrived.
    if (warnings == null) {
      return newWarning;
    }
    
    if (newWarning == null) {
      return warnings;
    }
    
    warnings.setNextWarning(newWarning);
    return warnings;
  }
  
  /**
   * For internal use: Convert the given Throwable to a SQLException.
   * SQLExceptions will just be returned, Errors will be thrown again and all
   * other Throwables will be logged and converted to a SQLException.
   * 
   * @param t
   *          Any Throwable to be converted to a SQLException.
   * @return SQLException
   */
  static SQLException toSqlException(Throwable t) {
    // The result uses SQLState S1000. The message uses getMessage only when it has at least 20
    // characters, otherwise toString, e.g. "[CsvDriver] java.io.IOException: x".
    if (t instanceof SQLException) {
      return (SQLException) t;
    }
    
    if (t instanceof Error) {
      // Should not catch errors
      throw (Error) t;
    }
    
    // All other Throwables will be treated as internal errors
    logThrowable(t);
    
    // Build a description for the SQLException
    String message =
        "[CsvDriver] "
            + ((t.getMessage() != null) && (t.getMessage().length() >= 20) ? ((t
                .getMessage())) : t.toString());
    
    // Create the Exception with an 'Operation aborted' SQL State
    return new SQLException(message, "S1000");
  }
  
  /**
   * True exactly while DriverManager has a log stream, which CsvConnection may set from the
   * "logging" property.
   */
  static boolean isLoggingEnabled() {
    if (DriverManager.getLogStream() == null) {
      return false;
    }
    return true;
  }
  
  /**
   * Writes the stack trace of the given Throwable to the log stream.
   */
  static void logThrowable(Throwable t) {
    // Does nothing while no log stream is set.
    PrintStream logStream = DriverManager.getLogStream();
    if (logStream != null) {
      t.printStackTrace(logStream);
    }
  }
  
  // JDBC 4.1
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException(
        "[CsvDriver] getParentLogger() not supported.", "IM001");
  }
}
