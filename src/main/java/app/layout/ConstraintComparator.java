package app.layout;

import app.graph.Edge;
import app.layout.PortConstraint;
import app.util.ComparatorTag;

import java.util.Comparator;

/**
 * Orders edges with a strong source port constraint first; two strong ones use priorityComparator,
 * all others fallbackComparator.
 */
class ConstraintComparator implements Comparator, ComparatorTag {
  private final OrthogonalEdgeRouter owner;

  Comparator fallbackComparator;
  Comparator priorityComparator;


  ConstraintComparator(OrthogonalEdgeRouter owner, Comparator fallbackComparator, Comparator priorityComparator) {
      this.owner = owner;
    this.fallbackComparator = fallbackComparator;
    this.priorityComparator = priorityComparator;
  }

  public int compare(Object obj, Object obj1) {
    PortConstraint st1 = this.owner.sourceRankOf((Edge)obj);
    PortConstraint st2 = this.owner.sourceRankOf((Edge)obj1);
    // A null constraint counts as not strong.
    if (st1 != null && st1.isStrong()) {
      return st2 != null && st2.isStrong() ? this.priorityComparator.compare(obj, obj1) : -1;
    } else {
      return st2 != null && st2.isStrong() ? 1 : this.fallbackComparator.compare(obj, obj1);
    }
  }


}
