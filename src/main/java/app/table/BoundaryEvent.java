package app.table;

/**
 * A leading or trailing node edge met by the sweep, covering low to high across it.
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
