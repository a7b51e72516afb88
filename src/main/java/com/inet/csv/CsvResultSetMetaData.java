package com.inet.csv;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A ResultSetMetaData instance contains information about the types and properties of the columns in a {@link java.sql.ResultSet}.
 */
public class CsvResultSetMetaData implements ResultSetMetaData {

    private CsvResultSet resultSet;

    CsvResultSetMetaData(CsvResultSet resultSet) {
        this.resultSet = resultSet;
    }

    /**
     * Indicates whether a write on the column would succeed or not.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if the connection is not read only
     */
    @Override
    public boolean isWritable(int column) throws SQLException {
        // Writability depends only on the connection, not on the column, and no index check is
        // done.
        return !resultSet.statement.connection.readOnly;
    }

    /**
     * Always return false.
     * Indicates whether values in the column are signed numbers.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return <code>false;</code>
     */
    @Override
    public boolean isSigned(int column) throws SQLException {
        return false;
    }

    /**
     * Always return false.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return false
     */
    @Override
    public boolean isSearchable(int column) throws SQLException {
        return false;
    }

    /**
     * Indicates whether the column is definitely not writable.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return <code>true</code> if the connection is read only
     */
    @Override
    public boolean isReadOnly(int column) throws SQLException {
        return resultSet.statement.connection.readOnly;
    }

    /**
     * Retrieves the nullability of the designated column in the result set.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return columnNullable or columnNoNulls
     * @throws SQLException SQLException - if the column index is out of range
     */
    @Override
    public int isNullable(int column) throws SQLException {
        // columnMap[1] gives the index into table.tables; columnMap[0] gives the 1-based column in
        // that table, hence the -1.
        if (column < 1 || column > resultSet.columnCount) {
            throw new SQLException("[CsvDriver] A column index: " + column + " out of range.", "S1002");
        }
        return resultSet.tables[resultSet.columnMap[1][column - 1]].columnFormats[resultSet.columnMap[0][column - 1] - 1].nullable
            ? columnNullable : columnNoNulls;
    }

    /**
     * Indicates whether a write on the column will definitely succeed.
     *
     * @param column the first column is 1; the second is 2, ...
     * @return <code>true</code> if the connection is not read only
     */
    @Override
    public boolean isDefinitelyWritable(int column) throws SQLException {
        return !resultSet.statement.connection.readOnly;
    }

    /**
     * Always false.
     *
     * @param column the first column is 1; the second is 2, ...
     */
    @Override
    public boolean isCurrency(int column) throws SQLException {
        return false;
    }

    /**
     * Indicates whether the case of the column's content matters.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return true, only on CHAR-types
     */
    @Override
    public boolean isCaseSensitive(int column) throws SQLException {
        // The column index check is done by getColumnType.
        switch (getColumnType(column)) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                return true;
            default:
                return false;
        }
    }

    /**
     * Indicates whether the column is automatically numbered, thus read-only.
     *
     * @return always <code>false;</code>
     * @param column	the first column is 1, the second is 2
     */
    @Override
    public boolean isAutoIncrement(int column) throws SQLException {
        return false;
    }

    /**
     * Gets the column's table name.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return table name
     */
    @Override
    public String getTableName(int column) throws SQLException {
        if (column < 1 || column > resultSet.columnCount) {
            throw new SQLException("[CsvDriver] A column index: " + column + " out of range.", "S1002");
        }
        return resultSet.tables[resultSet.columnMap[1][column - 1]].tableName;
    }

    /**
     * Get the schema name of the connection.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return schema Name
     */
    @Override
    public String getSchemaName(int column) throws SQLException {
        // The connection's fileName is reported as the schema for every column.
        return resultSet.statement.connection.fileName;
    }

    /**
     * What is a column's number of digits to right of decimal point?
     *
     * @param i the first column is 1, the second is 2
     * @return number of digits to right of decimal point, never negative
     */
    @Override
    public int getScale(int i) throws SQLException {
        if (i < 1 || i > resultSet.columnCount) {
            throw new SQLException("[CsvDriver] A column index: " + i + " out of range.", "S1002");
        }
        // Negative scales are reported as 0.
        return Math.max(0, resultSet.tables[resultSet.columnMap[1][i - 1]].columnFormats[resultSet.columnMap[0][i - 1] - 1].scale);
    }

    /**
     * What is a column's number of decimal digits which accommodates the values without overflow?
     *
     * @param i the first column is 1, the second is 2
     * @return the required column size; zero for bit, character and date/time columns
     */
    @Override
    public int getPrecision(int i) throws SQLException {
        if (i < 1 || i > resultSet.columnCount) {
            throw new SQLException("[CsvDriver] A column index: " + i + " out of range.", "S1002");
        }
        switch (resultSet.tables[resultSet.columnMap[1][i - 1]].columnFormats[resultSet.columnMap[0][i - 1] - 1].sqlType) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.TIME:
            case Types.DATE:
            case Types.TIMESTAMP:
            case Types.BIT:
                return 0;
            default:
                return resultSet.tables[resultSet.columnMap[1][i - 1]].columnFormats[resultSet.columnMap[0][i - 1] - 1].precision;
        }
    }

    /**
     * Returns the SQL proprietary column type name.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return type name
     */
    @Override
    public String getColumnTypeName(int column) throws SQLException {
        if (column < 1 || column > resultSet.columnCount) {
            throw new SQLException("[CsvDriver] A column index: " + column + " out of range.", "S1002");
        }
        return resultSet.tables[resultSet.columnMap[1][column - 1]].columnFormats[resultSet.columnMap[0][column - 1] - 1].typeName;
    }

    /**
     * Returns the SQL type of a column. Returns one of the values in java.sql.Types For example, java.sql.Types.INTEGER
     *
     * @param column the first column is 1, the second is 2, ...
     * @return type of the column (constant of java.sql.Types).
     */
    @Override
    public int getColumnType(int column) throws SQLException {
        if (column < 1 || column > resultSet.columnCount) {
            throw new SQLException("[CsvDriver] A column index: " + column + " out of range.", "S1002");
        }
        return resultSet.tables[resultSet.columnMap[1][column - 1]].columnFormats[resultSet.columnMap[0][column - 1] - 1].sqlType;
    }

    /**
     * Returns the title of the column.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return column name
     */
    @Override
    public String getColumnName(int column) throws SQLException {
        if (column < 1 || column > resultSet.columnCount) {
            throw new SQLException("[CsvDriver] A column index: " + column + " out of range.", "S1002");
        }
        ColumnDef columnDef = resultSet.tables[resultSet.columnMap[1][column - 1]].columnFormats[resultSet.columnMap[0][column - 1] - 1];
        // The alias, when set, replaces the column name; getColumnLabel returns the same value.
        if (columnDef.alias != null) {
            return columnDef.alias;
        }
        return columnDef.name;
    }

    /**
     * Same as getColumnName in this driver.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return column label
     */
    @Override
    public String getColumnLabel(int column) throws SQLException {
        return getColumnName(column);
    }

    /**
     * Gets the column's normal maximum width.
     *
     * @param i the first column is 1, the second is 2,...
     * @return maximum field width
     */
    @Override
    public int getColumnDisplaySize(int i) throws SQLException {
        if (i < 1 || i > resultSet.columnCount) {
            throw new SQLException("[CsvDriver] A column index: " + i + " out of range.", "S1002");
        }
        ColumnDef columnDef = resultSet.tables[resultSet.columnMap[1][i - 1]].columnFormats[resultSet.columnMap[0][i - 1] - 1];
        // A non-zero precision takes priority over the per-type defaults below.
        if (columnDef.precision != 0) {
            return columnDef.precision;
        }
        switch (columnDef.sqlType) {
            case Types.BIT:
                return 1;
            case Types.TINYINT:
                // The defaults are the digit counts of each type's largest value; BIGINT gets 20
                // for 19 digits plus a sign.
                return 3;
            case Types.SMALLINT:
                return 5;
            case Types.INTEGER:
                return 10;
            case Types.BIGINT:
                return 20;
            case Types.FLOAT:
            case Types.DOUBLE:
            case Types.REAL:
                return 30;
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                // Character and date/time columns without a precision get a fixed width of 255.
                return 255;
            default:
                return 0;
        }
    }

    /**
     * Returns the number of columns in the result set.
     *
     * @return count of columns in the result set.
     */
    @Override
    public int getColumnCount() throws SQLException {
        return resultSet.columnCount;
    }

    /**
     * Returns the catalog name of the connection.
     *
     * @param column the first column is 1, the second is 2, ...
     * @return catalog name
     */
    @Override
    public String getCatalogName(int column) throws SQLException {
        // The connection's parentPath is reported as the catalog for every column.
        return resultSet.statement.connection.parentPath;
    }

    // JDBC 2.0 and later
    @Override
    public String getColumnClassName(int column) throws SQLException {
        throw new SQLException("[CsvDriver] getColumnClassName() not supported.", "IM001");
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("[CsvDriver] Not supported");
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }

}
