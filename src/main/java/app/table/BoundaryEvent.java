package app.table;

/**
 * A node edge met by the sweep: leading (the near side) or trailing, covering low to high across
 * the sweep.
 */
public class BoundaryEvent extends SweepEvent {
  final double low;
  final double high;
  final boolean leading;

  public BoundaryEvent(double position, double low, double high, boolean leading) {
    super(position);
    this.low = low;
    this.high = high;
    this.leading = leading;
  }
}
