package app.table;

/**
 * Where a node's labels may sit, in a view configuration.
 */
public interface NodeLabelModel {
}
