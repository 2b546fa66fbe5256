package app.table;

import app.geom.Point;

/**
 * A snapping guide: a horizontal or vertical line through its anchor, spanning min to max.
 */
public class GuideLine implements Guide {
  private final byte orientation;
  private final byte side;
  private final Point anchor;
  private double min;
  private double max;
  private final Object tag;
  private final double weight;

  public GuideLine(byte orientation, byte side, Point anchor, double min, double max, Object tag,
      double weight) {
    this.orientation = orientation;
    this.side = side;
    this.anchor = anchor;
    this.min = min;
    this.max = max;
    this.tag = tag;
    this.weight = weight;
  }

  /**
   * 0 for a horizontal line (y = anchor.y), 1 for a vertical one (x = anchor.x).
   */
  public byte getOrientation() {
    return orientation;
  }

  /**
   * The part of a moved box that snaps to the guide: 1 top, 2 bottom, 4 left, 8 right, 16 centre.
   */
  public byte getSide() {
    return side;
  }

  public Point getAnchor() {
    return anchor;
  }

  public double getMin() {
    return min;
  }

  public double getMax() {
    return max;
  }

  public Object getTag() {
    return tag;
  }

  public double getWeight() {
    return weight;
  }

  public void setLowerBound(double min) {
    this.min = min;
  }

  public void setUpperBound(double max) {
    this.max = max;
  }
}
