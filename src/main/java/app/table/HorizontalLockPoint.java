package app.table;

import app.geom.Point;

/**
 * The point a horizontal drag is locked to: the drag point moved onto the origin's y.
 */
public class HorizontalLockPoint implements Guide {
  final Point location;

  public HorizontalLockPoint(GuideSnapper snapper, Point p) {
    location = new Point(p.x, snapper.getOrigin().y);
  }
}
