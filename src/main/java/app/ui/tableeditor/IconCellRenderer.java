package app.ui.tableeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the icon column: the node icon on group rows, a blank icon on item rows, and a grid
 * line under the cell.
 */
class IconCellRenderer implements TableCellRenderer, CellPainter {
  private final PaintingCellRenderer renderer = new PaintingCellRenderer(this);
  private final Color gridColor;

  IconCellRenderer(Color gridColor) {
    this.gridColor = gridColor;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    renderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
    OptionNode node = (OptionNode)value;
    renderer.setIcon(node != null && node.isGroup() ? ItemEditorPanel.getNodeIcon() : ItemEditorPanel.getEmptyIcon());
    return renderer;
  }

  public void paintCell(JComponent cell, Graphics g) {
    g.setColor(gridColor);
    g.drawLine(0, cell.getHeight() - 1, cell.getWidth() - 1, cell.getHeight() - 1);
  }
}
