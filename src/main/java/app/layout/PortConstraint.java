package app.layout;

/**
 * The side of its node at which an edge end attaches; a strong constraint also keeps the end's
 * position along that side.
 */
public final class PortConstraint {
  public static final byte ANY_SIDE = 0;
  public static final byte NORTH = 1;
  public static final byte SOUTH = 2;
  public static final byte EAST = 4;
  public static final byte WEST = 8;

  private final byte side;
  private final boolean strong;

  private PortConstraint(byte side, boolean strong) {
    this.side = side;
    this.strong = strong;
  }

  /** A weak constraint at the side. */
  public static PortConstraint create(byte side) {
    return create(side, false);
  }

  public static PortConstraint create(byte side, boolean strong) {
    return new PortConstraint(side, strong);
  }

  public byte getSide() {
    return side;
  }

  public boolean isStrong() {
    return strong;
  }

  public boolean isAtAnySide() {
    return side == ANY_SIDE;
  }

  public boolean isAtNorth() {
    return (side & NORTH) != 0;
  }

  public boolean isAtSouth() {
    return (side & SOUTH) != 0;
  }

  public boolean isAtEast() {
    return (side & EAST) != 0;
  }

  public boolean isAtWest() {
    return (side & WEST) != 0;
  }
}
