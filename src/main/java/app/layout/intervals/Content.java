package app.layout.intervals;

import java.util.HashMap;

/**
 * The content of a leaf node: data stored by key.
 */
public class Content {
  private final HashMap data = new HashMap();

  public Object getData(Object key) {
    return data.get(key);
  }

  public void setData(Object key, Object value) {
    data.put(key, value);
  }
}
