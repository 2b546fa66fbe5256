package app.table;

import app.geom.Point;

/**
 * A moving axis-aligned line between two snap items: vertical when they share their x.
 */
public class SnapLine {
  private final SnapItem a;
  private final SnapItem b;

  public SnapLine(SnapItem a, SnapItem b) {
    this.a = a;
    this.b = b;
  }

  /**
   * The result of this line moved by (dx, dy) snapping onto the guide, or NONE when the line is
   * not within the precision of the guide or does not reach along its span.
   */
  public SnapResult evaluate(GuideLine g, Point origin, double dx, double dy, double precision) {
    Point pa = a.getLocation();
    Point pb = b.getLocation();
    boolean vertical = pa.x == pb.x;
    if (g.getOrientation() != (vertical ? 1 : 0)) {
      return SnapResult.NONE;
    }
    double ea = vertical ? pa.y + (a.isFixedY() ? 0 : dy) : pa.x + (a.isFixedX() ? 0 : dx);
    double eb = vertical ? pb.y + (b.isFixedY() ? 0 : dy) : pb.x + (b.isFixedX() ? 0 : dx);
    if (Math.max(ea, eb) < g.getMin() || Math.min(ea, eb) > g.getMax()) {
      return SnapResult.NONE;
    }
    double moved = vertical ? pa.x + dx : pa.y + dy;
    double d = (vertical ? g.getAnchor().x : g.getAnchor().y) - moved;
    if (!(Math.abs(d) < precision)) {
      return SnapResult.NONE;
    }
    return SnapResult.forGuide((precision - Math.abs(d)) * g.getWeight(), g, vertical,
        vertical ? origin.x + dx + d : origin.y + dy + d);
  }
}
