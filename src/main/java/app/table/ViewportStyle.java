package app.table;

/**
 * The viewport part of a view configuration: it sets up a node that takes the configuration.
 */
public interface ViewportStyle {
  void configure(GraphNode node);
}
