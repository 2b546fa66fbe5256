/*
 * Orders nodes by comparing, through ItemSorter.compare, the left bound that the owning TreePlacer
 * reports for each node within the component graph given at construction; both arguments must be
 * Node instances.
 */
package app.layout;

import app.graph.Node;
import app.layout.LayoutGraph;
import app.util.ItemSorter;

import java.util.Comparator;

class CompGraphComparator implements Comparator {
  private final TreePlacer owner;
  private final LayoutGraph compGraph;

  CompGraphComparator(TreePlacer owner, LayoutGraph compGraph) {
    this.owner = owner;
    this.compGraph = compGraph;
  }

public int compare(Object a, Object b){
  return( ItemSorter.compare(
          owner.leftBound(compGraph, (Node)a),
          owner.leftBound(compGraph, (Node)b)) );
  }
}
