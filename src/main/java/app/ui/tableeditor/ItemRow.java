package app.ui.tableeditor;

/**
 * The row of one item: its value is edited in the value column and written to the item.
 */
final class ItemRow implements OptionNode, Binding {
  private static final ValueConverter converter = new ValueConverter();
  private final Item item;
  private boolean editable = true;
  NodeContainer parent;

  private ItemRow(Item item) {
    this.item = item;
  }

  static ItemRow create(Item item) {
    return new ItemRow(item);
  }

  public Item getOwner() {
    return item;
  }

  /**
   * Text edited for a number item is read as a number of the item's type; text that is no number
   * leaves the value as it was.
   */
  void setValue(Object value) {
    Object old = item.getValue();
    if (value instanceof String && old instanceof Number) {
      try {
        value = converter.parse((String)value, old.getClass());
      } catch (NumberFormatException e) {
        return;
      }
    }
    item.setValue(value);
    item.notifyBindings(old, value);
  }

  public void valueChanged(Object oldValue, Object newValue) {
    if (parent != null) {
      parent.fireNodeChange("value", oldValue, newValue);
    }
  }

  void setEditable(boolean editable) {
    this.editable = editable;
  }

  public boolean isGroup() {
    return false;
  }

  public boolean isEditable() {
    return editable;
  }

  public Object getAttribute(String key) {
    return item.getAttribute(key);
  }
}
