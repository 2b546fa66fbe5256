package app.table;

import java.awt.geom.Rectangle2D;

/**
 * The box of a node realizer, taken when a node snaps.
 */
public class SnapInfo extends Rectangle2D.Double {
  public SnapInfo(RenderOptions realizer) {
    super(realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight());
  }
}
