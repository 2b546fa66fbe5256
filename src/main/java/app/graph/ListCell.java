package app.graph;

/**
 * A cell of a linked list (app.util.CellList): a value with links to its neighbours.
 */
public class ListCell implements ListEntry {
  Object value;
  public ListCell nextCell;
  public ListCell prevCell;

  public ListCell(Object value) {
    this.value = value;
  }

  public ListCell next() {
    return nextCell;
  }

  public ListCell succ() {
    return nextCell;
  }

  public ListCell previous() {
    return prevCell;
  }

  public ListCell pred() {
    return prevCell;
  }

  public Object value() {
    return value;
  }

  public Object getValue() {
    return value;
  }

  public Object getInfo() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
