/*
 * Runs SQL through the CSV driver against small files in a temporary directory and checks the
 * rows, column metadata, warnings and error messages it returns. Tests that need their own table
 * write the data file, and often a schema.ini, before opening a connection, because the driver
 * reads the table layout when the query runs. Most tests compare against the strings built by
 * query and rows, where rows are joined by '|' and columns by ','. The shared tables are people,
 * with rows 1,Alice,30 and 2,Bob,25 and 3,Cy,null, and orders, with rows oid 10 Pen, 11 Ink and 12
 * Pad for pid 1, 2 and 1. Each failure case uses fails, which checks the SQLState and the start of
 * the driver's message.
 */
package com.inet.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** Queries: schema.ini sections, type detection, fixed width, SELECT, WHERE, ORDER BY, joins, results. */
public class QueryTest extends CsvTestBase {

  /**
   * A pipe-delimited table with no header row and three typed columns, each line ending in CRLF.
   * Tests change the File= value to point the section at another file.
   */
  private static final String SALES_INI = "[sales]\r\nFile=sales.txt\r\nFormat=Delimited(|)\r\n"
      + "ColNameHeader=false\r\nCol1=\"region\" CHAR(10)\r\nCol2=\"amount\" DOUBLE\r\nCol3=\"sold\" DATE\r\n";

  /** Asserts the SQLState and that the message starts with "[CsvDriver] " + start. */
  private static void fails(String state, String start, ThrowingRunnable call) {
    // The two-argument fails supplies the thrown exception. Its message is also passed as the
    // assertion text, so a failed prefix check shows the actual message.
    String msg = fails(state, call).getMessage();
    assertTrue(msg, msg.startsWith("[CsvDriver] " + start));
  }

  /** The rows of "SELECT name FROM people " + rest. */
  private static String names(Connection con, String rest) throws Exception {
    return query(con, "SELECT name FROM people " + rest);
  }

  @Test
  public void tableSectionGivesFileFormatAndTypes() throws Exception {
    write("sales.txt", "North|12.5|2001-01-05\r\nSouth|7|2001-02-10\r\nEast|9.25|2001-03-15\r\n");
    write("schema.ini", SALES_INI);
    try (Connection con = connect("")) {
      // The date filter keeps South, dated 2001-02-10, and East, dated 2001-03-15. Sorting amount
      // descending puts East with 9.25 ahead of South with 7.
      ResultSet rs = con.createStatement().executeQuery(
          "SELECT region, amount FROM sales WHERE sold >= {d '2001-02-01'} ORDER BY amount DESC");
      ResultSetMetaData meta = rs.getMetaData();
      assertEquals(Types.CHAR, meta.getColumnType(1));
      assertEquals(10, meta.getColumnDisplaySize(1));
      assertEquals(Types.DOUBLE, meta.getColumnType(2));
      assertTrue(rs.next());
      assertEquals("East", rs.getString(1));
      assertTrue(rs.next());
      assertEquals("South", rs.getString(1));
      // getString returns the text as it stands in the file, while getObject returns a Double
      // because the section declares amount as DOUBLE.
      assertEquals("7", rs.getString(2));
      assertEquals(7.0, rs.getObject(2));
      assertFalse(rs.next());
      // other date escapes and date arithmetic
      assertEquals("North", query(con, "SELECT region FROM sales WHERE sold < {ts '2001-01-05 00:00:01'}"));
      assertEquals("East|South|North", query(con, "SELECT region FROM sales ORDER BY sold DESC"));
    }
    // The same section now points at a file that does not exist. The error appears when the table
    // is queried.
    write("schema.ini", SALES_INI.replace("sales.txt", "missing.txt"));
    try (Connection con = connect("")) {
      fails("S1000", "File 'missing.txt' specified for table 'sales' not found.",
          () -> query(con, "SELECT region FROM sales"));
    }
  }

  @Test
  public void tableSectionMatchingAndIgnoredKeys() throws Exception {
    // [PEOPLE] serves table people but not people.csv; Format after the first ColN line is ignored;
    // [orders.csv] serves orders, and its File= is ignored as the section has no ColN line
    write("schema.ini", "[PEOPLE]\r\nCol3=age DOUBLE\r\nFormat=CSVDelimited\r\n"
        + "[orders.csv]\r\nFile=nothere.csv\r\nColNameHeader=false\r\n");
    try (Connection con = connect("")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT age, name FROM people");
      assertTrue(rs.next());
      // The [PEOPLE] section matches table people regardless of case and declares age DOUBLE, so
      // 30 is read as 30.0.
      assertEquals(30.0, rs.getObject(1));
      assertEquals("Alice", rs.getString(2));
      rs.close();
      rs = con.createStatement().executeQuery("SELECT age FROM people.csv");
      assertTrue(rs.next());
      // Without a matching section the type comes from the data, so the same value is an Integer.
      assertEquals(30, rs.getObject(1));
      rs.close();
      // With ColNameHeader=false the header line is read as data, and columns get generated names.
      // The header text item therefore comes first in the third column, F3.
      assertEquals("item|Pen|Ink|Pad", query(con, "SELECT F3 FROM orders"));
    }
  }

  @Test
  public void columnTypesDetectedFromFirstValue() throws Exception {
    // Semicolon-delimited. Column late is empty in its first row and 7 in its second, and column
    // none is empty in every row. Quoted "5" and the ISO date both end up as CHAR, while 1/5/01
    // parses as a date under the en_US locale.
    write("types.csv", "i;d;s;dt;iso;q;late;none\r\n1;2.5;abc;1/5/01;2001-01-05;\"5\";;\r\n"
        + "2;3;x;1/6/01;2001-01-06;6;7;\r\n");
    write("head.csv", "a;b\r\n");
    write("empty.csv", "");
    try (Connection con = connect("?locale=en_US")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT * FROM types");
      ResultSetMetaData meta = rs.getMetaData();
      // The late column is INTEGER, so empty values are skipped during detection. The all-empty
      // none column gets type 0 and no type name.
      int[] types = {Types.INTEGER, Types.DOUBLE, Types.CHAR, Types.DATE, Types.CHAR, Types.CHAR,
          Types.INTEGER, 0};
      String[] names = {"INTEGER", "DOUBLE", "CHAR", "DATE", "CHAR", "CHAR", "INTEGER", null};
      for (int i = 0; i < types.length; i++) {
        assertEquals(meta.getColumnName(i + 1), types[i], meta.getColumnType(i + 1));
        assertEquals(names[i], meta.getColumnTypeName(i + 1));
      }
      rs.close();
      // A file that holds only a header row gives an empty result. An empty file has no column
      // data at all, so the query fails.
      assertEquals("", query(con, "SELECT * FROM head"));
      fails("S1000", "Unable to find the init data for 'empty'.", () -> query(con, "SELECT * FROM empty"));
    }
  }

  @Test
  public void fixedLengthTable() throws Exception {
    // Each line is a 4-character code followed by a 5-digit quantity, for example "AB  " and
    // "00012".
    write("stock.txt", "AB  00012\r\nCD  00007\r\n");
    String ini = "[stock.txt]\r\nFormat=FixedLength\r\nColNameHeader=false\r\n"
        + "Col1=code CHAR Width 4\r\nCol2=qty INTEGER Width 5\r\n";
    write("schema.ini", ini);
    try (Connection con = connect("")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT code, qty FROM stock.txt ORDER BY qty");
      assertTrue(rs.next());
      assertEquals("CD", rs.getString(1));
      // The numeric sort puts 7 first, but getString still returns the zero-padded text from the
      // file.
      assertEquals("00007", rs.getString(2));
      assertTrue(rs.next());
      assertFalse(rs.next());
      assertEquals(1, update(con, "INSERT INTO stock.txt VALUES ('EF', 12345)"));
      // The appended line holds the code in quotes followed directly by the quantity, with no
      // separator.
      assertTrue(read("stock.txt").endsWith("\r\n\"EF\"12345"));
      assertEquals("EF,12345", query(con, "SELECT code, qty FROM stock.txt WHERE qty > 12"));
      assertEquals(1, update(con, "UPDATE stock.txt SET qty = 8 WHERE code = 'CD'"));
      assertEquals("CD,8", query(con, "SELECT code, qty FROM stock.txt WHERE qty < 10"));
      // jobs.md: "Value '"ABCD"' ..."; the code shows the value without its quotes
      fails("S1004", "Value 'ABCD' or value length does not match data type 'CHAR(4,-1)' of column 'code'.",
          () -> update(con, "UPDATE stock.txt SET code = 'ABCD' WHERE qty = 8"));
    }
    // Fixed-length format set in the URL needs a schema.ini section for the table, and people has
    // none.
    try (Connection con = connect("?delimiter=FixedLength")) {
      fails("S1000", "Can't find the init data for 'people' in fixed length format.",
          () -> query(con, "SELECT * FROM people"));
    }
    // Without Width 5 the qty column has no length, so even a query that selects only code fails.
    write("schema.ini", ini.replace(" Width 5", ""));
    try (Connection con = connect("")) {
      fails("S1000", "Length of column 'qty' not specified.", () -> query(con, "SELECT code FROM stock.txt"));
    }
    write("schema.ini", ini.replace("qty INTEGER", "qty MONEY"));
    try (Connection con = connect("")) { // an unknown type is detected from the content
      assertEquals(Types.INTEGER, con.createStatement().executeQuery("SELECT qty FROM stock.txt").getMetaData().getColumnType(1));
    }
  }

  @Test
  public void selectProjectionAliasesAndQuotedNames() throws Exception {
    try (Connection con = connect("")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT name AS who, p.age FROM people AS p");
      assertEquals("who", rs.getMetaData().getColumnName(1));
      assertEquals(1, rs.findColumn("who"));
      assertTrue(rs.next());
      assertEquals("Alice", rs.getString("who"));
      // rows continues from the current position, so after the first next only the Bob and Cy rows
      // remain.
      assertEquals("Bob,25|Cy,null", rows(rs));
      // Lowercase keywords and a trailing semicolon are accepted.
      assertEquals("1,Alice,30|2,Bob,25|3,Cy,null", query(con, "select * from people;"));
      // Backticked names and an alias without AS both resolve. Only oid 10 matches.
      assertEquals("Pen,10", query(con, "SELECT `item` it, o.`oid` FROM orders o WHERE oid = 10"));
      fails("37000", "Syntax error in SELECT Statement: invalid list",
          () -> query(con, "SELECT *, name FROM people"));
      fails("S0022", "Column 'nosuch' not found.", () -> query(con, "SELECT nosuch FROM people"));
      fails("37000", "Syntax error in SQL Statement: expected FROM: ",
          () -> query(con, "SELECT name people"));
      fails("37000", "Invalid table name or alias: 'x.name'.",
          () -> query(con, "SELECT x.name FROM people p"));
    }
  }

  @Test
  public void whereOperatorsAndBrackets() throws Exception {
    try (Connection con = connect("")) {
      assertEquals("Alice", names(con, "WHERE age > 26"));
      assertEquals("Bob", names(con, "WHERE age < 30 AND age>=25 AND id<>3"));
      assertEquals("Alice|Cy", names(con, "WHERE id = 1 OR id = 3"));
      assertEquals("", names(con, "WHERE 1 = 0"));
      assertEquals("Alice", names(con, "WHERE (age < 26 OR age > 29) AND id <> 2"));
      assertEquals("Cy", names(con, "WHERE id = 3 OR (id = 2 AND age = 30)"));
      // AND binds tighter than OR, so this reads as (id = 2 AND age = 25) OR id = 3.
      assertEquals("Bob|Cy", names(con, "WHERE id = 2 AND age = 25 OR id = 3"));
      assertEquals("Alice|Bob", names(con, "WHERE id < 3 and (age > 26 or (id = 2 AND age = 25))"));
      // strings compare case-sensitively; either quote char, doubled quotes, backticked names
      assertEquals("", names(con, "WHERE name = 'alice'"));
      assertEquals("Bob|Cy", names(con, "WHERE name >= \"B\""));
      // The doubled quote makes the literal O'x, which matches no row, so only Cy qualifies.
      assertEquals("Cy", names(con, "WHERE `name` = 'O''x' OR name = 'Cy'"));
      // A column can appear on either side of an arithmetic expression. 1 + 30 = 31 selects Alice.
      assertEquals("Alice", names(con, "WHERE 1 + `age` = 31"));
    }
  }

  @Test
  public void whereLikeNullsArithmeticAndConcatenation() throws Exception {
    write("pat.csv", "v\r\n50%\r\n50x\r\na_b\r\naxb\r\nabcabc\r\n");
    try (Connection con = connect("")) {
      assertEquals("Bob", names(con, "WHERE name LIKE 'B%'"));
      assertEquals("", names(con, "WHERE name LIKE 'b%'"));
      assertEquals("Cy", names(con, "WHERE name like '_y'"));
      assertEquals("Alice", names(con, "WHERE name LIKE 'A_i%e'"));
      // The Java string passes \% to the driver, so the backslash escapes the wildcard and only
      // the literal 50% matches.
      assertEquals("50%", query(con, "SELECT v FROM pat WHERE v LIKE '50\\%'"));
      assertEquals("a_b", query(con, "SELECT v FROM pat WHERE v LIKE 'a\\_b'"));
      // The pattern must match the whole value: abcabc ends in c with a b before it, while axb
      // does not end in c.
      assertEquals("abcabc", query(con, "SELECT v FROM pat WHERE v LIKE '%b%c'"));
      // Comparing with null is not SQL three-valued logic here. = null is true for Cy's empty age,
      // <> null is true for every other row, and > null matches nothing.
      assertEquals("Cy", names(con, "WHERE age = null"));
      assertEquals("Alice|Bob", names(con, "WHERE age <> null"));
      assertEquals("", names(con, "WHERE age > null"));
      assertEquals("Alice|Bob", names(con, "WHERE age+1 <> null"));
      assertEquals("Alice", names(con, "WHERE age * 2 > 55"));
      // Multiplication comes first: age - 10 = 20 gives age 30, which is Alice. With the
      // parentheses on the next line, (age - 5) * 2 = 40 gives 25, which is Bob.
      assertEquals("Alice", names(con, "WHERE age - 5 * 2 = 20"));
      assertEquals("Bob", names(con, "WHERE (age - 5) * 2 = 40"));
      assertEquals("Alice", names(con, "WHERE age - 2 * (3 * 1) - 1 = 23"));
      // Subtraction groups left to right: (10 - 3) - 2 = 5, so age is 25. Grouping from the right
      // would give 9 and need age 29.
      assertEquals("Bob", names(con, "WHERE 10 - 3 - 2 = age - 20"));
      assertEquals("Alice", names(con, "WHERE -age < -26"));
      // Division is not integer division: 25 / 2 yields 12.5.
      assertEquals("Bob", names(con, "WHERE age/2=12.5"));
      // With strings, + joins the text.
      assertEquals("Bob", names(con, "WHERE name + '!' = 'Bob!'"));
      assertEquals("Cy", names(con, "WHERE '<' + name + '>' = '<Cy>'"));
    }
  }

  @Test
  public void whereSyntaxErrors() throws Exception {
    try (Connection con = connect("")) {
      String crit = "Syntax error in criteria expression: ";
      fails("37000", crit + "Missing operator: age IS NULL", () -> names(con, "WHERE age IS NULL"));
      fails("37000", crit + "Missing term: age >", () -> names(con, "WHERE age >"));
      fails("37000", crit + "Missing right parenthesis: ", () -> names(con, "WHERE (age > 1"));
      fails("37000", crit + "Missing left parenthesis: ", () -> names(con, "WHERE age > 1)"));
      fails("37000", crit + "Missing term instead '>': ", () -> names(con, "WHERE age > 1 > 2"));
      // A string literal used in arithmetic fails as a criteria syntax error with 37000. A string
      // column used the same way, two lines down, fails with S1000 instead, and the message names
      // the expression.
      fails("37000", crit + "Illegal operation with string: ", () -> names(con, "WHERE 'a' * 2 = 1"));
      fails("37000", crit + "Syntax error in escape clause. Invalid date/time value: ",
          () -> names(con, "WHERE age = {d '2001-13-45'}"));
      fails("37000", "Unterminated quoted", () -> names(con, "WHERE name = 'abc"));
      fails("S0022", "Column 'nosuch' not found.", () -> names(con, "WHERE nosuch = 1"));
      fails("S1000", "Illegal operation with string: name * 2", () -> names(con, "WHERE name * 2 = 1"));
    }
  }

  @Test
  public void orderByFirstKeyWithEmptyValuesLast() throws Exception {
    try (Connection con = connect("")) {
      // Empty values sort last in both directions: Cy's null age comes after Alice and Bob for
      // DESC as well as ASC.
      assertEquals("Alice|Bob|Cy", names(con, "ORDER BY age DESC"));
      assertEquals("Bob|Alice|Cy", names(con, "ORDER BY age"));
      assertEquals("Cy|Bob|Alice", names(con, "ORDER BY name DESC"));
      // Table aliases work in ORDER BY. Among ids 2 and 3, age ascending puts Bob's 25 before Cy's
      // null.
      assertEquals("Bob|Cy",
          query(con, "select name from people p where id > 1 order by p.age asc, name desc;"));
      fails("37000", "Syntax error in SELECT statement after ORDER", () -> names(con, "ORDER age"));
      fails("37000", "Syntax error in SELECT statement near 'age upward'",
          () -> names(con, "ORDER BY age upward"));
      fails("IM001", "GROUP BY not supported. ", () -> names(con, "GROUP BY name"));
      // A select-list alias cannot be used as a sort key. The second sort key on the next line is
      // checked for existence too.
      fails("S0022", "Column 'n' not found.",
          () -> query(con, "SELECT name AS n FROM people ORDER BY n"));
      fails("S0022", "Column 'nosuch' not found.", () -> names(con, "ORDER BY age, nosuch"));
    }
  }

  @Test
  public void orderByManyRowsWithDuplicates() throws Exception { // quicksort above 7 and 40 rows
    // 60 rows. Because 37 is 14 mod 23, which is coprime to 23, the values (i * 37) % 23 walk all
    // 23 values twice and then 14 more. Every ninth row, i = 4, 13, ..., 58, leaves n empty, which
    // gives 7 nulls.
    StringBuilder file = new StringBuilder("n;s\r\n");
    int[] nums = new int[23];
    int[] all = new int[23];
    for (int i = 0; i < 60; i++) {
      int n = (i * 37) % 23;
      nums[n] += i % 9 == 4 ? 0 : 1;
      all[n]++;
      // Column s is 's' followed by 'a' plus n, so it is never empty and ranges from sa to sw.
      file.append(i % 9 == 4 ? "" : n).append(";s").append((char) ('a' + n)).append("\r\n");
    }
    write("many.csv", file.toString());
    StringBuilder up = new StringBuilder();
    StringBuilder down = new StringBuilder();
    StringBuilder text = new StringBuilder();
    for (int v = 0; v < 23; v++) {
      up.append((v + "|").repeat(nums[v]));
      down.append((22 - v + "|").repeat(nums[22 - v]));
      // Descending text order starts at sw, which belongs to n = 22, so the count comes from
      // all[22 - v].
      text.append(("s" + (char) ('w' - v) + "|").repeat(all[22 - v]));
    }
    try (Connection con = connect("")) {
      // Six "null|" plus one final "null" covers the 7 empty rows, which sort after every number.
      assertEquals(up + "null|".repeat(6) + "null", query(con, "SELECT n FROM many ORDER BY n"));
      assertEquals(down + "null|".repeat(6) + "null", query(con, "SELECT n FROM many ORDER BY n DESC"));
      // The expected text ends with '|', so one is appended to the query result before comparing.
      assertEquals(text + "", query(con, "SELECT s FROM many ORDER BY s DESC") + "|");
    }
  }

  @Test
  public void queriesOverSeveralTables() throws Exception {
    String po = "SELECT p.name, o.item FROM people p, orders o";
    try (Connection con = connect("")) {
      assertEquals("Alice,Pen|Alice,Pad|Bob,Ink", query(con, po + " WHERE p.id = o.pid"));
      // Without a WHERE clause the two tables form a cross product of 3 × 3 = 9 rows.
      assertEquals(9, query(con, po).split("\\|").length);
      // Listing orders first makes its row order drive the result: Pen, Ink, Pad.
      assertEquals("Alice,Pen|Bob,Ink|Alice,Pad",
          query(con, "SELECT name, item FROM orders, people WHERE pid = id"));
      assertEquals("Alice,Pad|Bob,Ink", query(con, po + " WHERE p.id = o.pid AND o.oid > 10"));
      // Conditions on different tables combine: Alice is the only person over 26, and oids 10 and
      // 11 are Pen and Ink.
      assertEquals("Alice,Pen|Alice,Ink", query(con, po + " WHERE p.age > 26 AND o.oid < 12"));
      // SELECT * over two tables returns the columns of people followed by those of orders.
      assertEquals("1,Alice,30,10,1,Pen",
          query(con, "SELECT * FROM people, orders WHERE id = pid AND oid = 10"));
      fails("IM001", "Join expression not supported. ",
          () -> query(con, "SELECT * FROM people p JOIN orders o ON p.id = o.pid"));
    }
  }

  @Test
  public void maxRowsLimitsAfterWhereAndOrder() throws Exception {
    try (Connection con = connect("")) {
      Statement st = con.createStatement();
      st.setMaxRows(2);
      // The limit is applied after sorting: Bob with 25 comes before Alice even though Alice is
      // first in the file.
      assertEquals("Bob|Alice", rows(st.executeQuery("SELECT name FROM people ORDER BY age")));
      st.setMaxRows(-1);
      st.setMaxRows(0);
      // Neither -1 nor 0 changes the limit: it stays at 2.
      assertEquals(2, st.getMaxRows());
      st.setMaxRows(1);
      // The limit is applied after filtering: ids 2 and 3 pass, and the first is kept.
      assertEquals("Bob", rows(st.executeQuery("SELECT name FROM people WHERE id > 1")));
    }
  }

  @Test
  public void readingValuesAndWarnings() throws Exception {
    // The second row has an empty integer, non-numeric text in the number column, padded text, a
    // flag of 1 and an empty note.
    write("vals.csv", "i;d;s;flag;note\r\n7;3.75;\"say \"\"hi\"\"\";true;x\r\n;abc;  plain ;1;\r\n");
    try (Connection con = connect("")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT * FROM vals");
      fails("S1109", "There is no current row.", () -> rs.getString(1));
      assertTrue(rs.next());
      assertEquals(7, rs.getInt(1));
      assertEquals(7, rs.getObject(1));
      assertEquals(3.75, rs.getDouble(2), 0);
      assertEquals(3, rs.getInt(2));
      // The value is cut to one decimal place, 3.75 to 3.7, rather than rounded up to 3.8. getInt
      // on the line above likewise drops the fraction.
      assertEquals(new BigDecimal("3.7"), rs.getBigDecimal(2, 1));
      // The column is named s in the file, so lookup by label ignores case.
      assertEquals("say \"hi\"", rs.getString("S"));
      assertTrue(rs.getBoolean(4));
      assertNull(rs.getWarnings());
      assertTrue(rs.next());
      assertEquals(0, rs.getInt(1));
      assertTrue(rs.wasNull());
      // Unparseable text reads as 0 and adds a warning instead of throwing.
      assertEquals(0, rs.getDouble(2), 0);
      SQLWarning w = rs.getWarnings();
      assertEquals("S1004", w.getSQLState());
      assertTrue(w.getMessage(), w.getMessage().endsWith("Value 'abc' cannot be parsed as a number."));
      // Surrounding spaces are trimmed from unquoted text, and an empty field reads as SQL NULL.
      assertEquals("plain", rs.getString(3));
      assertTrue(rs.getBoolean(4));
      assertNull(rs.getString(5));
      assertTrue(rs.wasNull());
      fails("S1002", "Column index: 6 out of range.", () -> rs.getString(6));
      fails("S0022", "Column 'nope' not found.", () -> rs.getString("nope"));
      assertFalse(rs.next());
      fails("S1109", "There is no current row.", () -> rs.getString(1));
      rs.close();
      fails("24000", "ResultSet is closed.", () -> rs.next());
    }
  }

  @Test
  public void resultSetMetaData() throws Exception {
    try (Connection con = connect("")) {
      ResultSet rs = con.createStatement().executeQuery("SELECT id, name AS who FROM people");
      ResultSetMetaData meta = rs.getMetaData();
      assertEquals(2, meta.getColumnCount());
      assertEquals("who", meta.getColumnName(2));
      assertEquals(Types.INTEGER, meta.getColumnType(1));
      assertEquals("INTEGER", meta.getColumnTypeName(1));
      // Widths follow the column types: 10 for the INTEGER id and 255 for the text name.
      assertEquals(10, meta.getColumnDisplaySize(1));
      assertEquals(255, meta.getColumnDisplaySize(2));
      assertEquals("people", meta.getTableName(1));
      assertEquals("db", meta.getSchemaName(1));
      // The catalog is the data directory path with a trailing separator, and the schema name is
      // the fixed value db.
      assertEquals(tmp.getRoot().getPath() + File.separator, meta.getCatalogName(1));
      assertEquals(ResultSetMetaData.columnNullable, meta.isNullable(1));
      assertTrue(meta.isCaseSensitive(2));
      assertTrue(meta.isWritable(1));
      fails("S1002", "A column index: 0 out of range.", () -> meta.getColumnName(0));
      rs.close();
    }
  }
}
