package app.layout;

import app.base.Chain;
import app.base.DataMap;
import app.base.NodeMap;

/**
 * A layout step that assigns layers and hands out the nodes of each layer.
 */
public interface Layerer extends Layouter {
  /** Key of the graph's node data provider handed to a layering strategy. */
  Object NODE_DATA_KEY = "Layerer.nodeData";
  /** Key of the graph's edge data provider handed to a layering strategy. */
  Object EDGE_DATA_KEY = "Layerer.edgeData";

  /**
   * Writes the result of a layering, one chain of nodes per layer, into the map.
   */
  void applyResult(LayoutGraph graph, Chain[] layers, DataMap dataMap);

  /**
   * Returns the nodes of each layer, one chain per layer.
   */
  Chain[] partitionLayers(LayoutGraph graph, NodeMap layers, int layerCnt);
}
