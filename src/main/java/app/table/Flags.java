package app.table;

/**
 * Switches of the view modes; altMode stays false.
 */
public final class Flags {
  public static boolean altMode;

  private Flags() {
  }
}
