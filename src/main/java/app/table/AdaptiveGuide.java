package app.table;

import java.awt.geom.Rectangle2D;

/**
 * A guide that shows itself fitted to the box that snapped to it.
 */
public interface AdaptiveGuide {
  Guide adaptTo(Rectangle2D box);
}
