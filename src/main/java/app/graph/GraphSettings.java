package app.graph;

/**
 * Global settings of the graph code.
 */
public class GraphSettings {
  public static int mode;
}
