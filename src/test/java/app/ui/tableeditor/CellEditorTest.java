/*
 * One test checks three table-cell helpers: the number editor that ItemEditorConfig gives for a
 * numeric item, a renderer that runs a painter callback, and a composite renderer whose table
 * renderer is set to null.
 */
package app.ui.tableeditor;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.junit.Test;

public class CellEditorTest {
  /** The number editor shows a number and gives the edited text back; the painter draws after the cell; a null table renderer falls back to the default. */
  @Test
  public void numberEditorAndPaintingRenderer() {
    TableCellEditor editor = new ItemEditorConfig().getEditor(new Item("size", 3));
    // The integer value 3 is shown as "3.0".
    JTextField field = (JTextField)editor.getTableCellEditorComponent(new JTable(), 3, false, 0, 0);
    assertEquals("3.0", field.getText());
    field.setText("4x");
    // The editor value is the raw field text, even when it is no number, as "4x" shows.
    assertEquals("4x", editor.getCellEditorValue());

    // The painter fills only pixel (0, 0), so the white at (5, 5) shows that the opaque background
    // is still filled and the painter draws on top of it.
    PaintingCellRenderer renderer = new PaintingCellRenderer((cell, g) -> {
      g.setColor(Color.red);
      g.fillRect(0, 0, 1, 1);
    });
    renderer.setOpaque(true);
    renderer.setBackground(Color.white);
    renderer.setSize(10, 10);
    BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    renderer.paint(image.getGraphics());
    assertEquals(Color.red.getRGB(), image.getRGB(0, 0));
    assertEquals(Color.white.getRGB(), image.getRGB(5, 5));

    CompositeRenderer composite = new CompositeRenderer();
    // With no table renderer, a default label renderer shows the value as its text.
    composite.setTableRenderer(null);
    JLabel cell = (JLabel)composite.getTableCellRendererComponent(new JTable(), "a", false, false, 0, 0);
    assertEquals("a", cell.getText());
  }
}
