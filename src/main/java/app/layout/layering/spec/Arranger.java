package app.layout.layering.spec;

import app.graph.EdgeList;
import app.graph.IntMap;
import app.layout.LayoutGraph;
import app.layout.Layouter;

/**
 * A layerer: assigns every node of a graph a layer. As a Layouter it runs through LayoutRunner.
 */
public interface Arranger extends Layouter {
  /**
   * Writes the layer of each node into layers and returns the number of layers.
   */
  int computeLayout(LayoutGraph graph, IntMap layers, EdgeList edges);

  /** When set, the layers are taken from the nodes' current positions. */
  void setCancelled(boolean cancelled);

  default boolean canLayout(LayoutGraph graph) {
    return true;
  }

  default void doLayout(LayoutGraph graph) {
    new LayoutRunner(this).run(graph, new LayoutContext(), new LayoutOptions());
  }
}
