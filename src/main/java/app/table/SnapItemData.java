package app.table;

import app.geom.Point;

/**
 * The start box of a moved item, as a group snap result shows it.
 */
public class SnapItemData {
  final Point location;
  final boolean fixedX;
  final boolean fixedY;
  final double width;
  final double height;

  public SnapItemData(Point location, double width, double height) {
    this(location, false, false, width, height);
  }

  public SnapItemData(Point location, boolean fixedX, boolean fixedY, double width,
      double height) {
    this.location = location;
    this.fixedX = fixedX;
    this.fixedY = fixedY;
    this.width = width;
    this.height = height;
  }
}
