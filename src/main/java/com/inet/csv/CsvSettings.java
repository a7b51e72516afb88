package com.inet.csv;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
* The settings of a csv table.
*/
class CsvSettings
{

    /** The name of the table. */
    String tableName;

    /** The separator between the values. */
    char separator;

    /** True if the file starts with a header row. */
    boolean hasHeader;

    /** The count of byte-order-mark bytes before the data. */
    int bomLength;

    /** The number format Locale. */
    Locale locale;

    /** The DateFormat style for dates and times. */
    int dateStyle;

    /** The formating information for each column. */
    ColumnDef[] columnFormats;

    /** The position (from 1) in the file of each column. */
    int[] columnIndexes;

    /** The end position of each column in fixed length format. */
    int[] columnEnds;

    /** The file of the table. */
    File file;

    /** The marker that starts a comment line. */
    String commentMarker;

    /** The quote put around text values that are written. */
    String quoteText;

    /** An encoding for localized characters. */
    String encodingName;

    /** the correct encoding (<code>null</code> for no encoding). */
    private String resolvedEncoding;

    /** True if the encoding was checked. */
    private boolean encodingResolved;

    /** Cached bytes of a space for the writing routines. */
    private byte[] spaceBytes;

    /** Cached bytes of the separator for the writing routines. */
    private byte[] separatorBytes;

    /** Cached bytes of the EOL marker for the writing routines. */
    private byte[] newlineBytes;

    /**
     * Creates a new settings for a csv table.
     * @param tableName The name of the table.
     * @param file The file of the table.
     * @param separator The separator char between the columns.
     * @param hasHeader True if the file starts with a header row.
     * @param locale The locale for localized number notations.
     * @param dateStyle The DateFormat style for dates and times.
     * @param commentMarker The marker that starts a comment line.
     * @param quoteText The quote put around text values that are written.
     * @param encodingName The given encoding for the char set.
     */
    CsvSettings( String tableName, File file, char separator, boolean hasHeader, Locale locale, int dateStyle, String commentMarker, String quoteText, String encodingName )
    {
        this.tableName = tableName;
        this.file = file;
        this.separator = separator;
        this.hasHeader = hasHeader;
        this.locale = locale;
        this.dateStyle = dateStyle;
        this.commentMarker = commentMarker;
        this.quoteText = quoteText;
        this.encodingName = encodingName;
    }

    /**
     * Get the encoding as null or the named encoding
     * @return null or the encoding
     */
    String getEncoding()
    {
        // The outcome is cached after the first resolution, a failed lookup included. Later
        // changes to encodingName then have no effect.
        if( encodingResolved )
        {
            return resolvedEncoding;
        }
        // A null name is not cached and returns null on every call.
        if( encodingName == null )
        {
            return null;
        }
        // "OEM" in any case is mapped to code page 850.
        if( encodingName.equalsIgnoreCase( "OEM" ) )
        {
            resolvedEncoding = "Cp850";
        }
        else
        {
            resolvedEncoding = encodingName;
        }
        // an unsupported encoding falls back to no encoding
        try
        {
            "".getBytes( resolvedEncoding );
        }
        catch( Exception ex )
        {
            // Reached when the charset name is unsupported. The result then falls back to null,
            // meaning default handling.
            resolvedEncoding = null;
        }
        encodingResolved = true;
        return resolvedEncoding;
    }

    /**
     * Write a String with the correct encoding.
     * @param raf The random access file.
     * @param text The string to write.
     * @throws Exception Any IO exception.
     */
    void writeString( RandomAccessFile raf, String text ) throws Exception
    {
        // getEncoding() must run before resolvedEncoding is read below, since it fills that field.
        // Without an encoding, writeBytes keeps only the low byte of each char and writes one byte
        // per char.
        if( getEncoding() == null )
        {
            raf.writeBytes( text );
        }
        else
        {
            raf.write( text.getBytes( resolvedEncoding ) );
        }
    }

    /**
     * Write a space char with the correct encoding.
     * @param raf The random access file.
     * @throws Exception Any IO exception.
     */
    void writeSpace( RandomAccessFile raf ) throws Exception
    {
        if( spaceBytes == null )
        {
            // The bytes are cached for the life of this object. Without an encoding the platform
            // default charset is used here, unlike writeString().
            spaceBytes = getEncoding() == null ? " ".getBytes() : " ".getBytes( resolvedEncoding );
        }
        raf.write( spaceBytes );
    }

    /**
     * Write the separator char.
     * @param raf The random access file.
     * @throws Exception Any IO exception.
     */
    void writeSeparator( RandomAccessFile raf ) throws Exception
    {
        if( separatorBytes == null )
        {
            String str = new String( new char[]
            {
                separator
            } );
            // The bytes are cached once, like the space bytes.
            separatorBytes = getEncoding() == null ? str.getBytes() : str.getBytes( resolvedEncoding );
        }
        raf.write( separatorBytes );
    }

    /**
     * Checks whether the file ends with the EOL marker.
     * @param raf The random access file.
     * @return true if the file ends with the EOL marker
     * @throws Exception Any IO exception.
     */
    boolean endsWithNewline( RandomAccessFile raf ) throws Exception
    {
        if( newlineBytes == null )
        {
            // The marker is "\r\n" in the resolved encoding: 2 bytes in ASCII-compatible charsets,
            // 4 in UTF-16BE (00 0D 00 0A).
            newlineBytes = getEncoding() == null ? "\r\n".getBytes() : "\r\n".getBytes( resolvedEncoding );
        }
        long pointer = raf.length();
        // A file shorter than the marker cannot end with it, and the file pointer is then left
        // untouched.
        if( pointer - newlineBytes.length >= 0 )
        {
            raf.seek( pointer - newlineBytes.length );
            for( int i = 0; i < newlineBytes.length; i++ )
            {
                if( raf.read() != newlineBytes[i] )
                {
                    // On a mismatch, and also after a full match, the file pointer ends at the end
                    // of the file, so the caller can append directly.
                    raf.seek( pointer );
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the EOL marker.
     * @param raf The random access file.
     * @throws Exception Any IO exception.
     */
    void writeNewline( RandomAccessFile raf ) throws Exception
    {
        if( newlineBytes == null )
        {
            // This shares the cached marker with endsWithNewline(), so the check and the write use
            // identical bytes.
            newlineBytes = getEncoding() == null ? "\r\n".getBytes() : "\r\n".getBytes( resolvedEncoding );
        }
        raf.write( newlineBytes );
    }

}
