package app.util;

import app.graph.EdgeWeights;
import app.graph.IntMap;
import app.graph.ValueMap;

/**
 * Creates the maps the layering code fills.
 */
public final class Factories {
  private Factories() {
  }

  /** A map over an array indexed by node index. */
  public static IntMap createIntMap(int[] values) {
    return new ValueMap(values);
  }

  public static EdgeWeights createEdgeWeights() {
    return new ValueMap();
  }
}
