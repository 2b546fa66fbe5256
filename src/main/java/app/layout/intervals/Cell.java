package app.layout.intervals;

/**
 * A candidate place for a label on one side of a node: the range it may take along the side and
 * the bound of that side.
 */
public class Cell {
  final double min;
  final double max;
  final double bound;
  /**
   * True for the bottom and top sides, false for left and right.
   */
  final boolean vertical;

  Cell(double min, double max, double bound, boolean vertical) {
    this.min = min;
    this.max = max;
    this.bound = bound;
    this.vertical = vertical;
  }
}
