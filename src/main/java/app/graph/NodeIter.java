package app.graph;

/**
 * Walks over a sequence of nodes.
 */
public interface NodeIter {
  boolean ok();

  void next();

  Node node();
}
