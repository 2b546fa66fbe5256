package app.algo;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeValueMap;

/**
 * Selects edges along which each node is fed.
 */
public final class Flows {
  private Flows() {
  }

  /**
   * Selects one in-edge for every node that has one: the in-edge of highest weight, the first
   * of them on ties.
   */
  public static EdgeList selectEdges(Graph graph, NodeValueMap weights) {
    final EdgeList selected = new EdgeList();
    for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
      final Node node = it.node();
      Edge best = node.firstInEdge();
      for (Edge e = best; e != null; e = e.nextInEdge()) {
        if (weights.getDouble(e) > weights.getDouble(best)) {
          best = e;
        }
      }
      if (best != null) {
        selected.addEdge(best);
      }
    }
    return selected;
  }
}
