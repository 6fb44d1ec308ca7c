package application;

import java.util.Vector;

import unnamed.GraphicsUtil;

/**
 * The round views of a match, each coarser than the one before: every round, the rounds merged
 * by group, and the groups merged by stage. The rounds field holds entries "stage,group,text"
 * separated by ';'.
 */
public final class RoundUtil {
  private RoundUtil() {
  }

  public static Round[] parseRounds(byte[] field) {
    Vector entries = GraphicsUtil.splitString(GraphicsUtil.bytesToString(field, 0, field.length), ';', 0);
    Vector rounds = new Vector();
    for (int a = 0; a < entries.size(); a++) {
      String entry = (String) entries.elementAt(a);
      if (entry != null && entry.trim().length() > 0) {
        entry = entry.trim();
        int first = entry.indexOf(',');
        int second = entry.indexOf(',', first + 1);
        rounds.addElement(new Round(Byte.parseByte(entry.substring(0, first).trim()),
                                    Byte.parseByte(entry.substring(first + 1, second).trim()),
                                    entry.substring(second + 1)));
      }
    }
    Round[] result = new Round[rounds.size()];
    rounds.copyInto(result);
    return result;
  }

  /**
   * Next rounds of the same group become one.
   */
  public static Round[] group(Round[] rounds) {
    return merge(rounds, false);
  }

  /**
   * Next groups of the same stage become one.
   */
  public static Round[] knockout(Round[] groups) {
    return merge(groups, true);
  }

  private static Round[] merge(Round[] rounds, boolean byStage) {
    Vector merged = new Vector();
    Round last = null;
    for (int a = 0; a < rounds.length; a++) {
      Round round = rounds[a];
      if (last != null && (byStage ? last.stage == round.stage : last.group == round.group && last.stage == round.stage)) {
        last.text = last.text + "|" + round.text;
      } else {
        last = new Round(round.stage, round.group, round.text);
        merged.addElement(last);
      }
    }
    Round[] result = new Round[merged.size()];
    merged.copyInto(result);
    return result;
  }
}
