package com.inet.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;

/** Driver, connection, logging and the settings from URL and schema.ini. */
public class ConnectionSettingsTest extends CsvTestBase {

  private static final String CITIES = "id,name\r\n1,Paris\r\n";

  private static final String EVENTS_INI = "[events.csv]\r\nCol1=id INTEGER\r\nCol2=day DATE\r\n";

  private void writeBytes(String name, byte[]... parts) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] part : parts) {
      out.write(part);
    }
    Files.write(new File(db, name).toPath(), out.toByteArray());
  }

  private String queryWith(String params, String sql) throws Exception {
    try (Connection con = connect(params)) {
      return query(con, sql);
    }
  }

  /** getPropertyInfo as "name=value " each (all not required). */
  private String propertyInfo(String params, Properties props) throws Exception {
    StringBuilder sb = new StringBuilder();
    for (DriverPropertyInfo p : DriverManager.getDriver("jdbc:csv:/x")
        .getPropertyInfo("jdbc:csv:" + db + params, props)) {
      assertFalse(p.required);
      sb.append(p.name).append('=').append(p.value).append(' ');
    }
    return sb.toString();
  }

  @Test
  public void driverAcceptsOnlyCsvUrlsAndListsKnownProperties() throws Exception {
    Driver driver = DriverManager.getDriver("jdbc:csv:/x");
    assertTrue(driver.acceptsURL("jdbc:csv:a"));
    assertFalse(driver.acceptsURL("jdbc:CSV:a"));
    assertNull(driver.connect("jdbc:odbc:" + db, new Properties()));
    assertEquals("1.8", driver.getMajorVersion() + "." + driver.getMinorVersion());
    assertFalse(driver.jdbcCompliant());
    assertEquals("delimiter=CSVDelimited style=long ",
        propertyInfo("?style=long&delimiter=CSVDelimited", new Properties()));
    Properties props = new Properties();
    props.setProperty("locale", "en_US");
    props.setProperty("charset", "UTF-8");
    props.setProperty("file", "x.txt");
    assertEquals("locale=de_DE comment=# file=x.txt ", propertyInfo("?locale=de_DE&comment=#", props));
    SQLException e = assertThrows(SQLException.class,
        () -> DriverManager.getConnection("jdbc:csvx:" + db));
    assertEquals("08001", e.getSQLState());
    assertTrue(e.getMessage().startsWith("No suitable driver"));
  }

  @Test
  public void connectionOpensOnDirectoryAndClosesItsStatements() throws Exception {
    Connection con = DriverManager.getConnection("jdbc:csv:" + db + File.separator);
    assertFalse(con.isClosed());
    assertEquals("x", con.nativeSQL("x"));
    Statement stmt = con.createStatement();
    ResultSet rs = stmt.executeQuery("SELECT id FROM people");
    assertTrue(rs.next());
    con.close();
    con.close();
    assertTrue(con.isClosed());
    fails("24000", rs::next);
    fails("S1000", () -> stmt.executeQuery("SELECT id FROM people"));
    assertEquals("[CsvDriver] Connection closed.", fails("S1000", con::createStatement).getMessage());
    fails("S1000", () -> con.prepareStatement("SELECT id FROM people"));
    fails("S1000", () -> con.prepareCall("SELECT id FROM people"));
    fails("S1000", con::getMetaData);
    fails("S1000", con::getCatalog);
    fails("S1000", () -> con.setReadOnly(true));
    String nope = new File(tmp.getRoot(), "nope").getPath();
    assertEquals("[CsvDriver] Database directory '" + nope + "' not found.",
        fails("08001", () -> DriverManager.getConnection("jdbc:csv:" + nope)).getMessage());
    File people = new File(db, "people.csv");
    assertEquals("[CsvDriver] Can't connect to a file. Use directory name in URL: " + people,
        fails("08001", () -> DriverManager.getConnection("jdbc:csv:" + people)).getMessage());
  }

  @Test
  public void loggingWritesBannerUrlAndCallsOrFallsBackToSystemOut() throws Exception {
    File log = new File(tmp.getRoot(), "log.txt");
    String url = "jdbc:csv:" + db + "?logging=true&logfile=" + log + "&locale=en_US";
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      try (Connection con = DriverManager.getConnection(url)) {
        assertEquals("1|2|3", query(con, "SELECT id FROM people"));
      }
      DriverManager.getLogStream().close();
      String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1);
      assertTrue(text, text.startsWith(CsvDriver.productName + " 1.08"));
      for (String line : new String[] {"Application License", "Java: ", "OS: ",
          "Connecting to URL: " + url, "Connection properties:", "locale : en_US",
          "Connection.createStatement()", "Statement.executeQuery(SELECT id FROM people)",
          "Table people not found in SCHEMA.INI."}) {
        assertTrue(text, text.contains(line));
      }
      assertFalse(text, text.contains("logfile :"));
      assertTrue(text, text.trim().endsWith("Connection.close()"));
      System.setOut(new PrintStream(out, true));
      try (Connection con = connect("?logging=true&logfile=" + tmp.getRoot() + "/nodir/log.txt")) {
        update(con, "UPDATE people SET age = 31 WHERE id = 1");
      }
    } finally {
      DriverManager.setLogWriter(null);
      System.setOut(old);
    }
    String text = out.toString("ISO-8859-1");
    assertTrue(text, text.contains("Statement.executeUpdate(UPDATE people SET age = 31 WHERE id = 1)"));
  }

  @Test
  public void delimiterFormatSelectsFieldSeparator() throws Exception {
    write("cities.csv", CITIES);
    assertEquals("Paris", queryWith("?delimiter=CSVDelimited", "SELECT name FROM cities"));
    assertEquals("Paris", queryWith("?delimiter=Delimited(,)", "SELECT name FROM cities"));
    try (Connection con = connect("")) {
      assertEquals("[CsvDriver] Column 'name' not found.",
          fails("S0022", () -> query(con, "SELECT name FROM cities")).getMessage());
    }
  }

  @Test
  public void delimiterValueFormsAndQuotedDelimiters() throws Exception {
    write("tabs.csv", "a\tb\r\n1\t2\r\n");
    assertEquals("2", queryWith("?delimiter=TabDelimited", "SELECT b FROM tabs"));
    assertEquals("2", queryWith("?delimiter=Delimited(\\t)", "SELECT b FROM tabs"));
    assertEquals("2", queryWith("?delimiter=Delimited(\\\\t)", "SELECT b FROM tabs"));
    write("pipes.csv", "a|b\r\n\"x|y\"|'p|q'\r\n");
    assertEquals("x|y,p|q", queryWith("?delimiter=delimited(|)", "SELECT a, b FROM pipes"));
    write("cities.csv", CITIES);
    try (Connection con = connect("?delimiter=,")) {
      fails("S0022", () -> query(con, "SELECT name FROM cities"));
    }
  }

  @Test
  public void headerOffGivesGenericColumnNames() throws Exception {
    write("nums.csv", "1;2\r\n3;4\r\n");
    try (Connection con = connect("?colnameheader=false")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT F2 FROM nums");
      assertEquals("INTEGER", rs.getMetaData().getColumnTypeName(1));
      assertEquals("2|4", rows(rs));
      assertEquals("[CsvDriver] Column 'a' not found.",
          fails("S0022", () -> query(con, "SELECT a FROM nums")).getMessage());
    }
  }

  @Test
  public void headerRowRules() throws Exception {
    write("nums.csv", "\r\n\"x\";y\r\n1;2\r\n");
    assertEquals("1,2", queryWith("?colnameheader=no", "SELECT x, y FROM nums"));
    assertEquals("name|Alice|Bob|Cy", queryWith("?colnameheader=FALSE", "SELECT F2 FROM people"));
    write("bad.csv", "id;;age\r\n1;2;3\r\n");
    try (Connection con = connect("")) {
      assertTrue(fails("37000", () -> query(con, "SELECT * FROM bad")).getMessage()
          .startsWith("[CsvDriver] Table 'bad': invalid header:"));
    }
  }

  @Test
  public void extensionAndTableNameResolution() throws Exception {
    write("data.txt", "a;b\r\n1;2\r\n");
    assertEquals("2", queryWith("?extension=.txt", "SELECT b FROM data"));
    try (Connection con = connect("?extension=txt")) {
      assertEquals("1|2|3", query(con, "SELECT id FROM people"));
      assertEquals("[CsvDriver] Table 'data' not found.",
          fails("S0002", () -> query(con, "SELECT b FROM data")).getMessage());
    }
    try (Connection con = connect("")) {
      assertEquals("1,Alice,30", query(con, "SELECT * FROM people.csv WHERE id = 1"));
      assertEquals("2", query(con, "SELECT b FROM data.txt"));
      write("my data.csv", "a\r\n7\r\n");
      assertEquals("7", query(con, "SELECT a FROM `my data`"));
      assertEquals("[CsvDriver] Invalid table name '../other/people'.",
          fails("37000", () -> query(con, "SELECT * FROM ../other/people")).getMessage());
    }
    assertEquals("1|2|3", queryWith("?extension=.", "SELECT id FROM people"));
  }

  @Test
  public void caseSensitiveColumnNames() throws Exception {
    try (Connection con = connect("?casesensitive=true")) {
      assertEquals("Alice", query(con, "SELECT name FROM people WHERE id = 1"));
      assertEquals("[CsvDriver] Column 'NAME' not found.",
          fails("S0022", () -> query(con, "SELECT NAME FROM people")).getMessage());
      ResultSet rs = con.createStatement().executeQuery("SELECT name FROM people");
      rs.next();
      fails("S0022", () -> rs.getString("Name"));
      fails("S0022", () -> update(con, "UPDATE people SET AGE = 1 WHERE id = 1"));
    }
    try (Connection con = connect("?casesensitive=yes")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT NAME FROM people WHERE ID = 1");
      assertTrue(rs.next() && "Alice".equals(rs.getString("name")));
      rs.close();
    }
  }

  @Test
  public void localeAndStyleFormatAndParseDates() throws Exception {
    write("events.csv", "\"id\";\"day\"\r\n");
    write("schema.ini", EVENTS_INI);
    try (Connection con = connect("?locale=de_DE&style=medium")) {
      assertEquals(1, update(con, "INSERT INTO events VALUES (1, {d '2001-01-05'})"));
      assertEquals("\"id\";\"day\"\r\n1;05.01.2001", read("events.csv"));
      assertEquals(1, update(con, "UPDATE events SET day = {d '2001-03-01'} WHERE id = 1"));
      assertTrue(read("events.csv"), read("events.csv").endsWith("\r\n1;01.03.2001"));
      ResultSet rs = con.createStatement().executeQuery("SELECT day FROM events");
      assertTrue(rs.next());
      assertEquals(java.sql.Date.valueOf("2001-03-01"), rs.getDate("day"));
      rs.close();
    }
    try (Connection con = connect("?locale=en_US")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT day FROM events");
      assertTrue(rs.next());
      assertNull(rs.getDate("day"));
      SQLWarning w = rs.getWarnings();
      assertEquals("S1004", w.getSQLState());
      assertTrue(w.getMessage(), w.getMessage().contains("Value '01.03.2001' cannot be parsed as a"
          + " date\\time. Check locale or formatting style. Current locale 'en_US', style 'SHORT'."));
      rs.close();
    }
  }

  @Test
  public void incompleteLocaleAndUnknownStyleAreIgnored() throws Exception {
    write("events.csv", "\"id\";\"day\"\r\n");
    write("schema.ini", EVENTS_INI);
    try (Connection con = connect("?locale=en_US&style=bogus")) {
      update(con, "INSERT INTO events VALUES (1, {d '2001-01-05'})");
    }
    try (Connection con = connect("?locale=de&style=LONG")) {
      update(con, "INSERT INTO events VALUES (2, {d '2001-01-05'})");
    }
    String day = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
        .format(java.sql.Date.valueOf("2001-01-05"));
    assertEquals("\"id\";\"day\"\r\n1;1/5/01\r\n2;" + day, read("events.csv"));
  }

  @Test
  public void commentLinesAreSkippedAndKept() throws Exception {
    write("people.csv", "id;name;age\r\n1;\"Alice\";30\r\n  # note\r\n2;\"Bob\";25\r\n3;\"Cy\";\r\n");
    try (Connection con = connect("?comment=#")) {
      assertEquals("1|2|3", query(con, "SELECT id FROM people"));
      assertEquals(1, update(con, "DELETE FROM people WHERE id = 2"));
      assertEquals("id;name;age\r\n1;\"Alice\";30\r\n  # note\r\n3;\"Cy\";", read("people.csv"));
    }
    try (Connection con = connect("")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT id FROM people");
      assertTrue(rs.next() && rs.next());
      assertEquals(0, rs.getInt("id"));
      SQLWarning w = rs.getWarnings();
      assertEquals("S1004", w.getSQLState());
      assertTrue(w.getMessage(), w.getMessage().endsWith("Value '# note' cannot be parsed as a number."));
      rs.close();
    }
  }

  @Test
  public void commentMarkerIsCaseInsensitiveAndSurvivesDeleteAll() throws Exception {
    write("people.csv", "REM header follows\r\nid;name;age\r\nrem x;1;2\r\n1;\"Alice\";30\r\n");
    try (Connection con = connect("?comment=Rem")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT * FROM people");
      assertEquals("INTEGER", rs.getMetaData().getColumnTypeName(1));
      assertEquals("1,Alice,30", rows(rs));
      update(con, "DELETE FROM people");
    }
    assertEquals("REM header follows\r\nid;name;age\r\nrem x;1;2", read("people.csv"));
  }

  @Test
  public void quoteCharWrapsWrittenText() throws Exception {
    try (Connection con = connect("?quotechar='")) {
      assertEquals(1, update(con, "INSERT INTO people VALUES (4, 'O''Neil', 41)"));
      assertTrue(read("people.csv").endsWith("\r\n4;'O''Neil';41"));
      assertEquals("O'Neil", query(con, "SELECT name FROM people WHERE id = 4"));
      assertTrue(fails("37000", () -> update(con, "INSERT INTO people VALUES (5, 'O'Neil', 41)"))
          .getMessage().startsWith("[CsvDriver] Syntax error in INSERT Statement: unexpected"
              + " character after quoted string: "));
    }
  }

  @Test
  public void defaultQuoteIsDoubledAndNewlinesAreEncoded() throws Exception {
    try (Connection con = connect("")) {
      assertEquals(1, update(con, "INSERT INTO people VALUES (4, 'say \"hi\"\nnow', 41)"));
      assertTrue(read("people.csv").endsWith("\r\n4;\"say \"\"hi\"\"\u0005now\";41"));
      assertEquals("say \"hi\"\nnow", query(con, "SELECT name FROM people WHERE id = 4"));
    }
    try (Connection con = connect("?quotechar=")) {
      update(con, "INSERT INTO people VALUES (5, 'Eve', 22)");
    }
    assertTrue(read("people.csv"), read("people.csv").endsWith("\r\n5;Eve;22"));
  }

  @Test
  public void charsetAndByteOrderMarkDecodeText() throws Exception {
    byte[] utf8 = "name\r\nMüller\r\n".getBytes(StandardCharsets.UTF_8);
    writeBytes("names.csv", utf8);
    assertEquals("Müller", queryWith("?charset=UTF-8", "SELECT name FROM names"));
    assertEquals("MÃ¼ller", queryWith("?charset=NOPE", "SELECT name FROM names"));
    writeBytes("names.csv", new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, utf8);
    try (Connection con = connect("")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT * FROM names");
      assertEquals("name", rs.getMetaData().getColumnName(1));
      assertEquals("Müller", rows(rs));
    }
  }

  @Test
  public void charsetVariantsForReadAndInsert() throws Exception {
    writeBytes("names.csv", new byte[] {(byte) 0xFF, (byte) 0xFE},
        "name\r\nMüller\r\n".getBytes(StandardCharsets.UTF_16LE));
    assertEquals("Müller", queryWith("", "SELECT name FROM names"));
    writeBytes("oem.csv", new byte[] {'n', '\r', '\n', 'M', (byte) 0x81, '\r', '\n'});
    assertEquals("Mü", queryWith("?charset=OEM", "SELECT n FROM oem"));
    try (Connection con = connect("?charset=UTF-8")) {
      update(con, "INSERT INTO people VALUES (4, 'Jürgen', 41)");
      assertEquals("Jürgen", query(con, "SELECT name FROM people WHERE id = 4"));
    }
    assertTrue(read("people.csv"), read("people.csv").endsWith("\r\n4;\"J\u00c3\u00bcrgen\";41"));
  }

  @Test
  public void schemaIniDefaultsApplyAndUrlOverrides() throws Exception {
    write("cities.csv", CITIES);
    write("schema.ini", "Format=CSVDelimited\r\n");
    assertEquals("Paris", queryWith("", "SELECT name FROM cities"));
    try (Connection con = connect("?delimiter=Delimited(;)")) {
      fails("S0022", () -> query(con, "SELECT name FROM cities"));
    }
    Properties props = new Properties();
    props.setProperty("delimiter", "Delimited(;)");
    try (Connection con = DriverManager.getConnection("jdbc:csv:" + db, props)) {
      fails("S0022", () -> query(con, "SELECT name FROM cities"));
    }
    try (Connection con = DriverManager.getConnection("jdbc:csv:" + db + "?delimiter=csv", props)) {
      assertEquals("Paris", query(con, "SELECT name FROM cities"));
    }
  }

  @Test
  public void schemaIniDefaultsBlockKeysAndEnd() throws Exception {
    write("data.txt", "1;'a'\r\n# skip\r\n2;'b'\r\n");
    write("schema.ini", "  EXTENSION = .txt \r\nColNameHeader=False\r\nCOMMENT=#\r\n"
        + "CaseSensitive=true\r\nQuoteChar='\r\n[other]\r\nFormat=CSVDelimited\r\n");
    try (Connection con = connect("")) {
      assertEquals("1,a|2,b", query(con, "SELECT F1, F2 FROM data"));
      fails("S0022", () -> query(con, "SELECT f1 FROM data"));
      update(con, "INSERT INTO data VALUES (3, 'c')");
      assertTrue(read("data.txt"), read("data.txt").endsWith("\r\n3;'c'"));
      assertEquals("name|Alice|Bob|Cy", query(con, "SELECT F2 FROM people.csv"));
    }
    assertEquals("Alice|Bob|Cy", queryWith("?colnameheader=true&extension=.csv",
        "SELECT name FROM people"));
  }

  @Test
  public void quotedLastLineWithoutLineBreakIsRead() throws Exception {
    write("names.csv", "name\r\nAlice\r\n");
    try (Connection con = connect("")) {
      update(con, "INSERT INTO names VALUES ('Bob')");
      assertTrue(read("names.csv").endsWith("\r\n\"Bob\""));
      assertEquals("Alice|Bob", query(con, "SELECT name FROM names"));
    }
  }

  @Test
  public void emptyTableJoinsToNoRows() throws Exception {
    write("empty.csv", "");
    write("schema.ini", "[empty.csv]\r\nColNameHeader=False\r\nCol1=id INTEGER\r\n");
    assertEquals("", queryWith("", "SELECT * FROM people, empty"));
  }

  @Test
  public void utf16LastLineWithoutLineBreakIsWhole() throws Exception {
    writeBytes("names.csv", new byte[] {(byte) 0xFF, (byte) 0xFE},
        "id;name\r\n1;Müller\r\n".getBytes(StandardCharsets.UTF_16LE));
    try (Connection con = connect("")) {
      update(con, "INSERT INTO names VALUES (2, 'Cy')");
      assertEquals("Cy", query(con, "SELECT name FROM names WHERE id = 2"));
    }
  }
}
