/*
 * Holds a chain of nodes that starts with a single node, together with source and target lists, a
 * layer, a position and a fixed flag. averageWeight reads each node's weight from the owner's
 * weights array by node index, and setLocation shifts all chain nodes horizontally within the
 * owner's graph.
 */
package app.layout;

import app.graph.ListCursor;
import app.graph.Node;
import app.graph.ObjectList;

class NodeChain {
  private final ChainBuilder owner;
  ObjectList nodes;

  ObjectList sourceNodes;

  ObjectList targetNodes;
  int layer;

  int position;

  boolean fixed;

  NodeChain(ChainBuilder owner, Node node) {
      this.owner = owner;
    this.nodes = new ObjectList();
    this.nodes.addLast(node);
  }

  double averageWeight() {
      double result = 0.0D;
      ListCursor nodeCursor = this.nodes.cursor();

      while(nodeCursor.ok()) {
          Node node = (Node)nodeCursor.current();
          result += this.owner.weights[node.index()];
          nodeCursor.next();
      }

      // An empty chain divides 0.0 by 0 and yields NaN.
      result /= this.nodes.size();
      return result;
  }

  // moves every node of the chain horizontally by the given offset
void setLocation(double dx) {
    ListCursor nodeCursor = this.nodes.cursor();

    while(nodeCursor.ok()) {
      Node currentNode = (Node)nodeCursor.current();
      this.owner.graph.setLocation(currentNode, this.owner.graph.getLocation(currentNode).moveBy(dx, 0.0D));
      nodeCursor.next();
    }

  }
}
