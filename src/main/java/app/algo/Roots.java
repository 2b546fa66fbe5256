package app.algo;

import app.base.NodeList;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;

/**
 * Finds the root of a directed graph.
 */
public final class Roots {
  private Roots() {
  }

  /**
   * Returns the node without in-edges that reaches the most nodes (the first of them on ties),
   * or null if every node has an in-edge.
   */
  public static Node findRoot(Graph graph) {
    Node root = null;
    int best = 0;
    for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
      final Node node = it.node();
      if (node.inDegree() == 0) {
        final int reach = Graphs.collectReachable(graph, new NodeList(node), Integer.MAX_VALUE)
            .size();
        if (reach > best) {
          best = reach;
          root = node;
        }
      }
    }
    return root;
  }
}
