package app.layout;

import app.base.Chain;
import app.base.DataProvider;
import app.base.NodeMap;

/**
 * Writes the final layer of every node, given the layers found so far, the input and output
 * nodes and the graph's data providers.
 */
public interface LayeringStrategy {
  /**
   * @param layers holds the layer of every node on entry and receives the final ones, each in
   *     [0, layerCnt)
   */
  void assignLayers(Object context, LayoutGraph graph, NodeMap layers, int layerCnt, Chain inputs,
      Chain outputs, DataProvider nodeData, DataProvider edgeData, DataProvider sourcePorts,
      DataProvider targetPorts, DataProvider sourceGroups, DataProvider targetGroups);
}
