package app.ui.tableeditor;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;

/**
 * Gives the table a font of the new name, in its style and size, and rows that fit it.
 */
class FontChangeHandler implements PropertyChangeListener {
  private final JTable table;

  FontChangeHandler(JTable table) {
    this.table = table;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    Font old = table.getFont();
    Font font = new Font((String)evt.getNewValue(), old.getStyle(), old.getSize());
    table.setFont(font);
    table.setRowHeight(Math.max(table.getFontMetrics(font).getHeight() + 2, ItemEditorPanel.getNodeIcon().getIconHeight() + 2));
  }
}
