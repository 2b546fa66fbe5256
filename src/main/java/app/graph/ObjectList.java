package app.graph;

import app.util.CellList;

/**
 * A linked list of any values.
 */
public class ObjectList extends CellList {
}
