package app.ui.tableeditor;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints over a cell after the cell's own painting.
 */
interface CellPainter {
  void paintCell(JComponent cell, Graphics g);
}
