package com.inet.csv;

/**
 * Describes one table: column names with their java.sql.Types codes, kept in parallel order.
 */
class TableDescriptor {
  String[] names;
  
  int[] types;
  
  /**
   * Left null by the constructor until it is assigned elsewhere.
   */
  ColumnDef[] columns;
  
  CsvSettings schema;
  
  TableDescriptor(CsvSettings schema, String[] names, int[] types) {
    this.names = names;
    this.types = types;
    this.schema = schema;
  }
}
