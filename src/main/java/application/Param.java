package application;

/**
 * Names a record of the data: its type and id.
 */
public class Param {
  public final byte type;
  public final short id;

  public Param(byte type, short id) {
    this.type = type;
    this.id = id;
  }
}
