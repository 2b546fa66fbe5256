package app.graph;

/**
 * Another name for a read-only value map.
 */
public interface ObjMap extends NodeValueMap {
}
