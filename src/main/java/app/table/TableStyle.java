package app.table;

/**
 * The style of table nodes in a view configuration.
 */
public interface TableStyle {
}
