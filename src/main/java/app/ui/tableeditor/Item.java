package app.ui.tableeditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named value with a property map; the table editor shows one row per item.
 */
public class Item {
  public static boolean debugFlag;
  public static final String PARENT_KEY = "Item.parent";

  private final String name;
  private final Map<String, Object> properties = new HashMap<>();
  private Object value;
  private final List<Binding> bindings = new ArrayList<>();

  public Item(String name, Object value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public Object getProperty(String key) {
    return properties.get(key);
  }

  public Object getAttribute(String key) {
    return properties.get(key);
  }

  public void setAttribute(String key, Object value) {
    properties.put(key, value);
  }

  /** Binds a table row to this item; an edit through any bound row reaches them all. */
  void attachRow(ItemRow row) {
    bindings.add(row);
  }

  void removeBinding(Binding binding) {
    bindings.remove(binding);
  }

  void notifyBindings(Object oldValue, Object newValue) {
    for (Binding binding : new ArrayList<>(bindings)) {
      binding.valueChanged(oldValue, newValue);
    }
  }
}
