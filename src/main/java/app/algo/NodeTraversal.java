package app.algo;

import app.graph.Edge;
import app.graph.Node;

/**
 * Walks the subtree below a node along the out-edges, children first, and visits every node.
 */
public abstract class NodeTraversal {
  private int count;

  /**
   * Visits every node reachable from start, each after the nodes below it.
   */
  public void traverse(Node start) {
    count = 0;
    walk(start);
  }

  private void walk(Node node) {
    for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
      walk(edge.target());
    }
    visit(node, count++);
  }

  /**
   * @param seqNum the number of nodes visited before this one
   */
  protected abstract void visit(Node node, int seqNum);
}
