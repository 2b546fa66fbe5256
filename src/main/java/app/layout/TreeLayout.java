package app.layout;

import app.base.NodeList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.IntMap;
import app.graph.Node;

/**
 * The children table of a tree: list i holds every node that is the i-th child of its parent,
 * and each node's sibling index says which list that is.
 */
public class TreeLayout {
  NodeList[] children;
  private final IntMap siblingIndex;

  public TreeLayout(LayoutGraph graph) {
    siblingIndex = graph.createNodeMap();
    int max = 0;
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      max = Math.max(max, nodes.node().outDegree());
    }
    children = new NodeList[max];
    for (int i = 0; i < max; i++) {
      children[i] = new NodeList();
    }
    for (EdgeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
      int i = 0;
      for (Edge edge = nodes.node().firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
        siblingIndex.setInt(edge.target(), i);
        children[i++].add(edge.target());
      }
    }
  }

  static IntMap siblingIndex(TreeLayout layout) {
    return layout.siblingIndex;
  }

  /** The nodes that are the index-th child of their parent. */
  public NodeList getChildren(int index) {
    return children[index];
  }

  /**
   * Drops the child and every node below it from the children table.
   */
  public void removeSubtree(Node child) {
    new NodeListener(this).traverse(child);
  }
}
