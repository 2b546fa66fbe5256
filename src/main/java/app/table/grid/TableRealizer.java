package app.table.grid;

import app.table.RenderOptions;

/**
 * A node realizer that shows a table of rows and columns inside the node's box.
 */
public class TableRealizer extends RenderOptions {
  private final Table table = new Table(this);

  public Table getTable() {
    return table;
  }
}
