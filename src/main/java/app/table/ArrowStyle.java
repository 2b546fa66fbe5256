package app.table;

/**
 * The style of edge arrows in a view configuration.
 */
public interface ArrowStyle {
}
