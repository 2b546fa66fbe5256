package app.layout.intervals;

import app.geom.NodeBox;

/**
 * Creates the label cells on the sides of a node box (y grows downwards).
 */
public class CellFactory {
  private final NodeBox box;

  public CellFactory(NodeBox box) {
    this.box = box;
  }

  double leftBound() {
    return box.getMinX();
  }

  double rightBound() {
    return box.getMaxX();
  }

  double topBound() {
    return box.getMinY();
  }

  double bottomBound() {
    return box.getMaxY();
  }

  /**
   * A cell spanning the whole side.
   */
  Cell createCell(CellSide side) {
    switch (side) {
      case LEFT:
        return new Cell(topBound(), bottomBound(), leftBound(), false);
      case RIGHT:
        return new Cell(topBound(), bottomBound(), rightBound(), false);
      case BOTTOM:
        return new Cell(leftBound(), rightBound(), bottomBound(), true);
      default:
        return new Cell(leftBound(), rightBound(), topBound(), true);
    }
  }
}
