package app.base;

/**
 * A stack of layers that hands them back last first.
 */
public class Chains {
  private final Chain[] chains;
  private int size;

  /**
   * Copies the array, so the caller may overwrite it while popping.
   */
  public Chains(Chain[] chains) {
    this.chains = chains.clone();
    this.size = chains.length;
  }

  public Object pop() {
    return chains[--size];
  }

  /**
   * The layers as Chain[]: a Chain[] as it is, other lists copied into chains.
   */
  public static Chain[] of(NodeList[] spans) {
    if (spans instanceof Chain[]) {
      return (Chain[]) spans;
    }
    Chain[] chains = new Chain[spans.length];
    for (int i = 0; i < spans.length; i++) {
      if (spans[i] instanceof Chain) {
        chains[i] = (Chain) spans[i];
      } else {
        chains[i] = new Chain();
        chains[i].addAll(spans[i]);
      }
    }
    return chains;
  }
}
