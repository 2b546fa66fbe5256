package app.ui.tableeditor;

import java.util.Collection;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Builds table editors of item models and picks the renderer and editor of each item; the keys
 * name the settings read from the settings map, else from the model's properties.
 */
public class ItemEditorConfig {
  /** An InfoPosition: where the help pane goes (RIGHT when unset). */
  public static final String LAYOUT_KEY = "ItemEditorConfig.layout";
  /** Boolean.TRUE shows item names qualified by their parent. */
  public static final String NAME_OPTION_KEY = "ItemEditorConfig.qualifiedNames";
  /** A ColorTheme; its null colours keep the defaults. */
  public static final String COLOR_THEME_KEY = "ItemEditorConfig.colorTheme";
  /** Item property: a String shown instead of the item's name. */
  public static final String LABEL_KEY = "ItemEditorConfig.label";
  /** Item property: a String shown instead of the item's value. */
  public static final String VALUE_KEY = "ItemEditorConfig.value";

  private NameFormat nameFormat = name -> name;

  public static ColorTheme newColorTheme() {
    return new ColorTheme();
  }

  public NameFormat getNameFormat() {
    return nameFormat;
  }

  public void setNameFormat(NameFormat nameFormat) {
    this.nameFormat = nameFormat;
  }

  /** The table editor of the model, registered with it; the settings map may be null. */
  public ItemEditorBase createTableEditor(ItemModel model, Map settings) {
    ItemEditorPanel panel = new ItemEditorPanel(model, this, settings);
    model.addEditor(panel);
    return panel;
  }

  public ItemEditorBase createTableEditor(ItemModel model) {
    return createTableEditor(model, null);
  }

  /** Shows another model in a table editor made by createTableEditor, with its settings. */
  public void load(ItemEditorBase editor, ItemModel model) {
    ItemEditorPanel panel = (ItemEditorPanel)editor;
    panel.cancelEditing();
    panel.load(model, panel.getEditorMap(), this);
  }

  /** A choice item renders NO_VALUE as blank; other items use the value column's default. */
  public TableCellRenderer getRenderer(Item item) {
    if (item.getAttribute(DefaultEditorFactory.CHOICES) instanceof Collection) {
      return new CompositeRenderer();
    }
    return null;
  }

  /** A combo box for choice items, a check box for booleans, a number field for numbers. */
  public TableCellEditor getEditor(Item item) {
    Object choices = item.getAttribute(DefaultEditorFactory.CHOICES);
    if (choices instanceof Collection) {
      return new DefaultCellEditor(new JComboBox(((Collection)choices).toArray()));
    }
    if (item.getValue() instanceof Boolean) {
      return new DefaultCellEditor(new JCheckBox());
    }
    if (item.getValue() instanceof Number) {
      return new NumberCellEditor(new JTextField(), new ValueConverter());
    }
    return null;
  }
}
