package app.ui.tableeditor;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Lets the owner draw over the standard cell after the default painting is done.
 */
class PaintingCellRenderer extends DefaultTableCellRenderer {
   private final CellPainter owner;

   PaintingCellRenderer(CellPainter owner) {
      this.owner = owner;
   }

   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      owner.paintCell(this, g);
   }
}
