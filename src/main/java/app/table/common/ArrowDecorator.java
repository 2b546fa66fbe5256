package app.table.common;

/**
 * The decoration of edge arrows in a view configuration.
 */
public interface ArrowDecorator {
}
