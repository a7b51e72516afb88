package com.inet.csv;

/**
 * For internal use: This class contains a description of an table referenced in
 * a Sql Statement.
 */
class TableDefinition {
  
  CsvSettings schema;
  
  int[] columnOffsets;
  
  int[] columnWidths;
  
  ExpressionEvaluator[] columns;
  
  int[][] rowIndexes;
  
  WhereClause header;
  
  int[] fieldTypes;
  
  int[] columnFlags;
  
  int[][] keyIndexes;
  
  int[][] groups;
  
  int[] nullFlags;
  
  int recordCount;
  
  // per SET term: its position in the SQL text
  int[] setOrder;
  
  /**
   * Creates a new instance of TableDefinition.
   */
  TableDefinition(CsvSettings schema, int[] columnOffsets, int[] columnWidths,
      ExpressionEvaluator[] columns, int[][] rowIndexes, WhereClause header,
      int[] nullFlags, int[] fieldTypes, int[][] keyIndexes, int[] columnFlags,
      int[][] groups, int recordCount) {
    // The arrays are stored as given, not copied, so the caller and this definition share them.
    // The parameter order differs from the field order: nullFlags comes before fieldTypes, and
    // columnFlags before groups.
    this.schema = schema;
    this.columnOffsets = columnOffsets;
    this.columnWidths = columnWidths;
    this.columns = columns;
    this.rowIndexes = rowIndexes;
    this.header = header;
    this.fieldTypes = fieldTypes;
    this.keyIndexes = keyIndexes;
    this.nullFlags = nullFlags;
    this.groups = groups;
    this.columnFlags = columnFlags;
    this.recordCount = recordCount;
  }
}
