package com.inet.csv;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * An object that represents a precompiled SQL statement. <P>A 
 * SQL statement is pre-compiled and stored in a
 * PreparedStatement object. This object can then be used to
 * efficiently execute this statement multiple times.
 *
*/

public class CsvPreparedStatement extends CsvStatement implements PreparedStatement {
  private String sql; 
  private byte kind;
  private int paramCount;
  private int[] paramIndexes;
  private boolean[] paramSet;
  private WhereClause whereClause;
  private TableDescriptor table;
  private ColumnInfo deleteInfo;
  private JoinPlan query;
  private TableDefinition updateInfo;
  private int firstCount; // only for statement kind 2
  private int[][] mapping; // only for statement kind 2
  
  /**
   * Constructor.
   * @param conn  the connection instance
   * @param sql   the sql to parse and check
   */
  CsvPreparedStatement(CsvConnection conn, String sql) throws SQLException {
    super(conn);
    this.sql = sql;
    kind=parseStatementType(sql);
    switch (kind)
    {
      case STATEMENT_INSERT:
        table=parseInsert(sql,true);
        this.paramIndexes=table.paramColumns;
        if (this.paramIndexes!=null) {
          this.paramCount=this.paramIndexes.length;
        }
        break;
      case STATEMENT_DELETE:
        deleteInfo=parseDelete(sql,true);
        this.paramIndexes=deleteInfo.whereIndexes;
        whereClause=deleteInfo.whereClause;
        if (this.paramIndexes!=null) {
          this.paramCount=this.paramIndexes.length;
        }
        break;
      case STATEMENT_SELECT:
        query=parseSelect(sql,true);
        this.paramIndexes=query.whereIndexes;
        whereClause=query.whereClause;
        if (this.paramIndexes!=null) {
          this.paramCount=this.paramIndexes.length;
        }
        break;
      case STATEMENT_UPDATE:
        // Kind 2 builds mapping so parameter k (0-based, k<firstCount) can find its holder.
        // mapping[0][k] is the slot inside group i = mapping[1][k]. Groups with a null slot array
        // contribute nothing. Example: setIndexes = {{0,1},null,{0}} gives mapping[0]={0,1,0} and
        // mapping[1]={0,0,2}. This assumes the slot arrays together hold exactly firstCount
        // entries; more would overflow mapping.
        updateInfo=parseUpdate(sql,true);
        firstCount=updateInfo.setParamCount;
        mapping=new int[2][firstCount];
        int pos=0;
        // the terms are sorted by column; their parameters are numbered in the order of the SQL
        for(int k=0;k<updateInfo.setIndexes.length;k++) {
          int i=0;
          while (updateInfo.setOrder[i]!=k) {
            i++;
          }
          if (updateInfo.setIndexes[i]!=null) {
            for (int j=0;j<updateInfo.setIndexes[i].length;j++) {
              mapping[0][pos]=updateInfo.setIndexes[i][j];
              mapping[1][pos]=i;
              pos++;
            }
          }
        }
        // Parameters for kind 2 are the firstCount mapped ones first, followed by those in
        // updateInfo.whereIndexes.
        this.paramCount=firstCount;
        whereClause=updateInfo.whereClause;
        this.paramIndexes=updateInfo.whereIndexes;
        if (this.paramIndexes!=null) {
          this.paramCount+=this.paramIndexes.length;
        }
        break;
    }
    // Kinds without a case (4, 5 and any other) keep paramCount 0. Every setter then fails
    // checkIndex, and executeUpdate does not check parameters for those kinds.
    paramSet=new boolean[paramCount];
  }

  /**
   * Sets the designated parameter to the given input stream, 
   * which will have the specified number of bytes.
   * @param parameterIndex   the first parameter is 1, 
   *                         the second is 2, ...
   * @param x                the Java input stream that contains 
   *                         the Unicode parameter value
   * @param length           the number of bytes in the stream
   * @exception SQLException if a database access error occurs
   */
  public void setUnicodeStream(int parameterIndex, InputStream x, int length)
                      throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    // length is a byte count and each readChar consumes 2 bytes, so length 7 reads at most 3
    // chars. If the stream ends early, only the characters already read are kept.
    int len=length/2;
    char[] buff=new char[len];
    DataInputStream dis=new DataInputStream(x);
    
    int i=0;
    try {
      for(;i<len;i++){
        buff[i]=dis.readChar();
      }
    } catch (EOFException e) {
      // we reached the end of the stream
      // finish here.
    } catch (Exception e) {
      throw new SQLException("[CsvDriver] "+e,"S1000");
    }
    String s=new String(buff,0,i);
    if (kind==STATEMENT_INSERT){
        setTextValue(parameterIndex,s);
    } else {
        setValue(parameterIndex,s,ExpressionEvaluator.TYPE_STRING);
    }
  }

  /**
   * Sets the designated parameter to the text read from the given
   * ASCII input stream. At most length characters are read.
   * @param parameterIndex   the first parameter is 1, 
   *                         the second is 2, ...
   * @param x                the java input stream which contains
   *                         the ASCII parameter value
   * @param length           the number of bytes in the stream
   * @exception SQLException if a database access error occurs
   */
  public void setAsciiStream(int parameterIndex, 
                             InputStream x, int length)
                      throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    char[] buffer=new char[length];
    int i=0;
    try {
      int rd;
      // At most length bytes are read. Each byte becomes one char unchanged.
      while ((i<length)&&((rd=x.read())!=-1)) {
        buffer[i++]=(char)rd;
      }
    } catch (Exception e) {
      throw new SQLException("[CsvDriver] "+e,"S1000");
    }
    String s=new String(buffer,0,i);
    if (kind==STATEMENT_INSERT){
      setTextValue(parameterIndex,s);
    } else {
      setValue(parameterIndex,s,ExpressionEvaluator.TYPE_STRING);
    }
  }

  /**
   * Sets the designated parameter to the given 
   * java.sql.BigDecimal value.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setBigDecimal(int parameterIndex, BigDecimal x)
                      throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,x.toString());
      return;
    }
    this.setValue(parameterIndex,x,ExpressionEvaluator.TYPE_NUMBER);
  }

  /**
   * Sets the designated parameter to the given input stream, 
   * which will have the specified number of bytes.<br/>
   * The this method is treated like the setAsciiStream method 
   * in CsvDriver 
   * because CSV stores the values as text.
   * @param parameterIndex   the first parameter is 1, the 
   *                         second is 2, ...
   * @param x                the java input stream which contains 
   *                         the binary parameter value
   * @param length           the number of bytes in the stream
   * @exception SQLException if a database access error occurs
   * @see setAsciiStream
   */
  public void setBinaryStream(int parameterIndex, 
                              InputStream x, int length)
                         throws SQLException {
    setAsciiStream(parameterIndex,x,length);
  }

  /**
   * Sets the designated parameter to a Java boolean value. 
   * The driver converts this
   * to an integer before it sends it to the DB.
   * @param parameterIndex   the first parameter is 1, the 
   *                         second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setBoolean(int parameterIndex, boolean x)
                   throws SQLException {
    // Kind 1 writes booleans as "1" or "0". Other kinds store an Integer 1 or 0 with the numeric
    // code 12.
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,x?"1":"0");
      return;
    }
    this.setValue(parameterIndex,new Integer(x?1:0),ExpressionEvaluator.TYPE_NUMBER);
  }

  /**
   * Sets the designated parameter to a Java byte value. 
   * The driver converts this
   * to an integer before it sends it to the DB.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setByte(int parameterIndex, byte x)
                   throws SQLException {
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,String.valueOf(x));
      return;
    }
    this.setValue(parameterIndex,new Byte(x),ExpressionEvaluator.TYPE_NUMBER);
  }

  /**
   * Sets the designated parameter to the given Java array of bytes.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setBytes(int parameterIndex, byte x[])
                       throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    // The bytes are decoded with the platform default charset.
    String s=new String(x);
    if (kind==STATEMENT_INSERT){
      setTextValue(parameterIndex,s);
    } else {
      setValue(parameterIndex,s,ExpressionEvaluator.TYPE_STRING);
    }
  }

  /**
   * Sets the designated parameter to the given java.sql.Date value.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setDate(int parameterIndex, java.sql.Date x)
                   throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    if (kind==STATEMENT_INSERT){
      setFormattedValue(parameterIndex,x);
      return;
    }
    setValue(parameterIndex,x,ExpressionEvaluator.TYPE_DATE);
  }

  /**
   * Sets the designated parameter to a Java double value. 
   * The driver converts this
   * to a numeric value before it sends it to the DB.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setDouble(int parameterIndex, double x)
                      throws SQLException {
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,String.valueOf(x));
      return;
    }
    this.setValue(parameterIndex,new Double(x),ExpressionEvaluator.TYPE_NUMBER);
  }

  /**
   * Sets the designated parameter to a Java float value. The driver 
   * converts this
   * to a numeric value before it sends it to the DB.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setFloat(int parameterIndex, float x)
                   throws SQLException {
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,String.valueOf(x));
      return;
    }
    this.setValue(parameterIndex,new Float(x),ExpressionEvaluator.TYPE_NUMBER);
  }

  /**
   * Sets the designated parameter to a Java int value. The driver 
   * converts this
   * to an integer before it sends it to the DB.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setInt(int parameterIndex, int x)
                 throws SQLException {
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,String.valueOf(x));
      return;
    }
    this.setValue(parameterIndex,new Integer(x),ExpressionEvaluator.TYPE_NUMBER);
  }

  /**
   * Sets the designated parameter to a Java long value. The driver 
   * converts this
   * to an integer before it sends it to the DB.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
  */
  public void setLong(int parameterIndex, long x)
                  throws SQLException {
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,String.valueOf(x));
      return;
    }
    this.setValue(parameterIndex,new Long(x),ExpressionEvaluator.TYPE_NUMBER);
  }

  /**
   * Sets the designated parameter to null.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param sqlType          the SQL type code defined in java.sql.Types (ignored)
   * @exception SQLException if a database access error occurs
  */
  public void setNull(int parameterIndex, int sqlType) 
                      throws SQLException {
    // sqlType is ignored. For kind 1, a column that does not allow nulls rejects the null.
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,null);
      return;
    }
    this.setValue(parameterIndex,null,(byte)0);
  }

  /**
   * Sets the designated parameter to an Object.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the object containing the input parameter value
   * @exception SQLException if a database access error occurs
  */
  public void setObject(int parameterIndex, Object x) 
                       throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    // For kind 1, java.util.Date and its java.sql subclasses go through column-aware formatting,
    // and everything else goes through toString.
    if (kind==STATEMENT_INSERT){
      if (x instanceof java.util.Date) {
        setFormattedValue(parameterIndex,x);
        return;
      }
      this.setTextValue(parameterIndex,x.toString());
      return;
    }
    if (x instanceof Number) {
      this.setValue(parameterIndex,x,ExpressionEvaluator.TYPE_NUMBER);
      return;
    }
    if (x instanceof java.util.Date) {
      this.setValue(parameterIndex,x,ExpressionEvaluator.TYPE_DATE);
      return;
    }
    this.setValue(parameterIndex,x.toString(),ExpressionEvaluator.TYPE_STRING);
  }

  /**
   * Sets the designated parameter to an Object. 
   * This method must support all the Java data types
   * and use clear rules to convert the Object to 
   * the internal JDBC data format.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the object containing the input parameter value
   * @param targetSqlType    the SQL type to be send to the database.
   * @exception SQLException if a database access error occurs
  */
  public void setObject(int parameterIndex, Object x, 
                        int targetSqlType) 
                 throws SQLException {
    this.setObject(parameterIndex,x,targetSqlType,0);
  }

  /**
   * Sets the designated parameter to an Object. 
   * This method must support all the Java data types 
   * and use clear rules to convert the Object to 
   * the internal JDBC data format.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the object containing
   *                         the input parameter value
   * @param targetSqlType    the SQL type to be send to the database.
   * @param scale            for java.sql.Types.DECIMAL or 
   *                              java.sql.Types.NUMERIC types
   *                         this is the number of digits 
   *                         after the decimal point
   * @exception SQLException if a database access error occurs
  */
  public void setObject(int parameterIndex,Object x,
       int targetSqlType,int scale) 
                 throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    // BigDecimal is rescaled for DECIMAL and NUMERIC targets. HALF_DOWN rounds
    // 2.345 at scale 2 to 2.34. A negative scale that forces rounding is turned into state S1009.
    if (x instanceof java.math.BigDecimal&&(targetSqlType==Types.DECIMAL||targetSqlType==Types.NUMERIC)) {
      try {
        x=((java.math.BigDecimal)x).setScale(scale,
            java.math.BigDecimal.ROUND_HALF_DOWN);
      } catch (Exception e) {
        throw new SQLException("[CsvDriver] Invalid scale value",
                               "S1009");
      }
    }

    switch (targetSqlType){
    // For text targets any object is stored through its string form.
    case Types.LONGVARCHAR:
    case Types.CHAR:    
    case Types.VARCHAR:
          if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,x.toString());
      return;
    }
    this.setValue(parameterIndex,String.valueOf(x),
           ExpressionEvaluator.TYPE_STRING);
    return;
    case Types.BIT:
    case Types.BIGINT:
    case Types.INTEGER:
    case Types.DOUBLE:
    case Types.FLOAT:
    case Types.DECIMAL:
    case Types.NUMERIC:
    case Types.SMALLINT:
    case Types.REAL:
    case Types.TINYINT:
      // Numeric targets accept only Number instances; strings are not parsed.
      if (x instanceof Number) {
        if (kind==STATEMENT_INSERT){
          this.setTextValue(parameterIndex,x.toString());
        } else {
          this.setValue(parameterIndex,x,ExpressionEvaluator.TYPE_NUMBER);
        }
      } else {
        throw new SQLException(
          "[CsvDriver] Can't convert the parameter to target Sql type",
          "S1009");
      }
      return;
    case Types.DATE:
    case Types.TIME:
    case Types.TIMESTAMP:
      if (x instanceof java.util.Date) {
        if (kind==STATEMENT_INSERT){
          setFormattedValue(parameterIndex,x);
        } else {
          setValue(parameterIndex,x,ExpressionEvaluator.TYPE_DATE);
        }
      } else {
        throw new SQLException("[CsvDriver] Can't convert the parameter to target Sql type","S1009");
      }
      return;
    default:
      throw new SQLException("[CsvDriver] Invalid target sql type.",
                             "S1009");
    }
  }

  /**
   * Sets the designated parameter to a Java short value. The driver 
   * converts this
   * to an integer before it sends it to the DB.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setShort(int parameterIndex, short x) 
                throws SQLException {
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,String.valueOf(x));
      return;
    }
    this.setValue(parameterIndex,new Short(x),ExpressionEvaluator.TYPE_NUMBER);
  }

  /**
  * Sets the designated parameter to a Java String value. The driver 
  * converts this
  * to a proper SQL type before it sends it to the DB.
  * @param parameterIndex   the first parameter is 1, the second is 2, ...
  * @param x                the parameter value
  * @exception SQLException if a database access error occurs
  */
  public void setString(int parameterIndex, String x) 
                 throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    if (kind==STATEMENT_INSERT){
      this.setTextValue(parameterIndex,x);
      return;
    }
    this.setValue(parameterIndex,x,ExpressionEvaluator.TYPE_STRING);
  }

  /**
   * Sets the designated parameter to a java.sql.Timestamp value.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setTimestamp(int parameterIndex, Timestamp x)
                       throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    if (kind==STATEMENT_INSERT){
      setFormattedValue(parameterIndex,x);
      return;
    }
    setValue(parameterIndex,x,ExpressionEvaluator.TYPE_DATE);
  }

  /**
   * Sets the designated parameter to a java.sql.Time value.
   * @param parameterIndex   the first parameter is 1, the second is 2, ...
   * @param x                the parameter value
   * @exception SQLException if a database access error occurs
   */
  public void setTime(int parameterIndex, Time x) 
                 throws SQLException {
    if (x==null) {
      setNull(parameterIndex,Types.NULL);
      return;
    }
    if (kind==STATEMENT_INSERT){
      setFormattedValue(parameterIndex,x);
      return;
    }
    setValue(parameterIndex,x,ExpressionEvaluator.TYPE_DATE);
  }

  /**
   * A prepared SQL query is executed and its ResultSet 
   * is returned. Statements that are not queries are executed
   * as update and null is returned.
   * @return a ResultSet that contains the data 
   *         produced by the query, or null
   * @exception SQLException if a database access error occurs
   */
  public ResultSet executeQuery() throws SQLException {
    // Tracing happens only when CsvDriver.isLoggingEnabled() returns true.
    if (CsvDriver.isLoggingEnabled()) {
      connection.driver.log("PreparedStatement.executeQuery("+sql+")");
    }
    // Anything other than kind 6 runs as an update, and its count is thrown away.
    if (kind!=STATEMENT_SELECT) {
      this.executeUpdate();
      return null;
    }
    checkAllSet();
    return openResultSet(query);
  }

  /**
   * A prepared SQL statement that modifies data is executed.
   * @return the update count, or 0 if nothing was executed
   * @exception SQLException if a database access error occurs
   */
  public int executeUpdate() throws SQLException {
    if (CsvDriver.isLoggingEnabled()) {
      connection.driver.log("PreparedStatement.executeUpdate("+
                                sql+")");
    }
    // Read-only connections refuse every kind, including those with no parameters.
    if (connection.readOnly){
      throw new SQLException(
           "[CsvDriver] Connection in read only mode.",
           "S1008");
    }
    switch (kind)
    {
      case STATEMENT_INSERT:
        // Every parameter must be set before running. Values stay set across executions until
        // clearParameters is called.
        checkAllSet();
        return(executeInsert(table));
      case STATEMENT_UPDATE:
        checkAllSet();
        return(runUpdate(updateInfo));
      case STATEMENT_DELETE:
        checkAllSet();
        return(executeDelete(deleteInfo));
      // Kinds 4 and 5 run from the raw SQL text and ignore any parameters.
      case STATEMENT_DROP:
        return(executeDrop(sql));
      case STATEMENT_CREATE:
        return(executeCreate(sql));
    }
    return 0;
  } 

  /**
   * A prepared SQL statement is executed. Depends on the 
   * select or update operation
   * the result is true or false.
   * @return true if the statement was executed as query, 
   *         false in all other cases
   * @exception SQLException if a database access error occurs
   */
  public boolean execute() throws SQLException {
    // Only kind 6 is treated as a query. Any other kind, including unknown ones, runs as an update
    // and returns false.
    if (kind==STATEMENT_SELECT) {
      this.executeQuery();
      return true;
    }
    this.executeUpdate();
    return false;
  }

  /**
   * Clear the current parameter values.
   * @exception SQLException if a database access error occurs
   */
  public void clearParameters() throws SQLException {
    // Only the set flags are reset. Stored values stay in place but must be set again before
    // checkAllSet passes.
    for (int i=0;i<paramCount;i++) {
      paramSet[i]=false;
    }
  }

  // local functions
  private void checkIndex(int parameterIndex) throws SQLException {
    if ((parameterIndex>=1)&&(parameterIndex<=paramCount)) {
      return;
    } else {
      throw new SQLException("[CsvDriver] Parameter index '"+parameterIndex
          +"' out of range.",
                             "S1009");
    }
  }

  /**
   * Index mapping for non-text kinds: parameterIndex is 1-based and is shifted to 0-based before
   * lookup. For kind 2 the first firstCount positions go to the container
   * updateInfo.setValues[mapping[1][k]] at slot mapping[0][k], and the rest go through whereClause at
   * paramIndexes[k-firstCount]. Example: firstCount=3, parameter 5 becomes k=4 and uses
   * paramIndexes[1].
   */
  private void setValue(int parameterIndex,Object x,byte valueType) 
                 throws SQLException {
    checkIndex(parameterIndex);
    parameterIndex--;
    try {
      if (kind==STATEMENT_UPDATE) {
        if (parameterIndex<firstCount) {
          ExpressionEvaluator container=
            updateInfo.setValues[mapping[1][parameterIndex]];
          container.checkOperation(valueType,mapping[0][parameterIndex]);
          // The type code is passed before the value, for the same slot. The codes used in this
          // class are 0 for null, 11 for text, 12 for numbers and 13 for date/time.
          container.setValue(x,mapping[0][parameterIndex]);
        } else {
          whereClause.checkOperation(valueType,paramIndexes[parameterIndex-firstCount]);
          whereClause.setValue(x,paramIndexes[parameterIndex-firstCount]);
        }
      } else {
        whereClause.checkOperation(valueType,paramIndexes[parameterIndex]);
        whereClause.setValue(x,paramIndexes[parameterIndex]);
      }
    }catch(ArithmeticException e) {
    	// An ArithmeticException from storing the value is reported as an SQLException with state
    	// 37000. paramSet is then left unchanged, so the parameter still counts as unset.
    	throw new SQLException("[CsvDriver] "+e.getMessage(),"37000");
    }
    paramSet[parameterIndex]=true;
  }
  
  /**
   * Only for kind 1, where each value is stored as text in table.values. The parameter position is
   * also used as the index into the column list table.schema.columnFormats, so parameter k is checked against
   * column k. A null text leaves param null but still marks the parameter as set, and is rejected
   * when the column does not allow nulls.
   */
  private void setTextValue(int parameterIndex,
                            String text) 
                     throws SQLException {
    this.checkIndex(parameterIndex);
    parameterIndex--;
    ColumnDef col=table.schema.columnFormats[parameterIndex];
    String param=null;
    if (text==null) {
      if (!col.nullable) {
        throw new SQLException("[CsvDriver] Column '"+col.name+
                               "' can't contain null values.","S1009");
      }
    } else {
      // A null result means the text does not fit the column's type or length. The message then
      // shows the type as name(length,scale), leaving out the parts that are 0.
      if ((param=formatValue(text,col,table.schema))
            ==null) {
        StringBuffer typeText=new StringBuffer(col.typeName);
        if (col.precision!=0) {
          typeText.append('(');
          typeText.append(col.precision);
          if (col.scale!=0) {
            typeText.append(',');
            typeText.append(col.scale);
          }
          typeText.append(')');
        }
        throw new SQLException(
                              "[CsvDriver] Parameter value '"+text+
                              "' or parameter length does not match column '"+
                              col.name+"' data type "+typeText,"S1009");
      }
    }
    table.values[paramIndexes[parameterIndex]]=param;
    paramSet[parameterIndex]=true;
  }

  /**
   * Kind 1 date/time values are formatted with the table's style (dateStyle) and locale (locale),
   * chosen by the column's SQL type. For text columns a Time is stored as time only, a Timestamp
   * as date and time and any other date as date only. Text columns are then wrapped in
   * double quotes. A null value reaches formatting only when the column allows nulls.
   */
  private void setFormattedValue(int parameterIndex,
                                 Object x) 
                          throws SQLException
  {
    this.checkIndex(parameterIndex);
    parameterIndex--;
    ColumnDef col=table.schema.columnFormats[parameterIndex];
    String param=null;
    if ((x==null)&&(!col.nullable)) {
      throw new SQLException("[CsvDriver] Column '"+col.name+
                                "' can't contain null values.",
                                "S1009");
    }
    switch (col.sqlType) 
    {
      case Types.LONGVARCHAR:
      case Types.CHAR:
      case Types.VARCHAR:
        if (x instanceof java.sql.Time) {
          param=java.text.DateFormat.getTimeInstance(table.schema.dateStyle,table.schema.locale).format(x);
        } else if (x instanceof java.sql.Timestamp) {
          param=java.text.DateFormat.getDateTimeInstance(
             table.schema.dateStyle,table.schema.dateStyle,table.schema.locale).format(x);
        } else {
          param=java.text.DateFormat.getDateInstance(table.schema.dateStyle,table.schema.locale).format(x);
        }                   
        break;
       case Types.DATE:
         param=java.text.DateFormat.getDateInstance(table.schema.dateStyle,
        		 															table.schema.locale).format(x);
         break;
       case Types.TIME:
         param=java.text.DateFormat.getTimeInstance(table.schema.dateStyle,
                                                    table.schema.locale).format(x);
         break;
       case Types.TIMESTAMP:
         param=java.text.DateFormat.getDateTimeInstance(table.schema.dateStyle,
                                        table.schema.dateStyle,
                                        table.schema.locale).format(x);
         break;
     }
     switch (col.sqlType) {
       case Types.LONGVARCHAR:
       case Types.CHAR:
       case Types.VARCHAR:
       param="\""+param+"\"";
       break;
       case Types.NULL:
       case Types.DATE:
       case Types.TIME:
       case Types.TIMESTAMP:
        break;
      default:
         // Any column type other than text, date/time or NULL rejects a date/time value.
         throw new SQLException("[CsvDriver] Can't insert into column '"+
              col.name+"' with data type "+col.typeName+" a date/time value.",
              "S1009");
    }
    // The length check is made on the final text, quotes included, against col.precision. A limit of 0
    // or less means no limit. Example: a VARCHAR(10) column rejects "Jan 5, 2001" with quotes,
    // which is 13 characters long.
    if ((col.precision>0)&&(param.length()>col.precision)) {
        StringBuffer typeText=new StringBuffer(col.typeName);
        typeText.append('(');
        typeText.append(col.precision);
        if (col.scale>0) {
          typeText.append(',');
          typeText.append(col.scale);
        }
        typeText.append(')');
        throw new SQLException(
                              "[CsvDriver] Parameter value '"+param+
                              "' or parameter length does not match column '"+
                              col.name+"' data type "+typeText,"S1009");
    }
    table.values[paramIndexes[parameterIndex]]=param;
    paramSet[parameterIndex]=true;
  }

  /**
   * The error message uses the 1-based number of the first unset parameter.
   */
  private void checkAllSet() throws SQLException {
    for (int i=0;i<paramCount;i++) {
      if (!paramSet[i]) {
      throw new SQLException("[CsvDriver] Parameter "+(i+1)+" must be set.",
                             "S1093");
      }
    }
  }
  
  // END local functions

  // JDBC 2.0 and later
  public void addBatch() throws SQLException {
    throw new SQLException("[CsvDriver] addBatch() not supported.","IM001");
  }

  public ResultSetMetaData getMetaData() throws SQLException {
    throw new SQLException("[CsvDriver] getMetaData() not supported.","IM001");
  }

  public ParameterMetaData getParameterMetaData() throws SQLException {
    throw new SQLException("[CsvDriver] getParameterMetaData() not supported.","IM001");
  }

  public void setArray(int parameterIndex, Array x) throws SQLException {
    throw new SQLException("[CsvDriver] setArray() not supported.","IM001");
  }

  public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
    throw new SQLException("[CsvDriver] setAsciiStream() not supported.","IM001");
  }

  public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
    throw new SQLException("[CsvDriver] setAsciiStream() not supported.","IM001");
  }

  public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
    throw new SQLException("[CsvDriver] setBinaryStream() not supported.","IM001");
  }

  public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
    throw new SQLException("[CsvDriver] setBinaryStream() not supported.","IM001");
  }

  public void setBlob(int parameterIndex, Blob x) throws SQLException {
    throw new SQLException("[CsvDriver] setBlob() not supported.","IM001");
  }

  public void setBlob(int parameterIndex, InputStream x) throws SQLException {
    throw new SQLException("[CsvDriver] setBlob() not supported.","IM001");
  }

  public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
    throw new SQLException("[CsvDriver] setBlob() not supported.","IM001");
  }

  public void setCharacterStream(int parameterIndex, Reader x) throws SQLException {
    throw new SQLException("[CsvDriver] setCharacterStream() not supported.","IM001");
  }

  public void setCharacterStream(int parameterIndex, Reader x, int length) throws SQLException {
    throw new SQLException("[CsvDriver] setCharacterStream() not supported.","IM001");
  }

  public void setCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
    throw new SQLException("[CsvDriver] setCharacterStream() not supported.","IM001");
  }

  public void setClob(int parameterIndex, Clob x) throws SQLException {
    throw new SQLException("[CsvDriver] setClob() not supported.","IM001");
  }

  public void setClob(int parameterIndex, Reader x) throws SQLException {
    throw new SQLException("[CsvDriver] setClob() not supported.","IM001");
  }

  public void setClob(int parameterIndex, Reader x, long length) throws SQLException {
    throw new SQLException("[CsvDriver] setClob() not supported.","IM001");
  }

  public void setDate(int parameterIndex, java.sql.Date x, java.util.Calendar cal)
                      throws SQLException {
    throw new SQLException("[CsvDriver] setDate() not supported.","IM001");
  }

  public void setNCharacterStream(int parameterIndex, Reader x) throws SQLException {
    throw new SQLException("[CsvDriver] setNCharacterStream() not supported.","IM001");
  }

  public void setNCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
    throw new SQLException("[CsvDriver] setNCharacterStream() not supported.","IM001");
  }

  public void setNClob(int parameterIndex, NClob x) throws SQLException {
    throw new SQLException("[CsvDriver] setNClob() not supported.","IM001");
  }

  public void setNClob(int parameterIndex, Reader x) throws SQLException {
    throw new SQLException("[CsvDriver] setNClob() not supported.","IM001");
  }

  public void setNClob(int parameterIndex, Reader x, long length) throws SQLException {
    throw new SQLException("[CsvDriver] setNClob() not supported.","IM001");
  }

  public void setNString(int parameterIndex, String x) throws SQLException {
    throw new SQLException("[CsvDriver] setNString() not supported.","IM001");
  }

  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
    setNull(parameterIndex,sqlType);
  }

  public void setRef(int parameterIndex, Ref x) throws SQLException {
    throw new SQLException("[CsvDriver] setRef() not supported.","IM001");
  }

  public void setRowId(int parameterIndex, RowId x) throws SQLException {
    throw new SQLException("[CsvDriver] setRowId() not supported.","IM001");
  }

  public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException {
    throw new SQLException("[CsvDriver] setSQLXML() not supported.","IM001");
  }

  public void setTime(int parameterIndex, Time x, java.util.Calendar cal) throws SQLException {
    throw new SQLException("[CsvDriver] setTime() not supported.","IM001");
  }

  public void setTimestamp(int parameterIndex, Timestamp x, java.util.Calendar cal)
                      throws SQLException {
    throw new SQLException("[CsvDriver] setTimestamp() not supported.","IM001");
  }

  public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
    throw new SQLException("[CsvDriver] setURL() not supported.","IM001");
  }
}
