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
    CompositeNode compositeNode = item.nodeAt(level);
    isLeaf = compositeNode.isLeaf();
  }

  /**
   * Returns the child partitioners for the next level. A segment yields none unless it has at
   * least two shared items that reach deeper.
   */
  CellList partition() {
    final CellList segments = buildSegments();

    // Map items to the cells of the segments that contain them.
    HashMap itemToSegmentCells = new HashMap();
    for (ListCell c = segments.firstCell(); c != null; c = c.next()) {
      final Segment segment = (Segment) c.getValue();
      Segment.prepare(segment);
      for (Iterator i = segment.items.iterator(); i.hasNext();) {
        final PartitionItem item = (PartitionItem) i.next();
        List segmentCells = null;
        if (itemToSegmentCells.containsKey(item)) {
          segmentCells = (List) itemToSegmentCells.get(item);
        } else {
          itemToSegmentCells.put(item, segmentCells = new CellList());
        }
        // An item listed by several segments gets one cell per segment.
        segmentCells.add(c);
      }
    }

    // Build partitions from these segments.
    final CellList partitions = new CellList();
    Segment currentSegment = null;
    // Each pass removes at least the picked cell, so the loop ends. createChild may remove more
    // cells.
    while (segments.size() > 0) {
      // Take the segment with the smallest position.
      final ListCell c = findSmallestPosition(segments);
      currentSegment = (Segment) c.getValue();
      // Removed before createChild so findSmallestPosition never returns this segment again.
      segments.removeCell(c);

      final IntervalPartitioner p = createChild(currentSegment, segments, itemToSegmentCells);
      if (p != null) {
        partitions.add(p);
      }
    }
    return partitions;
  }

  /**
   * Groups the current segment's nodes under one Parent when it holds two or more items. Drops
   * from segments every other segment that holds all of its items. Returns a partitioner for
   * level + 1 when at least two grouped items are deeper than level + 1, else null.
   */
  private IntervalPartitioner createChild(Segment currentSegment,
                                             CellList segments,
                                             HashMap itemToSegmentCells)
  {
    final HashSet seenCandidates = new HashSet();
    // Cells of other segments that share items with the current segment.
    final List candidates = new ArrayList();
    final List children = new ArrayList(5);
    final Parent parent = new Parent(currentSegment.interval, children);
    // Items that reach below the next level.
    final List deeperItems = new ArrayList();
    for (Iterator j = currentSegment.items.iterator(); j.hasNext();) {
      final PartitionItem item = (PartitionItem) j.next();
      CompositeNode node = item.nodeAt(level);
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
          deeperItems.add(item);
        }
      }
      final List segmentCells = (List) itemToSegmentCells.get(item);
      // Add all segments that have common items to our list of candidates.
      for (int i = 0, n = segmentCells.size(); i < n; i++) {
        ListCell cell = (ListCell) segmentCells.get(i);
        final Segment s = (Segment) cell.getValue();
        if (s == currentSegment) {
          continue;
        }
        // seenCandidates keeps each candidate cell once, even when several items share it.
        if (seenCandidates.add(cell)) {
          candidates.add(cell);
        }
      }
    }

    // Only shared segments give the parent children. Single-item segments leave it empty and skip
    // adjustBounds.
    if (parent.getChildren().size() > 0) {
      parent.adjustBounds();
    }

    // Remove the candidates that contain the items of the current segment.
    for (int i = 0, n = candidates.size(); i < n; i++) {
      final ListCell candidate = (ListCell) candidates.get(i);
      final Segment segment = (Segment) candidate.getValue();
      // A segment holding every current item is taken out of segments so findSmallestPosition
      // never picks it.
      if (segment.containsItems(currentSegment.items)) {
        segments.removeCell(candidate);
      }
    }
    // Partition the next level only for two or more items.
    if (deeperItems.size() > 1) {
      return new IntervalPartitioner(deeperItems, level + 1, owner);
    }
    return null;
  }

  // Builds the segment list from the items at the current level.
  private CellList buildSegments() {
    Layer firstLayer = null;
    final ArrayList firstLayerItems = new ArrayList(items.size());
    final ArrayList otherLayerItems = new ArrayList(items.size());
    for (Iterator i = items.iterator(); i.hasNext();) {
      final PartitionItem item = (PartitionItem) i.next();
      CompositeNode node = item.nodeAt(level);
      final Layer layer = node.getLayer();
      // The first item's layer is the reference. Items on any other layer all go to
      // otherLayerItems.
      firstLayer = (firstLayer == null) ? layer : firstLayer;
      if (firstLayer == layer) {
        firstLayerItems.add(item);
      } else {
        otherLayerItems.add(item);
      }
    }
    final PartitionComparator comp = new PartitionComparator(this);
    // Sorting first lets mergeSegments group equal intervals by checking each item against the
    // latest segment only.
    Collections.sort(firstLayerItems, comp);
    Collections.sort(otherLayerItems, comp);
    // The first item's layer forms the bottom list and all other layers the top list.
    return mergeLists(mergeSegments(firstLayerItems),
                      mergeSegments(otherLayerItems));
  }

  /**
   * Merge items into segments on the same layer.
   */
  private CellList mergeSegments(ArrayList layerItems) {
    final CellList sortedSegments = new CellList();

    Segment currentSegment = null;
    for (int i = 0; i < layerItems.size(); i++) {
      final PartitionItem item = (PartitionItem) layerItems.get(i);
      // Only the latest segment is compared, so nearly equal intervals share a segment only when
      // their items are adjacent after sorting.
      if ((currentSegment == null) ||
          !(currentSegment.interval.nearlyEquals(item.nodeAt(level).getInterval())))
      {
        currentSegment = new Segment(this, item);
        sortedSegments.add(currentSegment);
      } else {
        currentSegment.addItem(item);
      }
    }

    // Create segments for the overlaps of the segments' intervals.
    for (ListCell leftCell = sortedSegments.firstCell(); leftCell != null;
         leftCell = leftCell.next()) {
      final Segment leftSegment = (Segment) leftCell.getValue();
      final Interval leftInterval = leftSegment.interval;

      // Compares the left segment with every earlier cell, up to but excluding itself.
      for (ListCell rightCell = sortedSegments.firstCell(); rightCell != leftCell;) {
        final Segment rightSegment = (Segment) rightCell.getValue();
        final Interval rightInterval = rightSegment.interval;
        // containsInterval is true when leftInterval lies inside rightInterval. In that case the
        // left segment takes the right segment's items.
        if (leftInterval.containsInterval(rightInterval)) {
          leftSegment.addItems(rightSegment.items);
        } else if (leftInterval.overlapsWithin(rightInterval, 1e-6)) {
          final Interval overlapInterval =
              Interval.overlapOf(leftInterval, rightInterval);
          ListCell cell = leftCell.next();
          boolean found = false;
          // Scans forward for a segment nearly equal to the overlap. It stops at the first one
          // that starts above the overlap or ends below it.
          while (cell != null) {
            final Interval scannedInterval = ((Segment) cell.getValue()).interval;
            if ((scannedInterval.getMin() > overlapInterval.getMin() + 1e-6)
                || (scannedInterval.getMax() < overlapInterval.getMax() - 1e-6))
            {
              // next interval up, no match.
              break;
            }

            if (scannedInterval.nearlyEquals(overlapInterval)) {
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
        rightCell = rightCell.next();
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

      ListCell bottomCell = bottom.lastCell();
      while (bottomCell != null) {
        final Segment bottomSegment = (Segment) bottomCell.getValue();
        final Interval bottomInterval = bottomSegment.interval;

        // Segment coordinate matches with existing segment. Add current segment to it.
        if (bottomInterval.nearlyEquals(topInterval)) {
          // The top segment's items now live in the bottom segment, so the top segment is not
          // added to merged.
          bottomSegment.merge(topSegment);
          break;
        }

        // True when the top interval lies inside the bottom one.
        if (topInterval.containsInterval(bottomInterval)) {
          // Add the items of this segment to the top segment.
          topSegment.addItems(bottomSegment.items);
          // Top segment is already merged, jump out.
          merged.add(topSegment);
          break;
        }

        if (bottomInterval.containsInterval(topInterval)) {
          // Add the top items to the lower segment
          bottomSegment.addItems(topSegment.items);
        } else if (bottomInterval.overlapsWithin(topInterval, 1e-6)) {
          final Interval overlap = Interval.overlapOf(bottomInterval, topInterval);
          // visited is checked with exact equals, not nearlyEquals.
          if (!visited.contains(overlap)) {
            // Create overlap interval
            merged.add(new Segment(this, bottomSegment, topSegment, overlap));
          }
        }
        // Continue with the previous bottom segment.
        bottomCell = bottomCell.previous();
        if (bottomCell == null) {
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
  private ListCell findSmallestPosition(CellList list) {
    double min = Double.MAX_VALUE;
    ListCell minCell = null;
    for (ListCell c = list.firstCell(); c != null; c = c.next()) {
      final Segment s = (Segment) c.getValue();
      final double position = s.position();
      if (position < min) {
        min = position;
        minCell = c;
      }
    }
    return minCell;
  }
}
