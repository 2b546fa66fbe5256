/*
 * Adds to GraphHider a separate record of edges hidden on their own. restoreEdges brings back just
 * those edges while hidden nodes stay hidden. restoreAll restores those edges first, then the
 * nodes with their edges.
 */
package app.util;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node;
import java.util.ArrayList;
import java.util.List;

/**
 * A graph hider that also hides single edges, which can be restored apart from the nodes.
 */
public class Scratch extends GraphHider {
  private final List<Edge> hiddenEdges = new ArrayList<>();

  public Scratch(Graph graph) {
    super(graph);
  }

  public void hideNode(Node node) {
    hide(node);
  }

  public void hideEdges(EdgeList edges) {
    for (EdgeCursor cursor = edges.edges(); cursor.ok(); cursor.next()) {
      // Each edge is hidden and recorded in cursor order; restoreEdges unhides them in the same
      // order and empties the record.
      graph.hide(cursor.edge());
      hiddenEdges.add(cursor.edge());
    }
  }

  public void restoreEdges() {
    for (Edge edge : hiddenEdges) {
      graph.unhide(edge);
    }
    hiddenEdges.clear();
  }

  public void restoreAll() {
    restoreEdges();
    unhideAll();
  }
}
