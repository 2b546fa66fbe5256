package app.base;

/**
 * The nodes of one layer, in their order.
 */
public class Chain extends NodeList {
}
