/*
 * Parses a match list record into Match objects. loadAll reads the tournament or competition
 * record and splits it with entries, then fills the eleven fields of each entry by position,
 * looking the two teams up among the teams it is given. MatchSetup also uses entries to parse a
 * league's rule record. Once loaded, a Match exposes its fields through getters only.
 */
package application;

import java.util.Vector;

import unnamed.ByteUtil;
import unnamed.GraphicsUtil;

/**
 * A match. A tournament's matches are the record (5, league), a competition's the record
 * (9, competition): entries separated by ';', each "id,competition,home,away,home goals,away
 * goals,home bonus,away bonus,kick-off,minute,period". Kick-off is in minutes since 1970 (UTC);
 * goals or bonus 99 mean none; period 0 is not started, 1 to 5 live, 6 finished.
 */
public final class Match {
  private short id;
  private short competition;
  private Team homeTeam;
  private Team awayTeam;
  private byte homeGoals;
  private byte awayGoals;
  private byte homeBonus;
  private byte awayBonus;
  private long kickoff;
  private short minute;
  private byte period;

  public static Match[] loadAll(short competition, Team[] teams, boolean isTournament) {
    // A missing record reads as null, which entries turns into an empty list, so the result is
    // zero matches.
    Vector entries = entries(ByteUtil.readBytes(isTournament ? (byte) 5 : (byte) 9, competition));
    Match[] matches = new Match[entries.size()];
    for (int a = 0; a < matches.length; a++) {
      Vector f = (Vector) entries.elementAt(a);
      Match match = matches[a] = new Match();
      // Fields are read by position: an entry with fewer than eleven fields makes elementAt throw
      // ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException,
      // which aborts the whole load.
      match.id = Short.parseShort((String) f.elementAt(0));
      match.competition = Short.parseShort((String) f.elementAt(1));
      match.homeTeam = Team.find(teams, Short.parseShort((String) f.elementAt(2)));
      match.awayTeam = Team.find(teams, Short.parseShort((String) f.elementAt(3)));
      match.homeGoals = Byte.parseByte((String) f.elementAt(4));
      match.awayGoals = Byte.parseByte((String) f.elementAt(5));
      match.homeBonus = Byte.parseByte((String) f.elementAt(6));
      match.awayBonus = Byte.parseByte((String) f.elementAt(7));
      // Kick-off is kept as minutes since 1970, not milliseconds.
      match.kickoff = Long.parseLong((String) f.elementAt(8));
      match.minute = Short.parseShort((String) f.elementAt(9));
      match.period = Byte.parseByte((String) f.elementAt(10));
    }
    return matches;
  }

  /**
   * A text record's ';' entries, each a Vector of its ',' fields; none for a null record.
   */
  static Vector entries(byte[] record) {
    Vector entries = new Vector();
    if (record != null) {
      // The whole record is trimmed first, then cut at ';'; each piece is trimmed again before
      // being cut at ','.
      Vector lines = GraphicsUtil.splitString(GraphicsUtil.bytesToString(record, 0, record.length).trim(), ';', 0);
      for (int a = 0; a < lines.size(); a++) {
        // Null pieces from the split are skipped, so they do not become entries.
        if (lines.elementAt(a) != null) {
          entries.addElement(GraphicsUtil.splitString(((String) lines.elementAt(a)).trim(), ',', 0));
        }
      }
    }
    return entries;
  }

  public short getId() {
    return id;
  }

  public short getCompetition() {
    return competition;
  }

  public Team getHomeTeam() {
    return homeTeam;
  }

  public Team getAwayTeam() {
    return awayTeam;
  }

  public byte getHomeGoals() {
    return homeGoals;
  }

  public byte getAwayGoals() {
    return awayGoals;
  }

  public byte getHomeBonus() {
    return homeBonus;
  }

  public byte getAwayBonus() {
    return awayBonus;
  }

  public long getKickoffTime() {
    return kickoff;
  }

  public short getMinute() {
    return minute;
  }

  public byte getPeriod() {
    return period;
  }

  public boolean isLive() {
    // Only periods 1 to 5 count as live: period 0 (not started) and 6 (finished) both return
    // false.
    return period >= 1 && period <= 5;
  }
}
