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
   * Compares instead of subtracting, since c1 - c2 overflows for Integer.MIN_VALUE and 1.
   */
  public int compare(Object o1, Object o2) {
    final int c1 = coordinates.getInt(o1);
    final int c2 = coordinates.getInt(o2);
    if (c1 < c2) {
      return -1;
    } else if (c1 > c2) {
      return 1;
    } else {
      return 0;
    }
  }
}
