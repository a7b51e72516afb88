package com.inet.csv;

/**
 * Describes one INSERT: the value of each column and the column index of each parameter.
 */
class TableDescriptor {
  String[] values;
  
  int[] paramColumns;
  
  /**
   * Left null by the constructor until it is assigned elsewhere.
   */
  ColumnDef[] columns;
  
  CsvSettings schema;
  
  TableDescriptor(CsvSettings schema, String[] values, int[] paramColumns) {
    this.values = values;
    this.paramColumns = paramColumns;
    this.schema = schema;
  }
}
