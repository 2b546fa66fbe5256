package app.table;

import app.graph.Node;

/**
 * The node realizer: how a node of a graph view is shown. Its box is the node's box in the
 * graph.
 */
public class RenderOptions {
  public static boolean flag;

  GraphView graph;
  Node node;

  public Node getNode() {
    return node;
  }

  public double getX() {
    return graph.getX(node);
  }

  public double getY() {
    return graph.getY(node);
  }

  public double getWidth() {
    return graph.getWidth(node);
  }

  public double getHeight() {
    return graph.getHeight(node);
  }

  public double getCenterX() {
    return getX() + getWidth() / 2;
  }

  public double getCenterY() {
    return getY() + getHeight() / 2;
  }
}
