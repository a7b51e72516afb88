package com.inet.csv;

/**
 * Describes a column in a result set.
 */
class ColumnInfo {

  // Used for where columns:
  int[] lengths;

  // Used for where columns:
  int[] offsets;

  // If this is a Column within the result:
  String columnName;

  // If this is a place holder:
  boolean isPlaceholder;

  // Die Einstellungen der Tabelle:
  CsvSettings table;

  // Where-Bedingung:
  WhereClause type;


  // Konstruktor für Platzhalter
  //
  ColumnInfo(CsvSettings table) {
    this.table = table;
    this.isPlaceholder = true;
  }

  // Konstruktor für Where-Kriterien
  //
  ColumnInfo(CsvSettings table, WhereClause type, int[] offsets, int[] lengths) {
    this.table = table;
    this.type = type;
    this.offsets = offsets;
    this.lengths = lengths;
  }

}
