/*
 * Tests how PartitionContext and IntervalPartitioner give PartitionItems a shared Parent when
 * their nodes' intervals are equal at a level, and how items reaching deeper levels are handed to
 * child partitioners. An item lists one CompositeNode per level together with its edges. node()
 * builds a node whose three intervals are all [min, max] on the shared layer, and partition
 * returns the number of levels run.
 */
package app.layout.intervals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.layout.Direction;
import app.layout.Layer;
import app.model.Graph;
import app.util.CellList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class IntervalPartitionerTest {
  private final Layer layer = new Layer();

  private CompositeNode node(double min, double max) {
    Interval i = new Interval(min, max);
    CompositeNode n = new CompositeNode(null, 0, Direction.UP, i, i, i, null);
    n.setLayer(layer);
    return n;
  }

  private PartitionItem item(List edges, CompositeNode... nodes) {
    return new PartitionItem(Arrays.asList(nodes), edges);
  }

  @Test
  public void equalIntervalsShareOneParentLevelByLevel() {
    // a and b agree at levels 0 and 1 and differ at level 2; c has only level 0 and spans [5, 20].
    PartitionItem a = item(Collections.EMPTY_LIST, node(0, 10), node(0, 4), node(1, 3));
    PartitionItem b = item(Collections.EMPTY_LIST, node(0, 10), node(0, 4), node(2, 5));
    PartitionItem c = item(Collections.EMPTY_LIST, node(5, 20));

    // Level 0 groups a and b, level 1 groups them again, level 2 runs but its overlapping
    // intervals stay apart.
    assertEquals(3, new PartitionContext().partition(Arrays.asList(a, b, c)));

    Parent top = a.nodeAt(0).getLayoutParent();
    assertNotNull(top);
    assertSame(top, b.nodeAt(0).getLayoutParent());
    assertEquals(Arrays.asList(a.nodeAt(0), b.nodeAt(0)), top.getChildren());
    // The parent's bounds are the shared interval [0, 10]; c's differing interval leaves it
    // without a parent.
    assertEquals(new Interval(0, 10), top.getBounds());
    assertNull(c.nodeAt(0).getLayoutParent());
    assertSame(a.nodeAt(1).getLayoutParent(), b.nodeAt(1).getLayoutParent());
    // At level 2, [1, 3] and [2, 5] overlap but are not equal, so no parent is made.
    assertNull(a.nodeAt(2).getLayoutParent());
  }

  @Test
  public void deeperItemsGoToAChildPartitionerAndEdgeEndsAtTheLevelGetTheParent() {
    // The edge goes from "s" at 0 to "t" at 1.
    YEdge edge = new YEdge("s", 0, "t", 1);
    PartitionItem a = item(Arrays.asList(edge), node(0, 10), node(0, 4), node(1, 3));
    PartitionItem b = item(Collections.EMPTY_LIST, node(0, 10));
    PartitionItem c = item(Collections.EMPTY_LIST, node(0, 10), node(5, 6), node(5, 6));
    // On another layer, c's equal interval is merged into the segment of a and b.
    c.nodeAt(0).setLayer(new Layer());

    // A partitioner is run directly at level 0; its result lists the child partitioners for the
    // next level.
    CellList children = new IntervalPartitioner(Arrays.asList(a, b, c), 0, new PartitionContext())
        .partition();

    assertEquals(1, children.size());
    IntervalPartitioner child = (IntervalPartitioner) children.get(0);
    assertEquals(1, child.level);
    // b has no node below level 0, so only a and c go to the child at level 1.
    assertEquals(Arrays.asList(a, c), child.items);
    assertSame(a.nodeAt(0).getLayoutParent(), edge.getSourceParent());
    // Only the edge end at level 0 gets the parent; the end at level 1 is left for the child
    // partitioner.
    assertNull(edge.getTargetParent());
  }

  @Test
  public void aCandidateTakenOutEarlierIsNotRemovedTwice() {
    // a, b and c overlap in a chain, while d and e are equal at [30, 40].
    PartitionItem a = item(Collections.EMPTY_LIST, node(0, 10));
    PartitionItem b = item(Collections.EMPTY_LIST, node(5, 15));
    PartitionItem c = item(Collections.EMPTY_LIST, node(12, 20));
    PartitionItem d = item(Collections.EMPTY_LIST, node(30, 40));
    PartitionItem e = item(Collections.EMPTY_LIST, node(30, 40));

    new PartitionContext().partition(Arrays.asList(a, b, c, d, e));

    Parent parent = d.nodeAt(0).getLayoutParent();
    assertNotNull(parent);
    assertSame(parent, e.nodeAt(0).getLayoutParent());
    // d and e still share a parent bounded by [30, 40].
    assertEquals(new Interval(30, 40), parent.getBounds());
  }

  @Test
  public void noItemsRunNoPartitionerAndANodeOfAGraphHasNoChildren() {
    // An empty item list runs no level and returns 0.
    assertEquals(0, new PartitionContext().partition(new ArrayList()));
    assertEquals(0, new CompositeNode(null, 0, new Graph()).getChildCount());
  }
}
