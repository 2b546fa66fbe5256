package app.base;

import app.graph.ObjMap;

/**
 * A value map registered on a graph under a key.
 */
public interface DataProvider extends ObjMap {
}
