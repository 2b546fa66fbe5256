package app.layout;

/**
 * Keys of the data providers that group nodes and edges and rank edges for the layering.
 */
public final class Props {
  private Props() {
  }

  /**
   * Maps nodes and edges to their group. Edges whose group equals their rank load the levels
   * they cross once per rank instead of once per edge.
   */
  public static final Object groupKey = "Props.groupKey";

  /** Maps edges to their rank. */
  public static final Object rankKey = "Props.rankKey";
}
