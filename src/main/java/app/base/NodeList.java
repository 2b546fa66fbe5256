/*
 * Node-typed view of CellList: constructors fill the list, nodes() returns a cursor over it and
 * popNode casts whatever pop returns to Node.
 */
package app.base;

import app.graph.EdgeCursor;
import app.graph.Node;
import app.util.CellList;

/**
 * A linked list of nodes.
 */
public class NodeList extends CellList {
  public NodeList() {
  }

  /**
   * Roots.findRoot uses this one-node list as the start set for a reachability search.
   */
  public NodeList(Node node) {
    addLast(node);
  }

  public NodeList(Node[] nodes) {
    super(nodes);
  }

  public EdgeCursor nodes() {
    return cursor();
  }

  public Node popNode() {
    return (Node) pop();
  }
}
