package app.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The outline of one side of a shape as a step function: for each stretch of the position axis
 * the outermost coordinate of the shape there. On an upper border (right, bottom) outer means
 * larger, on a lower border (left, top) smaller.
 */
public class BorderLine {
  private final boolean upper;
  /** Disjoint stretches {from, to, value}, sorted by position. */
  private List<double[]> segments = new ArrayList<>();

  public BorderLine(boolean upper) {
    this.upper = upper;
  }

  /**
   * Adds a stretch [from, to] at the given value; where the line has a value already, the
   * outer one stays. An empty stretch adds nothing.
   */
  public void add(double from, double to, double value) {
    if (from < to) {
      BorderLine line = new BorderLine(upper);
      line.segments.add(new double[] {from, to, value});
      merge(line);
    }
  }

  /**
   * The value at the position, or NaN where the line has none.
   */
  public double getValue(double position) {
    for (double[] segment : segments) {
      if (segment[0] <= position && position <= segment[1]) {
        return segment[2];
      }
    }
    return Double.NaN;
  }

  /**
   * Takes the other line in: where both have a value the outer one stays, elsewhere the one
   * there is.
   */
  public void merge(BorderLine other) {
    List<double[]> result = new ArrayList<>();
    double[] cuts = cuts(other);
    for (int i = 0; i + 1 < cuts.length; i++) {
      double mid = (cuts[i] + cuts[i + 1]) / 2;
      double mine = getValue(mid);
      double theirs = other.getValue(mid);
      if (Double.isNaN(mine) && Double.isNaN(theirs)) {
        continue;
      }
      double value = Double.isNaN(mine) ? theirs : Double.isNaN(theirs) ? mine
          : upper ? Math.max(mine, theirs) : Math.min(mine, theirs);
      double[] last = result.isEmpty() ? null : result.get(result.size() - 1);
      if (last != null && last[1] == cuts[i] && last[2] == value) {
        last[1] = cuts[i + 1];
      } else {
        result.add(new double[] {cuts[i], cuts[i + 1], value});
      }
    }
    segments = result;
  }

  /**
   * The smallest difference other minus this over the stretches where both lines have a value,
   * or Double.MAX_VALUE where they share none. For this line as the right border of one shape
   * and other as the left border of another, it is the gap between them (negative if they
   * overlap).
   */
  public double getMinDistance(BorderLine other) {
    double min = Double.MAX_VALUE;
    double[] cuts = cuts(other);
    for (int i = 0; i + 1 < cuts.length; i++) {
      double mid = (cuts[i] + cuts[i + 1]) / 2;
      double distance = other.getValue(mid) - getValue(mid);
      if (!Double.isNaN(distance)) {
        min = Math.min(min, distance);
      }
    }
    return min;
  }

  /**
   * Moves the line by delta along the position axis and by offset in value.
   */
  public void move(double delta, double offset) {
    for (double[] segment : segments) {
      segment[0] += delta;
      segment[1] += delta;
      segment[2] += offset;
    }
  }

  private double[] cuts(BorderLine other) {
    TreeSet<Double> cuts = new TreeSet<>();
    for (List<double[]> list : List.of(segments, other.segments)) {
      for (double[] segment : list) {
        cuts.add(segment[0]);
        cuts.add(segment[1]);
      }
    }
    return cuts.stream().mapToDouble(Double::doubleValue).toArray();
  }
}
