package com.inet.csv;

/**
 * Describes a column in a result set.
 */
class ColumnInfo {

  // The positions of the non parameter values in the where clause:
  int[] whereColumnOrder;

  // The positions of the parameters in the where clause:
  int[] whereIndexes;

  // If this is a Column within the result:
  String columnName;

  // If this is a place holder:
  boolean isPlaceholder;

  // Die Einstellungen der Tabelle:
  CsvSettings table;

  // Where-Bedingung:
  WhereClause whereClause;


  // Konstruktor für Platzhalter
  //
  ColumnInfo(CsvSettings table) {
    this.table = table;
    this.isPlaceholder = true;
  }

  // Konstruktor für Where-Kriterien
  //
  ColumnInfo(CsvSettings table, WhereClause whereClause, int[] whereIndexes, int[] whereColumnOrder) {
    this.table = table;
    this.whereClause = whereClause;
    this.whereIndexes = whereIndexes;
    this.whereColumnOrder = whereColumnOrder;
  }

}
