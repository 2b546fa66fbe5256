package app.table;

/**
 * The style of edge labels in a view configuration.
 */
public interface EdgeLabelStyle {
}
