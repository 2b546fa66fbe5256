package app.table;

import app.geom.Point;

/**
 * A bend taking part in snapping.
 */
public class SnapTarget extends SnapItem {
  private final PortKey bend;

  public SnapTarget(PortKey bend, Point location, byte kind) {
    super(location, kind);
    this.bend = bend;
  }

  public PortKey getBend() {
    return bend;
  }
}
