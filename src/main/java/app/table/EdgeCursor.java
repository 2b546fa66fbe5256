package app.table;

/**
 * Walks over the bends of an edge.
 */
public interface EdgeCursor {
  boolean ok();

  void next();

  PortKey bend();
}
