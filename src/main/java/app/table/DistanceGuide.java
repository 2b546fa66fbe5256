package app.table;

import app.geom.Point;
import java.awt.geom.Rectangle2D;

/**
 * A guide at a distance from a node or edge; shown, it reaches over the box that snapped to it.
 */
public class DistanceGuide extends GuideLine implements AdaptiveGuide {
  private final double distance;

  public DistanceGuide(byte orientation, byte side, Point anchor, double min, double max,
      Object tag, double weight, double distance) {
    super(orientation, side, anchor, min, max, tag, weight);
    this.distance = distance;
  }

  public Guide adaptTo(Rectangle2D box) {
    boolean horizontal = getOrientation() == 0;
    double low = horizontal ? box.getMinX() : box.getMinY();
    double high = horizontal ? box.getMaxX() : box.getMaxY();
    return new DistanceGuide(getOrientation(), getSide(), getAnchor(), Math.min(getMin(), low),
        Math.max(getMax(), high), getTag(), getWeight(), distance);
  }
}
