package app.layout.intervals;

import app.geom.NodeBox;
import app.layout.LayoutGraph;
import java.util.List;

/**
 * The interval layouter: holds the costs its steps read.
 */
public class Layouter {
  private final Costs costs;

  public Layouter(Costs costs) {
    this.costs = costs;
  }

  public Costs getCosts() {
    return costs;
  }

  /**
   * The bounds of the graph and the items, grown by 100 on each side.
   * @param items the Items whose boxes are added
   */
  public NodeBox expandBounds(LayoutGraph graph, List items) {
    return new BoundsExpander(this).expandBounds(graph, items);
  }
}
