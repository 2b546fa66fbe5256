package app.table.grid;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of a table, as high as its child rows if it has any.
 */
public class Row {
  private final Table table;
  private final Row parent;
  private final double height;
  private final List<Row> childRows = new ArrayList<>();

  Row(Table table, Row parent, double height) {
    this.table = table;
    this.parent = parent;
    this.height = height;
  }

  public List<Row> getChildRows() {
    return childRows;
  }

  /**
   * Adds a child row of the given height below the other child rows.
   */
  public Row addRow(double height) {
    Row row = new Row(table, this, height);
    childRows.add(row);
    return row;
  }

  public double getHeight() {
    if (childRows.isEmpty()) {
      return height;
    }
    double sum = 0;
    for (Row row : childRows) {
      sum += row.getHeight();
    }
    return sum;
  }

  /**
   * The row's box in world coordinates.
   */
  public Rectangle2D getBounds() {
    double y = parent == null ? table.realizer.getY() : parent.getBounds().getY();
    for (Row row : parent == null ? table.rows : parent.childRows) {
      if (row == this) {
        break;
      }
      y += row.getHeight();
    }
    return new Rectangle2D.Double(table.realizer.getX(), y, table.realizer.getWidth(),
        getHeight());
  }
}
