package app.ui.tableeditor;

/**
 * Turns a group or item name into the text of the name column.
 */
public interface NameFormat {
  String format(String name);
}
