package app.table;

import app.geom.Point;
import app.graph.Edge;

/**
 * One end of an edge in a graph view, at the edge's absolute end point.
 */
public class SnapPort {
  private final NodeLayout realizer;
  private final boolean source;

  SnapPort(NodeLayout realizer, boolean source) {
    this.realizer = realizer;
    this.source = source;
  }

  public NodeLayout getRealizer() {
    return realizer;
  }

  public Point getLocation() {
    Edge edge = realizer.getEdge();
    return source ? realizer.graph.getSourcePoint(edge) : realizer.graph.getTargetPoint(edge);
  }
}
