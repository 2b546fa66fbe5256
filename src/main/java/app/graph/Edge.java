package app.graph;

/**
 * A directed edge of a graph.
 */
public class Edge {
  Graph graph;
  int index;
  Node source;
  Node target;

  Edge(Graph graph, Node source, Node target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  /**
   * The graph this edge is in, or null once it was removed.
   */
  public Graph getGraph() {
    return graph;
  }

  public int index() {
    return index;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  public boolean isSelfLoop() {
    return source == target;
  }

  /**
   * The next in-edge of the target, or null.
   */
  public Edge nextInEdge() {
    return following(target.inList);
  }

  /**
   * The next out-edge of the source, or null.
   */
  public Edge nextOutEdge() {
    return following(source.outList);
  }

  private Edge following(java.util.List<Edge> edges) {
    int position = edges.indexOf(this) + 1;
    return position > 0 && position < edges.size() ? edges.get(position) : null;
  }
}
