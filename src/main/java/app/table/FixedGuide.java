package app.table;

import app.geom.Point;

/**
 * A guide at a fixed place; without a span it reaches as far as the nodes around it allow.
 */
public class FixedGuide extends GuideLine {
  public FixedGuide(byte orientation, byte side, Point anchor, double min, double max, Object tag,
      double weight) {
    super(orientation, side, anchor, min, max, tag, weight);
  }

  public FixedGuide(byte orientation, byte side, Point anchor, Object tag, double weight) {
    this(orientation, side, anchor, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, tag,
        weight);
  }
}
