package app.graph;

import app.util.CellList;

/**
 * A linked list of the items the edge router collects.
 */
public class ItemList extends CellList {
}
