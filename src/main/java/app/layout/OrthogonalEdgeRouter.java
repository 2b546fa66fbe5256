package app.layout;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeValueMap;
import app.util.ItemSorter;
import java.util.Comparator;

/**
 * Routes the self-loops of a placed layout graph orthogonally around their nodes and orders the
 * edges at each node, strong port constraints first; other edges keep their routes.
 */
public class OrthogonalEdgeRouter implements Layouter {
  // Port constraint sides by side index N, E, S, W.
  private static final byte[] SIDES = {
      PortConstraint.NORTH, PortConstraint.EAST, PortConstraint.SOUTH, PortConstraint.WEST};

  private LayoutGraph graph;

  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

  /**
   * Routes the graph; meanwhile an edge end with exactly one port candidate has that candidate's
   * port constraint.
   */
  public void doLayout(LayoutGraph graph) {
    EdgeLabelLayerer stage = new EdgeLabelLayerer();
    stage.setCoreLayouter(new Layouter() {
      public boolean canLayout(LayoutGraph graph) {
        return true;
      }

      public void doLayout(LayoutGraph graph) {
        route(graph);
      }
    });
    stage.doLayout(graph);
  }

  private void route(LayoutGraph graph) {
    this.graph = graph;
    WireRouter wires = new WireRouter(graph, this);
    if (wires.hasEdges()) {
      // The other edges are not rerouted; hiding and unhiding clears the loops' old points.
      wires.hideEdges();
      wires.unhideEdges();
    }
    Comparator byIndex = (a, b) -> ItemSorter.compare(((Edge) a).index(), ((Edge) b).index());
    graph.sortEdges(new CompositeComparator(this, byIndex, byIndex),
        new ConstraintComparator(this, byIndex, byIndex));
    if (wires.hasEdges()) {
      wires.linkNodes();
      for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
        Node node = it.node();
        if (wires.hasNode(node)) {
          wires.routeNode(node);
        }
      }
      wires.buildPaths();
    }
    wires.release();
    this.graph = null;
  }

  /**
   * The side index 0 to 3 (N, E, S, W) of a single port constraint side, else the fallback.
   */
  static int sideIndex(byte side, int fallback) {
    for (int i = 0; i < SIDES.length; i++) {
      if (SIDES[i] == side) {
        return i;
      }
    }
    return fallback;
  }

  /** The source port constraint of the edge, or null. */
  PortConstraint sourceConstraintOf(Edge edge) {
    return constraintOf(PortConstraintKeys.SOURCE_KEY, edge);
  }

  /** The target port constraint of the edge, or null. */
  PortConstraint targetConstraintOf(Edge edge) {
    return constraintOf(PortConstraintKeys.TARGET_KEY, edge);
  }

  private PortConstraint constraintOf(Object key, Edge edge) {
    NodeValueMap map = graph.getDataProvider(key);
    return map == null ? null : (PortConstraint) map.get(edge);
  }
}
