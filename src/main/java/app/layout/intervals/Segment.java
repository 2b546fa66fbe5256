package app.layout.intervals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An interval at one level with the items whose node there has it (or, for an overlap segment,
 * whose nodes share it). Each item is held once.
 */
class Segment {
  final Interval interval;
  final List items = new ArrayList();
  private final IntervalPartitioner owner;

  Segment(IntervalPartitioner owner, PartitionItem item) {
    this.owner = owner;
    this.interval = item.nodeAt(owner.level).getInterval();
    items.add(item);
  }

  /**
   * The overlap segment of two segments. Its interval is recorded in the owner's visited set, so
   * no second segment is created for it.
   */
  Segment(IntervalPartitioner owner, Segment s1, Segment s2, Interval overlap) {
    this.owner = owner;
    this.interval = overlap;
    addItems(s1.items);
    addItems(s2.items);
    owner.visited.add(overlap);
  }

  void addItem(PartitionItem item) {
    if (!items.contains(item)) {
      items.add(item);
    }
  }

  void addItems(Collection c) {
    for (Iterator i = c.iterator(); i.hasNext();) {
      addItem((PartitionItem) i.next());
    }
  }

  boolean containsItems(Collection c) {
    return items.containsAll(c);
  }

  /**
   * Takes the items of a segment with the same interval.
   */
  void merge(Segment other) {
    addItems(other.items);
  }

  /**
   * Sorts the items of the segment by the intervals of their nodes.
   */
  static void prepare(Segment s) {
    Collections.sort(s.items, new PartitionComparator(s.owner));
  }

  /**
   * The midpoint of the interval.
   */
  double position() {
    return interval.midpoint();
  }
}
