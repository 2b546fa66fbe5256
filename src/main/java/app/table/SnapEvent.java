package app.table;

/**
 * The drag coordinate at which a moving item lands on a fixed item's coordinate; ordered by it.
 */
public class SnapEvent implements Comparable<SnapEvent> {
  final double value;
  private final SnapItem fixed;
  private final SnapItem moving;

  public SnapEvent(double value, SnapItem fixed, SnapItem moving) {
    this.value = value;
    this.fixed = fixed;
    this.moving = moving;
  }

  public int compareTo(SnapEvent other) {
    return Double.compare(value, other.value);
  }

  /**
   * The result that snaps the drag to this event's value on the given axis; its guide runs
   * through the fixed item towards the moving one.
   */
  public SnapResult toResult(boolean isX) {
    double from = isX ? fixed.getLocation().y : fixed.getLocation().x;
    double to = isX ? moving.getLocation().y : moving.getLocation().x;
    GuideLine line = new GuideLine((byte) (isX ? 1 : 0), (byte) 16, fixed.getLocation(),
        Math.min(from, to), Math.max(from, to), null, 1.0D);
    return SnapResult.forGuide(1.0D, line, isX, value);
  }
}
