package app.table;

import app.geom.Point;
import java.util.List;

/**
 * A result that moves nothing: the start boxes of the moved items, shown while they are dragged.
 */
public class GroupSnapResult extends SnapResult {
  final NodeRealizer view;
  final double threshold;
  final Point origin;
  final List<SnapItemData> items;

  public GroupSnapResult(double weight, NodeRealizer view, double threshold, Point origin,
      List<SnapItemData> items) {
    super(weight, NO_AXIS, 0, null, null);
    this.view = view;
    this.threshold = threshold;
    this.origin = origin;
    this.items = items;
  }
}
