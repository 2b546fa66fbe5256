package app.layout.intervals;

/**
 * The costs a layouter weighs its candidates with.
 */
public class Costs {
  private final double nodeLabelCrossingCost;

  public Costs(double nodeLabelCrossingCost) {
    this.nodeLabelCrossingCost = nodeLabelCrossingCost;
  }

  public double getNodeLabelCrossingCost() {
    return nodeLabelCrossingCost;
  }
}
