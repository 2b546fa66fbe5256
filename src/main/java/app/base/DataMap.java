package app.base;

/**
 * A value map that can be written.
 */
public interface DataMap extends DataProvider {
  void set(Object key, Object value);

  void setInt(Object key, int value);

  void setDouble(Object key, double value);

  void setBool(Object key, boolean value);
}
