package com.inet.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * JDBC Statement that executes SQL commands on CSV and fixed length text tables.
 */

public class CsvStatement implements Statement {

	/** The currently opened ResultSet. */

	ResultSet currentResultSet;

	/** The Connection that created this Statement. */

	CsvConnection connection;

	/** The value of a user's maxRows. */

	int maxRows;

	/** The value of the updateCount that will be reported to the caller. */

	int updateCount;

	private boolean closed;

	private boolean escapeProcessing = true;
	/** Collection of opened ResultSets. */

	Vector openResultSets;

	/** The quoting character for identifiers. */
	static final char QUOTE_CHAR = '`';

	static final int STATEMENT_UNKNOWN = 5;

	/** Statement type: INSERT. */
	static final byte STATEMENT_INSERT = 1;

	/** Statement type: UPDATE. */
	static final byte STATEMENT_UPDATE = 2;

	/** Statement type: DELETE. */
	static final byte STATEMENT_DELETE = 3;

	/** Statement type: DROP. */
	static final byte STATEMENT_DROP = 4;

	/** Statement type: CREATE. */
	static final byte STATEMENT_CREATE = 5;

	/** Statement type: SELECT. */
	static final byte STATEMENT_SELECT = 6;

	/** Driver accepted warnings. */

	private SQLWarning warnings;

	/** The number of seconds the driver will wait for a table file lock. */

	private int queryTimeout;

	private static final char[] WHERE_KEYWORD = { 'w', 'h', 'e', 'r', 'e' };

	private static final char[] FROM_KEYWORD = { 'f', 'r', 'o', 'm' };

	private static final char[] INTO_KEYWORD = { 'i', 'n', 't', 'o' };

	private static final char[] VALUES_KEYWORD = { 'v', 'a', 'l', 'u', 'e', 's' };

	/** SQL keywords for statement types. */

	private static final char[][] STATEMENT_KEYWORDS = { { 'i', 'n', 's', 'e', 'r', 't' }, { 'u', 'p', 'd', 'a', 't', 'e' }, { 'd', 'e', 'l', 'e', 't', 'e' }, { 'd', 'r', 'o', 'p' }, { 'c', 'r', 'e', 'a', 't', 'e' }, { 's', 'e', 'l', 'e', 'c', 't' } };

	private static final char[][] CLAUSE_KEYWORDS = { { 'o', 'r', 'd', 'e', 'r' }, { 'g', 'r', 'o', 'u', 'p' }, { 'j', 'o', 'i', 'n' } };

	private static final char[] BY_KEYWORD = { 'b', 'y' };

	private static final char[] SET_KEYWORD = { 's', 'e', 't' };

	private static final char[] TABLE_KEYWORD = { 't', 'a', 'b', 'l', 'e' };

	private static final char[] AS_KEYWORD = { 'a', 's' };

	private static final String NULL_STRING = "null";

	CsvStatement(CsvConnection con) {
		connection = con;
		openResultSets = new Vector();
	}

	// ----------------------------- JDBC SPEC 1.1 -------------------------------

	/**
	 * Sets the query timeout. Always generates a driver accepted warning; the
	 * value is used as the time to wait for a locked table file.
	 */
	public void setQueryTimeout(int seconds) throws SQLException {
		if (seconds < 0) {
			throw new SQLException(new StringBuffer("[CsvDriver] Invalid timeout value: ").append(seconds).toString(), "S1009");
		}
		warnings = CsvDriver.chainWarnings(warnings, new SQLWarning("[CsvDriver] setQueryTimeout() not supported.", "IM001"));
		queryTimeout = seconds;
	}

	/**
	 * Sets the limit for the maximum number of rows. Values less than 1 are
	 * ignored.
	 * 
	 * @param max
	 *          the rows limit
	 */
	public void setMaxRows(int max) throws SQLException {
		if (max > 0) {
			maxRows = max;
		}
	}

	/**
	 * Does nothing. Always generates a driver accepted warning.
	 * 
	 * @param max
	 *          - the new max field size
	 */

	public void setMaxFieldSize(int max) throws SQLException {
		warnings = CsvDriver.chainWarnings(warnings, new SQLWarning("[CsvDriver] setMaxFieldSize() not supported.", "IM001"));
	}

	/**
	 * Set escape processing on/off. If enabled, escape clauses like
	 * <code>{d '...'}</code> are processed in values.
	 * 
	 * @param enable
	 *          <code>true</code> to enable; <code>false</code> to disable
	 */

	public void setEscapeProcessing(boolean enable) throws SQLException {
		escapeProcessing = enable;
	}

	/**
	 * Does nothing. Always generates a driver accepted warning.
	 * 
	 * @param name
	 *          The cursor name
	 */

	public void setCursorName(String name) throws SQLException {
		warnings = CsvDriver.chainWarnings(warnings, new SQLWarning("[CsvDriver] Driver doesn't support cursors.", "IM001"));
	}

	/**
	 * Returns the driver accepted warnings.
	 * 
	 * @return The warnings value or null
	 */

	public SQLWarning getWarnings() throws SQLException {
		return warnings;
	}

	/**
	 * Returns the current updateCount.
	 * 
	 * @return The updateCount value
	 */

	public int getUpdateCount() throws SQLException {
		return updateCount;
	}

	/**
	 * Returns the current ResultSet.
	 * 
	 * @return the result, which could be <code>null</code>
	 */

	public ResultSet getResultSet() throws SQLException {
		return currentResultSet;
	}

	/**
	 * Always returns 0 and generates a driver accepted warning.
	 * 
	 * @return 0
	 */
	public int getQueryTimeout() throws SQLException {
		warnings = CsvDriver.chainWarnings(warnings, new SQLWarning("[CsvDriver] getQueryTimeout() not supported.", "IM001"));
		return 0;
	}

	/**
	 * This method always returns <code>false</code> since CsvDriver supports
	 * only a single ResultSet or updateCount.
	 * 
	 * @return <code>false</code>.
	 */
	public boolean getMoreResults() throws SQLException {
		return false;
	}

	/**
	 * Gets the maximum number of rows a ResultSet may contain.
	 * 
	 * @return the current max row limit; zero means unlimited
	 */

	public int getMaxRows() throws SQLException {
		return maxRows;
	}

	/**
	 * Always returns 0. Always generates a driver accepted warning.
	 * @return 0
	 */

	public int getMaxFieldSize() throws SQLException {
		warnings = CsvDriver.chainWarnings(warnings, new SQLWarning("[CsvDriver] getMaxFieldSize() not supported.", "IM001"));
		return 0;
	}

	/**
	 * Executes an UPDATE, DELETE, INSERT, DROP or CREATE statement.
	 * 
	 * @param sql
	 *          The SQL string
	 * @return the row count
	 * @exception SQLException
	 *              if a database access error occurs
	 */
	public int executeUpdate(String sql) throws SQLException {
		if (CsvDriver.isLoggingEnabled()) {
			connection.driver.log(new StringBuffer("Statement.executeUpdate(").append(sql).append(")").toString());
		}
		if (connection.readOnly) {
			throw new SQLException("[CsvDriver] Connection in read only mode.", "S1008");
		}
		if (closed) {
			throw new SQLException("[CsvDriver] Statement closed.", "S1000");
		}
		switch (parseStatementType(sql)) {
		case STATEMENT_INSERT:
			return executeInsert(parseInsert(sql, false));
		case STATEMENT_UPDATE:
			return runUpdate(parseUpdate(sql, false));
		case STATEMENT_DELETE:
			return executeDelete(parseDelete(sql, false));
		case STATEMENT_DROP:
			return executeDrop(sql);
		case STATEMENT_CREATE:
			return executeCreate(sql);
		default:
			return updateCount;
		}
	}

	// ---------------------- HELPER FUNCTIONS FOR EXECUTEUPDATE --------------------

	/*
	 * Returns the type of the statement (STATEMENT_INSERT ... STATEMENT_SELECT)
	 * depending on its first keyword.
	 */

	byte parseStatementType(String sql) throws SQLException {
		int index = 0;
		char[] query = sql.toCharArray();
		for (int i = 0; i < 6; i++) { // check for statement keywords
			if (indexOfKeyword(query, index, STATEMENT_KEYWORDS[i], true) != -1) {
				return (byte) (i + 1);
			}
		}
		throw new SQLException(new StringBuffer("[CsvDriver] Invalid SQL Statement: expected INSERT, UPDATE, DELETE, DROP, CREATE, SELECT: ").append(sql).toString(), "37000");
	}

	/*
	 * Extracts the table name, the column names and the values of an INSERT
	 * command and returns them in a TableDescriptor.
	 */

	TableDescriptor parseInsert(String sql, boolean isPrepared) throws SQLException {
		String[] columnNames = null;
		int[] columnIndexes = null;
		ColumnDef[] columnParams = null;
		int countParams = 0;

		char[] query = sql.toCharArray();
		// skip blanks and INSERT
		int pos = indexOfKeyword(query, skipWhitespace(query, 0) + 7, INTO_KEYWORD, true);
		if (pos == -1) { // keyword not found
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: expected INTO after INSERT: ").append(sql).toString(), "37000");
		}
		// find end of VALUES keyword
		int i = pos;
		char inString = (char) 0;
		int status = 0;
		while (i < query.length) {
			// don't search inside strings
			if (query[i] == '\'' || query[i] == '"') {
				if (inString == (char) 0) {
					inString = query[i];
				} else if (inString == query[i]) {
					inString = (char) 0;
				}
			}
			// the keyword starts after a blank or ')' and ends before a blank or '('
			if (inString == (char) 0 && (query[i] == VALUES_KEYWORD[status] || query[i] == Character.toUpperCase(VALUES_KEYWORD[status])) && (status > 0 || isWhitespace(query[i - 1]) || query[i - 1] == ')')) {
				status++;
			} else {
				status = 0;
			}
			i++;
			if (status == VALUES_KEYWORD.length) {
				if (i == query.length || isWhitespace(query[i]) || query[i] == '(') {
					break;
				}
				status = 0;
			}
		}
		if (status != VALUES_KEYWORD.length) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: expected VALUES: ").append(sql).toString(), "37000");
		}
		// pointer behind VALUES
		int valuesEnd = i;
		// analyze value list
		int re = skipWhitespace(query, i);
		if (re == -1 || query[re] != '(') {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: expected '(' after VALUES: ").append(sql).toString(), "37000");
		}
		int cp = query.length;
		while (--cp > re) {
			if (query[cp] == ')') {
				break;
			}
			if (query[cp] != ';') {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: unexpected character at the end of SQL statement: ").append(sql).toString(), "37000");
			}
		}
		if (cp <= re) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: expected ')': ").append(sql).toString(), "37000");
		}
		// check for column names before VALUES keyword
		int columnsEnd = valuesEnd - 6;
		while (--columnsEnd > pos && query[columnsEnd] != ')');
		String tableNameStr;
		if (columnsEnd == pos) { // no column names found
			int nameStart = skipWhitespace(query, pos);
			if (nameStart == re) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: expected table name: ").append(sql).toString(), "37000");
			}
			// get end of table name
			int nameEnd = valuesEnd - 6;
			do {
				nameEnd--;
			} while (isWhitespace(query[nameEnd]));
			tableNameStr = new String(query, nameStart, nameEnd - nameStart + 1);
		} else {
			int cp2 = columnsEnd;
			while (--cp2 > pos && query[cp2] != '(');
			// '(' not found
			if (cp2 == pos) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: expected '(': ").append(sql).toString(), "37000");
			}
			int nameStart = skipWhitespace(query, pos);
			if (nameStart == cp2) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: expected table name: ").append(sql).toString(), "37000");
			}
			// get end of table name
			int nameEnd = cp2;
			do {
				nameEnd--;
			} while (isWhitespace(query[nameEnd]));
			tableNameStr = new String(query, nameStart, nameEnd - nameStart + 1);
			// get column names list
			columnNames = splitList(query, cp2 + 1, columnsEnd - 1, ',');
			if (columnNames == null) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: invalid column names list: ").append(sql).toString(), "37000");
			}
			unquoteAll(columnNames);
		}
		// remove quotes from table name
		tableNameStr = unquoteIdentifier(tableNameStr);
		// count the values
		int valColumnNumber = 1;
		for (i = re + 1; i < cp; i++) {
			char c = query[i];
			if (escapeProcessing && c == '{') { // { escape function }
				int endCurly = findClosingQuote(query, i);
				if (endCurly == -1) {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: '}' expected: ").append(sql).toString(), "37000");
				}
				i = skipWhitespace(query, endCurly + 1);
				if (i == -1 || i >= cp) {
					break;
				}
				if (query[i] != ',') {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: unexpected character after '}': ").append(sql).toString(), "37000");
				}
			} else if (c == '"' || c == '\'') { // string expression
				int endQuote = findClosingQuote(query, i);
				if (endQuote == -1) {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: unterminated quoted string. <").append(c).append("> expected: ").append(sql).toString(), "37000");
				}
				i = skipWhitespace(query, endQuote + 1);
				if (i == -1 || i >= cp) {
					break;
				}
				if (query[i] != ',') {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: unexpected character after quoted string: ").append(sql).toString(), "37000");
				}
			}
			if (query[i] == ',') {
				valColumnNumber++;
			}
		}
		String[] columnValues = new String[valColumnNumber];
		int cursor = re + 1;
		for (int y = 0; y < valColumnNumber; y++) { // read each value from the list
			int startIdx = skipWhitespace(query, cursor);
			if (startIdx >= cp || query[startIdx] == ',') {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: missing value: ").append(sql).toString(), "37000");
			}
			int endIdx = startIdx;
			boolean isStringExpression = query[endIdx] == '"' || query[endIdx] == '\'';
			if (isStringExpression || escapeProcessing && query[endIdx] == '{') {
				endIdx = findClosingQuote(query, endIdx);
			}
			while (endIdx < cp && query[endIdx] != ',') { // find next comma
				endIdx++;
			}
			int valueEnd = endIdx;
			do {
				valueEnd--;
			} while (isWhitespace(query[valueEnd]));
			columnValues[y] = unquoteValue(new String(query, startIdx, valueEnd - startIdx + 1));
			if (isPrepared && columnValues[y].equals("?")) {
				countParams++;
			} else if (!isStringExpression && columnValues[y].equalsIgnoreCase(NULL_STRING)) {
				// an unquoted null is the null value
				columnValues[y] = null;
			}
			cursor = endIdx + 1;
		}
		boolean isColNames = columnNames != null;
		CsvSettings tableInfo = loadTableInfo(tableNameStr, null, true);
		ColumnDef[] colFormats = tableInfo.columnFormats;
		int colNumber = colFormats.length;
		String[] colNames = new String[colNumber];
		int colLength = colNumber;
		for (int oli = 0; oli < colNumber; oli++) {
			colNames[oli] = colFormats[oli].name;
		}
		int[] colIndicator;
		if (isColNames) {
			colIndicator = mapColumnIndexes(tableNameStr, columnNames, colNames);
			colNumber = columnNames.length;
		} else {
			colIndicator = tableInfo.columnIndexes;
		}
		// compare count of columns with number of values
		if (colNumber != valColumnNumber) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in INSERT Statement: value list does not match number of column. Expected ").append(colNumber).append(" value(s): ").append(sql).toString(), "21S01");
		}
		if (countParams > 0) { // create arrays for value parameters
			columnIndexes = new int[countParams];
			columnParams = new ColumnDef[countParams];
		}
		int parametersIndex = 0;
		for (i = 0; i < colNumber; i++) {
			ColumnDef colDef = colFormats[colIndicator[i] - 1];
			if (isPrepared && columnValues[i] != null && columnValues[i].equals("?")) {
				// save parameter index and ColumnDef object
				columnIndexes[parametersIndex] = colIndicator[i] - 1;
				columnParams[parametersIndex++] = colDef;
			} else {
				String temp = formatValue(columnValues[i], colDef, tableInfo);
				if (temp == null) {
					String sqlDataType = colDef.typeName;
					if (colDef.precision != 0) {
						sqlDataType += '(';
						sqlDataType += colDef.precision;
						if (colDef.scale != 0) {
							sqlDataType += ',';
							sqlDataType += colDef.scale;
						}
						sqlDataType += ')';
					}
					throw new SQLException(new StringBuffer("[CsvDriver] Error in INSERT Statement: value '").append(columnValues[i]).append("' or value length does not match column '").append(colDef.name).append("' data type '").append(sqlDataType).append("': ").append(sql).toString(), "S1009");
				}
				columnValues[i] = temp;
			}
		}
		if (isColNames) {
			for (i = 0; i < colLength; i++) {
				int j;
				for (j = 0; j < colNumber; j++) {
					if ((colIndicator[j] - 1) == i) {
						colNames[i] = columnValues[j];
						break;
					}
				}
				if (j == colNumber) { // not in column name list
					if (colFormats[i].defaultValue != null) {
						String value = formatValue(colFormats[i].defaultValue, colFormats[i], tableInfo);
						if (value != null) {
							colNames[i] = value;
							continue;
						}
					}
					if (!colFormats[i].nullable) {
						throw new SQLException(new StringBuffer("[CsvDriver] Column '").append(colNames[i]).append("' can't contain NULL values. ").append(sql).toString(), "S1099");
					}
					colNames[i] = null;
				}
			}
		} else {
			colNames = columnValues;
		}
		tableInfo.columnFormats = columnParams;
		return new TableDescriptor(tableInfo, colNames, columnIndexes);
	}

	/*
	 * Appends the values of an INSERT command as a new line to the table file.
	 * 
	 * @returns One (1) by success.
	 */

	int executeInsert(TableDescriptor tableInsert) throws SQLException {
		int valNumber = tableInsert.values.length;
		RandomAccessFile accessFile = null;
		CsvSettings tableInfo = tableInsert.schema;
		char splitChar = tableInfo.separator;
		int[] widths = tableInfo.columnEnds;

		try {
			accessFile = new RandomAccessFile(tableInfo.file, "rw");
			// add newline before if necessary
			if (!tableInfo.endsWithNewline(accessFile)) {
				tableInfo.writeNewline(accessFile);
			}
			// write values with a separator between
			int col;
			for (col = 0; col < valNumber - 1; col++) {
				if (tableInsert.values[col] == null) {
					if (splitChar != '\u0001') {
						accessFile.write(splitChar);
					} else { // fixed width
						int end = 0;
						if (col != 0) end = widths[col - 1];
						for (int i = end; i < widths[col]; i++) {
							tableInfo.writeSpace(accessFile);
						}
					}
				} else {
					tableInfo.writeString(accessFile, tableInsert.values[col]);
					if (splitChar != '\u0001') {
						tableInfo.writeSeparator(accessFile);
					} else {
						int len = tableInsert.values[col].length();
						if (col != 0) len += widths[col - 1];
						for (int i = len; i < widths[col]; i++) {
							tableInfo.writeSpace(accessFile);
						}
					}
				}
			}
			// write last value
			if (tableInsert.values[col] != null) {
				tableInfo.writeString(accessFile, tableInsert.values[col]);
			}
			accessFile.close();
		} catch (Exception e) {
			try {
				accessFile.close();
			} catch (Exception e1) {
				// ignore exception is already closed
			}
			throw new SQLException(new StringBuffer("[CsvDriver] An error occurred during INSERT statement executing: ").append(e).toString(), "S1000");
		}
		return updateCount = 1;
	}

	/*
	 * Parses an UPDATE command and returns the table, the SET expressions and the
	 * WHERE clause in a TableDefinition.
	 */

	TableDefinition parseUpdate(String sql, boolean isPrepared) throws SQLException {
		WhereClause whereClause = null;
		updateCount = 0;

		int[][] setIndexes = null; // parameter indexes in SET list
		int[][] setColumnOrder = null; // column order of non parameter values in SET list
		int[] whereIndexes = null; // indexes of parameters in WHERE clause
		int[] whereColumnOrder = null; // order of non parameter values in WHERE clause
		int[] whereColumns = null; // column indexes of WHERE clause
		int countParams = 0; // total number of parameters in SET list

		char[] query = sql.toCharArray();
		int tableStart = skipWhitespace(query, 0) + 7; // skip UPDATE
		int sepline = indexOfKeyword(query, tableStart, SET_KEYWORD, false);
		if (sepline == -1) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in UPDATE statement. Expected SET. ").append(sql).toString(), "37000");
		}
		// get table name
		int cursor = sepline - 4;
		while (isWhitespace(query[cursor - 1])) {
			cursor--;
		}
		if (cursor < tableStart) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in UPDATE statement. Expected table name. ").append(sql).toString(), "37000");
		}
		int pos = skipWhitespace(query, tableStart);
		String tableNameStr = unquoteIdentifier(new String(query, pos, cursor - pos));
		int wherePos = indexOfKeyword(query, sepline, WHERE_KEYWORD, false);
		int end;
		for (end = query.length - 1; isWhitespace(query[end]) || query[end] == ';'; end--);
		if (wherePos != -1) {
			if (end < wherePos) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in UPDATE statement. Expected criteria expression. ").append(sql).toString(), "37000");
			}
			try { // create where clause
				whereClause = new WhereClause(new String(query, wherePos, end - wherePos + 1));
				end = wherePos - 8;
			} catch (ArithmeticException ex) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in criteria expression. ").append(ex.getMessage()).toString(), "37000");
			}
		} else if (end < sepline) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in UPDATE statement. Expected column to update. ").append(sql).toString(), "37000");
		}
		// count the terms of the SET clause
		pos = sepline;
		int count = 1;
		while (pos <= end) {
			char lst = query[pos];
			if (lst == '"' || lst == '\'' || lst == '{' || lst == '`') {
				// skip quoted column names, string expressions and escape clauses
				pos = findClosingQuote(query, pos);
				if (pos == -1 || pos > end) {
					if (lst == '`') {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. Unterminated quoted identifier. '").append(lst).append("' expected: ").append(sql).toString(), "37000");
					}
					if (lst == '{') {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. Unterminated escape clause. '}' expected: ").append(sql).toString(), "37000");
					}
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. Unterminated quoted string. '").append(lst).append("' expected: ").append(sql).toString(), "37000");
				}
				pos++;
			} else {
				if (lst == ',') {
					count++;
				}
				pos++;
			}
		}
		// separate column names and column values
		String[] colNameList = new String[count];
		ExpressionEvaluator[] updateValues = new ExpressionEvaluator[count];
		pos = sepline;
		int i = 0;
		while (i < count) {
			int entity = skipWhitespace(query, pos);
			if (entity > end || query[entity] == ',') {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. Missing term. '").append(sql).append('\'').toString(), "37000");
			}
			int eq = entity;
			if (query[eq] == '`') { // quoted column name
				int nextPos = findClosingQuote(query, eq);
				if (skipWhitespace(query, entity + 1) == nextPos) {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. Empty quoted identifier. '").append(sql).append('\'').toString(), "37000");
				}
				colNameList[i] = new String(query, entity + 1, nextPos - entity - 1);
				eq = skipWhitespace(query, nextPos + 1);
				if (eq == -1 || query[eq] != '=') {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. '=' expected. '").append(sql).append('\'').toString(), "37000");
				}
			} else { // not quoted column name
				while (eq < end && query[eq] != '=') {
					eq++;
				}
				if (eq > end) {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. '=' expected. '").append(sql).append('\'').toString(), "37000");
				}
				if (eq == entity) { // no column name found
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. Column name expected. ").append(sql).append('\'').toString(), "37000");
				}
				int textend = eq;
				do {
					textend--;
				} while (isWhitespace(query[textend]));
				colNameList[i] = new String(query, entity, textend - entity + 1);
			}
			// get value of column
			int valueStart = skipWhitespace(query, eq + 1);
			if (valueStart > end || query[valueStart] == ',') {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. Missing term. ").append(sql).append('\'').toString(), "37000");
			}
			// don't search in string expressions
			for (pos = valueStart; pos <= end && query[pos] != ','; pos++) {
				char c = query[pos];
				if (c == '"' || c == '{' || c == '\'' || c == '`') {
					pos = findClosingQuote(query, pos);
				}
			}
			int expend = pos;
			do { // ignore whitespace after value
				expend--;
			} while (isWhitespace(query[expend]));
			try {
				updateValues[i] = new ExpressionEvaluator(new String(query, valueStart, expend - valueStart + 1));
				pos++;
				i++;
			} catch (ArithmeticException ex) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SET clause. ").append(ex.getMessage()).append(": ").append(sql).toString(), "37000");
			}
		}
		// get table information
		CsvSettings tableInfo = loadTableInfo(tableNameStr, null, true);
		ColumnDef[] colFormats = tableInfo.columnFormats;
		int j = colFormats.length;
		String[] colNames = new String[j];
		for (i = 0; i < j; i++) {
			colNames[i] = colFormats[i].name;
		}
		int[] setColumnIndexes = mapColumnIndexes(tableNameStr, colNameList, colNames);
		// the position of each SET term in the SQL, for the parameters of a prepared UPDATE
		int[] setOrder = new int[count];
		for (i = 0; i < count; i++) {
			setOrder[i] = i;
		}
		// bubble sort: sort column indexes and column values in ascending mode
		boolean sorted = false;
		for (i = 0; i < count && !sorted; i++) {
			sorted = true;
			for (int k = 0; k < count - i - 1; k++) {
				if (setColumnIndexes[k] > setColumnIndexes[k + 1]) {
					int temp = setColumnIndexes[k + 1];
					ExpressionEvaluator tempValue = updateValues[k + 1];
					String tempColName = colNameList[k + 1];
					int tempOrder = setOrder[k + 1];
					setOrder[k + 1] = setOrder[k];
					setOrder[k] = tempOrder;
					setColumnIndexes[k + 1] = setColumnIndexes[k];
					updateValues[k + 1] = updateValues[k];
					colNameList[k + 1] = colNameList[k];
					setColumnIndexes[k] = temp;
					updateValues[k] = tempValue;
					colNameList[k] = tempColName;
					sorted = false;
				}
			}
		}
		// search for parameters and columns in update values
		String[][] setNames = new String[count][];
		int[][] setColumns = new int[count][];
		if (isPrepared) {
			setIndexes = new int[count][];
			setColumnOrder = new int[count][];
		}
		for (i = 0; i < count; i++) {
			String[] names = updateValues[i].getVariableNames();
			if (names != null) {
				unquoteAll(names);
				if (isPrepared) {
					int valsize = 0;
					int n = names.length;
					boolean[] vals = new boolean[n];
					for (j = 0; j < n; j++) {
						if (names[j].equals("?")) { // parameter found
							valsize++;
							vals[j] = true;
						}
					}
					if (valsize != 0) {
						String[] valscol = null;
						if (valsize != n) {
							valscol = new String[n - valsize];
							setColumnOrder[i] = new int[n - valsize];
						}
						setIndexes[i] = new int[valsize];
						int paramIndex = 0;
						int nameIndex = 0;
						for (j = 0; j < n; j++) {
							if (vals[j]) { // parameter
								setIndexes[i][paramIndex++] = j;
								countParams++;
							} else {
								valscol[nameIndex] = names[j];
								setColumnOrder[i][nameIndex++] = j;
							}
						}
						names = valscol;
					}
				}
				if (names != null) {
					setColumns[i] = mapColumnIndexes(tableNameStr, names, colNames);
					setNames[i] = names;
				}
			}
		}
		// search for columns inside where clause
		if (whereClause != null) {
			String[] evaluatorNames = whereClause.getNames();
			if (evaluatorNames != null) {
				unquoteAll(evaluatorNames);
				if (isPrepared) {
					int valsize = 0;
					int n = evaluatorNames.length;
					boolean[] vals = new boolean[n];
					for (j = 0; j < n; j++) {
						if (evaluatorNames[j].equals("?")) { // parameter found
							valsize++;
							vals[j] = true;
						}
					}
					if (valsize != 0) {
						String[] expNames = null;
						if (valsize != n) {
							expNames = new String[n - valsize];
							whereColumnOrder = new int[n - valsize];
						}
						whereIndexes = new int[valsize];
						int paramIndex = 0;
						int nameIndex = 0;
						for (j = 0; j < n; j++) {
							if (vals[j]) { // parameter
								whereIndexes[paramIndex++] = j;
							} else { // real value or column name
								whereColumnOrder[nameIndex] = j;
								expNames[nameIndex++] = evaluatorNames[j];
							}
						}
						evaluatorNames = expNames;
					}
				}
				if (evaluatorNames != null) {
					whereColumns = mapColumnIndexes(tableNameStr, evaluatorNames, colNames);
					// set value type of the column: TYPE_STRING for strings, TYPE_DATE for dates
					for (i = 0; i < evaluatorNames.length; i++) {
						int type = colFormats[whereColumns[i] - 1].sqlType;
						int colNr = whereColumnOrder != null ? whereColumnOrder[i] : i;
						try {
							switch (type) {
							case Types.LONGVARCHAR:
							case Types.CHAR:
							case Types.VARCHAR:
								whereClause.checkOperation(ExpressionEvaluator.TYPE_STRING, colNr);
								break;
							case Types.DATE:
							case Types.TIME:
							case Types.TIMESTAMP:
								whereClause.checkOperation(ExpressionEvaluator.TYPE_DATE, colNr);
								break;
							default:
								break;
							}
						} catch (ArithmeticException ex) {
							throw new SQLException(new StringBuffer("[CsvDriver] ").append(ex.getMessage()).append(": ").append(sql).toString(), "S1000");
						}
					}
				}
			}
		}
		int[] valueTypes = new int[count];
		// check values for correct data type
		for (i = 0; i < count; i++) {
			switch (colFormats[setColumnIndexes[i] - 1].sqlType) {
			case Types.BIT:
			case Types.TINYINT:
			case Types.BIGINT:
			case Types.INTEGER:
			case Types.SMALLINT:
				valueTypes[i] = Types.INTEGER;
				break;
			case Types.LONGVARCHAR:
			case Types.CHAR:
			case Types.VARCHAR:
				valueTypes[i] = Types.CHAR;
				break;
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				valueTypes[i] = Types.DOUBLE;
				break;
			case Types.DATE:
				valueTypes[i] = Types.DATE;
				break;
			case Types.TIME:
				valueTypes[i] = Types.TIME;
				break;
			case Types.TIMESTAMP:
				valueTypes[i] = Types.TIMESTAMP;
				break;
			default:
				break;
			}
			if (setNames[i] != null) {
				for (j = 0; j < setNames[i].length; j++) {
					ColumnDef colDef = colFormats[setColumns[i][j] - 1];
					int colNr = setColumnOrder != null && setColumnOrder[i] != null ? setColumnOrder[i][j] : j;
					try {
						switch (colDef.sqlType) {
						case Types.LONGVARCHAR:
						case Types.CHAR:
						case Types.VARCHAR:
							updateValues[i].checkOperation(ExpressionEvaluator.TYPE_STRING, colNr);
							break;
						case Types.DATE:
						case Types.TIME:
						case Types.TIMESTAMP:
							updateValues[i].checkOperation(ExpressionEvaluator.TYPE_DATE, colNr);
							break;
						default:
							break;
						}
					} catch (ArithmeticException ex) {
						throw new SQLException(new StringBuffer("[CsvDriver] ").append(ex.getMessage()).toString(), "S1000");
					}
				}
			}
			// check for incompatible data types
			byte extTypeID = updateValues[i].getResultType();
			if ((valueTypes[i] == Types.DOUBLE || valueTypes[i] == Types.INTEGER) && extTypeID != ExpressionEvaluator.TYPE_NUMBER) {
				throw new SQLException(new StringBuffer("[CsvDriver] Incompatible type for update column '").append(colNameList[i]).append("'. Expected a ").append(colFormats[setColumnIndexes[i] - 1].typeName).append(": ").append(sql).toString(), "S1004");
			}
			if ((valueTypes[i] == Types.TIME || valueTypes[i] == Types.TIMESTAMP || valueTypes[i] == Types.DATE) && extTypeID == ExpressionEvaluator.TYPE_STRING) {
				throw new SQLException(new StringBuffer("[CsvDriver] Incompatible type for update column '").append(colNameList[i]).append("'. Expected a ").append(colFormats[setColumnIndexes[i] - 1].typeName).append(": ").append(sql).toString(), "S1004");
			}
		}
		TableDefinition definition = new TableDefinition(tableInfo, setColumnIndexes, valueTypes, updateValues, setColumns, whereClause, whereColumns, whereColumnOrder, setColumnOrder, whereIndexes, setIndexes, countParams);
		definition.setOrder = setOrder;
		return definition;
	}

	/*
	 * Replaces the column values of the matching rows by the values of the
	 * UPDATE command. The table is written to a temporary file which replaces
	 * the table file afterwards.
	 * 
	 * @returns The row count.
	 */
	int runUpdate(TableDefinition updateInfos) throws SQLException {
		CsvSettings tableInfo = updateInfos.schema;
		File templateFile = null;
		FileWriter fileWriter = null;
		CsvReader reader = null;
		char splitChar = tableInfo.separator;
		int[] whereColumns = updateInfos.whereColumns;
		WhereClause whereClause = updateInfos.whereClause;
		ColumnDef[] colFormats = tableInfo.columnFormats;
		int[] whereColumnOrder = updateInfos.whereColumnOrder;
		int[][] setColumnOrder = updateInfos.setColumnOrder;
		int[][] setVariableColumns = updateInfos.setVariableColumns;
		int[] columnIndexes = updateInfos.setColumnIndexes;
		ExpressionEvaluator[] columns = updateInfos.setValues;
		int length = columnIndexes.length;
		int[] valueTypes = updateInfos.valueTypes;
		File tableFile = tableInfo.file;
		updateCount = 0;

		try {
			templateFile = acquireTempFile(tableFile.getPath());
			reader = openTableReader(tableInfo);
			fileWriter = new FileWriter(templateFile);
			int lineNumber = 0;
			char[][] displace;
			// copy leading blank and comment lines to template file
			if (tableInfo.hasHeader) {
				while ((displace = reader.readRow(lineNumber)) != null) {
					fileWriter.write(displace[0]);
					lineNumber++;
					if (isBlank(displace[0]) || indexOfWord(displace[0], 0, tableInfo.commentMarker) != -1) {
						fileWriter.write('\r');
						fileWriter.write('\n');
					} else {
						break;
					}
				}
			}
			while ((displace = reader.readRow(lineNumber)) != null) {
				if (lineNumber != 0) {
					fileWriter.write('\r');
					fileWriter.write('\n');
				}
				lineNumber++;
				char[] changed = displace[0];
				// don't modify comments
				if (indexOfWord(displace[0], 0, tableInfo.commentMarker) != -1) {
					fileWriter.write(changed);
					continue;
				}
				// set values to evaluate
				boolean pass = true;
				if (whereColumns != null) {
					matching: for (int i = 0; i < whereColumns.length; i++) {
						int columnType = colFormats[whereColumns[i] - 1].sqlType;
						int varIndex = whereColumnOrder != null ? whereColumnOrder[i] : i;
						int[] bounds = getFieldBounds(changed, displace[1], whereColumns[i], tableInfo);
						if (bounds == null) {
							whereClause.setValue(null, varIndex);
							continue;
						}
						int start = bounds[0];
						int end = bounds[1];
						while (++start < end && isWhitespace(changed[start]));
						// check for empty field
						if (start >= end) {
							whereClause.setValue(null, varIndex);
							continue;
						}
						do {
							end--;
						} while (isWhitespace(changed[end]));
						String newvalue = unquoteValue(new String(changed, start, end - start + 1));
						// check data types and convert values
						switch (columnType) {
						case Types.BIT:
						case Types.TINYINT:
						case Types.BIGINT:
						case Types.NUMERIC:
						case Types.DECIMAL:
						case Types.INTEGER:
						case Types.SMALLINT:
						case Types.FLOAT:
						case Types.REAL:
						case Types.DOUBLE:
							try {
								whereClause.setValue(new Double(newvalue), varIndex);
								break;
							} catch (Exception ex) { // field doesn't match column type, skip record
								pass = false;
								break matching;
							}
						case Types.LONGVARCHAR:
						case Types.CHAR:
						case Types.VARCHAR:
							whereClause.setValue(newvalue, varIndex);
							break;
						case 0:
							pass = false;
							break matching;
						case Types.DATE:
						case Types.TIME:
						case Types.TIMESTAMP: {
							Date date = parseDate(newvalue, tableInfo.locale, tableInfo.dateStyle);
							if (date == null) {
								pass = false;
								break matching;
							}
							whereClause.setValue(date, varIndex);
							break;
						}
						default:
							break;
						}
					}
				}
				// evaluate values and skip modification if it doesn't match
				if (pass && whereClause != null) {
					pass = whereClause.evaluate();
				}
				if (pass) {
					String[] newValues = new String[length];
					values: for (int i = 0; i < length; i++) {
						if (setVariableColumns[i] != null) {
							// set the column values used by the expression
							for (int j = 0; j < setVariableColumns[i].length; j++) {
								int[] bounds = getFieldBounds(changed, displace[1], setVariableColumns[i][j], tableInfo);
								if (bounds == null) { // a NULL value gives NULL
									newValues[i] = "";
									continue values;
								}
								int start = bounds[0];
								int end = bounds[1];
								while (++start < end && isWhitespace(changed[start]));
								if (start >= end) {
									newValues[i] = "";
									continue values;
								}
								do {
									end--;
								} while (isWhitespace(changed[end]));
								String newvalue = unquoteValue(new String(changed, start, end - start + 1));
								int columnType = colFormats[setVariableColumns[i][j] - 1].sqlType;
								int varstackIndex = setColumnOrder != null && setColumnOrder[i] != null ? setColumnOrder[i][j] : j;
								switch (columnType) {
								case Types.BIT:
								case Types.TINYINT:
								case Types.BIGINT:
								case Types.NUMERIC:
								case Types.DECIMAL:
								case Types.INTEGER:
								case Types.SMALLINT:
								case Types.FLOAT:
								case Types.REAL:
								case Types.DOUBLE:
									try {
										columns[i].setValue(new Double(newvalue), varstackIndex);
										break;
									} catch (Exception ex) {
										break values;
									}
								case Types.LONGVARCHAR:
								case Types.CHAR:
								case Types.VARCHAR:
									columns[i].setValue(newvalue, varstackIndex);
									break;
								case 0:
									break values;
								case Types.DATE:
								case Types.TIME:
								case Types.TIMESTAMP: {
									Date date = parseDate(newvalue, tableInfo.locale, tableInfo.dateStyle);
									if (date == null) {
										break values;
									}
									columns[i].setValue(date, varstackIndex);
									break;
								}
								default:
									break;
								}
							}
						}
						Object value = columns[i].evaluate();
						String string2;
						if (value == null) {
							string2 = "";
						} else {
							// convert data to target format
							string2 = value.toString();
							if (valueTypes[i] != Types.DATE && valueTypes[i] != Types.TIME && valueTypes[i] != Types.TIMESTAMP) {
								if (columns[i].getResultType() == ExpressionEvaluator.TYPE_DATE && valueTypes[i] == Types.CHAR) {
									Date date = new Date(Double.valueOf(string2).longValue());
									string2 = DateFormat.getDateTimeInstance(tableInfo.dateStyle, tableInfo.dateStyle, tableInfo.locale).format(date);
								}
								String formatted = formatValue(string2, colFormats[columnIndexes[i] - 1], tableInfo);
								// check value and length for fixed format
								if (formatted == null || splitChar == '\u0001' && formatted.length() > colFormats[columnIndexes[i] - 1].precision) {
									if (splitChar == '\u0001' && formatted != null) {
										string2 = formatted;
									}
									ColumnDef colDef = colFormats[columnIndexes[i] - 1];
									StringBuffer sqlDataType = new StringBuffer(colDef.typeName);
									if (colDef.precision != 0) {
										sqlDataType.append('(');
										sqlDataType.append(colDef.precision);
										if (colDef.scale != 0) {
											sqlDataType.append(',');
											sqlDataType.append(colDef.scale);
										}
										sqlDataType.append(')');
									}
									throw new SQLException(new StringBuffer("[CsvDriver] Value '").append(string2).append("' or value length does not match data type '").append(sqlDataType).append("' of column '").append(colFormats[columnIndexes[i] - 1].name).append("'.").toString(), "S1004");
								}
								string2 = formatted;
							} else {
								Date date = new Date(Double.valueOf(string2).longValue());
								switch (valueTypes[i]) {
								case Types.DATE:
									string2 = DateFormat.getDateInstance(tableInfo.dateStyle, tableInfo.locale).format(date);
									break;
								case Types.TIME:
									string2 = DateFormat.getTimeInstance(tableInfo.dateStyle, tableInfo.locale).format(date);
									break;
								case Types.TIMESTAMP:
									string2 = DateFormat.getDateTimeInstance(tableInfo.dateStyle, tableInfo.dateStyle, tableInfo.locale).format(date);
									break;
								default:
									break;
								}
							}
						}
						newValues[i] = string2;
					}
					int startpos = 0;
					int endpos = 0;
					StringBuffer newLine = new StringBuffer(changed.length);
					if (splitChar == '\u0001') { // fixed length format
						for (int m = 0; m < length; m++) {
							int column = columnIndexes[m] - 1;
							if (column != 0) {
								startpos = tableInfo.columnEnds[column - 1];
								if (startpos > changed.length) {
									for (int sx = 0; sx < startpos - endpos; sx++) {
										newLine.append(' ');
									}
								} else {
									newLine.append(changed, endpos, startpos - endpos);
								}
							}
							newLine.append(newValues[m]);
							endpos = tableInfo.columnEnds[column];
							int countFillings = endpos - newValues[m].length() - startpos;
							for (int it = 0; it < countFillings; it++) {
								newLine.append(' ');
							}
						}
						// append rest of line
						if (endpos < changed.length) {
							newLine.append(changed, endpos, changed.length - endpos);
						}
					} else { // split format
						int separators = displace[1].length;
						for (int k = 0; k < length; k++) {
							int goalcol = columnIndexes[k] - 1;
							if (goalcol > separators) {
								// column behind the end of the line
								if (startpos != changed.length) {
									startpos = changed.length;
									newLine.append(changed, endpos, startpos - endpos);
									endpos = startpos;
								}
								for (int i = 0; i < goalcol - separators; i++) {
									newLine.append(splitChar);
								}
								newLine.append(newValues[k]);
								separators = goalcol;
							} else {
								startpos = goalcol == 0 ? -1 : displace[1][goalcol - 1];
								int nextseparator = goalcol == separators ? changed.length : displace[1][goalcol];
								// write including startpos
								newLine.append(changed, endpos, startpos - endpos + 1);
								newLine.append(newValues[k]);
								endpos = nextseparator;
							}
						}
						// append rest
						if (endpos < changed.length) {
							newLine.append(changed, endpos, changed.length - endpos);
						}
					}
					changed = newLine.toString().toCharArray();
					updateCount++;
				}
				// write line to file
				fileWriter.write(changed);
			}
			fileWriter.close();
			reader.close();
		} catch (ArithmeticException ex) {
			try {
				fileWriter.close();
				reader.close();
			} catch (Exception ex1) {
				// ignore exception is already closed
			}
			templateFile.delete();
			throw new SQLException(new StringBuffer("[CsvDriver] ").append(ex.getMessage()).toString(), "S1000");
		} catch (SQLException ex) {
			try {
				fileWriter.close();
				reader.close();
			} catch (Exception ex1) {
				// ignore exception is already closed
			}
			if (templateFile != null) {
				templateFile.delete();
			}
			throw new SQLException(ex.getMessage(), ex.getSQLState());
		} catch (Exception ex) {
			try {
				fileWriter.close();
				reader.close();
			} catch (Exception ex1) {
				// ignore exception is already closed
			}
			templateFile.delete();
			throw new SQLException(new StringBuffer("[CsvDriver] An error occurred during UPDATE statement executing. ").append(ex).toString(), "S1000");
		}
		replaceFile(tableFile, templateFile, true);
		return updateCount;
	}

	/**
	 * Parses the DELETE command.
	 * 
	 * @param sql
	 *          The SQL command
	 * @return The ColumnInfo object with the table and the WHERE clause.
	 */

	ColumnInfo parseDelete(String sql, boolean isPrepared) throws SQLException {
		updateCount = 0;

		char[] query = sql.toCharArray();
		// skip DELETE and FROM and find table name
		int pos = skipWhitespace(query, indexOfKeyword(query, skipWhitespace(query, 0) + 7, FROM_KEYWORD, false));
		int end = query.length;
		do {
			end--;
		} while (isWhitespace(query[end]) || query[end] == ';');
		if (end < pos) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in DELETE statement: expected table name . '").append(sql).append('\'').toString(), "37000");
		}
		int temp_end = end;
		int beginwhere = indexOfKeyword(query, pos, WHERE_KEYWORD, false);
		if (beginwhere != -1) {
			// no input after where keyword
			if (end < beginwhere) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in DELETE statement: expected criteria expression. '").append(sql).append('\'').toString(), "37000");
			}
			// get end of table name in front of where clause
			end = beginwhere - 6;
			do {
				end--;
			} while (isWhitespace(query[end]));
			if (end < pos) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in DELETE statement: table name expected. '").append(sql).append('\'').toString(), "37000");
			}
		}
		String tableNameStr = unquoteIdentifier(new String(query, pos, end - pos + 1));
		// delete all records without where clause
		if (beginwhere == -1) {
			return new ColumnInfo(loadTableInfo(tableNameStr, null, false));
		}
		int[] whereIndexes = null;
		int[] whereColumnOrder = null;
		WhereClause whereClause;
		try {
			whereClause = new WhereClause(new String(query, beginwhere, temp_end - beginwhere + 1));
		} catch (ArithmeticException e) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in criteria expression: ").append(e.getMessage()).toString(), "37000");
		}
		String[] evaluatorNames = whereClause.getNames();
		if (evaluatorNames == null) {
			throw new SQLException(new StringBuffer("[CsvDriver] Expected at least one column in criteria expression: ").append(sql).toString(), "37000");
		}
		unquoteAll(evaluatorNames);
		// check for parameters
		if (isPrepared) {
			int valsize = 0;
			int n = evaluatorNames.length;
			boolean[] vals = new boolean[n];
			for (int j = 0; j < n; j++) {
				if (evaluatorNames[j].equals("?")) { // parameter found
					valsize++;
					vals[j] = true;
				}
			}
			if (valsize != 0) {
				if (valsize == n) {
					throw new SQLException(new StringBuffer("[CsvDriver] Expected at least one column in criteria expression: ").append(sql).toString(), "37000");
				}
				String[] expNames = new String[n - valsize];
				whereIndexes = new int[valsize];
				whereColumnOrder = new int[n - valsize];
				int paramIndex = 0;
				int nameIndex = 0;
				for (int j = 0; j < n; j++) {
					if (vals[j]) { // parameter
						whereIndexes[paramIndex++] = j;
					} else { // real value or column name
						expNames[nameIndex] = evaluatorNames[j];
						whereColumnOrder[nameIndex++] = j;
					}
				}
				evaluatorNames = expNames;
			}
		}
		CsvSettings tableInfo = loadTableInfo(tableNameStr, evaluatorNames, true);
		if (evaluatorNames != null) {
			int colLength = evaluatorNames.length;
			// set value type: TYPE_STRING for strings, TYPE_DATE for dates
			for (int i = 0; i < colLength; i++) {
				int temp = tableInfo.columnFormats[i].sqlType;
				int colNr = whereColumnOrder != null ? whereColumnOrder[i] : i;
				try {
					switch (temp) {
					case Types.LONGVARCHAR:
					case Types.CHAR:
					case Types.VARCHAR:
						whereClause.checkOperation(ExpressionEvaluator.TYPE_STRING, colNr);
						break;
					case Types.DATE:
					case Types.TIME:
					case Types.TIMESTAMP:
						whereClause.checkOperation(ExpressionEvaluator.TYPE_DATE, colNr);
						break;
					default:
						break;
					}
				} catch (ArithmeticException ex) {
					throw new SQLException(new StringBuffer("[CsvDriver] ").append(ex.getMessage()).append(": ").append(sql).toString(), "S1000");
				}
			}
		}
		return new ColumnInfo(tableInfo, whereClause, whereIndexes, whereColumnOrder);
	}

	/*
	 * Removes the matching rows from the table. The table is written to a
	 * temporary file which replaces the table file afterwards.
	 * 
	 * @returns The count of deleted records, or 1 if all records were deleted.
	 */

	int executeDelete(ColumnInfo deleteInfo) throws SQLException {
		CsvReader reader = null;
		FileWriter fileWriter = null;
		CsvSettings tableInfo = deleteInfo.table;
		int[] whereColumns = tableInfo.columnIndexes;
		updateCount = 0;
		File tableFile = tableInfo.file;
		File templateFile = acquireTempFile(tableFile.getPath());
		int lineNumber = 0;
		WhereClause whereClause = deleteInfo.whereClause;
		int[] whereColumnOrder = deleteInfo.whereColumnOrder;
		char[][] template;
		try {
			reader = openTableReader(tableInfo);
			fileWriter = new FileWriter(templateFile);
			// copy leading blank and comment lines to template file
			if (tableInfo.hasHeader) {
				while ((template = reader.readRow(lineNumber)) != null) {
					fileWriter.write(template[0]);
					lineNumber++;
					if (isBlank(template[0]) || indexOfWord(template[0], 0, tableInfo.commentMarker) != -1) {
						fileWriter.write('\r');
						fileWriter.write('\n');
					} else {
						break;
					}
				}
			}
			// the lines written are separated by line breaks; without a header nothing is written yet
			boolean newline = lineNumber != 0;
			if (deleteInfo.isPlaceholder) {
				// delete all records, keep only comments
				if (tableInfo.commentMarker != null) {
					while ((template = reader.readRow(lineNumber)) != null) {
						if (indexOfWord(template[0], 0, tableInfo.commentMarker) != -1) {
							if (newline) {
								fileWriter.write('\r');
								fileWriter.write('\n');
							}
							newline = true;
							fileWriter.write(template[0]);
						}
					}
				}
				try {
					fileWriter.close();
					reader.close();
				} catch (Exception ex) {
					// ignore exception is already closed
				}
				replaceFile(tableFile, templateFile, true);
				return 1;
			}
			int rangeboundary = whereColumns.length;
			while ((template = reader.readRow(lineNumber)) != null) {
				lineNumber++;
				char[] deleteLine = template[0];
				// don't delete comments
				if (indexOfWord(template[0], 0, tableInfo.commentMarker) != -1) {
					if (newline) {
						fileWriter.write('\r');
						fileWriter.write('\n');
					}
					newline = true;
					fileWriter.write(deleteLine);
					continue;
				}
				// set values for evaluation
				boolean isFilter = true;
				matching: for (int i = 0; i < rangeboundary; i++) {
					int goalcol = whereColumnOrder != null ? whereColumnOrder[i] : i;
					int[] bounds = getFieldBounds(deleteLine, template[1], whereColumns[i], tableInfo);
					if (bounds == null) {
						whereClause.setValue(null, goalcol);
						continue;
					}
					int start = bounds[0];
					int end = bounds[1];
					while (++start < end && isWhitespace(deleteLine[start]));
					if (start >= end) {
						whereClause.setValue(null, goalcol);
						continue;
					}
					do {
						end--;
					} while (isWhitespace(deleteLine[end]));
					String subs = unquoteValue(new String(deleteLine, start, end - start + 1));
					// check data type and convert value
					switch (tableInfo.columnFormats[i].sqlType) {
					case Types.BIT:
					case Types.TINYINT:
					case Types.BIGINT:
					case Types.NUMERIC:
					case Types.DECIMAL:
					case Types.INTEGER:
					case Types.SMALLINT:
					case Types.FLOAT:
					case Types.REAL:
					case Types.DOUBLE:
						try {
							whereClause.setValue(new Double(subs), goalcol);
							break;
						} catch (Exception ex) {
							// field doesn't match column type, skip record
							isFilter = false;
							break matching;
						}
					case Types.LONGVARCHAR:
					case Types.CHAR:
					case Types.VARCHAR:
						whereClause.setValue(subs, goalcol);
						break;
					case 0:
						isFilter = false;
						break matching;
					case Types.DATE:
					case Types.TIME:
					case Types.TIMESTAMP: {
						Date date = parseDate(subs, tableInfo.locale, tableInfo.dateStyle);
						if (date == null) {
							isFilter = false;
							break matching;
						}
						whereClause.setValue(date, goalcol);
						break;
					}
					default:
						break;
					}
				}
				if (isFilter && whereClause.evaluate()) { // record is deleted
					updateCount++;
				} else {
					if (newline) {
						fileWriter.write('\r');
						fileWriter.write('\n');
					}
					newline = true;
					fileWriter.write(deleteLine);
				}
			}
			fileWriter.close();
			reader.close();
		} catch (ArithmeticException ex) {
			try {
				fileWriter.close();
				reader.close();
			} catch (Exception ex1) {
				// ignore exception is already closed
			}
			templateFile.delete();
			throw new SQLException(new StringBuffer("[CsvDriver] ").append(ex.getMessage()).toString(), "S1000");
		} catch (SQLException ex) {
			try {
				fileWriter.close();
				reader.close();
			} catch (Exception ex1) {
				// ignore exception is already closed
			}
			templateFile.delete();
			throw new SQLException(ex.getMessage(), ex.getSQLState());
		} catch (IOException ex) {
			try {
				fileWriter.close();
				reader.close();
			} catch (Exception ex1) {
				// ignore exception is already closed
			}
			templateFile.delete();
			throw new SQLException(new StringBuffer("[CsvDriver] An error occurred during DELETE statement executing. ").append(ex).toString(), "S1000");
		}
		replaceFile(tableFile, templateFile, true);
		return updateCount;
	}

	/*
	 * Deletes the table file and removes the table section from the schema file.
	 * 
	 * @returns One (1) when successful.
	 */

	int executeDrop(String sql) throws SQLException {
		BufferedReader bufferReader = null;
		OutputStreamWriter fileWriter = null;
		char[] query = sql.toCharArray();
		int pos = indexOfKeyword(query, skipWhitespace(query, 0) + 5, TABLE_KEYWORD, true);
		if (pos == -1) { // keyword not found
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in DROP Statement: expected TABLE after DROP: ").append(sql).toString(), "37000");
		}
		pos = skipWhitespace(query, pos);
		if (pos == -1) { // no table name
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in DROP Statement: expected table name: ").append(sql).toString(), "37000");
		}
		int tableEnd = query.length;
		do { // remove whitespace at the end
			tableEnd--;
		} while (isWhitespace(query[tableEnd]) || query[tableEnd] == ';');
		// remove quotes from table name
		String tableName = unquoteIdentifier(new String(query, pos, tableEnd - pos + 1));
		if (!loadTableInfo(tableName, null, false).file.delete()) {
			throw new SQLException(new StringBuffer("[CsvDriver] Can't drop the table '").append(tableName).append("'. The table file is in use.").toString(), "S1000");
		}
		updateCount = 1;

		File originalFile = new File(connection.schemaIniPath);
		if (!originalFile.exists()) {
			return updateCount;
		}
		File templateFile = null;
		try {
			bufferReader = new BufferedReader(new FileReader(originalFile), 512);
			templateFile = new File(new StringBuffer(String.valueOf(connection.schemaIniPath)).append(".tmp").toString());
			fileWriter = new FileWriter(templateFile);
			char[] tableNameLowerCase = tableName.toLowerCase().toCharArray();
			boolean deleteSection = false;
			// only the first section of the table is removed
			boolean first = true;
			final int len = tableNameLowerCase.length;
			String newschemaLine;
			while ((newschemaLine = bufferReader.readLine()) != null) {
				char[] linec = newschemaLine.toCharArray();
				int nextpos = skipWhitespace(linec, 0);
				if (nextpos != -1 && linec[nextpos] == '[') { // section found
					if (deleteSection) {
						deleteSection = false;
					}
					int namepos;
					if (first && (namepos = skipWhitespace(linec, nextpos + 1)) != -1) {
						// check for table name
						int temp = 0;
						while (linec[namepos] == tableNameLowerCase[temp] || linec[namepos] == Character.toUpperCase(tableNameLowerCase[temp])) {
							namepos++;
							temp++;
							if (temp == len || namepos >= linec.length) {
								break;
							}
						}
						if (temp == len) {
							int after = skipWhitespace(linec, namepos);
							if (after == -1 || linec[after] == ']' || linec[after] == '.') {
								deleteSection = true;
								first = false;
							}
						}
					}
				}
				if (!deleteSection) {
					fileWriter.write(linec, 0, linec.length);
					// windows specific newline
					fileWriter.write('\r');
					fileWriter.write('\n');
				}
			}
			bufferReader.close();
			fileWriter.close();
			replaceFile(originalFile, templateFile, false);
		} catch (Exception ex) {
			try {
				bufferReader.close();
				fileWriter.close();
			} catch (Exception ex1) {
				// ignore exception is already closed
			}
			templateFile.delete();
			throw new SQLException(new StringBuffer("[CsvDriver] An error occurred during DROP statement executing: ").append(ex).toString(), "S1000");
		}
		return updateCount;
	}

	/*
	 * Creates the table file and appends the table description to the schema
	 * file. The command fails if the table already exists.
	 * 
	 * @returns One (1) if successful.
	 */

	int executeCreate(String sql) throws SQLException {
		char[] query = sql.toCharArray();
		int pos = skipWhitespace(query, 0) + 7;
		int end = query.length;
		FileWriter writer = null;
		String[] oplist = { "null", "not", "default" };

		// check for table keyword
		pos = indexOfKeyword(query, pos, TABLE_KEYWORD, true);
		if (pos == -1) { // keyword not found
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: expected TABLE after CREATE: ").append(sql).toString(), "37000");
		}
		// search for beginning of field declaration
		int i = pos - 1;
		while (++i < end && query[i] != '(');
		if (i >= end) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: expected '(': ").append(sql).toString(), "37000");
		}
		int firstParen = i;
		// search for end of field declaration from right to left
		i = end;
		while (--i >= firstParen && query[i] != ')');
		if (i <= firstParen) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: expected ')': ").append(sql).toString(), "37000");
		}
		int lastParen = i;
		// search for invalid character at end
		while (++i < end) {
			if (!isWhitespace(query[i]) && query[i] != ';') {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: invalid character at end of SQL statement: ").append(sql).toString(), "37000");
			}
		}
		int tableStart = skipWhitespace(query, pos);
		if (tableStart == firstParen) { // no table name
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: expected table name: ").append(sql).toString(), "37000");
		}
		int tableEnd = firstParen;
		do { // remove whitespace at the end
			tableEnd--;
		} while (isWhitespace(query[tableEnd]));
		// remove quotes from table name
		String tableName = unquoteIdentifier(new String(query, tableStart, tableEnd - tableStart + 1));
		File tableFile = resolveTableFile(tableName);
		if (tableFile.exists()) {
			throw new SQLException(new StringBuffer("[CsvDriver] Table '").append(tableName).append("' already exists.").toString(), "S0001");
		}
		RandomAccessFile raf = null;
		long rAFEnd = 0;
		try {
			writer = new FileWriter(tableFile);
			// append schema data to schema file
			raf = new RandomAccessFile(connection.schemaIniPath, "rw");
			rAFEnd = raf.length();
			if (rAFEnd != 0) {
				raf.seek(rAFEnd - 1);
				if (raf.read() != '\n') {
					raf.write('\r');
					raf.write('\n');
					raf.write('\r');
					raf.write('\n');
				}
			}
			raf.write('[');
			raf.writeBytes(tableName);
			raf.write(']');
			raf.write('\r');
			raf.write('\n');
			raf.writeBytes(new StringBuffer("ColNameHeader=").append(connection.colNameHeader).toString());
			raf.write('\r');
			raf.write('\n');
			raf.writeBytes("Format=");
			StringBuffer sb = new StringBuffer();
			if (connection.delimiter == '\t') {
				sb.append("TabDelimited");
			} else if (connection.delimiter == '\u0001') {
				sb.append("FixedLength");
			} else {
				sb.append("Delimited(");
				sb.append(connection.delimiter);
				sb.append(')');
			}
			raf.writeBytes(sb.toString());
			raf.write('\r');
			raf.write('\n');

			if (connection.charset != null && connection.charset.length() != 0) {
				raf.writeBytes("CharacterSet=");
				raf.writeBytes(connection.charset);
				raf.write('\r');
				raf.write('\n');
			}
			raf.writeBytes(new StringBuffer("Locale=").append(connection.locale).toString());
			raf.write('\r');
			raf.write('\n');
			raf.writeBytes("Style=");
			raf.writeBytes(styleName(connection.style));
			// write field definitions
			i = firstParen + 1;
			int col = 1;
			while (i <= lastParen) {
				short length = -1;
				short scale = -1;
				String otherSpecifications = null;
				// search for name of column
				int nameStart = skipWhitespace(query, i);
				if (nameStart >= lastParen || query[nameStart] == ',') { // no column name
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: expected field definition: ").append(sql).toString(), "37000");
				}
				int nameEnd;
				if (query[nameStart] != '`') { // not quoted
					nameEnd = nameStart + 1;
					while (!isWhitespace(query[nameEnd])) {
						if (++nameEnd >= lastParen || query[nameEnd] == ',') {
							throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: expected field data type: ").append(sql).toString(), "37000");
						}
					}
				} else { // quoted column name
					nameEnd = findClosingQuote(query, nameStart);
					if (nameEnd == -1) {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: unterminated quoted identifier: ").append(sql).toString(), "37000");
					}
					if (nameEnd + 1 < lastParen && !isWhitespace(query[nameEnd + 1])) {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: unexpected character after quoted identifier: ").append(sql).toString(), "37000");
					}
					// set position to first char behind quote
					nameStart++;
				}
				// search for data type of column
				int typeStart = skipWhitespace(query, nameEnd + 1);
				if (typeStart >= lastParen || query[typeStart] == ',') { // no data type
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: expected field data type: ").append(sql).toString(), "37000");
				}
				int typeEnd = typeStart;
				do {
					typeEnd++;
				} while (!isWhitespace(query[typeEnd]) && query[typeEnd] != '(' && query[typeEnd] != ',' && typeEnd < lastParen);
				String dataType = new String(query, typeStart, typeEnd - typeStart).toUpperCase();
				int sqlType = sqlTypeOf(dataType);
				if (sqlType == 0) {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: field data type '").append(dataType).append("' incorrect or not supported: ").append(sql).toString(), "37000");
				}
				// length and scale in brackets e.g. VARCHAR(255), NUMERIC(6,2)
				pos = skipWhitespace(query, typeEnd);
				if (query[pos] == '(') {
					if (connection.delimiter != '\u0001' && (sqlType == Types.BIT || sqlType == Types.DATE || sqlType == Types.TIME || sqlType == Types.TIMESTAMP)) {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: unexpected '(': ").append(sql).toString(), "37000");
					}
					int paramStart = pos + 1;
					do { // find first ')'
						pos++;
					} while (query[pos] != ')');
					if (pos >= lastParen) {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: expected ')': ").append(sql).toString(), "37000");
					}
					String[] sizes = splitList(query, paramStart, pos - 1, ',');
					if (sizes == null) { // invalid length value
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: invalid value in brackets: ").append(sql).toString(), "37000");
					}
					int countBrackets = sizes.length;
					// these types allow only one parameter
					if ((sqlType == Types.CHAR || sqlType == Types.VARCHAR || sqlType == Types.LONGVARCHAR || sqlType == Types.BIGINT || sqlType == Types.INTEGER || sqlType == Types.SMALLINT || sqlType == Types.TINYINT) && countBrackets != 1 || countBrackets > 2) {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: Too much parameter in parentheses: ").append(sql).toString(), "37000");
					}
					try {
						length = Short.parseShort(sizes[0]);
					} catch (Exception ex) { // number format wrong
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: invalid value in parentheses: '").append(sizes[0]).append("': ").append(sql).toString(), "37000");
					}
					if (length <= 0) {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement:  invalid value in parentheses: '").append(sizes[0]).append("': ").append(sql).toString(), "37000");
					}
					if (countBrackets == 2) {
						try {
							scale = Short.parseShort(sizes[1]);
						} catch (Exception ex) {
							throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement: invalid value in parentheses: '").append(sizes[1]).append("': ").append(sql).toString(), "37000");
						}
						if (scale < 0) {
							throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement:  invalid value in parentheses: '").append(sizes[1]).append("': ").append(sql).toString(), "37000");
						}
					}
					pos = skipWhitespace(query, pos + 1);
				}
				// search for NOT NULL, NULL and DEFAULT
				if (pos != lastParen && query[pos] != ',') {
					boolean isNot = false;
					boolean isNull = false;
					boolean isDefaultValue = false;
					int next = pos;
					specs: while (pos < lastParen && query[pos] != ',') {
						if (isWhitespace(query[pos])) {
							pos++;
							continue;
						}
						int opcount = 0;
						while (true) {
							if (opcount >= oplist.length || (next = indexOfWord(query, pos, oplist[opcount])) != -1) {
								switch (opcount) {
								case 0: // null
									if (!isNull) {
										if (isNot) {
											if (otherSpecifications == null) {
												otherSpecifications = " NOT NULL";
											} else {
												otherSpecifications = new StringBuffer(" NOT NULL").append(otherSpecifications).toString();
											}
										}
										isNull = true;
										pos = next;
										continue specs;
									}
									break;
								case 1: // not
									if (!isNull && !isNot) {
										pos = next;
										isNot = true;
										continue specs;
									}
									break;
								case 2: // default
									if (!isDefaultValue && (!isNot || isNull)) {
										int valueStart = skipWhitespace(query, next);
										if (query[valueStart] != ',' && valueStart < lastParen) {
											if (query[valueStart] != '"' && query[valueStart] != '\'') {
												next = valueStart;
												while (++next < lastParen && query[next] != ',' && !isWhitespace(query[next]));
											} else {
												next = findClosingQuote(query, valueStart);
												if (next == -1) {
													break;
												}
												next++;
											}
											String prefix;
											if (otherSpecifications == null) {
												prefix = " DEFAULT ";
											} else {
												prefix = new StringBuffer(String.valueOf(otherSpecifications)).append(" DEFAULT ").toString();
											}
											String value = new String(query, valueStart, next - valueStart);
											ColumnDef colDef = new ColumnDef();
											colDef.precision = length;
											colDef.scale = scale;
											colDef.sqlType = sqlType;
											String formatted = formatValue(unquoteValue(value), colDef, new CsvSettings(null, null, ' ', false, connection.locale, connection.style, null, "\"", connection.charset));
											if (formatted == null) { // default value doesn't match field type
												throw new SQLException(new StringBuffer("[CsvDriver] Default value '").append(new String(query, valueStart, next - valueStart)).append("' does not match column data type: ").append(sql).toString(), "37000");
											}
											otherSpecifications = new StringBuffer(String.valueOf(prefix)).append(formatted).toString();
											isDefaultValue = true;
											pos = next;
											continue specs;
										}
									}
									break;
								default:
									break;
								}
								throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in CREATE Statement after column type definition: ").append(sql).toString(), "37000");
							}
							opcount++;
						}
					}
				}
				// write column header to table file
				if (connection.colNameHeader) {
					if (connection.delimiter == '\u0001') { // fixed format
						if (length == -1) { // length not specified
							throw new SQLException(new StringBuffer("[CsvDriver] Error in CREATE Statement: Column length must be specified for table in the fixed length format: ").append(sql).toString(), "S1000");
						}
						String name = new String(query, nameStart, nameEnd - nameStart);
						if (name.length() > length) {
							throw new SQLException(new StringBuffer("[CsvDriver] Error in CREATE Statement: Column length specified must be greater than column name length for table in the fixed length format: ").append(name).append(" > ").append(length).toString(), "S1000");
						}
						writer.write(name);
						for (int p = name.length(); p < length; p++) {
							writer.write(' ');
						}
					} else { // not fixed format
						writer.write('\"');
						writer.write(query, nameStart, nameEnd - nameStart);
						writer.write('\"');
						if (query[pos] == ',') {
							writer.write(connection.delimiter);
						}
					}
				}
				raf.write('\r');
				raf.write('\n');
				raf.writeBytes(new StringBuffer("Col").append(col).toString());
				raf.write('=');
				raf.write('\"');
				raf.writeBytes(new String(query, nameStart, nameEnd - nameStart));
				raf.write('\"');
				raf.write(' ');
				if (dataType.equals("INT")) {
					dataType = "INTEGER";
				}
				raf.writeBytes(dataType);
				if (length != -1) {
					raf.writeBytes(new StringBuffer("(").append(length).toString());
					if (scale != -1) {
						raf.writeBytes(new StringBuffer(",").append(scale).toString());
					}
					raf.write(')');
				}
				if (otherSpecifications != null) {
					raf.writeBytes(otherSpecifications);
				}
				i = pos + 1; // next search behind ','
				col++;
			}
			writer.close();
			raf.close();
		} catch (SQLException | IOException e) {
			try {
				writer.close();
				// take the section back
				raf.setLength(rAFEnd);
				raf.close();
			} catch (Exception e1) {
				// ignore exception is already closed
			}
			tableFile.delete();
			if (e instanceof SQLException) {
				throw new SQLException(e.getMessage(), ((SQLException) e).getSQLState());
			}
			throw new SQLException(new StringBuffer("[CsvDriver] An error occurred during CREATE statement executing: ").append(e).toString(), "S1000");
		}
		return updateCount = 1;
	}

	// --------------------------------------------------------------------------------------------------------

	/**
	 * Executes an SQL SELECT statement and returns a single ResultSet.
	 * 
	 * @param sql
	 *          The SQL SELECT statement
	 * @return a new ResultSet
	 * @exception SQLException
	 *              if a database access error occurs or the SQL statement is not
	 *              supported
	 */

	public ResultSet executeQuery(String sql) throws SQLException {
		if (CsvDriver.isLoggingEnabled()) {
			connection.driver.log(new StringBuffer("Statement.executeQuery(").append(sql).append(")").toString());
		}
		if (closed) {
			throw new SQLException("[CsvDriver] Statement closed.", "S1000");
		}
		return openResultSet(parseSelect(sql, false));
	}

	/**
	 * Opens the ResultSet for the given JoinPlan.
	 * 
	 * @param plan
	 *          the JoinPlan
	 */
	ResultSet openResultSet(JoinPlan plan) throws SQLException {
		currentResultSet = new CsvResultSet(this, plan);
		openResultSets.addElement(currentResultSet);
		return currentResultSet;
	}

	/*
	 * Parses a SELECT command and returns the tables, columns, WHERE clause and
	 * ORDER BY information in a JoinPlan.
	 */

	JoinPlan parseSelect(String sql, boolean isPrepared) throws SQLException {
		String[] whereNames = null;
		WhereClause whereClause = null;
		int[][] whereColumns = null;
		int[][] orderColumns = null;
		boolean[] desc = null;
		boolean isAll = false;
		// index information of parameters in the WHERE clause
		int[] whereIndexes = null;
		int[] whereColumnOrder = null;
		String[] orderNames = null;

		char[] query = sql.toCharArray();
		int sepline = indexOfKeyword(query, 0, STATEMENT_KEYWORDS[5], true);
		if (sepline == -1) {
			throw new SQLException(new StringBuffer("[CsvDriver] Invalid SQL Statement: expected SELECT: ").append(sql).toString(), "37000");
		}
		int intermediate = indexOfKeyword(query, sepline, FROM_KEYWORD, false);
		if (intermediate == -1) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SQL Statement: expected FROM: ").append(sql).toString(), "37000");
		}
		String[] colNameList = splitList(query, sepline, intermediate - 6, ',');
		if (colNameList == null || (colNameList[0].equals("*") && (colNameList.length > 1))) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT Statement: invalid list of column names: ").append(sql).toString(), "37000");
		}
		if (colNameList[0].equals("*")) {
			isAll = true;
		}
		int cursor = intermediate; // point behind FROM
		int queryEnd = query.length;
		do {
			queryEnd--;
		} while (query[queryEnd] == ';' || isWhitespace(query[queryEnd]));
		if (queryEnd < cursor) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SQL Statement after FROM: ").append(sql).toString(), "37000");
		}
		// search ORDER BY, GROUP BY and JOIN after FROM
		for (int clause = 0; clause < 3; clause++) {
			int mystart = indexOfKeyword(query, cursor, CLAUSE_KEYWORDS[clause], false);
			if (mystart != -1) {
				switch (clause) {
				case 0:
				case 1: {
					int byEnd = indexOfKeyword(query, mystart, BY_KEYWORD, true);
					if (byEnd == -1) {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT statement after ").append(new String(CLAUSE_KEYWORDS[clause]).toUpperCase()).append(": ").append(sql).toString(), "37000");
					}
					if (clause == 1) {
						throw new SQLException(new StringBuffer("[CsvDriver] GROUP BY not supported. ").append(sql).toString(), "IM001");
					}
					int orderstart = skipWhitespace(query, byEnd);
					if (orderstart != -1 && orderstart <= queryEnd) {
						orderNames = splitList(query, orderstart, queryEnd, ',');
						// end of the area before ORDER BY
						queryEnd = mystart - 7;
						do {
							queryEnd--;
						} while (isWhitespace(query[queryEnd]));
						if (queryEnd <= cursor) {
							throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SQL Statement after FROM: ").append(sql).toString(), "37000");
						}
						break;
					}
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT statement after ORDER BY: ").append(sql).toString(), "37000");
				}
				case 2:
					throw new SQLException(new StringBuffer("[CsvDriver] Join expression not supported. ").append(sql).toString(), "IM001");
				default:
					break;
				}
			}
		}
		// get where clause
		int wherePos = indexOfKeyword(query, cursor, WHERE_KEYWORD, false);
		int tableEnd;
		if (wherePos != -1) {
			if (queryEnd <= wherePos) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT statement after FROM: ").append(sql).toString(), "37000");
			}
			try {
				whereClause = new WhereClause(new String(query, wherePos, queryEnd - wherePos + 1));
			} catch (ArithmeticException ex) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in criteria expression: ").append(ex.getMessage()).toString(), "37000");
			}
			whereNames = whereClause.getNames();
			// check for parameters
			if (isPrepared && whereNames != null) {
				int valsize = 0;
				int n = whereNames.length;
				boolean[] vals = new boolean[n];
				for (int j = 0; j < n; j++) {
					if (whereNames[j].equals("?")) { // parameter found
						valsize++;
						vals[j] = true;
					}
				}
				if (valsize != 0) {
					String[] expNames = null;
					if (valsize != n) {
						expNames = new String[n - valsize];
						whereColumnOrder = new int[n - valsize];
					}
					whereIndexes = new int[valsize];
					int paramIndex = 0;
					int nameIndex = 0;
					for (int j = 0; j < n; j++) {
						if (vals[j]) { // parameter
							whereIndexes[paramIndex++] = j;
						} else { // real value or column name
							whereColumnOrder[nameIndex] = j;
							expNames[nameIndex++] = whereNames[j];
						}
					}
					whereNames = expNames;
				}
			}
			tableEnd = wherePos - 7;
		} else {
			tableEnd = queryEnd;
		}
		// get table names and aliases
		String[] tableNames = splitList(query, cursor, tableEnd, ',');
		if (tableNames == null) {
			throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT Statement: invalid table name: ").append(sql).toString(), "37000");
		}
		int tableCount = tableNames.length;
		String[] tableAlias = new String[tableCount];
		tables: for (int t = 0; t < tableCount; t++) {
			char[] entityArray = tableNames[t].toCharArray();
			int mystart = 0;
			int last = entityArray.length - 1;
			boolean withquotes = false;
			if (entityArray[0] == '`') { // remove quotation mark
				mystart = findClosingQuote(entityArray, 0);
				if (mystart == -1) {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT Statement: unterminated quoted identifier: '").append(tableNames[t]).append("' :").append(sql).toString(), "37000");
				}
				if (skipWhitespace(entityArray, 0) == mystart) {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT Statement: invalid table name: '").append(tableNames[t]).append("' :").append(sql).toString(), "37000");
				}
				tableNames[t] = new String(entityArray, 1, mystart - 1);
				withquotes = true;
			}
			int aliasEnd = indexOfKeyword(entityArray, mystart + 1, AS_KEYWORD, withquotes);
			if (aliasEnd != -1) { // alias with AS
				if (aliasEnd >= entityArray.length) {
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT Statement: expected alias name: ").append(sql).toString(), "37000");
				}
				int aliasStart = skipWhitespace(entityArray, aliasEnd);
				tableAlias[t] = new String(entityArray, aliasStart, entityArray.length - aliasStart);
				int k = aliasStart;
				do {
					k++;
					if (k >= entityArray.length) {
						if (!withquotes) {
							// remove ' as' and whitespace from table name
							aliasEnd -= 3;
							do {
								aliasEnd--;
							} while (isWhitespace(entityArray[aliasEnd]));
							tableNames[t] = new String(entityArray, 0, aliasEnd + 1);
						}
						continue tables;
					}
				} while (!isWhitespace(entityArray[k]));
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT Statement: invalid alias name: '").append(tableAlias[t]).append("' :").append(sql).toString(), "37000");
			}
			// alias behind table name without AS
			while (last > mystart) {
				last--;
				if (entityArray[last] == ' ' || entityArray[last] == '\t') {
					tableAlias[t] = new String(entityArray, last + 1, entityArray.length - last - 1);
					break;
				}
			}
			if (last > 0) {
				while (true) {
					if (!isWhitespace(entityArray[last])) {
						if (!withquotes) {
							tableNames[t] = new String(entityArray, 0, last + 1);
							break;
						}
						if (last != mystart) {
							throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT Statement: unexpected character after quoted identifier.: ").append(sql).toString(), "37000");
						}
						break;
					}
					last--;
				}
			}
		}
		// get table information of all tables in FROM clause
		CsvSettings[] tables = new CsvSettings[tableCount];
		for (int t = 0; t < tableCount; t++) {
			tables[t] = loadTableInfo(tableNames[t], null, true);
		}
		int[][] columnIndexes;
		if (isAll) {
			int colLength = 0;
			for (int tableIndex = 0; tableIndex < tableCount; tableIndex++) {
				colLength += tables[tableIndex].columnFormats.length;
			}
			columnIndexes = new int[2][colLength];
			int offset = 0; // global column counter
			for (int t = 0; t < tableCount; t++) {
				int count = tables[t].columnFormats.length;
				System.arraycopy(tables[t].columnIndexes, 0, columnIndexes[0], offset, count);
				// table numbers in columnIndexes[1]
				for (int i = 0; i < count; i++) {
					columnIndexes[1][offset + i] = t;
				}
				offset += count;
			}
		} else {
			columnIndexes = (int[][]) resolveColumns(colNameList, tables, tableAlias, true, false);
		}
		if (whereNames != null && whereNames.length != 0) {
			whereColumns = (int[][]) resolveColumns(whereNames, tables, tableAlias, false, false);
			// set value type: TYPE_STRING for strings, TYPE_DATE for dates
			for (int i = 0; i < whereNames.length; i++) {
				int temp = tables[whereColumns[1][i]].columnFormats[whereColumns[0][i] - 1].sqlType;
				int varIndex = whereColumnOrder != null ? whereColumnOrder[i] : i;
				try {
					switch (temp) {
					case Types.LONGVARCHAR:
					case Types.CHAR:
					case Types.VARCHAR:
						whereClause.checkOperation(ExpressionEvaluator.TYPE_STRING, varIndex);
						break;
					case Types.DATE:
					case Types.TIME:
					case Types.TIMESTAMP:
						whereClause.checkOperation(ExpressionEvaluator.TYPE_DATE, varIndex);
						break;
					default:
						break;
					}
				} catch (ArithmeticException ex) {
					throw new SQLException(new StringBuffer("[CsvDriver] ").append(ex.getMessage()).append(": ").append(sql).toString(), "S1000");
				}
			}
		}
		if (orderNames != null) {
			Object[] orderInfo = (Object[]) resolveColumns(orderNames, tables, tableAlias, false, true);
			orderColumns = (int[][]) orderInfo[0];
			desc = (boolean[]) orderInfo[1];
		}
		return new JoinPlan(tables, columnIndexes, whereColumns, whereClause, whereIndexes, whereColumnOrder, orderColumns, desc);
	}

	/*
	 * Resolves column names (optionally qualified with a table name or alias) to
	 * column index (row 0, starting with 1) and table index (row 1). For ORDER BY
	 * columns an array with the column indexes and the descending flags is
	 * returned.
	 */

	private Object resolveColumns(String[] colNameList, CsvSettings[] tables, String[] tableAlias, boolean visible, boolean isOrdered) throws SQLException {
		int length = colNameList.length;
		int[][] column = new int[2][length];
		boolean[] orderDesc = isOrdered ? new boolean[length] : null;
		int i = 0;
		columns: while (true) {
			if (i >= length) {
				if (!isOrdered) {
					return column;
				}
				return new Object[] { column, orderDesc };
			}
			String tableName = null; // table name or alias before the dot
			String colName = null;
			String alias = null; // column alias name
			String orgColumnName = colNameList[i];
			char[] colVector = orgColumnName.toCharArray();
			final int len = orgColumnName.length();
			int startColName = 0; // begin of column/table name
			int posColName = len; // end of column/table name
			boolean quoted = false;
			boolean point = false;
			boolean allowChars = true; // allow quote sign
			int tableNum = -1;

			outer: for (int ic = 0; ic < len; ic++) {
				switch (colVector[ic]) {
				case '\t':
				case ' ': {
					if (!visible && !isOrdered || startColName >= ic) {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT statement near '").append(orgColumnName).append("'.").toString(), "37000");
					}
					if (!quoted) {
						posColName = ic;
					}
					colName = new String(colVector, startColName, posColName - startColName);
					int posAlias = skipWhitespace(colVector, ic);
					if (posAlias != -1) {
						if (visible) { // next element must be alias
							int asEnd = indexOfWord(colVector, posAlias, "as");
							if (asEnd != -1) {
								if (asEnd >= len || !isWhitespace(colVector[asEnd])) {
									throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT statement near '").append(orgColumnName).append("'.").toString(), "37000");
								}
								posAlias = skipWhitespace(colVector, asEnd);
							}
							alias = new String(colVector, posAlias, len - posAlias);
						} else { // next element must be asc or desc keyword
							String test = new String(colVector, posAlias, len - posAlias);
							if (test.equalsIgnoreCase("desc")) {
								orderDesc[i] = true;
							} else if (!test.equalsIgnoreCase("asc")) {
								throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT statement near '").append(orgColumnName).append("'.").toString(), "37000");
							}
						}
					}
					break outer;
				}
				case '.':
					if (ic != 0 && !point && (ic + 1) != len) {
						if (!quoted) {
							posColName = ic;
						}
						tableName = new String(colVector, startColName, posColName - startColName);
						startColName = ic + 1;
						posColName = len;
						quoted = false;
						point = true;
						allowChars = true;
						break;
					}
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT statement near '").append(orgColumnName).append("'.").toString(), "37000");
				case '`':
					if (allowChars) {
						ic = findClosingQuote(colVector, ic);
						if (ic == -1) {
							throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT statement near '").append(orgColumnName).append("'.").toString(), "37000");
						}
						startColName++;
						posColName = ic;
						quoted = true;
					}
					break;
				default:
					allowChars = false;
					if (quoted) {
						throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in SELECT statement near '").append(orgColumnName).append("'.").toString(), "37000");
					}
					break;
				}
			}
			if (colName == null) {
				colName = new String(colVector, startColName, posColName - startColName);
			}
			if (tableName != null) {
				for (int t = 0; t < tables.length; t++) { // test if table name or alias is correct
					if (tableAlias[t] != null && tableName.equalsIgnoreCase(tableAlias[t])) {
						tableNum = t;
						break;
					}
					String compareName = tables[t].tableName;
					int delim = compareName.indexOf('.');
					if (delim != -1) {
						compareName = compareName.substring(0, delim);
					}
					if (tableName.equalsIgnoreCase(compareName)) {
						tableNum = t;
						break;
					}
				}
				if (tableNum == -1) {
					throw new SQLException(new StringBuffer("[CsvDriver] Invalid table name or alias: '").append(orgColumnName).append("'.").toString(), "37000");
				}
			}
			// search for column name in the given table or in all tables
			int curtab = 0;
			while (true) {
				if (curtab >= tables.length) {
					throw new SQLException(new StringBuffer("[CsvDriver] Column '").append(colName).append("' not found.").toString(), "S0022");
				}
				if (tableNum != -1) {
					curtab = tableNum;
				}
				ColumnDef[] fields = tables[curtab].columnFormats;
				for (int z = 0; z < fields.length; z++) {
					if ((!connection.caseSensitive && colName.equalsIgnoreCase(fields[z].name)) || (connection.caseSensitive && colName.equals(fields[z].name))) {
						column[0][i] = z + 1;
						column[1][i] = curtab;
						if (visible && alias != null) {
							fields[z].alias = alias;
						}
						i++;
						continue columns;
					}
				}
				if (tableNum != -1) {
					throw new SQLException(new StringBuffer("[CsvDriver] Column '").append(colName).append("' not found in table '").append(tables[tableNum].tableName).append("'.").toString(), "S0022");
				}
				curtab++;
			}
		}
	}

	/*
	 * Executes a SELECT statement as query and all other statements as update.
	 * 
	 * @return true if the result is a ResultSet, false if it is an update count
	 */

	public boolean execute(String sql) throws SQLException {
		char[] query = sql.toCharArray();
		boolean isSelect = indexOfKeyword(query, 0, STATEMENT_KEYWORDS[STATEMENT_KEYWORDS.length - 1], true) != -1;
		if (isSelect) {
			currentResultSet = executeQuery(sql);
			return true;
		} else {
			currentResultSet = null;
			updateCount = executeUpdate(sql);
			return false;
		}
	}

	/*
	 * Closes all opened ResultSets and this Statement.
	 */

	public void close() throws SQLException {
		connection.driver.log("Statement.close()");
		for (int i = openResultSets.size() - 1; i >= 0; i--) { // close all result sets from back to front
			CsvResultSet rs = (CsvResultSet) openResultSets.elementAt(i);
			if (rs != null) {
				rs.close();
			}
		}
		connection.statements.removeElement(this);
		closed = true;
	}

	public void clearWarnings() throws SQLException {
		warnings = null;
	}

	public void cancel() throws SQLException {
	}

	// ------------------------ the following methods are private for internal use

	/**
	 * Searches for a given keyword. Quoted strings and identifiers are skipped.
	 * 
	 * @param chars
	 *          The string to be searched
	 * @param start
	 *          The position where the search is initiated
	 * @param keyword
	 *          the lowercase keyword to search for
	 * @param isvalue
	 *          if true only the next word is compared with the keyword
	 * @return the index + 1 right after the keyword; or -1 if not found
	 * @exception SQLException
	 *              if an unterminated quote is found
	 */
	private int indexOfKeyword(char[] chars, int start, char[] keyword, boolean isvalue) throws SQLException {
		int qty = 0;
		final int kwlength = keyword.length;
		final int charslen = chars.length;
		words: while (start < chars.length) {
			// skip whitespace and search for next word
			start = skipWhitespace(chars, start);
			if (start == -1) {
				return -1;
			}
			if (chars[start] != '\'' && chars[start] != '"' && chars[start] != '`') {
				// compare letter per letter
				for (; qty < kwlength && start < charslen && (chars[start] == keyword[qty] || chars[start] == Character.toUpperCase(keyword[qty])); start++, qty++);
				// check for end or whitespace directly after keyword
				if (qty == kwlength && (start == charslen || isWhitespace(chars[start]))) {
					return start + 1;
				}
				if (!isvalue && start < charslen) {
					qty = 0;
					// skip the rest of this word
					do {
						if (isWhitespace(chars[start])) {
							continue words;
						}
						if (chars[start] == '\'' || chars[start] == '"' || chars[start] == '`') {
							start = findClosingQuote(chars, start);
						}
						if (start == -1) {
							throw new SQLException(new StringBuffer("[CsvDriver] Unterminated quoted sring/identifier: ").append(new String(chars)).toString(), "37000");
						}
					} while (++start < charslen);
					return -1;
				}
				return -1;
			}
			// skip string expression or quoted identifier
			start = findClosingQuote(chars, start);
			if (start == -1) {
				throw new SQLException(new StringBuffer("[CsvDriver] Unterminated quoted sring/identifier: ").append(new String(chars)).toString(), "37000");
			}
			start++;
		}
		return -1;
	}

	/** Returns true if c denotes a whitespace character. */
	private boolean isWhitespace(char c) {
		switch (c) {
		case ' ':
		case '\t':
		case '\f':
		case '\r':
		case '\n':
			return true;
		default:
			return false;
		}
	}

	/** Skips whitespace and returns the index of the next non-whitespace character or -1. */
	private int skipWhitespace(char[] s, int index) {
		if (index >= s.length) {
			return -1;
		}
		while (isWhitespace(s[index])) {
			index++;
			if (index >= s.length) {
				return -1;
			}
		}
		return index;
	}

	/**
	 * Splits the characters between beginning and end (inclusive) into trimmed
	 * substrings at the split character. Quoted identifiers are not split.
	 * 
	 * @param split
	 *          The split character
	 * @return Substrings array or null if an element is empty
	 * @exception SQLException
	 *              if a unterminated quoted identifier is detected
	 */
	private String[] splitList(char[] strChars, int beginning, int end, char split) throws SQLException {
		int count = 1;
		// count the number of elements
		for (int i = beginning; i <= end; i++) {
			if (strChars[i] == '`') { // skip quoted column name
				i = findClosingQuote(strChars, i);
				if (i == -1 || i > end) {
					throw new SQLException(new StringBuffer("[CsvDriver] Unterminated quoted identifier. Expected '`' ").append(new String(strChars)).toString(), "37000");
				}
			}
			if (strChars[i] == split) {
				count++;
			}
		}
		String[] test = new String[count];
		int start = beginning;
		for (int i = 0; i < test.length; i++) {
			while (start <= end && isWhitespace(strChars[start])) {
				start++;
			}
			int splitPos = start;
			if (splitPos > end || strChars[splitPos] == split) { // empty element
				return null;
			}
			while (splitPos <= end && strChars[splitPos] != split) {
				if (strChars[splitPos] == '`') {
					// skip quoted column name
					splitPos = findClosingQuote(strChars, splitPos);
				}
				splitPos++;
			}
			int elementEnd = splitPos;
			do {
				elementEnd--;
			} while (isWhitespace(strChars[elementEnd])); // eliminate whitespace at the end
			test[i] = new String(strChars, start, elementEnd - start + 1);
			start = splitPos + 1;
		}
		return test;
	}

	/**
	 * Removes the identifier quotes of all array elements.
	 * 
	 * @param s
	 *          Array with quoted substrings
	 * @exception SQLException
	 *              if a unterminated quoted identifier is found
	 */
	private void unquoteAll(String[] s) throws SQLException {
		for (int i = 0; i < s.length; i++) {
			s[i] = unquoteIdentifier(s[i]);
		}
	}

	/**
	 * Removes identifier quotes of a single string.
	 * 
	 * @param s
	 *          string field name
	 * @return String with eliminated quotes at the beginning and end
	 * @exception SQLException
	 *              if a unterminated or empty quoted identifier is found
	 */
	private String unquoteIdentifier(String s) throws SQLException {
		if (s.charAt(0) == '`') {
			int len = s.length() - 1;
			// check for trailing quote
			if (s.charAt(len) != '`') {
				throw new SQLException(new StringBuffer("[CsvDriver] Unterminated quoted identifier. '").append(s).append('\'').toString(), "37000");
			}
			// reject quoted identifiers containing only whitespace
			if (skipWhitespace(s.toCharArray(), 1) == len) {
				throw new SQLException("[CsvDriver] Empty quoted identifier.", "37000");
			}
			return s.substring(1, len);
		}
		return s;
	}

	CsvReader openTableReader(CsvSettings tableInfo) throws SQLException {
		CsvReader reader = null;
		try {
			reader = new CsvReader(tableInfo);
			return reader;
		} catch (FileNotFoundException e) {
			throw new SQLException(new StringBuffer("[CsvDriver] Table '").append(tableInfo.tableName).append("' not found.").toString(), "S0002");
		} catch (Exception e) {
			try {
				reader.close();
			} catch (Exception e1) {
				// ignore exception is already closed
			}
			throw new SQLException(new StringBuffer("[CsvDriver] An error occured during SQL statement executing. ").append(e).toString(), "S1000");
		}
	}

	/**
	 * Maps every name of columnList to its index (starting with 1) in columnName.
	 * If columnList is null, all columns are mapped in order.
	 * 
	 * @param tablename
	 *          The name of the table
	 * @param columnList
	 *          The names to search for
	 * @param columnName
	 *          The column names in the table
	 * @return The array containing the matched indexes
	 * @exception SQLException
	 *              if a name is not found
	 */

	private int[] mapColumnIndexes(String tablename, String[] columnList, String[] columnName) throws SQLException {
		int columnCount = columnName.length;
		if (columnList == null) {
			int[] columnOffsets = new int[columnCount];
			for (int i = 0; i < columnCount; i++) {
				columnOffsets[i] = i + 1;
			}
			return columnOffsets;
		}
		final int len = columnList.length;
		int[] columnOffsets = new int[len];
		for (int i = 0; i < len; i++) {
			boolean match = false;
			for (int j = 0; j < columnCount; j++) {
				if ((!connection.caseSensitive && columnList[i].equalsIgnoreCase(columnName[j])) || (connection.caseSensitive && columnList[i].equals(columnName[j]))) {
					columnOffsets[i] = j + 1;
					match = true;
					break;
				}
			}
			if (!match) { // column name does not match any column in the table
				throw new SQLException(new StringBuffer("[CsvDriver] Column '").append(columnList[i]).append("' not found in table '").append(tablename).append('\'').toString(), "S0022");
			}
		}
		return columnOffsets;
	}

	/*
	 * Returns the bounds of a field in a table row: position 0 is the position
	 * before the first character and position 1 the position behind the last
	 * character of the field. Returns null if the row has no such field.
	 * 
	 * @param orgLine The table row @param jumps The separator positions of the
	 * row @param columnIndex The column index starting with 1
	 */

	int[] getFieldBounds(final char[] orgLine, final char[] jumps, final int columnIndex, CsvSettings tableInfo) {
		int start = 0;
		int end = 0;
		int length = orgLine.length;
		if (tableInfo.separator == '\u0001') { // fixed length format
			int[] bounds = tableInfo.columnEnds;
			start = columnIndex == 1 ? -1 : bounds[columnIndex - 2] - 1;
			if (start > length) {
				return null; // incorrect line
			}
			end = bounds[columnIndex - 1];
			if (end > length) {
				end = length;
			}
			return new int[] { start, end };
		}
		final int idx = columnIndex - 1;
		if (idx > jumps.length) { // line too short
			return null;
		} else if (idx == jumps.length) { // read till end of csv line
			start = jumps.length == 0 ? -1 : jumps[idx - 1];
			end = length;
		} else if (idx == 0) { // begin of line
			start = -1;
			end = jumps[0];
		} else { // get value between two delimiters
			start = jumps[idx - 1];
			end = jumps[idx];
		}
		return new int[] { start, end };
	}

	/**
	 * Returns the value in the format to write to the table depending on the
	 * column properties. If the value does not match the column the return value
	 * is <code>null</code>.
	 * 
	 * @param value
	 *          text to write to csv table
	 * @return the formatted value or null
	 * @exception SQLException
	 *              if the value is null and the column is not nullable
	 */

	String formatValue(String value, ColumnDef colDef, CsvSettings tableInfo) throws SQLException {
		int precision = colDef.precision;
		int scale = colDef.scale;
		if (value == null) { // no value set of column
			if (!colDef.nullable) {
				throw new SQLException(new StringBuffer("[CsvDriver] Column '").append(colDef.name).append("' may not contain NULL values.").toString(), "S1099");
			}
			return ""; // empty cell
		}
		String value2 = unescapeLiteral(value);
		switch (colDef.sqlType) {
		case Types.BIT:
			try {
				int bit = Integer.parseInt(value2);
				if (bit != 0 && bit != 1) {
					break;
				}
				return value2;
			} catch (Exception ex) {
				break;
			}
		case Types.TINYINT:
			try {
				String rounded = String.valueOf(Math.round(Double.valueOf(value2).doubleValue()));
				Byte.parseByte(rounded);
				if (precision > 0 && rounded.length() > precision) {
					return null;
				}
				return rounded;
			} catch (Exception ex) {
				break;
			}
		case Types.BIGINT:
			try {
				String rounded = String.valueOf(Math.round(Double.valueOf(value2).doubleValue()));
				Long.parseLong(rounded);
				if (precision > 0 && rounded.length() > precision) {
					return null;
				}
				return rounded;
			} catch (Exception ex) {
				break;
			}
		case Types.LONGVARCHAR:
		case Types.CHAR:
		case Types.VARCHAR: {
			if (value2.length() > 0 && tableInfo.quoteText.length() > 0 && (tableInfo.quoteText.charAt(0) == '\'' || tableInfo.quoteText.charAt(0) == '"')) {
				// double the quote characters inside the value
				char inner = tableInfo.quoteText.charAt(0);
				StringBuffer buffer = new StringBuffer(value2.length());
				int position2 = 0;
				for (int c = 0; c < value2.length(); c++) {
					if (value2.charAt(c) == inner) {
						buffer.append(value2.substring(position2, c + 1));
						buffer.append(inner);
						position2 = c + 1;
					}
				}
				if (position2 != 0) {
					value2 = buffer.append(value2.substring(position2, value2.length())).toString();
				}
			}
			String quoted = new StringBuffer(String.valueOf(tableInfo.quoteText)).append(value2).append(tableInfo.quoteText).toString();
			if (precision > 0 && quoted.length() - (tableInfo.separator == '\u0001' ? 0 : connection.quoteChar.length() * 2) > precision) {
				return null;
			}
			// newlines are stored as \u0005
			return quoted.replace('\n', '\u0005');
		}
		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
			try {
				String number = Double.valueOf(value2).toString();
				if (precision > 0) {
					// plain digits without exponent, so that length and scale count digits
					number = new java.math.BigDecimal(number).toPlainString();
					if (number.indexOf('.') < 0) {
						number += ".0";
					}
					int dot = number.indexOf('.');
					if (dot > precision) {
						return null;
					}
					// cut off digits if too long
					if (number.length() - 1 > precision) {
						number = number.substring(0, precision + 1);
					}
					// cut off fractional digits greater than scale
					if (scale > 0 && number.length() - 1 - dot > scale) {
						number = number.substring(0, dot + scale + 1);
					}
				}
				return number;
			} catch (Exception ex) {
				break;
			}
		case Types.INTEGER:
			try {
				String rounded = String.valueOf(Math.round(Double.valueOf(value2).doubleValue()));
				Integer.parseInt(rounded);
				if (precision > 0 && rounded.length() > precision) {
					return null;
				}
				return rounded;
			} catch (Exception ex) {
				break;
			}
		case Types.SMALLINT:
			try {
				String rounded = String.valueOf(Math.round(Double.valueOf(value2).doubleValue()));
				Short.parseShort(rounded);
				if (precision > 0 && rounded.length() > precision) {
					return null;
				}
				return rounded;
			} catch (Exception ex) {
				break;
			}
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP: {
			Date date = parseDate(value2, tableInfo.locale, tableInfo.dateStyle);
			if (date == null) {
				return null;
			}
			switch (colDef.sqlType) {
			case Types.DATE:
				value2 = DateFormat.getDateInstance(tableInfo.dateStyle, tableInfo.locale).format(date);
				break;
			case Types.TIME:
				value2 = DateFormat.getTimeInstance(tableInfo.dateStyle, tableInfo.locale).format(date);
				break;
			case Types.TIMESTAMP:
				value2 = DateFormat.getDateTimeInstance(tableInfo.dateStyle, tableInfo.dateStyle, tableInfo.locale).format(date);
				break;
			default:
				break;
			}
			if (precision > 0 && value2.length() > precision) {
				return null;
			}
			return value2;
		}
		default:
			break;
		}
		return null;
	}

	/** Removes leading and trailing quotes of value and un-doubles inner quotes. */
	static String unquoteValue(String value) {
		if (value == null || value.length() == 0 || (value.charAt(0) != '\'' && value.charAt(0) != '"')) {
			return value;
		}
		char inner = value.charAt(0);
		StringBuffer buffer = new StringBuffer(value.length());
		int position2 = 1;
		for (int c = 1; c < value.length() - 1; c++) {
			if (value.charAt(c) == inner && value.charAt(c + 1) == inner) {
				buffer.append(value.substring(position2, c + 1));
				position2 = c + 2;
				c++;
			}
		}
		if (position2 != 1) return buffer.append(value.substring(position2, value.length() - 1)).toString();
		return value.substring(1, value.length() - 1);
	}

	/**
	 * Returns the java.sql.Types constant for a column type name.
	 * 
	 * @param type
	 *          type of column, optionally with parameters in brackets
	 * @return java.sql.Types value or 0 if the type is not supported.
	 */
	int sqlTypeOf(String type) {
		if (type == null) {
			return 0;
		}
		int index;
		// remove additional information in brackets
		if ((index = type.indexOf('(')) != -1) {
			type = type.substring(0, index);
		}
		if (type.equalsIgnoreCase("INT")) {
			return Types.INTEGER;
		}
		String[] compareStrings = {"BIGINT", "BIT", "CHAR", "DATE", "DECIMAL", "DOUBLE", "FLOAT", "INTEGER", "LONGVARCHAR", "NUMERIC", "REAL", "SMALLINT", "TIME", "TIMESTAMP", "TINYINT", "VARCHAR"};
		int[] values = {Types.BIGINT, Types.BIT, Types.CHAR, Types.DATE, Types.DECIMAL, Types.DOUBLE, Types.FLOAT, Types.INTEGER, Types.LONGVARCHAR, Types.NUMERIC, Types.REAL, Types.SMALLINT, Types.TIME, Types.TIMESTAMP, Types.TINYINT, Types.VARCHAR};
		int brackets = type.indexOf('(');
		if (brackets != -1) {
			type = type.substring(0, brackets);
		}
		for (int i = 0; i < compareStrings.length; i++) {
			if (type.equalsIgnoreCase(compareStrings[i])) {
				return values[i];
			}
		}
		return 0;
	}

	/**
	 * Returns the name of the column type as <code>String</code>.
	 * 
	 * @param type
	 *          type of column as int value
	 * @return SQL data type of column
	 */
	String sqlTypeName(int type) {
		switch (type) {
			case Types.BIGINT :
				return "BIGINT";
			case Types.BIT :
				return "BIT";
			case Types.DECIMAL :
				return "DECIMAL";
			case Types.VARCHAR :
				return "VARCHAR";
			case Types.CHAR :
				return "CHAR";
			case Types.DATE :
				return "DATE";
			case Types.DOUBLE :
				return "DOUBLE";
			case Types.FLOAT :
				return "FLOAT";
			case Types.INTEGER :
				return "INTEGER";
			case Types.LONGVARCHAR :
				return "LONGVARCHAR";
			case Types.NUMERIC :
				return "NUMERIC";
			case Types.REAL :
				return "REAL";
			case Types.SMALLINT :
				return "SMALLINT";
			case Types.TIME :
				return "TIME";
			case Types.TIMESTAMP :
				return "TIMESTAMP";
			case Types.TINYINT :
				return "TINYINT";
		}
		return null;
	}

	/*
	 * Returns the position of the quote matching the quote (or '{') at the given
	 * position, or -1 if there is none. Doubled quotes are skipped.
	 */
	private int findClosingQuote(char[] line, int pos) {
		final int len = line.length;
		// get closing quote sign for curly bracket
		char quote = line[pos];
		if (line[pos] == '{') {
			quote = '}';
		}
		while (++pos < len && line[pos] != quote);
		if (pos >= len) {
			return -1;
		}
		if (pos + 1 == len) return pos;
		// if two quote marks next to each other, then skip the next
		if (line[pos + 1] != quote) {
			return pos;
		} else {
			return findClosingQuote(line, pos + 1);
		}
	}

	/**
	 * Tries to parse the date string and returns the date type.
	 * @return Types.TIMESTAMP, Types.DATE, Types.TIME or 0
	 */
	private int detectDateType(String partialResult, Locale local, int format) {
		try { // test if string contains date and time
			DateFormat.getDateTimeInstance(format, format, local).parse(partialResult);
			return Types.TIMESTAMP;
		} catch (Exception ex) {
		} try { // test if string contains only date
			DateFormat.getDateInstance(format, local).parse(partialResult);
			return Types.DATE;
		} catch (Exception ex) {
		} try {
			DateFormat.getTimeInstance(format, local).parse(partialResult);
			return Types.TIME;
		} catch (Exception ex) {
		}
		return 0;
	}

	/**
	 * Parses a date, time or timestamp in the given locale and style or in JDBC
	 * escape format. Returns null if the text can not be parsed.
	 */
	Date parseDate(String text, Locale local, int format) {
		Date date;
		try { // get date from date and time
			date = DateFormat.getDateTimeInstance(format, format, local).parse(text);
			return date;
		} catch (Exception ex1) {
		} try { // test for timestamp in JDBC escape format
			date = Timestamp.valueOf(text);
			return date;
		} catch (Exception ex2) {
		} try { // convert date string
			date = DateFormat.getDateInstance(format, local).parse(text);
			return date;
		} catch (Exception ex3) {
		} try { // test for date in JDBC escape format yyyy-mm-dd
			date = java.sql.Date.valueOf(text);
			return date;
		} catch (Exception ex4) {
		} try { // convert time string
			date = DateFormat.getTimeInstance(format, local).parse(text);
			return date;
		} catch (Exception ex5) {
		} try { // test for time in JDBC escape format hh:mm:ss
			date = Time.valueOf(text);
			return date;
		} catch (Exception ex6) {
		} // date format not found
		return null;
	}

	/*
	 * Returns the literal of an escape clause like {d '...'}, {t '...'} or
	 * {ts '...'} if escape processing is enabled, otherwise the unchanged string.
	 */
	private String unescapeLiteral(String s) throws SQLException {
		if (escapeProcessing && s.length() != 0 && s.charAt(0) == '{') {
			char[] chstring = s.toCharArray();
			int type = 0;
			int i = 0;
			// check for closing curly bracket
			int max = chstring.length - 1;
			if (chstring[max] != '}') {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in escape clause. '}' expected: ").append(s).toString(), "37000");
			}
			// get first non whitespace char
			i = skipWhitespace(chstring, i + 1);
			char t = chstring[i];
			// position after d/t
			if (++i >= max) {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in escape clause. Missing term: ").append(s).toString(), "37000");
			}
			switch (t) {
				case 'd' :
				case 'D' :
					type = Types.DATE;
					break;
				case 't' :
				case 'T' :
					type = Types.TIME;
					if (chstring[i] == 's' || chstring[i] == 'S') {
						type = Types.TIMESTAMP;
						i++;
					}
					break;
				default :
					throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in escape clause. 'd', 't' or 'ts' expected: ").append(s).toString(), "37000");
			}
			// search for quote sign '
			i = skipWhitespace(chstring, i);
			if (chstring[i] != '\'') {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in escape clause. ''' expected: ").append(s).toString(), "37000");
			}
			do {
				max--;
			} while (isWhitespace(chstring[max]));
			// closing string expression
			if (chstring[max] != '\'') {
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in escape clause. ''' expected: ").append(s).toString(), "37000");
			}
			i = skipWhitespace(chstring, i + 1);
			if (i >= max) { // no value
				throw new SQLException(new StringBuffer("[CsvDriver] Syntax error in escape clause. Missing term: ").append(s).toString(), "37000");
			}
			return new String(chstring, i, max - i);
		}
		return s;
	}

	// local helper routines:

	/**
	 * Returns the table file in the connection directory, with or without the
	 * file extension.
	 * 
	 * @return A File object denoting the table
	 * @exception SQLException
	 *              if no such file exists
	 */
	private File findTableFile(String fileName) throws SQLException {
		File tableFile = resolveTableFile(fileName);
		if (tableFile.exists()) {
			return tableFile;
		}
		String fileNameWithExtension = new StringBuffer(String.valueOf(fileName)).append(connection.fileExtension).toString();
		File extensionFile = resolveTableFile(fileNameWithExtension);
		if (extensionFile.exists()) {
			return extensionFile;
		}
		throw new SQLException(new StringBuffer("[CsvDriver] Table '").append(fileName).append("' not found.").toString(), "S0002");
	}

	/**
	 * Returns the file of a table name in the connection directory.
	 * 
	 * @exception SQLException
	 *              if the name denotes a file outside the connection directory
	 */
	private File resolveTableFile(String fileName) throws SQLException {
		File tableFile = new File(connection.directory, fileName);
		try {
			String basePath = new File(connection.directory, ".").getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			if (tableFile.getCanonicalPath().startsWith(basePath)) {
				return tableFile;
			}
		} catch (IOException ex) {
			// handled below
		}
		throw new SQLException(new StringBuffer("[CsvDriver] Invalid table name '").append(fileName).append("'.").toString(), "37000");
	}

	private String styleName(int style) {
		if (style == DateFormat.SHORT)
			return "SHORT";
		if (style == DateFormat.FULL)
			return "FULL";
		if (style == DateFormat.LONG)
			return "LONG";
		if (style == DateFormat.MEDIUM)
			return "MEDIUM";
		return null;
	}

	/*
	 * Returns a reader positioned behind the section header of the table in the
	 * schema file, or null if the table has no section.
	 */
	private BufferedReader findSchemaSection(String tableName) {
		BufferedReader bufferReader = null;
		try {
			bufferReader = new BufferedReader(new FileReader(connection.schemaIniPath), 512);
			char[] tableNameLowerCase = tableName.toLowerCase().toCharArray();
			char[] linec;
			String lines;
			// search the table section
			while ((lines = bufferReader.readLine()) != null) {
				int formerpos = 0, nextpos = -1;
				linec = lines.toCharArray();
				if ((nextpos = skipWhitespace(linec, formerpos)) != -1) {
					if (linec[nextpos] == '[') { // section found
						// get begin of name
						nextpos = skipWhitespace(linec, nextpos + 1);
						if (nextpos == -1 || linec[nextpos] == ']') {
							continue;
						}
						// check for correct table name
						int temp = 0;
						do {
							if (linec[nextpos] == tableNameLowerCase[temp] || linec[nextpos] == Character.toUpperCase(tableNameLowerCase[temp])) {
								nextpos++;
								if (++temp == tableNameLowerCase.length) break;
							} else {
								break;
							}
						} while (nextpos < linec.length);
						if (temp == tableNameLowerCase.length) { // table found
							// check if end bracket is after table name
							nextpos = skipWhitespace(linec, nextpos);
							if (nextpos == -1 || ((linec[nextpos] == ']') || (linec[nextpos] == '.'))) break;
						}
					}
				}
			}
			if (lines != null) {
				return bufferReader;
			}
			bufferReader.close();
		} catch (Exception ex) {
			if (CsvDriver.isLoggingEnabled()) {
				connection.driver.log(new StringBuffer("Error while trying to read SCHEMA.INI: ").append(ex).toString());
			}
			try {
				bufferReader.close();
			} catch (Exception e) {
				// ignore exception is already closed
			}
		}
		if (CsvDriver.isLoggingEnabled()) {
			connection.driver.log(new StringBuffer("Table ").append(tableName).append(" not found in SCHEMA.INI. Using default properties.").toString());
		}
		return null;
	}

	/**
	 * Reads the table description from the schema file or, if the table has no
	 * section there, from the table file itself.
	 * 
	 * @param tableName
	 *          the name of the table
	 * @param colNameList
	 *          the columns to describe or null for all columns
	 * @param readColNames
	 *          if false only the table file and the table properties are read
	 */
	private CsvSettings loadTableInfo(String tableName, String[] colNameList, boolean readColNames) throws SQLException {
		// default values of the connection
		char delim = connection.delimiter;
		int dateStyle = connection.style;
		Locale tableLocale = connection.locale;
		boolean isHeader = connection.colNameHeader;
		String commentMarker = connection.comment;
		String quoteText = connection.quoteChar;
		String charset = connection.charset;
		int[] columnEnds = null;
		// table properties in the schema file
		char[][] schemaValues = { "colnameheader".toCharArray(), "format".toCharArray(), "locale".toCharArray(), "style".toCharArray(), "file".toCharArray(), "comment".toCharArray(), "quotechar".toCharArray(), "col".toCharArray(), "characterset".toCharArray() };
		String[] colProperties = { "not", "default" };
		BufferedReader bufferReader = findSchemaSection(tableName);
		File tmpfile = null;
		if (bufferReader == null) { // table not in SCHEMA.INI
			File directory = findTableFile(tableName);
			CsvSettings tempInfo = new CsvSettings(tableName, directory, delim, isHeader, tableLocale, dateStyle, commentMarker, quoteText, charset);
			if (!readColNames) {
				return tempInfo;
			}
			if (delim == '\u0001') { // fixed format
				throw new SQLException(new StringBuffer("[CsvDriver] Can't find the init data for '").append(tableName).append("' in fixed length format. Check your '").append(connection.schemaIniPath).append("'.").toString(), "S1000");
			}
			CsvReader reader = openTableReader(tempInfo);
			String[] columnNames;
			try {
				char[][] line = readHeaderRow(tableName, reader, delim, commentMarker);
				if (line == null) {
					throw new SQLException(new StringBuffer("[CsvDriver] Unable to find the init data for '").append(tableName).append("'. The table is empty and not specified in '").append(connection.schemaIniPath).append("'.").toString(), "S1000");
				}
				columnNames = parseHeader(tableName, line, isHeader, delim);
				tempInfo.columnIndexes = mapColumnIndexes(tableName, colNameList, columnNames);
			} catch (SQLException e) {
				try {
					reader.close();
				} catch (Exception e1) {
					// ignore exception is already closed
				}
				throw e;
			}
			// detect column types from the table content; without a header the first row is data too
			int[] coltypNormal = detectColumnTypes(tempInfo, isHeader ? reader : openTableReader(tempInfo));
			String[] colTypeNames = new String[coltypNormal.length];
			if (colNameList == null) {
				colNameList = columnNames;
			}
			for (int i = 0; i < coltypNormal.length; i++) {
				colTypeNames[i] = sqlTypeName(coltypNormal[i]);
			}
			ColumnDef[] columns = new ColumnDef[colNameList.length];
			for (int i = 0; i < columns.length; i++) {
				columns[i] = new ColumnDef(colNameList[i], colTypeNames[i], coltypNormal[i]);
			}
			tempInfo.columnFormats = columns;
			try {
				reader.close();
			} catch (Exception ex) {
				// ignore exception is already closed
			}
			return tempInfo;
		}
		Vector tempcolFormats = new Vector();
		try {
			// table properties are read until the first column definition
			boolean schemaPropertyOpen = true;
			String seek = "col";
			String fileName = null;
			String lines;
			readLines: while ((lines = bufferReader.readLine()) != null) {
				char[] linec = lines.toCharArray();
				int lineLength = linec.length;
				int posq = skipWhitespace(linec, 0);
				if (posq == -1) {
					continue;
				}
				if (linec[posq] == '[') { // next section
					break;
				}
				int colPosition = -1;
				if (schemaPropertyOpen) {
					int seekpos;
					keys: for (seekpos = 0; seekpos < schemaValues.length; seekpos++) {
						int posw = posq;
						int keyPos = 0;
						char[] key = schemaValues[seekpos];
						if (key == null) { // property already read
							continue;
						}
						while (linec[posw] == key[keyPos] || linec[posw] == Character.toUpperCase(key[keyPos])) {
							posw++;
							keyPos++;
							if (keyPos == key.length) break;
							if (posw >= lineLength) continue readLines;
						}
						if (keyPos == key.length) {
							if (seekpos == 7) { // first column definition
								schemaPropertyOpen = false;
								break;
							}
							do {
								if (linec[posw] == '=') {
									int valuePos = skipWhitespace(linec, posw + 1);
									if (valuePos != -1) {
										switch (seekpos) {
										case 0: // column header
											if (indexOfWord(linec, valuePos, "false") != -1) {
												isHeader = false;
											}
											schemaValues[seekpos] = null;
											break;
										case 1: // format
											format: {
												if (indexOfWord(linec, valuePos, "csv") != -1) {
													delim = ',';
												} else if (indexOfWord(linec, valuePos, "tab") != -1) {
													delim = '\t';
												} else if (indexOfWord(linec, valuePos, "fixed") != -1) {
													delim = '\u0001';
												} else {
													// Delimited(x): the delimiter follows the opening bracket
													int p = valuePos;
													do {
														if (linec[p] == '(') {
															if (++p < lineLength && linec[p] != ')') {
																delim = linec[p];
																if (delim == '\\' && p + 1 < lineLength && linec[p + 1] == 't') {
																	delim = '\t';
																}
																break format;
															}
															break;
														}
													} while (++p < lineLength);
													break;
												}
											}
											schemaValues[seekpos] = null;
											break;
										case 2: { // locale as language_country
											int p = valuePos;
											while (++p < lineLength && linec[p] != '_');
											String language = new String(linec, valuePos, p - valuePos);
											String country = p + 1 >= lineLength ? "" : new String(linec, p + 1, lineLength - p - 1);
											tableLocale = new Locale(language, country);
											schemaValues[seekpos] = null;
											break;
										}
										case 3: // date format style
											if (indexOfWord(linec, valuePos, "short") != -1) {
												dateStyle = DateFormat.SHORT;
											} else if (indexOfWord(linec, valuePos, "medium") != -1) {
												dateStyle = DateFormat.MEDIUM;
											} else if (indexOfWord(linec, valuePos, "long") != -1) {
												dateStyle = DateFormat.LONG;
											} else {
												if (indexOfWord(linec, valuePos, "full") == -1) {
													break;
												}
												dateStyle = DateFormat.FULL;
											}
											schemaValues[seekpos] = null;
											break;
										case 4: { // table file
											int p = lineLength;
											do {
												p--;
											} while (isWhitespace(linec[p]));
											fileName = new String(linec, valuePos, p - valuePos + 1);
											schemaValues[seekpos] = null;
											break;
										}
										case 5: { // comment
											int p = lineLength;
											do {
												p--;
											} while (isWhitespace(linec[p]));
											commentMarker = new String(linec, valuePos, p - valuePos + 1);
											schemaValues[seekpos] = null;
											break;
										}
										case 6: { // quote char
											int p = lineLength;
											do {
												p--;
											} while (isWhitespace(linec[p]));
											quoteText = new String(linec, valuePos, p - valuePos + 1);
											schemaValues[seekpos] = null;
											break;
										}
										case 8: { // character set
											int p = lineLength;
											do {
												p--;
											} while (isWhitespace(linec[p]));
											charset = new String(linec, valuePos, p - valuePos + 1);
											schemaValues[seekpos] = null;
											break;
										}
										default:
											continue keys;
										}
									}
									break;
								}
							} while (++posw <= lineLength);
							continue readLines;
						}
					}
					if (seekpos == schemaValues.length) {
						continue;
					}
				}
				// get the table file
				if (fileName != null) {
					if (fileName.indexOf('\\') == -1 && fileName.indexOf('/') == -1) {
						tmpfile = new File(new StringBuffer(String.valueOf(connection.catalogPath)).append(fileName).toString());
					} else {
						tmpfile = new File(fileName);
					}
					if (!tmpfile.exists()) {
						throw new SQLException(new StringBuffer("[CsvDriver] File '").append(fileName).append("' specified for table '").append(tableName).append("' not found.").toString(), "S1000");
					}
				} else {
					tmpfile = findTableFile(tableName);
				}
				if (!readColNames) { // column definitions not required
					bufferReader.close();
					return new CsvSettings(tableName, tmpfile, delim, isHeader, tableLocale, dateStyle, commentMarker, quoteText, charset);
				}
				// read column definition: ColN="name" TYPE(length,scale) NOT NULL DEFAULT value
				int posc = indexOfWord(linec, posq, seek);
				if (posc != -1) {
					int nextcol = posc;
					while (true) {
						if (linec[nextcol] == '=') {
							if (!isHeader || delim == '\u0001') { // save column number
								try {
									colPosition = Integer.parseInt(new String(linec, posc, nextcol - posc));
								} catch (Exception ex) {
								}
							}
							int tempqt = skipWhitespace(linec, nextcol + 1);
							if (tempqt != -1) {
								int nameEnd = tempqt;
								if (linec[tempqt] == '"') { // quoted column name
									nameEnd = findClosingQuote(linec, tempqt);
									tempqt++;
									if (nameEnd == -1) {
										while (++nameEnd < lineLength && !isWhitespace(linec[nameEnd]));
									}
								} else {
									while (++nameEnd < lineLength && !isWhitespace(linec[nameEnd]));
								}
								ColumnDef columnDef = new ColumnDef();
								columnDef.name = new String(linec, tempqt, nameEnd - tempqt);
								int typeStart = skipWhitespace(linec, nameEnd + 1);
								if (typeStart != -1) { // data type in property
									int typeEnd = typeStart;
									while (++typeEnd < lineLength && !isWhitespace(linec[typeEnd]) && linec[typeEnd] != '(');
									columnDef.typeName = new String(linec, typeStart, typeEnd - typeStart).toUpperCase();
									int optPos = skipWhitespace(linec, typeEnd);
									if (optPos != -1) {
										int length = -1;
										int scale = -1;
										int scanPos = optPos;
										if (linec[optPos] == '(') { // length and scale in brackets
											int comma = -1;
											while (++scanPos < lineLength && linec[scanPos] != ')') {
												if (linec[scanPos] == ',') {
													comma = scanPos;
												}
											}
											int first = skipWhitespace(linec, optPos + 1);
											if (first != -1 && linec[first] != ')') {
												if (comma != -1) { // length and scale found
													try {
														length = Integer.parseInt(new String(linec, first, comma - first).trim());
														scale = Integer.parseInt(new String(linec, comma + 1, scanPos - comma - 1).trim());
													} catch (Exception ex) {
													}
												} else { // only length
													try {
														length = Integer.parseInt(new String(linec, first, scanPos - first).trim());
													} catch (Exception ex) {
													}
												}
											}
										} else { // length as Width n
											int widthEnd;
											if ((widthEnd = indexOfWord(linec, optPos, "width")) != -1) {
												int first = skipWhitespace(linec, widthEnd + 1);
												if (first != -1) {
													scanPos = first;
													while (++scanPos < lineLength && !isWhitespace(linec[scanPos]));
													try {
														length = Integer.parseInt(new String(linec, first, scanPos - first));
													} catch (Exception ex) {
													}
												}
											}
										}
										if (length > 0) {
											columnDef.precision = length;
											if (scale >= 0) {
												columnDef.scale = scale;
											}
										}
										// search for NOT (NULL) and DEFAULT modifiers
										options: while (scanPos < lineLength) {
											scanPos = skipWhitespace(linec, scanPos);
											if (scanPos == -1) {
												break;
											}
											int checkingPos = 0;
											props: while (true) {
												if (checkingPos >= colProperties.length) {
													// advance to next word
													while (++scanPos < lineLength && !isWhitespace(linec[scanPos]));
													continue options;
												}
												int x;
												if ((x = indexOfWord(linec, scanPos, colProperties[checkingPos])) != -1) {
													switch (checkingPos) {
													case 0: // not
														scanPos = x;
														columnDef.nullable = false;
														continue options;
													case 1: { // default
														int valueStart = skipWhitespace(linec, x);
														if (valueStart != -1) {
															scanPos = valueStart;
															if (linec[valueStart] != '"' && linec[valueStart] != '\'') {
																while (++scanPos < lineLength && !isWhitespace(linec[scanPos]));
															} else {
																scanPos = findClosingQuote(linec, valueStart);
																if (scanPos == -1) {
																	break props;
																}
																scanPos++;
															}
															columnDef.defaultValue = unquoteValue(new String(linec, valueStart, scanPos - valueStart));
															continue options;
														}
														break props;
													}
													default:
														break;
													}
												}
												checkingPos++;
											}
											break;
										}
									}
								}
								// save the definition at its column number
								if (--colPosition >= 0) {
									if (colPosition >= tempcolFormats.size()) {
										tempcolFormats.setSize(colPosition + 1);
									}
									tempcolFormats.setElementAt(columnDef, colPosition);
									break;
								}
								tempcolFormats.addElement(columnDef);
							}
							break;
						}
						if (++nextcol >= lineLength) {
							break;
						}
					}
				}
			}
			bufferReader.close();
		} catch (SQLException ex) {
			try {
				bufferReader.close();
			} catch (Exception e) {
				// ignore exception is already closed
			}
			throw ex;
		} catch (IOException ex) {
			try {
				bufferReader.close();
			} catch (Exception e) {
				// ignore exception is already closed
			}
		}
		if (tmpfile == null) {
			tmpfile = findTableFile(tableName);
		}
		CsvSettings tempInfo = new CsvSettings(tableName, tmpfile, delim, isHeader, tableLocale, dateStyle, commentMarker, quoteText, charset);
		CsvReader reader = openTableReader(tempInfo);
		try {
			char[][] line = readHeaderRow(tableName, reader, delim, commentMarker);
			if (line == null && isHeader) {
				throw new SQLException(new StringBuffer("[CsvDriver] Table '").append(tableName).append("': void header.").toString(), "S1000");
			}
			String[] columnNames;
			if (delim == '\u0001') { // fixed length format: compute column end positions
				columnEnds = new int[tempcolFormats.size()];
				columnNames = new String[columnEnds.length];
				int columnPosition = 0;
				int arrpos = 0;
				String pos = (line != null) ? new String(line[0]) : null;
				for (int i = 0; i < tempcolFormats.size(); i++) {
					ColumnDef column = (ColumnDef) tempcolFormats.elementAt(i);
					if (column != null) {
						if (column.precision == 0) {
							throw new SQLException(new StringBuffer("[CsvDriver] Length of column '").append(column.name).append("' not specified.").toString(), "S1000");
						}
						columnPosition += column.precision;
						columnEnds[arrpos] = columnPosition;
						if (isHeader && pos != null) {
							int off = 0;
							if (i != 0) {
								off = columnEnds[i - 1];
							}
							if (columnPosition > pos.length()) { // header shorter than column
								String name = pos.substring(off, pos.length()).trim();
								if (name.length() > 2) {
									boolean quote = name.charAt(0) == '"';
									int m = name.length();
									if (name.charAt(m - 1) == '"') m = m - 1;
									if (quote || m != name.length()) name = name.substring(quote ? 1 : 0, m);
								}
								columnNames[arrpos] = name;
								if (!columnNames[arrpos].equalsIgnoreCase(column.name)) {
									throw new SQLException(new StringBuffer("[CsvDriver] Length of column '").append(columnNames[arrpos]).append("' not specified.").toString(), "S1000");
								}
								arrpos++;
								break;
							}
							String name = pos.substring(off, columnPosition).trim();
							if (name.length() > 2) {
								boolean quote = name.charAt(0) == '"';
								int m = name.length();
								if (name.charAt(m - 1) == '"') m = m - 1;
								if (quote || m != name.length()) name = name.substring(quote ? 1 : 0, m);
							}
							columnNames[arrpos] = name;
							if (!columnNames[arrpos].equalsIgnoreCase(column.name)) {
								throw new SQLException(new StringBuffer("[CsvDriver] Length of column '").append(columnNames[arrpos]).append("' not specified.").toString(), "S1000");
							}
						} else { // no header
							columnNames[arrpos] = column.name;
						}
						arrpos++;
					}
				}
				if (arrpos < columnNames.length) {
					String[] flush = new String[arrpos];
					int[] temp = new int[arrpos];
					System.arraycopy(columnNames, 0, flush, 0, arrpos);
					System.arraycopy(columnEnds, 0, temp, 0, arrpos);
					columnNames = flush;
					columnEnds = temp;
				}
			} else if (line != null) {
				columnNames = parseHeader(tableName, line, isHeader, delim);
			} else {
				columnNames = new String[tempcolFormats.size()];
			}
			// without header the names of the schema file are used
			if (!isHeader) {
				for (int i = 0; i < columnNames.length && i < tempcolFormats.size(); i++) {
					Object column = tempcolFormats.elementAt(i);
					if (column != null) {
						columnNames[i] = ((ColumnDef) column).name;
					}
				}
			}
			if (colNameList == null) {
				colNameList = columnNames;
			}
			int maxcolumn = colNameList.length;
			ColumnDef[] colFormats = new ColumnDef[maxcolumn];
			int[] columnIndexes = mapColumnIndexes(tableName, colNameList, columnNames);
			// count of columns without a type from the schema file
			int untypedCount = maxcolumn;
			for (int i = 0; i < maxcolumn; i++) {
				colFormats[i] = new ColumnDef();
				colFormats[i].name = colNameList[i];
				int j = 0;
				while (j < tempcolFormats.size()) {
					ColumnDef column = (ColumnDef) tempcolFormats.elementAt(j);
					if (column == null || !colNameList[i].equalsIgnoreCase(column.name)) {
						j++;
						continue;
					}
					int sqlType = sqlTypeOf(column.typeName);
					if (column.typeName != null && sqlType != 0) {
						colFormats[i].typeName = column.typeName;
						colFormats[i].sqlType = sqlType;
						colFormats[i].precision = column.precision;
						colFormats[i].scale = column.scale;
						colFormats[i].nullable = column.nullable;
						colFormats[i].defaultValue = column.defaultValue;
						untypedCount--;
					}
					break;
				}
			}
			// detect the types of the remaining columns from the table content
			if (untypedCount > 0) {
				int[] mapping = new int[untypedCount];
				int[] undetected = new int[untypedCount];
				int k = 0;
				for (int vo = 0; vo < maxcolumn; vo++) {
					if (colFormats[vo].sqlType == 0) {
						mapping[k] = columnIndexes[vo];
						undetected[k++] = vo;
					}
				}
				tempInfo.columnIndexes = mapping;
				tempInfo.columnEnds = columnEnds;
				// without a header the first row is data too
				int[] coltyp = detectColumnTypes(tempInfo, isHeader ? reader : openTableReader(tempInfo));
				for (k = 0; k < untypedCount; k++) {
					colFormats[undetected[k]].sqlType = coltyp[k];
					colFormats[undetected[k]].typeName = sqlTypeName(coltyp[k]);
				}
			}
			tempInfo.columnFormats = colFormats;
			tempInfo.columnIndexes = columnIndexes;
			tempInfo.columnEnds = columnEnds;
			try {
				reader.close();
			} catch (Exception ex) {
				// ignore exception is already closed
			}
			return tempInfo;
		} catch (SQLException e) {
			try {
				reader.close();
			} catch (Exception e1) {
				// ignore exception is already closed
			}
			throw e;
		}
	}

	/*
	 * Returns the column names of the header row, or F1, F2, ... if the table
	 * has no header.
	 */
	private String[] parseHeader(String tableName, char[][] line, boolean isHeader, char delim) throws SQLException {
		String[] columnNames = new String[line[1].length + 1];
		if (!isHeader) { // generic column names
			for (int i = 0; i < columnNames.length; i++) {
				columnNames[i] = new StringBuffer("F").append(i + 1).toString();
			}
			return columnNames;
		}
		int start = 0;
		for (int i = 0; i < columnNames.length; i++) {
			start = skipWhitespace(line[0], start);
			if (start == -1 || line[0][start] == delim) {
				throw new SQLException(new StringBuffer("[CsvDriver] Table '").append(tableName).append("': invalid header:").append(new String(line[0])).toString(), "37000");
			}
			int end = i == columnNames.length - 1 ? line[0].length : line[1][i];
			int last = end;
			do {
				last--;
			} while (isWhitespace(line[0][last]));
			if (line[0][start] == '\'' || line[0][start] == '"') {
				if (line[0][last] != line[0][start]) {
					throw new SQLException(new StringBuffer("[CsvDriver] Table '").append(tableName).append("': unterminated quoted string in header:").append(new String(line[0])).toString(), "37000");
				}
				start++;
				last--;
				// check for empty column name
				if (start > last) {
					throw new SQLException(new StringBuffer("[CsvDriver] Table '").append(tableName).append("': invalid header:").append(new String(line[0])).toString(), "37000");
				}
			}
			columnNames[i] = new String(line[0], start, last - start + 1);
			start = end + 1;
		}
		return columnNames;
	}

	/**
	 * Detects the types of the columns in tableInfo.columnIndexes from the rows of
	 * the table. Rows are read until every column has a non empty value. Values
	 * that are neither numbers nor dates are CHAR. The reader is closed.
	 */
	private int[] detectColumnTypes(CsvSettings tableInfo, CsvReader reader) {
		int[] colWidth = tableInfo.columnIndexes;
		int length = colWidth.length;
		int[] temp = new int[length];
		try {
			int rowNumber = 0;
			char[][] csvLineBuffer;
			while ((csvLineBuffer = reader.readRow(rowNumber)) != null) {
				rowNumber++;
				char[] borderChar = csvLineBuffer[0];
				// ignore comment lines
				if (indexOfWord(borderChar, 0, tableInfo.commentMarker) == -1) {
					boolean incomplete = false;
					for (int i = 0; i < length; i++) {
						if (temp[i] == 0) { // not yet detected
							int[] u = getFieldBounds(borderChar, csvLineBuffer[1], colWidth[i], tableInfo);
							if (u == null) {
								incomplete = true;
							} else {
								int start = u[0];
								int end = u[1];
								int first = skipWhitespace(borderChar, start + 1);
								if (first != -1 && first < end) {
									do {
										end--;
									} while (isWhitespace(borderChar[end]));
									String value = new String(borderChar, first, end - first + 1);
									try {
										Integer.parseInt(value);
										temp[i] = Types.INTEGER;
									} catch (Exception exec) {
										try {
											Double.valueOf(value);
											temp[i] = Types.DOUBLE;
										} catch (Exception exx) {
											temp[i] = detectDateType(value, tableInfo.locale, tableInfo.dateStyle);
											if (temp[i] == 0) {
												temp[i] = Types.CHAR;
											}
										}
									}
								} else { // empty field
									incomplete = true;
								}
							}
						}
					}
					if (!incomplete) {
						break;
					}
				}
			}
			reader.close();
			return temp;
		} catch (Exception ex2) {
			try {
				reader.close();
			} catch (Exception ex) {
				// ignore exception is already closed
			}
		}
		return temp;
	}

	/**
	 * Compares the word at the first non-whitespace position after 'index' case
	 * insensitive with 'word'.
	 * 
	 * @return the index behind the word or -1 if the word does not match
	 */
	int indexOfWord(char s[], int index, String word) {
		if (word == null) {
			return -1;
		}
		int k = 0;
		final int len = s.length;
		final int wordlen = word.length();
		if (wordlen == 0 || len == 0) {
			return -1;
		}
		index = skipWhitespace(s, index);
		if (index == -1) {
			return -1;
		}
		word = word.toLowerCase();
		do { // compare letter by letter case in-sensitive
			if (s[index] == word.charAt(k) || s[index] == Character.toUpperCase(word.charAt(k))) {
				index++;
				k++;
				if (k == wordlen) {
					return index;
				}
			} else { // not found
				return -1;
			}
		} while (index < len);
		return -1;
	}

	private boolean isBlank(char[] line) {
		final int len = line.length;
		if (len == 0) {
			return true;
		}
		for (int i = 0; i < len; i++) {
			if (!isWhitespace(line[i])) {
				return false;
			}
		}
		return true;
	}

	/*
	 * Returns the first row that is neither blank nor a comment, or null.
	 */
	char[][] readHeaderRow(String tableName, CsvReader reader, char delim, String remarkText) throws SQLException {
		char[][] line = null;
		try {
			do { // read till a valid header row was found
				line = reader.readRow(0);
				if (line == null) break;
			} while (isBlank(line[0]) || indexOfWord(line[0], 0, remarkText) != -1);
		} catch (IOException ex2) {
			try {
				reader.close();
			} catch (Exception e) {
				// ignore exception is already closed
			}
			CsvDriver.logThrowable(ex2);
			throw new SQLException(new StringBuffer("[CsvDriver] An error occurred during SQL statement executing. ").append(ex2).toString(), "S1000");
		}
		return line;
	}

	/*
	 * Creates the temporary file of the table. An existing temporary file means
	 * the table is locked; then it is retried every second until the timeout.
	 */
	private File acquireTempFile(String tableName) throws SQLException {
		File result = new CsvFile(new StringBuffer(String.valueOf(tableName)).append(".tmp").toString());
		long timeGiveUp = System.currentTimeMillis() + (queryTimeout == 0 ? 30000 : queryTimeout * 1000L);
		try {
			while (!result.createNewFile()) {
				if (System.currentTimeMillis() > timeGiveUp) {
					throw new SQLException(new StringBuffer("[CsvDriver] The table file '").append(tableName).append("' can not be modified: the file is in use.").toString(), "S1000");
				}
				Thread.sleep(1000L); // wait one second
			}
			return result;
		} catch (IOException ex) {
			throw new SQLException(new StringBuffer("[CsvDriver] An error occurred during SQL statement executing. ").append(ex).toString(), "S1000");
		} catch (InterruptedException ex) {
			throw new SQLException(new StringBuffer("[CsvDriver] An error occurred during SQL statement executing. ").append(ex).toString(), "S1000");
		} catch (NoSuchMethodError er) {
			// createNewFile is not available
			if (result.exists()) {
				throw new SQLException(new StringBuffer("[CsvDriver] The table file '").append(tableName).append("' can not be modified: the file is in use.").toString(), "S1000");
			}
		}
		return result;
	}

	/**
	 * Deletes the original file and replaces it with the template file.
	 * @param originalFile
	 *          the old file
	 * @param templateFile
	 *          the new file
	 * @param withException
	 *          if true an exception is thrown if the file could not be deleted
	 */
	private void replaceFile(File originalFile, File templateFile, boolean withException) throws SQLException {
		if (originalFile.delete()) {
			if (!templateFile.renameTo(originalFile)) {
				// copy template to table file
				copyFile(templateFile, originalFile);
			}
		} else {
			templateFile.delete();
			if (withException) {
				throw new SQLException(new StringBuffer("[CsvDriver] Can't modify the table '").append(originalFile).append("'. The table file is in use.").toString(), "S1000");
			}
		}
	}

	/**
	 * Copies one file to another and deletes the source file.
	 * @param fileIn 
	 *        Original file
	 * @param fileOut
	 *        The target file (existing files will be overwritten)
	 * @return true if the source file was deleted after copying
	 */
	private boolean copyFile(File fileIn, File fileOut) {
		FileInputStream fromFileStream = null;
		FileOutputStream toFileStream = null;
		try {
			fromFileStream = new FileInputStream(fileIn);
			toFileStream = new FileOutputStream(fileOut);
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = fromFileStream.read(buffer)) != -1) {
				toFileStream.write(buffer, 0, bytesRead);
			}
			fromFileStream.close();
			toFileStream.close();
			if (fileIn.delete()) return true;
			return false;
		} catch (Exception ex) {
			try {
				fromFileStream.close();
			} catch (Exception ex1) {}
			try {
				toFileStream.close();
			} catch (Exception ex1) {}
			return false;
		}
	}

	// ----------------------------- JDBC SPEC 2.0 and later -------------------------
	public void addBatch(String sql) throws SQLException {
		throw new SQLException("[CsvDriver] addBatch() not supported.", "IM001");
	}

	public void clearBatch() throws SQLException {
		throw new SQLException("[CsvDriver] clearBatch() not supported.", "IM001");
	}

	public void closeOnCompletion() throws SQLException {
		throw new SQLException("[CsvDriver] closeOnCompletion() not supported.", "IM001");
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException {
		throw new SQLException("[CsvDriver] execute() not supported.", "IM001");
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		throw new SQLException("[CsvDriver] execute() not supported.", "IM001");
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		throw new SQLException("[CsvDriver] execute() not supported.", "IM001");
	}

	public int[] executeBatch() throws SQLException {
		throw new SQLException("[CsvDriver] executeBatch() not supported.", "IM001");
	}

	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		throw new SQLException("[CsvDriver] executeUpdate() not supported.", "IM001");
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		throw new SQLException("[CsvDriver] executeUpdate() not supported.", "IM001");
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		throw new SQLException("[CsvDriver] executeUpdate() not supported.", "IM001");
	}

	public Connection getConnection() throws SQLException {
		return connection;
	}

	public int getFetchDirection() throws SQLException {
		throw new SQLException("[CsvDriver] getFetchDirection() not supported.", "IM001");
	}

	public int getFetchSize() throws SQLException {
		throw new SQLException("[CsvDriver] getFetchSize() not supported.", "IM001");
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		throw new SQLException("[CsvDriver] getGeneratedKeys() not supported.", "IM001");
	}

	public boolean getMoreResults(int current) throws SQLException {
		throw new SQLException("[CsvDriver] getMoreResults() not supported.", "IM001");
	}

	public int getResultSetConcurrency() throws SQLException {
		return ResultSet.CONCUR_READ_ONLY;
	}

	public int getResultSetHoldability() throws SQLException {
		throw new SQLException("[CsvDriver] getResultSetHoldability() not supported.", "IM001");
	}

	public int getResultSetType() throws SQLException {
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	public boolean isCloseOnCompletion() throws SQLException {
		throw new SQLException("[CsvDriver] isCloseOnCompletion() not supported.", "IM001");
	}

	public boolean isClosed() throws SQLException {
		return closed;
	}

	public boolean isPoolable() throws SQLException {
		throw new SQLException("[CsvDriver] isPoolable() not supported.", "IM001");
	}

	public void setFetchDirection(int direction) throws SQLException {
		throw new SQLException("[CsvDriver] setFetchDirection() not supported.", "IM001");
	}

	public void setFetchSize(int rows) throws SQLException {
		throw new SQLException("[CsvDriver] setFetchSize() not supported.", "IM001");
	}

	public void setPoolable(boolean poolable) throws SQLException {
		throw new SQLException("[CsvDriver] setPoolable() not supported.", "IM001");
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("[CsvDriver] Not supported");
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

}
