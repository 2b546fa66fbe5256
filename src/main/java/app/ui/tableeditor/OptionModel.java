package app.ui.tableeditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An ordered set of option items with attributes of its own.
 */
public class OptionModel implements ItemGroup {
  /** A String that prefixes the localisation keys of the group titles. */
  public static final String PREFIX = "OptionModel.prefix";
  public static final String DESCRIPTION = "OptionModel.description";

  private final String name;
  private final List items = new ArrayList();
  private final Map attributes = new HashMap();

  public OptionModel(String name) {
    this.name = name;
  }

  public void addItem(OptionItem item) {
    items.add(item);
  }

  public String getName() {
    return name;
  }

  public int getItemCount() {
    return items.size();
  }

  public OptionItem getItem(int index) {
    return (OptionItem)items.get(index);
  }

  public Iterator iterator() {
    return items.iterator();
  }

  public Object getAttribute(String key) {
    return attributes.get(key);
  }

  public void setAttribute(String key, Object value) {
    attributes.put(key, value);
  }
}
