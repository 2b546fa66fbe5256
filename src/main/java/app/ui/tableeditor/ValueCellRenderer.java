/*
 * Chooses how each value-column cell is drawn. A value that is not an ItemRow, such as a group
 * row, is drawn empty by the shared painting renderer. An item with a renderer registered by
 * identity is drawn by that renderer with the item's value. Any other item goes to the painting
 * renderer with its value-key property when that is a String, else with its value. As that
 * renderer's painter, paintCell draws a grid-coloured line along each cell's bottom edge.
 */
package app.ui.tableeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the value column: an item's own renderer when it has one, else its value property or
 * its value as text; group rows stay blank.
 */
class ValueCellRenderer implements TableCellRenderer, CellPainter {
  /**
   * This object is passed as the painter, so paintCell runs for cells this renderer draws but not
   * for cells drawn by item renderers.
   */
  private final PaintingCellRenderer renderer = new PaintingCellRenderer(this);
  private final Map renderers = new IdentityHashMap();
  private final Color gridColor;

  ValueCellRenderer(Color gridColor) {
    this.gridColor = gridColor;
  }

  void clear() {
    renderers.clear();
  }

  void setRenderer(Item item, TableCellRenderer itemRenderer) {
    renderers.put(item, itemRenderer);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    if (!(value instanceof ItemRow)) {
      return renderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
    }
    Item item = ((ItemRow)value).getOwner();
    TableCellRenderer itemRenderer = (TableCellRenderer)renderers.get(item);
    if (itemRenderer != null) {
      return itemRenderer.getTableCellRendererComponent(table, item.getValue(), isSelected, hasFocus, row, column);
    }
    Object text = item.getProperty(ItemEditorPanel.getValueKey());
    // A String property such as "3 px" is shown as it is; a property of another type, or none, is
    // ignored and the item's value is shown instead.
    return renderer.getTableCellRendererComponent(table, text instanceof String ? text : item.getValue(), isSelected, hasFocus, row, column);
  }

  public void paintCell(JComponent cell, Graphics g) {
    g.setColor(gridColor);
    // Height minus one is the last pixel row inside the cell, so a cell 20 high gets its line at y
    // = 19.
    g.drawLine(0, cell.getHeight() - 1, cell.getWidth() - 1, cell.getHeight() - 1);
  }
}
