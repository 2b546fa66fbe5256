/*
 * Hides nodes through the graph one at a time and records each node together with the edges at it.
 * unhideAll restores the nodes first and the recorded edges after them, so both ends of each edge
 * are back before the edge is. It then empties both records.
 */
package app.util;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import java.util.ArrayList;
import java.util.List;

/**
 * Hides nodes of a graph, with their edges, and puts them all back later.
 */
public class GraphHider {
  protected final Graph graph;
  private final List<Node> hiddenNodes = new ArrayList<>();
  private final List<Edge> hiddenNodeEdges = new ArrayList<>();

  public GraphHider(Graph graph) {
    this.graph = graph;
  }

  public void hide(Node node) {
    // The edges are read before graph.hide(node) is called, so the record holds the node's edges
    // as they stood before hiding.
    for (EdgeCursor edges = node.edges(); edges.ok(); edges.next()) {
      hiddenNodeEdges.add(edges.edge());
    }
    graph.hide(node);
    hiddenNodes.add(node);
  }

  public void unhideAll() {
    for (Node node : hiddenNodes) {
      graph.unhide(node);
    }
    for (Edge edge : hiddenNodeEdges) {
      graph.unhide(edge);
    }
    hiddenNodes.clear();
    hiddenNodeEdges.clear();
  }
}
