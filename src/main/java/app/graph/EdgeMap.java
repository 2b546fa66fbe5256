package app.graph;

import app.base.DataMap;

/**
 * A writable value map keyed by edge.
 */
public interface EdgeMap extends DataMap {
}
