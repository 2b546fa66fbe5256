package app.layout;

import app.graph.Node;
import app.util.ItemSorter;

/**
 * Orders the children of every node from left to right as they lie, so that each child keeps
 * its side of its parent when the tree is placed again.
 */
public class NodeSideAssigner {
  private final LayoutGraph graph;

  public NodeSideAssigner(LayoutGraph graph) {
    this.graph = graph;
  }

  /** Sorts the out-edges of every node by the centre x of their targets. */
  public void assignSides() {
    graph.sortEdges(null, new EdgeTargetComparator(this));
  }

  static int compareNodes(NodeSideAssigner assigner, Node a, Node b) {
    return ItemSorter.compare(assigner.graph.center(a).x, assigner.graph.center(b).x);
  }
}
