package app.table.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows and columns of a table realizer, stacked from its upper left corner.
 */
public class Table {
  final TableRealizer realizer;
  final List<Row> rows = new ArrayList<>();
  final List<Column> columns = new ArrayList<>();

  Table(TableRealizer realizer) {
    this.realizer = realizer;
  }

  public List<Row> getRows() {
    return rows;
  }

  public List<Column> getColumns() {
    return columns;
  }

  /**
   * Adds a top-level row of the given height below the others.
   */
  public Row addRow(double height) {
    Row row = new Row(this, null, height);
    rows.add(row);
    return row;
  }

  /**
   * Adds a top-level column of the given width right of the others.
   */
  public Column addColumn(double width) {
    Column column = new Column(this, null, width);
    columns.add(column);
    return column;
  }
}
