package app.layout.intervals;

import app.graph.NodeDataMap;
import java.util.Collections;
import java.util.List;

/**
 * Helps the interval layout order its nodes.
 */
public class LayoutHelper {
  /**
   * Sorts the nodes by the int coordinate stored for each.
   */
  public void sortByCoordinate(List nodes, NodeDataMap coordinates) {
    Collections.sort(nodes, new NodeCoordinateComparator(this, coordinates));
  }
}
