package app.graph;

/**
 * A cell of a linked list as the layering code walks it.
 */
public interface ListEntry {
  ListEntry next();

  Object value();
}
