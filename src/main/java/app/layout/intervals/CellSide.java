package app.layout.intervals;

/**
 * The side of a node a label cell lies on.
 */
public enum CellSide {
  LEFT, RIGHT, BOTTOM, TOP
}
