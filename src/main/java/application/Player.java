package application;

/**
 * A player of a team sheet: type is his icon in the icon strip, code his shirt number.
 */
public final class Player {
  public String name;
  public byte type;
  public int code;
  public boolean starter;
}
