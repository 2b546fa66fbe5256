package app.layout;

import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.IntMap;
import java.util.TreeSet;

/**
 * Takes the layers from the nodes' current y coordinates: one layer per distinct y, the topmost
 * first.
 */
class LeafCollector {
  /**
   * Writes each node's layer and returns the number of layers; the edge list is not used.
   */
  int computeLayout(LayoutGraph graph, IntMap layers, EdgeList edges) {
    final TreeSet<Double> ys = new TreeSet<>();
    for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
      ys.add(graph.getY(it.node()));
    }
    for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
      layers.setInt(it.node(), ys.headSet(graph.getY(it.node())).size());
    }
    return ys.size();
  }
}
