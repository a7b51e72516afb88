package com.inet.csv;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 *  Helper class to parse and evaluate arithmetic Strings. These strings can contain numbers, quoted strings, date/time escape clauses,
 *  variables, parentheses and the operators plus, minus, asterisk and slash.
 *
 */
class ExpressionEvaluator {

    /** addition with + */
    static final byte OP_ADD = 0;
    /** multiplication with * */
    static final byte OP_MULTIPLY = 1;
    /** division with / */
    static final byte OP_DIVIDE = 2;
    /** subtraction with - */
    static final byte OP_SUBTRACT = 3;

    /**  a variable entry in {@link #valueTypes} */
    static final byte TYPE_VARIABLE = 10;
    /**  a string entry in {@link #valueTypes} */
    static final byte TYPE_STRING = 11;
    /**  a number entry in {@link #valueTypes} */
    static final byte TYPE_NUMBER = 12;
    /**  a date entry in {@link #valueTypes} */
    static final byte TYPE_DATE = 13;

    // content of the expression
    private char[] chars;
    private int length;
    private String text;
    private Object[] values;
    private String[] variableNames;
    private byte[] operators;
    int[] variableIndexes;
    private int[] precedences;
    private boolean[] negated;
    private byte[] valueTypes;
    private int valueCount = 1; // one more value than operators
    private int variableCount;
    private boolean hasString;
    private boolean hasDate;

    int cursor;

    private byte escapeType;
    private static final String NULL_TEXT = "null";

    /**
     * Create a new ExpressionEvaluator, which allows to evaluate the given expression.
     *
     * @param text with the expression
     */
    public ExpressionEvaluator(String text) {
        // parse() runs at once, so a malformed expression throws ArithmeticException here and no
        // half-built evaluator exists.
        this.text = text;
        chars = text.toCharArray();
        length = chars.length;
        parse();
    }

    /**
     * parse the string representation of this Evaluator and fill the internal structures
     */
    private void parse() {
        int pIndex = 0; // index to detect ( ) matching
        int prec1 = 0; // priority for + and -
        int prec2 = 1; // priority for * and /
        int i = -1;
        int pos = 0, endPos = 0, iVal = 0;
        boolean numExpected = true, allowSign = false, parenthesisClosed = false, whitespace = false, quote = false;
        boolean embClause = false;
        char c;

        // first we need to know how many values will be available. After that we can
        // create the arrays with suitable sizes
        for (int j = 0; j < this.length; j++) {
            c = chars[j];
            if (c == '*' || c == '/' || c == '+' || c == '-') {
                valueCount++;
            }
        }
        this.values = new Object[valueCount];
        operators = new byte[valueCount - 1];
        negated = new boolean[valueCount];
        precedences = new int[valueCount - 1];
        valueTypes = new byte[valueCount];

        while (true) {
            i++;
            // The end of the text is reached: the last pending term is stored and the types of all
            // values are decided here.
            if (i >= length) {
                // final checks
                if (numExpected) {
                    throw new ArithmeticException("Missing term: " + text);
                }
                if (pIndex != 0) {
                    throw new ArithmeticException("Missing right parenthesis: " + text);
                }
                if (!numExpected) {
                    values[iVal] = new String(chars, pos, endPos - pos + 1);
                }
                if (quote) {
                    values[iVal] = CsvStatement.unquoteValue((String)values[iVal]);
                    valueTypes[iVal] = TYPE_STRING;
                }
                if (embClause) { // embedded clause
                    values[iVal] = parseDateLiteral((String)values[iVal]);
                    valueTypes[iVal] = escapeType;
                }
                // check the content existence and decide about the type
                valueCount = iVal + 1; // save real value used
                for (int j = 0; j < valueCount; j++) {
                    if (valueTypes[j] == TYPE_STRING) {
                        // operation is only allowed left or right of the string
                        if (j < valueCount - 1 && operators[j] != OP_ADD || j != 0 && operators[j - 1] != OP_ADD || negated[j]) {
                            throw new ArithmeticException("Illegal operation with string: " + text);
                        }
                        // Any string operand makes getResultType() report TYPE_STRING.
                        hasString = true;
                        continue;
                    }
                    if (valueTypes[j] == TYPE_DATE) {
                        // operation is only allowed left or right of the date and just with OP_ADD and OP_SUBTRACT
                        if (j < valueCount - 1 && operators[j] != OP_ADD && operators[j] != OP_SUBTRACT
                            || j != 0 && (operators[j - 1] != OP_ADD && operators[j - 1] != OP_SUBTRACT) || negated[j]) {
                            throw new ArithmeticException("Illegal operation with date/time: " + text);
                        }
                        hasDate = true;
                        continue;
                    }
                    // An unquoted term is a number if Double.valueOf accepts it, "null" in any
                    // case, or otherwise a variable name.
                    try {
                        values[j] = Double.valueOf((String)values[j]);
                        valueTypes[j] = TYPE_NUMBER;
                    } catch (NumberFormatException e) {
                        if (((String)values[j]).equalsIgnoreCase(NULL_TEXT)) {
                            values[j] = null;
                            valueTypes[j] = TYPE_NUMBER;
                        } else {
                            valueTypes[j] = TYPE_VARIABLE;
                            variableCount++;
                        }
                    }
                }
                // collect the variable names and their positions
                variableIndexes = new int[variableCount];
                variableNames = new String[variableCount];
                // variableIndexes[k] is the position in values of the k-th variable; setValue and
                // checkOperation use it.
                for (int j = 0, k = 0; j < valueCount; j++) {
                    if (valueTypes[j] == TYPE_VARIABLE) {
                        variableNames[k] = (String)values[j];
                        variableIndexes[k] = j;
                        k++;
                    }
                }
                return;
            }
            c = chars[i];
            // Whitespace only ends a term; a later term without an operator between is rejected as
            // a missing operator.
            if (isWhitespace(c)) {
                if (!numExpected) {
                    whitespace = true;
                }
                continue;
            }
            switch (c) {
                case '(':
                    if (!numExpected) {
                        throw new ArithmeticException("Missing operator: " + text);
                    }
                    // allowSign is set, so a sign stands directly before the parenthesis, as in
                    // "-(a)"; that is rejected.
                    if (allowSign) {
                        throw new ArithmeticException("Missing term: " + text);
                    }
                    // Each parenthesis level raises both precedences by 2, so any operator inside
                    // binds stronger than any operator outside. Example: in "a*(b+c)" '*' gets 1
                    // and '+' gets 2.
                    prec1 += 2;
                    prec2 += 2;
                    pIndex++;
                    numExpected = true;
                    continue;

                case ')':
                    if (pIndex == 0) {
                        throw new ArithmeticException("Missing left parenthesis: " + text);
                    }
                    if (numExpected) {
                        throw new ArithmeticException("Missing term: " + text);
                    }
                    prec1 -= 2;
                    prec2 -= 2;
                    pIndex--;
                    parenthesisClosed = true;
                    continue;

                case '+':
                    // A '+' where a term is expected is a sign. Only one sign per term is allowed;
                    // a second one is a missing term.
                    if (numExpected && !allowSign) {
                        allowSign = true;
                        continue;
                    }
                    if (numExpected) {
                        throw new ArithmeticException("Missing term: " + text);
                    }
                    operators[iVal] = OP_ADD;
                    precedences[iVal] = prec1;
                    numExpected = true;
                    break;

                case '-':
                    if (numExpected && !allowSign) {
                        allowSign = true;
                        // The sign belongs to the term that follows, which will get index iVal.
                        negated[iVal] = true; // assume is negation
                        continue;
                    }
                    if (numExpected) {
                        throw new ArithmeticException("Missing term: " + text);
                    }
                    operators[iVal] = OP_SUBTRACT;
                    precedences[iVal] = prec1;
                    numExpected = true;
                    break;

                case '*':
                    if (numExpected) {
                        throw new ArithmeticException("Missing term: " + text);
                    }
                    operators[iVal] = OP_MULTIPLY;
                    precedences[iVal] = prec2;
                    numExpected = true;
                    break;

                case '/':
                    if (numExpected) {
                        throw new ArithmeticException("Missing term: " + text);
                    }
                    operators[iVal] = OP_DIVIDE;
                    precedences[iVal] = prec2;
                    numExpected = true;
                    break;

                default:
                    // A term may not follow a closing parenthesis, whitespace or a quoted string
                    // without an operator between.
                    if (parenthesisClosed || whitespace || quote) {
                        throw new ArithmeticException("Missing operator: " + text);
                    }
                    if (c == '"' || c == '\'') {
                        // assert num expected
                        if (!numExpected) {
                            throw new ArithmeticException("Invalid quote: " + text);
                        }
                        pos = i;
                        i = findClosingQuote(chars, i); // find next quote beginning at i
                        if (i == -1) {
                            throw new ArithmeticException("Unterminated quoted string: " + text);
                        }
                        endPos = i;
                        quote = true;
                        numExpected = false;
                        continue;
                    } else if (c == '{') { // embedded sql clause?
                        if (!numExpected) {
                            throw new ArithmeticException("Unexpected '{': " + text);
                        }
                        pos = i;
                        i = findClosingQuote(chars, i); // find next '}'
                        if (i == -1) {
                            throw new ArithmeticException("Expected '}': " + text);
                        }
                        endPos = i;
                        embClause = true;
                        numExpected = false;
                        continue;
                    } else if (c == '`') {
                        pos = i;
                        i = findClosingQuote(chars, i); // find next quote beginning at i
                        if (i == -1) {
                            throw new ArithmeticException("Unterminated quoted identifier: " + text);
                        }
                        endPos = i;
                        numExpected = false;
                        continue;
                    }
                    // This is the first character of a plain term; later characters only move
                    // endPos.
                    if (numExpected) {
                        pos = i;
                        endPos = pos;
                        numExpected = false;
                        continue;
                    }
                    endPos = i;
                    continue;
            }
            // An operator was read: the term before it is stored, and the per-term flags are reset
            // for the next one.
            values[iVal] = new String(chars, pos, endPos - pos + 1);
            if (quote) {
                values[iVal] = CsvStatement.unquoteValue((String)values[iVal]);
                valueTypes[iVal] = TYPE_STRING;
            }
            if (embClause) { // embedded clause
                values[iVal] = parseDateLiteral((String)values[iVal]);
                valueTypes[iVal] = escapeType;
            }
            iVal++;
            parenthesisClosed = whitespace = allowSign = quote = embClause = false;
        }
    }

    /**
     * Retrieve the names of all variables in the expression.
     *
     * @return array with all variable names
     */
    String[] getVariableNames() {
        return variableNames;
    }

    /**
     * Retrieve how many variables are in the expression.
     *
     * @return count of variables
     */
    int getVariableCount() {
        return variableCount;
    }

    /**
     * Assumes that {@link #evaluate()} can only return number, date or String
     *
     * @return one of {@link #TYPE_STRING}, {@link #TYPE_DATE} or {@link #TYPE_NUMBER}
     */
    byte getResultType() {
        if (hasString) {
            return TYPE_STRING;
        } else if (hasDate) {
            return TYPE_DATE;
        }
        return TYPE_NUMBER;
    }

    /**
     * Check if the given operation works on all values
     *
     * @param type one of the TYPE_ constants
     * @param index the variables index
     */
    void checkOperation(byte type, int index) {
        // Without variables variableIndexes is empty, so any index would be out of range.
        if (variableCount == 0) {
            return;
        }
        final int pos = variableIndexes[index];
        // These are the same placement rules that parse() applies to literal dates and strings,
        // applied once a variable's type is known.
        if (type == TYPE_DATE) {
            // operation is only allowed left or right of the date and just with OP_ADD and OP_SUBTRACT
            if (pos < valueCount - 1 && operators[pos] != OP_ADD && operators[pos] != OP_SUBTRACT
                || pos != 0 && (operators[pos - 1] != OP_ADD && operators[pos - 1] != OP_SUBTRACT) || negated[pos]) {
                throw new ArithmeticException("Illegal operation with date/time: " + text);
            }
            hasDate = true;
        } else if (type == TYPE_STRING) {
            // operation is only allowed left or right of the string
            if (pos < valueCount - 1 && operators[pos] != OP_ADD || pos != 0 && operators[pos - 1] != OP_ADD || negated[pos]) {
                throw new ArithmeticException("Illegal operation with string: " + text);
            }
            hasString = true;
        }
    }

    /**
     * Sets the given value at a specified index. Dates are stored as their time in milliseconds.
     *
     * @param value the value, null makes the result null
     * @param index the variables index
     */
    void setValue(Object value, int index) {
        // Dates become a Double of epoch milliseconds, the same form parseDateLiteral gives date
        // literals, so they can be added and subtracted like numbers.
        values[variableIndexes[index]] = value instanceof Date ? new Double(((Date)value).getTime()) : value;
    }

    /**
     * Evaluates the expression and returns the result
     *
     * @return the result
     */
    Object evaluate() {
        // easy case, just one value
        if (valueCount == 1) {
            // A null value stays null here, because applyNegation only changes numbers.
            return applyNegation(values[0], 0);
        }
        // numbers and operators form a stack of left operands and operator indexes waiting for a
        // weaker operator. Example: for "1+2*3" the 1 and the '+' are pushed, 2*3 gives 6, and
        // unwinding gives 1+6 = 7.
        Object[] numbers = new Object[valueCount];
        int[] operatorIndexes = new int[valueCount - 1];
        Object value;
        Object result = null;
        int i = 0, j = 0;
        for (; i < valueCount; i++) {
            value = values[i];
            // A null operand makes the whole result null.
            if (value == null) {
                return null;
            }
            result = applyNegation(value, i);
            for (; i < valueCount - 1;) {
                if (i == valueCount - 2) {
                    result = applyOperator(result, applyNegation(values[i + 1], i + 1), this.operators[i]);
                    if (result == null) {
                        return null;
                    }
                    // items to combine
                    for (int k = j; k > 0; k--) {
                        // The last operator has been applied; the stacked operations are folded
                        // from the top down.
                        result = applyOperator(numbers[k - 1], result, this.operators[operatorIndexes[k - 1]]);
                        if (result == null) {
                            return null;
                        }
                    }
                    return result;
                } else {
                    // detect next operator
                    int nextPrecedence = precedences[i + 1]; // precedence of the next operator
                    // The next operator binds stronger, so the current result and operator are
                    // pushed. The outer loop then starts again with the following value. Equal
                    // precedence falls to the else branch, so evaluation runs left to right:
                    // "8-3-2" gives 3.
                    if (precedences[i] < nextPrecedence) { // does the current operator have a lower priority than the next?
                        numbers[j] = result;
                        operatorIndexes[j] = i;
                        j++;
                        break; // leave the inner loop
                    } else {
                        // apply the current operator
                        result = applyOperator(result, applyNegation(values[i + 1], i + 1), this.operators[i]);
                        if (result == null) {
                            return null;
                        }
                        i++;
                        if (precedences[i - 1] > nextPrecedence) { // does the applied operator bind stronger than the next?
                            // The next operator is weaker, so the stacked operations that bind at
                            // least as strong as it are folded now.
                            while (j > 0 && nextPrecedence <= precedences[operatorIndexes[j - 1]]) {
                                // apply operation stored before
                                result = applyOperator(numbers[j - 1], result, this.operators[operatorIndexes[j - 1]]);
                                if (result == null) {
                                    return null;
                                }
                                j--;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    private Object applyOperator(Object v1, Object v2, byte operator) {
        double d1, d2;
        if (v1 == null || v2 == null) {
            return null;
        }
        // if one value is a string, then create a new string from the two values
        if (v2 instanceof String) {
            return v1.toString() + v2;
        }
        if (v1 instanceof String) { // -> v2 is not a string
            return v1 + v2.toString();
        }
        // two numbers
        d1 = ((Number)v1).doubleValue();
        d2 = ((Number)v2).doubleValue();
        switch (operator) {
            case OP_ADD:
                d1 += d2;
                break;
            case OP_MULTIPLY:
                d1 *= d2;
                break;
            case OP_DIVIDE:
                // A zero divisor throws instead of giving Infinity or NaN.
                if (d2 == 0) {
                    throw new ArithmeticException("Division by zero.");
                }
                d1 /= d2;
                break;
            case OP_SUBTRACT:
                d1 -= d2;
                break;
        }
        return new Double(d1);
    }

    /**
     * Apply the negations. It is assumed that {@link #TYPE_STRING} is not negated.
     *
     * @param value the value
     * @param index to lookup the negation for variables to {@link #values}
     * @return Double with negation or the unchanged value
     */
    private Object applyNegation(Object value, int index) {
        // Only numbers are negated; parse() and checkOperation reject negated strings and dates.
        if (negated[index] && value instanceof Number) {
            return new Double(-((Number)value).doubleValue());
        }
        return value;
    }

    /**
     * Check if char is a whitespace
     */
    private boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
    }

    /**
     * Find the index of the closing quote or '}' for the opening character at the given position. Doubled quotes are skipped.
     *
     * @return the index of the closing character or -1 if there is none
     */
    private int findClosingQuote(char[] ca, int pos) {
        // For '{' the closing character is '}'. A doubled closing character counts as an escaped
        // one, for example '' inside a single-quoted string.
        int end = ca[pos] == '"' ? '"' : (ca[pos] == '\'' ? '\'' : (ca[pos] == '`' ? '`' : '}'));
        int len = ca.length - 1;

        while (true) {
            while (++pos <= len && ca[pos] != end) {
                ;
            }
            if (pos > len) {
                return -1;
            }
            // The closing character is the last one in the text, so nothing can follow to double
            // it.
            if (pos + 1 == len + 1) {
                return pos;
            }
            if (ca[pos + 1] != end) {
                return pos;
            }
            // double ' or " or `, continue behind it
            pos++;
        }
    }

    /**
     * Parse a date literal of format {embedded Sql clause} and return the timestamp of the date
     *
     * @param literal in format {embedded Sql clause}
     * @return the timestamp in milliseconds as Double
     */
    private Object parseDateLiteral(String literal) {
        // This also sets hasDate, so a date literal alone makes the result type TYPE_DATE.
        escapeType = TYPE_DATE;
        hasDate = true;
        char c;
        int type;
        char[] chars = literal.toCharArray();
        // The literal includes both braces: chars[0] is '{' and chars[k] is '}'.
        int i = 0, j = 0, k = chars.length - 1;
        if (chars[k] != '}') {
            throw new ArithmeticException("Syntax error in escape clause. Unexpected character after '}': " + literal);
        }

        do {
            c = chars[++i];
        } while (isWhitespace(c));
        c = chars[i];
        if (++i >= k) {
            throw new ArithmeticException("Syntax error in escape clause. Missing term: " + literal);
        }
        switch (c) {
            case 'd':
            case 'D':
                type = 0;
                break;
            case 't':
            case 'T':
                // 't' directly followed by 's' is the timestamp form; otherwise it is a time.
                if (chars[i] == 's' || chars[i] == 'S') {
                    i++;
                    type = 2;
                } else {
                    type = 1;
                }
                break;
            default:
                throw new ArithmeticException("Syntax error in escape clause. 'd', 't' or 'ts' expected: " + literal);
        }

        while (isWhitespace(chars[i])) {
            i++;
        }
        if ((c = chars[i]) != '\'') {
            throw new ArithmeticException("Syntax error in escape clause. ' expected: " + literal);
        }

        // k moves back from '}' past whitespace to the closing quote, which is excluded from
        // dateStr.
        do {
            c = chars[--k];
        } while (isWhitespace(c));
        if (c != '\'') {
            throw new ArithmeticException("Syntax error in escape clause. ' expected: " + literal);
        }

        do {
            c = chars[++i];
        } while (isWhitespace(c));
        if (i >= k) {
            throw new ArithmeticException("Syntax error in escape clause. Missing term: " + literal);
        }
        j = i;

        // the quoted date/time value
        String dateStr = new String(chars, j, k - j);

        // The cases fall through on purpose. 'd' tries date, then time, then timestamp; 't' tries
        // time, then timestamp. The first that parses wins, as epoch milliseconds.
        switch (type) {
            case 0:
                try {
                    return new Double(java.sql.Date.valueOf(dateStr).getTime());
                } catch (Exception ex) {
                    // try the next format
                }
            case 1:
                try {

                    return new Double(Time.valueOf(dateStr).getTime());
                } catch (Exception ex) {
                    // ignore this
                }
            case 2:
            default:
                try {
                    return new Double(Timestamp.valueOf(dateStr).getTime());
                } catch (Exception ex) {
                    // ignore this
                }
        }
        throw new ArithmeticException("Syntax error in escape clause. Invalid date/time value: " + literal);
    }
}
