package app.table;

/**
 * The shape a node is drawn with in a view configuration.
 */
public interface NodeShape {
}
