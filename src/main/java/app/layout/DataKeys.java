package app.layout;

/**
 * Keys of the edge data providers a layering strategy is given.
 */
public final class DataKeys {
  /** The port constraints at the source end; the same key object as PortConstraintKeys'. */
  public static final Object SOURCE_KEY = PortConstraintKeys.SOURCE_KEY;
  /** The port constraints at the target end; the same key object as PortConstraintKeys'. */
  public static final Object TARGET_KEY = PortConstraintKeys.TARGET_KEY;
  public static final Object SOURCE_GROUP_KEY = "DataKeys.sourceGroup";
  public static final Object TARGET_GROUP_KEY = "DataKeys.targetGroup";

  private DataKeys() {
  }
}
