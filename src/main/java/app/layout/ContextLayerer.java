package app.layout;

import app.base.Chain;
import app.base.DataMap;
import app.base.NodeMap;
import app.graph.EdgeList;
import app.graph.IntMap;
import app.graph.ListCell;
import app.graph.Node;

/**
 * Layerer that puts the given input nodes on the first layer and the output nodes on the last,
 * layers the rest with a layout strategy and lets a layering strategy write the final layers.
 */
public class ContextLayerer implements Layerer {
  /** A layering strategy that keeps the layers found so far. */
  private static final LayeringStrategy KEEP_LAYERS =
      (context, graph, layers, layerCnt, in, out, nodeData, edgeData, sourcePorts, targetPorts,
          sourceGroups, targetGroups) -> {
      };

  IntMap componentIds;
  private final LayoutStrategy strategy;
  private final LayeringStrategy layering;
  private final Chain inputs = new Chain();
  private final Chain outputs = new Chain();
  private LayoutGraph graph;
  private IntMap layers;
  private int layerCount;
  private Chain[] chains;
  private LayeringContext context;

  public ContextLayerer(LayoutStrategy strategy) {
    this(strategy, KEEP_LAYERS);
  }

  public ContextLayerer(LayoutStrategy strategy, LayeringStrategy layering) {
    this.strategy = strategy;
    this.layering = layering;
  }

  public void addInput(Node node) {
    inputs.add(node);
  }

  public void addOutput(Node node) {
    outputs.add(node);
  }

  static LayoutGraph graphOf(ContextLayerer layerer) {
    return layerer.graph;
  }

  public boolean canLayout(LayoutGraph graph) {
    return canLayoutCore(graph);
  }

  public void doLayout(LayoutGraph graph) {
    doLayoutCore(graph);
  }

  /**
   * The layering itself as a layouter, for a stage that wraps this one and runs it as its core.
   */
  public Layouter getCore() {
    return new DelegatingLayerer(this);
  }

  boolean canLayoutCore(LayoutGraph graph) {
    return strategy != null;
  }

  void doLayoutCore(LayoutGraph graph) {
    runLayout(graph);
  }

  /**
   * Layers the graph: the strategy's layers framed by the inputs and outputs (ChainSolver),
   * the sequencing state of those layers (LayeringContext), then the final layers of the
   * layering strategy, one chain per layer (LayoutStage).
   */
  void runLayout(LayoutGraph graph) {
    this.graph = graph;
    componentIds = graph.createNodeMap();
    layers = graph.createNodeMap();
    LayoutStage stage = new LayoutStage(this, layering);
    stage.strategy = strategy;
    stage.provider = (g, map, n) -> partitionLayers(g, (NodeMap) map, n);
    stage.setInputs(inputs);
    stage.setOutputs(outputs);
    layerCount = stage.solve(graph, layers, new EdgeList());
    context = new LayeringContext(stage, this, graph, layers, layerCount, toArray(inputs),
        toArray(outputs), null, null);
    stage.context = context;
    Layerer layerer = stage;
    chains = layerer.partitionLayers(graph, (NodeMap) layers, layerCount);
  }

  private static Node[] toArray(Chain chain) {
    return chain.toArray(new Node[0]);
  }

  /** The number of layers of the last run. */
  public int getLayerCount() {
    return layerCount;
  }

  /** The layer of every node after the last run. */
  public IntMap getLayers() {
    return layers;
  }

  /** The nodes of each layer after the last run. */
  public Chain[] getChains() {
    return chains;
  }

  LayeringContext getContext() {
    return context;
  }

  /**
   * Writes the index of each chain as the layer of its nodes.
   */
  public void applyResult(LayoutGraph graph, Chain[] layers, DataMap dataMap) {
    for (int i = 0; i < layers.length; i++) {
      for (ListCell cell = layers[i].firstCell(); cell != null; cell = cell.succ()) {
        dataMap.setInt(cell.getInfo(), i);
      }
    }
  }

  /**
   * One chain per layer, the nodes in graph order: a stage that keeps the layers.
   */
  public Chain[] partitionLayers(LayoutGraph graph, NodeMap layers, int layerCnt) {
    Layerer stage = new LayoutStage(this, KEEP_LAYERS);
    return stage.partitionLayers(graph, layers, layerCnt);
  }
}
