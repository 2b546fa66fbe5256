package app.layout.tree;

import app.geom.BorderLine;
import app.geom.Point;
import app.graph.Node;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shape of a placed subtree: its node boxes and connectors, the border line of each side
 * (0 top, 1 right, 2 bottom, 3 left), its bounds, the position of its root and the location of
 * every node in it.
 */
public class SubtreeOutline {
  private final BorderLine[] borders = {
      new BorderLine(false), new BorderLine(true), new BorderLine(true), new BorderLine(false)};
  private final Map<Node, Point> locations = new LinkedHashMap<>();
  private final Rectangle2D bounds;
  private double rootX;
  private double rootY;

  /**
   * The outline of one node box; its root is the middle of the box's top side.
   */
  public SubtreeOutline(Node node, double x, double y, double width, double height) {
    bounds = new Rectangle2D.Double(x, y, width, height);
    rootX = x + width / 2;
    rootY = y;
    locations.put(node, new Point(x, y));
    addShape(x, y, x + width, y + height);
  }

  private void addShape(double x1, double y1, double x2, double y2) {
    borders[0].add(x1, x2, y1);
    borders[1].add(y1, y2, x2);
    borders[2].add(x1, x2, y2);
    borders[3].add(y1, y2, x1);
  }

  /**
   * Adds the straight line between the two points to the outline.
   */
  public void addConnector(double x1, double y1, double x2, double y2) {
    addShape(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
    bounds.add(x1, y1);
    bounds.add(x2, y2);
  }

  public BorderLine getBorderLine(int side) {
    return borders[side];
  }

  public Rectangle2D getBounds() {
    return bounds;
  }

  public double getRootX() {
    return rootX;
  }

  public double getRootY() {
    return rootY;
  }

  /** The upper left corner of every node box in the outline. */
  public Map<Node, Point> getLocations() {
    return locations;
  }

  public void move(double dx, double dy) {
    borders[0].move(dx, dy);
    borders[1].move(dy, dx);
    borders[2].move(dx, dy);
    borders[3].move(dy, dx);
    bounds.setRect(bounds.getX() + dx, bounds.getY() + dy, bounds.getWidth(),
        bounds.getHeight());
    rootX += dx;
    rootY += dy;
    locations.replaceAll((node, location) -> location.moveBy(dx, dy));
  }

  /**
   * Takes the other outline in; the root stays this one's.
   */
  public void merge(SubtreeOutline other) {
    for (int side = 0; side < 4; side++) {
      borders[side].merge(other.borders[side]);
    }
    bounds.add(other.bounds);
    locations.putAll(other.locations);
  }
}
