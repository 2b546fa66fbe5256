package app.layout;

/**
 * A direction on the drawing plane, in clockwise order from up.
 */
public enum Direction {
  UP, RIGHT, DOWN, LEFT
}
