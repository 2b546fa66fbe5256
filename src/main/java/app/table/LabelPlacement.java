package app.table;

/**
 * How labels are placed in a view configuration.
 */
public interface LabelPlacement {
}
