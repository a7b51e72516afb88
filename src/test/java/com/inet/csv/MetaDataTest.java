/*
 * Drives DatabaseMetaData and the state of connections, statements and result sets through JDBC on
 * the CsvTestBase fixture. getTables reports each table with the parent of its folder as TABLE_CAT
 * and the folder name as TABLE_SCHEM, and getTables and getColumns filter with LIKE patterns.
 * cols() sorts the rows it reads, so listing order cannot change an expected string. parent()
 * gives the catalog path in the reported form. Further tests cover type info, accessors and errors
 * of metadata result sets, read-only mode, setCatalog, transaction and statement calls that only
 * warn, and how closing a statement or result set affects the other.
 */
package com.inet.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Database metadata and connection/statement state.
 */
public class MetaDataTest extends CsvTestBase {

  /** The given columns of all rows, rows sorted (file system order is not fixed), as "v,v|v,v". */
  private static String cols(ResultSet rs, String... names) throws SQLException {
    List<String> lines = new ArrayList<>();
    while (rs.next()) {
      StringBuilder sb = new StringBuilder();
      for (String name : names) {
        sb.append(sb.length() > 0 ? "," : "").append(rs.getString(name));
      }
      lines.add(sb.toString());
    }
    // Whole rows are sorted as strings, which is why the expected values below list age before id
    // and orders before people.
    Collections.sort(lines);
    return String.join("|", lines);
  }

  /** Writes a file of another folder, one byte per char. */
  private static void writeTo(File dir, String name, String text) throws Exception {
    Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
  }

  private String parent() {
    // Ends with the separator, the form expected in TABLE_CAT when null is passed as catalog; a
    // catalog passed without it is echoed without it.
    return tmp.getRoot().getPath() + File.separator;
  }

  @Test
  public void getTablesListsFilesOfTheDatabase() throws Exception {
    write("schema.ini", "[people.csv]\r\n");
    write("people.csv.tmp", "");
    try (Connection con = connect("")) {
      DatabaseMetaData meta = con.getMetaData();
      // people.csv.tmp is listed although it is empty and does not end in .csv, while schema.ini
      // is left out.
      assertEquals(parent() + ",db,orders.csv,TABLE,null|" + parent() + ",db,people.csv,TABLE,null|"
          + parent() + ",db,people.csv.tmp,TABLE,null",
          cols(meta.getTables(null, null, "%", null),
              "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS"));
      assertEquals("people.csv|people.csv.tmp",
          cols(meta.getTables(null, null, "peo%", new String[] {"TABLE"}), "TABLE_NAME"));
      // No VIEW exists, so asking only for views lists nothing.
      assertEquals("", cols(meta.getTables(null, null, "%", new String[] {"VIEW"}), "TABLE_NAME"));
      String nope = tmp.getRoot().getPath() + File.separator + "nope";
      SQLException e = fails("08001", () -> meta.getTables(nope, null, "%", null));
      // A missing catalog fails with 08001, worded 'not exists' rather than the 'not found' of
      // setCatalog.
      assertEquals("[CsvDriver] Catalog '" + nope + "' not exists.", e.getMessage());
    }
  }

  @Test
  public void tableAndSchemaPatterns() throws Exception {
    write("my_data.csv", "a\r\n1\r\n");
    write("myxdata.csv", "a\r\n1\r\n");
    writeTo(tmp.newFolder("db2"), "x.csv", "a\r\n");
    writeTo(tmp.newFolder("db3"), "y.csv", "a\r\n");
    tmp.newFile("dbf");
    try (Connection con = connect("")) {
      DatabaseMetaData meta = con.getMetaData();
      // LIKE: case-insensitive, '_' one char, '\' escapes, whole name must match (extension included)
      assertEquals("people.csv", cols(meta.getTables(null, null, "P_OPLE.CSV", null), "TABLE_NAME"));
      assertEquals("my_data.csv", cols(meta.getTables(null, null, "my\\_data%", null), "TABLE_NAME"));
      // Unescaped, the underscore also matches the x of myxdata.csv.
      assertEquals("my_data.csv|myxdata.csv", cols(meta.getTables(null, null, "my_data%", null), "TABLE_NAME"));
      assertEquals("", cols(meta.getTables(null, null, "people", null), "TABLE_NAME"));
      // schema pattern: matching subdirectories of the catalog (the plain file dbf is no schema);
      // a schema without matching tables is skipped, whichever order the folders are listed in
      assertEquals(parent() + ",db2,x.csv",
          cols(meta.getTables(parent(), "db_", "x%", null), "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME"));
      String root = tmp.getRoot().getPath();
      // DB_ matches db3 case-insensitively, while db, two characters long, is not matched at all.
      assertEquals(root + ",db3,y.csv",
          cols(meta.getTables(root, "DB_", "y%", null), "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME"));
      // A file path given as catalog is refused like a missing folder, with 08001.
      fails("08001", () -> meta.getTables(new File(db, "people.csv").getPath(), null, "%", null));
    }
  }

  @Test
  public void getColumnsReportsColumnsOfATable() throws Exception {
    try (Connection con = connect("")) {
      DatabaseMetaData meta = con.getMetaData();
      // Types come from the data: id and age are INTEGER (type 4, size 10) although Cy's age is
      // empty, and name is CHAR (type 1, size 255).
      assertEquals("people.csv,age,4,INTEGER,10,3|people.csv,id,4,INTEGER,10,1|people.csv,name,1,CHAR,255,2",
          cols(meta.getColumns(null, null, "people.csv", "%"),
              "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE", "ORDINAL_POSITION"));
      // ORDINAL_POSITION stays the column's place in the table, 3, not its place in the result.
      assertEquals("age,3", cols(meta.getColumns(null, null, "people.csv", "a%"), "COLUMN_NAME", "ORDINAL_POSITION"));
      String nope = tmp.getRoot().getPath() + File.separator + "nope";
      SQLException e = fails("08001", () -> meta.getColumns(nope, null, "%", "%"));
      assertEquals("[CsvDriver] Catalog '" + nope + "' not exists.", e.getMessage());
    }
  }

  @Test
  public void getColumnsAcrossTablesAndFromSchemaIni() throws Exception {
    write("schema.ini",
        "[people.csv]\r\nCol1=id INTEGER\r\nCol2=name VARCHAR(20)\r\nCol3=age DECIMAL(5,2) NOT NULL\r\n");
    write("empty.csv", "a;b\r\n");
    try (Connection con = connect("")) {
      // For %id, oid and pid of orders and id of people match, while item, name and age are
      // skipped.
      DatabaseMetaData meta = con.getMetaData();
      // a pattern skipping columns at the end of one table and the start of the next
      assertEquals("orders.csv,oid,1|orders.csv,pid,2|people.csv,id,1",
          cols(meta.getColumns(null, null, "%", "%id"), "TABLE_NAME", "COLUMN_NAME", "ORDINAL_POSITION"));
      // The schema.ini types win: DECIMAL(5,2) gives size 5 and 2 digits, VARCHAR(20) gives size
      // 20, and NOT NULL makes NULLABLE 0 while the others report 1.
      assertEquals("age,3,DECIMAL,5,2,0|id,4,INTEGER,10,0,1|name,12,VARCHAR,20,0,1",
          cols(meta.getColumns(null, null, "people.csv", null),
              "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE", "DECIMAL_DIGIT", "NULLABLE"));
      // empty.csv has a header but no data row, and its column reports type 0 with a null type
      // name.
      assertEquals("a,0,null",
          cols(meta.getColumns(null, null, "empty.csv", "a"), "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME"));
    }
  }

  @Test
  public void getColumnsOfATableWithABlankInItsName() throws Exception {
    write("my data.csv", "a;b\r\n1;2\r\n");
    try (Connection con = connect("")) {
      // The blank in the table name must carry through to the column lookup for both columns.
      assertEquals("a,1|b,2", cols(con.getMetaData().getColumns(null, null, "my data.csv", "%"),
          "COLUMN_NAME", "ORDINAL_POSITION"));
    }
  }

  @Test
  public void getTablesWithTableNotFirstOfTheTypes() throws Exception {
    try (Connection con = connect("")) {
      // TABLE is matched even as the second entry of the types array.
      assertEquals("orders.csv|people.csv",
          cols(con.getMetaData().getTables(null, null, "%", new String[] {"VIEW", "TABLE"}), "TABLE_NAME"));
    }
  }

  @Test
  public void typeInfoTableTypesAndSchemas() throws Exception {
    tmp.newFolder("db2");
    tmp.newFile("loose.txt");
    try (Connection con = connect("")) {
      DatabaseMetaData meta = con.getMetaData();
      // Schemas are the subfolders of the catalog folder; the plain file loose.txt is not one.
      assertEquals("db|db2", cols(meta.getSchemas(), "TABLE_SCHEM"));
      ResultSet rs = meta.getTypeInfo();
      int count = 0;
      StringBuilder types = new StringBuilder();
      while (rs.next()) {
        count++;
        types.append(rs.getString("TYPE_NAME")).append('=').append(rs.getInt("DATA_TYPE"))
            .append('/').append(rs.getInt("SEARCHABLE")).append(' ');
      }
      assertEquals(16, count);
      // Each of the 16 types is SEARCHABLE 3 except DATE, TIME and TIMESTAMP, which are 0.
      assertEquals("CHAR=1/3 VARCHAR=12/3 LONGVARCHAR=-1/3 INTEGER=4/3 TINYINT=-6/3 SMALLINT=5/3 BIGINT=-5/3 "
          + "DOUBLE=8/3 REAL=7/3 FLOAT=6/3 DECIMAL=3/3 NUMERIC=2/3 BIT=-7/3 DATE=91/0 TIME=92/0 TIMESTAMP=93/0 ",
          types.toString());
      assertEquals("TABLE", rows(meta.getTableTypes()));
      SQLException e = fails(null, () -> meta.getSchemas(null, "%"));
      // With a null SQLState, fails() skips its prefix check, so the message is compared in full
      // here.
      assertEquals("[CsvDriver] Not supported", e.getMessage());
    }
  }

  @Test
  public void fixedCapabilityAnswers() throws Exception {
    try (Connection con = connect("")) {
      DatabaseMetaData meta = con.getMetaData();
      assertFalse(meta.getCatalogs().next());
      assertEquals("1.08", meta.getDriverVersion());
      assertTrue(meta.supportsResultSetType(ResultSet.TYPE_FORWARD_ONLY));
      assertFalse(meta.supportsResultSetType(ResultSet.TYPE_SCROLL_INSENSITIVE));
      SQLException e = fails(null, () -> meta.getConnection());
      assertEquals("[CsvDriver] Not supported", e.getMessage());
    }
  }

  @Test
  public void metaDataResultSetValuesAndErrors() throws Exception {
    try (Connection con = connect("")) {
      ResultSet rs = con.getMetaData().getTypeInfo();
      // This result set has 18 columns and reports Java types, String and short, as column type
      // names.
      assertEquals(18, rs.getMetaData().getColumnCount());
      assertEquals("String", rs.getMetaData().getColumnTypeName(1));
      assertEquals("short", rs.getMetaData().getColumnTypeName(2));
      assertTrue(rs.next());
      assertEquals(Short.valueOf((short) 1), rs.getObject("DATA_TYPE"));
      assertEquals(Boolean.TRUE, rs.getObject("CASE_SENSITIVE"));
      assertEquals("CHAR", rs.getObject("TYPE_NAME"));
      assertEquals(Integer.valueOf(0), rs.getObject("PRECISION"));
      // PRECISION of CHAR is null: getObject gives Integer 0 and wasNull reports it.
      assertTrue(rs.wasNull());
      assertEquals(3L, rs.getLong("SEARCHABLE"));
      assertFalse(rs.wasNull());
      // Names are matched case-sensitively here: data_type does not find DATA_TYPE.
      SQLException e = fails("S0022", () -> rs.getString("data_type"));
      assertEquals("[CsvDriver] Column 'data_type' not found.", e.getMessage());
      e = fails("S1002", () -> rs.getString(19));
      assertEquals("[CsvDriver] A column index: 19 out of range.", e.getMessage());
      // Indexes are 1-based, so 0 is out of range as well as 19.
      fails("S1002", () -> rs.getObject(0));
      fails("S1002", () -> rs.getMetaData().getColumnType(19));
      // Reading the CHAR value as int throws S1004 instead of giving a default value.
      e = fails("S1004", () -> rs.getInt("TYPE_NAME"));
      assertTrue(e.getMessage(), e.getMessage().startsWith("[CsvDriver] A value 'CHAR' cannot be parsed"));
      ResultSet cols = con.getMetaData().getColumns(null, null, "people.csv", "id");
      assertTrue(cols.next());
      // getColumns gives DATA_TYPE as a Short and ORDINAL_POSITION as an Integer.
      assertEquals(Short.valueOf((short) 4), cols.getObject("DATA_TYPE"));
      assertEquals(Integer.valueOf(1), cols.getObject("ORDINAL_POSITION"));
      assertFalse(cols.next());
    }
  }

  @Test
  public void readOnlyConnectionRefusesUpdates() throws Exception {
    String before = read("people.csv");
    try (Connection con = connect("")) {
      con.setReadOnly(true);
      assertTrue(con.isReadOnly());
      assertTrue(con.getMetaData().isReadOnly());
      ResultSet rs = con.createStatement().executeQuery("SELECT * FROM people");
      // In read-only mode the result set metadata marks columns as read-only and not writable.
      assertTrue(rs.getMetaData().isReadOnly(1));
      assertFalse(rs.getMetaData().isWritable(1));
      assertEquals("1,Alice,30|2,Bob,25|3,Cy,null", rows(rs));
      SQLException e = fails("S1008", () -> update(con, "DELETE FROM people WHERE id = 1"));
      assertEquals("[CsvDriver] Connection in read only mode.", e.getMessage());
      // execute() and a prepared executeUpdate are refused with S1008 as well, and the file stays
      // byte for byte the same.
      fails("S1008", () -> con.createStatement().execute("INSERT INTO people VALUES (4, 'Dee', 41)"));
      fails("S1008", () -> con.prepareStatement("UPDATE people SET age = ? WHERE id = 1").executeUpdate());
      assertEquals(before, read("people.csv"));
      con.setReadOnly(false);
      assertFalse(con.getMetaData().isReadOnly());
      // Clearing read-only mode lets the same DELETE succeed.
      assertEquals(1, update(con, "DELETE FROM people WHERE id = 1"));
    }
  }

  @Test
  public void setCatalogSwitchesDirectory() throws Exception {
    File db2 = tmp.newFolder("db2");
    writeTo(db2, "people.csv", "id;name\r\n9;\"Zed\"\r\n");
    // db2's defaults block is not read (the delimiter stays ';'), its table sections are
    writeTo(db2, "schema.ini", "Format=CSVDelimited\r\n[t.csv]\r\nColNameHeader=false\r\n");
    writeTo(db2, "t.csv", "1;2\r\n");
    try (Connection con = connect("")) {
      con.setCatalog(db2.getPath());
      // getCatalog returns the path with a separator appended.
      assertEquals(db2.getPath() + File.separator, con.getCatalog());
      assertEquals("Zed", query(con, "SELECT name FROM people"));
      assertEquals("2", query(con, "SELECT F2 FROM t"));
      // orders exists only in the first folder, so after the switch it is not found.
      fails("S0002", () -> query(con, "SELECT * FROM orders"));
      String nope = tmp.getRoot().getPath() + File.separator + "nope";
      SQLException e = fails("08001", () -> con.setCatalog(nope));
      assertEquals("[CsvDriver] Catalog '" + nope + "' not found.", e.getMessage());
      String file = new File(db, "people.csv").getPath();
      e = fails("08001", () -> con.setCatalog(file));
      assertEquals("[CsvDriver] Catalog must be a directory: " + file, e.getMessage());
      // Both refused switches leave db2 as the catalog.
      assertEquals(db2.getPath() + File.separator, con.getCatalog());
    }
  }

  @Test
  public void transactionCallsOnlyWarn() throws Exception {
    try (Connection con = connect("")) {
      assertNull(con.getWarnings());
      con.setAutoCommit(false);
      SQLWarning w = con.getWarnings();
      // setAutoCommit(false) only adds warning IM001; getAutoCommit below still reports true.
      assertEquals("IM001", w.getSQLState());
      assertEquals("[CsvDriver] Driver doesn't support transactions.", w.getMessage());
      con.commit();
      // commit() appends a second IM001 warning to the chain.
      assertEquals("IM001", con.getWarnings().getNextWarning().getSQLState());
      assertTrue(con.getAutoCommit());
      assertEquals(Connection.TRANSACTION_NONE, con.getTransactionIsolation());
      int count = 0;
      for (SQLWarning n = con.getWarnings(); n != null; n = n.getNextWarning()) {
        count++;
      }
      // Four warnings have collected from the calls above before clearWarnings empties the chain.
      assertEquals(4, count);
      con.clearWarnings();
      assertNull(con.getWarnings());
      // rollback() throws IM001 instead of warning.
      SQLException e = fails("IM001", () -> con.rollback());
      assertEquals("[CsvDriver] Driver doesn't support transactions.", e.getMessage());
    }
  }

  @Test
  public void statementOptionsOnlyWarn() throws Exception {
    try (Connection con = connect("")) {
      Statement st = con.createStatement();
      st.setQueryTimeout(5);
      assertEquals("[CsvDriver] setQueryTimeout() not supported.", st.getWarnings().getMessage());
      assertEquals("IM001", st.getWarnings().getSQLState());
      // The timeout is not kept; it still reads 0.
      assertEquals(0, st.getQueryTimeout());
      st.setCursorName("c");
      SQLWarning third = st.getWarnings().getNextWarning().getNextWarning();
      assertEquals("[CsvDriver] Driver doesn't support cursors.", third.getMessage());
      st.clearWarnings();
      assertNull(st.getWarnings());
      SQLException e = fails("S1009", () -> st.setQueryTimeout(-1));
      assertEquals("[CsvDriver] Invalid timeout value: -1", e.getMessage());
      // A rejected timeout of -1 throws S1009 and adds no warning to the cleared chain.
      assertNull(st.getWarnings());
    }
  }

  @Test
  public void closingStatementClosesItsResultSets() throws Exception {
    try (Connection con = connect("")) {
      Statement st = con.createStatement();
      ResultSet rs = st.executeQuery("SELECT * FROM people");
      assertTrue(rs.next());
      st.close();
      // Closing the statement closes its open result set, so next() gives 24000.
      SQLException e = fails("24000", () -> rs.next());
      assertEquals("[CsvDriver] ResultSet is closed.", e.getMessage());
      e = fails("S1000", () -> st.executeQuery("SELECT * FROM people"));
      assertEquals("[CsvDriver] Statement closed.", e.getMessage());
      fails("S1000", () -> st.executeUpdate("DELETE FROM people WHERE id = 1"));
      // closing a result set alone leaves its statement usable
      Statement st2 = con.createStatement();
      ResultSet rs2 = st2.executeQuery("SELECT id FROM people");
      rs2.close();
      fails("24000", () -> rs2.next());
      // A second close of an already closed result set does not throw.
      rs2.close();
      // The statement can run a new query after its result set was closed.
      assertEquals("1|2|3", rows(st2.executeQuery("SELECT id FROM people")));
      st2.close();
    }
  }

  @Test
  public void statementAndResultSetLinksAndUnsupportedCall() throws Exception {
    try (Connection con = connect("")) {
      Statement st = con.createStatement();
      assertSame(con, st.getConnection());
      ResultSet rs = st.executeQuery("SELECT * FROM people");
      assertSame(st, rs.getStatement());
      // absolute() must throw on this result set; only the [CsvDriver] prefix is checked, not the
      // SQLState.
      SQLException e = assertThrows(SQLException.class, () -> rs.absolute(1));
      assertTrue(e.getMessage(), e.getMessage().startsWith("[CsvDriver]"));
    }
  }

}
