package com.inet.csv;

/**
 * Column description: nullable unless set, size and precision default 0.
 */
class ColumnDef{

  String name;
  String typeName;
  int size;
  boolean nullable = true;
  int precision;
  // -1 if no position is assigned:
  int position = -1;
  String defaultValue;
  String remarks;


  ColumnDef(){
  }
  
  ColumnDef(String name, String typeName, int size){
    this.name = name;
    this.typeName = typeName;
    this.size = size;
  }
}
