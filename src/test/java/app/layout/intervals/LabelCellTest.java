/*
 * Tests LayoutContext.createSlots, which turns a LabelSpec into CellSlots over the node box at
 * (10, 20) of size 100x50, and punishCrossings, which writes weighted crossing costs. context()
 * builds a LayoutContext from a Layouter with the given crossing cost and a CellFactory for that
 * box.
 */
package app.layout.intervals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.geom.NodeBox;
import app.layout.Direction;
import app.layout.LabelModel;
import app.layout.LabelSpec;
import app.model.Range;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class LabelCellTest {
  private static LayoutContext context(double crossingCost) {
    return new LayoutContext(new Layouter(new Costs(crossingCost)),
                             new CellFactory(new NodeBox(10, 20, 100, 50)));
  }

  @Test
  public void autoPlacementGivesOneCellPerSideLeftRightDownUp() {
    // The value 255 gives four slots: left and right at x 10 and 110, down at y 70 (20 + 50) and
    // up at y 20, the last two vertical.
    CellSlot[] slots = context(0).createSlots(new LabelSpec(new LabelModel(0), 255, false), null);

    assertEquals(4, slots.length);
    Direction[] expected = {Direction.LEFT, Direction.RIGHT, Direction.DOWN, Direction.UP};
    double[] bounds = {10, 110, 70, 20};
    for (int i = 0; i < 4; i++) {
      assertEquals(expected[i], slots[i].direction);
      assertEquals(bounds[i], slots[i].cell.bound, 0);
      assertEquals(i >= 2, slots[i].cell.vertical);
    }
  }

  @Test
  public void fixedPlacementGivesOneCellAndOtherFlagsNone() {
    // The value 4 gives a single vertical slot at the bottom, y 70, with direction LEFT.
    CellSlot[] bottom = context(0).createSlots(new LabelSpec(new LabelModel(3), 4, false), null);
    assertEquals(1, bottom.length);
    assertEquals(70, bottom[0].cell.bound, 0);
    assertTrue(bottom[0].cell.vertical);
    assertEquals(Direction.LEFT, bottom[0].direction);

    // The value 3 yields a slot whose cell is null.
    assertNull(context(0).createSlots(new LabelSpec(new LabelModel(0), 3, false), null)[0].cell);
  }

  @Test
  public void alphaRangeSetsTheCellRange() {
    // The source returns the range 0.25 to 0.75 for any spec.
    DataSource source = (spec, create) -> new Range(0.25, 0.75);
    Cell left = context(0).createSlots(new LabelSpec(new LabelModel(0), 1, true), source)[0].cell;
    Cell top = context(0).createSlots(new LabelSpec(new LabelModel(0), 8, true), source)[0].cell;

    assertEquals(0.25, left.min, 0);
    assertEquals(0.25, left.max, 0);
    // The value 1 gives a horizontal cell at x 10 whose min and max are both 0.25; the value 8
    // gives a cell at y 20 with min 0.75.
    assertEquals(10, left.bound, 0);
    assertFalse(left.vertical);
    assertEquals(0.75, top.min, 0);
    assertEquals(20, top.bound, 0);
  }

  @Test
  public void positiveCrossingCostFillsTheCostsWithTheWeightedSum() {
    Content content = new Content();
    content.setData(NodeKeys.CROSSING_LABELS, Arrays.asList(1.0, 0.5));
    double[] cost = {7, 8};

    // Crossing cost 2 times the label weights 1.0 + 0.5 gives 3, which replaces both 7 and 8.
    context(2).punishCrossings(new GraphView(), content, new Cell[0], new YEdge[0], cost, null);

    assertArrayEquals(new double[] {3, 3}, cost, 0);
  }

  @Test
  public void zeroCostMissingOrEmptyCrossingsLeaveTheCosts() {
    Content crossing = new Content();
    crossing.setData(NodeKeys.CROSSING_LABELS, Arrays.asList(1.0));
    Content empty = new Content();
    empty.setData(NodeKeys.CROSSING_LABELS, Collections.EMPTY_LIST);
    double[] cost = {7, 8};

    // A zero crossing cost, a missing crossing list and an empty one each leave the costs
    // untouched, even with null graph, cells and edges.
    context(0).punishCrossings(null, crossing, null, null, cost, null);
    context(2).punishCrossings(null, new Content(), null, null, cost, null);
    context(2).punishCrossings(null, empty, null, null, cost, null);

    assertArrayEquals(new double[] {7, 8}, cost, 0);
  }
}
