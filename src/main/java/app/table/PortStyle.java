package app.table;

/**
 * The style of ports in a view configuration.
 */
public interface PortStyle {
}
