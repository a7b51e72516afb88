package com.inet.csv;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
* This class provides methods for retrieval and metadata info on the result
* of a query of the csv data source.
*/
public class CsvResultSet2 implements java.sql.ResultSet 
{
    String[] columnNames;

    int[] columnTypes;

    int columnCount = 0;

    private java.io.File catalogDir;

    private String catalog;

    private CsvDatabaseMetaData databaseMetaData;

    private CsvResultSetMetaData2 metaData;

    private String[] schemaNames;

    private String[] rowValues;

    private int fileIndex;

    private int tableIndex;

    private int metaColumnIndex = 1;

    private int metaColumnCount;

    private String fileNamePattern;

    private String columnNamePattern;

    private String[] tableNames;

    private ResultSetMetaData resultMetaData;

    private java.sql.Statement statement;

    private String[][] rows;

    private boolean lastValueNull;

    /**
    * Create a new CsvResultSet
    */
    CsvResultSet2() 
    {
    }


    /**
    * Create a new result set with the column type names and the data
    */
    CsvResultSet2(CsvDatabaseMetaData dbMeta, String columnNames[], int columnTypes[]) throws SQLException 
    {
        databaseMetaData = dbMeta;
        this.columnNames = columnNames;
        this.columnTypes = columnTypes;
    }


    /**
    * Create a new result set with the column type names and the data
    */
    CsvResultSet2(CsvDatabaseMetaData dbMeta, String columnNames[], int columnTypes[], String[][] rows) throws SQLException 
    {
        this(dbMeta, columnNames, columnTypes);
        this.rows = rows;
        // The column count comes from the first row, not from columnNames. With no rows it is 0
        // and next() returns false at once.
        columnCount = this.rows.length == 0 ? 0 : this.rows[0].length;
        this.rowValues = new String[columnCount];
    }


    /**
    * Create a new result set for getColumns()
    */
    CsvResultSet2(CsvDatabaseMetaData dbMeta, String columnNames[], int columnTypes[], String catalog, String schemaPattern, String tablePattern, String columnPattern) throws SQLException 
    {
        this(dbMeta, columnNames, columnTypes, catalog, schemaPattern, tablePattern);
        // A null or empty column pattern becomes "%", which matches every column. Setting
        // columnNamePattern at all switches next() into getColumns() mode.
        if (columnPattern == null || columnPattern.equals("")) 
        {
            columnPattern = "%";
        }
        columnNamePattern = columnPattern;
    }


    /**
    * Create a new result set for getTables()
    */
    CsvResultSet2(CsvDatabaseMetaData dbMeta, String columnNames[], int columnTypes[], String catalog, String schemaPattern, String tablePattern) throws SQLException 
    {
        this(dbMeta, columnNames, columnTypes);
        // A given catalog must name an existing directory, otherwise SQLState 08001 is raised.
        // Without one, the connection's parentPath is used.
        if (catalog != null && !catalog.equals("")) 
        {
            catalogDir = new java.io.File(catalog);
            if (!catalogDir.exists() || catalogDir.isFile()) 
            {
                throw new SQLException(new StringBuffer("[CsvDriver] Catalog '").append(catalog).append("' not exists.").toString(), "08001");
            }
            this.catalog = catalog;
        }
        else 
        {
            catalogDir = new java.io.File(this.catalog = dbMeta.connection.parentPath);
        }
        // With a schema pattern, the catalog's entries that are not regular files and match the
        // pattern become schemas. Without one, the connection's fileName is the single schema, or
        // "" when it is null.
        if (schemaPattern != null && !schemaPattern.equals("")) 
        {
            schemaNames = listTables(catalogDir, schemaPattern, false);
        }
        else 
        {
            schemaNames = new String[1];
            schemaNames[0] = dbMeta.connection.fileName == null ? "" : dbMeta.connection.fileName;
        }
        // For metadata results the column count always equals columnNames.length, since rowValues
        // is filled by fixed index.
        columnCount = columnNames.length;
        rowValues = new String[columnCount];
        // The table pattern is applied to the file names inside each schema directory. A null or
        // "" pattern is treated as "%" by listTables().
        fileNamePattern = tablePattern;
    }


    /**
    * Increment the cursor to the next row in the result set.
    *
    * @return The next method returns true if the new current row is valid,
    * false if there are no more rows.
    */
    public boolean next() throws SQLException 
    {
        // return true or false depending on whether there is one more row
        // available.  This method must be called before any data can be
        // retrieved.
        if (columnCount == 0) 
        {
            return false;
        }
        // Row mode: fileIndex serves as the 0-based row cursor. Every row must hold at least
        // columnCount values.
        if (rows != null) 
        {
            if (fileIndex >= rows.length) 
            {
                return false;
            }
            for (int i = 0; i < columnCount; i++) 
            {
                rowValues[i] = rows[fileIndex][i];
            }
            fileIndex++;
            return true;
        }
        // Metadata mode walks three nested cursors: fileIndex over schemas (schemaNames),
        // tableIndex over the table files of that schema, and, for getColumns(), metaColumnIndex
        // over the matching columns of each table.
        if (fileIndex >= schemaNames.length) 
        {
            return false;
        }
        // TABLE_CAT
        rowValues[0] = catalog;
        // TABLE_SCHEM
        rowValues[1] = schemaNames[fileIndex];
        if (tableNames == null) 
        {
            // A schema's table list is read when that schema is first reached. Only regular files
            // matching the table pattern count.
            tableNames = listTables(new java.io.File(catalogDir, rowValues[1]), fileNamePattern, true);
            // A schema without matching tables is skipped by recursing to the next one. Each
            // consecutive empty schema adds one stack frame.
            if (tableNames.length == 0) 
            {
                tableNames = null;
                fileIndex++;
                return next();
            }
        }
        // TABLE_NAME
        rowValues[2] = tableNames[tableIndex];
        // A non-null column pattern is set only by the getColumns() constructor. It selects the
        // 18-column layout below, so columnNames must then have at least 18 entries.
        if (columnNamePattern != null) 
        {
            // The query runs only to obtain column metadata. Its statement stays open while this
            // table's columns are returned and is closed once they are used up, or by close().
            if (resultMetaData == null) 
            {
                statement = databaseMetaData.connection.createStatement();
                resultMetaData = statement.executeQuery(new StringBuffer("SELECT * FROM `").append(tableNames[tableIndex]).append('`').toString()).getMetaData();
                metaColumnCount = resultMetaData.getColumnCount();
            }
            String columnName = resultMetaData.getColumnName(metaColumnIndex);
            // Non-matching columns are skipped here. When the table runs out of columns, the
            // cursors move to the next table, or to the next schema once the tables are exhausted,
            // and the search restarts by recursion. resultMetaData is cleared first so that the
            // next call opens a query on the new table.
            while (!matchesLikePattern(columnName, columnNamePattern)) 
            {
                if (++metaColumnIndex > metaColumnCount) 
                {
                    resultMetaData = null;
                    if (++tableIndex >= tableNames.length) 
                    {
                        tableNames = null;
                        tableIndex = 0;
                        fileIndex++;
                    }
                    metaColumnIndex = 1;
                    statement.close();
                    return next();
                }
                columnName = resultMetaData.getColumnName(metaColumnIndex);
            }
            // COLUMN_NAME
            rowValues[3] = columnName;
            // DATA_TYPE
            rowValues[4] = String.valueOf(resultMetaData.getColumnType(metaColumnIndex));
            // TYPE_NAME
            rowValues[5] = resultMetaData.getColumnTypeName(metaColumnIndex);
            // COLUMN_SIZE
            rowValues[6] = String.valueOf(resultMetaData.getColumnDisplaySize(metaColumnIndex));
            // BUFFER_LENGTH
            rowValues[7] = null;
            // DECIMAL_DIGITS
            rowValues[8] = String.valueOf(resultMetaData.getScale(metaColumnIndex));
            // NUM_PREC_RADIX
            rowValues[9] = "10";
            // NULLABLE
            rowValues[10] = String.valueOf(resultMetaData.isNullable(metaColumnIndex));
            // REMARKS
            rowValues[11] = null;
            // COLUMN_DEF
            rowValues[12] = null;
            // SQL_DATA_TYPE
            rowValues[13] = null;
            // SQL_DATETIME_SUB
            rowValues[14] = null;
            // CHAR_OCTET_LENGTH
            rowValues[15] = null;
            // ORDINAL_POSITION
            rowValues[16] = String.valueOf(metaColumnIndex);
            // IS_NULLABLE
            rowValues[17] = "YES";
            // metaColumnIndex is 1-based like the JDBC metadata calls. While columns remain, the
            // table cursor stays put and the next call continues with this table.
            metaColumnIndex++;
            if (metaColumnIndex <= metaColumnCount) 
            {
                return true;
            }
            else 
            {
                // The last column of the table was just returned. The column cursor is reset and
                // control falls through so the table cursor advances below.
                metaColumnIndex = 1;
                resultMetaData = null;
                statement.close();
            }
        }
        else 
        {
            // TABLE_TYPE
            rowValues[3] = "TABLE";
            // REMARKS
            rowValues[4] = null;
        }
        // Shared by both modes. After the last table of a schema, tableNames is cleared so the
        // next schema's tables are listed afresh, and fileIndex moves on to that schema.
        if (++tableIndex >= tableNames.length) 
        {
            tableNames = null;
            tableIndex = 0;
            fileIndex++;
        }
        return true;
    }


    /**
    * Retrieve the value of the designated column in the current row
    * of this ResultSet object as a String in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    * @return the column value; if the value is SQL NULL, the result
    * is null.
    */
    public String getString(int columnIndex) throws SQLException 
    {
        // VALIDATE THAT THE COLUMN ID IS IN RANGE
        if (columnIndex < 1 || columnIndex > columnCount) 
        {
            // Indexes are 1-based. 0 or anything above columnCount is rejected with S1002.
            throw new SQLException(new StringBuffer("[CsvDriver] A column index: ").append(columnIndex).append(" out of range.").toString(), "S1002");
        }
        String value = rowValues[columnIndex - 1];
        // Every typed getter reads through getString(), so wasNull() reflects the last column read
        // by any getter.
        lastValueNull = value == null;
        return value;
    }


    /**
    * Return the value of a column in the current row as a java.lang.String.
    *
    * @param columnName is the SQL name of the column.
    */
    public String getString(String columnName) throws SQLException 
    {
        return getString(findColumn(columnName));
    }


    /**
    * Frees up the memory associated with the specified object.
    */
    public void close() throws SQLException
    {
        // The statement of an unfinished getColumns() table is closed with its readers.
        if (statement != null) 
        {
            statement.close();
        }
    }


    /**
    * Report whether the last column read had a value of SQL NULL.
    */
    public boolean wasNull() throws SQLException 
    {
        return lastValueNull;
    }


    /**
    * Note: csv does not update warnings.
    */
    public java.sql.SQLWarning getWarnings() throws SQLException 
    {
        // no warnings will EVER be generated
        return null;
    }


    /**
    * Return the value of a column in the current row as a stream of two-byte
    * Unicode characters. The value can then be read in chunks from the
    * stream. This method is particularly suitable for retrieving large
    * LONGVARCHAR values.
    * <p>
    * <b>Note:</b> All the data in the returned stream must be read prior to
    * getting the value of any other column. The next call to a getter
    * method implicitly closes the stream.  Also, a stream MAY return 0
    * when using the available() method.
    *
    * @param columnName is the SQL name of the column
    */
    public java.io.InputStream getUnicodeStream(String columnName) throws SQLException 
    {
        return getUnicodeStream(findColumn(columnName));
    }


    /**
    * A column value can also be retrieved as a stream of two-byte Unicode
    * characters. The value can then be read in chunks from the stream.
    * This method is particularly suitable for retrieving large
    * LONGVARCHAR values.
    * <p>
    * <B>Note:</B> All the data in the returned stream must be read prior to
    * getting the value of any other column. The next call to a getter
    * method implicitly closes the stream.  Also, a stream MAY return 0
    * when using the available() method.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    */
    public java.io.InputStream getUnicodeStream(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return null;
        }
        int length = value.length();
        // Each char becomes two bytes, high byte first (UTF-16 big-endian without a byte order
        // mark). For example, "A" yields 0x00 0x41.
        byte buf[] = new byte[2 * length];
        for (int i = 0; i < length; i++) 
        {
            char ch = value.charAt(i);
            buf[2 * i] = (byte) (ch >> 8);
            buf[2 * i + 1] = (byte) ch;
        }
        return new java.io.ByteArrayInputStream(buf);
    }


    /**
    * Get the value of a column in the current row as a
    * java.sql.Timestamp object. Note that this method will truncate
    * any values with finer granularity than milliseconds.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    */
    public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return null;
        }
        // Parsing uses the default locale's date-time format. DateFormat.parse may ignore text
        // after a successfully parsed prefix. Any parse failure becomes S1004.
        try 
        {
            //TODO does this work with all timestamps? What about Timestamps with a nano count?
            return new java.sql.Timestamp(DateFormat.getDateTimeInstance().parse(value).getTime());
        }
        catch (Exception e) 
        {
            throw new SQLException("[CsvDriver] A value '" + value + "' cannot be parsed as a time.", "S1004");
        }
    }


    /**
    * Get the value of a column in the current row as a
    * java.sql.Timestamp object.
    *
    * @param columnName is the SQL name of the column
    */
    public java.sql.Timestamp getTimestamp(String columnName) throws SQLException 
    {
        return getTimestamp(findColumn(columnName));
    }


    /**
    * Get the value of a column in the current row as a java.sql.Time
    * object.
    *
    * @param columnName is the SQL name of the column
    */
    public java.sql.Time getTime(String columnName) throws SQLException 
    {
        return getTime(findColumn(columnName));
    }


    /**
    * Get the value of a column in the current row as a
    * java.sql.Time object.
    *
    * @param columnIndex the column number
    */
    public java.sql.Time getTime(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return null;
        }
        // Parsing uses the default locale's time format, with the same prefix behaviour and S1004
        // on failure.
        try 
        {
            return new java.sql.Time(DateFormat.getTimeInstance().parse(value).getTime());
        }
        catch (Exception e) 
        {
            throw new SQLException("[CsvDriver] A value '" + value + "' cannot be parsed as a time.", "S1004");
        }
    }


    /**
    * Gets the value of a column in the current row as a java short value.
    *
    * @param columnIndex is the column number
    */
    public short getShort(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        // SQL NULL maps to 0; only wasNull() tells it apart from a stored 0. The same holds for
        // the other numeric getters.
        if (value == null) 
        {
            return 0;
        }
        try 
        {
            // Surrounding blanks and values outside -32768..32767, such as "40000", are rejected
            // and surface as S1004.
            return Short.parseShort(value);
        }
        catch (NumberFormatException ex) 
        {
            throw new SQLException("[CsvDriver] A value '" + value + "' cannot be parsed as a short.", "S1004");
        }
    }


    /**
    * Retrieve the value of the designated JDBC type SMALLINT column as a
    * java.lang.Short object in the Java programming language. If the
    * value is SQL NULL, the result is zero, "0".
    *
    * @param columnName is the SQL name of the column
    */
    public short getShort(String columnName) throws SQLException 
    {
        return getShort(findColumn(columnName));
    }


    /**
    * Returns the value in the specified column as a <code>java.lang.Object</code>.
    *
    * @param columnIndex is the first column is 1, second is 2, ...
    */
    public Object getObject(int columnIndex) throws SQLException 
    {
        // VALIDATE THAT THE COLUMN ID IS IN RANGE
        if (columnIndex < 1 || columnIndex > columnCount) 
        {
            throw new SQLException(new StringBuffer("[CsvDriver] A column index: ").append(columnIndex).append(" out of range.").toString(), "S1002");
        }
        // Only these six types become Boolean or numeric objects; every other type, dates
        // included, is returned as the raw String. A NULL in one of these columns comes back as a
        // boxed 0 or false, with wasNull() true. columnTypes must hold at least columnCount
        // entries.
        switch (columnTypes[columnIndex - 1]) 
        {
            case Types.BIT:
                return new Boolean(getBoolean(columnIndex));
            case Types.TINYINT:
                return new Byte(getByte(columnIndex));
            case Types.BIGINT:
                return new Long(getLong(columnIndex));
            case Types.INTEGER:
                return new Integer(getInt(columnIndex));
            case Types.SMALLINT:
                return new Short(getShort(columnIndex));
            case Types.DOUBLE:
                return new Double(getDouble(columnIndex));
        }
        return getString(columnIndex);
    }


    /**
    * Returns the value in the specified column as a <code>java.lang.Object</code>.
    *
    * @param columnName is the SQL name of the column
    */
    public Object getObject(String columnName) throws SQLException 
    {
        return getObject(findColumn(columnName));
    }


    /**
    * Returns meta data for ResultSet
    */
    public ResultSetMetaData getMetaData() throws SQLException 
    {
        // create the meta data if necessary
        if (metaData == null) 
        {
            // Created once and reused for the life of this result set.
            metaData = new CsvResultSetMetaData2(this);
        }
        return metaData;
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a long in the Java programming language.
    *
    * @param columnIndex is the column number
    */
    public long getLong(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return 0;
        }
        try 
        {
            return Long.parseLong(value);
        }
        catch (NumberFormatException ex) 
        {
            throw new SQLException("[CsvDriver] A value '" + value + "' cannot be parsed as a long.", "S1004");
        }
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a long in the Java programming language.
    *
    * @param columnName is the SQL name of the column
    */
    public long getLong(String columnName) throws SQLException 
    {
        return getLong(findColumn(columnName));
    }


    /**
    * Retrieve the value of the designated column in the current row
    * of this ResultSet object as a int in the Java programming language.
    *
    * @param columnName the SQL name of the column
    * @return the column value; if the value is SQL NULL, the result
    * is 0.
    */
    public int getInt(String columnName) throws SQLException 
    {
        return getInt(findColumn(columnName));
    }


    /**
    * Retrieve the value of the designated column in the current row
    * of this ResultSet object as a int in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    * @return the column value; if the value is SQL NULL, the result
    * is 0.
    */
    public int getInt(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return 0;
        }
        try 
        {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException ex) 
        {
            throw new SQLException("[CsvDriver] A value '" + value + "' cannot be parsed as a integer.", "S1004");
        }
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a float in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    */
    public float getFloat(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return 0;
        }
        try 
        {
            // Unlike the integer getters, Float.valueOf tolerates surrounding whitespace and
            // accepts forms such as "1e3" or "NaN".
            return Float.valueOf(value).floatValue();
        }
        catch (NumberFormatException ex) 
        {
            throw new SQLException("[CsvDriver] A value '" + value + "' cannot be parsed as a float.", "S1004");
        }
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a float in the Java programming language.
    *
    * @param columnName is the SQL name of the column
    */
    public float getFloat(String columnName) throws SQLException 
    {
        return getFloat(findColumn(columnName));
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a double in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    */
    public double getDouble(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return 0;
        }
        try 
        {
            // Double.valueOf has the same whitespace and exponent tolerance as getFloat().
            return Double.valueOf(value).doubleValue();
        }
        catch (NumberFormatException ex) 
        {
            throw new SQLException("[CsvDriver] A value '" + value + "' cannot be parsed as a double.", "S1004");
        }
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a double in the Java programming language.
    *
    * @param columnName is the SQL name of the column
    */
    public double getDouble(String columnName) throws SQLException 
    {
        return getDouble(findColumn(columnName));
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a java.sql.Date object in the Java programming
    * language.
    *
    * @param columnName is the SQL name of the column
    */
    public java.sql.Date getDate(String columnName) throws SQLException 
    {
        return getDate(findColumn(columnName));
    }


    /**
    * Get the value of a column in the current row as a java.sql.Date
    * object.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    */
    public java.sql.Date getDate(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return null;
        }
        // Parsing uses the default locale's date format, with the same prefix behaviour and S1004
        // on failure.
        try 
        {
            return new java.sql.Date(DateFormat.getDateInstance().parse(value).getTime());
        }
        catch (Exception e) 
        {
            throw new SQLException("[CsvDriver] A value '" + value + "' cannot be parsed as a date.", "S1004");
        }
    }


    /**
    * optional database feature.not used
    */
    public String getCursorName() throws SQLException 
    {
        return null;
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a byte array in the Java programming language.
    *
    * @param columnName is the SQL name of the column
    */
    public byte[] getBytes(String columnName) throws SQLException 
    {
        return getBytes(findColumn(columnName));
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a byte array in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    */
    public byte[] getBytes(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return null;
        }
        // The platform default charset is used.
        return value.getBytes();
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a byte in the Java programming language.
    *
    * @param columnName is the SQL name of the column
    */
    public byte getByte(String columnName) throws SQLException 
    {
        return getByte(findColumn(columnName));
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a byte in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    */
    public byte getByte(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return 0;
        }
        try 
        {
            return Byte.parseByte(value);
        }
        catch (NumberFormatException ex) 
        {
            throw new SQLException("[CsvDriver] A value '" + value + "' cannot be parsed as a byte.", "S1004");
        }
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a boolean in the Java programming language. Only the
    * values "true" (ignoring case), "1", "1." and "1.0" return true.
    *
    * @param columnName is the SQL name of the column
    */
    public boolean getBoolean(String columnName) throws SQLException 
    {
        return getBoolean(findColumn(columnName));
    }


    /**
    * Retrieves the value of the designated column in the current row of this
    * ResultSet object as a boolean in the Java programming language. Only the
    * values "true" (ignoring case), "1", "1." and "1.0" return true.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    */
    public boolean getBoolean(int columnIndex) throws SQLException 
    {
        String value = getString(columnIndex);
        if (value == null) 
        {
            return false;
        }
        // The comparisons are exact apart from the case of "true". "TRUE" gives true, while "yes",
        // "1.00" and " 1" give false.
        return value.equalsIgnoreCase("true") || value.equals("1") || value.equals("1.") || value.equals("1.0");
    }


    /**
    * Read a column of data as a binary stream.
    *
    * @param columnName is the SQL name of the column
    *
    * @return The columns data as stream;
    */
    public java.io.InputStream getBinaryStream(String columnName) throws SQLException 
    {
        return getBinaryStream(findColumn(columnName));
    }


    /**
    * Read a column of data as a binary data stream.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    *
    * @return The column data as stream.
    */
    public java.io.InputStream getBinaryStream(int columnIndex) throws SQLException 
    {
        byte[] data = getBytes(columnIndex);
        if (data == null) 
        {
            return null;
        }
        return new java.io.ByteArrayInputStream(data);
    }


    /**
    * Gets the value of a column in the result set as a <code>BigDecimal</code>.
    *
    * @param columnIndex is the first column is 1, the second is 2, etc.
    * @param scale      is the number of digits after the decimal point
    */
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException 
    {
        BigDecimal bigDecimal = null;
        String value = getString(columnIndex);
        if (value == null) 
        {
            return null;
        }
        //parse
        try 
        {
            bigDecimal = new BigDecimal(value);
        }
        catch (NumberFormatException ex) 
        {
            throw new SQLException(new StringBuffer("[CsvDriver] A value ").append(value).append(" cannot be parsed as a BigDecimal.").toString(), "S1004");
        }
        try 
        {
            // setScale without a rounding mode fails whenever digits would be dropped. "1.25" with
            // scale 1 raises S1094, while "1.2" with scale 3 gives 1.200.
            bigDecimal = bigDecimal.setScale(scale);
        }
        catch (Exception ex) 
        {
            throw new SQLException(new StringBuffer("[CsvDriver] A value ").append(value).append(" cannot be parsed as a BigDecimal. Invalid scale value '").append(scale).append("'.").toString(), "S1094");
        }
        return bigDecimal;
    }


    /**
    * Gets the value of a column in the result set as a <code>BigDecimal</code>.
    *
    * @param columnName is the SQL name of the column
    */
    public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException 
    {
        return getBigDecimal(findColumn(columnName), scale);
    }


    /**
    * csv has no support for returning ASCII character streams of large
    * objects. This method just returns the stored data as a conventional
    * stream of bytes.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    *
    * @return As there isn't really a stream of ASCII characters behind,
    * the raw byte stream representing a column is returned.
    */
    public java.io.InputStream getAsciiStream(int columnIndex) throws SQLException 
    {
        return getBinaryStream(columnIndex);
    }


    /**
    * Wrapper around getAsciiStream which accepts a column name.
    */
    public java.io.InputStream getAsciiStream(String columnName) throws SQLException 
    {
        return getAsciiStream(findColumn(columnName));
    }


    /**
    * Map a Resultset column name to the Resultset column index.
    *
    * @param columnName is the SQL name of the column.
    * @return Returns the column index of the named column starting with 1.
    * @throws SQLException if the column is not found.
    */
    public int findColumn(String columnName) throws SQLException 
    {
        for (int i = 0; i < columnNames.length; i++) 
        {
            // The match is exact and case-sensitive. The first matching name wins, and the result
            // is 1-based.
            if (columnNames[i].equals(columnName)) 
            {
                return i + 1;
            }
        }
        // column was not found
        throw new SQLException(new StringBuffer("[CsvDriver] Column '").append(columnName).append("' not found.").toString(), "S0022");
    }


    /**
    * Clears all warnings reported for the ResultSet object. After a call
    * to this method, the getWarnings method returns null until a new
    * warning is reported for the ResultSet object.
    * <B>Note:</B> csv never reports warnings. This is only there
    * because it's part of the JDBC spec.
    */
    public void clearWarnings() throws SQLException 
    {
    }


    /*
    * Does the given name match the LIKE pattern?
    *
    * @param name the name to match
    * @param pattern the (SQL) pattern to match against
    * @return true if name matches pattern.
    */
    static boolean matchesLikePattern(String name, String pattern) 
    {
        // match is case insensitive
        name = name.toLowerCase();
        // Both sides are lowered with the default locale, so matching ignores case.
        pattern = pattern.toLowerCase();
        return WhereClause.matchLike(name, pattern);
    }


    /**
    * List the files in a catalog dir that are of the pattern
    * @param catalogDir The catalog dir
    * @param filePattern The Pattern to search the files
    * @param descent true to list files, false to list directories
    */
    private String[] listTables(java.io.File catalogDir, String filePattern, boolean descent) 
    {
        // iterate over the files in the path
        String[] files = catalogDir.list();
        // list() returns null when catalogDir cannot be listed as a directory. Then no names are
        // listed.
        if (files == null) 
        {
            return new String[0];
        }
        String pattern = filePattern;
        // A null or "" pattern matches every name.
        if (pattern == null || pattern.equals("")) 
        {
            pattern = "%";
        }
        Vector filteredFiles = new Vector();
        // File.list gives no guaranteed order, so schema and table order follows the file system.
        // The XOR below keeps regular files when descent is true and everything else when false.
        // schema.ini is excluded in both cases, ignoring case.
        for (int i = 0; i < files.length; i++) 
        {
            // skip the schema description file
            if (!files[i].equalsIgnoreCase("schema.ini")) 
            {
                // only files if descent, only directories otherwise
                if (!(descent ^ new java.io.File(catalogDir, files[i]).isFile())) 
                {
                    if (matchesLikePattern(files[i], pattern)) 
                    {
                        filteredFiles.addElement(files[i]);
                    }
                }
            }
        }
        files = new String[filteredFiles.size()];
        filteredFiles.copyInto(files);
        return files;
    }


    // JDBC 2.0 and later
    public boolean absolute(int row) throws SQLException
    {
        throw new SQLException("[CsvDriver] absolute() not supported.", "IM001");
    }


    public void afterLast() throws SQLException
    {
        throw new SQLException("[CsvDriver] afterLast() not supported.", "IM001");
    }


    public void beforeFirst() throws SQLException
    {
        throw new SQLException("[CsvDriver] beforeFirst() not supported.", "IM001");
    }


    public void cancelRowUpdates() throws SQLException
    {
        throw new SQLException("[CsvDriver] cancelRowUpdates() not supported.", "IM001");
    }


    public void deleteRow() throws SQLException
    {
        throw new SQLException("[CsvDriver] deleteRow() not supported.", "IM001");
    }


    public boolean first() throws SQLException
    {
        throw new SQLException("[CsvDriver] first() not supported.", "IM001");
    }


    public Array getArray(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getArray() not supported.", "IM001");
    }


    public Array getArray(String columnName) throws SQLException
    {
        return getArray(findColumn(columnName));
    }


    public BigDecimal getBigDecimal(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getBigDecimal() not supported.", "IM001");
    }


    public BigDecimal getBigDecimal(String columnName) throws SQLException
    {
        return getBigDecimal(findColumn(columnName));
    }


    public Blob getBlob(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getBlob() not supported.", "IM001");
    }


    public Blob getBlob(String columnName) throws SQLException
    {
        return getBlob(findColumn(columnName));
    }


    public java.io.Reader getCharacterStream(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getCharacterStream() not supported.", "IM001");
    }


    public java.io.Reader getCharacterStream(String columnName) throws SQLException
    {
        return getCharacterStream(findColumn(columnName));
    }


    public Clob getClob(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getClob() not supported.", "IM001");
    }


    public Clob getClob(String columnName) throws SQLException
    {
        return getClob(findColumn(columnName));
    }


    public int getConcurrency() throws SQLException
    {
        return CONCUR_READ_ONLY;
    }


    public java.sql.Date getDate(int columnIndex, Calendar cal) throws SQLException
    {
        throw new SQLException("[CsvDriver] getDate() not supported.", "IM001");
    }


    public java.sql.Date getDate(String columnName, Calendar cal) throws SQLException
    {
        return getDate(findColumn(columnName), cal);
    }


    public int getFetchDirection() throws SQLException
    {
        throw new SQLException("[CsvDriver] getFetchDirection() not supported.", "IM001");
    }


    public int getFetchSize() throws SQLException
    {
        throw new SQLException("[CsvDriver] getFetchSize() not supported.", "IM001");
    }


    public int getHoldability() throws SQLException
    {
        throw new SQLException("[CsvDriver] getHoldability() not supported.", "IM001");
    }


    public java.io.Reader getNCharacterStream(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getNCharacterStream() not supported.", "IM001");
    }


    public java.io.Reader getNCharacterStream(String columnName) throws SQLException
    {
        return getNCharacterStream(findColumn(columnName));
    }


    public NClob getNClob(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getNClob() not supported.", "IM001");
    }


    public NClob getNClob(String columnName) throws SQLException
    {
        return getNClob(findColumn(columnName));
    }


    public String getNString(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getNString() not supported.", "IM001");
    }


    public String getNString(String columnName) throws SQLException
    {
        return getNString(findColumn(columnName));
    }


    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException
    {
        throw new SQLException("[CsvDriver] getObject() not supported.", "IM001");
    }


    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException
    {
        throw new SQLException("[CsvDriver] getObject() not supported.", "IM001");
    }


    public <T> T getObject(String columnName, Class<T> type) throws SQLException
    {
        return getObject(findColumn(columnName), type);
    }


    public Object getObject(String columnName, Map<String, Class<?>> map) throws SQLException
    {
        return getObject(findColumn(columnName), map);
    }


    public Ref getRef(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getRef() not supported.", "IM001");
    }


    public Ref getRef(String columnName) throws SQLException
    {
        return getRef(findColumn(columnName));
    }


    public int getRow() throws SQLException
    {
        throw new SQLException("[CsvDriver] getRow() not supported.", "IM001");
    }


    public RowId getRowId(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getRowId() not supported.", "IM001");
    }


    public RowId getRowId(String columnName) throws SQLException
    {
        return getRowId(findColumn(columnName));
    }


    public SQLXML getSQLXML(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getSQLXML() not supported.", "IM001");
    }


    public SQLXML getSQLXML(String columnName) throws SQLException
    {
        return getSQLXML(findColumn(columnName));
    }


    public java.sql.Statement getStatement() throws SQLException
    {
        return null;
    }


    public java.sql.Time getTime(int columnIndex, Calendar cal) throws SQLException
    {
        throw new SQLException("[CsvDriver] getTime() not supported.", "IM001");
    }


    public java.sql.Time getTime(String columnName, Calendar cal) throws SQLException
    {
        return getTime(findColumn(columnName), cal);
    }


    public java.sql.Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
    {
        throw new SQLException("[CsvDriver] getTimestamp() not supported.", "IM001");
    }


    public java.sql.Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException
    {
        return getTimestamp(findColumn(columnName), cal);
    }


    public int getType() throws SQLException
    {
        return TYPE_FORWARD_ONLY;
    }


    public java.net.URL getURL(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] getURL() not supported.", "IM001");
    }


    public java.net.URL getURL(String columnName) throws SQLException
    {
        return getURL(findColumn(columnName));
    }


    public void insertRow() throws SQLException
    {
        throw new SQLException("[CsvDriver] insertRow() not supported.", "IM001");
    }


    public boolean isAfterLast() throws SQLException
    {
        throw new SQLException("[CsvDriver] isAfterLast() not supported.", "IM001");
    }


    public boolean isBeforeFirst() throws SQLException
    {
        throw new SQLException("[CsvDriver] isBeforeFirst() not supported.", "IM001");
    }


    public boolean isClosed() throws SQLException
    {
        throw new SQLException("[CsvDriver] isClosed() not supported.", "IM001");
    }


    public boolean isFirst() throws SQLException
    {
        throw new SQLException("[CsvDriver] isFirst() not supported.", "IM001");
    }


    public boolean isLast() throws SQLException
    {
        throw new SQLException("[CsvDriver] isLast() not supported.", "IM001");
    }


    public boolean last() throws SQLException
    {
        throw new SQLException("[CsvDriver] last() not supported.", "IM001");
    }


    public void moveToCurrentRow() throws SQLException
    {
        throw new SQLException("[CsvDriver] moveToCurrentRow() not supported.", "IM001");
    }


    public void moveToInsertRow() throws SQLException
    {
        throw new SQLException("[CsvDriver] moveToInsertRow() not supported.", "IM001");
    }


    public boolean previous() throws SQLException
    {
        throw new SQLException("[CsvDriver] previous() not supported.", "IM001");
    }


    public void refreshRow() throws SQLException
    {
        throw new SQLException("[CsvDriver] refreshRow() not supported.", "IM001");
    }


    public boolean relative(int rows) throws SQLException
    {
        throw new SQLException("[CsvDriver] relative() not supported.", "IM001");
    }


    public boolean rowDeleted() throws SQLException
    {
        throw new SQLException("[CsvDriver] rowDeleted() not supported.", "IM001");
    }


    public boolean rowInserted() throws SQLException
    {
        throw new SQLException("[CsvDriver] rowInserted() not supported.", "IM001");
    }


    public boolean rowUpdated() throws SQLException
    {
        throw new SQLException("[CsvDriver] rowUpdated() not supported.", "IM001");
    }


    public void setFetchDirection(int direction) throws SQLException
    {
        throw new SQLException("[CsvDriver] setFetchDirection() not supported.", "IM001");
    }


    public void setFetchSize(int rows) throws SQLException
    {
        throw new SQLException("[CsvDriver] setFetchSize() not supported.", "IM001");
    }


    public void updateArray(int columnIndex, Array x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateArray() not supported.", "IM001");
    }


    public void updateArray(String columnName, Array x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateArray() not supported.", "IM001");
    }


    public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateAsciiStream() not supported.", "IM001");
    }


    public void updateAsciiStream(String columnName, java.io.InputStream x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateAsciiStream() not supported.", "IM001");
    }


    public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateAsciiStream() not supported.", "IM001");
    }


    public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateAsciiStream() not supported.", "IM001");
    }


    public void updateAsciiStream(String columnName, java.io.InputStream x, int length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateAsciiStream() not supported.", "IM001");
    }


    public void updateAsciiStream(String columnName, java.io.InputStream x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateAsciiStream() not supported.", "IM001");
    }


    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBigDecimal() not supported.", "IM001");
    }


    public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBigDecimal() not supported.", "IM001");
    }


    public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBinaryStream() not supported.", "IM001");
    }


    public void updateBinaryStream(String columnName, java.io.InputStream x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBinaryStream() not supported.", "IM001");
    }


    public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBinaryStream() not supported.", "IM001");
    }


    public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBinaryStream() not supported.", "IM001");
    }


    public void updateBinaryStream(String columnName, java.io.InputStream x, int length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBinaryStream() not supported.", "IM001");
    }


    public void updateBinaryStream(String columnName, java.io.InputStream x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBinaryStream() not supported.", "IM001");
    }


    public void updateBlob(int columnIndex, Blob x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBlob() not supported.", "IM001");
    }


    public void updateBlob(int columnIndex, java.io.InputStream x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBlob() not supported.", "IM001");
    }


    public void updateBlob(String columnName, Blob x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBlob() not supported.", "IM001");
    }


    public void updateBlob(String columnName, java.io.InputStream x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBlob() not supported.", "IM001");
    }


    public void updateBlob(int columnIndex, java.io.InputStream x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBlob() not supported.", "IM001");
    }


    public void updateBlob(String columnName, java.io.InputStream x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBlob() not supported.", "IM001");
    }


    public void updateBoolean(int columnIndex, boolean x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBoolean() not supported.", "IM001");
    }


    public void updateBoolean(String columnName, boolean x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBoolean() not supported.", "IM001");
    }


    public void updateByte(int columnIndex, byte x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateByte() not supported.", "IM001");
    }


    public void updateByte(String columnName, byte x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateByte() not supported.", "IM001");
    }


    public void updateBytes(int columnIndex, byte[] x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBytes() not supported.", "IM001");
    }


    public void updateBytes(String columnName, byte[] x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateBytes() not supported.", "IM001");
    }


    public void updateCharacterStream(int columnIndex, java.io.Reader x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateCharacterStream() not supported.", "IM001");
    }


    public void updateCharacterStream(String columnName, java.io.Reader x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateCharacterStream() not supported.", "IM001");
    }


    public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateCharacterStream() not supported.", "IM001");
    }


    public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateCharacterStream() not supported.", "IM001");
    }


    public void updateCharacterStream(String columnName, java.io.Reader x, int length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateCharacterStream() not supported.", "IM001");
    }


    public void updateCharacterStream(String columnName, java.io.Reader x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateCharacterStream() not supported.", "IM001");
    }


    public void updateClob(int columnIndex, Clob x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateClob() not supported.", "IM001");
    }


    public void updateClob(int columnIndex, java.io.Reader x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateClob() not supported.", "IM001");
    }


    public void updateClob(String columnName, Clob x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateClob() not supported.", "IM001");
    }


    public void updateClob(String columnName, java.io.Reader x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateClob() not supported.", "IM001");
    }


    public void updateClob(int columnIndex, java.io.Reader x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateClob() not supported.", "IM001");
    }


    public void updateClob(String columnName, java.io.Reader x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateClob() not supported.", "IM001");
    }


    public void updateDate(int columnIndex, java.sql.Date x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateDate() not supported.", "IM001");
    }


    public void updateDate(String columnName, java.sql.Date x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateDate() not supported.", "IM001");
    }


    public void updateDouble(int columnIndex, double x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateDouble() not supported.", "IM001");
    }


    public void updateDouble(String columnName, double x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateDouble() not supported.", "IM001");
    }


    public void updateFloat(int columnIndex, float x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateFloat() not supported.", "IM001");
    }


    public void updateFloat(String columnName, float x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateFloat() not supported.", "IM001");
    }


    public void updateInt(int columnIndex, int x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateInt() not supported.", "IM001");
    }


    public void updateInt(String columnName, int x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateInt() not supported.", "IM001");
    }


    public void updateLong(int columnIndex, long x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateLong() not supported.", "IM001");
    }


    public void updateLong(String columnName, long x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateLong() not supported.", "IM001");
    }


    public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNCharacterStream() not supported.", "IM001");
    }


    public void updateNCharacterStream(String columnName, java.io.Reader x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNCharacterStream() not supported.", "IM001");
    }


    public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNCharacterStream() not supported.", "IM001");
    }


    public void updateNCharacterStream(String columnName, java.io.Reader x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNCharacterStream() not supported.", "IM001");
    }


    public void updateNClob(int columnIndex, NClob x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNClob() not supported.", "IM001");
    }


    public void updateNClob(int columnIndex, java.io.Reader x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNClob() not supported.", "IM001");
    }


    public void updateNClob(String columnName, NClob x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNClob() not supported.", "IM001");
    }


    public void updateNClob(String columnName, java.io.Reader x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNClob() not supported.", "IM001");
    }


    public void updateNClob(int columnIndex, java.io.Reader x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNClob() not supported.", "IM001");
    }


    public void updateNClob(String columnName, java.io.Reader x, long length) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNClob() not supported.", "IM001");
    }


    public void updateNString(int columnIndex, String x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNString() not supported.", "IM001");
    }


    public void updateNString(String columnName, String x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNString() not supported.", "IM001");
    }


    public void updateNull(int columnIndex) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNull() not supported.", "IM001");
    }


    public void updateNull(String columnName) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateNull() not supported.", "IM001");
    }


    public void updateObject(int columnIndex, Object x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateObject() not supported.", "IM001");
    }


    public void updateObject(String columnName, Object x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateObject() not supported.", "IM001");
    }


    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateObject() not supported.", "IM001");
    }


    public void updateObject(String columnName, Object x, int scaleOrLength) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateObject() not supported.", "IM001");
    }


    public void updateRef(int columnIndex, Ref x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateRef() not supported.", "IM001");
    }


    public void updateRef(String columnName, Ref x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateRef() not supported.", "IM001");
    }


    public void updateRow() throws SQLException
    {
        throw new SQLException("[CsvDriver] updateRow() not supported.", "IM001");
    }


    public void updateRowId(int columnIndex, RowId x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateRowId() not supported.", "IM001");
    }


    public void updateRowId(String columnName, RowId x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateRowId() not supported.", "IM001");
    }


    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateSQLXML() not supported.", "IM001");
    }


    public void updateSQLXML(String columnName, SQLXML x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateSQLXML() not supported.", "IM001");
    }


    public void updateShort(int columnIndex, short x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateShort() not supported.", "IM001");
    }


    public void updateShort(String columnName, short x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateShort() not supported.", "IM001");
    }


    public void updateString(int columnIndex, String x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateString() not supported.", "IM001");
    }


    public void updateString(String columnName, String x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateString() not supported.", "IM001");
    }


    public void updateTime(int columnIndex, java.sql.Time x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateTime() not supported.", "IM001");
    }


    public void updateTime(String columnName, java.sql.Time x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateTime() not supported.", "IM001");
    }


    public void updateTimestamp(int columnIndex, java.sql.Timestamp x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateTimestamp() not supported.", "IM001");
    }


    public void updateTimestamp(String columnName, java.sql.Timestamp x) throws SQLException
    {
        throw new SQLException("[CsvDriver] updateTimestamp() not supported.", "IM001");
    }


    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        throw new SQLException("[CsvDriver] Not supported");
    }


    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return false;
    }

}
