/*
 * Turns the node label crossings stored on a content into a cost: initialize reads the crossing
 * weight from the layouter's costs, and applyPunishment sums each stored crossing value times that
 * weight. initialize must run before applyPunishment, since until then enabled stays false and the
 * penalty is 0.
 */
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
    // A zero or negative weight disables the step, so crossingPenalty returns 0.
    enabled = weight > 0;
  }

  void applyPunishment(GraphView graph, Content content, Cell[] cells,
                         YEdge[] edges, double[] cost, double[] sources)
  {
    double penalty = crossingPenalty(content);
    report("punish node label crossing", penalty, false);
    // A zero penalty leaves cost untouched; otherwise every entry gets the same total, e.g.
    // crossings 1.0 and 2.0 with weight 3 put 9 in each slot.
    if (penalty > 0) {
      Arrays.fill(cost, penalty);
    }
  }

  /**
   * Sums the weighted label crossings stored for the content.
   */
  private double crossingPenalty(Content content) {
    if (!enabled) {
      return 0;
    }

    final List crossings = (List) content.getData(NodeKeys.CROSSING_LABELS);
    if ((crossings == null) || (crossings.size() == 0)) {
      return 0;
    }
    double penalty = 0;
    for (Iterator i = crossings.iterator(); i.hasNext();) {
      final Double value = (Double) i.next();
      penalty += value.doubleValue() * weight;
    }
    return penalty;
  }

}
