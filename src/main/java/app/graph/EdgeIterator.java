package app.graph;

/**
 * Walks over a sequence of edges.
 */
public interface EdgeIterator {
  boolean ok();

  void next();

  Edge edge();
}
