package app.table;

/**
 * Seed mixer for the code's hidden keys: it only turns its seeds into a number.
 */
public final class HashChain {
  private final long state;

  private HashChain(long state) {
    this.state = state;
  }

  public static HashChain create(long a, long b, Object salt) {
    return new HashChain(a * 31 + b);
  }

  public long derive(long step) {
    return state ^ step;
  }
}
