package app.algo;

import app.base.NodeList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;

/**
 * Orders the nodes of an acyclic graph.
 */
public final class Order {
  private Order() {
  }

  /**
   * Lists the nodes so that each comes after all of its successors: the finish order of a
   * depth-first search started from the nodes in graph order. Reversed, it is a topological order
   * with the sources first. A source that reaches every other node, like the dummy root the
   * layering adds last, stands at the end.
   */
  public static NodeList topologicalOrder(Graph graph) {
    final boolean[] seen = new boolean[graph.nodeCount()];
    final NodeList result = new NodeList();
    for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
      finish(it.node(), seen, result);
    }
    return result;
  }

  private static void finish(Node node, boolean[] seen, NodeList result) {
    if (seen[node.index()]) {
      return;
    }
    seen[node.index()] = true;
    for (Edge e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      finish(e.target(), seen, result);
    }
    result.add(node);
  }
}
