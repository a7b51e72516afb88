package com.inet.csv;

/**
 * manages and evaluates a where clause
 */
class WhereClause {
  /**
   * In joins, TERM_END marks an AND between two groups.
   */
  static final int TERM_END = 0;
  static final int JOIN_OR = 1;
  static final int OP_EQ = 3;
  static final int OP_NE = 4;
  static final int OP_GT = 5;
  static final int OP_LT = 6;
  static final int OP_GE = 7;
  static final int OP_LE = 8;
  static final int OP_LIKE = 9;

  /**
   * statement tokens in order
   */
  ExpressionEvaluator[] terms;
  /**
   * operations
   */
  byte[] operators;
  /**
   * joins AND/OR
   */
  byte[] joins;
  /**
   * the variableCount
   */
  private int variableCount;
  /**
   * the list of variables in this where clause
   */
  private int[][] positions;
  /**
   * the number groups
   */
  private int groupCount = 1;
  /**
   * the source
   */
  private String source;
  /**
   * the expression depth
   */
  int[] depths;
  /**
   * the bracket depth of each AND and OR
   */
  int[] joinDepths;

  //constants
  private static final char[] KEYWORD_AND = {'a', 'n', 'd'};
  private static final char[] KEYWORD_OR = {'o', 'r'};
  private static final char[] KEYWORD_LIKE = {'l', 'i', 'k', 'e'};

  /**
   * a where clause extracted from a sql string
   * 
   * @param sql the where clause
   */
  WhereClause( String sql ) throws ArithmeticException {
    source = sql;
    char[] chars = sql.toCharArray();
    int p = 0;
    // count expressions
    while(( p = findKeyword( chars, p, KEYWORD_AND, false ))!= -1 ) {
      groupCount++;
    }

    p = 0;
    while(( p = findKeyword( chars, p, KEYWORD_OR, false ))!= -1 ) {
      groupCount++;
    }
    //create all objects
    terms = new ExpressionEvaluator[groupCount * 2];
    operators = new byte[groupCount];
    depths = new int[groupCount];
    joins = new byte[groupCount - 1];
    joinDepths = new int[groupCount - 1];
    //parse the expreddion
    int groupNext, groupEnd, termStart = 0, termEnd = 0, termCount = 0, nextGroupStart = 0;
    boolean oper = false;
    boolean waitOper = false;
    int bracketCounter = 0, bracketCounter2 = 0;
    boolean acceptBracket = true;
    int[] bracketPos = new int[chars.length];
    int maxDepth = 0;
    boolean catchBracket = false;
    for(int g = 0; g < groupCount; g++ ) {
      groupNext = nextGroupStart;
      if(g < groupCount - 1) {
        int and = findKeyword( chars, groupNext, KEYWORD_AND, false );
        int or = findKeyword( chars, groupNext, KEYWORD_OR, false );
        // Whichever keyword comes first ends the current group.
        if(or != -1 && ( ( and >= or) || and == -1)) {
          nextGroupStart = or;
          // findKeyword returns the position after the whitespace that follows the keyword. In
          // "x=1 and y=2" it returns 8, and 8 - 5 = 3 ends the group before " and ".
          groupEnd = nextGroupStart - 4;
          joins[g] = JOIN_OR;
        } else {
          nextGroupStart = and;
          groupEnd = nextGroupStart - 5;
          joins[g] = TERM_END;
        }
      } else {
        groupEnd = chars.length;
        nextGroupStart = groupEnd;
      }

      termStart = 0;
      termEnd = 0;
      waitOper = true;
      oper = false;
      boolean nextName = false;
      acceptBracket = true;
      catchBracket = false;
      scan:
      for(int i = groupNext, end = groupEnd; i < end; i++ ) {
        char c = chars[i];
        if(isWhitespace( c )) {
          nextName = true;
          continue;
        }
        //check operator
        switch(c) {
          case '\'':
          case '"':
          case '`': {
            if(waitOper) {
              termStart = i;
            }
            // skipQuoted returns the closing quote index, so a quoted term keeps both quotes.
            i = skipQuoted( chars, i );
            termEnd = i;
            waitOper = false;
            continue;
          }
          case '>':
            operators[g] = OP_GT;
            break;
          case '<':
            operators[g] = OP_LT;
            break;
          case '=':
            operators[g] = OP_EQ;
            break;
          default: {
            // LIKE is only recognised at the start of a word.
            if(nextName) {
              int like = findKeyword( chars, i, KEYWORD_LIKE, true );
              if(like != -1) {
                operators[g] = OP_LIKE;
                i = like - 1;
                break;
              }
            }
            if(c == '(') {
              if(acceptBracket) {
                catchBracket = true;
                // Opening brackets are recorded only before the left term begins. At the operator,
                // the term starts just after the innermost one.
                bracketPos[bracketCounter2] = i;
              }
              bracketCounter++;
              bracketCounter2++;
            } else if(c == ')') {
              if(bracketCounter2 == 0) {
                throw new ArithmeticException("Missing left parenthesis: " + source );
              }
              // A ')' at or below the depth opened before the left term ends the right term. Only
              // further ')' and whitespace may follow up to the group end.
              if((!acceptBracket)&&(bracketCounter2 <= maxDepth)) {
                bracketCounter2--;
                bracketCounter--;
                maxDepth--;
                termEnd = i - 1;
                i++;
                while( i < end ) {
                  i = skipWhitespace( chars, i );
                  if(i == -1 || i >= end) {
                    break;
                  } else if(chars[i] == ')') {
                    if(bracketCounter2 == 0) {
                      throw new ArithmeticException("Missing left parenthesis: " + source );
                    }
                    bracketCounter2--;
                    bracketCounter--;
                    i++;
                  } else {
                    throw new ArithmeticException("Missing term: " + source );
                  }
                }
                // only closing brackets follow, so the group ends here
                break scan;
              }
              bracketCounter2--;
              bracketCounter--;
            } else {
              acceptBracket = false;
            }
            if(waitOper) {
              termEnd = i;
              termStart = i;
            } else {
              termEnd = i;
            }
            waitOper = false;
            continue;
          }
        }
        //an operator was found
        //only one operator per group is allowed
        if(oper) {
          // Only one comparison operator is allowed per group.
          throw new ArithmeticException( "Missing term instead '" + c + "': " + source );
        }
        //check if we have reached the end
        if(waitOper || i + 1 >= end) {
          throw new ArithmeticException( "Missing term: " + source );
        }
        //we found a new operator, so the parameter before is the name
        //check for bracket
        if(catchBracket && bracketCounter2 != 0) {
          termStart = bracketPos[bracketCounter2 - 1] + 1;
          maxDepth = bracketCounter2;
        }
        acceptBracket = false;
        // the join planner of CsvResultSet reads this bracket depth of the group.
        depths[g] = bracketCounter;
        terms[termCount++] =new ExpressionEvaluator( new String( chars,
            termStart, termEnd - termStart + 1));
        oper = true;
        waitOper = true;
        nextName = false;
        // The two-character operators <>, >= and <= are consumed here by advancing i.
        switch(chars[i + 1]) {
          case '>':
            if(c == '<') {
              operators[g] = OP_NE;
              i++;
            }
            break;
          case '=':
            if(c == '>') {
              operators[g] = OP_GE;
              i++;
            }
            if(c == '<') {
              operators[g] = OP_LE;
              i++;
            }
            break;
        }
      }
      //add the right term of the group
      if(oper) {
        terms[termCount++] = new ExpressionEvaluator( new String( chars, termStart,
            termEnd - termStart + 1));
      } else {
        throw new ArithmeticException( "Missing operator: " + source );
      }
      if(g < groupCount - 1) {
        joinDepths[g] = bracketCounter;
      }
    }
    if(bracketCounter2 != 0) {
      throw new ArithmeticException( "Missing right parenthesis: " + source );
    }
    p = 0;
    // count variables
    for(int i = 0; i < groupCount*2; i+=2) {
      this.variableCount += terms[i].getVariableCount()+terms[i + 1].getVariableCount();
    }
    positions = new int[2][ this.variableCount];
  }

  /**
   * Get the names of all fields and parameters.
   * 
   * @return the names
   */
  String[] getNames() {
    if( variableCount == 0) {
      return null;
    }
    String[] names = new String[variableCount];
    int pos = 0;
    String[] termNames= null;
    for( int i = 0, len = groupCount*2; i < len; i ++ ) {
      termNames = terms[i].getVariableNames();
      final int count = terms[i].getVariableCount();
      for(int j = 0; j < count; j++) {
        names[pos] = termNames[j];
        positions[0][pos] = j;
        positions[1][pos] = i;
        pos++;
      }
    }
    return names;
  }

  /**
   * Set the index-th value
   * 
   * @param value Set the index-th value
   * @param index the index of the value
   */
  void setValue( Object value, int index ) {
    terms[positions[1][index]].setValue(value, positions[0][index] );
  }

  /**
   * Check the operations around the index-th variable against its type
   * 
   * @param type one of the TYPE_ constants of ExpressionEvaluator
   * @param index the index in the master table
   */
  void checkOperation( byte type, int index ) {
    terms[positions[1][index]].checkOperation( type, positions[0][index] );
  }

  /**
   * evaluate this where clause
   * 
   * @return true if the where condition is true for this row data
   */
  boolean evaluate() {
    boolean result = false;
    for(int i = 0; i < groupCount; i++ ) {
      result = evaluateGroup( i );
      while(( i < groupCount - 1) && (( result && joins[i] == JOIN_OR ) || ( !result && joins[i] == TERM_END ))) {
        // skip the other side of this AND or OR: the groups up to the next AND or OR that is not deeper
        int d = joinDepths[i];
        i++;
        while(( i < ( groupCount - 1)) && joinDepths[i] > d) {
          i++;
        }
      }
    }
    return result;
  }

  /**
   * evalate the expression term
   * 
   * @param g the group to evaluate
   * @return result
   */
  boolean evaluateGroup( int g ) {
    Object value1 = terms[g * 2].evaluate();
    Object value2 = terms[g * 2 + 1].evaluate();
    //exits if either part is null
    if((value1 == null) || (value2 == null)) {
      switch(operators[g]) {
        case OP_NE:
          return !(( value1 == null ) && ( value2 == null ));
        case OP_EQ:
          return ( value1 == null ) && ( value2 == null );
        default:
          break;
      }
      return false;
    }

    //objects
    if((value1 instanceof String) || (value2 instanceof String )) {
      String v1 = value1.toString();
      String v2 = value2.toString();
      switch(operators[g]) {
        case OP_EQ:
          return v1.equals( v2 );
        case OP_NE:
          return !v1.equals( v2 );
        case OP_GT:
          return !( v1.compareTo( v2 ) <= 0);
        case OP_LT:
          return !( v1.compareTo( v2 ) >= 0);
        case OP_GE:
          return !( v1.compareTo( v2 ) < 0);
        case OP_LE:
          return !( v1.compareTo( v2 ) > 0);
        // The right term is the pattern.
        case OP_LIKE:
          return matchLike( v1, v2 );
      }
    } else {
      //normal comparison
      Number n1 = ( Number )value1;
      Number n2 = ( Number )value2;
      double d1 = n1.doubleValue();
      double d2 = n2.doubleValue();

      switch(operators[g]) {
        case OP_EQ:
          return !( d1 != d2);
        case OP_NE:
          return !( d1 == d2);
        case OP_GT:
          return d1 > d2;
        case OP_LT:
          return d1 < d2;
        case OP_GE:
          return d1 >= d2;
        case OP_LE:
          return d1 <= d2;
        case OP_LIKE:
          return matchLike( value1.toString(), value2.toString() );
      }
    }
    return false;
  }

  /**
   * find a keyword outside of quotes and space separated
   * 
   * @param chars the string to parse
   * @param start the start offset
   * @param key the keyword
   * @param atPosition false to search the keyword in the following words, true if it must be at this position
   * @return offset of next char or -1 if not found
   */
  private int findKeyword( char[] chars, int start, final char[] key, boolean atPosition ) {
    int keypos = 0;
    int length = chars.length;
    int k = start;
    while( k < length ) {
      k = skipWhitespace( chars, k );
      if (k==-1) {
        break;
      } else if(chars[k] == '\'' || chars[k] == '"' || chars[k]== '`') {
        k = skipQuoted(chars, k)+1;
        continue;
      } else {
        keypos = 0;
        while((keypos < key.length) && (k < chars.length) && (( chars[k] == key[keypos] ) || ( chars[k] == Character.toUpperCase(key[keypos])))) {
          k++;
          keypos++;
        }
        if((keypos == key.length ) && (( k == chars.length ) || isWhitespace( chars[k] ))) {
          return (k+1);
        } else if(!atPosition&&(k < chars.length)) {
          keypos = 0;
          while(!isWhitespace( chars[k] )) {
            if(chars[k] == '\'' || chars[k] == '"' || chars[k] == '`') {
              k = skipQuoted(chars, k);
            }
            k++;
            if(k >= chars.length){
              return -1;
            }
          }
        }else {
          return -1;
        }
      }
    }
    return -1;
  }

  /**
   * check if character is a whitespace character
   * 
   * @param c the character
   * @return true if it is.
   */
  private boolean isWhitespace( char c ) {
    return (c == '\n' || c == '\t' || c == '\f' || c == '\r' || c == ' ' );
  }

  /**
   * skip all whitespaces beginning at this position
   * 
   * @param chars the input string
   * @param k the position
   * @return position of the first non whitespace character or -1
   */
  private int skipWhitespace( char[] chars, int k ) {
    if(k >= chars.length) {
      return -1;
    }
    while( isWhitespace( chars[k] )) {
      k++;
      if(k >= chars.length) {
        return -1;
      }
    }
    return k;
  }

  /**
   * skip chars that are inside quotes ' and " with quote escaping of same quotes
   * 
   * @param chars the input string
   * @param start the position
   * @return pos the position of end quote ' " `
   */
  private int skipQuoted( char[] chars, int start ) {
    int quote = '"';
    int length = chars.length;
    if(chars[start] == '\'' ) {
      quote = '\'';
    }
    if(chars[start] == '`' ) {
      quote = '`';
    }
    do {
      start++;
      if(( start < length ) && ( chars[start] != quote )) {
        continue;
      } else if(start >= length) {
        if(quote == '`') {
          throw new ArithmeticException( "Unterminated quoted identifier: " + new String( chars ) );
        }
        throw new ArithmeticException( "Unterminated quoted string: " + new String( chars ) );
      } else if(( start + 1 ) == length ) {
        return start;
      } else if( chars[start+1] == quote ) {
        //skip escaped quotes
        start++;
      } else {
        return start;
      }
    }
    while(true);
  }

  /**
   * compare column data with a wildcard pattern: % stands for any text, _ for one character and
   * a backslash makes the next character plain
   * 
   * @param itemValue the column data
   * @param pattern the pattern
   * @return true if column data match to pattern
   */
  static boolean matchLike( String itemValue, String pattern ) {
    return matchLike( itemValue.toCharArray(), 0, pattern.toCharArray(), 0 );
  }

  /**
   * compare the column data from valueIndex on with the pattern from x on
   */
  private static boolean matchLike( char[] value, int valueIndex, char[] pattern, int x ) {
    for(; x < pattern.length; x++ ) {
      char matchChar = pattern[x];
      if(matchChar == '%') {
        //the rest of the pattern may follow at any position
        for(int from = valueIndex; from <= value.length; from++ ) {
          if(matchLike( value, from, pattern, x + 1 )) {
            return true;
          }
        }
        return false;
      } else if(matchChar == '_') {
        // _ needs one more character in the value.
        if(valueIndex++ >= value.length) {
          return false;
        }
        continue;
      } else if(matchChar == '\\') {
        if(++x == pattern.length) {
          break;
        }
        matchChar = pattern[x];
      }
      if(( valueIndex >= value.length ) || (value[valueIndex++] != matchChar)) {
        return false;
      }
    }
    return valueIndex == value.length;
  }
}
