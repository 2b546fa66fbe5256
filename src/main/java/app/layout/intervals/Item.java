package app.layout.intervals;

import app.geom.NodeBox;

/**
 * An item placed in the layout, with its box.
 */
public class Item {
  private final NodeBox bounds;

  public Item(NodeBox bounds) {
    this.bounds = bounds;
  }

  public NodeBox getBounds() {
    return bounds;
  }
}
