package app.table;

/**
 * The style of selected nodes in a view configuration.
 */
public interface SelectionStyle {
}
