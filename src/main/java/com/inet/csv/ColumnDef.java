package com.inet.csv;

/**
 * Column description: nullable unless set, sqlType and precision default 0.
 */
class ColumnDef{

  String name;
  String typeName;
  int sqlType;
  boolean nullable = true;
  int precision;
  // -1 if no scale is assigned:
  int scale = -1;
  String defaultValue;
  String alias;


  ColumnDef(){
  }
  
  ColumnDef(String name, String typeName, int sqlType){
    this.name = name;
    this.typeName = typeName;
    this.sqlType = sqlType;
  }
}
