package app.layout;

import app.base.NodeList;
import app.base.NodeMap;
import app.graph.EdgeCursor;
import app.graph.Node;

/**
 * Computes for each node the gap to its right neighbour in its layer: the horizontal gap, or
 * only the minimum distance next to a pinned node, never less than the minimum distance.
 */
public class CompactLayout {
  private double minDistance;
  private double horizontalGap;

  public void setMinDistance(double distance) {
    minDistance = distance;
  }

  public void setHorizontalGap(double gap) {
    horizontalGap = gap;
  }

  /**
   * Writes the gap of every node but the last of each layer into offsets.
   */
  public void layout(LayoutGraph graph, NodeList[] spans, NodeMap pinned, NodeMap offsets) {
    for (int i = 0; i < spans.length; i++) {
      EdgeCursor span = spans[i].nodes();
      if (!span.ok()) {
        continue;
      }
      Node node = span.node();
      for (span.next(); span.ok(); span.next()) {
        Node next = span.node();
        boolean tight = pinned != null && (pinned.get(node) != null || pinned.get(next) != null);
        offsets.setDouble(node, tight ? minDistance : Math.max(minDistance, horizontalGap));
        node = next;
      }
    }
  }
}
