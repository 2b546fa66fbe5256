package app.layout.intervals;

import app.base.DataProvider;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.NodeValueMap;

/**
 * Lays out nodes of the interval layout; it moves the edges its filter passes.
 */
public class NodeLayout {
  /**
   * Every edge without a selection map, else the edges with a selected end.
   */
  public EdgeList edgesToLayout(Graph graph, NodeValueMap selectedNodes) {
    final DataProvider filter = (selectedNodes == null)
        ? new AlwaysTrueFilter(this) : new SelectedNodeFilter(this, selectedNodes);
    final EdgeList edges = new EdgeList();
    for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
      if (filter.getBool(c.edge())) {
        edges.addEdge(c.edge());
      }
    }
    return edges;
  }
}
