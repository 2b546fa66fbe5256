package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Comparison and sorting helpers shared by the layout, snapping and editor code.
 */
public final class ItemSorter {
  private ItemSorter() {
  }

  public static int compare(int a, int b) {
    return Integer.compare(a, b);
  }

  public static int compare(double a, double b) {
    return Double.compare(a, b);
  }

  /**
   * Stable sort; a null comparator sorts by natural order.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void sort(List list, Comparator comparator) {
    Collections.sort(list, comparator);
  }
}
