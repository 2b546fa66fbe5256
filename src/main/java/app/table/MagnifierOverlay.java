package app.table;

import app.geom.Point;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The magnifier drawn over a view: a square of size pixels around its centre that shows the
 * graph through the magnifier's own view, zoomed by the zoom factor.
 */
public class MagnifierOverlay implements Drawable {
  private final MagnifierNavigation navigation;
  private final NodeRealizer realizer;
  private double zoomFactor;
  private int size;
  private Point center;

  public MagnifierOverlay(MagnifierNavigation navigation, NodeRealizer realizer) {
    this.navigation = navigation;
    this.realizer = realizer;
  }

  public void setZoomFactor(double zoomFactor) {
    this.zoomFactor = zoomFactor;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public void setCenter(Point center) {
    this.center = center;
  }

  /**
   * The square in world units of the main view; a new rectangle each call.
   */
  @Override
  public Rectangle2D getBounds() {
    double side = size / navigation.view.getZoom();
    return new Rectangle2D.Double(center.x - side / 2, center.y - side / 2, side, side);
  }

  @Override
  public void paint(Graphics2D graphics) {
    Rectangle2D bounds = getBounds();
    Graphics2D inside = (Graphics2D) graphics.create();
    inside.clip(bounds);
    inside.setColor(Color.WHITE);
    inside.fill(bounds);
    // from the main view's world units to the pixels of the square
    inside.translate(bounds.getX(), bounds.getY());
    inside.scale(1 / navigation.view.getZoom(), 1 / navigation.view.getZoom());
    realizer.getHandler().follow(zoomFactor, center, size);
    realizer.paintWorld(inside);
    inside.dispose();
    graphics.setColor(Color.DARK_GRAY);
    graphics.draw(bounds);
  }
}
