package com.inet.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

/**
 * Shared fixture of the tests: a fresh folder "db" in a temporary directory, with the tables
 * people and orders, reached through DriverManager as a caller does.
 */
public abstract class CsvTestBase {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** The database folder. */
  protected File db;

  @Before
  public void createDatabase() throws Exception {
    // Loads the driver class before the first getConnection, since every test reaches the driver
    // only through DriverManager.
    Class.forName("com.inet.csv.CsvDriver");
    db = tmp.newFolder("db");
    // Row 3 leaves age empty; the tests expect it to read back as null and to stay empty when
    // rewritten.
    write("people.csv", "id;name;age\r\n1;\"Alice\";30\r\n2;\"Bob\";25\r\n3;\"Cy\";\r\n");
    write("orders.csv", "oid;pid;item\r\n10;1;\"Pen\"\r\n11;2;\"Ink\"\r\n12;1;\"Pad\"\r\n");
  }

  /** Writes a file of the database folder, one byte per char. */
  protected void write(String name, String text) throws Exception {
    // ISO-8859-1 writes each char below 256 as one byte, so read() gives back exactly the text
    // written and file contents can be compared as strings.
    Files.write(new File(db, name).toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
  }

  protected String read(String name) throws Exception {
    return new String(Files.readAllBytes(new File(db, name).toPath()), StandardCharsets.ISO_8859_1);
  }

  /** Connects to the database folder; params is appended to the URL, e.g. "?locale=en_US". */
  protected Connection connect(String params) throws SQLException {
    return DriverManager.getConnection("jdbc:csv:" + db.getPath() + params);
  }

  /** The rows of a result set as "v1,v2|v1,v2", getString for each column. */
  protected static String rows(ResultSet rs) throws SQLException {
    ResultSetMetaData meta = rs.getMetaData();
    StringBuilder sb = new StringBuilder();
    while (rs.next()) {
      if (sb.length() > 0) {
        sb.append('|');
      }
      for (int i = 1; i <= meta.getColumnCount(); i++) {
        sb.append(i > 1 ? "," : "").append(rs.getString(i));
      }
    }
    // Closes the result set, so callers must not use it afterwards.
    rs.close();
    return sb.toString();
  }

  /** Runs a query on a new statement and returns its rows as by rows(). */
  protected static String query(Connection con, String sql) throws SQLException {
    return rows(con.createStatement().executeQuery(sql));
  }

  protected static int update(Connection con, String sql) throws SQLException {
    return con.createStatement().executeUpdate(sql);
  }

  /** Asserts that the call fails with the given SQLState and a message of the driver. */
  protected static SQLException fails(String state, ThrowingRunnable call) {
    SQLException e = assertThrows(SQLException.class, call);
    // The driver's message is the assertion text, so a wrong state shows what the driver said.
    assertEquals(e.getMessage(), state, e.getSQLState());
    // With a null state only a null SQLState is checked; the message prefix is then not required.
    assertTrue(e.getMessage(), e.getMessage().startsWith("[CsvDriver] ") || state == null);
    return e;
  }
}
