/*
 * Splits a CSV file into rows, one readRow call per row, through a 512-char buffer whose read
 * position (bufferPos, bufferLength) persists between calls. The constructor detects a UTF-8 or
 * UTF-16LE byte order mark, stores the encoding and mark length in the settings and opens a
 * decoding reader after the mark. Each row comes back as its characters without the line break,
 * plus the character offsets of its separators. Text that spans buffer refills is gathered in a
 * growing row buffer.
 */
package com.inet.csv;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLWarning;

/**
 * reads a CSV file row by row
 */
public class CsvReader {
  /**
   * buffer for reading the data
   */
  char[] buffer = new char[ 512];
  /**
   * position in buffer
   */
  int bufferPos;
  /**
   * current buffer length
   */
  int bufferLength = buffer.length;
  /**
   * the settings
   */
  CsvSettings settings;
  /**
   * the reader
   */
  InputStreamReader reader;

  public CsvReader( CsvSettings settings ) throws IOException {
    FileInputStream fin = new FileInputStream( settings.file );
    InputStream in = new BufferedInputStream( fin, buffer.length );
    if(in.markSupported()) {
      // Try to detect the Byte Order Marker ( BOM), since the
      // encoding may be different for files with different bom.
      in.mark( 4 );
      byte[] bom = new byte[4];
      // With fewer than 4 bytes no mark is detected and the stream is simply reset.
      if(in.read( bom ) == 4 ) {
        if(bom[0] == ( byte )0xEF && bom[1] == ( byte )0xBB && bom[2] == ( byte )0xBF ) {
          settings.encodingName = "UTF8";
          settings.bomLength = 3;
        } else if(bom[0] == ( byte )0xFF && bom[1] == ( byte )0xFE ) {
          settings.encodingName = "UnicodeLittleUnmarked";
          settings.bomLength = 2;
        }
      }
      //if reading 4 characters for the BOM fails then the file has less
      //than 4 bytes, so try to read with normal line reading.
      in.reset();
      // Skips settings.bomLength bytes so the decoder starts after the mark.
      in.skip( settings.bomLength );
    }

    String encoding = settings.getEncoding();
    if( encoding == null ) {
      // A null encoding decodes with the platform default charset.
      reader = new InputStreamReader( in );
    } else {
      reader = new InputStreamReader( in, encoding );
    }
    this.settings = settings;
  }

  /**
   * close this reader and the input stream
   * 
   * @throws IOException
   */
  void close() throws IOException {
    reader.close();
  }

  /**
   * Read the next row and return its characters and the positions of the separators.
   */
  char[][] readRow( int rowNumber ) throws IOException {
    // Holds separator offsets within the row; it grows by 50 when full.
    char[] rowSpearators = new char[ 50];
    int rowSeparatorCount = 0;

    char[] rowBuffer = null;
    char quote = 0;
    int rowBufferPos = 0;

    // True at row start and after each separator until the first non-blank character, so quote
    // characters only open or close a quoted section at a field's start and count as plain text
    // elsewhere.
    boolean start = true;

    // A zero position means nothing is left from the previous call, so the buffer is refilled; end
    // of input gives null.
    if(bufferPos == 0 ) {
      bufferLength = reader.read( buffer );
      if(bufferLength == -1 ) {
        return null;
      }
    }

    while(true) {
      for(int i = bufferPos; i < bufferLength; i++ ) {
        char c = buffer[i];
        switch(c) {
          case '"':
          case '\'':
            if(start ) {
              if(quote == 0 ) {
                quote = c;
              } else if(c == quote ) {
                quote = 0;
              }
            }
            break;
          case '\n':
            int end = i;
            // Drops the '\r' of a "\r\n" ending, whether it sits just before the '\n' in the
            // buffer or at the end of the text carried over from the previous buffer.
            if(i != 0 && buffer[i - 1] == '\r' ) {
              end--;
            } else if(i == 0 && rowBufferPos > 0 && rowBuffer[rowBufferPos - 1] == '\r' ) {
              // the '\r' was the last character of the previous buffer
              rowBufferPos--;
            }
            int len = end - bufferPos;
            char[] result = null;
            if(rowBuffer == null ) {
              result = new char[len];
              System.arraycopy( buffer, bufferPos, result, 0, len );
            } else {
              result = new char[rowBufferPos + len];
              System.arraycopy( rowBuffer, 0, result, 0, rowBufferPos );
              System.arraycopy( buffer, bufferPos, result, rowBufferPos, len );
            }
            // Characters after the '\n' stay in the buffer for the next call.
            bufferPos = i + 1;
            // An open quote at the line break is reported as a warning, but the row is still
            // returned.
            if(quote != 0 ) {
              CsvDriver.chainWarnings( null, new SQLWarning( "[CsvDriver] table: '"+ settings.tableName
                  + "' row: " + rowNumber + " column: " + ( rowSeparatorCount + 1)
                  + "  Unterminated quoted string: "
                  + new String( result, 0, result.length), "37000" ) );
            }

            char[] seperator = new char[rowSeparatorCount];
            System.arraycopy( rowSpearators, 0, seperator, 0, rowSeparatorCount );
            return new char[][]{result, seperator};

          default:
            if(quote == 0 && c == settings.separator) {
              // Offsets are stored as char, so a separator beyond 65535 cannot be recorded.
              // Example: for "a;b\n" with separator ';', i=1, bufferPos=0, rowBufferPos=0 gives
              // offset 1, so the result is "a;b" with separators {1}.
              if(i - bufferPos + rowBufferPos > 65535 ) {
                throw new IOException( "[CsvDriver] Table '" + settings.tableName+ "': row too long > "
                    + 65535 );
              }
              rowSpearators[rowSeparatorCount++] = ( char )( i - bufferPos + rowBufferPos );
              start = true;
              if(rowSeparatorCount == rowSpearators.length) {
                char[] n = new char[rowSpearators.length + 50];
                System.arraycopy( rowSpearators, 0, n, 0, rowSpearators.length );
                rowSpearators = n;
              }
              continue;
            } else if( start && ( quote == 0 ) && !( c == ' ' || c == '\t' )) {
              start = false;
            }
            break;
        }
      }
      if(rowBuffer == null ) {
        rowBuffer = new char[buffer.length * 2];
      }
      int len = bufferLength - bufferPos;
      // Grows by one buffer length; since at most 512 characters are appended, one step is enough.
      if(rowBufferPos + len >= rowBuffer.length ) {
        char[] n = new char[( rowBuffer.length + buffer.length)];
        System.arraycopy( rowBuffer, 0, n, 0, rowBufferPos );
        rowBuffer = n;
      }
      System.arraycopy( buffer, bufferPos, rowBuffer, rowBufferPos, len );
      rowBufferPos += len;
      if(rowBufferPos > 65535 ) {
        throw new IOException( "[CsvDriver] Table '" + settings.tableName+ "': row too long > "
            + 65535 );
      }

      // Reached only when the buffer held no line break, so the row continues in the next chunk.
      bufferLength = reader.read( buffer );
      if(bufferLength == -1 ) {
        // Resetting the position makes the next call read again, get -1 and return null.
        bufferPos = 0;
        // nothing after the last line break: there is no further row
        if(rowBufferPos == 0 ) {
          return null;
        }
        // A last row without a trailing line break is returned from the carried-over text.
        char[] result = new char[rowBufferPos];
        System.arraycopy( rowBuffer, 0, result, 0, rowBufferPos );
        char[] seperator = new char[rowSeparatorCount];
        System.arraycopy( rowSpearators, 0, seperator, 0, rowSeparatorCount );
        if(quote != 0 ) {
          CsvDriver.chainWarnings( null, new SQLWarning( "[CsvDriver] table: '"+ settings.tableName
              + "' row: " + rowNumber + " column: " + ( rowSeparatorCount + 1)
              + "  Unterminated quoted string: "
              + new String( result, 0, result.length), "37000" ) );
        }
        return new char[][]{result, seperator};
      }
      bufferPos = 0;
    }
  }

}
