package app.graph;

/**
 * Walks over a sequence of edges.
 */
public interface EdgeIter {
  boolean ok();

  void next();

  Edge edge();
}
