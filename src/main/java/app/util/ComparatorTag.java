package app.util;

/**
 * Marks the comparators of the edge router.
 */
public interface ComparatorTag {
}
