package app.ui.tableeditor;

/**
 * A named group of items, shown as one group row of the table editor.
 */
public interface ItemGroup {
  String getName();

  int getItemCount();

  Item getItem(int index);

  Object getAttribute(String key);
}
