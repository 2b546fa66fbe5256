package app.ui.tableeditor;

/**
 * An option item whose row grows with the panel.
 */
public class StretchableItem extends OptionItem {
  public StretchableItem(String name, Object value) {
    super(name, value);
  }
}
