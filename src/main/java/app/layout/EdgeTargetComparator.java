/*
 * Orders edges by their target nodes alone, handing both targets with the owning assigner to
 * NodeSideAssigner.compareNodes.
 */
package app.layout;

import app.graph.Edge;
import app.graph.Node;

import java.util.Comparator;

class EdgeTargetComparator implements Comparator {
  private final NodeSideAssigner owner;

  EdgeTargetComparator(NodeSideAssigner owner) {
    this.owner = owner;
  }

public int compare(Object a, Object b){
  Node target1 = ((Edge)a).target();
  Node target2 = ((Edge)b).target();
  return(NodeSideAssigner.compareNodes( owner, target1, target2) );
  }
}
