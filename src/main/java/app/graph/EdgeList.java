/*
 * Edge-typed CellList: it can be filled from a cursor, is read back through edges(), and removeAt
 * drops an edge by identity.
 */
package app.graph;

import app.util.CellList;

/**
 * A linked list of edges.
 */
public class EdgeList extends CellList {
  public EdgeList() {
  }

  public EdgeList(EdgeCursor edges) {
    // The cursor is used up and stays past its last edge.
    for (; edges.ok(); edges.next()) {
      addLast(edges.edge());
    }
  }

  public EdgeCursor edges() {
    return cursor();
  }

  public void addEdge(Edge edge) {
    addLast(edge);
  }

  public Edge popEdge() {
    return (Edge) pop();
  }

  /**
   * Removes the edge the cursor stands on.
   */
  public void removeAt(EdgeIter cursor) {
    // Compares cells by identity and removes only the first match; an edge not in the list leaves
    // the list unchanged.
    for (ListCell cell = firstCell(); cell != null; cell = cell.next()) {
      if (cell.value() == cursor.edge()) {
        removeCell(cell);
        return;
      }
    }
  }
}
