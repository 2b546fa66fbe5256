package app.base;

/**
 * A writable value map keyed by node.
 */
public interface NodeMap extends DataMap {
}
