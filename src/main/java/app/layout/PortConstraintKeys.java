package app.layout;

/**
 * The keys of the edge maps that hold the port constraint of each edge end.
 */
public final class PortConstraintKeys {
  public static final Object SOURCE_PORT_CONSTRAINT_KEY = "PortConstraintKeys.source";
  public static final Object TARGET_PORT_CONSTRAINT_KEY = "PortConstraintKeys.target";
  public static final Object SOURCE_KEY = SOURCE_PORT_CONSTRAINT_KEY;
  public static final Object TARGET_KEY = TARGET_PORT_CONSTRAINT_KEY;

  private PortConstraintKeys() {
  }
}
