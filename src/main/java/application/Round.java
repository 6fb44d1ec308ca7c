package application;

/**
 * One entry of a match's round view: its stage, its group, and its text, whose lines are
 * separated by '|'.
 */
public final class Round {
  public byte stage;
  public byte group;
  public String text;

  Round(byte stage, byte group, String text) {
    this.stage = stage;
    this.group = group;
    this.text = text;
  }
}
