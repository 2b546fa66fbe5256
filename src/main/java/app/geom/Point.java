/*
 * An immutable x/y pair; moveBy returns a shifted copy and leaves this point unchanged, and
 * toString provides the text of the route in LayoutExample.
 */
package app.geom;

/**
 * An immutable point in the plane.
 */
public class Point {
  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double x() {
    return x;
  }

  public double y() {
    return y;
  }

  public Point moveBy(double dx, double dy) {
    return new Point(x + dx, y + dy);
  }

  @Override
  public String toString() {
    // For example, new Point(1, 2) prints as (1.0, 2.0).
    return "(" + x + ", " + y + ")";
  }
}
