package com.inet.csv;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Callable statement usable only like a prepared statement. Every out-parameter method, including
 * wasNull and getMoreResults, throws SQLException with state IM002.
 */
public class CsvCallableStatement
  extends CsvPreparedStatement
  implements CallableStatement{

  public CsvCallableStatement(CsvConnection connection, String sql)
      throws SQLException{
    super(connection, sql);
  }


  /**
   * There are no out values, so there is no null state to report.
   */
  public boolean wasNull() throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public void registerOutParameter(int pos, int type) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public void registerOutParameter(int pos, int type, int dec) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Timestamp getTimestamp(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Time getTime(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

   public String getString(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public short getShort(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Object getObject(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * This override makes getMoreResults always throw on a callable statement, unlike the behaviour
   * inherited from Statement.
   */
  public boolean getMoreResults() throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public long getLong(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public int getInt(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public float getFloat(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public double getDouble(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Date getDate(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public byte[] getBytes(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public byte getByte(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public boolean getBoolean(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public BigDecimal getBigDecimal(int pos, int scale) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }
}
