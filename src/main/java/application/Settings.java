package application;

import java.util.Vector;

import unnamed.ByteUtil;
import unnamed.GraphicsUtil;

/**
 * The app's settings, from the fields of the settings record (ByteUtil.getSetting): 0 refresh
 * minutes, 1 user id, 2 date style, 3 time style, 4 admin ("1"), 5 competition names as
 * "id=name;id=name". Absent fields give the defaults.
 */
public final class Settings {
  private static int refreshMinutes = 2;
  private static byte dateStyle = 0;
  private static byte timeStyle = 0;
  private static boolean admin = false;

  private Settings() {
  }

  /**
   * Reads the settings record again.
   */
  public static void refresh() {
    refreshMinutes = number(ByteUtil.getSetting((byte) 0), 2);
    dateStyle = (byte) number(ByteUtil.getSetting((byte) 2), 0);
    timeStyle = (byte) number(ByteUtil.getSetting((byte) 3), 0);
    admin = "1".equals(ByteUtil.getSetting((byte) 4));
  }

  private static int number(String field, int fallback) {
    try {
      return Integer.parseInt(field.trim());
    } catch (Exception e) {
      return fallback;
    }
  }

  public static int getRefresh() {
    refresh();
    return refreshMinutes > 0 ? refreshMinutes : 2;
  }

  public static byte getDateStyle() {
    return dateStyle;
  }

  public static byte getTimeStyle() {
    return timeStyle;
  }

  public static boolean isAdmin() {
    return admin;
  }

  /**
   * The competition's name, or "" when the settings name none.
   */
  public static String getCompetitionName(short competition) {
    String names = ByteUtil.getSetting((byte) 5);
    if (names != null) {
      Vector entries = GraphicsUtil.splitString(names, ';', 0);
      for (int a = 0; a < entries.size(); a++) {
        String entry = (String) entries.elementAt(a);
        int equals = entry == null ? -1 : entry.indexOf('=');
        if (equals > 0 && number(entry.substring(0, equals), -1) == competition) {
          return entry.substring(equals + 1);
        }
      }
    }
    return "";
  }
}
