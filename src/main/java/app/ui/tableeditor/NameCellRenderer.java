package app.ui.tableeditor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the name column: the group name on group rows; on item rows the item's label property,
 * else its name, qualified by its parent when asked.
 */
class NameCellRenderer extends DefaultTableCellRenderer {
  private NameFormat format;
  private final boolean qualified;

  NameCellRenderer(NameFormat format, boolean qualified) {
    this.format = format;
    this.qualified = qualified;
  }

  void setNameFormat(NameFormat format) {
    this.format = format;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    String name = null;
    if (value instanceof GroupRow) {
      name = ((GroupRow)value).getName();
    } else if (value instanceof ItemRow) {
      Item item = ((ItemRow)value).getOwner();
      Object label = item.getProperty(ItemEditorPanel.getLabelKey());
      name = label instanceof String ? (String)label : qualified ? ItemEditorPanel.getQualifiedName(item) : item.getName();
    }
    if (name != null && format != null) {
      name = format.format(name);
    }
    return super.getTableCellRendererComponent(table, name, isSelected, hasFocus, row, column);
  }
}
