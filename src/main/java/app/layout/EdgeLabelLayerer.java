/*
 * Runs the core layouter after turning port candidates into port constraints. When a source or
 * target candidate map is present, each edge end without an existing constraint but with exactly
 * one candidate gets that candidate's constraint, and a fixed candidate also sets the port point
 * relative to the node. The derived constraints sit under the port constraint keys only while the
 * core layouter runs; afterwards the originals are put back, or the keys removed if there were
 * none, and the temporary maps are disposed.
 */
package app.layout;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.NodeValueMap;
import app.layout.AbstractLayoutStage;
import app.layout.LabelPlacingLayouter;
import app.layout.LayoutGraph;
import app.layout.PortCandidate;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;

import java.util.Collection;

class EdgeLabelLayerer extends AbstractLayoutStage {
  /**
   * Stays 0 unless the core layouter is a LabelPlacingLayouter; every candidate offset and
   * constraint conversion receives it.
   */
  private byte labelPlacement;

  EdgeLabelLayerer() {
    this.labelPlacement = 0;
  }

  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

public void doLayout(LayoutGraph graph){

  if(getCoreLayouter() instanceof LabelPlacingLayouter){
    this.labelPlacement = ((LabelPlacingLayouter)this.getCoreLayouter()).getLabelPlacement();
  }

  NodeValueMap sourceCandidates = graph.getDataProvider(PortCandidate.SOURCE_CANDIDATES_KEY);
  NodeValueMap targetCandidates = graph.getDataProvider(PortCandidate.TARGET_CANDIDATES_KEY);
  boolean noCandidates = sourceCandidates == null && targetCandidates == null;

  // Without either candidate map there is nothing to derive, so the core runs on the graph's own
  // providers untouched.
  if(noCandidates){
    getCoreLayouter().doLayout(graph);
    return;
  }

  // The original constraint maps must be read before the temporary maps replace them, because
  // portConstraintOf reads these originals.
  NodeValueMap sourceConstraints = graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY);
  NodeValueMap targetConstraints = graph.getDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY);

  // temporarily register port constraint maps for the core layouter
  EdgeMap tempSourceConstraints = graph.createEdgeMap();
  graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY, tempSourceConstraints);
  EdgeMap tempTargetConstraints = graph.createEdgeMap();
  graph.addDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY, tempTargetConstraints);

  // derive the port constraint of each edge end
  EdgeCursor ei = graph.edges();
  // Every edge gets an entry in both maps, null where neither an original constraint nor a single
  // candidate exists.
  for ( ;ei.ok() ;ei.next()) {
    Edge edge = ei.edge();
    tempSourceConstraints.set(edge, this.portConstraintOf(edge, true, sourceConstraints,
        targetConstraints, sourceCandidates, targetCandidates, graph));
    tempTargetConstraints.set(edge, this.portConstraintOf(edge, false, sourceConstraints,
        targetConstraints, sourceCandidates, targetCandidates, graph));
  }

  // The core layouter sees only the temporary maps here, since they replaced the originals under
  // both keys.
  getCoreLayouter().doLayout(graph);

  // restore the original port constraints or remove the temporary ones
  if (sourceConstraints != null) {
    graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY, sourceConstraints);
  } else {
    graph.removeDataProvider(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY);
  }

  // Disposed only after the key has been rebound or removed, so the graph no longer hands out the
  // map being freed.
  graph.disposeEdgeMap(tempSourceConstraints);

  // restore the original port constraints or remove the temporary ones
  if (targetConstraints != null) {
    graph.addDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY, targetConstraints);
  } else {
    graph.removeDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY);
  }

  graph.disposeEdgeMap(tempTargetConstraints);
}

// Port constraint of one end of the edge: the existing one, or else the one of a single port candidate
//
  private PortConstraint portConstraintOf(Edge edge, boolean atSource, NodeValueMap sourceConstraints, NodeValueMap targetConstraints, NodeValueMap sourceCandidates, NodeValueMap targetCandidates, LayoutGraph graph) {
  // Example: no original source constraint and one fixed source candidate sets the relative source
  // point from its offsets, then returns that candidate's constraint; two candidates, or none,
  // return null.
  PortConstraint constraint = null;
  if (atSource && sourceConstraints != null) {
    constraint = (PortConstraint)sourceConstraints.get(edge);
  } else if (!atSource && targetConstraints != null) {
    constraint = (PortConstraint)targetConstraints.get(edge);
  }

  if (constraint == null) {
    Collection candidates;
    PortCandidate candidate;
    double dx;
    double dy;
    // The source branch returns directly, while the target branch assigns constraint and falls
    // through to the final return.
    if (atSource && sourceCandidates != null) {
      candidates = (Collection)sourceCandidates.get(edge);
      if (candidates == null || candidates.size() != 1) {
        return constraint;
      }

      candidate = (PortCandidate)candidates.iterator().next();
      if (candidate.isFixed()) {
        dx = candidate.getXOffset(this.labelPlacement);
        dy = candidate.getYOffset(this.labelPlacement);
        graph.setSourcePointRelative(edge, new Point(dx, dy));
      }

      return candidate.toPortConstraint(this.labelPlacement);
    }

    if (!atSource && targetCandidates != null) {
      candidates = (Collection)targetCandidates.get(edge);
      if (candidates == null || candidates.size() != 1) {
        return constraint;
      }

      candidate = (PortCandidate)candidates.iterator().next();
      if (candidate.isFixed()) {
        dx = candidate.getXOffset(this.labelPlacement);
        dy = candidate.getYOffset(this.labelPlacement);
        graph.setTargetPointRelative(edge, new Point(dx, dy));
      }

      constraint = candidate.toPortConstraint(this.labelPlacement);
    }
  }

  return constraint;
}
}
