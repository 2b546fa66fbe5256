package app.ui.tableeditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A group of option items, laid out as a titled panel or, with a CARD_GROUP attribute, as one card.
 */
public class OptionGroup {
  private final Map attributes = new HashMap();
  private final List items = new ArrayList();

  /** A null title makes an untitled group. */
  public OptionGroup(String title) {
    if (title != null) {
      attributes.put("OptionGroup.title", title);
    }
  }

  public Object getAttribute(String key) {
    return attributes.get(key);
  }

  public void setAttribute(String key, Object value) {
    attributes.put(key, value);
  }

  /** Adds the item and adds this group to the item's GROUPS. */
  public void addItem(OptionItem item) {
    items.add(item);
    item.addGroup(this);
  }

  public Iterator items() {
    return items.iterator();
  }
}
