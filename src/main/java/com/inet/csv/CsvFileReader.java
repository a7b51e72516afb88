package com.inet.csv;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLWarning;
import java.util.Vector;

/**
 * Reads a delimited text file through a 1K byte window. Records come back as char arrays holding
 * the file position, field boundaries and length, not the text. Values are fetched later by
 * seeking.
 */
class CsvFileReader extends RandomAccessFile{

  // Buffer zum Einlesen der Zeichen (Standard 1K):
  private byte[] buffer = new byte[1024];

  // Position des nächsten ungelesene Zeichens im Buffer:
  private int bufferPos;

  // Position des Buffers in der Datei:
  private int fileOffset;

  // Anzahl der Zeichen im Buffer (für das Tabellenende):
  private int bytesRead;

  // Der Ursprung:
  private CsvResultSet context;

  // Einstellungen der Tabelle:
  private CsvSettings settings;

  private char lastChar;

  // damit die Fehlermeldungen die richtige Zeile enthalten:
  int rowNumber;

  // Speichert die Byteposition der abgerufenen Datensätze.
  Vector rowCache;

  // true, solange nur Datensaetze mit leeren Feldern gefunden
  // wurden; solange werden keine Datensaetze im Cache abgelegt:
  private boolean allBlank;

  // Dateiposition des aktuellen Datensatzes:
  private int currentOffset;

  // Wenn das Ende der Datei erreicht ist:
  private boolean endOfFile;

  // Index des nächsten Datensatzes aus dem Cache (nach dem
  // Dateiende); Integer.MAX_VALUE bis zum ersten rewind():
  private int rowIndex = Integer.MAX_VALUE;

  // wenn true, werden die Datensätze im Cache gespeichert:
  private boolean cacheRows;

  // Konstanten für die Trennzeichen:
  private static final int LF_INDEX = 0;
  private static final int CR_INDEX = 1;
  /**
   * Slot 5 holds the configured field separator, whatever character it is. readSeparator reports a
   * match in that slot as '\t'.
   */
  private static final int SEPARATOR_INDEX = 5;

  // Kodierte Form der erkannten Sonderzeichen
  // (der letzte Eintrag ist der Feldtrenner):
  private byte[][] separators = new byte[6][];
  /**
   * Parallel to 'separators': the fixed char that readSeparator returns for a match in the same
   * slot, so the switch in nextRecord stays independent of the encoding.
   */
  private static char[] separatorChars = new char[6];

  static{
    separatorChars[LF_INDEX] = '\n';
    separatorChars[CR_INDEX] = '\r';
    separatorChars[2] = '\'';
    separatorChars[3] = '"';
    separatorChars[4] = ' ';
    separatorChars[SEPARATOR_INDEX] = '\t';
  }


  // Konstruktor:
  //
  CsvFileReader(CsvResultSet context, CsvSettings settings, boolean cacheRows) throws
      IOException{

    // Datei öffnen:
    super(settings.file, "r");

    this.context = context;
    this.settings = settings;
    this.cacheRows = cacheRows;

    // Encoding und Trennzeichen übernehmen:
    String encoding = settings.getEncoding();

    // Encoded separators may be several bytes long; their lengths are used again when cutting off
    // a CR and in readValueAt.
    if(encoding != null){
      separators[LF_INDEX] = "\n".getBytes(encoding);
      separators[CR_INDEX] = "\r".getBytes(encoding);
      separators[2] = "'".getBytes(encoding);
      separators[3] = "\"".getBytes(encoding);
      separators[4] = " ".getBytes(encoding);
      separators[SEPARATOR_INDEX] = new String(new char[]{settings.separator}).getBytes(encoding);
    }else{
      separators[LF_INDEX] = new byte[]{'\n'};
      separators[CR_INDEX] = new byte[]{'\r'};
      separators[2] = new byte[]{'\''};
      separators[3] = new byte[]{'"'};
      separators[4] = new byte[]{' '};
      // Without an encoding only the low 8 bits of the separator are kept.
      separators[SEPARATOR_INDEX] = new byte[]{(byte)(settings.separator)};
    }

    // erstellen wir ein Row-Verzeichnis:
    rowCache = new Vector();

    // Es geht immer mit der Tabelle los:
    fileOffset = currentOffset = settings.bomLength;

    // With a header, the leading blank rows and the header row are consumed
    // here and not cached, as allBlank is true until the header row.
    if(settings.hasHeader){
      try{
        detectBlankRows();
      }catch(IOException ex){
        close();
        throw ex;
      }
    }
  }

  // Liefert den nächsten Datensatz:
  //
  char[] nextRecord() throws IOException{

    // Positionen der einzelnen Felder relativ zum Anfang
    // des Datensatzes (als char):
    char[] columns = new char[50];
    int lastc = 0;

    // Wird benötigt, um Datensätze zusammenzustellen,
    // die über das Ende des Puffers hinausgehen:
    byte[] dynamic = null;

    // Das öffnende Anführungszeichen eines Textfeldes,
    // sonst 0. Trennzeichen innerhalb des Textes haben
    // keine Bedeutung:
    char lastApostrophe = '\0';

    // Anzahl der Bytes in 'dynamic':
    int dynamicLength = 0;

    // Zähle die Datensätze mit, um Warnmeldungen mit
    // der Zeilen-Position erzeugen zu können.
    rowNumber++;

    // Nach dem Dateiende kommen die Datensätze aus dem Cache:
    if(endOfFile){
      // rowIndex is Integer.MAX_VALUE until rewind(), so after the file end this returns null
      // until then; afterwards cached rows are replayed in order.
      if(rowIndex >= rowCache.size()){
        return null;
      }else{
        return (char[])rowCache.elementAt(rowIndex++);
      }
    }

    // Wenn keine Position mehr übrig ist, lesen wir neu
    if(bufferPos == 0){
      // Also taken on the first call: bytesRead is 0 then, so this seeks to bomLength.
      seek(fileOffset += bytesRead);
      bytesRead = read(buffer);
      if(bytesRead == -1){
        endOfFile = true;
        return null;
      }
    }

    // Bisher enthält das aktuelle Feld nur Leerzeichen
    // (nur dann beginnt ein Apostroph ein Textfeld):
    boolean blanksOnly = true;

    // Das zuletzt gelesene Zeichen war ein CR:
    boolean linebreak = false;

    char c;

    while(true){

      // Positionsmarke für den Anfang des Datensatzes:
      int start = bufferPos;

      // Bis zum Ende des Puffers durchsuchen:
      while(bufferPos < bytesRead){

        // nächstes Zeichen einlesen:
        c = readSeparator();

        // ein CR zählt nur direkt vor einem LF:
        if(linebreak && c != '\n'){
          linebreak = false;
        }

        switch(c){
          case '\t': // Feldtrenner:
            if(lastApostrophe == '\0'){
              // Wir speichern nur die Distanz zum Anfang
              // des Datensatzes als Zeichen:
              columns[lastc++] = (char)(bufferPos-start+dynamicLength);

              // Wenn es mehr Spalten sind, vergrößern wir diesen Puffer:
              if(lastc == columns.length){
                char[] clm = new char[columns.length+50];
                System.arraycopy(columns, 0, clm, 0, columns.length);
                columns = clm;
              }
              // After a separator the next field may open a quote again.
              blanksOnly = true;
            }
            break;

          case '\n': // Zeilenende:
            {
              // b runs through the line break. With CRLF the end moves back by the CR length, so
              // the length counts one break byte either way, as readValueAt expects.
              int end = bufferPos;
              if(linebreak){
                end -= separators[CR_INDEX].length;
              }
              int l = end-start;
              byte[] b;
              if(dynamic == null){
                b = new byte[l];
                System.arraycopy(buffer, start, b, 0, l);
              }else{
                b = new byte[dynamicLength+l];
                System.arraycopy(dynamic, 0, b, 0, dynamicLength);
                System.arraycopy(buffer, start, b, dynamicLength, l);
              }
              // the positions and the length are stored as char
              if(b.length > 65535){
                throw new IOException("[CsvDriver] Table '"+settings.tableName+"': "
                  + "row "+rowNumber+" too long > "+65535);
              }

              // Kommentarzeile überspringen:
              if(startsWithComment(b, settings.commentMarker)){
                currentOffset += bufferPos-start+dynamicLength;
                return nextRecord();
              }

              // A line break ends the record even inside quotes. An open quote only adds a
              // warning; the row is still returned.
              if(lastApostrophe != '\0'){
                context.warnings
                  = CsvDriver.chainWarnings(context.warnings,
                    new SQLWarning(
                      "[CsvDriver] table: '"+settings.tableName+"' "
                      + "row: "+rowNumber+" column: "+(lastc+1)
                      + "  Unterminated quoted string: "+new String(b, 0, b.length),
                      "37000"));
              }

              // 2 chars offset, lastc distances, 1 length.
              char[] row = new char[lastc+3];
              writeOffset(row, currentOffset);
              System.arraycopy(columns, 0, row, 2, lastc);
              row[lastc+2] = (char)b.length;

              // Includes the terminator, so this is the start of the next record.
              currentOffset += bufferPos-start+dynamicLength;

              if(cacheRows && !allBlank){
                rowCache.addElement(row);
              }

              return row;
            }

          case '\r': // Anfang eines Zeilenumbruchs:
            linebreak = true;
            break;

          case '\'':
          case '"':  // Apostrophe, ggf. beginnt ein Textfeld:
            // A quote opens a text field only while the field holds nothing but blanks. Only the
            // same quote character closes it; the other kind is plain text.
            if(blanksOnly){
              if(lastApostrophe == '\0'){
                lastApostrophe = c;
              }else if(c == lastApostrophe){
                lastApostrophe = '\0';
              }
            }
            break;

          default:
            if(lastApostrophe == '\0' && blanksOnly && c != ' ' && c != '\t'){
              blanksOnly = false;
            }
        } // end switch(c)
      } // end while

      // Der Puffer ist leer, der Rest wird in 'dynamic' gesammelt:
      int l = bytesRead - start;

      if(dynamic == null){
        // Starts at 2048 bytes or more. Each refill adds at most 1024 bytes, so growing by one
        // buffer length below is enough.
        dynamic = new byte[Math.max(buffer.length*2, dynamicLength+l)];
      }

      if(dynamicLength+l >= dynamic.length){
        byte[] b = new byte[dynamic.length+buffer.length];
        System.arraycopy(dynamic, 0, b, 0, dynamicLength);
        dynamic = b;
      }

      // Restliche Zeichen des Puffers an 'dynamic' anhängen:
      System.arraycopy(buffer, start, dynamic, dynamicLength, l);
      dynamicLength += l;

      // Ein Datensatz darf höchstens 65535 Bytes lang sein,
      // da die Positionen als char gespeichert werden:
      if(dynamicLength > 65535){
        throw new IOException("[CsvDriver] "
          + "Table '"+settings.tableName+"': "
          + "row "+rowNumber
          + " too long > "+65535);
      }

      // Neuen Puffer aus der Datei lesen:
      seek(fileOffset += bytesRead);
      bytesRead = read(buffer);
      // From here on nextRecord serves only from the cache.
      if(bytesRead == -1){
        // EOF erreicht:
        bufferPos = 0;
        endOfFile = true;
        break;
      }

      bufferPos = 0;
    }

    // EOF. Gab es keine Spalte und keinen Inhalt in der
    // letzten Reihe, gibt es keinen weiteren Datensatz
    // (quoted text counts as content, blanks do not):
    if(lastc == 0 && blanksOnly && new String(dynamic, 0, dynamicLength).trim().length() == 0){
      return null;
    }

    byte[] b = new byte[dynamicLength];
    System.arraycopy(dynamic, 0, b, 0, dynamicLength);

    if(startsWithComment(b, settings.commentMarker)){
      return null;
    }

    char[] row = new char[lastc+3];

    writeOffset(row, currentOffset);

    System.arraycopy(columns, 0, row, 2, lastc);

    // Länge des letzten Datensatzes:
    row[lastc+2] = (char)(dynamicLength+separators[SEPARATOR_INDEX].length);

    if(lastApostrophe != '\0'){
      context.warnings
        = CsvDriver.chainWarnings(context.warnings,
          new SQLWarning(
            "[CsvDriver] table: '"+settings.tableName+"' "
            + "row: "+rowNumber+" column: "+(lastc+1)
            + "  Unterminated quoted string: "+new String(b, 0, b.length),
            "37000"));
    }

    if(cacheRows && !allBlank){
      rowCache.addElement(row);
    }

    return row;
  }

  // Berechnet aus dem Datensatz-Arry den Wert
  // (liest dabei also von der Tabelle):
  //
  char[] readValueAt(char[] row, int columnIndex) throws IOException{
    // Die ersten 2 Zeichen enthalten die Dateiposition:
    char offset = (columnIndex == 0) ? 0 : row[columnIndex+1];
    // Column i spans from just after separator i-1 to just before separator i. From the example:
    // column 0 has length 3-1-0=2 ("ab"), column 1 has 5-1-3=1 ("c").
    int length = row[columnIndex+2]-separators[SEPARATOR_INDEX].length-offset;
    int pos = readOffset(row) + offset;

    byte[] val = new byte[length];
    seek(pos);
    read(val, 0, length);
    return decode(val);
  }

  // Liest den ganzen Datensatz, dessen Dateiposition und
  // Länge im Datensatz-Array stehen
  // (liest dabei also von der Tabelle):
  //
  char[] readValue(char[] row) throws IOException{
    // Das letzte Zeichen enthält die Länge:
    int length = row[row.length-1];
    int pos = readOffset(row);

    // the length of a last line without a line break counts the separator's bytes past the end of
    // the file
    byte[] val = new byte[(int)Math.min(length, length()-pos)];
    seek(pos);
    read(val, 0, val.length);
    return decode(val);
  }

  // liest Datensätze aus dem Cache:
  //
  char[] getRow(int index) throws IOException{

    // Random access into cached rows; null beyond the end.
    if(index >= rowCache.size()){
      return null;
    }else{
      return (char[])rowCache.elementAt(index);
    }
  }

  void rewind() throws IOException{
    // No seek: this only restarts replay from the cache once the file end was reached.
    rowIndex = 0;
    rowNumber = 0;
  }


  // prueft, ob Datensaetze existieren, die nur aus leeren
  // Feldern bestehen:
  //
  void detectBlankRows() throws IOException{
    allBlank = true;
    char[] row;

    while((row = nextRecord()) != null){
      // the text of the record, with one byte of its line break
      char[] text = readValue(row);
      for(int i=0;i<text.length;i++){
        if(text[i] != ' ' && text[i] != '\t' && text[i] != '\r' && text[i] != '\n'){
          allBlank = false;
          return;
        }
      }
    }
  }


  ///////////////////////////////////////////////////////////////////


  // Speichert die Dateiposition in den zwei ersten Feldern:
  //
  private void writeOffset(char[] row, long offset){
    // Splits the offset into 16-bit halves. For example, 70000 gives row[0]=4464 and row[1]=1;
    // readOffset rebuilds 4464+65536. Only 32 bits survive.
    row[0] = (char)offset;
    row[1] = (char)(offset>>16);
  }


  // Liest die Dateiposition aus den zwei ersten Feldern:
  //
  private int readOffset(char[] row){
    return row[0]+(row[1]<<16);
  }


  // Erzeugt Strings auf der Basis der Encoding-Tabelle:
  //
  private char[] decode(byte[] b){

    String encoding = settings.getEncoding();

    // If decoding fails, the exception is dropped and each byte becomes one char.
    if(encoding != null){
      try{
        return new String(b, encoding).toCharArray();
      }catch (Exception ex){/*ignore*/}
    }

    // Ohne Encoding wird jedes Byte direkt als Zeichen
    // übernommen, das Byte 5 wird durch ein LF ersetzt:
    int l = b.length;
    char[] chars = new char[l];

    for(int i=0;i<l;i++){
      // &255 keeps bytes 128..255 from turning into negative chars.
      chars[i] = (b[i] == 5 ? '\n' : (char)(b[i]&255));
    }

    return chars;
  }


  // liest das nächste Zeichen aus dem Puffer. Liefert
  // 0 für ein gewöhnliches Zeichen, sonst das erkannte
  // Sonderzeichen aus 'separatorChars':
  //
  private char readSeparator(){
    // Vom Feldtrenner an rückwärts vergleichen:
    for(int i=separators.length-1;i>=0;i--){
      byte[] chars = separators[i];
      int l = chars.length;
      // A separator reaching past bytesRead is not matched. It then counts as ordinary bytes, one
      // at a time.
      if(bytesRead >= bufferPos+chars.length){
        int j;
        for(j=0;j<l;j++){
          if(chars[j] != buffer[j+bufferPos]){
            break;
          }
        }
        if(j == l){
          bufferPos += l;
          return separatorChars[i];
        }
      }
    }

    // No match: one byte is consumed as an ordinary character.
    bufferPos++;
    return 0;
  }

  // Prueft, ob die gelesene Zeile mit der
  // Kommentarmarke der Tabelle
  // beginnt:
  //
  private boolean startsWithComment(byte[] ch, String marker){

    // A null or empty string never matches.
    if(marker == null){
      return false;
    }

    int l = ch.length;
    int k;
    int m = marker.length();

    if(m == 0){
      return false;
    }

    // Führende Leerzeichen und Tabulatoren überspringen:
    for(int i=0;i!=l;i++){
      if(ch[i] != ' ' && ch[i] != '\t'){
        for(k=0,marker=marker.toLowerCase();
            // Vergleich ohne Beachtung der Groß-/Kleinschreibung:
            ch[i] == marker.charAt(k) || ch[i] == Character.toUpperCase(marker.charAt(k));){
          i++;
          k++;
          if(k == m){
            // Die Kommentarmarke wurde vollständig gefunden
            return true;
          }else if(i == l){
            // Der Puffer ist bis zum Ende durchgelaufen
            // Es gab keine Übereinstimmung:
            return false;
          }
        }
        return false;
      }
    }
    return false;
  }

}
