package app.model;

/**
 * An alpha range of a label: the relative position along a horizontal and a vertical side.
 */
public class Range {
  private final double horizontal;
  private final double vertical;

  public Range(double horizontal, double vertical) {
    this.horizontal = horizontal;
    this.vertical = vertical;
  }

  public double horizontalValue() {
    return horizontal;
  }

  public double verticalValue() {
    return vertical;
  }
}
