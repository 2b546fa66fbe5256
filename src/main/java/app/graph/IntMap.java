package app.graph;

/**
 * A writable map of per-node numbers.
 */
public interface IntMap extends NodeDataMap, DepthMap {
}
