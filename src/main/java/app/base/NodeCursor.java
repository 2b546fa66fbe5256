package app.base;

import app.graph.Node;

/**
 * Walks over a sequence of nodes.
 */
public interface NodeCursor {
  boolean ok();

  void next();

  void toFirst();

  Node node();
}
