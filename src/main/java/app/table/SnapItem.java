package app.table;

import app.geom.Point;

/**
 * Something that takes part in snapping, at a location.
 */
public abstract class SnapItem {
  private final Point location;
  private final byte kind;

  /**
   * The kind says on which axes the item moves with the drag: bit 1 for x, bit 2 for y (0 =
   * fixed, 3 = moves on both axes).
   */
  protected SnapItem(Point location, byte kind) {
    this.location = location;
    this.kind = kind;
  }

  public Point getLocation() {
    return location;
  }

  public boolean isFixedX() {
    return (kind & 1) == 0;
  }

  public boolean isFixedY() {
    return (kind & 2) == 0;
  }
}
