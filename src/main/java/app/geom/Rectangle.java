package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * An axis-parallel rectangle given by its upper left corner and its size.
 */
public class Rectangle extends Rectangle2D.Double {
  public Rectangle(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
