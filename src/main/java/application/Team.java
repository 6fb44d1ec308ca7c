package application;

import java.util.Vector;

import unnamed.ByteUtil;
import unnamed.GraphicsUtil;

/**
 * A team. The teams of a competition are the record (4, competition): entries "id,name,data"
 * separated by ';', where data 1 says the team has a sheet of its own.
 */
public final class Team {
  private final short id;
  private final String name;
  private final boolean data;

  Team(short id, String name, boolean data) {
    this.id = id;
    this.name = name;
    this.data = data;
  }

  /**
   * The teams of a competition; one without its own record has the tournament's (4, 0).
   */
  public static Team[] listFor(short competition) {
    byte[] record = ByteUtil.readBytes((byte) 4, competition);
    if (record == null) {
      record = ByteUtil.readBytes((byte) 4, (short) 0);
    }
    Vector entries = Match.entries(record);
    Team[] teams = new Team[entries.size()];
    for (int a = 0; a < teams.length; a++) {
      Vector fields = (Vector) entries.elementAt(a);
      teams[a] = new Team(Short.parseShort((String) fields.elementAt(0)), (String) fields.elementAt(1),
                          "1".equals(fields.elementAt(2)));
    }
    return teams;
  }

  /**
   * The team with the id, or a nameless one when the list lacks it.
   */
  static Team find(Team[] teams, short id) {
    for (int a = 0; a < teams.length; a++) {
      if (teams[a].id == id) {
        return teams[a];
      }
    }
    return new Team(id, "", false);
  }

  public short getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public boolean hasData() {
    return data;
  }

  public String toString() {
    return name;
  }
}
