package app.table;

/**
 * Something a snap result can show as the reason of the snap.
 */
public interface Guide {
}
