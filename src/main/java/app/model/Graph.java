package app.model;

/**
 * A graph of the model that a layout node can be built from.
 */
public class Graph {
}
