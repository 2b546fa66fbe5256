package app.layout.intervals;

/**
 * The view of the graph that layout steps are handed.
 */
public class GraphView {
}
