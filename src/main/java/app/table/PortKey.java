package app.table;

import app.geom.Point;
import app.graph.Edge;

/**
 * A bend of an edge in a graph view: the bend at its index in the edge's route.
 */
public class PortKey {
  private final NodeLayout realizer;
  private final int index;

  PortKey(NodeLayout realizer, int index) {
    this.realizer = realizer;
    this.index = index;
  }

  public Edge getEdge() {
    return realizer.getEdge();
  }

  public Point getLocation() {
    return realizer.graph.getLayout(realizer.getEdge()).getPoints().get(index);
  }

  public double getX() {
    return getLocation().x;
  }

  public double getY() {
    return getLocation().y;
  }
}
