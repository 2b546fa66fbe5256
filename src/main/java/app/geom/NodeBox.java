package app.geom;

/**
 * The box of a node: its upper left corner and its size.
 */
public class NodeBox extends Rectangle {
  public NodeBox(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
