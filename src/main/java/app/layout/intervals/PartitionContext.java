package app.layout.intervals;

import app.util.CellList;
import java.util.List;

/**
 * Runs the interval partitioning: level 0 first, then every child partitioner, breadth first.
 */
public class PartitionContext {
  /**
   * Partitions the items, grouping the overlapping nodes of each level under Parents.
   * @param items the PartitionItems
   * @return the number of partitioners run (0 for no items)
   */
  public int partition(List items) {
    if (items.isEmpty()) {
      return 0;
    }
    final CellList pending = new CellList();
    pending.add(new IntervalPartitioner(items, 0, this));
    int count = 0;
    while (pending.size() > 0) {
      final IntervalPartitioner p = (IntervalPartitioner) pending.pop();
      pending.splice(p.partition());
      count++;
    }
    return count;
  }
}
