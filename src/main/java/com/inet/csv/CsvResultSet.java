package com.inet.csv;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

public class CsvResultSet implements ResultSet {

	CsvSettings[] tables;
	private CsvFileReader[] readers;
	private char[][] rows;
	private int rowCount;

	CsvStatement statement; // owner: row limit and list of open result sets

	int[][] columnMap; // [0]: column index inside its table, [1]: table index

	int columnCount; //column count
	boolean[] try_;
	private int[] filterPositions;
	private int[][] filterColumns;
	private int[][] orderBy;

	// sort keys used for null values
	private static final String MIN_STRING = new String(new char[1]);
	private static final String MAX_STRING = new String(new char[]{(char) -1});

	private WhereClause filter;

	private boolean hasRow = true;
	private int tableCount;
	private boolean lastWasNull;
	private CsvResultSetMetaData metaData;
	private Object[][] linkedValues;
	private int[][] linkedHashes;
	private int[] rowIndex;
	private int[] linkTypes;
	private int[] linkTables;
	private int[][] linkColumns;
	private boolean useLinks;
	SQLWarning warnings;
	private boolean closed;

	CsvResultSet( CsvStatement stmt, JoinPlan plan ) throws SQLException {
		statement = stmt;
		tables = plan.tables;
		columnMap = plan.columnIndexes;
		columnCount = columnMap[ 0 ].length;
		filterColumns = plan.whereColumns;
		orderBy = plan.orderColumns;
		filter = plan.whereClause;
		filterPositions = plan.whereColumnOrder;
		tableCount = tables.length;

		rows = new char[ tableCount ][];
		readers = new CsvFileReader[ tableCount ];

		try {

			if( filter != null && filterColumns == null && !filter.evaluate() ) {
				// the condition uses no column and is false
				hasRow = false;
				return;
			}

			if( tableCount > 1 && filterColumns != null ) {
				optimize : {
					ExpressionEvaluator[] conditions = filter.terms;
					int filterIndex = 0;
					int positionOffset = 0;
					// per condition: table index, -1 / -2 for a link between two tables, -5 / -6 for a constant true / false
					int[] conditionTables = new int[ conditions.length / 2 ];
					// per operand: table index, -1 for no column, -2 for columns of several tables
					int[] operandTables = new int[ conditions.length ];
					Vector[] localConditions = new Vector[ tableCount ];
					Vector[] crossConditions = new Vector[ tableCount ];

					for( int t = 0; t < tableCount; t++ ) {
						localConditions[ t ] = new Vector( 10 );
						crossConditions[ t ] = new Vector( 10 );
					}

					for( int cond = 0; cond < conditions.length; cond += 2 ) {
						int leftTable = 0;
						int rightTable = 0;
						Vector leftColumns = new Vector( 10 );
						Vector rightColumns = new Vector( 10 );

						for( int side = 0; side < 2; side++ ) {
							int table = -1;
							boolean first = true;
							boolean sameTable = true;
							int[] positions = conditions[ cond + side ].variableIndexes;

							for( int p = 0; p < positions.length && ( filterIndex < filterColumns[ 0 ].length && ( filterPositions == null || filterPositions[ filterIndex ] < positionOffset + positions.length ) ); p++, filterIndex++ ) {
								if( sameTable ) {
									if( first ) {
										table = filterColumns[ 1 ][ filterIndex ];
										first = false;
									} else {
										sameTable = filterColumns[ 1 ][ filterIndex ] == table;
									}
								}

								if( side == 0 ) {
									leftColumns.addElement( new Integer( filterColumns[ 0 ][ filterIndex ] ) );
									leftColumns.addElement( filterPositions == null ? new Integer( p ) : new Integer( filterPositions[ filterIndex ] - positionOffset ) );
								} else {
									rightColumns.addElement( new Integer( filterColumns[ 0 ][ filterIndex ] ) );
									rightColumns.addElement( filterPositions == null ? new Integer( p ) : new Integer( filterPositions[ filterIndex ] - positionOffset ) );
								}
							}

							positionOffset += positions.length;

							if( side == 0 ) {
								operandTables[ cond ] = leftTable = ( table == -1 ) ? -1 : ( sameTable ? table : -2 );
							} else {
								operandTables[ cond + 1 ] = rightTable = ( table == -1 ) ? -1 : ( sameTable ? table : -2 );
							}
						}

						if( leftTable == -2 || rightTable == -2 ) {
							break optimize;
						}
						if( leftTable == -1 && rightTable == -1 ) {
							boolean result = filter.evaluateGroup( cond / 2 );
							boolean hasOr = false;
							boolean hasAnd = false;

							for( int c = 0; c < conditionTables.length - 1; c++ ) {
								if( !hasOr ) {
									hasOr = filter.joins[ c ] == WhereClause.JOIN_OR;
								}

								if( !hasAnd ) {
									hasAnd = filter.joins[ c ] == WhereClause.TERM_END;
								}
							}

							if( hasOr && hasAnd ) {
								break optimize;
							}
							if( hasOr && result ) {
								filterColumns = null;
								break optimize;
							}
							if( hasAnd && !result ) {
								hasRow = false;
								return;
							}
							conditionTables[ cond / 2 ] = result ? -5 : -6;
						} else if( leftTable != -1 && rightTable != -1 && leftTable != rightTable ) {
							if( filter.operators[ cond / 2 ] == WhereClause.OP_EQ ) {
								conditionTables[ cond / 2 ] = -1;
							} else {
								if( filter.operators[ cond / 2 ] != WhereClause.OP_NE ) {
									break optimize;
								}
								conditionTables[ cond / 2 ] = -2;
							}
							crossConditions[ leftTable ].addElement( new Integer( cond ) );
							crossConditions[ leftTable ].addElement( leftColumns );
							crossConditions[ rightTable ].addElement( new Integer( cond + 1 ) );
							crossConditions[ rightTable ].addElement( rightColumns );
						} else {
							int table = leftTable != -1 ? leftTable : rightTable;
							localConditions[ table ].addElement( new Integer( cond ) );
							localConditions[ table ].addElement( leftColumns );
							localConditions[ table ].addElement( rightColumns );
							conditionTables[ cond / 2 ] = table;
						}
					}

					for( int c = 0; c < conditionTables.length - 1; c++ ) {
						if( conditionTables[ c ] >= 0 ) {
							if( filter.joins[ c ] == WhereClause.JOIN_OR && conditionTables[ c ] != conditionTables[ c + 1 ] && conditionTables[ c ] != -5 && conditionTables[ c ] != -6 ) {
								break optimize;
							}
						} else if( conditionTables[ c ] == -1 || conditionTables[ c ] == -2 ) {
							int level = filter.depths[ c ];
							for( int other = 0; other < conditionTables.length; other++ ) {
								if( filter.depths[ other ] <= level && ( other != 0 && filter.joins[ other - 1 ] == WhereClause.JOIN_OR && conditionTables[ other ] != -5 && conditionTables[ other ] != -6 || other + 1 < conditionTables.length && filter.joins[ other ] == WhereClause.JOIN_OR && conditionTables[ other + 1 ] != -5 && conditionTables[ other + 1 ] != -6 ) ) {
									break optimize;
								}
							}
						}
					}

					// Here we have some hope to optimize the source table
					Vector linkTypeList = new Vector( 10 );
					Vector linkKeys = new Vector( 10 );
					Vector linkTableList = new Vector( 10 );
					Vector linkColumnList = new Vector( 10 );
					int[][][] crossIndex = new int[ 3 ][ tableCount ][];
					int[] crossCount = new int[ tableCount ];
					int[] hashCount = new int[ tableCount ];
					int[][] slotCount = new int[ 2 ][ tableCount ];

					for( int t = 0; t < tableCount; t++ ) {
						int size = crossConditions[ t ].size() / 2;
						crossIndex[ 0 ][ t ] = new int[ size ];
						crossIndex[ 1 ][ t ] = new int[ size ];
						crossIndex[ 2 ][ t ] = new int[ size ];
					}

					int dataIndex = 0;
					int hashIndex = 0;

					for( int cond = 0; cond < conditionTables.length; cond++ ) {
						int leftTable = operandTables[ cond * 2 ];
						int rightTable = operandTables[ cond * 2 + 1 ];

						if( conditionTables[ cond ] == -1 ) {

							// the Tables depends on same data rows
							Integer key = new Integer( leftTable * tableCount + rightTable );
							int index = linkKeys.indexOf( key );

							if( index == -1 ) {
								linkKeys.addElement( key );
								linkTypeList.addElement( new Integer( -1 ) );
								linkTableList.addElement( new Integer( leftTable ) );
								linkTableList.addElement( new Integer( rightTable ) );

								Vector leftData = new Vector();
								leftData.addElement( new Integer( dataIndex ) );
								Vector rightData = new Vector();
								rightData.addElement( new Integer( dataIndex + 1 ) );
								linkColumnList.addElement( leftData );
								linkColumnList.addElement( rightData );

								crossIndex[ 0 ][ leftTable ][ crossCount[ leftTable ] ] = hashCount[ leftTable ]++; // table index
								crossIndex[ 1 ][ leftTable ][ crossCount[ leftTable ] ] = hashIndex++; // index in linkedHashes
								crossIndex[ 2 ][ leftTable ][ crossCount[ leftTable ]++ ] = dataIndex; // link to data row

								crossIndex[ 0 ][ rightTable ][ crossCount[ rightTable ] ] = hashCount[ rightTable ]++; // table index
								crossIndex[ 1 ][ rightTable ][ crossCount[ rightTable ] ] = hashIndex++; // index in linkedHashes
								crossIndex[ 2 ][ rightTable ][ crossCount[ rightTable ]++ ] = dataIndex + 1; // link to data row

								slotCount[ 0 ][ leftTable ]++;
								slotCount[ 0 ][ rightTable ]++;
								slotCount[ 1 ][ leftTable ]++;
								slotCount[ 1 ][ rightTable ]++;

							} else {
								( ( Vector ) linkColumnList.elementAt( index * 2 ) ).addElement( new Integer( dataIndex ) );
								( ( Vector ) linkColumnList.elementAt( index * 2 + 1 ) ).addElement( new Integer( dataIndex + 1 ) );

								// the hash slots that the link got in both tables
								int leftSlot = 0;
								while( crossIndex[ 1 ][ leftTable ][ leftSlot ] != index * 2 ) {
									leftSlot++;
								}
								int rightSlot = 0;
								while( crossIndex[ 1 ][ rightTable ][ rightSlot ] != index * 2 + 1 ) {
									rightSlot++;
								}

								crossIndex[ 0 ][ leftTable ][ crossCount[ leftTable ] ] = crossIndex[ 0 ][ leftTable ][ leftSlot ]; // table index
								crossIndex[ 1 ][ leftTable ][ crossCount[ leftTable ] ] = -1; // index in linkedHashes
								crossIndex[ 2 ][ leftTable ][ crossCount[ leftTable ]++ ] = dataIndex; // link to data row

								crossIndex[ 0 ][ rightTable ][ crossCount[ rightTable ] ] = crossIndex[ 0 ][ rightTable ][ rightSlot ]; // table index
								crossIndex[ 1 ][ rightTable ][ crossCount[ rightTable ] ] = -1; // index in linkedHashes
								crossIndex[ 2 ][ rightTable ][ crossCount[ rightTable ]++ ] = dataIndex + 1; // link to data row

								slotCount[ 1 ][ leftTable ]++;
								slotCount[ 1 ][ rightTable ]++;
							}

							dataIndex += 2;
						} else if( conditionTables[ cond ] == -2 ) {
							// each <> condition is a link of its own: the hashes of two of them can't be added up
							linkKeys.addElement( new Integer( -( leftTable * tableCount + rightTable ) ) );
							linkTypeList.addElement( new Integer( -2 ) );
							linkTableList.addElement( new Integer( leftTable ) );
							linkTableList.addElement( new Integer( rightTable ) );

							linkColumnList.addElement( null );
							linkColumnList.addElement( null );

							crossIndex[ 0 ][ leftTable ][ crossCount[ leftTable ] ] = hashCount[ leftTable ]++;
							crossIndex[ 1 ][ leftTable ][ crossCount[ leftTable ] ] = hashIndex++;
							crossIndex[ 2 ][ leftTable ][ crossCount[ leftTable ]++ ] = -1;

							crossIndex[ 0 ][ rightTable ][ crossCount[ rightTable ] ] = hashCount[ rightTable ]++;
							crossIndex[ 1 ][ rightTable ][ crossCount[ rightTable ] ] = hashIndex++;
							crossIndex[ 2 ][ rightTable ][ crossCount[ rightTable ]++ ] = -1;

							slotCount[ 0 ][ leftTable ]++;
							slotCount[ 0 ][ rightTable ]++;
						}
					}

					if( useLinks = linkTypeList.size() > 0 ) {
						linkTypes = new int[ linkTypeList.size() ];
						linkTables = new int[ linkTypes.length * 2 ];
						linkColumns = new int[ linkTypes.length * 2 ][];
						int dataCount = 0;

						for( int link = 0; link < linkTypes.length; link++ ) {
							linkTypes[ link ] = ( ( Integer ) linkTypeList.elementAt( link ) ).intValue();
							linkTables[ link * 2 ] = ( ( Integer ) linkTableList.elementAt( link * 2 ) ).intValue();
							linkTables[ link * 2 + 1 ] = ( ( Integer ) linkTableList.elementAt( link * 2 + 1 ) ).intValue();

							if( linkTypes[ link ] == -1 ) {
								for( int side = 0; side < 2; side++ ) {
									Vector columns = ( Vector ) linkColumnList.elementAt( link * 2 + side );
									int[] columnArray = new int[ columns.size() ];
									for( int c = 0; c < columns.size(); c++ ) {
										columnArray[ c ] = ( ( Integer ) columns.elementAt( c ) ).intValue();
										dataCount++;
									}
									linkColumns[ link * 2 + side ] = columnArray;
								}
							}
						}

						linkedHashes = new int[ linkTables.length ][];
						linkedValues = new Object[ dataCount ][];
					}

					for( int t = 0; t < tableCount; t++ ) {
						readers[ t ] = new CsvFileReader( this, tables[ t ], false );
					}

					// read all matching rows of each table into memory
					Vector sortValues = null;
					int sortTable = -1;

					if( orderBy != null ) {
						sortTable = orderBy[ 1 ][ 0 ];
						sortValues = new Vector();
					}

					for( int t = 0; t < tableCount; t++ ) {
						Vector tableConditions = localConditions[ t ];
						int localSize = tableConditions.size();
						Vector linkConditions = crossConditions[ t ];
						int linkSize = linkConditions.size();
						Vector[] linkResults = new Vector[ linkSize / 2 ];

						for( int c = 0; c < linkSize / 2; c++ ) {
							linkResults[ c ] = new Vector();
						}

						Object[] conditionValues = new Object[ linkSize / 2 ];
						int[][] hashes = null;
						Object[][] values = null;
						int count = 0;

						rowLoop : while( readRow( t ) ) {
							boolean matches = true;

							for( int n = 0; n < localSize; n += 3 ) {
								int condition = ( ( Integer ) tableConditions.elementAt( n ) ).intValue();

								for( int side = 0; side < 2; side++ ) {
									ExpressionEvaluator operand = conditions[ condition + side ];
									Vector columns = ( Vector ) tableConditions.elementAt( n + 1 + side );

									for( int c = 0; c < columns.size(); c += 2 ) {
										operand.setValue( getColumnValue( ( ( Integer ) columns.elementAt( c ) ).intValue(), t ), ( ( Integer ) columns.elementAt( c + 1 ) ).intValue() );
									}
								}

								matches = filter.evaluateGroup( condition / 2 );

								// skip conditions whose result can no longer change the outcome
								while( n < localSize - 4 && ( matches && filter.joins[ condition / 2 ] == WhereClause.JOIN_OR || !matches && filter.joins[ condition / 2 ] == WhereClause.TERM_END ) ) {
									int level = filter.joinDepths[ condition / 2 ];
									n += 3;
									condition = ( ( Integer ) tableConditions.elementAt( n ) ).intValue();
									while( n < localSize - 4 && filter.joinDepths[ condition / 2 ] > level ) {
										n += 3;
										condition = ( ( Integer ) tableConditions.elementAt( n ) ).intValue();
									}
								}
							}

							if( matches ) {
								for( int c = 0; c < linkSize; c += 2 ) {
									ExpressionEvaluator operand = conditions[ ( ( Integer ) linkConditions.elementAt( c ) ).intValue() ];
									Vector columns = ( Vector ) linkConditions.elementAt( c + 1 );

									for( int col = 0; col < columns.size(); col += 2 ) {
										operand.setValue( getColumnValue( ( ( Integer ) columns.elementAt( col ) ).intValue(), t ), ( ( Integer ) columns.elementAt( col + 1 ) ).intValue() );
									}

									Object value = operand.evaluate();
									if( value == null ) {
										continue rowLoop;
									}
									conditionValues[ c / 2 ] = value;
								}

								for( int c = 0; c < linkSize / 2; c++ ) {
									linkResults[ c ].addElement( conditionValues[ c ] );
								}

								readers[ t ].rowCache.addElement( rows[ t ] );

								if( sortTable == t ) {
									sortValues.addElement( getColumnValue( orderBy[ 0 ][ 0 ], t ) );
								}

								count++;
							}
						}

						// no row of this table matches
						if( useLinks && count == 0 ) {
							hasRow = false;
							return;
						}

						if( linkSize != 0 ) {
							hashes = new int[ slotCount[ 0 ][ t ] ][ count ];
							values = new Object[ slotCount[ 1 ][ t ] ][ count ];
							linkSize /= 2;

							for( int row = 0; row < count; row++ ) {
								int valueIndex = 0;

								for( int c = 0; c < linkSize; c++ ) {
									hashes[ crossIndex[ 0 ][ t ][ c ] ][ row ] += linkResults[ c ].elementAt( row ).hashCode();

									// values are only kept for equality links
									if( crossIndex[ 2 ][ t ][ c ] != -1 ) {
										values[ valueIndex++ ][ row ] = linkResults[ c ].elementAt( row );
									}
								}
							}
						}

						if( sortTable == t ) {
							boolean descending = plan.sortDescending[ 0 ];

							switch( tables[ t ].columnFormats[ orderBy[ 0 ][ 0 ] - 1 ].sqlType ) {
								case Types.BIT :
								case Types.TINYINT :
								case Types.BIGINT :
								case Types.NUMERIC :
								case Types.DECIMAL :
								case Types.INTEGER :
								case Types.SMALLINT :
								case Types.FLOAT :
								case Types.REAL :
								case Types.DOUBLE :
								case Types.DATE :
								case Types.TIME :
								case Types.TIMESTAMP : {
									double[] keys = new double[ count ];

									for( int row = 0; row < count; row++ ) {
										Double value = ( Double ) sortValues.elementAt( row );
										keys[ row ] = ( value == null ) ? ( descending ? -Double.MAX_VALUE : Double.MAX_VALUE ) : value.doubleValue();
									}

									if( descending ) {
										sortDescending( keys, 0, count, readers[ t ].rowCache, hashes, values );
									} else {
										sortAscending( keys, 0, count, readers[ t ].rowCache, hashes, values );
									}
									break;
								}
								case Types.LONGVARCHAR :
								case Types.CHAR :
								case Types.VARCHAR : {
									String[] keys = new String[ count ];

									for( int row = 0; row < count; row++ ) {
										String value = ( String ) sortValues.elementAt( row );
										keys[ row ] = ( value == null ) ? ( descending ? MIN_STRING : MAX_STRING ) : value;
									}
									if( descending ) {
										sortDescending( keys, 0, count, readers[ t ].rowCache, hashes, values );
									} else {
										sortAscending( keys, 0, count, readers[ t ].rowCache, hashes, values );
									}
									break;
								}
								default :
									break;
							}
						}

						// store the per-table arrays in their reordered form
						int hashSlot = 0;
						int valueSlot = 0;
						for( int c = 0; c < linkSize; c++ ) {
							if( crossIndex[ 1 ][ t ][ c ] != -1 ) {
								linkedHashes[ crossIndex[ 1 ][ t ][ c ] ] = hashes[ hashSlot++ ];
							}

							if( crossIndex[ 2 ][ t ][ c ] != -1 ) {
								linkedValues[ crossIndex[ 2 ][ t ][ c ] ] = values[ valueSlot++ ];
							}
						}
					}

					if( useLinks ) {
						rowIndex = new int[ tableCount ];
						rowIndex[ tableCount - 1 ] = -1;

						for( int t = 0; t < tableCount - 1; t++ ) {
							if( readers[ t ].rowCache.size() == 0 ) {
								hasRow = false;
								return;
							}
							rows[ t ] = readers[ t ].getRow( 0 );
						}
						return;
					}

					for( int t = 0; t < tableCount - 1; t++ ) {
						readers[ t ].rewind();
						rows[ t ] = readers[ t ].nextRecord();
					}
					readers[ tableCount - 1 ].rewind();

					return;
				}
			}

			// ORDER BY: read the sort column of all rows and sort them
			if( orderBy != null ) {
				int sortTable = orderBy[ 1 ][ 0 ];

				for( int t = 0; t < tableCount; t++ ) {
					readers[ t ] = new CsvFileReader( this, tables[ t ], t != 0 || sortTable == 0 );
				}

				for( int t = 0; t < tableCount; t++ ) {
					if( t == tableCount - 1 && sortTable != t ) {
						continue;
					} else {
						rows[ t ] = readers[ t ].nextRecord();

						if( rows[ t ] == null ) {
							hasRow = false;
							return;
						}
					}
				}

				int sortColumn = orderBy[ 0 ][ 0 ];
				Vector sortValues = new Vector();

				do {
					sortValues.addElement( getColumnValue( sortColumn, sortTable ) );
				} while( readRow( sortTable ) );

				int size = sortValues.size();
				int type = tables[ sortTable ].columnFormats[ orderBy[ 0 ][ 0 ] - 1 ].sqlType;
				boolean descending = plan.sortDescending[ 0 ];

				switch( type ) {
					case Types.BIT :
					case Types.TINYINT :
					case Types.BIGINT :
					case Types.NUMERIC :
					case Types.DECIMAL :
					case Types.INTEGER :
					case Types.SMALLINT :
					case Types.FLOAT :
					case Types.REAL :
					case Types.DOUBLE : {
						double[] keys = new double[ size ];
						//convert Double into double
						for( int row = 0; row < size; row++ ) {
							Double value = ( Double ) sortValues.elementAt( row );
							keys[ row ] = ( value == null ) ? ( descending ? -Double.MAX_VALUE : Double.MAX_VALUE ) : value.doubleValue();
						}
						Vector sortRows = readers[ orderBy[ 1 ][ 0 ] ].rowCache;

						if( descending ) {
							sortDescending( keys, 0, size, sortRows, null, null );
						} else {
							sortAscending( keys, 0, size, sortRows, null, null );
						}
						break;
					}
					case Types.DATE :
					case Types.TIME :
					case Types.TIMESTAMP : {
						double[] keys = new double[ size ];
						// dates are already converted to their time in milliseconds
						for( int row = 0; row < size; row++ ) {
							Double value = ( Double ) sortValues.elementAt( row );
							keys[ row ] = ( value == null ) ? ( descending ? -Double.MAX_VALUE : Double.MAX_VALUE ) : value.doubleValue();
						}
						Vector sortRows = readers[ orderBy[ 1 ][ 0 ] ].rowCache;
						if( descending ) {
							sortDescending( keys, 0, size, sortRows, null, null );
						} else {
							sortAscending( keys, 0, size, sortRows, null, null );
						}
						break;
					}
					case Types.LONGVARCHAR :
					case Types.CHAR :
					case Types.VARCHAR : {
						String[] keys = new String[ size ];
						for( int row = 0; row < size; row++ ) {
							String value = ( String ) sortValues.elementAt( row );
							keys[ row ] = ( value == null ) ? ( descending ? MIN_STRING : MAX_STRING ) : value;
						}
						Vector sortRows = readers[ orderBy[ 1 ][ 0 ] ].rowCache;

						if( descending ) {
							sortDescending( keys, 0, size, sortRows, null, null );
						} else {
							sortAscending( keys, 0, size, sortRows, null, null );
						}
						break;
					}
					default :
						break;
				}

				readers[ sortTable ].rewind();
				if( sortTable != tableCount - 1 ) {
					rows[ sortTable ] = readers[ sortTable ].nextRecord();
				}
				return;
			}

			// position all but the last table on their first row
			for( int t = 0; t < tableCount; t++ ) {
				readers[ t ] = new CsvFileReader( this, tables[ t ], t != 0 );
			}

			for( int t = 0; t < tableCount - 1; t++ ) {
				rows[ t ] = readers[ t ].nextRecord();

				if( rows[ t ] == null ) {
					hasRow = false;
					return;
				}
			}
		} catch( Exception exception1 ) {
			// the caller gets no object to close, so the opened readers are closed here
			try {
				close();
			} catch( SQLException sqle1 ) {
			}
			throw new SQLException( "[CsvDriver] An error occurred while query executing: " + exception1, "S1000" );
		}
	}

	/** Reports whether the last column read had a value of SQL NULL. */
	public boolean wasNull() throws SQLException {
		return lastWasNull;
	}

	/**
	 * Moves the cursor down one row from its current position. A ResultSet cursor is initially positioned before the first row; the first call to the method next makes the first row the current row; the second call makes the second row the current row, and so on.
	 * 
	 * @return true if the new current row is valid; false if there are no more rows or the row limit is reached
	 */
	public boolean next() throws SQLException {
		if( closed ) {
			throw new SQLException( "[CsvDriver] ResultSet is closed.", "24000" );
		}
		if( !hasRow ) {
			return false;
		} else if( statement.maxRows != 0 && rowCount >= statement.maxRows ) {
			return false;
		} else {
			rowCount++;
		}

		return hasRow = ( tableCount == 1 ) ? readNextSingle() : readNextJoined();
	}

	private boolean readNextSingle() throws SQLException {
		boolean skip = false;
		try {
			do {
				rows[ 0 ] = readers[ 0 ].nextRecord();
				if( rows[ 0 ] == null ) {
					return false;
				}
				if( filterColumns != null ) {
					for( int n = 0; n < filterColumns[ 0 ].length; n++ ) {
						Object value = getColumnValue( filterColumns[ 0 ][ n ], 0 );
						if( filterPositions != null ) {
							filter.setValue( value, filterPositions[ n ] );
						} else {
							filter.setValue( value, n );
						}
					}
					skip = !filter.evaluate();
				}
			} while( skip );
			return true;
		} catch( IOException | ArithmeticException e ) {
			throw new SQLException( "[CsvDriver] An error occurred while SQL statement executing. " + e, "S1000" );
		}
	}

	private boolean readNextJoined() throws SQLException {
		int table = tableCount - 1;
		try {
			if( useLinks ) {
				boolean[] changed = new boolean[ tableCount ];
				boolean matches;

				do {
					matches = false;
					changed[ table ] = true;

					if( ++rowIndex[ table ] < readers[ table ].rowCache.size() ) {
						// Here we use the knowlegde about same data rows
						links : for( int link = 0; link < linkTypes.length; link++ ) {
							switch( linkTypes[ link ] ) {
								case -2 :
									if( linkedHashes[ link * 2 ][ rowIndex[ linkTables[ link * 2 ] ] ] != linkedHashes[ link * 2 + 1 ][ rowIndex[ linkTables[ link * 2 + 1 ] ] ] ) {
										matches = true;
										break;
									}
									matches = false;
									break links;
								case -1 :
									if( linkedHashes[ link * 2 ][ rowIndex[ linkTables[ link * 2 ] ] ] == linkedHashes[ link * 2 + 1 ][ rowIndex[ linkTables[ link * 2 + 1 ] ] ] ) {
										for( int c = 0; c < linkColumns[ link * 2 ].length; c++ ) {
											if( !linkedValues[ linkColumns[ link * 2 ][ c ] ][ rowIndex[ linkTables[ link * 2 ] ] ].equals( linkedValues[ linkColumns[ link * 2 + 1 ][ c ] ][ rowIndex[ linkTables[ link * 2 + 1 ] ] ] ) ) {
												matches = false;
												break links;
											}
										}
										matches = true;
										break;
									}
									matches = false;
									break links;
								default :
									break;
							}
						}
						table = tableCount - 1;
					} else {
						if( table == 0 ) {
							return false;
						}
						rowIndex[ table ] = 0;
						table--;
					}
				} while( !matches );

				for( int t = 0; t < tableCount; t++ ) {
					if( changed[ t ] ) {
						rows[ t ] = readers[ t ].getRow( rowIndex[ t ] );
					}
				}
				return true;
			}
			do {
				for( int t = tableCount - 1; ( rows[ t ] = readers[ t ].nextRecord() ) == null; t-- ) {
					if( t == 0 ) {
						return false;
					}
					readers[ t ].rewind();
					rows[ t ] = readers[ t ].nextRecord();
					if( rows[ t ] == null ) {
						return false;
					}
				}

				if( filterColumns == null ) {
					return true;
				}
				for( int n = 0; n < filterColumns[ 0 ].length; n++ ) {
					Object value = getColumnValue( filterColumns[ 0 ][ n ], filterColumns[ 1 ][ n ] );
					if( filterPositions != null ) {
						filter.setValue( value, filterPositions[ n ] );
					} else {
						filter.setValue( value, n );
					}
				}
			} while( !filter.evaluate() );
			return true;
		} catch( Exception exception1 ) {
			throw new SQLException( "[CsvDriver] An error occurred while query executing. " + exception1, "S1000" );
		}
	}

	private boolean readRow( int table ) throws IOException {
		return ( rows[ table ] = readers[ table ].nextRecord() ) != null;
	}

	/** The first warning reported by calls on this object becomes the reference obtained by this method. Subsequent warnings reported on this object are chained to the previous warning. */
	public SQLWarning getWarnings() throws SQLException {
		return warnings;
	}

	/**
	 * <p>
	 * Returns the value of the column as a stream of two bytes (high byte first) per character.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value. If the value is SQL NULL, the result is null.
	 */

	public InputStream getUnicodeStream( String s ) throws SQLException {
		return getUnicodeStream( findColumn( s ) );
	}

	/**
	 * <p>
	 * Returns the value of the column as a stream of two bytes (high byte first) per character.
	 * 
	 * @param i is the index (1-based) of the column to retrieve
	 * @return the column is returned as a stream of Unicode characters. if a null value is returned, the result is null.
	 */
	public InputStream getUnicodeStream( int i ) throws SQLException {
		String str = getString( i );
		if( str == null ) {
			return null;
		}
		int n = str.length();
		byte[] buff = new byte[ n * 2 ];
		for( int pos = 0; pos < n; pos++ ) {
			char c = str.charAt( pos );
			buff[ 2 * pos ] = ( byte ) ( c >> 8 );
			buff[ 2 * pos + 1 ] = ( byte ) c;
		}
		return new ByteArrayInputStream( buff );
	}

	/**
	 * <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a java.sql.Timestamp object.
	 * 
	 * @param i is the column to retrieve
	 * @return the column value a Timestamp object; if the value is SQL NULL, the value returned is null.
	 */
	public Timestamp getTimestamp( int i ) throws SQLException {
		String str = getString( i );
		if( str == null ) {
			return null;
		}
		Date date = statement.parseDate( str, tables[ columnMap[ 1 ][ i - 1 ] ].locale, tables[ columnMap[ 1 ][ i - 1 ] ].dateStyle );
		if( date == null ) {
			int table = columnMap[ 1 ][ i - 1 ];
			warnings = CsvDriver.chainWarnings( warnings, new SQLWarning( "[CsvDriver] table: " + tables[ table ].tableName + " line: " + readers[ table ].rowNumber + " column: " + columnMap[ 0 ][ i - 1 ] + ": Value '" + str + "' cannot be parsed as a date\\time. Check locale or formatting style. Current locale '" + tables[ table ].locale + "', style '" + styleName( tables[ table ].dateStyle ) + "'.", "S1004" ) );
			return null;
		} else if( date instanceof Timestamp ) {
			return ( Timestamp ) date;
		} else {
			return new Timestamp( date.getTime() );
		}
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a java.sql.Timestamp object.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value a Timestamp object; if the value is SQL NULL, the value returned is null.
	 */
	public Timestamp getTimestamp( String s ) throws SQLException {
		return getTimestamp( findColumn( s ) );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a java.sql.Time object.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value a Time object; if the value is SQL NULL, the value returned is null.
	 */
	public Time getTime( String s ) throws SQLException {
		return getTime( findColumn( s ) );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a java.sql.Time object.
	 * 
	 * @param i is the column to retrieve
	 * @return the column value a Time object; if the value is SQL NULL, the value returned is null.
	 */
	public Time getTime( int i ) throws SQLException {
		String str = getString( i );
		if( str == null ) {
			return null;
		}
		Date date = statement.parseDate( str, tables[ columnMap[ 1 ][ i - 1 ] ].locale, tables[ columnMap[ 1 ][ i - 1 ] ].dateStyle );
		if( date == null ) {
			int table = columnMap[ 1 ][ i - 1 ];
			warnings = CsvDriver.chainWarnings( warnings, new SQLWarning( "[CsvDriver] table: " + tables[ table ].tableName + " line: " + readers[ table ].rowNumber + " column: " + columnMap[ 0 ][ i - 1 ] + ": Value '" + str + "' cannot be parsed as a date\\time. Check locale or formatting style. Current locale '" + tables[ table ].locale + "', style '" + styleName( tables[ table ].dateStyle ) + "'.", "S1004" ) );
			return null;
		} else if( date instanceof Time ) {
			return ( Time ) date;
		} else {
			return new Time( date.getTime() );
		}
	}

	/**
	 * <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a String in the Java programming language.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is null.
	 */
	public String getString( String s ) throws SQLException {
		return getString( findColumn( s ) );
	}

	/** Return value of column. Leading and trailing quotes are removed and doubled quotes inside are reduced to one. Leading and trailing blanks (spaces not enclosed in quotes) are removed.
	 * 
	 * @param column position (1-based) of the column inside its table
	 * @param table index of the table
	 */
	private String getColumnString( int column, int table ) throws SQLException {
		try {
			lastWasNull = false;
			column--;
			if( !hasRow ) {
				throw new SQLException( "[CsvDriver] There is no current row.", "S1109" );
			}
			char[] row = rows[ table ];
			if( row == null ) {
				throw new SQLException( "[CsvDriver] There is no current row.", "S1109" );
			}

			CsvSettings settings = tables[ table ];
			char[] buff;
			int startPos;
			int endPos;

			if( settings.separator == '\u0001' ) { // fixed width: columns end at the given positions
				buff = readers[ table ].readValue( row );
				int bufLen = buff.length;

				int[] columnEnds = settings.columnEnds;
				startPos = ( column == 0 ) ? 0 : columnEnds[ column - 1 ];
				if( startPos > bufLen ) {
					lastWasNull = true;
					return null;
				}
				endPos = columnEnds[ column ];
				if( endPos > bufLen ) {
					// line is shorter than the column
					endPos = bufLen;
				}
			} else { // delimited values
				if( column >= ( row.length - 2 ) ) {
					lastWasNull = true;
					return null;
				}

				buff = readers[ table ].readValueAt( row, column );
				startPos = 0;
				endPos = buff.length;
			}

			// trim leading whitespace
			while( ( startPos < endPos ) && isWhitespace( buff[ startPos ] ) ) {
				startPos++;
			}

			if( startPos >= endPos ) {
				lastWasNull = true;
				return null;
			}

			// trim trailing whitespace
			while( isWhitespace( buff[ --endPos ] ) )
				;

			// check for string handling
			if( ( ( buff[ startPos ] == '\"' ) && ( buff[ endPos ] == '\"' ) ) || ( ( buff[ startPos ] == '\'' ) && ( buff[ endPos ] == '\'' ) ) ) {
				StringBuffer unquoted = new StringBuffer();
				int currentPos = startPos + 1;
				int segmentStart = currentPos;
				char quoteChar = '\"';
				if( buff[ startPos ] == '\'' ) {
					quoteChar = '\'';
				}

				while( currentPos < endPos ) {
					if( buff[ currentPos ] == quoteChar ) {
						// append the string as found
						unquoted.append( buff, segmentStart, currentPos - segmentStart + 1 );
						if( ( currentPos + 1 < endPos ) && ( buff[ currentPos + 1 ] == quoteChar ) ) {

							// pointing to the second delimiter, so advance once,
							// ++ in for
							currentPos++;
						}
						segmentStart = currentPos + 1;
					}
					currentPos++;
				}
				unquoted.append( buff, segmentStart, currentPos - segmentStart );
				return unquoted.toString();
			}
			return new String( buff, startPos, endPos - startPos + 1 );
		} catch( Exception e1 ) {
			throw CsvDriver.toSqlException( e1 );
		}
	}

	/**
	 * <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a String in the Java programming language.
	 * 
	 * @param i is the column to retrieve
	 * @return the column value; if the value is SQL NULL, the value returned is null.
	 */
	public String getString( int i ) throws SQLException {
		if( i <= columnCount && i >= 1 ) {
			return getColumnString( columnMap[ 0 ][ i - 1 ], columnMap[ 1 ][ i - 1 ] );
		}
		throw new SQLException( "[CsvDriver] Column index: " + i + " out of range.", "S1002" );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a short in the Java programming language.
	 * 
	 * @param i the column to retrieve
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public short getShort( int i ) throws SQLException {
		return ( short ) getDouble( i );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a short in the Java programming language.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public short getShort( String s ) throws SQLException {
		return getShort( findColumn( s ) );
	}

	/**
	 * <p>
	 * Gets the value in the designated column in the current row of this ResultSet object as a java.sql.Object in the Java programming language. This method will return the java equivalent to the SQL type returned, as defined by JDBC spec. If the value is an SQL NULL, return null.
	 * 
	 * @param i is the column to retrieve
	 * @return a Object holding the column value.
	 */
	public Object getObject( int i ) throws SQLException {
		if( i <= columnCount && i >= 1 ) {
			try {
				ColumnDef column = this.tables[ columnMap[ 1 ][ i - 1 ] ].columnFormats[ columnMap[ 0 ][ i - 1 ] - 1 ];
				switch( column.sqlType ) {
					case Types.BIT : {
						boolean res = getBoolean( i );
						if( lastWasNull ) {
							return null;
						}
						return new Boolean( res );
					}

					case Types.BIGINT : {
						long value = getLong( i );
						if( lastWasNull ) {
							return null;
						}
						return new Long( value );
					}
					case Types.DECIMAL :
					case Types.NUMERIC :
						return getBigDecimal( i, column.scale );
					case Types.REAL : {
						double double_value = getFloat( i );
						if( lastWasNull ) {
							return null;
						}
						return new Float( ( float ) double_value );
					}
					case Types.FLOAT :
					case Types.DOUBLE : {
						double double_value = getDouble( i );
						if( lastWasNull ) {
							return null;
						}
						return new Double( double_value );
					}
					case Types.INTEGER : {
						long long_value = getInt( i );
						if( lastWasNull ) {
							return null;
						}
						return new Integer( ( int ) long_value );
					}
					case Types.SMALLINT : {
						long long_value = getShort( i );
						if( lastWasNull ) {
							return null;
						}
						return new Short( ( short ) long_value );
					}
					case Types.TINYINT : {
						long long_value = getByte( i );
						if( lastWasNull ) {
							return null;
						}
						return new Byte( ( byte ) long_value );
					}
					case Types.DATE :
						return getDate( i );

					case Types.TIME :
						return getTime( i );

					case Types.TIMESTAMP :
						return getTimestamp( i );

					default :
						break;
				}
			} catch( SQLException sqle1 ) {
				throw sqle1;
			}
			return getString( i );
		}
		throw new SQLException( "[CsvDriver] Column index: " + i + " out of range.", "S1002" );
	}

	/** <p>
	 * Gets the value of a column in the current row as a Java object.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is a SQL NULL, the result is null
	 */
	public Object getObject( String s ) throws SQLException {
		return getObject( findColumn( s ) );
	}

	/** <p>
	 * Retrieves a ResultSetMetaData object that contains information about the columns of this ResultSet object.
	 * 
	 * @return a ResultSetMetaData object that describes this ResultSet object's columns
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		if( metaData == null ) {
			metaData = new CsvResultSetMetaData( this );
		}
		return metaData;
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a long in the Java programming language.
	 * 
	 * @param i the column to retrieve
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public long getLong( int i ) throws SQLException {
		return ( long ) getDouble( i );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a long in the Java programming language.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public long getLong( String s ) throws SQLException {
		return getLong( findColumn( s ) );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a int in the Java programming language.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public int getInt( String s ) throws SQLException {
		return getInt( findColumn( s ) );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a int in the Java programming language.
	 * 
	 * @param i the column to retrieve
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public int getInt( int i ) throws SQLException {
		return ( int ) getDouble( i );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a float in the Java programming language.
	 * 
	 * @param i the column to retrieve
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public float getFloat( int i ) throws SQLException {
		return ( float ) getDouble( i );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a float in the Java programming language.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public float getFloat( String s ) throws SQLException {
		return getFloat( findColumn( s ) );
	}

	/**
	 * <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a double in the Java programming language.
	 * 
	 * @param i the column to retrieve
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public double getDouble( int i ) throws SQLException {
		String str = getString( i );
		if( str == null ) {
			return 0;
		}
		try {
			return Double.valueOf( str ).doubleValue();
		} catch( NumberFormatException nfe ) {
			warnings = CsvDriver.chainWarnings( warnings, new SQLWarning( "[CsvDriver] table: " + tables[ columnMap[ 1 ][ i - 1 ] ].tableName + " line: " + readers[ columnMap[ 1 ][ i - 1 ] ].rowNumber + " column: " + columnMap[ 0 ][ i - 1 ] + ": Value '" + str + "' cannot be parsed as a number.", "S1004" ) );
			return 0;
		}
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a double in the Java programming language.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public double getDouble( String s ) throws SQLException {
		return getDouble( findColumn( s ) );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a java.sql.Date object.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is null.
	 */
	public java.sql.Date getDate( String s ) throws SQLException {
		return getDate( findColumn( s ) );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a java.sql.Date object.
	 * 
	 * @param i is the column to retrieve
	 * @return the column value; if the value is SQL NULL, the value returned is null.
	 */
	public java.sql.Date getDate( int i ) throws SQLException {
		String str = getString( i );
		if( str == null ) {
			return null;
		}
		Date date = statement.parseDate( str, tables[ columnMap[ 1 ][ i - 1 ] ].locale, tables[ columnMap[ 1 ][ i - 1 ] ].dateStyle );
		if( date == null ) {
			warnings = CsvDriver.chainWarnings( warnings, new SQLWarning( "[CsvDriver] table: " + tables[ columnMap[ 1 ][ i - 1 ] ].tableName + " line: " + readers[ columnMap[ 1 ][ i - 1 ] ].rowNumber + " column: " + columnMap[ 0 ][ i - 1 ] + ": Value '" + str + "' cannot be parsed as a date\\time. " + "Check locale or formatting style. Current locale '" + tables[ columnMap[ 1 ][ i - 1 ] ].locale + "', style '" + styleName( tables[ columnMap[ 1 ][ i - 1 ] ].dateStyle ) + "'.", "S1004" ) );
			return null;
		} else if( date instanceof java.sql.Date ) {
			return ( java.sql.Date ) date;
		} else {
			return new java.sql.Date( date.getYear(), date.getMonth(), date.getDate() );
		}
	}

	/**
	 * <p>
	 * Get the name of the SQL cursor used by this ResultSet. Cursor names are not supported.
	 * 
	 * @return always null
	 */
	public String getCursorName() throws SQLException {
		return null;
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a byte array, encoded with the platform charset.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is null
	 */
	public byte[] getBytes( String s ) throws SQLException {
		return getBytes( findColumn( s ) );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a byte array, encoded with the platform charset.
	 * 
	 * @param i the first column is 1, the second is 2, ...
	 * @return the column value; if the value is SQL NULL, the value returned is null
	 */
	public byte[] getBytes( int i ) throws SQLException {
		String str = getString( i );
		return ( str == null ) ? null : str.getBytes();
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a byte in the Java programming language.
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public byte getByte( String s ) throws SQLException {
		return getByte( findColumn( s ) );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a byte in the Java programming language.
	 * 
	 * @param i the column to retrieve
	 * @return the column value; if the value is SQL NULL, the value returned is 0
	 */
	public byte getByte( int i ) throws SQLException {
		return ( byte ) getDouble( i );
	}

	/** <p>
	 * The value of the column as a boolean; true for "true" (any case), "1", "1." and "1.0".
	 * 
	 * @param s the SQL name of the column
	 * @return the column value; if the value is SQL NULL, the value returned is false
	 */
	public boolean getBoolean( String s ) throws SQLException {
		return getBoolean( findColumn( s ) );
	}

	/** <p>
	 * The value of the column as a boolean; true for "true" (any case), "1", "1." and "1.0".
	 * 
	 * @param i the column to retrieve
	 * @return the column value; if the value is SQL NULL, the value returned is false
	 */
	public boolean getBoolean( int i ) throws SQLException {
		String str = getString( i );
		if( str == null ) {
			return false;
		}
		return str.equalsIgnoreCase( "true" ) || str.equals( "1" ) || str.equals( "1." ) || str.equals( "1.0" );
	}

	/**
	 * <p>
	 * Retrieves the value of a column in the current row as a stream of bytes. All the returned data is read immediately.
	 * 
	 * @param s the SQL name of the column
	 * @return a Java input stream that delivers the database column value as a stream of uninterpreted bytes; if the value is SQL NULL, the result is null
	 */
	public InputStream getBinaryStream( String s ) throws SQLException {
		return getBinaryStream( findColumn( s ) );
	}

	/**
	 * <p>
	 * Retrieves the value of a column in the current row as a stream of bytes. All the returned data is read immediately.
	 * 
	 * @param i is the column to retrieve
	 * @return a Java input stream that delivers the database column value as a stream of uninterpreted bytes; if the value is SQL NULL, the value returned is null
	 */

	public InputStream getBinaryStream( int i ) throws SQLException {
		byte[] bytes = getBytes( i );
		return ( bytes == null ) ? null : new ByteArrayInputStream( bytes );
	}

	/** <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a BigDecimal in the Java programming language.
	 * 
	 * @param s the SQL name of the column
	 * @param scale the number of digits to the right of the decimal point
	 * @return the column value; if the value is SQL NULL, the value returned is null
	 */
	public BigDecimal getBigDecimal( String s, int scale ) throws SQLException {
		return getBigDecimal( findColumn( s ), scale );
	}

	/**
	 * <p>
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a BigDecimal in the Java programming language.
	 * 
	 * @param i the column to retrieve
	 * @param scale the number of digits to the right of the decimal point; a negative value keeps the scale of the value
	 * @return the column value; if the value is SQL NULL or cannot be parsed, the value returned is null
	 */

	public BigDecimal getBigDecimal( int i, int scale ) throws SQLException {
		BigDecimal result = null;
		String str = getString( i );
		if( str == null ) {
			return null;
		}
		try {
			result = new BigDecimal( str );
		} catch( NumberFormatException nfe ) {
			warnings = CsvDriver.chainWarnings( warnings, new SQLWarning( "[CsvDriver] table: " + tables[ columnMap[ 1 ][ i - 1 ] ].tableName + " line: " + readers[ columnMap[ 1 ][ i - 1 ] ].rowNumber + " column: " + columnMap[ 0 ][ i - 1 ] + ": Value '" + str + "' cannot be parsed as a BigDecimal.", "S1004" ) );
			return null;
		}
		try {
			if( scale >= 0 ) {
				result = result.setScale( scale, BigDecimal.ROUND_HALF_DOWN );
			}
		} catch( Exception ex ) {
			warnings = CsvDriver.chainWarnings( warnings, new SQLWarning( "[CsvDriver] Invalid scale value '" + scale + "'.", "S1094" ) );
		}
		return result;
	}

	/** <p>
	 * Retrieves the value of a column in the current row as a stream of the bytes of the string in the platform charset. All the returned data is read immediately.
	 * 
	 * @param s the SQL name of the column
	 * @return a Java input stream that delivers the database column value; if the value is SQL NULL, the result is null
	 */
	public InputStream getAsciiStream( String s ) throws SQLException {
		return getAsciiStream( findColumn( s ) );
	}

	/**
	 * <p>
	 * Retrieves the value of a column in the current row as a stream of the bytes of the string in the platform charset. All the returned data is read immediately.
	 * 
	 * @param i is the column to retrieve
	 * @return a Java input stream that delivers the database column value; if the value is SQL NULL, the result is null
	 */
	public InputStream getAsciiStream( int i ) throws SQLException {
		return getBinaryStream( i );
	}

	/** <p>
	 * Maps the given ResultSet column name to its ResultSet column index.
	 * 
	 * @param s the name of the column
	 * @return the column index of the given column name
	 */
	public int findColumn( String s ) throws SQLException {
		for( int i = 0; i < columnCount; i++ ) {
			ColumnDef column = tables[ columnMap[ 1 ][ i ] ].columnFormats[ columnMap[ 0 ][ i ] - 1 ];
			String name = ( column.alias != null ) ? column.alias : column.name;
			if( ( !statement.connection.caseSensitive && name.equalsIgnoreCase( s ) ) || ( statement.connection.caseSensitive && name.equals( s ) ) ) {
				return i + 1;
			}
		}
		throw new SQLException( "[CsvDriver] Column '" + s + "' not found.", "S0022" );
	}

	/** <p>
	 * Closes the resources for this ResultSet.
	 */
	public void close() throws SQLException {
		if( closed ) {
			return;
		} // already closed
		if( CsvDriver.isLoggingEnabled() ) {
			statement.connection.driver.log( "ResultSet.close()" );
		}
		try {
			for( int t = 0; t < readers.length; t++ ) {
				if( readers[ t ] != null ) {
					readers[ t ].close();
				}
			}
			// Remove this ResultSet from the list of open ResultSets
			statement.openResultSets.removeElement( this );
		} catch( Exception exception1 ) {
			throw new SQLException( "[CsvDriver] " + exception1, "S1000" );
		}
		closed = true;
	}

	public void clearWarnings() throws SQLException {
		
	}

	private boolean isWhitespace( char c ) {
		return c == ' ' || c == '\t' || c == '\f' || c == '\r';
	}

	private boolean isWhitespace( byte b ) {
		return isWhitespace( ( char ) b );
	}

	private Date getColumnDate( int column, int table ) throws SQLException {
		String str = getColumnString( column, table );
		if( str == null ) {
			return null;
		}
		return statement.parseDate( str, tables[ table ].locale, tables[ table ].dateStyle );
	}

	private String styleName( int style ) {
		String name;
		switch( style ) {
			case DateFormat.FULL :
				name = "FULL";
				break;
			case DateFormat.LONG :
				name = "LONG";
				break;
			case DateFormat.MEDIUM :
				name = "MEDIUM";
				break;
			case DateFormat.SHORT :
				name = "SHORT";
				break;
			default :
				name = "UNKNOWN";
		}
		return name;
	}

	/** Quicksort in ascending order. The rows, hashes and values are reordered together with the keys.
	 * 
	 * @param a the array to sort (double).
	 * @param from_index the index of the first element (inclusive) to be sorted.
	 * @param length the number of elements to sort.
	 * @param rowCache the rows to be reordered together with a.
	 * @param hashes the hashes to be reordered together with a, may be null.
	 * @param values the values to be reordered together with a.
	 */
	private void sortAscending( double a[], int from_index, int length, Vector rowCache, int[][] hashes, Object[][] values ) {
		if( length < 7 ) {
			for( int i = from_index; i < ( from_index + length ); i++ ) {
				for( int j = i; j > from_index && ( a[ j - 1 ] > a[ j ] ); j-- ) {
					swap( a, j, j - 1, rowCache, hashes, values );
				}
			}
			return;
		}
		// Choose a partition element, v
		int m = from_index + ( length / 2 ); // Small arrays, middle element
		if( length > 7 ) {
			int l = from_index;
			int n = from_index + length - 1;
			if( length > 40 ) { // Big arrays, pseudomedian of 9
				int s = length / 8;
				l = med3Ascending( a, l, l + s, l + 2 * s );
				m = med3Ascending( a, m - s, m, m + s );
				n = med3Ascending( a, n - 2 * s, n - s, n );
			}
			m = med3Ascending( a, l, m, n ); // Mid-size, med of 3
		}
		double v = a[ m ];

		// Establish Invariant: v* (<v)* (>v)* v*
		int a1 = from_index, b = a1, c = from_index + length - 1, d = c;
		while( true ) {
			while( ( b <= c ) && ( a[ b ] <= v ) ) {
				if( a[ b ] == v ) { // Move a[b] fields into position
					swap( a, a1++, b, rowCache, hashes, values );
				}
				b++;
			}
			while( ( c >= b ) && ( a[ c ] >= v ) ) {
				if( a[ c ] == v ) { // Move a[c] fields into position
					swap( a, c, d--, rowCache, hashes, values );
				}
				c--;
			}
			if( b > c ) {
				break;
			}
			swap( a, b++, c--, rowCache, hashes, values );
		}

		// Swap partition elements back to middle
		int s, n = from_index + length;
		s = Math.min( a1 - from_index, b - a1 );
		vecswap( a, from_index, b - s, s, rowCache, hashes, values );
		s = Math.min( d - c, n - d - 1 );
		vecswap( a, b, n - s, s, rowCache, hashes, values );

		// Recursively sort non-partition-elements
		if( ( s = b - a1 ) > 1 ) {
			sortAscending( a, from_index, s, rowCache, hashes, values );
		}
		if( ( s = d - c ) > 1 ) {
			sortAscending( a, n - s, s, rowCache, hashes, values );
		}
	}

	/** Quicksort in descending order. The rows, hashes and values are reordered together with the keys. */
	private void sortDescending( double a[], int from_index, int length, Vector rowCache, int[][] hashes, Object[][] values ) {
		if( length < 7 ) {
			for( int i = from_index; i < ( from_index + length ); i++ ) {
				for( int j = i; j > from_index && ( a[ j - 1 ] < a[ j ] ); j-- ) {
					swap( a, j, j - 1, rowCache, hashes, values );
				}
			}
			return;
		}
		// Choose a partition element, v
		int m = from_index + ( length / 2 ); // Small arrays, middle element
		if( length > 7 ) {
			int l = from_index;
			int n = from_index + length - 1;
			if( length > 40 ) { // Big arrays, pseudomedian of 9
				int s = length / 8;
				l = med3Descending( a, l, l + s, l + 2 * s );
				m = med3Descending( a, m - s, m, m + s );
				n = med3Descending( a, n - 2 * s, n - s, n );
			}
			m = med3Descending( a, l, m, n ); // Mid-size, med of 3
		}
		double v = a[ m ];

		// Establish Invariant: v* (>v)* (<v)* v*
		int a1 = from_index, b = a1, c = from_index + length - 1, d = c;
		while( true ) {
			while( ( b <= c ) && ( a[ b ] >= v ) ) {
				if( a[ b ] == v ) { // Move a[b] fields into position
					swap( a, a1++, b, rowCache, hashes, values );
				}
				b++;
			}
			while( ( c >= b ) && ( a[ c ] <= v ) ) {
				if( a[ c ] == v ) { // Move a[c] fields into position
					swap( a, c, d--, rowCache, hashes, values );
				}
				c--;
			}
			if( b > c ) {
				break;
			}
			swap( a, b++, c--, rowCache, hashes, values );
		}

		// Swap partition elements back to middle
		int s, n = from_index + length;
		s = Math.min( a1 - from_index, b - a1 );
		vecswap( a, from_index, b - s, s, rowCache, hashes, values );
		s = Math.min( d - c, n - d - 1 );
		vecswap( a, b, n - s, s, rowCache, hashes, values );

		// Recursively sort non-partition-elements
		if( ( s = b - a1 ) > 1 ) {
			sortDescending( a, from_index, s, rowCache, hashes, values );
		}
		if( ( s = d - c ) > 1 ) {
			sortDescending( a, n - s, s, rowCache, hashes, values );
		}
	}

	/** Swap fields to element a and b */
	private void swap( double a[], int a1, int b, Vector rowCache, int[][] hashes, Object[][] values ) {
		// swap objects in a
		double t = a[ a1 ];
		a[ a1 ] = a[ b ];
		a[ b ] = t;
		swapRows( a1, b, rowCache, hashes, values );
	}

	/** Swaps the rows, and the hashes and values if given, of element a1 and b */
	private void swapRows( int a1, int b, Vector rowCache, int[][] hashes, Object[][] values ) {
		// swap objects in rowCache
		Object to = rowCache.elementAt( a1 );
		rowCache.setElementAt( rowCache.elementAt( b ), a1 );
		rowCache.setElementAt( to, b );
		// swap objects in hashes
		if( hashes != null ) {
			for( int i = 0; i < hashes.length; i++ ) {
				int hash = hashes[ i ][ a1 ];
				hashes[ i ][ a1 ] = hashes[ i ][ b ];
				hashes[ i ][ b ] = hash;
			}
			// swap objects in values
			for( int i = 0; i < values.length; i++ ) {
				to = values[ i ][ a1 ];
				values[ i ][ a1 ] = values[ i ][ b ];
				values[ i ][ b ] = to;
			}
		}
	}

	/** Swaps the ranges starting at a1 and b, length elements each */
	private void vecswap( double a[], int a1, int b, int length, Vector rowCache, int[][] hashes, Object[][] values ) {
		for( int i = 0; i < length; i++, a1++, b++ ) {
			swap( a, a1, b, rowCache, hashes, values );
		}
	}

	/** Compares three numbers and returns the index of the median. */
	private int med3Ascending( double a[], int a1, int b, int c ) {
		return ( a[ a1 ] < a[ b ] ) ? ( a[ b ] < a[ c ] ? b : a[ a1 ] < a[ c ] ? c : a1 ) : ( a[ b ] > a[ c ] ? b : a[ a1 ] > a[ c ] ? c : a1 );
	}

	/** Compares three numbers and returns the index of the median. */
	private int med3Descending( double a[], int a1, int b, int c ) {
		return ( a[ a1 ] > a[ b ] ) ? ( a[ b ] > a[ c ] ? b : a[ a1 ] > a[ c ] ? c : a1 ) : ( a[ b ] < a[ c ] ? b : a[ a1 ] < a[ c ] ? c : a1 );
	}

	/** Quicksort of strings in ascending order. The rows, hashes and values are reordered together with the keys.
	 * 
	 * @param a the array to sort (String).
	 * @param from_index the index of the first element (inclusive) to be sorted.
	 * @param length the number of elements to sort.
	 */
	private void sortAscending( String a[], int from_index, int length, Vector rowCache, int[][] hashes, Object[][] values ) {
		if( length < 7 ) {
			for( int i = from_index; i < ( from_index + length ); i++ ) {
				for( int j = i; j > from_index && ( a[ j - 1 ].compareTo( a[ j ] ) > 0 ); j-- ) {
					swap( a, j, j - 1, rowCache, hashes, values );
				}
			}
			return;
		}

		// Choose a partition element, v
		int m = from_index + ( length / 2 ); // Small arrays, middle element
		if( length > 7 ) {
			int l = from_index;
			int n = from_index + length - 1;
			if( length > 40 ) { // Big arrays, pseudomedian of 9
				int s = length / 8;
				l = med3Ascending( a, l, l + s, l + 2 * s );
				m = med3Ascending( a, m - s, m, m + s );
				n = med3Ascending( a, n - 2 * s, n - s, n );
			}
			m = med3Ascending( a, l, m, n ); // Mid-size, med of 3
		}
		String v = a[ m ];

		// Establish Invariant: v* (<v)* (>v)* v*
		int a1 = from_index, b = a1, c = from_index + length - 1, d = c;
		while( true ) {
			while( ( b <= c ) && ( a[ b ].compareTo( v ) <= 0 ) ) {
				if( a[ b ].compareTo( v ) == 0 ) { // Move a[b] fields into position
					swap( a, a1++, b, rowCache, hashes, values );
				}
				b++;
			}
			while( ( c >= b ) && ( a[ c ].compareTo( v ) >= 0 ) ) {
				if( a[ c ].compareTo( v ) == 0 ) { // Move a[c] fields into position
					swap( a, c, d--, rowCache, hashes, values );
				}
				c--;
			}
			if( b > c ) {
				break;
			}
			swap( a, b++, c--, rowCache, hashes, values );
		}

		// Swap partition elements back to middle
		int s, n = from_index + length;
		s = Math.min( a1 - from_index, b - a1 );
		vecswap( a, from_index, b - s, s, rowCache, hashes, values );
		s = Math.min( d - c, n - d - 1 );
		vecswap( a, b, n - s, s, rowCache, hashes, values );

		// Recursively sort non-partition-elements
		if( ( s = b - a1 ) > 1 ) {
			sortAscending( a, from_index, s, rowCache, hashes, values );
		}
		if( ( s = d - c ) > 1 ) {
			sortAscending( a, n - s, s, rowCache, hashes, values );
		}
	}

	/** Compares three strings and returns the index of the median. */
	private int med3Ascending( String a[], int a1, int b, int c ) {
		return ( a[ a1 ].compareTo( a[ b ] ) < 0 ) ? ( a[ b ].compareTo( a[ c ] ) < 0 ? b : a[ a1 ].compareTo( a[ c ] ) < 0 ? c : a1 ) : ( a[ b ].compareTo( a[ c ] ) > 0 ? b : a[ a1 ].compareTo( a[ c ] ) > 0 ? c : a1 );
	}

	/** Swaps the ranges starting at a1 and b, length elements each */
	private void vecswap( String a[], int a1, int b, int length, Vector rowCache, int[][] hashes, Object[][] values ) {
		for( int i = 0; i < length; i++, a1++, b++ ) {
			swap( a, a1, b, rowCache, hashes, values );
		}
	}

	/** Swap fields to element a and b */
	private void swap( String a[], int a1, int b, Vector rowCache, int[][] hashes, Object[][] values ) {
		// swap objects in a
		String t = a[ a1 ];
		a[ a1 ] = a[ b ];
		a[ b ] = t;
		swapRows( a1, b, rowCache, hashes, values );
	}

	/**
	 * Quicksort of strings in descending order. The rows, hashes and values are reordered together with the keys.
	 * 
	 * @param a the array to sort (String).
	 * @param from_index the index of the first element (inclusive) to be sorted.
	 * @param length the number of elements to sort.
	 */
	private void sortDescending( String a[], int from_index, int length, Vector rowCache, int[][] hashes, Object[][] values ) {
		if( length < 7 ) {
			for( int i = from_index; i < ( from_index + length ); i++ ) {
				for( int j = i; j > from_index && ( a[ j - 1 ].compareTo( a[ j ] ) < 0 ); j-- ) {
					swap( a, j, j - 1, rowCache, hashes, values );
				}
			}
			return;
		}

		// Choose a partition element, v
		int m = from_index + ( length / 2 ); // Small arrays, middle element
		if( length > 7 ) {
			int l = from_index;
			int n = from_index + length - 1;
			if( length > 40 ) { // Big arrays, pseudomedian of 9
				int s = length / 8;
				l = med3Descending( a, l, l + s, l + 2 * s );
				m = med3Descending( a, m - s, m, m + s );
				n = med3Descending( a, n - 2 * s, n - s, n );
			}
			m = med3Descending( a, l, m, n ); // Mid-size, med of 3
		}
		String v = a[ m ];

		// Establish Invariant: v* (>v)* (<v)* v*
		int a1 = from_index, b = a1, c = from_index + length - 1, d = c;
		while( true ) {
			while( ( b <= c ) && ( a[ b ].compareTo( v ) >= 0 ) ) {
				if( a[ b ].compareTo( v ) == 0 ) { // Move a[b] fields into position
					swap( a, a1++, b, rowCache, hashes, values );
				}
				b++;
			}
			while( ( c >= b ) && ( a[ c ].compareTo( v ) <= 0 ) ) {
				if( a[ c ].compareTo( v ) == 0 ) { // Move a[c] fields into position
					swap( a, c, d--, rowCache, hashes, values );
				}
				c--;
			}
			if( b > c ) {
				break;
			}
			swap( a, b++, c--, rowCache, hashes, values );
		}

		// Swap partition elements back to middle
		int s, n = from_index + length;
		s = Math.min( a1 - from_index, b - a1 );
		vecswap( a, from_index, b - s, s, rowCache, hashes, values );
		s = Math.min( d - c, n - d - 1 );
		vecswap( a, b, n - s, s, rowCache, hashes, values );

		// Recursively sort non-partition-elements
		if( ( s = b - a1 ) > 1 ) {
			sortDescending( a, from_index, s, rowCache, hashes, values );
		}
		if( ( s = d - c ) > 1 ) {
			sortDescending( a, n - s, s, rowCache, hashes, values );
		}
	}

	/** Compares three strings and returns the index of the median. */
	private int med3Descending( String a[], int a1, int b, int c ) {
		return ( a[ a1 ].compareTo( a[ b ] ) > 0 ) ? ( a[ b ].compareTo( a[ c ] ) > 0 ? b : a[ a1 ].compareTo( a[ c ] ) > 0 ? c : a1 ) : ( a[ b ].compareTo( a[ c ] ) < 0 ? b : a[ a1 ].compareTo( a[ c ] ) < 0 ? c : a1 );
	}

	/** Extract a value of the current row of a table
	 * 
	 * @param column index (1-based) of the column inside its table
	 * @param table id of table
	 * @return a Double for numbers and dates (time in milliseconds), otherwise the string; null for SQL NULL or unparsable values
	 */
	private Object getColumnValue( int column, int table ) throws SQLException {
		try {
			switch( this.tables[ table ].columnFormats[ column - 1 ].sqlType ) {
				case Types.BIT :
				case Types.TINYINT :
				case Types.BIGINT :
				case Types.NUMERIC :
				case Types.DECIMAL :
				case Types.INTEGER :
				case Types.SMALLINT :
				case Types.FLOAT :
				case Types.REAL :
				case Types.DOUBLE : {
					String value = getColumnString( column, table );
					if( value == null ) {
						return null;
					}
					try {
						return Double.valueOf( value );
					} catch( NumberFormatException nfe ) {
						return null;
					}
				}
				case Types.DATE :
				case Types.TIME :
				case Types.TIMESTAMP : {
					Date timeval = getColumnDate( column, table );
					if( timeval == null ) {
						return null;
					}
					return new Double( timeval.getTime() );
				}
				default :
					break;
			}
		} catch( SQLException ex ) {
			return null;
		}
		return getColumnString( column, table );
	}

	// JDBC 2.0 and later
	public boolean absolute( int row ) throws SQLException {
		throw new SQLException( "[CsvDriver] absolute() not supported.", "IM001" );
	}

	public void afterLast() throws SQLException {
		throw new SQLException( "[CsvDriver] afterLast() not supported.", "IM001" );
	}

	public void beforeFirst() throws SQLException {
		throw new SQLException( "[CsvDriver] beforeFirst() not supported.", "IM001" );
	}

	public void cancelRowUpdates() throws SQLException {
		throw new SQLException( "[CsvDriver] cancelRowUpdates() not supported.", "IM001" );
	}

	public void deleteRow() throws SQLException {
		throw new SQLException( "[CsvDriver] deleteRow() not supported.", "IM001" );
	}

	public boolean first() throws SQLException {
		throw new SQLException( "[CsvDriver] first() not supported.", "IM001" );
	}

	public Array getArray( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getArray() not supported.", "IM001" );
	}

	public Array getArray( String s ) throws SQLException {
		return getArray( findColumn( s ) );
	}

	public BigDecimal getBigDecimal( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getBigDecimal() not supported.", "IM001" );
	}

	public BigDecimal getBigDecimal( String s ) throws SQLException {
		return getBigDecimal( findColumn( s ) );
	}

	public Blob getBlob( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getBlob() not supported.", "IM001" );
	}

	public Blob getBlob( String s ) throws SQLException {
		return getBlob( findColumn( s ) );
	}

	public Reader getCharacterStream( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getCharacterStream() not supported.", "IM001" );
	}

	public Reader getCharacterStream( String s ) throws SQLException {
		return getCharacterStream( findColumn( s ) );
	}

	public Clob getClob( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getClob() not supported.", "IM001" );
	}

	public Clob getClob( String s ) throws SQLException {
		return getClob( findColumn( s ) );
	}

	public int getConcurrency() throws SQLException {
		return CONCUR_READ_ONLY;
	}

	public java.sql.Date getDate( int i, Calendar cal ) throws SQLException {
		throw new SQLException( "[CsvDriver] getDate() not supported.", "IM001" );
	}

	public java.sql.Date getDate( String s, Calendar cal ) throws SQLException {
		return getDate( findColumn( s ), cal );
	}

	public int getFetchDirection() throws SQLException {
		throw new SQLException( "[CsvDriver] getFetchDirection() not supported.", "IM001" );
	}

	public int getFetchSize() throws SQLException {
		throw new SQLException( "[CsvDriver] getFetchSize() not supported.", "IM001" );
	}

	public int getHoldability() throws SQLException {
		throw new SQLException( "[CsvDriver] getHoldability() not supported.", "IM001" );
	}

	public Reader getNCharacterStream( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getNCharacterStream() not supported.", "IM001" );
	}

	public Reader getNCharacterStream( String s ) throws SQLException {
		return getNCharacterStream( findColumn( s ) );
	}

	public NClob getNClob( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getNClob() not supported.", "IM001" );
	}

	public NClob getNClob( String s ) throws SQLException {
		return getNClob( findColumn( s ) );
	}

	public String getNString( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getNString() not supported.", "IM001" );
	}

	public String getNString( String s ) throws SQLException {
		return getNString( findColumn( s ) );
	}

	public <T> T getObject( int i, Class<T> type ) throws SQLException {
		throw new SQLException( "[CsvDriver] getObject() not supported.", "IM001" );
	}

	public Object getObject( int i, Map<String, Class<?>> map ) throws SQLException {
		throw new SQLException( "[CsvDriver] getObject() not supported.", "IM001" );
	}

	public <T> T getObject( String s, Class<T> type ) throws SQLException {
		return getObject( findColumn( s ), type );
	}

	public Object getObject( String s, Map<String, Class<?>> map ) throws SQLException {
		return getObject( findColumn( s ), map );
	}

	public Ref getRef( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getRef() not supported.", "IM001" );
	}

	public Ref getRef( String s ) throws SQLException {
		return getRef( findColumn( s ) );
	}

	public int getRow() throws SQLException {
		throw new SQLException( "[CsvDriver] getRow() not supported.", "IM001" );
	}

	public RowId getRowId( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getRowId() not supported.", "IM001" );
	}

	public RowId getRowId( String s ) throws SQLException {
		return getRowId( findColumn( s ) );
	}

	public SQLXML getSQLXML( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getSQLXML() not supported.", "IM001" );
	}

	public SQLXML getSQLXML( String s ) throws SQLException {
		return getSQLXML( findColumn( s ) );
	}

	public Statement getStatement() throws SQLException {
		return statement;
	}

	public Time getTime( int i, Calendar cal ) throws SQLException {
		throw new SQLException( "[CsvDriver] getTime() not supported.", "IM001" );
	}

	public Time getTime( String s, Calendar cal ) throws SQLException {
		return getTime( findColumn( s ), cal );
	}

	public Timestamp getTimestamp( int i, Calendar cal ) throws SQLException {
		throw new SQLException( "[CsvDriver] getTimestamp() not supported.", "IM001" );
	}

	public Timestamp getTimestamp( String s, Calendar cal ) throws SQLException {
		return getTimestamp( findColumn( s ), cal );
	}

	public int getType() throws SQLException {
		return TYPE_FORWARD_ONLY;
	}

	public URL getURL( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] getURL() not supported.", "IM001" );
	}

	public URL getURL( String s ) throws SQLException {
		return getURL( findColumn( s ) );
	}

	public void insertRow() throws SQLException {
		throw new SQLException( "[CsvDriver] insertRow() not supported.", "IM001" );
	}

	public boolean isAfterLast() throws SQLException {
		throw new SQLException( "[CsvDriver] isAfterLast() not supported.", "IM001" );
	}

	public boolean isBeforeFirst() throws SQLException {
		throw new SQLException( "[CsvDriver] isBeforeFirst() not supported.", "IM001" );
	}

	public boolean isClosed() throws SQLException {
		return closed;
	}

	public boolean isFirst() throws SQLException {
		throw new SQLException( "[CsvDriver] isFirst() not supported.", "IM001" );
	}

	public boolean isLast() throws SQLException {
		throw new SQLException( "[CsvDriver] isLast() not supported.", "IM001" );
	}

	public boolean last() throws SQLException {
		throw new SQLException( "[CsvDriver] last() not supported.", "IM001" );
	}

	public void moveToCurrentRow() throws SQLException {
		throw new SQLException( "[CsvDriver] moveToCurrentRow() not supported.", "IM001" );
	}

	public void moveToInsertRow() throws SQLException {
		throw new SQLException( "[CsvDriver] moveToInsertRow() not supported.", "IM001" );
	}

	public boolean previous() throws SQLException {
		throw new SQLException( "[CsvDriver] previous() not supported.", "IM001" );
	}

	public void refreshRow() throws SQLException {
		throw new SQLException( "[CsvDriver] refreshRow() not supported.", "IM001" );
	}

	public boolean relative( int rows ) throws SQLException {
		throw new SQLException( "[CsvDriver] relative() not supported.", "IM001" );
	}

	public boolean rowDeleted() throws SQLException {
		throw new SQLException( "[CsvDriver] rowDeleted() not supported.", "IM001" );
	}

	public boolean rowInserted() throws SQLException {
		throw new SQLException( "[CsvDriver] rowInserted() not supported.", "IM001" );
	}

	public boolean rowUpdated() throws SQLException {
		throw new SQLException( "[CsvDriver] rowUpdated() not supported.", "IM001" );
	}

	public void setFetchDirection( int direction ) throws SQLException {
		throw new SQLException( "[CsvDriver] setFetchDirection() not supported.", "IM001" );
	}

	public void setFetchSize( int rows ) throws SQLException {
		throw new SQLException( "[CsvDriver] setFetchSize() not supported.", "IM001" );
	}

	public void updateArray( int i, Array x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateArray() not supported.", "IM001" );
	}

	public void updateArray( String s, Array x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateArray() not supported.", "IM001" );
	}

	public void updateAsciiStream( int i, InputStream x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateAsciiStream() not supported.", "IM001" );
	}

	public void updateAsciiStream( String s, InputStream x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateAsciiStream() not supported.", "IM001" );
	}

	public void updateAsciiStream( int i, InputStream x, int length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateAsciiStream() not supported.", "IM001" );
	}

	public void updateAsciiStream( int i, InputStream x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateAsciiStream() not supported.", "IM001" );
	}

	public void updateAsciiStream( String s, InputStream x, int length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateAsciiStream() not supported.", "IM001" );
	}

	public void updateAsciiStream( String s, InputStream x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateAsciiStream() not supported.", "IM001" );
	}

	public void updateBigDecimal( int i, BigDecimal x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBigDecimal() not supported.", "IM001" );
	}

	public void updateBigDecimal( String s, BigDecimal x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBigDecimal() not supported.", "IM001" );
	}

	public void updateBinaryStream( int i, InputStream x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBinaryStream() not supported.", "IM001" );
	}

	public void updateBinaryStream( String s, InputStream x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBinaryStream() not supported.", "IM001" );
	}

	public void updateBinaryStream( int i, InputStream x, int length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBinaryStream() not supported.", "IM001" );
	}

	public void updateBinaryStream( int i, InputStream x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBinaryStream() not supported.", "IM001" );
	}

	public void updateBinaryStream( String s, InputStream x, int length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBinaryStream() not supported.", "IM001" );
	}

	public void updateBinaryStream( String s, InputStream x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBinaryStream() not supported.", "IM001" );
	}

	public void updateBlob( int i, Blob x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBlob() not supported.", "IM001" );
	}

	public void updateBlob( int i, InputStream x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBlob() not supported.", "IM001" );
	}

	public void updateBlob( String s, Blob x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBlob() not supported.", "IM001" );
	}

	public void updateBlob( String s, InputStream x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBlob() not supported.", "IM001" );
	}

	public void updateBlob( int i, InputStream x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBlob() not supported.", "IM001" );
	}

	public void updateBlob( String s, InputStream x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBlob() not supported.", "IM001" );
	}

	public void updateBoolean( int i, boolean x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBoolean() not supported.", "IM001" );
	}

	public void updateBoolean( String s, boolean x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBoolean() not supported.", "IM001" );
	}

	public void updateByte( int i, byte x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateByte() not supported.", "IM001" );
	}

	public void updateByte( String s, byte x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateByte() not supported.", "IM001" );
	}

	public void updateBytes( int i, byte[] x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBytes() not supported.", "IM001" );
	}

	public void updateBytes( String s, byte[] x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateBytes() not supported.", "IM001" );
	}

	public void updateCharacterStream( int i, Reader x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateCharacterStream() not supported.", "IM001" );
	}

	public void updateCharacterStream( String s, Reader x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateCharacterStream() not supported.", "IM001" );
	}

	public void updateCharacterStream( int i, Reader x, int length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateCharacterStream() not supported.", "IM001" );
	}

	public void updateCharacterStream( int i, Reader x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateCharacterStream() not supported.", "IM001" );
	}

	public void updateCharacterStream( String s, Reader x, int length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateCharacterStream() not supported.", "IM001" );
	}

	public void updateCharacterStream( String s, Reader x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateCharacterStream() not supported.", "IM001" );
	}

	public void updateClob( int i, Clob x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateClob() not supported.", "IM001" );
	}

	public void updateClob( int i, Reader x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateClob() not supported.", "IM001" );
	}

	public void updateClob( String s, Clob x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateClob() not supported.", "IM001" );
	}

	public void updateClob( String s, Reader x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateClob() not supported.", "IM001" );
	}

	public void updateClob( int i, Reader x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateClob() not supported.", "IM001" );
	}

	public void updateClob( String s, Reader x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateClob() not supported.", "IM001" );
	}

	public void updateDate( int i, java.sql.Date x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateDate() not supported.", "IM001" );
	}

	public void updateDate( String s, java.sql.Date x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateDate() not supported.", "IM001" );
	}

	public void updateDouble( int i, double x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateDouble() not supported.", "IM001" );
	}

	public void updateDouble( String s, double x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateDouble() not supported.", "IM001" );
	}

	public void updateFloat( int i, float x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateFloat() not supported.", "IM001" );
	}

	public void updateFloat( String s, float x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateFloat() not supported.", "IM001" );
	}

	public void updateInt( int i, int x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateInt() not supported.", "IM001" );
	}

	public void updateInt( String s, int x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateInt() not supported.", "IM001" );
	}

	public void updateLong( int i, long x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateLong() not supported.", "IM001" );
	}

	public void updateLong( String s, long x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateLong() not supported.", "IM001" );
	}

	public void updateNCharacterStream( int i, Reader x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNCharacterStream() not supported.", "IM001" );
	}

	public void updateNCharacterStream( String s, Reader x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNCharacterStream() not supported.", "IM001" );
	}

	public void updateNCharacterStream( int i, Reader x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNCharacterStream() not supported.", "IM001" );
	}

	public void updateNCharacterStream( String s, Reader x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNCharacterStream() not supported.", "IM001" );
	}

	public void updateNClob( int i, NClob x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNClob() not supported.", "IM001" );
	}

	public void updateNClob( int i, Reader x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNClob() not supported.", "IM001" );
	}

	public void updateNClob( String s, NClob x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNClob() not supported.", "IM001" );
	}

	public void updateNClob( String s, Reader x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNClob() not supported.", "IM001" );
	}

	public void updateNClob( int i, Reader x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNClob() not supported.", "IM001" );
	}

	public void updateNClob( String s, Reader x, long length ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNClob() not supported.", "IM001" );
	}

	public void updateNString( int i, String x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNString() not supported.", "IM001" );
	}

	public void updateNString( String s, String x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNString() not supported.", "IM001" );
	}

	public void updateNull( int i ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNull() not supported.", "IM001" );
	}

	public void updateNull( String s ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateNull() not supported.", "IM001" );
	}

	public void updateObject( int i, Object x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateObject() not supported.", "IM001" );
	}

	public void updateObject( String s, Object x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateObject() not supported.", "IM001" );
	}

	public void updateObject( int i, Object x, int scaleOrLength ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateObject() not supported.", "IM001" );
	}

	public void updateObject( String s, Object x, int scaleOrLength ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateObject() not supported.", "IM001" );
	}

	public void updateRef( int i, Ref x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateRef() not supported.", "IM001" );
	}

	public void updateRef( String s, Ref x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateRef() not supported.", "IM001" );
	}

	public void updateRow() throws SQLException {
		throw new SQLException( "[CsvDriver] updateRow() not supported.", "IM001" );
	}

	public void updateRowId( int i, RowId x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateRowId() not supported.", "IM001" );
	}

	public void updateRowId( String s, RowId x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateRowId() not supported.", "IM001" );
	}

	public void updateSQLXML( int i, SQLXML x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateSQLXML() not supported.", "IM001" );
	}

	public void updateSQLXML( String s, SQLXML x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateSQLXML() not supported.", "IM001" );
	}

	public void updateShort( int i, short x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateShort() not supported.", "IM001" );
	}

	public void updateShort( String s, short x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateShort() not supported.", "IM001" );
	}

	public void updateString( int i, String x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateString() not supported.", "IM001" );
	}

	public void updateString( String s, String x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateString() not supported.", "IM001" );
	}

	public void updateTime( int i, Time x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateTime() not supported.", "IM001" );
	}

	public void updateTime( String s, Time x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateTime() not supported.", "IM001" );
	}

	public void updateTimestamp( int i, Timestamp x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateTimestamp() not supported.", "IM001" );
	}

	public void updateTimestamp( String s, Timestamp x ) throws SQLException {
		throw new SQLException( "[CsvDriver] updateTimestamp() not supported.", "IM001" );
	}

	public <T> T unwrap( Class<T> iface ) throws SQLException {
		throw new SQLException( "[CsvDriver] Not supported" );
	}

	public boolean isWrapperFor( Class<?> iface ) throws SQLException {
		return false;
	}

}
