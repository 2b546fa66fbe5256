/*
 * Keeps the geometry of a graph in three maps: a box per node, a route per edge and a label array
 * per node. Every node or edge read goes through getLayout, which creates a default entry on first
 * use, so reads never return null but do fill the maps. Edge end points are stored relative to the
 * centres of their nodes. The absolute getters and setters convert through the node's current
 * centre, so moving a node carries its edge ends along. Several methods are plain aliases of
 * others.
 */
package app.layout;

import app.base.DataProvider;
import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeLabelLayout;
import app.graph.NodeValueMap;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

/**
 * A graph with a box for each node, a route for each edge and the label boxes of the nodes.
 */
public class LayoutGraph extends Graph {
  private final Map<Node, NodeLayout> nodeLayouts = new HashMap<>();
  private final Map<Edge, EdgeLayout> edgeLayouts = new HashMap<>();
  private final Map<Node, NodeLabelLayout[]> labelLayouts = new HashMap<>();

  public NodeLayout getLayout(Node node) {
    // A node that was never set reads as a 30 by 30 box at (0, 0), and that default is stored by
    // this call.
    return nodeLayouts.computeIfAbsent(node, n -> new NodeLayout());
  }

  public NodeLayout getPosition(Node node) {
    return getLayout(node);
  }

  public EdgeLayout getLayout(Edge edge) {
    return edgeLayouts.computeIfAbsent(edge, e -> new EdgeLayout());
  }

  /**
   * The cast throws ClassCastException for anything that is not an Edge.
   */
  public EdgeLayout getLayout(Object edge) {
    return getLayout((Edge) edge);
  }

  public EdgeLayout edgeLayout(Edge edge) {
    return getLayout(edge);
  }

  public NodeLabelLayout[] getLabelLayouts(Node node) {
    // Unlike the layouts, labels are not created on demand: a node whose labels were never set
    // gives null.
    return labelLayouts.get(node);
  }

  public void setLabelLayouts(Node node, NodeLabelLayout... labels) {
    labelLayouts.put(node, labels);
  }

  public double getX(Node node) {
    return getLayout(node).x;
  }

  public double getY(Node node) {
    return getLayout(node).y;
  }

  public double getWidth(Node node) {
    return getLayout(node).width;
  }

  public double width(Node node) {
    return getWidth(node);
  }

  public double getHeight(Node node) {
    return getLayout(node).height;
  }

  public void setSize(Node node, double width, double height) {
    NodeLayout layout = getLayout(node);
    layout.width = width;
    layout.height = height;
  }

  public Point getLocation(Node node) {
    return new Point(getX(node), getY(node));
  }

  public void setLocation(Node node, double x, double y) {
    NodeLayout layout = getLayout(node);
    layout.x = x;
    layout.y = y;
  }

  public void setLocation(Node node, Point location) {
    setLocation(node, location.x, location.y);
  }

  public Point center(Node node) {
    NodeLayout layout = getLayout(node);
    // For example, x 10 and width 30 give a centre x of 25.
    return new Point(layout.x + layout.width / 2, layout.y + layout.height / 2);
  }

  public void setCenter(Node node, Point center) {
    NodeLayout layout = getLayout(node);
    // Keeps the current size, so set the size first: centre (50, 50) on a 30 by 30 node puts the
    // corner at (35, 35).
    setLocation(node, center.x - layout.width / 2, center.y - layout.height / 2);
  }

  /** The source point relative to the centre of the source node. */
  public Point sourcePoint(Edge edge) {
    return getLayout(edge).source;
  }

  /** The target point relative to the centre of the target node. */
  public Point targetPoint(Edge edge) {
    return getLayout(edge).target;
  }

  public void setSourcePointRelative(Edge edge, Point point) {
    getLayout(edge).source = point;
  }

  public void setTargetPointRelative(Edge edge, Point point) {
    getLayout(edge).target = point;
  }

  /** The absolute source point. */
  public Point getSourcePoint(Edge edge) {
    Point center = center(edge.source());
    return sourcePoint(edge).moveBy(center.x, center.y);
  }

  /** The absolute target point. */
  public Point getTargetPoint(Edge edge) {
    Point center = center(edge.target());
    return targetPoint(edge).moveBy(center.x, center.y);
  }

  public void setSourcePoint(Edge edge, Point point) {
    Point center = center(edge.source());
    // The stored point is relative to the centre at the time of this call, so place the node
    // before setting absolute end points.
    setSourcePointRelative(edge, point.moveBy(-center.x, -center.y));
  }

  public void setTargetPoint(Edge edge, Point point) {
    Point center = center(edge.target());
    setTargetPointRelative(edge, point.moveBy(-center.x, -center.y));
  }

  public DataProvider dataProvider(Object key) {
    return getDataProvider(key);
  }

  public NodeValueMap getValueMap(Object key) {
    return getDataProvider(key);
  }

  /**
   * The smallest rectangle holding every node box and every bend.
   */
  public Rectangle2D getBounds() {
    // Starting from null lets the first box seed the union; an empty rectangle at the origin would
    // pull the bounds toward (0, 0).
    Rectangle2D bounds = null;
    for (EdgeCursor nodes = nodes(); nodes.ok(); nodes.next()) {
      NodeLayout layout = getLayout(nodes.node());
      Rectangle2D box = new Rectangle2D.Double(layout.x, layout.y, layout.width, layout.height);
      bounds = bounds == null ? box : bounds.createUnion(box);
    }
    for (EdgeCursor edges = edges(); edges.ok(); edges.next()) {
      // Only the bends count here, not the edge end points.
      for (Point bend : getLayout(edges.edge()).points) {
        if (bounds == null) {
          // With no nodes, the first bend starts a zero-size rectangle.
          bounds = new Rectangle2D.Double(bend.x, bend.y, 0, 0);
        } else {
          bounds.add(bend.x, bend.y);
        }
      }
    }
    // A graph with no nodes and no bends gives the empty rectangle at (0, 0).
    return bounds == null ? new Rectangle2D.Double() : bounds;
  }
}
