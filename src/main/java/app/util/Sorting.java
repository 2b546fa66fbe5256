package app.util;

import app.graph.Edge;
import app.graph.NodeValueMap;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts nodes and edges by the values a map holds for them.
 */
public final class Sorting {
  private Sorting() {
  }

  /** Orders nodes by their value, ascending. */
  public static Comparator<Object> createNodeComparator(NodeValueMap values) {
    return (a, b) -> Double.compare(values.getDouble(a), values.getDouble(b));
  }

  /** Orders edges by the value of their target, ascending. */
  public static Comparator<Object> createEdgeComparator(NodeValueMap values) {
    return (a, b) -> Double.compare(values.getDouble(((Edge) a).target()),
        values.getDouble(((Edge) b).target()));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void sort(Object[] values, Comparator comparator) {
    Arrays.sort(values, comparator);
  }
}
