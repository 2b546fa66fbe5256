package app.table;

import java.util.Comparator;

/**
 * Orders the open guides of a sweep by their cross coordinate, highest first.
 */
public class IntervalComparator implements Comparator<GuideEvent> {
  public IntervalComparator(GuideSnapper snapper) {
  }

  public int compare(GuideEvent a, GuideEvent b) {
    return Double.compare(b.cross, a.cross);
  }
}
