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
   * the columns indexes to join
   */
  int[][] joinIndexes;
  /**
   * the columns indexes for special filters
   */
  int[][] filterIndexes;
  
  /**
   * the where clause for this plan or null
   */
  WhereClause whereClause;
  /**
   * the columns for sorting
   */
  int[] sortColumns;
  /**
   * the sorted indexes
   */
  int[] sortIndexes;
  /**
   * the sorting directions
   */
  boolean[] sortDescending;

  /**
   * Stores every argument by reference as passed, with no copy or check. whereClause is null when
   * the plan has no filter.
   */
  JoinPlan( CsvSettings[] tables, int[][] columnIndexes, int[][] joinIndexes, WhereClause whereClause, int[] sortColumns, int[] sortIndexes, int[][] filterIndexes, boolean[] sortDescending ) {
    this.tables = tables;
    this.columnIndexes = columnIndexes;
    this.whereClause = whereClause;
    this.sortColumns = sortColumns;
    this.sortIndexes = sortIndexes;
    this.joinIndexes = joinIndexes;
    this.filterIndexes = filterIndexes;
    this.sortDescending = sortDescending;
  }
}
