package app.algo;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeDataMap;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds the connected components of a graph, edge directions ignored.
 */
public final class Connectivity {
  private Connectivity() {
  }

  /**
   * Writes the component number (0, 1, ... in node order) of every node into compNum.
   *
   * @return the number of components
   */
  public static int connectedComponents(Graph graph, NodeDataMap compNum) {
    Set<Node> seen = new HashSet<>();
    int count = 0;
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      if (!seen.add(nodes.node())) {
        continue;
      }
      ArrayDeque<Node> queue = new ArrayDeque<>();
      queue.add(nodes.node());
      while (!queue.isEmpty()) {
        Node node = queue.poll();
        compNum.setInt(node, count);
        for (EdgeCursor edges = node.edges(); edges.ok(); edges.next()) {
          Edge edge = edges.edge();
          Node other = edge.source() == node ? edge.target() : edge.source();
          if (seen.add(other)) {
            queue.add(other);
          }
        }
      }
      count++;
    }
    return count;
  }
}
