package app.ui.tableeditor;

/**
 * A row bound to the item it shows; the item tells its bindings when its value is edited.
 */
interface Binding {
  Item getOwner();

  void valueChanged(Object oldValue, Object newValue);
}
