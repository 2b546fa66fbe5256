package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a graph, with its in-edges and out-edges in order.
 */
public class Node {
  Graph graph;
  int index;
  final List<Edge> inList = new ArrayList<>();
  final List<Edge> outList = new ArrayList<>();

  Node(Graph graph) {
    this.graph = graph;
  }

  /**
   * The graph this node is in, or null once it was removed.
   */
  public Graph getGraph() {
    return graph;
  }

  public int index() {
    return index;
  }

  public int inDegree() {
    return inList.size();
  }

  public int outDegree() {
    return outList.size();
  }

  public Edge firstInEdge() {
    return inList.isEmpty() ? null : inList.get(0);
  }

  public Edge lastInEdge() {
    return inList.isEmpty() ? null : inList.get(inList.size() - 1);
  }

  public Edge firstOutEdge() {
    return outList.isEmpty() ? null : outList.get(0);
  }

  public Edge lastOutEdge() {
    return outList.isEmpty() ? null : outList.get(outList.size() - 1);
  }

  public EdgeCursor inEdges() {
    return new EdgeCursor(inList);
  }

  /**
   * The out-edges, then the in-edges.
   */
  public EdgeCursor edges() {
    List<Edge> all = new ArrayList<>(outList);
    all.addAll(inList);
    return new EdgeCursor(all);
  }
}
