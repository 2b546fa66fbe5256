package app.util;

import app.base.DataProvider;

/**
 * A data provider answering null, 0 and false; subclasses override what they provide.
 */
public class ValueProviderAdapter implements DataProvider {
  public Object get(Object key) {
    return null;
  }

  public int getInt(Object key) {
    return 0;
  }

  public double getDouble(Object key) {
    return 0;
  }

  public boolean getBool(Object key) {
    return false;
  }
}
