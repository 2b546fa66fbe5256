package app.table;

/**
 * The style of a node's labels in a view configuration.
 */
public interface NodeLabelStyle {
}
