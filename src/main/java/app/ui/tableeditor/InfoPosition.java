package app.ui.tableeditor;

/**
 * Where the table editor puts its help pane; NONE leaves it out.
 */
public enum InfoPosition {
  TOP, BOTTOM, LEFT, RIGHT, NONE
}
