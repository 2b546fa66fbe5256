package app.graph;

import app.base.DataMap;

/**
 * A writable value map keyed by node.
 */
public interface NodeDataMap extends DataMap {
}
