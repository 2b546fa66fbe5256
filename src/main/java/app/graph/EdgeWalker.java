package app.graph;

/**
 * Walks over a sequence of edges.
 */
public interface EdgeWalker {
  boolean ok();

  void next();

  Edge edge();
}
