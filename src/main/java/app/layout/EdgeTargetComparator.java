package app.layout;

import app.graph.Edge;
import app.graph.Node;

import java.util.Comparator;

/**
 * Orders edges by their target nodes using NodeSideAssigner.compareNodes.
 */
class EdgeTargetComparator implements Comparator {
  private final NodeSideAssigner owner;

  EdgeTargetComparator(NodeSideAssigner owner) {
    this.owner = owner;
  }

public int compare(Object obj, Object obj1){
  Node target = ((Edge)obj).target();
  Node target1 = ((Edge)obj1).target();
  return(NodeSideAssigner.compareNodes( owner, target, target1) );
  }
}
