package app.table.grid;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A column of a table, as wide as its child columns if it has any.
 */
public class Column {
  private final Table table;
  private final Column parent;
  private final double width;
  private final List<Column> childColumns = new ArrayList<>();

  Column(Table table, Column parent, double width) {
    this.table = table;
    this.parent = parent;
    this.width = width;
  }

  public List<Column> getChildColumns() {
    return childColumns;
  }

  /**
   * Adds a child column of the given width right of the other child columns.
   */
  public Column addColumn(double width) {
    Column column = new Column(table, this, width);
    childColumns.add(column);
    return column;
  }

  public double getWidth() {
    if (childColumns.isEmpty()) {
      return width;
    }
    double sum = 0;
    for (Column column : childColumns) {
      sum += column.getWidth();
    }
    return sum;
  }

  /**
   * The column's box in world coordinates.
   */
  public Rectangle2D getBounds() {
    double x = parent == null ? table.realizer.getX() : parent.getBounds().getX();
    for (Column column : parent == null ? table.columns : parent.childColumns) {
      if (column == this) {
        break;
      }
      x += column.getWidth();
    }
    return new Rectangle2D.Double(x, table.realizer.getY(), getWidth(),
        table.realizer.getHeight());
  }
}
