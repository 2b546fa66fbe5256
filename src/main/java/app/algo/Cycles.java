package app.algo;

import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;

/**
 * Makes a directed graph acyclic.
 */
public final class Cycles {
  private Cycles() {
  }

  /**
   * Removes the edges that close cycles (Graphs.findEdgesToRemove) and returns them.
   */
  public static EdgeList breakCycles(Graph graph) {
    final EdgeList removed = Graphs.findEdgesToRemove(graph);
    for (EdgeCursor it = removed.edges(); it.ok(); it.next()) {
      graph.removeEdge(it.edge());
    }
    return removed;
  }
}
