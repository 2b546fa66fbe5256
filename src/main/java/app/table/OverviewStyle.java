package app.table;

/**
 * The style of the overview in a view configuration.
 */
public interface OverviewStyle {
}
