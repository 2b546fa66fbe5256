package app.layout.intervals;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Adds a cost for node label crossings.
 */
class CrossingPenalty extends LayoutStep {
  private double weight;
  private boolean enabled;

  protected void initialize(LayoutContext context) {
    super.initialize(context);
    weight = getContext().getLayouter().getCosts().getNodeLabelCrossingCost();
    // A zero or negative cost disables the penalty entirely.
    enabled = weight > 0;
  }

  /**
   * When the penalty is positive, every entry of cost is overwritten with it. Otherwise cost is
   * left unchanged.
   */
  void applyPunishment(GraphView graph, Content content, Cell[] cells,
                         YEdge[] edges, double[] cost, double[] sources)
  {
    double cp = crossingPenalty(content);
    report("punish node label crossing", cp, false);
    if (cp > 0) {
      Arrays.fill(cost, cp);
    }
  }

  /**
   * Sums the weighted label crossings stored for the content.
   */
  private double crossingPenalty(Content c) {
    if (!enabled) {
      return 0;
    }

    // Each entry is a Double scaled by weight. A missing or empty list costs nothing.
    final List cl = (List) c.getData(NodeKeys.CROSSING_LABELS);
    if ((cl == null) || (cl.size() == 0)) {
      return 0;
    }
    double penalty = 0;
    for (Iterator i = cl.iterator(); i.hasNext();) {
      final Double value = (Double) i.next();
      penalty += value.doubleValue() * weight;
    }
    return penalty;
  }

}
