package app.graph;

/**
 * Walks over the values of a list.
 */
public interface ListCursor {
  boolean ok();

  void next();

  Object current();
}
