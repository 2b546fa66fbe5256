package app.layout.intervals;

import java.util.List;

/**
 * One item to partition: its node on each level, from level 0 down, and the edges at its nodes.
 */
public class PartitionItem {
  private final List nodes;
  private final List edges;

  /**
   * @param nodes the CompositeNode of each level
   * @param edges the YEdges whose ends lie at these nodes
   */
  public PartitionItem(List nodes, List edges) {
    this.nodes = nodes;
    this.edges = edges;
  }

  CompositeNode nodeAt(int level) {
    return (CompositeNode) nodes.get(level);
  }

  /**
   * The number of levels the item has nodes on.
   */
  int getDepth() {
    return nodes.size();
  }

  List getEdges() {
    return edges;
  }
}
