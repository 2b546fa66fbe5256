package app.layout.intervals;

import java.util.Iterator;
import java.util.List;

/**
 * Groups layout nodes whose intervals overlap; its bounds cover the children.
 */
public class Parent {
  private final List children;
  private Interval bounds;

  public Parent(Interval bounds, List children) {
    this.bounds = bounds;
    this.children = children;
  }

  public List getChildren() {
    return children;
  }

  public Interval getBounds() {
    return bounds;
  }

  /**
   * Sets the bounds to the union of the children's intervals.
   */
  public void adjustBounds() {
    Interval union = null;
    for (Iterator i = children.iterator(); i.hasNext();) {
      final Interval interval = ((LayoutNode) i.next()).getInterval();
      union = (union == null) ? interval : Interval.union(union, interval);
    }
    bounds = union;
  }
}
