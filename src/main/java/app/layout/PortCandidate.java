package app.layout;

/**
 * A possible port of an edge end: a side and, for a fixed candidate, the exact point as an offset
 * from the node centre. The maps under the candidate keys hold a collection of them per edge.
 */
public final class PortCandidate {
  public static final Object SOURCE_CANDIDATES_KEY = "PortCandidate.source";
  public static final Object TARGET_CANDIDATES_KEY = "PortCandidate.target";

  private final byte side;
  private final boolean fixed;
  private final double xOffset;
  private final double yOffset;

  private PortCandidate(byte side, boolean fixed, double xOffset, double yOffset) {
    this.side = side;
    this.fixed = fixed;
    this.xOffset = xOffset;
    this.yOffset = yOffset;
  }

  /** A free candidate: any point of the side. */
  public static PortCandidate create(byte side) {
    return new PortCandidate(side, false, 0, 0);
  }

  /** A fixed candidate at the offset from the node centre, on the side. */
  public static PortCandidate create(byte side, double xOffset, double yOffset) {
    return new PortCandidate(side, true, xOffset, yOffset);
  }

  public boolean isFixed() {
    return fixed;
  }

  /** The offsets hold for every label placement. */
  public double getXOffset(byte labelPlacement) {
    return xOffset;
  }

  public double getYOffset(byte labelPlacement) {
    return yOffset;
  }

  /** A constraint at the candidate's side, strong when the candidate is fixed. */
  public PortConstraint toPortConstraint(byte labelPlacement) {
    return PortConstraint.create(side, fixed);
  }
}
