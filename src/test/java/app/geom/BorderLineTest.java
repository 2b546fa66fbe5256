/*
 * Checks BorderLine values along a line, the merging of two left lines, and the minimum distance
 * between a right and a left line before and after moves.
 */
package app.geom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BorderLineTest {
  @Test
  public void mergeKeepsTheOuterValueAndFillsTheRest() {
    BorderLine right = new BorderLine(true);
    // On a right line overlapping stretches keep the larger value. So 8 covers 5 to 20, and 1 on
    // 12 to 14 stays hidden under it; outside every stretch the value is NaN.
    right.add(0, 10, 5);
    right.add(5, 20, 8);
    right.add(12, 14, 1);
    assertEquals(5, right.getValue(2), 0);
    assertEquals(8, right.getValue(7), 0);
    assertEquals(8, right.getValue(13), 0);
    assertEquals(Double.NaN, right.getValue(25), 0);

    BorderLine left = new BorderLine(false);
    left.add(0, 10, 5);
    BorderLine other = new BorderLine(false);
    other.add(5, 20, 8);
    other.add(0, 2, 1);
    // A left line keeps the smaller value: 1 on 0 to 2, 5 on 5 to 10 where 5 is below 8, and 8
    // only from 10 to 20.
    left.merge(other);
    assertEquals(1, left.getValue(1), 0);
    assertEquals(5, left.getValue(7), 0);
    assertEquals(8, left.getValue(15), 0);
  }

  @Test
  public void minDistanceCountsOnlySharedStretches() {
    BorderLine right = new BorderLine(true);
    right.add(0, 10, 5);
    BorderLine left = new BorderLine(false);
    left.add(5, 15, 2);
    left.add(15, 30, -20);
    // The only shared stretch is 5 to 10, where left 2 minus right 5 gives -3; the -20 stretch
    // starts at 15, past the right line's end.
    assertEquals(-3, right.getMinDistance(left), 0);

    // Moving by 10 puts the left stretches at 15 to 25 and 25 to 40, sharing nothing with 0 to 10.
    // Then move(-12, 4) gives 3 to 13 with value 6 and 13 to 28 with -16, so the shared stretch 3
    // to 10 gives 6 - 5 = 1.
    left.move(10, 0);
    assertEquals(Double.MAX_VALUE, right.getMinDistance(left), 0);
    left.move(-12, 4);
    assertEquals(1, right.getMinDistance(left), 0);
  }
}
