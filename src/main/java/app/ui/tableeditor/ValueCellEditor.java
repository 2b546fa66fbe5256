/*
 * Delegates editing of the value column to an editor registered for the row's item, or to a shared
 * text-field editor when the item has none. getTableCellEditorComponent picks that editor and
 * moves this object's listener onto it. Stop and cancel events from whichever editor is current
 * are then fired again to the table's own listeners. Value, stop and cancel calls all go to that
 * current editor. The settings map is only held and handed back.
 */
package app.ui.tableeditor;

import java.awt.Component;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Edits the value column through the item's own editor, or a text field; it also keeps the
 * panel's settings map.
 */
class ValueCellEditor extends AbstractCellEditor implements TableCellEditor, CellEditorListener {
  /**
   * Keyed by identity, so two items that are equal but distinct keep separate editors.
   */
  private final Map editors = new IdentityHashMap();
  private final TableCellEditor textEditor = new DefaultCellEditor(new JTextField());
  private TableCellEditor current = textEditor;
  private Map settings;

  ValueCellEditor(Map settings) {
    this.settings = settings;
    // Listening to the text editor from the start keeps the rule that this object listens to
    // current, even before the first edit.
    current.addCellEditorListener(this);
  }

  Map getSettings() {
    return settings;
  }

  void setSettings(Map settings) {
    this.settings = settings;
  }

  void clear() {
    editors.clear();
  }

  void setEditor(Item item, TableCellEditor editor) {
    editors.put(item, editor);
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    Item item = ((ItemRow)value).getOwner();
    TableCellEditor editor = (TableCellEditor)editors.get(item);
    if (editor == null) {
      editor = textEditor;
    }
    // The listener is moved rather than added, so this object stays registered with exactly one
    // editor and each stop or cancel is fired once.
    current.removeCellEditorListener(this);
    current = editor;
    current.addCellEditorListener(this);
    // The chosen editor gets the item's value, not the ItemRow the table passed in.
    return current.getTableCellEditorComponent(table, item.getValue(), isSelected, row, column);
  }

  public Object getCellEditorValue() {
    return current.getCellEditorValue();
  }

  public boolean stopCellEditing() {
    return current.stopCellEditing();
  }

  public void cancelCellEditing() {
    current.cancelCellEditing();
  }

  public void editingStopped(ChangeEvent e) {
    fireEditingStopped();
  }

  public void editingCanceled(ChangeEvent e) {
    fireEditingCanceled();
  }
}
