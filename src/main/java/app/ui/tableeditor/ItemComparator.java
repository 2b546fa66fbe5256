package app.ui.tableeditor;

import app.util.ItemSorter;

import java.util.Comparator;

/**
 * Orders items by their position in the model of the panel being built.
 */
final class ItemComparator implements Comparator {
  private final EditorPanel panel;

  ItemComparator(EditorPanel panel) {
    this.panel = panel;
  }

  public int compare(Object a, Object b) {
    return ItemSorter.compare(indexOf(a), indexOf(b));
  }

  private int indexOf(Object item) {
    OptionModel model = EditorPanel.getModel(panel);
    for (int i = 0; i < model.getItemCount(); i++) {
      if (model.getItem(i) == item) {
        return i;
      }
    }
    return -1;
  }
}
