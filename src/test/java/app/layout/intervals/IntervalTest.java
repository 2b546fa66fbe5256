/*
 * Checks Interval arithmetic: endpoint order normalised on construction, touching intervals,
 * distance, overlap, union, extend, containment, clamp and intersect.
 */
package app.layout.intervals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntervalTest {
  @Test
  public void arithmeticFollowsTheComments() {
    // The constructor orders the endpoints, so (5, 2) equals (2, 5).
    assertEquals(new Interval(2, 5), new Interval(5, 2));
    Interval a = new Interval(0, 1);
    Interval b = new Interval(1, 2);
    assertTrue(a.overlaps(b));
    // Intervals touching at 1 overlap, but not within a tolerance of 1e-6.
    assertFalse(a.overlapsWithin(b, 1e-6));
    assertEquals(0, a.distance(b), 0);
    assertEquals(2, a.distance(new Interval(3, 4)), 0);
    assertEquals(new Interval(1, 1), Interval.overlapOf(a, b));
    assertNull(Interval.overlapOf(a, new Interval(3, 4)));
    assertEquals(new Interval(0, 2), Interval.union(a, b));
    // extend with -1 moves the lower end, turning [0, 1] into [-1, 1].
    assertEquals(new Interval(-1, 1), Interval.extend(a, -1));
    // containsInterval is true when this interval lies inside the argument: [2, 3] lies in [0, 5].
    assertTrue(new Interval(2, 3).containsInterval(new Interval(0, 5)));
    assertFalse(new Interval(0, 5).containsInterval(new Interval(2, 3)));
    // Clamping 9 into [1, 2] gives the upper end, 2.
    assertEquals(2, new Interval(1, 2).clamp(9), 0);
  }

  @Test
  public void intersectGivesTheOverlapAndNullForDisjointIntervals() {
    assertEquals(new Interval(1, 2), Interval.intersect(new Interval(0, 2), new Interval(1, 3)));
    // Intervals that only touch intersect in the single point [1, 1]; disjoint ones give null.
    assertEquals(new Interval(1, 1), Interval.intersect(new Interval(0, 1), new Interval(1, 2)));
    assertNull(Interval.intersect(new Interval(0, 1), new Interval(2, 3)));
  }
}
