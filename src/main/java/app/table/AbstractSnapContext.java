package app.table;

import app.geom.Point;
import app.graph.EdgeCursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * The snapping state of a drag in a view: origin, shown results, choice of the snapped point.
 */
public abstract class AbstractSnapContext {
  private NodeRealizer view;
  private Point origin;
  private final List<SnapResult> results = new ArrayList<>();
  private final List<GuideLine> extraGuides = new ArrayList<>();
  private double snapDistance = 10.0D;

  protected AbstractSnapContext(NodeRealizer view) {
    this.view = view;
  }

  public NodeRealizer getView() {
    return view;
  }

  public void setView(NodeRealizer view) {
    this.view = view;
  }

  public Point getOrigin() {
    return origin;
  }

  public void setOrigin(Point origin) {
    this.origin = origin;
  }

  /**
   * The snap distance in screen pixels.
   */
  public double getSnapDistance() {
    return snapDistance;
  }

  /**
   * The guides a user placed, which snap like the guides of the graph; empty by default.
   */
  public Collection<GuideLine> getExtraGuides() {
    return extraGuides;
  }

  /**
   * The results shown during the current drag.
   */
  public List<SnapResult> getResults() {
    return results;
  }

  public void addResult(SnapResult result) {
    results.add(result);
  }

  /**
   * Starts a drag: forgets the results of the last one.
   */
  protected void prepare() {
    results.clear();
  }

  /**
   * Ends a drag.
   */
  public void release() {
    results.clear();
    origin = null;
  }

  /**
   * Adds every node of the view's graph that is not in the given selection.
   */
  protected void collectOtherNodes(Collection selection, Set others) {
    for (EdgeCursor nodes = view.getGraph().nodes(); nodes.ok(); nodes.next()) {
      if (!selection.contains(nodes.node())) {
        others.add(nodes.node());
      }
    }
  }

  protected boolean isSnapEnabledFor(RenderOptions realizer) {
    return realizer != null;
  }

  protected boolean isSegmentSnapEnabled(NodeLayout edge, Point source, Point target) {
    return true;
  }

  /**
   * The point whose x is the value of the x result of highest weight and whose y that of the y
   * result of highest weight (the first on a tie); an axis without a result keeps p's coordinate.
   */
  protected Point pickBest(List options, Point p) {
    SnapResult bestX = null;
    SnapResult bestY = null;
    for (Object option : options) {
      SnapResult r = (SnapResult) option;
      if (r.axis == SnapResult.X_AXIS && (bestX == null || r.weight > bestX.weight)) {
        bestX = r;
      } else if (r.axis == SnapResult.Y_AXIS && (bestY == null || r.weight > bestY.weight)) {
        bestY = r;
      }
    }
    return new Point(bestX == null ? p.x : bestX.value, bestY == null ? p.y : bestY.value);
  }
}
