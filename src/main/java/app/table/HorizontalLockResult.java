package app.table;

/**
 * The result that keeps a mostly horizontal drag on the origin's y.
 */
public class HorizontalLockResult extends SnapResult {
  public HorizontalLockResult(GuideSnapper snapper, double weight, HorizontalLockPoint point) {
    super(weight, Y_AXIS, point.location.y, point, null);
  }
}
