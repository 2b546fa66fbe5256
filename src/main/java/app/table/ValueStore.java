package app.table;

/**
 * Seed mixer for the code's hidden keys: it only turns its seeds into a number.
 */
public final class ValueStore {
  private final long state;

  private ValueStore(long state) {
    this.state = state;
  }

  public static ValueStore combine(long a, long b, Object salt) {
    return new ValueStore(a * 31 + b);
  }

  public long advance(long step) {
    return state ^ step;
  }
}
