/*
 * Tests the table editor that ItemEditorConfig builds from an ItemModel of option groups, with a
 * row for each group followed by rows for its items. Tests cover collapsing a group with a press
 * on its first cell, edits written back to the items, a help pane that follows the selection, help
 * placement, colour themes, font and name settings, and reloading with load. Settings come either
 * from a map passed to createTableEditor or from a property set on the model. Editors for the same
 * item are bound together until a reload unbinds them.
 */
package app.ui.tableeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;

import org.junit.Test;

public class ItemEditorPanelTest {
  private final ItemEditorConfig config = new ItemEditorConfig();
  /**
   * The items are fields, so several editors built by model() in one test share the same item
   * objects.
   */
  private final OptionItem name = new OptionItem("name", "a");
  private final OptionItem size = new OptionItem("size", 3);
  private final OptionItem zoom = new OptionItem("zoom", 1.5);

  /**
   * Rows are General (0), name (1), size (2), View (3) and zoom (4), five in all.
   */
  private ItemModel model() {
    OptionModel general = new OptionModel("General");
    general.addItem(name);
    general.addItem(size);
    general.setAttribute(OptionModel.DESCRIPTION, "General options");
    OptionModel view = new OptionModel("View");
    view.addItem(zoom);
    name.setAttribute(OptionItem.DESCRIPTION, "The name");
    return new ItemModel(general, view);
  }

  private static Map settings(String key, Object value) {
    Map map = new HashMap();
    map.put(key, value);
    return map;
  }

  private static JTable table(ItemEditorBase editor) {
    return ItemEditorPanel.getTable((ItemEditorPanel)editor);
  }

  private static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c)) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component child : ((Container)c).getComponents()) {
        T found = find(child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The table's own press listener, added after the look and feel's (which needs a screen). */
  private static void press(JTable table, int x, int y) {
    // The last listener is the table's own press handler.
    MouseListener[] listeners = table.getMouseListeners();
    listeners[listeners.length - 1].mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  /** Rows, collapsing, editing, help text, help placement, themes, reload, unnamed group. */
  @Test
  public void showsEditsAndReloadsItemRows() {
    ItemEditorBase editor = config.createTableEditor(model());
    JTable table = table(editor);
    assertEquals(5, table.getRowCount());
    assertSame(OptionNode.class, table.getColumnClass(0));
    // A press on row 0 collapses General and hides its two item rows, 5 to 3; a second press shows
    // them again.
    press(table, 1, 1);
    assertEquals(3, table.getRowCount());
    press(table, 1, 1);
    assertEquals(5, table.getRowCount());

    // Row 4 is zoom and column 2 holds the value.
    assertTrue(table.editCellAt(4, 2));
    JTextField field = (JTextField)table.getEditorComponent();
    assertEquals("1.5", field.getText());
    field.setText("2.5");
    assertTrue(table.getCellEditor().stopCellEditing());
    assertEquals(2.5, zoom.getValue());

    JEditorPane help = find(editor.getPanel(), JEditorPane.class);
    // The help pane shows the name's description, none for size, and the group's description for
    // the group row.
    table.setRowSelectionInterval(1, 1);
    assertTrue(help.getText().contains("The name"));
    table.setRowSelectionInterval(2, 2);
    assertFalse(help.getText().contains("The name"));
    table.setRowSelectionInterval(0, 0);
    assertTrue(help.getText().contains("General options"));

    // InfoPosition.NONE leaves the help pane out.
    assertNull(find(config.createTableEditor(model(), settings(ItemEditorConfig.LAYOUT_KEY, InfoPosition.NONE)).getPanel(), JEditorPane.class));
    ItemModel top = model();
    // This time the layout is set as a model property rather than in the settings map; TOP splits
    // vertically with help on top.
    top.setProperty(ItemEditorConfig.LAYOUT_KEY, InfoPosition.TOP);
    JSplitPane split = find(config.createTableEditor(top).getPanel(), JSplitPane.class);
    assertEquals(JSplitPane.VERTICAL_SPLIT, split.getOrientation());
    assertNotNull(find(split.getTopComponent(), JEditorPane.class));

    ColorTheme theme = ItemEditorConfig.newColorTheme();
    theme.tableBackground = new Color(1, 2, 3);
    // Only the background is set, so grid and foreground colours match those of an unthemed table.
    JTable themed = table(config.createTableEditor(model(), settings(ItemEditorConfig.COLOR_THEME_KEY, theme)));
    assertEquals(theme.tableBackground, themed.getBackground());
    assertEquals(table.getGridColor(), themed.getGridColor());
    assertEquals(table.getForeground(), themed.getForeground());

    OptionModel other = new OptionModel("Other");
    other.addItem(new OptionItem("x", "1"));
    // Load refills the same table: one group row plus x gives 2 rows, and the root's first group
    // is the new model.
    config.load(editor, new ItemModel(other));
    assertEquals(2, table.getRowCount());
    assertSame(other, ((ItemEditorPanel)editor).getRoot().getGroup(0));

    // A group with an empty name gets no group row, so only its two items appear.
    OptionModel unnamed = new OptionModel("");
    unnamed.addItem(new OptionItem("a", "1"));
    unnamed.addItem(new OptionItem("b", "2"));
    JTable flat = table(config.createTableEditor(new ItemModel(unnamed)));
    assertEquals(2, flat.getRowCount());
    assertFalse(((OptionNode)flat.getValueAt(0, 0)).isGroup());
  }

  /** An edit in one panel reaches every panel showing the item; after a reload the old one no longer hears it. */
  @Test
  public void editsReachBoundRowsUntilReload() {
    ItemEditorBase first = config.createTableEditor(model());
    // The double-brace subclass adds zoom in its initializer, so this panel shows the same item as
    // the first.
    ItemEditorBase second = config.createTableEditor(new ItemModel(new OptionModel("View") {{ addItem(zoom); }}));
    List<TableModelEvent> events = new ArrayList<>();
    table(second).getModel().addTableModelListener(events::add);
    // Text "4" becomes 4.0 in zoom, and the second panel's model fires exactly one UPDATE for it.
    table(first).setValueAt("4", 4, 2);
    assertEquals(4.0, zoom.getValue());
    assertEquals(1, events.size());
    assertEquals(TableModelEvent.UPDATE, events.get(0).getType());

    config.load(second, new ItemModel(new OptionModel("Other")));
    events.clear();
    table(first).setValueAt("5", 4, 2);
    assertTrue(events.isEmpty());
  }

  /** Text that is no number keeps the value; group rows and read-only rows are not editable. */
  @Test
  public void valueColumnRules() {
    ItemEditorPanel editor = (ItemEditorPanel)config.createTableEditor(model());
    JTable table = table(editor);
    // "big" is no number and leaves 3; "7.9" gives 7, so an integer item drops the fraction.
    table.setValueAt("big", 2, 2);
    assertEquals(3, size.getValue());
    table.setValueAt("7.9", 2, 2);
    assertEquals(7, size.getValue());
    // Group values and the name column are not editable; item values are, until
    // applyEditable(false).
    assertFalse(table.isCellEditable(0, 2));
    assertFalse(table.isCellEditable(1, 1));
    assertTrue(table.isCellEditable(1, 2));
    editor.applyEditable(false);
    assertFalse(table.isCellEditable(1, 2));
  }

  /** Qualified names, label overrides and the font setting. */
  @Test
  public void namesAndFont() {
    // PARENT_KEY plus the name option gives "graph.name", and the upper-case name format turns it
    // into "GRAPH.NAME".
    name.setAttribute(Item.PARENT_KEY, "graph");
    // The label override replaces "size" and is then upper-cased to "SIZE".
    size.setAttribute(ItemEditorConfig.LABEL_KEY, "Size");
    config.setNameFormat(String::toUpperCase);
    ItemEditorBase editor = config.createTableEditor(model(), settings(ItemEditorConfig.NAME_OPTION_KEY, Boolean.TRUE));
    JTable table = table(editor);
    assertEquals("GRAPH.NAME", text(table, 1));
    assertEquals("SIZE", text(table, 2));
    assertEquals("GENERAL", text(table, 0));
    editor.setFontName("Monospaced");
    assertEquals("Monospaced", table.getFont().getName());
  }

  private static String text(JTable table, int row) {
    // Renders column 1 through the table's own renderer, so the name format and label settings
    // apply.
    return ((JLabel)table.prepareRenderer(table.getCellRenderer(row, 1), row, 1)).getText();
  }
}
