package app.layout.layering.spec;

import app.graph.EdgeList;
import app.graph.IntMap;
import app.layout.LayoutGraph;

/**
 * Runs an arranger on a graph and hands the layers to the run's context.
 */
public class LayoutRunner {
  private final Arranger arranger;

  public LayoutRunner(Arranger arranger) {
    this.arranger = arranger;
  }

  /**
   * Registers the options' grouping support unless the graph has one, creates the layer map,
   * runs the arranger, stores the layers and their count in the context, and removes the
   * provider it registered.
   */
  public void run(LayoutGraph graph, LayoutContext context, LayoutOptions options) {
    final boolean added = graph.getDataProvider(GroupingSupport.PROVIDER_KEY) == null;
    if (added) {
      final IntMap provider = graph.createNodeMap();
      provider.set(graph, options.getGroupingSupport());
      graph.addDataProvider(GroupingSupport.PROVIDER_KEY, provider);
    }
    final IntMap layers = graph.createNodeMap();
    context.setResult(layers, arranger.computeLayout(graph, layers, new EdgeList()));
    if (added) {
      graph.removeDataProvider(GroupingSupport.PROVIDER_KEY);
    }
  }
}
