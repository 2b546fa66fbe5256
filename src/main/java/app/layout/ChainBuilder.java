package app.layout;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.ObjectList;

/**
 * Splits a laid-out graph into chains (paths whose inner links are the only out-edge of their
 * source and the only in-edge of their target) and moves each chain sideways by the average
 * weight of its nodes.
 */
public class ChainBuilder {
  final LayoutGraph graph;
  /** The horizontal shift wanted for each node, by node index. */
  final double[] weights;

  public ChainBuilder(LayoutGraph graph, double[] weights) {
    this.graph = graph;
    this.weights = weights;
  }

  /**
   * Builds the chains and moves every one of them.
   *
   * @return the chains, in the order of their first nodes in the graph
   */
  public ObjectList run() {
    ObjectList chains = buildChains();
    for (Object chain : chains) {
      ((NodeChain) chain).setLocation(((NodeChain) chain).averageWeight());
    }
    return chains;
  }

  ObjectList buildChains() {
    ObjectList chains = new ObjectList();
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      Node node = nodes.node();
      if (continues(node.firstInEdge())) {
        continue;
      }
      NodeChain chain = new NodeChain(this, node);
      for (Edge edge = node.firstOutEdge(); continues(edge); edge = edge.target().firstOutEdge()) {
        chain.nodes.addLast(edge.target());
      }
      chains.addLast(chain);
    }
    return chains;
  }

  /** Whether the edge links two nodes of one chain. */
  private static boolean continues(Edge edge) {
    return edge != null && edge.source().outDegree() == 1 && edge.target().inDegree() == 1
        && !edge.isSelfLoop();
  }
}
