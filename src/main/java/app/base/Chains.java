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
  public static Chain[] of(NodeList[] layers) {
    if (layers instanceof Chain[]) {
      return (Chain[]) layers;
    }
    Chain[] chains = new Chain[layers.length];
    for (int i = 0; i < layers.length; i++) {
      if (layers[i] instanceof Chain) {
        chains[i] = (Chain) layers[i];
      } else {
        chains[i] = new Chain();
        chains[i].addAll(layers[i]);
      }
    }
    return chains;
  }
}
