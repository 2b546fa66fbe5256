package app.util;

import app.base.NodeMap;
import app.graph.EdgeMap;
import app.graph.ValueMap;

/**
 * Maps over arrays indexed by node or edge index.
 */
public final class Maps {
  private Maps() {
  }

  public static NodeMap createNodeMap(double[] values) {
    return new ValueMap(values);
  }

  public static EdgeMap fromArray(boolean[] values) {
    return new ValueMap(values);
  }
}
