package app.layout;

import app.algo.Connectivity;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.IntMap;
import app.graph.Node;
import app.graph.NodeDataMap;
import app.util.GraphHider;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Layout strategy for a forest: every node's layer is its depth below the root of its tree, and
 * the trees are put into the graph's node order from left to right, as they lie.
 */
public class TreePlacer implements LayoutStrategy {

  /**
   * Layers all trees at once and orders the graph's nodes by the left bound of their tree.
   */
  @SuppressWarnings("unchecked")
  public int solve(LayoutGraph graph, NodeDataMap layers, EdgeList reversed) {
    IntMap compIds = graph.createNodeMap();
    int count = Connectivity.connectedComponents(graph, compIds);
    List<List<Node>> members = new ArrayList<>();
    LayoutGraph compGraph = new LayoutGraph();
    Node[] comps = new Node[count];
    for (int i = 0; i < count; i++) {
      members.add(new ArrayList<>());
      comps[i] = compGraph.createNode();
    }
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      members.get(compIds.getInt(nodes.node())).add(nodes.node());
    }
    // One node per tree in compGraph, with the bounding box of the tree's nodes.
    for (int i = 0; i < count; i++) {
      double minX = Double.MAX_VALUE;
      double minY = Double.MAX_VALUE;
      double maxX = -Double.MAX_VALUE;
      double maxY = -Double.MAX_VALUE;
      for (Node node : members.get(i)) {
        minX = Math.min(minX, graph.getX(node));
        minY = Math.min(minY, graph.getY(node));
        maxX = Math.max(maxX, graph.getX(node) + graph.getWidth(node));
        maxY = Math.max(maxY, graph.getY(node) + graph.getHeight(node));
      }
      compGraph.setLocation(comps[i], minX, minY);
      compGraph.setSize(comps[i], maxX - minX, maxY - minY);
    }
    Arrays.sort(comps, new CompGraphComparator(this, compGraph));
    // Hidden and shown again tree by tree, the nodes come back in that order.
    GraphHider hider = new GraphHider(graph);
    for (Node comp : comps) {
      for (Node node : members.get(comp.index())) {
        hider.hide(node);
      }
    }
    hider.unhideAll();
    // A graph with no nodes has no layers.
    return graph.nodeCount() == 0 ? 0 : assignDepths(graph, layers) + 1;
  }

  /** The left bound of a tree, given by its node in compGraph. */
  double leftBound(LayoutGraph compGraph, Node node) {
    return compGraph.getX(node);
  }

  /** Writes each node's depth below its root; returns the largest depth. */
  private static int assignDepths(LayoutGraph graph, NodeDataMap layers) {
    int max = 0;
    ArrayDeque<Node> queue = new ArrayDeque<>();
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      if (nodes.node().inDegree() == 0) {
        layers.setInt(nodes.node(), 0);
        queue.add(nodes.node());
      }
    }
    while (!queue.isEmpty()) {
      Node node = queue.poll();
      int depth = layers.getInt(node);
      max = Math.max(max, depth);
      for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
        layers.setInt(edge.target(), depth + 1);
        queue.add(edge.target());
      }
    }
    return max;
  }
}
