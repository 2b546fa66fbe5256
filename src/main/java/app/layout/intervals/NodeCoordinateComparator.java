package app.layout.intervals;

import app.graph.NodeDataMap;

import java.util.Comparator;

/**
 * Compares nodes by the int coordinates stored for them in a node map.
 */
class NodeCoordinateComparator implements Comparator {
  private final NodeDataMap coordinates;
  private final LayoutHelper owner;

  NodeCoordinateComparator(LayoutHelper owner, NodeDataMap coordinates) {
    this.owner = owner;
    this.coordinates = coordinates;
  }

  /**
   * Compares instead of subtracting, since n0 - n1 overflows for Integer.MIN_VALUE and 1.
   */
  public int compare(Object o, Object o1) {
    final int n0 = coordinates.getInt(o);
    final int n1 = coordinates.getInt(o1);
    if (n0 < n1) {
      return -1;
    } else if (n0 > n1) {
      return 1;
    } else {
      return 0;
    }
  }
}
