package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Something a view paints over its graph, in world coordinates.
 */
public interface Drawable {
  void paint(Graphics2D graphics);

  Rectangle2D getBounds();
}
