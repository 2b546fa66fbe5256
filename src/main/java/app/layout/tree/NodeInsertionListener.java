package app.layout.tree;

import app.graph.Node;
import app.layout.LayoutGraph;

/**
 * Told about every node inserted into a layout graph.
 */
public interface NodeInsertionListener {
  void onNodeInserted(LayoutGraph graph, Node node);
}
