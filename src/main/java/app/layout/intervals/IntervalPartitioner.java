package app.layout.intervals;

import app.layout.Layer;
import app.util.CellList;
import app.graph.ListCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Splits items into segments by the intervals of their nodes at one level and
 * builds child partitioners for the items that reach deeper levels.
 */
class IntervalPartitioner {
  final List items;
  final PartitionContext owner;
  final int level;
  /**
   * Overlap intervals for which mergeLists creates no segment.
   */
  final HashSet visited = new HashSet();
  final boolean isLeaf;

  /**
   * Precondition: items is non-empty. isLeaf is read from the first item's node at this level
   * only. createChild only builds children from two or more items.
   */
  IntervalPartitioner(List items, int level, PartitionContext owner) {
    this.items = items;
    this.level = level;
    this.owner  = owner;
    final PartitionItem item = (PartitionItem) items.get(0);
    CompositeNode compositeNode = item.child(level);
    isLeaf = compositeNode.isLeaf();
  }

  /**
   * Returns the child partitioners for the next level. A segment yields none unless it has at
   * least two shared items that reach deeper.
   */
  CellList partition() {
    final CellList sortedSegments = sortedSegments();

    // Map items to the cells of the segments that contain them.
    HashMap itemToIntervals = new HashMap();
    for (ListCell c = sortedSegments.firstCell(); c != null; c = c.next()) {
      final Segment sc = (Segment) c.getValue();
      Segment.prepare(sc);
      for (Iterator i = sc.items.iterator(); i.hasNext();) {
        final PartitionItem item = (PartitionItem) i.next();
        List intervals = null;
        if (itemToIntervals.containsKey(item)) {
          intervals = (List) itemToIntervals.get(item);
        } else {
          itemToIntervals.put(item, intervals = new CellList());
        }
        // An item listed by several segments gets one cell per segment.
        intervals.add(c);
      }
    }

    // Build partitions from these segments.
    final CellList partitions = new CellList();
    Segment currentSegment = null;
    // Each pass removes at least the picked cell, so the loop ends. createChild may remove more
    // cells.
    while (sortedSegments.size() > 0) {
      // Take the segment with the smallest position.
      final ListCell c = findNearest(sortedSegments);
      currentSegment = (Segment) c.getValue();
      // Removed before createChild so findNearest never returns this segment again.
      sortedSegments.removeCell(c);

      final IntervalPartitioner p = createChild(currentSegment, sortedSegments, itemToIntervals);
      if (p != null) {
        partitions.add(p);
      }
    }
    return partitions;
  }

  /**
   * Groups the current segment's nodes under one Parent when it holds two or more items. Drops
   * from sortedSegments every other segment that holds all of its items. Returns a partitioner for
   * level + 1 when at least two grouped items are deeper than level + 1, else null.
   */
  private IntervalPartitioner createChild(Segment currentSegment,
                                             CellList sortedSegments,
                                             HashMap itemToIntervals)
  {
    final HashSet possibleSegments = new HashSet();
    // Cells of other segments that share items with the current segment.
    final List childSegments = new ArrayList();
    final List children = new ArrayList(5);
    final Parent parent = new Parent(currentSegment.interval, children);
    // Items that reach below the next level.
    final List leaves = new ArrayList();
    for (Iterator j = currentSegment.items.iterator(); j.hasNext();) {
      final PartitionItem item = (PartitionItem) j.next();
      CompositeNode node = item.child(level);
      // Group the nodes of a shared segment under the parent.
      if (currentSegment.items.size() > 1) {
        children.add(node);
        node.layoutChildren(parent);
        for (Iterator i = item.getEdges().iterator(); i.hasNext();) {
          final YEdge edge = (YEdge) i.next();
          // Only edge ends attached at this level get the new parent; ends at other levels keep
          // theirs.
          if ((edge.getSource() != null) && (edge.getSourceLevel() == level)) {
            edge.setSourceParent(parent);
          }
          if ((edge.getTarget() != null) && (edge.getTargetLevel() == level)) {
            edge.setTargetParent(parent);
          }
        }
        // Only items deeper than level + 1 go on to the next partitioner.
        if (item.getDepth() > level + 1) {
          leaves.add(item);
        }
      }
      final List cells = (List) itemToIntervals.get(item);
      // Add all segments that have common items to our list of candidates.
      for (int i = 0, ccs = cells.size(); i < ccs; i++) {
        ListCell cell = (ListCell) cells.get(i);
        final Segment s = (Segment) cell.getValue();
        if (s == currentSegment) {
          continue;
        }
        // possibleSegments keeps each candidate cell once, even when several items share it.
        if (possibleSegments.add(cell)) {
          childSegments.add(cell);
        }
      }
    }

    // Only shared segments give the parent children. Single-item segments leave it empty and skip
    // adjustBounds.
    if (parent.getChildren().size() > 0) {
      parent.adjustBounds();
    }

    // Remove the candidates that contain the items of the current segment.
    for (int i = 0, siz = childSegments.size(); i < siz; i++) {
      final ListCell candidate = (ListCell) childSegments.get(i);
      final Segment segment = (Segment) candidate.getValue();
      // A segment holding every current item is taken out of sortedSegments so findNearest never
      // picks it.
      if (segment.containsItems(currentSegment.items)) {
        sortedSegments.removeCell(candidate);
      }
    }
    final int known = leaves.size();
    // Partition the next level only for two or more items.
    if (known > 1) {
      return new IntervalPartitioner(leaves, level + 1, owner);
    }
    return null;
  }

  // Builds the segment list from the items at the current level.
  private CellList sortedSegments() {
    Layer lastLayer = null;
    final ArrayList previousLayerItems = new ArrayList(items.size());
    final ArrayList nextLayerItems = new ArrayList(items.size());
    for (Iterator i = items.iterator(); i.hasNext();) {
      final PartitionItem item = (PartitionItem) i.next();
      CompositeNode node = item.child(level);
      final Layer layer = node.getLayer();
      // The first item's layer is the reference. Items on any other layer all go to
      // nextLayerItems.
      lastLayer = (lastLayer == null) ? layer : lastLayer;
      if (lastLayer == layer) {
        previousLayerItems.add(item);
      } else {
        nextLayerItems.add(item);
      }
    }
    final PartitionComparator comp = new PartitionComparator(this);
    // Sorting first lets mergeSegments group equal intervals by checking each item against the
    // latest segment only.
    Collections.sort(previousLayerItems, comp);
    Collections.sort(nextLayerItems, comp);
    // The first item's layer forms the bottom list and all other layers the top list.
    return mergeLists(mergeSegments(previousLayerItems),
                      mergeSegments(nextLayerItems));
  }

  /**
   * Merge items into segments on the same layer.
   */
  private CellList mergeSegments(ArrayList previousLayerItems) {
    final CellList sortedSegments = new CellList();

    Segment currentSegment = null;
    for (int i = 0; i < previousLayerItems.size(); i++) {
      final PartitionItem nextItem = (PartitionItem) previousLayerItems.get(i);
      // Only the latest segment is compared, so nearly equal intervals share a segment only when
      // their items are adjacent after sorting.
      if ((currentSegment == null) ||
          !(currentSegment.interval.nearlyEquals(nextItem.child(level).getInterval())))
      {
        currentSegment = new Segment(this, nextItem);
        sortedSegments.add(currentSegment);
      } else {
        currentSegment.addItem(nextItem);
      }
    }

    // Create segments for the overlaps of the segments' intervals.
    final ListCell startSegment = sortedSegments.firstCell();
    for (ListCell lc1 = startSegment; lc1 != null; lc1 = lc1.next()) {
      final Segment leftSegment = (Segment) lc1.getValue();
      final Interval interval = leftSegment.interval;

      // Compares the left segment with every earlier cell, up to but excluding itself.
      for (ListCell lc = sortedSegments.firstCell(); lc != lc1;) {
        final Segment rightSegment = (Segment) lc.getValue();
        final Interval rightInterval = rightSegment.interval;
        // containsInterval is true when interval lies inside rightInterval. In that case the left
        // segment takes the right segment's items.
        if (interval.containsInterval(rightInterval)) {
          leftSegment.addItems(rightSegment.items);
        } else if (interval.overlapsWithin(rightInterval, 1e-6)) {
          final Interval overlapInterval =
              Interval.overlapOf(interval, rightInterval);
          ListCell cell = lc1.next();
          boolean found = false;
          // Scans forward for a segment nearly equal to the overlap. It stops at the first one
          // that starts above the overlap or ends below it.
          while (cell != null) {
            final Segment s = (Segment) cell.getValue();
            final Interval sint = s.interval;
            if ((sint.getMin() > overlapInterval.getMin() + 1e-6)
                || (sint.getMax() < overlapInterval.getMax() - 1e-6))
            {
              // next interval up, no match.
              break;
            }

            if (sint.nearlyEquals(overlapInterval)) {
              found = true;
              break;
            }
            cell = cell.next();
          }

          if (!found) {
            final Segment overlapSeg =
                new Segment(this, leftSegment, rightSegment, overlapInterval);
            if (cell != null) {
              // Inserting before the stopping cell keeps the list ordered. The outer loop later
              // visits the new segment as a left segment.
              sortedSegments.insertBefore(overlapSeg, cell);
            } else {
              sortedSegments.addLast(overlapSeg);
            }
          }
        }
        lc = lc.next();
      }
    }
    return sortedSegments;
  }

  /**
   * Merges the segments of two lists, creating overlap segments where the
   * intervals of a bottom and a top segment overlap.
   */
  private CellList mergeLists(CellList bottom, CellList top) {
    final CellList merged = new CellList();

    // Walk the top segments from last to first.
    ListCell topCell = top.lastCell();
    // The order of merged does not matter to partition, which picks segments by position.
    while (topCell != null) {
      final Segment topSegment = (Segment) topCell.getValue();
      final Interval topInterval = topSegment.interval;

      ListCell cell = bottom.lastCell();
      while (cell != null) {
        final Segment segment = (Segment) cell.getValue();
        final Interval interval = segment.interval;

        // Segment coordinate matches with existing segment. Add current segment to it.
        if (interval.nearlyEquals(topInterval)) {
          // The top segment's items now live in the bottom segment, so the top segment is not
          // added to merged.
          segment.merge(topSegment);
          break;
        }

        // True when the top interval lies inside the bottom one.
        if (topInterval.containsInterval(interval)) {
          // Add the items of this segment to the top segment.
          topSegment.addItems(segment.items);
          // Top segment is already merged, jump out.
          merged.add(topSegment);
          break;
        }

        if (interval.containsInterval(topInterval)) {
          // Add the top items to the lower segment
          segment.addItems(topSegment.items);
        } else if (interval.overlapsWithin(topInterval, 1e-6)) {
          final Interval overlap = Interval.overlapOf(interval, topInterval);
          // visited is checked with exact equals, not nearlyEquals.
          if (!visited.contains(overlap)) {
            // Create overlap interval
            merged.add(new Segment(this, segment, topSegment, overlap));
          }
        }
        // Continue with the previous bottom segment.
        cell = cell.previous();
        if (cell == null) {
          // No bottom segment matched the top segment.
          merged.add(topSegment);
          break;
        }
      }
      topCell = topCell.previous();
    }
    // Bottom segments, including those that took top items, follow the top and overlap segments.
    merged.splice(bottom);
    return merged;
  }

  /**
   * Returns the cell with the smallest position; on ties the first such cell wins.
   */
  private ListCell findNearest(CellList list) {
    double min = Double.MAX_VALUE;
    ListCell minCell = null;
    for (ListCell c = list.firstCell(); c != null; c = c.next()) {
      final Segment s = (Segment) c.getValue();
      final double ss = s.position();
      if (ss < min) {
        min = ss;
        minCell = c;
      }
    }
    return minCell;
  }
}
