package app.layout;

import app.base.Chain;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Node;
import app.graph.NodeDataMap;
import app.graph.ListCell;
import java.util.Arrays;

/**
 * The layer, rank and value of every node and the sort keys of every edge of a layered graph,
 * and the orders of edges and nodes that follow from them.
 */
class LayeringState {
  int[] nodeLayer;
  int[] edgeRank;
  int[] edgeBends;
  int[] edgeSpan;
  int[] edgeOrder;
  private int[] nodeRanks;
  private double[] values;

  private SequenceProvider sequence;
  private boolean enabled = true;
  private LayoutGraph graph;
  private NodeDataMap layers;
  private int layerCount;

  /** All edges by target layer, then NodeComparator's further keys. */
  Edge[] edges;
  /** All edges by the values of their sources. */
  Edge[] edgesBySource;
  /** The in-edges of each node, by node index, in NodeOrderComparator's order. */
  EdgeList[] inEdges;
  /** The nodes of each layer in rank order. */
  Chain[] layerNodes;

  static int[] nodeRanks(LayeringState state) {
    return state.nodeRanks;
  }

  static double[] values(LayeringState state) {
    return state.values;
  }

  void setSequenceProvider(SequenceProvider sequence) {
    this.sequence = sequence;
  }

  /**
   * When enabled, compute also writes the in-edge order into the graph.
   */
  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  void initialize(LayoutGraph graph, NodeDataMap layers, int layerCount) {
    this.graph = graph;
    this.layers = layers;
    this.layerCount = layerCount;
    nodeLayer = new int[graph.nodeCount()];
    nodeRanks = new int[graph.nodeCount()];
    values = new double[graph.nodeCount()];
    edgeRank = new int[graph.edgeCount()];
    edgeBends = new int[graph.edgeCount()];
    edgeSpan = new int[graph.edgeCount()];
    edgeOrder = new int[graph.edgeCount()];
  }

  /**
   * Fills the keys from the graph, the layer values and the layers of the sequence provider,
   * then orders the edges and the nodes by them.
   */
  @SuppressWarnings("unchecked")
  void compute() {
    // The ranks come from the provider's order within each layer.
    Chain[] sequenceLayers = sequence.partitionLayers(graph, layers, layerCount);
    for (Chain layer : sequenceLayers) {
      int rank = 0;
      for (ListCell cell = layer.firstCell(); cell != null; cell = cell.succ()) {
        nodeRanks[((Node) cell.getInfo()).index()] = rank++;
      }
    }
    layerNodes = new Chain[sequenceLayers.length];
    for (int i = 0; i < layerNodes.length; i++) {
      layerNodes[i] = new Chain();
    }
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      Node node = nodes.node();
      nodeLayer[node.index()] = layers.getInt(node);
      values[node.index()] = layers.getDouble(node);
      layerNodes[nodeLayer[node.index()]].add(node);
    }
    edges = new Edge[graph.edgeCount()];
    for (EdgeCursor it = graph.edges(); it.ok(); it.next()) {
      Edge edge = it.edge();
      int e = edge.index();
      edges[e] = edge;
      // The rank of an edge is the rank of its source within the source's layer; its order
      // value is its position among the out-edges of the source, counted from 1.
      edgeRank[e] = nodeRanks[edge.source().index()];
      edgeBends[e] = graph.getLayout(edge).getPoints().size();
      edgeSpan[e] = Math.abs(nodeLayer[edge.target().index()] - nodeLayer[edge.source().index()]);
      for (Edge out = edge.source().firstOutEdge(); out != edge; out = out.nextOutEdge()) {
        edgeOrder[e]++;
      }
      edgeOrder[e]++;
    }
    edgesBySource = edges.clone();
    // Edges by target layer first, then in-edges per node, then nodes per layer, then edges by
    // source values.
    Arrays.sort(edges, new NodeComparator(this));
    inEdges = new EdgeList[graph.nodeCount()];
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      EdgeList in = new EdgeList(nodes.node().inEdges());
      in.sort(new NodeOrderComparator(this));
      inEdges[nodes.node().index()] = in;
    }
    for (Chain layer : layerNodes) {
      layer.sort(new NodeIndexComparator2(this));
    }
    Arrays.sort(edgesBySource, new NodeValueComparator(this));
    if (enabled) {
      graph.sortEdges(new NodeOrderComparator(this), null);
    }
  }
}
