package com.inet.csv;

/**
 * For internal use: This class contains a description of an table referenced in
 * a Sql Statement.
 */
class TableDefinition {
  
  CsvSettings schema;
  
  int[] setColumnIndexes;
  
  int[] valueTypes;
  
  ExpressionEvaluator[] setValues;
  
  int[][] setVariableColumns;
  
  WhereClause whereClause;
  
  int[] whereColumnOrder;
  
  int[] whereIndexes;
  
  int[][] setColumnOrder;
  
  int[][] setIndexes;
  
  int[] whereColumns;
  
  int setParamCount;
  
  // per SET term: its position in the SQL text
  int[] setOrder;
  
  /**
   * Creates a new instance of TableDefinition.
   */
  TableDefinition(CsvSettings schema, int[] setColumnIndexes, int[] valueTypes,
      ExpressionEvaluator[] setValues, int[][] setVariableColumns, WhereClause whereClause,
      int[] whereColumns, int[] whereColumnOrder, int[][] setColumnOrder, int[] whereIndexes,
      int[][] setIndexes, int setParamCount) {
    // The arrays are stored as given, not copied, so the caller and this definition share them.
    // The parameter order differs from the field order: whereColumns comes before whereColumnOrder, and
    // whereIndexes before setIndexes.
    this.schema = schema;
    this.setColumnIndexes = setColumnIndexes;
    this.valueTypes = valueTypes;
    this.setValues = setValues;
    this.setVariableColumns = setVariableColumns;
    this.whereClause = whereClause;
    this.whereColumnOrder = whereColumnOrder;
    this.setColumnOrder = setColumnOrder;
    this.whereColumns = whereColumns;
    this.setIndexes = setIndexes;
    this.whereIndexes = whereIndexes;
    this.setParamCount = setParamCount;
  }
}
