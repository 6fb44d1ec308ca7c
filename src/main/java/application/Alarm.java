package application;

/**
 * A record that the periodic refresh fetches again.
 */
public final class Alarm extends Param {
  public Alarm(byte type, short id) {
    super(type, id);
  }
}
