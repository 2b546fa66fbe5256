package app.ui.tableeditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups a table editor shows (option models, for one), the table's properties and the
 * editors showing it.
 */
public class ItemModel {
  private final List groups = new ArrayList();
  private final Map properties = new HashMap();
  private final List editors = new ArrayList();

  /** A model of the given groups; a single group named "" shows its items without a group row. */
  public ItemModel(ItemGroup... groups) {
    for (ItemGroup group : groups) {
      this.groups.add(group);
    }
  }

  public void addGroup(ItemGroup group) {
    groups.add(group);
  }

  public int getGroupCount() {
    return groups.size();
  }

  public ItemGroup getGroup(int index) {
    return (ItemGroup)groups.get(index);
  }

  public Object getProperty(Object key) {
    return properties.get(key);
  }

  /** Keys: ItemEditorConfig.LAYOUT_KEY, NAME_OPTION_KEY and COLOR_THEME_KEY. */
  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }

  void addEditor(ItemEditorBase editor) {
    editors.add(editor);
  }

  void removeEditor(ItemEditorBase editor) {
    editors.remove(editor);
  }
}
