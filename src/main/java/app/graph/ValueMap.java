package app.graph;

import app.base.NodeMap;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * The one map implementation: keyed by any object, or by the index of a node or edge when it
 * is backed by an array.
 */
public class ValueMap implements IntMap, NodeMap, EdgeMap, EdgeWeights {
  private final Map<Object, Object> values = new HashMap<>();
  private final Object array;

  public ValueMap() {
    this(null);
  }

  /**
   * @param array an array of primitives or objects indexed by node or edge index, or null
   */
  public ValueMap(Object array) {
    this.array = array;
  }

  private static int indexOf(Object key) {
    return key instanceof Node ? ((Node) key).index() : ((Edge) key).index();
  }

  public Object get(Object key) {
    return array != null ? Array.get(array, indexOf(key)) : values.get(key);
  }

  public int getInt(Object key) {
    Object value = get(key);
    return value == null ? 0 : ((Number) value).intValue();
  }

  public double getDouble(Object key) {
    Object value = get(key);
    return value == null ? 0 : ((Number) value).doubleValue();
  }

  public boolean getBool(Object key) {
    Object value = get(key);
    return value != null && (Boolean) value;
  }

  public void set(Object key, Object value) {
    if (array == null) {
      values.put(key, value);
    } else if (array instanceof int[]) {
      Array.setInt(array, indexOf(key), ((Number) value).intValue());
    } else if (array instanceof double[]) {
      Array.setDouble(array, indexOf(key), ((Number) value).doubleValue());
    } else {
      Array.set(array, indexOf(key), value);
    }
  }

  public void setInt(Object key, int value) {
    set(key, value);
  }

  public void setDouble(Object key, double value) {
    set(key, value);
  }

  public void setBool(Object key, boolean value) {
    set(key, value);
  }
}
