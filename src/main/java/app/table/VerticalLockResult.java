package app.table;

/**
 * The result that keeps a mostly vertical drag on the origin's x.
 */
public class VerticalLockResult extends SnapResult {
  public VerticalLockResult(GuideSnapper snapper, double weight, VerticalLockPoint point) {
    super(weight, X_AXIS, point.location.x, point, null);
  }
}
