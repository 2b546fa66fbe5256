package app.ui.tableeditor;

/**
 * The editor of one option item.
 */
public interface ItemEditor extends Editor {
  /** The value the editor holds now, committed or not. */
  Object getValue();

  boolean isEnabled();

  void setEnabled(boolean enabled);
}
