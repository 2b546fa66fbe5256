package app.table;

/**
 * The style of group nodes in a view configuration.
 */
public interface GroupStyle {
}
