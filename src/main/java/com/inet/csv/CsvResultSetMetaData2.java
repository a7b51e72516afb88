/*
 * Describes the columns of a CsvResultSet2 by reading its columnCount, columnNames and columnTypes
 * fields, so the metadata follows whatever arrays the result set was built with. Column indexes
 * are 1-based. getColumnType and getColumnName check the index against columnCount and subtract
 * one, while most other methods ignore the index and return fixed answers. getColumnTypeName goes
 * through getColumnType and so inherits its range check.
 */
package com.inet.csv;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class CsvResultSetMetaData2 implements ResultSetMetaData {
  private CsvResultSet2 resultSet;
  
  CsvResultSetMetaData2(CsvResultSet2 resultSet) {
    this.resultSet = resultSet;
  }
  
  public boolean isWritable(int column) throws SQLException {
    return false;
  }
  
  public boolean isSigned(int column) throws SQLException {
    return false;
  }
  
  public boolean isSearchable(int column) throws SQLException {
    return false;
  }
  
  public boolean isReadOnly(int column) throws SQLException {
    return true;
  }
  
  /**
   * columnNullable is returned for every column without checking the index.
   */
  public int isNullable(int column) throws SQLException {
    return columnNullable;
  }
  
  public boolean isDefinitelyWritable(int column) throws SQLException {
    return false;
  }
  
  public boolean isCurrency(int column) throws SQLException {
    return false;
  }
  
  public boolean isCaseSensitive(int column) throws SQLException {
    return false;
  }
  
  public boolean isAutoIncrement(int column) throws SQLException {
    return false;
  }
  
  public String getTableName(int column) throws SQLException {
    return "";
  }
  
  public String getSchemaName(int column) throws SQLException {
    return "";
  }
  
  public int getScale(int column) throws SQLException {
    return 0;
  }
  
  public int getPrecision(int column) throws SQLException {
    return 0;
  }
  
  /**
   * Maps the four Types codes used by the metadata tables to Java type words; any other code, such
   * as Types.NULL or Types.VARCHAR, falls through to null.
   */
  public String getColumnTypeName(int column) throws SQLException {
    switch (getColumnType(column)) {
      case Types.CHAR:
        return "String";
      case Types.INTEGER:
        return "int";
      case Types.SMALLINT:
        return "short";
      case Types.BIT:
        return "boolean";
    } 
    return null;
  }
  
  /**
   * Valid indexes run from 1 to columnCount. Index 0 or columnCount+1 throws with SQLState S1002,
   * and column 1 reads columnTypes[0].
   */
  public int getColumnType(int column) throws SQLException {
    if (column < 1 || column > this.resultSet.columnCount)
      throw new SQLException("[CsvDriver] Column index '" + column + "' out of range.", "S1002"); 
    return this.resultSet.columnTypes[column - 1];
  }
  
  public String getColumnName(int column) throws SQLException {
    if (column < 1 || column > this.resultSet.columnCount)
      throw new SQLException("[CsvDriver] Column index '" + column + "' out of range.", "S1002"); 
    return this.resultSet.columnNames[column - 1];
  }
  
  /**
   * Returns null rather than falling back to the value of getColumnName.
   */
  public String getColumnLabel(int column) throws SQLException {
    return null;
  }
  
  /**
   * A fixed width of 255 for every column, whatever its type.
   */
  public int getColumnDisplaySize(int column) throws SQLException {
    return 255;
  }
  
  public int getColumnCount() throws SQLException {
    return this.resultSet.columnCount;
  }
  
  public String getCatalogName(int column) throws SQLException {
    return "";
  }
  
  // JDBC 2.0 and later
  public String getColumnClassName(int column) throws SQLException {
    // Unlike the other unsupported calls in this class, this one carries SQLState IM001.
    throw new SQLException("[CsvDriver] getColumnClassName() not supported.", "IM001");
  }
  
  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLException("[CsvDriver] Not supported");
  }
  
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return false;
  }
}
