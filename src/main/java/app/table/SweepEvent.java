package app.table;

/**
 * An event of the sweep that clips guides at node edges, ordered by its position.
 */
public abstract class SweepEvent implements Comparable<SweepEvent> {
  final double position;

  SweepEvent(double position) {
    this.position = position;
  }

  public int compareTo(SweepEvent other) {
    return Double.compare(position, other.position);
  }
}
