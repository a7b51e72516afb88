package com.inet.csv;

/**
 * A class holds plan information about joined tables.
 * This is a content class and has no funcionality.
 */
class JoinPlan {
  /**
   * the ordered tables
   */
  CsvSettings[] tables;
  /**
   * the columns indexes to select
   */
  int[][] columnIndexes;
  /**
   * the columns of the where clause
   */
  int[][] whereColumns;
  /**
   * the columns for sorting
   */
  int[][] orderColumns;
  
  /**
   * the where clause for this plan or null
   */
  WhereClause whereClause;
  /**
   * the indexes of the parameters in the where clause
   */
  int[] whereIndexes;
  /**
   * the indexes of the other values in the where clause
   */
  int[] whereColumnOrder;
  /**
   * the sorting directions
   */
  boolean[] sortDescending;

  /**
   * Stores every argument by reference as passed, with no copy or check. whereClause is null when
   * the plan has no filter.
   */
  JoinPlan( CsvSettings[] tables, int[][] columnIndexes, int[][] whereColumns, WhereClause whereClause, int[] whereIndexes, int[] whereColumnOrder, int[][] orderColumns, boolean[] sortDescending ) {
    this.tables = tables;
    this.columnIndexes = columnIndexes;
    this.whereClause = whereClause;
    this.whereIndexes = whereIndexes;
    this.whereColumnOrder = whereColumnOrder;
    this.whereColumns = whereColumns;
    this.orderColumns = orderColumns;
    this.sortDescending = sortDescending;
  }
}
