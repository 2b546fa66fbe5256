/*
 * Declares three steps over a graph with layer and node-size maps: prepare, routeEdge returning a
 * Node for one edge, and finish.
 */
package app.layout;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeDataMap;
import app.layout.LayoutGraph;

interface LayerAssigner {
  void prepare(LayoutGraph graph, NodeDataMap layers, NodeDataMap nodeSizes);

  Node routeEdge(LayoutGraph graph, Edge edge, NodeDataMap layers, NodeDataMap nodeSizes);

  void finish(LayoutGraph graph, NodeDataMap layers, NodeDataMap nodeSizes);
}
