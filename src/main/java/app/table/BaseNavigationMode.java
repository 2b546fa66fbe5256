package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/**
 * A view mode: it gets the mouse events of its view's component and hands moves and drags on
 * as world coordinates.
 */
public abstract class BaseNavigationMode extends MouseAdapter {
  protected NodeRealizer view;
  private String modeName;
  private boolean tracking;

  public void setModeName(String modeName) {
    this.modeName = modeName;
  }

  public GraphView getGraph() {
    return view.getGraph();
  }

  /**
   * While tracking, mouse moves without a pressed button reach the mode.
   */
  public void setTracking(boolean tracking) {
    this.tracking = tracking;
  }

  public boolean isTracking() {
    return tracking;
  }

  /**
   * Starts or stops the mode; the view calls it when it takes or drops the mode.
   */
  public void setActive(boolean active) {
  }

  @Override
  public void mouseMoved(MouseEvent event) {
    if (tracking) {
      mouseMoved(view.toWorldX(event.getX()), view.toWorldY(event.getY()));
    }
  }

  @Override
  public void mouseDragged(MouseEvent event) {
    double x = view.toWorldX(event.getX());
    double y = view.toWorldY(event.getY());
    if (SwingUtilities.isLeftMouseButton(event)) {
      mouseDraggedLeft(x, y);
    } else if (SwingUtilities.isRightMouseButton(event)) {
      mouseDraggedRight(x, y);
    }
  }

  public void mouseMoved(double x, double y) {
  }

  public void mouseDraggedLeft(double x, double y) {
  }

  public void mouseDraggedRight(double x, double y) {
  }
}
