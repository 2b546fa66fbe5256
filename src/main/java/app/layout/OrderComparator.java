package app.layout;

import app.graph.Edge;
import app.util.ItemSorter;
import java.util.Comparator;

/**
 * Orders edges by the layer position of their source (in-edges) or target (out-edges).
 */
class OrderComparator implements Comparator<Object> {
  private final int[] order;
  private final boolean source;

  /**
   * @param order  the position of each node within its layer, by node index
   * @param source true to compare source positions, false for target positions
   */
  OrderComparator(int[] order, boolean source) {
    this.order = order;
    this.source = source;
  }

  public int compare(Object o1, Object o2) {
    Edge e1 = (Edge) o1;
    Edge e2 = (Edge) o2;
    return source ? ItemSorter.compare(order[e1.source().index()], order[e2.source().index()])
        : ItemSorter.compare(order[e1.target().index()], order[e2.target().index()]);
  }
}
