package app.layout;

import app.base.Chain;
import app.graph.NodeDataMap;

/**
 * Hands out the nodes of each layer of a layered graph in their order.
 */
public interface SequenceProvider {
  Chain[] partitionLayers(LayoutGraph graph, NodeDataMap layers, int layerCnt);
}
