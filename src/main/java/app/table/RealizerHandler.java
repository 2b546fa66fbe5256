package app.table;

import app.geom.Point;

/**
 * Keeps a magnifier view in step with the main view it magnifies.
 */
public class RealizerHandler {
  private final NodeRealizer view;
  private final NodeRealizer mainView;

  public RealizerHandler(NodeRealizer view, NodeRealizer mainView) {
    this.view = view;
    this.mainView = mainView;
  }

  /**
   * Sets the magnifier view to the main zoom times the factor, the world point in the middle of
   * its square of size pixels.
   */
  public void follow(double zoomFactor, Point center, int size) {
    double zoom = mainView.getZoom() * zoomFactor;
    view.setZoom(zoom);
    view.setViewPoint(center.x - size / 2.0 / zoom, center.y - size / 2.0 / zoom);
  }
}
