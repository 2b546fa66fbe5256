/*
 * Bundles the inputs of one layering pass, namely the graph, layer map, layer count, top and
 * bottom node arrays and source and target maps, with a LayeringState built around the sequence
 * provider. The constructor also creates a fresh node map for nodeGroups and leaves boxes null.
 */
package app.layout;

import app.graph.Node;
import app.graph.NodeDataMap;
import app.graph.NodeValueMap;
import app.graph.ObjectList;
import app.layout.LayoutGraph;

import java.util.Map;

final class LayeringContext {
  Object owner;

  LayoutGraph graph;
  LayeringState state;

  NodeValueMap layers;
  NodeDataMap nodeGroups;

  int layerCount;

  Node[] topNodes;
  Node[] bottomNodes;

  Map sourceMap;
  Map targetMap;

  ObjectList[] boxes;

  public LayeringContext(final SequenceProvider sequence, final Object owner, final LayoutGraph graph, final NodeDataMap layers, final int layerCount, final Node[] topNodes, final Node[] bottomNodes, final Map sourceMap, final Map targetMap) {
    this.state = new LayeringState();
    this.state.setSequenceProvider(sequence);
    this.graph = graph;
    this.layers = layers;
    this.layerCount = layerCount;
    this.owner = owner;
    this.targetMap = targetMap;
    this.sourceMap = sourceMap;
    this.topNodes = topNodes;
    this.bottomNodes = bottomNodes;
    this.nodeGroups = graph.createNodeMap();
    // Within the constructor the state gets the sequence provider first, is then initialized with
    // graph, layers and layerCount, disabled, and only after that computed.
    this.state.initialize(graph, layers, layerCount);
    this.state.setEnabled(false);
    this.state.compute();
  }
}
