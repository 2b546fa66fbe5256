package app.layout;

/**
 * A layer of a layout; the nodes on one layer share the same Layer object.
 */
public class Layer {
}
