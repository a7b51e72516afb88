/*
 * Exercises the CSV driver's data-changing paths end to end. Each test opens a connection over a
 * directory of CSV files and runs INSERT, UPDATE, DELETE, CREATE TABLE or DROP TABLE through
 * plain, prepared or callable statements. It then checks the returned counts and the exact text of
 * the table files and schema.ini. Error cases are matched by SQLState plus message prefix, and
 * many are followed by a re-read proving the failed statement left the file untouched. Tests
 * needing other tables overwrite files with write before connecting, and those that format dates
 * or numbers connect with locale en_US so the written text is fixed.
 */
package com.inet.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Types;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** Changing data and tables, prepared and callable statements. */
public class UpdateTest extends CsvTestBase {

  /**
   * Expected starting text of people.csv; tests compare the file against this plus appended rows.
   * Cy's age field is empty, so it reads back as null.
   */
  private static final String PEOPLE = "id;name;age\r\n1;\"Alice\";30\r\n2;\"Bob\";25\r\n3;\"Cy\";\r\n";

  /** Asserts the SQLState and the message start after "[CsvDriver] ". */
  private static void fails(String state, String start, ThrowingRunnable call) {
    // Delegates to the two-argument overload and takes the message of the exception it returns.
    String msg = fails(state, call).getMessage();
    // Passing msg as the assertion message shows the actual driver text when the prefix does not
    // match.
    assertTrue(msg, msg.startsWith("[CsvDriver] " + start));
  }

  @Test
  public void insertAppendsRowAndEmptiesMissingColumns() throws Exception {
    // The row ends with CRLF, so the inserted row is appended with no extra line break, as the
    // next file check shows.
    write("big.csv", "n\r\n1\r\n");
    // The DECIMAL(10,2) column accepts 12345678.5, ten digits in all, and writes it unchanged.
    write("schema.ini", "[big.csv]\r\nCol1=n DECIMAL(10,2)\r\n");
    try (Connection con = connect("")) {
      assertEquals(1, update(con, "INSERT INTO big VALUES (12345678.5)"));
      assertEquals("n\r\n1\r\n12345678.5", read("big.csv"));
      assertEquals(1, update(con, "INSERT INTO people VALUES (4, 'Dee', 41)"));
      // The column list order differs from the header; values land by name, and the unlisted age
      // column is left as an empty field after Eve.
      assertEquals(1, update(con, "INSERT INTO people (name, id) VALUES ('Eve', 5)"));
      assertEquals(PEOPLE + "4;\"Dee\";41\r\n5;\"Eve\";", read("people.csv"));
      // An empty field reads back as null.
      assertEquals("Eve,null", query(con, "SELECT name, age FROM people WHERE id = 5"));
      // Two values for three columns is rejected even though the statement is otherwise valid.
      fails("21S01", "Syntax error in INSERT Statement: value list does not match", () -> update(con, "INSERT INTO people VALUES (6, 'Fay')"));
      fails("S1009", "Error in INSERT Statement: value 'x' or value length does not match column 'id'",
          () -> update(con, "INSERT INTO people VALUES ('x', 'Fay', 1)"));
      fails("37000", "Syntax error in INSERT Statement: expected INTO after INSERT", () -> update(con, "INSERT people VALUES (1,'a',2)"));
      fails("S0022", "Column 'nosuch' not found in table 'people'", () -> update(con, "INSERT INTO people (nosuch) VALUES (1)"));
      // None of the four failing statements above changed the file.
      assertEquals(PEOPLE + "4;\"Dee\";41\r\n5;\"Eve\";", read("people.csv"));
    }
  }

  @Test
  public void insertAndUpdateConvertAndRangeCheckPerColumnType() throws Exception {
    // Header only, with no line break; the first insert supplies the CRLF before its row.
    write("typed.csv", "b;t;s;i;n;c;d");
    write("schema.ini", "[typed.csv]\r\nCol1=b BIT\r\nCol2=t TINYINT\r\nCol3=s SMALLINT\r\nCol4=i INTEGER(3)\r\n"
        + "Col5=n NUMERIC(6,2)\r\nCol6=c CHAR(3)\r\nCol7=d DATE\r\n");
    // Values that fit: 29.6 in TINYINT is written as 30 and 1.23456 in NUMERIC(6,2) as 1.23, per
    // the file check below.
    String[] good = {"1", "29.6", "-300", "999", "1.23456", "'abc'", "{d '2001-01-05'}"};
    // Each entry breaks its column by index: 2 is not a BIT, 128 exceeds TINYINT's 127, 40000
    // exceeds SMALLINT's 32767, 1000 has four digits for INTEGER(3), 1234567 has too many digits
    // for NUMERIC(6,2), 'abcd' is one char over CHAR(3), and 'nodate' is no date.
    String[] bad = {"2", "128", "40000", "1000", "1234567", "'abcd'", "'nodate'"};
    // en_US makes the DATE column write in month/day/two-digit-year form.
    try (Connection con = connect("?locale=en_US")) {
      assertEquals(1, update(con, "INSERT INTO typed VALUES (" + String.join(", ", good) + ")"));
      assertEquals("b;t;s;i;n;c;d\r\n1;30;-300;999;1.23;\"abc\";1/5/01", read("typed.csv"));
      for (int i = 0; i < bad.length; i++) {
        // Copy the good row and swap in one bad value, so each failure can only come from column
        // i.
        String[] values = good.clone();
        values[i] = bad[i];
        // Quotes are stripped because the message shows the bare value; "btsincd".charAt(i) is the
        // name of column i.
        fails("S1009", "Error in INSERT Statement: value '" + bad[i].replace("'", "") + "' or value length does not match column '"
            + "btsincd".charAt(i), () -> update(con, "INSERT INTO typed VALUES (" + String.join(", ", values) + ")"));
      }
      // UPDATE conversion: 2.4 into TINYINT becomes 2, and 12345.678 into NUMERIC(6,2) becomes
      // 12345.6 as the next check shows.
      assertEquals(1, update(con, "UPDATE typed SET t = 2.4, n = 12345.678, d = {d '2002-02-03'} WHERE b = 1"));
      String updated = read("typed.csv");
      assertEquals("b;t;s;i;n;c;d\r\n1;2;-300;999;12345.6;\"abc\";2/3/02", updated);
      fails("S1004", "Value 'abcd' or value length does not match data type 'CHAR(3", () -> update(con, "UPDATE typed SET c = 'abcd'"));
      // The integer 300 is reported as '300.0', and UPDATE range errors use S1004, not the S1009
      // of INSERT.
      fails("S1004", "Value '300.0' or value length", () -> update(con, "UPDATE typed SET t = 300"));
      fails("S1004", "Incompatible type for update column 'd'. Expected a DATE", () -> update(con, "UPDATE typed SET d = 'x'"));
      // The three rejected updates left the file as it was.
      assertEquals(updated, read("typed.csv"));
    }
  }

  @Test
  public void updateSetsExpressionsOnMatchingRows() throws Exception {
    try (Connection con = connect("")) {
      // Bob's age goes from 25 to 26, computed from the row's current value.
      assertEquals(1, update(con, "UPDATE people SET age = age + 1 WHERE name = 'Bob'"));
      // Extra whitespace before SET is accepted.
      assertEquals(1, update(con, "UPDATE people  SET name = 'Robert' WHERE id = 2"));
      assertTrue(read("people.csv").startsWith("id;name;age\r\n1;\"Alice\";30\r\n2;\"Robert\";26\r\n3;\"Cy\";"));
      // A backtick-quoted column name is accepted inside an expression; Alice's 30 becomes 31.
      assertEquals(1, update(con, "UPDATE people SET age = 1 + `age` WHERE id = 1"));
      assertEquals("31", query(con, "SELECT age FROM people WHERE id = 1"));
      fails("S1004", "Incompatible type for update column 'age'. Expected a INTEGER", () -> update(con, "UPDATE people SET age = 'old'"));
      fails("37000", "Syntax error in UPDATE statement. Expected SET.", () -> update(con, "UPDATE people age = 1"));
      fails("S0022", "Column 'nosuch' not found in table 'people'", () -> update(con, "UPDATE people SET nosuch = 1"));
      String before = read("people.csv");
      // Division by zero aborts the whole update.
      SQLException e = fails("S1000", () -> update(con, "UPDATE people SET age = age / 0 WHERE id = 1"));
      assertEquals("[CsvDriver] Division by zero.", e.getMessage());
      // The failed update left people.csv unchanged, and no people.csv.tmp lock file remains
      // afterwards.
      assertEquals(before, read("people.csv"));
      assertFalse(new File(db, "people.csv.tmp").exists());
      // Without WHERE every one of the three rows is updated and the count is 3.
      assertEquals(3, update(con, "UPDATE people SET age = 0"));
      assertEquals("0|0|0", query(con, "SELECT age FROM people"));
    }
  }

  @Test
  public void updateUsesOldRowValuesAndSkipsRowsWhoseWhereColumnsDoNotParse() throws Exception {
    // Bob's age is the unparseable text x and Cy's is empty, to test how WHERE treats such rows.
    write("people.csv", "id;name;age\r\n1;\"Alice\";30\r\n2;\"Bob\";x\r\n3;\"Cy\";\r\n");
    write("t.csv", "a;b\r\n1;2\r\n3;4");
    try (Connection con = connect("")) {
      // Both assignments read the row's old values, so 1;2 becomes 2;1 rather than 2;2.
      assertEquals(1, update(con, "UPDATE t SET a = b, b = a WHERE a = 1"));
      assertEquals("a;b\r\n2;1\r\n3;4", read("t.csv"));
      // Only Alice matches: Bob's x cannot be compared and Cy's null fails the test. Her age
      // becomes id + age = 1 + 30 = 31.
      assertEquals(1, update(con, "UPDATE people SET name = 'Z', age = id + age WHERE age > 0"));
      // Alice's 31 is under 100 and she is removed; Bob's x row is skipped again, and Cy's null
      // does not match.
      assertEquals(1, update(con, "DELETE FROM people WHERE age < 100"));
      assertTrue(read("people.csv").startsWith("id;name;age\r\n2;\"Bob\";x\r\n3;\"Cy\";"));
    }
  }

  @Test
  public void deleteRemovesMatchingRowsOrAllRows() throws Exception {
    try (Connection con = connect("")) {
      // Only Bob, 25, is under 28.
      assertEquals(1, update(con, "DELETE FROM people WHERE age < 28"));
      assertEquals("1|3", query(con, "SELECT id FROM people"));
      assertEquals(2, update(con, "DELETE FROM orders WHERE pid = 1"));
      assertEquals("11,Ink", query(con, "SELECT oid, item FROM orders"));
      // With no WHERE the count asserted is 1, and the file keeps only its header.
      assertEquals(1, update(con, "DELETE FROM people"));
      assertEquals("id;name;age", read("people.csv"));
      // A criteria expression that names no column is rejected.
      fails("37000", "Expected at least one column in criteria expression", () -> update(con, "DELETE FROM orders WHERE 1 = 1"));
      fails("S0002", "Table 'nosuch' not found.", () -> update(con, "DELETE FROM nosuch WHERE id = 1"));
      // The delete fails on division by zero; the check after it shows orders kept its row and no
      // lock file is left.
      fails("S1000", "Division by zero.", () -> update(con, "DELETE FROM orders WHERE oid / (pid - 2) = 1"));
      assertFalse(new File(db, "orders.csv.tmp").exists());
      assertEquals("11,Ink", query(con, "SELECT oid, item FROM orders"));
    }
  }

  @Test
  public void createTableWritesHeaderFileAndSchemaSection() throws Exception {
    try (Connection con = connect("?locale=en_US")) {
      String sql = "CREATE TABLE items (id INTEGER NOT NULL, name VARCHAR(20), price DOUBLE DEFAULT 0)";
      // The new table file is named exactly as in the statement, with no extension, as
      // read("items") shows.
      assertEquals(1, update(con, sql));
      assertEquals("\"id\";\"name\";\"price\"", read("items"));
      // The section records the locale from the connection URL, and DOUBLE DEFAULT 0 is written
      // back as 0.0.
      assertEquals("[items]\r\nColNameHeader=true\r\nFormat=Delimited(;)\r\nLocale=en_US\r\nStyle=SHORT\r\n"
          + "Col1=\"id\" INTEGER NOT NULL\r\nCol2=\"name\" VARCHAR(20)\r\nCol3=\"price\" DOUBLE DEFAULT 0.0", read("schema.ini"));
      // Repeating the same CREATE fails because the table now exists.
      fails("S0001", "Table 'items' already exists.", () -> update(con, sql));
      fails("37000", "Syntax error in CREATE Statement: field data type 'MONEY'", () -> update(con, "CREATE TABLE t2 (a MONEY)"));
      // DATE takes no size argument.
      fails("37000", "Syntax error in CREATE Statement: unexpected '('", () -> update(con, "CREATE TABLE t3 (d DATE(8))"));
      // Omitting a NOT NULL column without a default fails.
      fails("S1099", "Column 'id' can't contain NULL values.", () -> update(con, "INSERT INTO items (name) VALUES ('x')"));
    }
  }

  @Test
  public void notNullAndConvertedDefaultsApplyToInsert() throws Exception {
    try (Connection con = connect("?locale=en_US")) {
      // Defaults are converted to their column type on CREATE: 2.6 for INT becomes 3, and the date
      // string is rewritten in en_US short form.
      assertEquals(1, update(con, "CREATE TABLE k (a INT NOT NULL DEFAULT 2.6, b NUMERIC(6,2) NULL, c BIT, "
          + "n VARCHAR(5) DEFAULT 'n/a', d DATE DEFAULT '2001-01-05')"));
      // The explicit NULL keyword is not kept in the schema line; string defaults are quoted.
      assertTrue(read("schema.ini").endsWith("\r\nCol1=\"a\" INTEGER NOT NULL DEFAULT 3\r\nCol2=\"b\" NUMERIC(6,2)\r\n"
          + "Col3=\"c\" BIT\r\nCol4=\"n\" VARCHAR(5) DEFAULT \"n/a\"\r\nCol5=\"d\" DATE DEFAULT 1/5/01"));
      assertEquals(1, update(con, "INSERT INTO k (c) VALUES (1)"));
      assertEquals(1, update(con, "INSERT INTO k (a, n) VALUES (7, null)"));
      // Row one takes defaults for a, n and d. In row two, n was set to null explicitly, so its
      // default is not used and it stays empty, while d, not listed, still gets its default.
      assertEquals("\"a\";\"b\";\"c\";\"n\";\"d\"\r\n3;;1;\"n/a\";1/5/01\r\n7;;;;1/5/01", read("k"));
      // Explicit null in a NOT NULL column uses the wording "may not", unlike the "can't" for an
      // omitted column.
      fails("S1099", "Column 'a' may not contain NULL values.", () -> update(con, "INSERT INTO k VALUES (null, 1, 0, 'x', null)"));
      fails("37000", "Default value 'x' does not match column data type", () -> update(con, "CREATE TABLE e1 (a INTEGER DEFAULT x)"));
      // CHAR takes one size parameter, not two.
      fails("37000", "Syntax error in CREATE Statement: Too much parameter", () -> update(con, "CREATE TABLE e2 (a CHAR(5,2))"));
    }
  }

  @Test
  public void dropTableRemovesFileAndFirstMatchingSectionOnly() throws Exception {
    write("items", "\"id\"");
    write("items2", "\"id\"");
    // Three sections resemble the table name: [items2], [Items] differing only in case, and
    // [items.txt] with an extension.
    write("schema.ini", "[items2]\r\nCol1=id INTEGER\r\n[Items]\r\nCol1=id INTEGER\r\n[items.txt]\r\nCol1=id INTEGER\r\n");
    try (Connection con = connect("")) {
      assertEquals(1, update(con, "DROP TABLE items"));
      assertFalse(new File(db, "items").exists());
      // Only the [Items] section is removed; [items2] and [items.txt] remain.
      assertEquals("[items2]\r\nCol1=id INTEGER\r\n[items.txt]\r\nCol1=id INTEGER\r\n", read("schema.ini"));
      fails("S0002", "Table 'items' not found.", () -> query(con, "SELECT * FROM items"));
      fails("S0002", "Table 'nosuch' not found.", () -> update(con, "DROP TABLE nosuch"));
      // A DROP without TABLE fails and leaves items2 in place.
      fails("37000", "Syntax error in DROP Statement: expected TABLE after DROP", () -> update(con, "DROP items2"));
      assertTrue(new File(db, "items2").exists());
    }
  }

  @Test
  public void executeDispatchesOnFirstKeyword() throws Exception {
    try (Connection con = connect(""); Statement st = con.createStatement()) {
      assertTrue(st.execute("select * from people"));
      assertEquals("1,Alice,30|2,Bob,25|3,Cy,null", rows(st.getResultSet()));
      // A SELECT yields a single result set.
      assertFalse(st.getMoreResults());
      // A DELETE matching no row makes execute return false with update count 0.
      assertFalse(st.execute("delete FROM people WHERE id = 99"));
      assertEquals(0, st.getUpdateCount());
      assertFalse(st.execute("UPDATE people SET age = 1 WHERE id = 1"));
      assertEquals(1, st.getUpdateCount());
      // executeUpdate accepts a SELECT and the asserted count is 1 even though no row has id 99.
      assertEquals(1, st.executeUpdate("SELECT * FROM people WHERE id = 99"));
      SQLException e = fails("37000", () -> st.execute("EXPLAIN x"));
      assertEquals("[CsvDriver] Invalid SQL Statement: expected INSERT, UPDATE, DELETE, DROP, CREATE, SELECT: EXPLAIN x", e.getMessage());
      // executeQuery refuses a DELETE, and the query after it shows no row was removed.
      fails("37000", "Invalid SQL Statement: expected SELECT", () -> st.executeQuery("DELETE FROM people"));
      assertEquals("1|2|3", query(con, "SELECT id FROM people"));
    }
  }

  @Test
  public void modifyingWaitsForTableLockAndTimesOut() throws Exception {
    // A file named like the table plus .tmp stands for a lock held on that table.
    File lock = new File(db, "people.csv.tmp");
    try (Connection con = connect(""); Statement st = con.createStatement()) {
      // A normal update removes its lock file when done.
      assertEquals(1, st.executeUpdate("UPDATE people SET age = 1 WHERE id = 1"));
      assertFalse(lock.exists());
      assertTrue(lock.createNewFile());
      String before = read("people.csv");
      st.setQueryTimeout(1);
      long start = System.currentTimeMillis();
      // With the lock file present the update waits for the timeout and then fails.
      SQLException e = fails("S1000", () -> st.executeUpdate("UPDATE people SET age = 2 WHERE id = 1"));
      // At least the full one-second query timeout elapsed before the failure.
      assertTrue(System.currentTimeMillis() - start >= 1000);
      assertEquals("[CsvDriver] The table file '" + new File(db, "people.csv").getPath()
          + "' can not be modified: the file is in use.", e.getMessage());
      assertEquals(before, read("people.csv"));
      // The failed update did not touch a lock it did not create.
      assertTrue(lock.exists());
      // Releases the lock 300 ms after start, while the next statement is already waiting on it.
      Thread unlock = new Thread(() -> {
        try {
          Thread.sleep(300);
        } catch (InterruptedException ex) {
          // unlock at once
        }
        lock.delete();
      });
      unlock.start();
      start = System.currentTimeMillis();
      assertEquals(1, st.executeUpdate("DELETE FROM people WHERE id = 1"));
      // The delete blocked until the lock was gone and then ran.
      assertTrue(System.currentTimeMillis() - start >= 300);
      unlock.join();
      assertEquals("2|3", query(con, "SELECT id FROM people"));
      // After its own successful change the driver leaves no lock file.
      assertFalse(lock.exists());
    }
  }

  @Test
  public void escapeProcessingSwitchesInsertLiteralsOnly() throws Exception {
    write("events.csv", "\"id\";\"day\"");
    write("schema.ini", "[events.csv]\r\nCol1=\"id\" INTEGER\r\nCol2=\"day\" DATE\r\n");
    try (Connection con = connect("?locale=en_US"); Statement st = con.createStatement()) {
      assertEquals(1, st.executeUpdate("INSERT INTO events VALUES (1, {d '2001-01-05'})"));
      st.setEscapeProcessing(false);
      // With escape processing off, the {d ...} literal in INSERT is a syntax error.
      fails("37000", "Syntax error in INSERT Statement: unexpected character after quoted string",
          () -> st.executeUpdate("INSERT INTO events VALUES (2, {d '2001-01-05'})"));
      // The same escape form still works in UPDATE's SET and WHERE, so only INSERT literals are
      // switched.
      assertEquals(1, st.executeUpdate("UPDATE events SET day = {d '2001-03-01'} WHERE day = {d '2001-01-05'}"));
      // Only row one exists and its date became the new value.
      assertEquals("\"id\";\"day\"\r\n1;3/1/01", read("events.csv"));
    }
  }

  @Test
  public void preparedStatementsBindParametersPerKind() throws Exception {
    try (Connection con = connect("")) {
      PreparedStatement sel = con.prepareStatement("SELECT name FROM people WHERE age > ?");
      sel.setInt(1, 26);
      assertEquals("Alice", rows(sel.executeQuery()));
      // 29.6 bound as DOUBLE: age > 29.6 still matches only Alice's 30.
      sel.setObject(1, new BigDecimal("29.6"), Types.DOUBLE);
      assertEquals("Alice", rows(sel.executeQuery()));
      PreparedStatement ins = con.prepareStatement("INSERT INTO people VALUES (?, ?, ?)");
      ins.setInt(1, 4);
      ins.setString(2, "Dee");
      ins.setInt(3, 41);
      assertEquals(1, ins.executeUpdate());
      PreparedStatement upd = con.prepareStatement("UPDATE people SET age = ? WHERE id = ?");
      upd.setInt(1, 31);
      upd.setInt(2, 1);
      assertEquals(1, upd.executeUpdate());
      PreparedStatement del = con.prepareStatement("DELETE FROM people WHERE id = ?");
      // Running with an unset parameter fails.
      fails("S1093", "Parameter 1 must be set.", del::executeUpdate);
      del.setInt(1, 2);
      assertEquals(1, del.executeUpdate());
      assertEquals("1,31|3,null|4,41", query(con, "SELECT id, age FROM people"));
      // A prepared statement also runs DDL; DROP deletes orders.csv.
      assertEquals(1, con.prepareStatement("DROP TABLE orders").executeUpdate());
      assertFalse(new File(db, "orders.csv").exists());

      // The setters validate at bind time against the target column of the INSERT, so each of
      // these fails before execution.
      fails("S1009", "Parameter index '4' out of range.", () -> ins.setInt(4, 1));
      fails("S1009", "Parameter value 'x' or parameter length does not match column 'id'", () -> ins.setString(1, "x"));
      fails("S1009", "Can't convert the parameter to target Sql type", () -> ins.setObject(1, "5", Types.INTEGER));
      fails("S1009", "Invalid target sql type.", () -> ins.setObject(1, 5, Types.BLOB));
      fails("S1009", "Can't insert into column 'id' with data type INTEGER a date", () -> ins.setDate(1, Date.valueOf("2001-01-05")));
      // clearParameters unsets all values, so execution fails again like an unbound statement.
      ins.clearParameters();
      fails("S1093", "Parameter 1 must be set.", ins::executeUpdate);
      // The no-column criteria rule is applied when preparing, not on execute.
      fails("37000", "Expected at least one column in criteria expression", () -> con.prepareStatement("DELETE FROM people WHERE ? = ?"));
    }
  }

  @Test
  public void preparedParametersMapToTheirColumnsAndStaySet() throws Exception {
    write("prices.csv", "id;price\r\n1;2.5\r\n");
    try (Connection con = connect("")) {
      // Parameter 1 binds to name and 2 to id, following the column list, not the table order.
      PreparedStatement ins = con.prepareStatement("INSERT INTO people (name, id) VALUES (?, ?)");
      ins.setString(1, "Eve");
      ins.setLong(2, 5);
      assertEquals(1, ins.executeUpdate());
      // Type checks follow that mapping: parameter 2 is the id column.
      fails("S1009", "Parameter value 'x' or parameter length does not match column 'id'", () -> ins.setString(2, "x"));
      PreparedStatement mixed = con.prepareStatement("INSERT INTO people VALUES (?, 'Gil', ?)");
      mixed.setInt(1, 6);
      // A literal between markers does not shift numbering; 29.6 bound into the INTEGER age column
      // is written as 30.
      mixed.setDouble(2, 29.6);
      assertEquals(1, mixed.executeUpdate());
      assertEquals(PEOPLE + "5;\"Eve\";\r\n6;\"Gil\";30", read("people.csv"));

      PreparedStatement price = con.prepareStatement("INSERT INTO prices VALUES (?, ?)");
      // Boolean true bound into id is written as 1.
      price.setBoolean(1, true);
      // With scale 2, the BigDecimal 2.345 is written as 2.34, cut off rather than rounded.
      price.setObject(2, new BigDecimal("2.345"), Types.NUMERIC, 2);
      assertFalse(price.execute());
      assertEquals("id;price\r\n1;2.5\r\n1;2.34", read("prices.csv"));

      PreparedStatement upd = con.prepareStatement("UPDATE people SET age = age + ? WHERE name = ?");
      upd.setInt(1, 5);
      upd.setString(2, "Bob");
      assertEquals(1, upd.executeUpdate());
      // Bound values stay set across executions, so Bob's age goes from 25 to 30 to 35.
      assertEquals(1, upd.executeUpdate());
      assertEquals("30|35|null", query(con, "SELECT age FROM people WHERE id < 4"));
      upd.clearParameters();
      fails("S1093", "Parameter 1 must be set.", upd::executeUpdate);

      PreparedStatement del = con.prepareStatement("DELETE FROM people WHERE id > ?");
      del.setInt(1, 4);
      // executeQuery on a DELETE returns null yet still removes ids 5 and 6, as the next query
      // shows.
      assertNull(del.executeQuery());
      assertEquals("1|2|3", query(con, "SELECT id FROM people"));
      PreparedStatement sel = con.prepareStatement("SELECT id FROM people WHERE id = ?");
      sel.setInt(1, 1);
      assertTrue(sel.execute());
    }
    // Under en_US a Time is written as 12:30 PM and a Date in month/day/two-digit-year form.
    try (Connection con = connect("?locale=en_US")) { // dates and times into text columns
      update(con, "CREATE TABLE ev (t VARCHAR(30), d VARCHAR(30))");
      PreparedStatement ins = con.prepareStatement("INSERT INTO ev VALUES (?, ?)");
      ins.setTime(1, Time.valueOf("12:30:00"));
      ins.setDate(2, Date.valueOf("2021-05-06"));
      assertEquals(1, ins.executeUpdate());
      assertEquals("\"t\";\"d\"\r\n\"12:30 PM\";\"5/6/21\"", read("ev"));
    }
  }

  @Test
  public void callableStatementRunsSqlButRefusesOutParameters() throws Exception {
    try (Connection con = connect("")) {
      // prepareCall runs ordinary SQL with input parameters like a prepared statement.
      CallableStatement cs = con.prepareCall("SELECT name FROM people WHERE id = ?");
      cs.setInt(1, 1);
      assertEquals("Alice", rows(cs.executeQuery()));
      // Registering an out parameter is refused with SQLState IM002.
      fails("IM002", "Out parameters are not supported.", () -> cs.registerOutParameter(1, Types.VARCHAR));
      assertFalse(cs.getMoreResults());
    }
  }
}
