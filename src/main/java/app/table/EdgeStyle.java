package app.table;

/**
 * The style of edges in a view configuration.
 */
public interface EdgeStyle {
}
