package app.layout;

import app.graph.EdgeList;
import app.graph.NodeDataMap;

/**
 * Assigns a layer to every node of a graph and returns the number of layers.
 */
public interface LayoutStrategy {
  /**
   * @param layers receives the layer of each node
   * @param reversed receives the edges reversed to make the graph acyclic
   */
  int solve(LayoutGraph graph, NodeDataMap layers, EdgeList reversed);
}
