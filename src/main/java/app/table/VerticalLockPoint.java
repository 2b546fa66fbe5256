package app.table;

import app.geom.Point;

/**
 * The point a vertical drag is locked to: the drag point moved onto the origin's x.
 */
public class VerticalLockPoint implements Guide {
  final Point location;

  public VerticalLockPoint(GuideSnapper snapper, Point p) {
    location = new Point(snapper.getOrigin().x, p.y);
  }
}
