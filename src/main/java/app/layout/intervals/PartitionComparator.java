package app.layout.intervals;

import java.util.Comparator;

/**
 * Orders partition items by the interval of their node at the partitioner's level: by start, then
 * by end.
 */
class PartitionComparator implements Comparator {
  private final IntervalPartitioner owner;

  PartitionComparator(IntervalPartitioner owner) {
    this.owner = owner;
  }

  public int compare(Object o1, Object o2) {
    final Interval i1 = ((PartitionItem) o1).nodeAt(owner.level).getInterval();
    final Interval i2 = ((PartitionItem) o2).nodeAt(owner.level).getInterval();
    final int byMin = Double.compare(i1.getMin(), i2.getMin());
    return byMin != 0 ? byMin : Double.compare(i1.getMax(), i2.getMax());
  }
}
