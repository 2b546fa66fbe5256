package app.ui.tableeditor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * The table of the table editor, without a header; a press on the icon column of a group row
 * expands or collapses the group.
 */
class ItemTable extends JTable {
  ItemTable(final ItemTableModel model) {
    super(model);
    setTableHeader(null);
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        if (row >= 0 && columnAtPoint(e.getPoint()) == 0 && model.isExpandable(row)) {
          GroupRow group = (GroupRow)model.getValueAt(row, 0);
          model.setValueAt(Boolean.valueOf(!group.isExpanded()), row, 0);
        }
      }
    });
  }
}
