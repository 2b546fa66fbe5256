package app.layout.intervals;

/**
 * The keys of the data stored in a node's content.
 */
public final class NodeKeys {
  /**
   * A List of Double: the crossings of the node's labels.
   */
  public static final Object CROSSING_LABELS = "NodeKeys.CROSSING_LABELS";

  private NodeKeys() {
  }
}
