package app.layout.intervals;

import app.geom.NodeBox;

/**
 * Models an interval on the real axis.
 */
public class Interval {
  private final double min;
  private final double max;

  /**
   * Argument order is free, and min <= max holds for any non-NaN pair: (5, 2) gives [2, 5].
   */
  public Interval(double d1, double d2) {
    min = Math.min(d1, d2);
    max = Math.max(d1, d2);
  }

  public double getMin() {
    return min;
  }

  public double getMax() {
    return max;
  }

  public double midpoint() {
    return 0.5 * (min + max);
  }

  public boolean contains(double d) {
    return d >= min && d <= max;
  }

  public double length() {
    return max - min;
  }

  public boolean overlaps(Interval i) {
    return overlapsWithin(i, 0.0d);
  }

  /**
   * With a positive error the overlap must be deeper than the error. [0,1] and [1,2] overlap with
   * error 0 but not with 1e-6.
   */
  public boolean overlapsWithin(Interval i, double error) {
    return min + error <= i.max && max - error >= i.min;
  }

  public double distanceTo(double pos) {
    if (pos < min) {
      return min - pos;
    } else if (pos > max) {
      return pos - max;
    } else {
      return 0;
    }
  }

  /**
   * Calculates the minimum distance between this interval and another.
   * Disjoint intervals result in a positive distance, and overlapping intervals
   * yield 0.
   * @param i the other interval
   * @return the minimum distance between this and the other interval
   */
  public double distance(Interval i) {
    // Touching intervals give 0.
    if (max < i.min) {
      return i.min - max;
    } else if (min > i.max) {
      return min - i.max;
    } else {
      return 0;
    }
  }

  /**
   * True when this interval lies inside i, widened by 1e-6. So [2,3].containsInterval([0,5]) is
   * true and the reverse is false.
   */
  public boolean containsInterval(Interval i) {
    return containsWithin(i, 1e-6);
  }

  public boolean containsWithin(Interval i, double error) {
    return i.min - error <= min && i.max + error >= max;
  }

  public double clamp(double pos) {
    if (pos < min) {
      return min;
    } else if (pos > max) {
      return max;
    } else {
      return pos;
    }
  }

  public boolean isBefore(Interval i) {
    return max < i.min;
  }

  public boolean isAfter(Interval i) {
    return min > i.max;
  }

  public String toString() {
    return "["+min+", "+max+"]";
  }

  public boolean nearlyEquals(Interval o) {
    return nearlyEqualsWithin(o, 1e-6);
  }

  /**
   * Both ends must differ by strictly less than eps.
   */
  public boolean nearlyEqualsWithin(Interval o, double eps) {
    return Math.abs(min - o.min) < eps && Math.abs(max - o.max) < eps;
  }

  /**
   * Calculates the overlap interval if this interval and another overlap.
   * @param i1 one interval
   * @param i2 another interval
   * @return the overlap interval, or null if the two intervals do not overlap.
   */
  public static Interval overlapOf(Interval i1, Interval i2) {
    // Touching intervals count as overlapping here, so [0,1] and [1,2] give the point [1,1].
    if (!i1.overlaps(i2)) {
      return null;
    }
    return new Interval(Math.max(i1.min, i2.min),
                           Math.min(i1.max, i2.max));
  }

  /**
   * Calculates the minimum interval that could contain both given intervals.
   * @param i1 the first interval
   * @param i2 the second interval
   * @return the smallest interval containing both intervals.
   */
  public static Interval union(Interval i1, Interval i2) {
    return new Interval(Math.min(i1.min, i2.min), Math.max(i1.max, i2.max));
  }

  /**
   * Extends an interval to contain the given position.
   * @param i the interval to extend
   * @param pos the position to extend to
   * @return a new interval that is guaranteed to contain the original interval
   * and to include the given position.
   */
  public static Interval extend(Interval i, double pos) {
    return new Interval(Math.min(i.min, pos), Math.max(i.max, pos));
  }

  public static Interval intersect(Interval i1, Interval i2) {
    final double max = Math.min(i1.max, i2.max);
    final double min = Math.max(i1.min, i2.min);
    if (min > max) {
      return null;
    }
    return new Interval(max, min);
  }

  public static NodeBox toRectangle(Interval xInterval, Interval yInterval) {
    return new NodeBox(xInterval.min, yInterval.min, xInterval.length(), yInterval.length());
  }

  /**
   * Compares bit patterns exactly: NaN equals NaN, 0.0 and -0.0 differ, and nearly equal intervals
   * are not equal.
   */
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final Interval interval = (Interval) o;

    if (compareDoubles(interval.max, max) != 0) return false;
    if (compareDoubles(interval.min, min) != 0) return false;

    return true;
  }

  public int hashCode() {
    int result;
    long temp;
    // -0.0 compares equal to +0.0, so both zeros hash to 0. Equal intervals still share a hash.
    temp = min != +0.0d ? Double.doubleToLongBits(min) : 0L;
    result = (int) (temp ^ (temp >>> 32));
    temp = max != +0.0d ? Double.doubleToLongBits(max) : 0L;
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  private static int compareDoubles(double d1, double d2) {
    if (d1 > d2) {
      return 1;
    }
    if (d1 < d2) {
      return -1;
    }
    long l1 = Double.doubleToLongBits(d1);
    long l2 = Double.doubleToLongBits(d2);
    return l1 == l2 ? 0 : l1 > l2 ? 1 : -1;
  }
}
