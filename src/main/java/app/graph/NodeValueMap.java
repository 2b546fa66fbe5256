package app.graph;

/**
 * Read access to values stored per node or edge (or any other key).
 */
public interface NodeValueMap {
  Object get(Object key);

  int getInt(Object key);

  double getDouble(Object key);

  boolean getBool(Object key);
}
