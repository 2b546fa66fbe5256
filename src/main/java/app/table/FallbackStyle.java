package app.table;

/**
 * The style used where a view configuration has no other style.
 */
public interface FallbackStyle {
}
