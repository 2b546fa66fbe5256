package app.layout;

import app.geom.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * The route of an edge: its end points relative to the centres of its nodes and its bends.
 */
public class EdgeLayout {
  Point source = new Point(0, 0);
  Point target = new Point(0, 0);
  final List<Point> points = new ArrayList<>();

  public Point sourcePoint() {
    return source;
  }

  public Point targetPoint() {
    return target;
  }

  public void addPoint(double x, double y) {
    points.add(new Point(x, y));
  }

  public void clearPoints() {
    points.clear();
  }

  /**
   * The bends in order from source to target, absolute.
   */
  public List<Point> getPoints() {
    return points;
  }
}
