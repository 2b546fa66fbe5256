package app.table;

import app.geom.Point;

/**
 * An edge end (port) taking part in snapping.
 */
public class FixedSnapItem extends SnapItem {
  private final SnapPort port;

  public FixedSnapItem(SnapPort port, Point location, byte kind) {
    super(location, kind);
    this.port = port;
  }

  public SnapPort getPort() {
    return port;
  }
}
