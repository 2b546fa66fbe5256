package app.graph;

import app.geom.Rectangle;

/**
 * The placed box of one node label.
 */
public interface NodeLabelLayout {
  Rectangle getBox();
}
