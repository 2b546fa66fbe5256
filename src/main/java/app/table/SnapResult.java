package app.table;

/**
 * A candidate of a snap: a coordinate on one axis with a weight, and the guide that gave it.
 */
public class SnapResult {
  static final int NO_AXIS = 0;
  static final int X_AXIS = 1;
  static final int Y_AXIS = 2;

  /** No result. */
  public static final SnapResult NONE = new SnapResult(0, NO_AXIS, 0, null, null);

  final double weight;
  final int axis;
  final double value;
  final Guide guide;
  final Object tag;

  SnapResult(double weight, int axis, double value, Guide guide, Object tag) {
    this.weight = weight;
    this.axis = axis;
    this.value = value;
    this.guide = guide;
    this.tag = tag;
  }

  public static SnapResult forGuide(double weight, GuideLine guide, boolean isX, double value) {
    return forTaggedGuide(weight, guide, isX, value, null);
  }

  public static SnapResult forTaggedGuide(double weight, Guide guide, boolean isX, double value,
      Object tag) {
    return new SnapResult(weight, isX ? X_AXIS : Y_AXIS, value, guide, tag);
  }
}
