package app.table;

/**
 * The style of highlighted nodes in a view configuration.
 */
public interface HighlightStyle {
}
