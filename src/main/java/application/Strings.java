/*
 * Loads a UTF-8 "number=text" resource into a static map and answers lookups by number. Until load
 * succeeds the map is empty, so get returns "" for every number.
 */
package application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The message table, /text/messages.txt: one "number=text" a line, in UTF-8.
 */
public final class Strings {
  private static Hashtable messages = new Hashtable();

  private Strings() {
  }

  public static void load() throws Exception {
    // If read throws, the previous table is kept.
    messages = read("/text/messages.txt");
  }

  /**
   * Message n, or "" when the table has none.
   */
  public static String get(int n) {
    String text = (String) messages.get(new Integer(n));
    return text == null ? "" : text;
  }

  /**
   * Reads a "number=text" table.
   */
  static Hashtable read(String resource) throws Exception {
    InputStream in = Strings.class.getResourceAsStream(resource);
    if (in == null) {
      throw new IllegalStateException(resource);
    }
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    int b;
    while ((b = in.read()) != -1) {
      data.write(b);
    }
    in.close();
    String text = new String(data.toByteArray(), "UTF-8");
    Hashtable table = new Hashtable();
    int start = 0;
    while (start < text.length()) {
      int end = text.indexOf('\n', start);
      if (end == -1) {
        end = text.length();
      }
      // Trimming also drops the '\r' of CRLF line ends.
      String line = text.substring(start, end).trim();
      int equals = line.indexOf('=');
      // Lines without '=' or starting with it are skipped, and a non-numeric key throws
      // NumberFormatException, which aborts the whole read.
      if (equals > 0) {
        // Only the key is trimmed again, so "7= hi" stores " hi"; a repeated number keeps its last
        // text.
        table.put(Integer.valueOf(line.substring(0, equals).trim()), line.substring(equals + 1));
      }
      start = end + 1;
    }
    return table;
  }
}
