/*
 * Checks harder query and update cases through plain JDBC on the CsvTestBase fixture: joins with
 * several links, bracketed AND/OR groups, LIKE escapes and wildcards after a percent sign, file
 * rewrites by UPDATE and DELETE, prepared parameter order, fixed-width tables, closing, a failed
 * CREATE TABLE, ORDER BY, division by zero and typing without a header row. Results are compared
 * as query() strings or as raw file text from read().
 */
package com.inet.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import org.junit.Test;

/**
 * Faults once seen when the jobs ran, each through the driver as a caller meets it.
 */
public class FaultsTest extends CsvTestBase {

  @Test
  public void joinsOnSeveralLinks() throws Exception {
    write("t1.csv", "a;b\r\n1;2\r\n3;4\r\n");
    // In the first query, t1 has rows (a,b) = (1,2),(3,4) and t2 has rows (c,d) =
    // (1,2),(2,3),(4,1); only the t2 row (1,2) passes both a <> d and b <> c for either t1 row, so
    // the result is 1,1 and 3,1.
    write("t2.csv", "c;d\r\n1;2\r\n2;3\r\n4;1\r\n");
    write("t0.csv", "a0;x\r\n1;p1\r\n2;p2\r\n");
    write("u1.csv", "b1;y\r\n1;q1\r\n2;q2\r\n");
    write("u2.csv", "c2;z\r\n1;r1\r\n2;r2\r\n");
    // t0-u3 joined by a0 = e3 and u1-u2 joined by b1 = c2 are two separate two-row joins, so the
    // second query returns their 2 x 2 = 4 combinations.
    write("u3.csv", "e3;w\r\n1;s1\r\n2;s2\r\n");
    write("v.csv", "b;c;e\r\n1;5;7\r\n2;6;8\r\n1;6;7\r\n");
    // In the third query v and w share the links c = d and e = f; the v rows (1,5,7), (1,6,7) and
    // (2,6,8) each meet exactly one w row matching both, which gives three rows.
    write("w.csv", "d;f\r\n5;7\r\n6;8\r\n6;7\r\n");
    try (Connection con = connect("")) {
      // two <> links between the same tables
      assertEquals("1,1|3,1", query(con, "SELECT a, c FROM t1, t2 WHERE a <> d AND b <> c"));
      // links between the pairs (0,3) and (1,2) stay apart
      assertEquals("p1,q1,r1,s1|p1,q2,r2,s1|p2,q1,r1,s2|p2,q2,r2,s2",
          query(con, "SELECT x, y, z, w FROM t0, u1, u2, u3 WHERE a0 = e3 AND b1 = c2"));
      // a second = between the same pair joins the link of the first one
      assertEquals("1,5,7,5,7|1,6,7,6,7|2,6,8,6,8",
          query(con, "SELECT b1, c, e, d, f FROM u1, v, w WHERE b1 = b AND c = d AND e = f"));
    }
  }

  @Test
  public void bracketedGroupsSideBySide() throws Exception {
    try (Connection con = connect("")) {
      // Only Bob meets both groups: id 1 or 2, and age 25 or id 3.
      assertEquals("Bob", query(con, "SELECT name FROM people WHERE (id = 1 OR id = 2) AND (age = 25 OR id = 3)"));
      assertEquals("Alice|Cy", query(con, "SELECT name FROM people WHERE (id = 1 AND age = 30) OR (id = 3 AND age = null)"));
      assertEquals("Bob,Ink", query(con, "SELECT p.name, o.item FROM people p, orders o"
          + " WHERE p.id = o.pid AND (p.id = 2 OR p.id = 3) AND (p.age = 25 OR p.id = 1)"));
    }
  }

  @Test
  public void likeWithWildcardsAfterPercent() throws Exception {
    write("codes.csv", "v\r\n50%\r\na_b\r\naxb\r\nab\r\n");
    write("my_data.csv", "x\r\n1\r\n");
    try (Connection con = connect("")) {
      assertEquals("Alice", query(con, "SELECT name FROM people WHERE name LIKE '%_e'"));
      assertEquals("Alice|Bob|Cy", query(con, "SELECT name FROM people WHERE name LIKE '%_'"));
      // The Java string %\\% reaches the driver as %\%, a literal percent after any prefix, so
      // only 50% matches.
      assertEquals("50%", query(con, "SELECT v FROM codes WHERE v LIKE '%\\%'"));
      assertEquals("a_b", query(con, "SELECT v FROM codes WHERE v LIKE '%\\_b'"));
      assertEquals("", query(con, "SELECT v FROM codes WHERE v LIKE 'a%b%b'"));
      // the table patterns of the metadata (TABLE_NAME is the third column)
      String names = "[^|,]*,[^,]*,([^,]*),[^|]*";
      // The replaceAll keeps only the third field of each row, TABLE_NAME; the escaped underscore
      // limits the match to my_data.csv.
      assertEquals("my_data.csv", rows(con.getMetaData().getTables(null, null, "%\\_%", null)).replaceAll(names, "$1"));
      assertEquals("people.csv", rows(con.getMetaData().getTables(null, null, "%_le.csv", null)).replaceAll(names, "$1"));
    }
  }

  @Test
  public void updateWithoutColumnsInWhere() throws Exception {
    try (Connection con = connect("")) {
      assertEquals(0, update(con, "UPDATE people SET age = 1 WHERE 1 = 0"));
      // A WHERE without columns is true or false for every row at once: 1 = 0 updates none, 1 = 1
      // updates all three.
      assertEquals(3, update(con, "UPDATE people SET age = 1 WHERE 1 = 1"));
      assertEquals("1|1|1", query(con, "SELECT age FROM people"));
    }
  }

  @Test
  public void updateOfAnEmptyValueLeavesItEmpty() throws Exception {
    try (Connection con = connect("")) {
      assertEquals(3, update(con, "UPDATE people SET age = age + 1"));
      // Cy's empty age stays empty after age + 1, and the rewritten file keeps its quotes but has
      // no final line break.
      assertEquals("id;name;age\r\n1;\"Alice\";31\r\n2;\"Bob\";26\r\n3;\"Cy\";", read("people.csv"));
    }
  }

  @Test
  public void deleteWithoutHeaderAddsNoLine() throws Exception {
    write("nums.csv", "1;2\r\n3;4\r\n5;6\r\n");
    try (Connection con = connect("?colnameheader=false")) {
      assertEquals(1, update(con, "DELETE FROM nums WHERE F1 = 3"));
      assertEquals("1;2\r\n5;6", read("nums.csv"));
    }
  }

  @Test
  public void preparedUpdateNumbersParametersInSqlOrder() throws Exception {
    try (Connection con = connect("")) {
      // Parameters count in SQL text order: 1 is name, 2 the id in SET, 3 the id in WHERE, so Bob
      // (id 2) becomes 7,Gus.
      PreparedStatement ps = con.prepareStatement("UPDATE people SET name = ?, id = ? WHERE id = ?");
      ps.setString(1, "Gus");
      ps.setInt(2, 7);
      ps.setInt(3, 2);
      assertEquals(1, ps.executeUpdate());
      assertEquals("7,Gus,25", query(con, "SELECT * FROM people WHERE name = 'Gus'"));
      // a second run counts its own rows
      ps.setInt(3, 7);
      assertEquals(1, ps.executeUpdate());
    }
  }

  @Test
  public void rewritingAFileEndingWithALineBreakAddsNoRow() throws Exception {
    try (Connection con = connect("")) {
      assertEquals(3, update(con, "UPDATE people SET age = 0"));
      assertEquals(1, update(con, "DELETE FROM people WHERE id = 2"));
      // The fixture ends in CRLF; after two rewrites no empty row appears and the last line has no
      // line break.
      assertEquals("id;name;age\r\n1;\"Alice\";0\r\n3;\"Cy\";0", read("people.csv"));
    }
  }

  @Test
  public void fixedWidthInsertAndShortLastLine() throws Exception {
    write("stock.txt", "AB  00012\r\nCD  00007");
    write("schema.ini", "[stock.txt]\r\nFormat=FixedLength\r\nColNameHeader=false\r\n"
        + "Col1=code CHAR Width 4\r\nCol2=qty INTEGER Width 5\r\n");
    try (Connection con = connect("")) {
      // the quotes of a CHAR value take room in its width
      fails("S1009", () -> update(con, "INSERT INTO stock.txt VALUES ('WXYZ', 1)"));
      // 'EF' with its quotes fits the width of 4; the insert follows the last line CD  00007,
      // which has no line break.
      assertEquals(1, update(con, "INSERT INTO stock.txt VALUES ('EF', 345)"));
      assertEquals("345", query(con, "SELECT qty FROM stock.txt WHERE code = 'EF'"));
    }
  }

  @Test
  public void closingTheConnectionClosesEveryStatement() throws Exception {
    Connection con = connect("");
    Statement s1 = con.createStatement();
    Statement s2 = con.createStatement();
    con.close();
    fails("S1000", () -> s1.executeQuery("SELECT id FROM people"));
    fails("S1000", () -> s2.executeQuery("SELECT id FROM people"));
  }

  @Test
  public void failedCreateLeavesNoSection() throws Exception {
    write("schema.ini", "");
    try (Connection con = connect("")) {
      // MONEY is rejected, and neither a schema.ini section nor a t2 file may remain afterwards.
      fails("37000", () -> update(con, "CREATE TABLE t2 (a MONEY)"));
      assertEquals("", read("schema.ini"));
      assertFalse(new java.io.File(db, "t2").exists());
      assertEquals(1, update(con, "CREATE TABLE t2 (a INTEGER NOT NULL)"));
      assertEquals(1, update(con, "INSERT INTO t2 VALUES (1)"));
      assertTrue(read("schema.ini").contains("Col1=\"a\" INTEGER NOT NULL"));
    }
  }

  @Test
  public void orderBy() throws Exception {
    write("one.csv", "a;bb\r\n2;x\r\n1;y\r\n");
    write("dec.csv", "n;val\r\n1;3.5\r\n2;1.25\r\n3;2.0\r\n");
    write("schema.ini", "[dec.csv]\r\nCol1=n INTEGER\r\nCol2=val DECIMAL(5,2)\r\n");
    try (Connection con = connect("")) {
      assertEquals("y|x", query(con, "SELECT bb FROM one ORDER BY a"));
      // The values 3.5, 1.25 and 2.0 sort as 1.25 (n 2), 2.0 (n 3), 3.5 (n 1).
      assertEquals("2|3|1", query(con, "SELECT n FROM dec ORDER BY val"));
      assertEquals("1|3|2", query(con, "SELECT n FROM dec ORDER BY val DESC"));
      // sorting text keys of a join keeps each row with its partner
      assertEquals("Bob,Ink|Alice,Pen|Alice,Pad",
          query(con, "SELECT p.name, o.item FROM people p, orders o WHERE p.id = o.pid ORDER BY p.name DESC"));
    }
  }

  @Test
  public void divisionByZeroInAQuery() throws Exception {
    try (Connection con = connect("")) {
      // A zero divisor fails the whole query with S1000 instead of yielding a row.
      fails("S1000", () -> query(con, "SELECT name FROM people WHERE age / 0 = 1"));
    }
  }

  @Test
  public void typesWithoutHeaderRowComeFromTheFirstRowToo() throws Exception {
    write("nums.csv", "x;1.5\r\n2;3\r\n");
    write("sec.csv", "x;1.5\r\n2;3\r\n");
    write("schema.ini", "[sec.csv]\r\nColNameHeader=false\r\nCol1=a CHAR\r\n");
    try (Connection con = connect("?colnameheader=false")) {
      assertEquals("x,1.5", query(con, "SELECT F1, F2 FROM nums WHERE F1 = 'x'"));
      assertEquals("x,1.5", query(con, "SELECT a, F2 FROM sec WHERE F2 = 1.5"));
      ResultSetMetaData meta = con.createStatement().executeQuery("SELECT * FROM sec").getMetaData();
      // sec.csv defines only Col1 in schema.ini, so F2 takes its type from the data: DOUBLE, from
      // the first row value 1.5.
      assertEquals("DOUBLE", meta.getColumnTypeName(2));
    }
  }

  @Test
  public void leadingBlankLineBeforeTheHeader() throws Exception {
    write("blank.csv", "\r\n  \r\nid;name\r\n1;\"A\"\r\n");
    try (Connection con = connect("")) {
      // The empty line and the blank-only line are skipped, so the third line serves as the
      // header.
      assertEquals("1,A", query(con, "SELECT id, name FROM blank"));
    }
  }
}
