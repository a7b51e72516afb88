/*
 * Adapts a CSV prepared statement to the CallableStatement interface without adding any callable
 * behaviour of its own. Construction, execution, result sets and index-based parameter binding all
 * come from CsvPreparedStatement, which this class extends and only adds overrides to. Every
 * out-parameter method (registration, wasNull and each typed getter, by index or by name) throws
 * SQLException with state IM002. Every setter that takes a parameter name throws SQLException with
 * state IM001. Because registerOutParameter already fails, code that follows the usual register,
 * execute, read sequence stops at the first step, before anything is executed.
 */
package com.inet.csv;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Callable statement usable only like a prepared statement. Every out-parameter method, including
 * wasNull, throws SQLException with state IM002.
 */
public class CsvCallableStatement
  extends CsvPreparedStatement
  implements CallableStatement{

  /**
   * All preparation of the SQL text is left to the parent constructor; an SQLException from it
   * reaches the caller unchanged, and this class keeps no state of its own.
   */
  public CsvCallableStatement(CsvConnection connection, String sql)
      throws SQLException{
    super(connection, sql);
  }


  /**
   * No out value can ever be read, so there is no last read whose null state could be reported;
   * throwing instead of returning false keeps a caller from acting on a meaningless answer.
   */
  public boolean wasNull() throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * Registration is the first call in the out-parameter sequence, so failing here surfaces the
   * missing support before execute runs, not only when a getter is called afterwards.
   */
  public void registerOutParameter(int pos, int type) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * The decimal-digits argument is never examined; this overload fails exactly like the
   * two-argument form.
   */
  public void registerOutParameter(int pos, int type, int dec) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * The position is not checked, so 0, a negative index or one past the last marker also gives
   * IM002 rather than an index error.
   */
  public Timestamp getTimestamp(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Time getTime(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

   /**
    * Rows produced by executing the statement are read through the inherited result-set methods,
    * not through this getString, which only concerns out values.
    */
   public String getString(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public short getShort(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * Nothing is converted; the exception is raised before any value or type is chosen.
   */
  public Object getObject(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * A callable statement has no more results than a prepared statement.
   */
  public boolean getMoreResults() throws SQLException{
    // Plain delegation: the result is exactly what CsvPreparedStatement returns, and no
    // out-parameter check is applied to it.
    return super.getMoreResults();
  }

  public long getLong(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * Primitive getters cannot signal a missing value with null, so they throw like the object
   * getters instead of returning 0 or false.
   */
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

  /**
   * The scale argument of this older two-argument form is ignored; it fails like
   * getBigDecimal(int).
   */
  public BigDecimal getBigDecimal(int pos, int scale) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  // JDBC 2.0 and later
  public Array getArray(int pos) throws SQLException{
    // The array getters take the same route as the scalar ones; no Array object is ever created.
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * The name is never looked up, so a name that matches no parameter also yields IM002 and not a
   * "no such parameter" error.
   */
  public Array getArray(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public BigDecimal getBigDecimal(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public BigDecimal getBigDecimal(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Blob getBlob(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Blob getBlob(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public boolean getBoolean(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public byte getByte(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public byte[] getBytes(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * Stream and reader getters open nothing, so there is no Reader for the caller to close.
   */
  public Reader getCharacterStream(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Reader getCharacterStream(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Clob getClob(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Clob getClob(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Date getDate(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * The Calendar is not consulted; with or without it, the date getters fail in the same way.
   */
  public Date getDate(int pos, Calendar cal) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Date getDate(String name, Calendar cal) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public double getDouble(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public float getFloat(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public int getInt(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public long getLong(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * The national-character variants behave exactly like their non-N counterparts.
   */
  public Reader getNCharacterStream(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Reader getNCharacterStream(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public NClob getNClob(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public NClob getNClob(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public String getNString(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public String getNString(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Object getObject(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * The requested Class is never examined, so the call fails the same way for any type argument,
   * including null.
   */
  public <T> T getObject(int pos, Class<T> type) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * The type map is ignored; no custom mapping is applied or validated before the exception.
   */
  public Object getObject(int pos, Map<String, Class<?>> map) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public <T> T getObject(String name, Class<T> type) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * Name-based form combining both ignored arguments, the name and the type map.
   */
  public Object getObject(String name, Map<String, Class<?>> map) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Ref getRef(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Ref getRef(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * RowId values are not offered as out values either; the position is not inspected.
   */
  public RowId getRowId(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public RowId getRowId(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * No SQLXML object is created, so there is nothing to free afterwards.
   */
  public SQLXML getSQLXML(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public SQLXML getSQLXML(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public short getShort(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public String getString(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Time getTime(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Time getTime(int pos, Calendar cal) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Time getTime(String name, Calendar cal) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Timestamp getTimestamp(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * The Calendar overloads of the time and timestamp getters fail before using the Calendar,
   * exactly like the plain forms.
   */
  public Timestamp getTimestamp(int pos, Calendar cal) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public Timestamp getTimestamp(String name, Calendar cal) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * Both URL getters share the IM002 out-parameter failure.
   */
  public URL getURL(int pos) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public URL getURL(String name) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * Name-based registration fails even when the name could match a marker, so no named out
   * parameter can be set up at all.
   */
  public void registerOutParameter(String name, int type) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public void registerOutParameter(int pos, int type, String typeName) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * The type name given for user-defined types is ignored, the same as in the index-based
   * overload.
   */
  public void registerOutParameter(String name, int type, String typeName) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  public void registerOutParameter(String name, int type, int dec) throws SQLException{
    throw new SQLException(
      "[CsvDriver] Out parameters are not supported.", "IM002");
  }

  /**
   * Named in-parameters use state IM001, not IM002, so a caller can tell from the SQLState whether
   * a named setter or an out-parameter call was refused.
   */
  public void setAsciiStream(String name, InputStream x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setAsciiStream() not supported.", "IM001");
  }

  /**
   * The length is not checked against the stream, and the stream is neither read nor closed.
   */
  public void setAsciiStream(String name, InputStream x, int length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setAsciiStream() not supported.", "IM001");
  }

  public void setAsciiStream(String name, InputStream x, long length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setAsciiStream() not supported.", "IM001");
  }

  /**
   * To bind this value, use the index-based setter of PreparedStatement, which this class leaves
   * to its parent.
   */
  public void setBigDecimal(String name, BigDecimal x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setBigDecimal() not supported.", "IM001");
  }

  public void setBinaryStream(String name, InputStream x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setBinaryStream() not supported.", "IM001");
  }

  public void setBinaryStream(String name, InputStream x, int length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setBinaryStream() not supported.", "IM001");
  }

  /**
   * The long-length overload of setBinaryStream fails like the int one; the message names the
   * method but not the overload.
   */
  public void setBinaryStream(String name, InputStream x, long length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setBinaryStream() not supported.", "IM001");
  }

  public void setBlob(String name, Blob x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setBlob() not supported.", "IM001");
  }

  public void setBlob(String name, InputStream x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setBlob() not supported.", "IM001");
  }

  /**
   * The InputStream is not read, so the caller still owns it and must close it.
   */
  public void setBlob(String name, InputStream x, long length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setBlob() not supported.", "IM001");
  }

  public void setBoolean(String name, boolean x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setBoolean() not supported.", "IM001");
  }

  public void setByte(String name, byte x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setByte() not supported.", "IM001");
  }

  /**
   * The byte array is not copied or inspected; the call fails whatever the array holds, including
   * null.
   */
  public void setBytes(String name, byte[] x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setBytes() not supported.", "IM001");
  }

  public void setCharacterStream(String name, Reader x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setCharacterStream() not supported.", "IM001");
  }

  public void setCharacterStream(String name, Reader x, int length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setCharacterStream() not supported.", "IM001");
  }

  public void setCharacterStream(String name, Reader x, long length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setCharacterStream() not supported.", "IM001");
  }

  /**
   * The Clob and Reader forms of setClob share the same IM001 failure.
   */
  public void setClob(String name, Clob x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setClob() not supported.", "IM001");
  }

  public void setClob(String name, Reader x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setClob() not supported.", "IM001");
  }

  public void setClob(String name, Reader x, long length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setClob() not supported.", "IM001");
  }

  public void setDate(String name, Date x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setDate() not supported.", "IM001");
  }

  /**
   * The Calendar overload of setDate fails before the date or the Calendar is examined.
   */
  public void setDate(String name, Date x, Calendar cal) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setDate() not supported.", "IM001");
  }

  public void setDouble(String name, double x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setDouble() not supported.", "IM001");
  }

  public void setFloat(String name, float x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setFloat() not supported.", "IM001");
  }

  /**
   * Numeric named setters accept any value, including 0 and extremes, and still throw; no range
   * check runs.
   */
  public void setInt(String name, int x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setInt() not supported.", "IM001");
  }

  public void setLong(String name, long x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setLong() not supported.", "IM001");
  }

  public void setNCharacterStream(String name, Reader x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setNCharacterStream() not supported.", "IM001");
  }

  public void setNCharacterStream(String name, Reader x, long length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setNCharacterStream() not supported.", "IM001");
  }

  public void setNClob(String name, NClob x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setNClob() not supported.", "IM001");
  }

  public void setNClob(String name, Reader x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setNClob() not supported.", "IM001");
  }

  public void setNClob(String name, Reader x, long length) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setNClob() not supported.", "IM001");
  }

  public void setNString(String name, String x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setNString() not supported.", "IM001");
  }

  /**
   * Even a SQL NULL cannot be bound by name; the SQL type code is not validated.
   */
  public void setNull(String name, int type) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setNull() not supported.", "IM001");
  }

  public void setNull(String name, int type, String typeName) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setNull() not supported.", "IM001");
  }

  /**
   * The object is not inspected, so any value, including null, fails the same way in all three
   * setObject overloads.
   */
  public void setObject(String name, Object x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setObject() not supported.", "IM001");
  }

  public void setObject(String name, Object x, int type) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setObject() not supported.", "IM001");
  }

  /**
   * The scale argument is ignored along with the target type.
   */
  public void setObject(String name, Object x, int type, int scale) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setObject() not supported.", "IM001");
  }

  public void setRowId(String name, RowId x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setRowId() not supported.", "IM001");
  }

  public void setSQLXML(String name, SQLXML x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setSQLXML() not supported.", "IM001");
  }

  public void setShort(String name, short x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setShort() not supported.", "IM001");
  }

  /**
   * Strings must be bound by position; the named form fails whatever the name or value.
   */
  public void setString(String name, String x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setString() not supported.", "IM001");
  }

  public void setTime(String name, Time x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setTime() not supported.", "IM001");
  }

  public void setTime(String name, Time x, Calendar cal) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setTime() not supported.", "IM001");
  }

  /**
   * The timestamp setters, with or without a Calendar, fail like setTime and setDate.
   */
  public void setTimestamp(String name, Timestamp x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setTimestamp() not supported.", "IM001");
  }

  public void setTimestamp(String name, Timestamp x, Calendar cal) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setTimestamp() not supported.", "IM001");
  }

  /**
   * The URL is not resolved or checked; the named setters end with the same IM001 failure as all
   * the others.
   */
  public void setURL(String name, URL x) throws SQLException{
    throw new SQLException(
      "[CsvDriver] setURL() not supported.", "IM001");
  }
}
