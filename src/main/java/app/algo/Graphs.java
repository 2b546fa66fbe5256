package app.algo;

import app.base.NodeList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.ListCell;
import app.graph.Node;

/**
 * Reachability and cycle helpers for directed graphs.
 */
public final class Graphs {
  private Graphs() {
  }

  /**
   * Lists the start nodes and every node reachable from them along out-edges, breadth first,
   * stopping once the list holds max nodes.
   */
  public static NodeList collectReachable(Graph graph, NodeList start, int max) {
    final boolean[] seen = new boolean[graph.nodeCount()];
    final NodeList result = new NodeList();
    for (EdgeCursor it = start.nodes(); it.ok(); it.next()) {
      add(it.node(), seen, result, max);
    }
    for (ListCell cell = result.firstCell(); cell != null; cell = cell.next()) {
      for (Edge e = ((Node) cell.value()).firstOutEdge(); e != null; e = e.nextOutEdge()) {
        add(e.target(), seen, result, max);
      }
    }
    return result;
  }

  private static void add(Node node, boolean[] seen, NodeList result, int max) {
    if (!seen[node.index()] && result.size() < max) {
      seen[node.index()] = true;
      result.add(node);
    }
  }

  /**
   * Returns the edges that close a cycle in a depth-first search (self-loops included) that
   * starts at the nodes without in-edges; without them the graph is acyclic. The graph is not
   * changed.
   */
  public static EdgeList findEdgesToRemove(Graph graph) {
    final int[] state = new int[graph.nodeCount()];
    final EdgeList result = new EdgeList();
    // nodes without in-edges first, then the rest (nodes on cycles no source reaches)
    for (int pass = 0; pass < 2; pass++) {
      for (EdgeCursor it = graph.nodes(); it.ok(); it.next()) {
        if (state[it.node().index()] == 0 && (pass == 1 || it.node().inDegree() == 0)) {
          collectBackEdges(it.node(), state, result);
        }
      }
    }
    return result;
  }

  // state: 0 unvisited, 1 on the current path, 2 finished
  private static void collectBackEdges(Node node, int[] state, EdgeList result) {
    state[node.index()] = 1;
    for (Edge e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      final int targetState = state[e.target().index()];
      if (targetState == 1) {
        result.addEdge(e);
      } else if (targetState == 0) {
        collectBackEdges(e.target(), state, result);
      }
    }
    state[node.index()] = 2;
  }
}
