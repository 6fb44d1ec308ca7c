package application;

/**
 * A rule of a league: its menu id and label, and the record (type, param) that holds its text.
 * Type 6 rules stay out of the menu.
 */
public final class RuleModel {
  public int id;
  public byte type;
  public String label;
  public short param;
}
