/*
 * The collection is copied into an array when the cursor is built, so changes made to a graph's
 * lists while walking do not affect the walk. This one class implements every cursor interface.
 */
package app.graph;

import app.base.NodeCursor;
import java.util.Collection;

/**
 * The one cursor: walks over a fixed snapshot of nodes, edges or other values.
 */
public class EdgeCursor implements NodeCursor, NodeIter, EdgeIter, EdgeIterator, EdgeWalker,
    ListCursor {
  private final Object[] values;
  private int position;

  public EdgeCursor(Collection<?> values) {
    this.values = values.toArray();
  }

  /**
   * Checks both bounds, so a cursor moved past the end reports false; current, node and edge would
   * throw there.
   */
  public boolean ok() {
    return position >= 0 && position < values.length;
  }

  public void next() {
    position++;
  }

  /**
   * Rewinds to the start; a new cursor already starts at position 0.
   */
  public void toFirst() {
    position = 0;
  }

  public int size() {
    return values.length;
  }

  public Object current() {
    return values[position];
  }

  public Node node() {
    return (Node) values[position];
  }

  public Edge edge() {
    return (Edge) values[position];
  }
}
