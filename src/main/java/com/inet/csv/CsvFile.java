package com.inet.csv;

import java.io.File;
import java.io.IOException;

/**
 * An extension of the <code>File</code> class.
 */
public class CsvFile
  extends File
{
  /**
   * Creates a CsvFile.
   *
   * @param pathname the pathname to make into an csvfile.
   */
  public CsvFile(String pathname) {
    // Adds no checks; each constructor behaves like the matching File constructor.
    super(pathname);
  }

  /**
   * Creates a CsvFile.
   *
   * @param parent the parent file (directory) to make into an csvfile.
   * @param subFile the filename to use in the parent file.
   */
  public CsvFile(File parent, String subFile) {
    super(parent, subFile);
  }

  /**
   * Creates a CsvFile.
   *
   * @param parent the path of the parent file (directory) excluding subFile.
   * @param subFile the filename to use in the parent.
   */
  public CsvFile(String parent, String subFile) {
    super(parent, subFile);
  }

  /**
   * Creates a new, empty file at this path if it does not exist yet.
   *
   * @return true if creation is successful and false if the file already exists.
   *
   * @throws IOException see <code>createNewFile()</code> in <code>File</code>.
   */
  public boolean createNewFile()
    throws IOException
  {
    // Delegates unchanged, so the result and any IOException are those of File.createNewFile.
    return super.createNewFile();
  }
}
