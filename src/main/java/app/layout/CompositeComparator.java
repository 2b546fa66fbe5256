/*
 * Sorts edges by the target port constraint the owning router looks up for each, so an edge with a
 * strong constraint comes before one without, a null constraint counting as not strong. Two strong
 * edges are ordered by priorityComparator, and two edges that are both not strong by
 * fallbackComparator.
 */
package app.layout;

import app.graph.Edge;
import app.layout.PortConstraint;
import app.util.ComparatorTag;

import java.util.Comparator;

class CompositeComparator implements Comparator, ComparatorTag {
  private final OrthogonalEdgeRouter owner;

  Comparator fallbackComparator;
  Comparator priorityComparator;

  CompositeComparator(OrthogonalEdgeRouter owner, Comparator fallbackComparator, Comparator priorityComparator) {
      this.owner = owner;
    this.fallbackComparator = fallbackComparator;
    this.priorityComparator = priorityComparator;
  }

  public int compare(Object a, Object b) {
    PortConstraint constraint1 = this.owner.targetConstraintOf((Edge)a);
    PortConstraint constraint2 = this.owner.targetConstraintOf((Edge)b);
    if (constraint1 != null && constraint1.isStrong()) {
      // Example: a strong and b weak returns -1, placing a first without consulting either inner
      // comparator.
      return constraint2 != null && constraint2.isStrong() ? this.priorityComparator.compare(a, b) : -1;
    } else {
      return constraint2 != null && constraint2.isStrong() ? 1 : this.fallbackComparator.compare(a, b);
    }
  }
}
