package app.ui.tableeditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Repaints the table's rows when a row below the root changes.
 */
class ModelChangeListener implements PropertyChangeListener {
  private final ItemTableModel model;

  ModelChangeListener(ItemTableModel model, Object unused) {
    this.model = model;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    int rows = model.getRowCount();
    if (rows > 0) {
      model.fireTableRowsUpdated(0, rows - 1);
    }
  }
}
