package app.ui.tableeditor;

/**
 * A row of the table editor: a group row or an item row.
 */
interface OptionNode {
  boolean isGroup();

  boolean isEditable();

  /** The group's or the item's attribute, e.g. its description. */
  Object getAttribute(String key);
}
