package app.layout;

import app.graph.Node;
import app.layout.tree.NodeInsertionListener;

/**
 * Inserts nodes into a layout graph and tells its insertion listener, by default one that
 * ignores them.
 */
public class ListenerHost {
  private final LayoutGraph graph;
  private NodeInsertionListener listener = new NullNodeListener(this);

  public ListenerHost(LayoutGraph graph) {
    this.graph = graph;
  }

  public NodeInsertionListener getListener() {
    return listener;
  }

  public void setListener(NodeInsertionListener listener) {
    this.listener = listener;
  }

  /** Creates a node in the graph and tells the listener. */
  public Node insertNode() {
    Node node = graph.createNode();
    listener.onNodeInserted(graph, node);
    return node;
  }
}
