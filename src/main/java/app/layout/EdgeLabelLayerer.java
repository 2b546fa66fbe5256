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
   * Stays 0 unless the core layouter is a LabelPlacingLayouter.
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

  NodeValueMap sls = graph.getDataProvider(PortCandidate.SOURCE_CANDIDATES_KEY);
  NodeValueMap tls = graph.getDataProvider(PortCandidate.TARGET_CANDIDATES_KEY);
  // Without any port candidates there is nothing to derive, so the core layouter runs on the
  // unchanged graph.
  boolean noCandidates = sls == null && tls == null;

  if(noCandidates){
    getCoreLayouter().doLayout(graph);
    return;
  }

  // The original constraint maps must be read before the temporary maps replace them, because
  // findLabelPosition reads these originals.
  NodeValueMap opaths = graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY);
  NodeValueMap tpaths = graph.getDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY);

  // temporarily register port constraint maps for the core layouter
  EdgeMap smementos = graph.createEdgeMap();
  graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY, smementos);
  EdgeMap tmementos = graph.createEdgeMap();
  graph.addDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY, tmementos);

  // derive the port constraint of each edge end
  EdgeCursor ei = graph.edges();
  for ( ;ei.ok() ;ei.next()) {
    Edge edge = ei.edge();
    // Each end gets its existing constraint or one derived from a single candidate; otherwise
    // null.
    smementos.set(edge, this.findLabelPosition(edge, true, opaths, tpaths, sls, tls, graph));
    tmementos.set(edge, this.findLabelPosition(edge, false, opaths, tpaths, sls, tls, graph));
  }

  getCoreLayouter().doLayout(graph);

  // restore the original port constraints or remove the temporary ones
  if (opaths != null) {
    graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY, opaths);
  } else {
    graph.removeDataProvider(PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY);
  }

  // The temporary map is disposed only after it is no longer registered under the key.
  graph.disposeEdgeMap(smementos);

  // restore the original port constraints or remove the temporary ones
  if (tpaths != null) {
    graph.addDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY, tpaths);
  } else {
    graph.removeDataProvider(PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY);
  }

  graph.disposeEdgeMap(tmementos);
}

// Port constraint of one end of the edge: the existing one, or else the one of a single port candidate
//
  private PortConstraint findLabelPosition(Edge edge, boolean atSource, NodeValueMap sourceConstraints, NodeValueMap targetConstraints, NodeValueMap sourceCandidates, NodeValueMap targetCandidates, LayoutGraph graph) {
  PortConstraint constraint = null;
  // An existing constraint wins over any candidate.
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
    if (atSource && sourceCandidates != null) {
      candidates = (Collection)sourceCandidates.get(edge);
      // Only an end with exactly one candidate gets a derived constraint; none or several leave it
      // null.
      if (candidates == null || candidates.size() != 1) {
        return constraint;
      }

      candidate = (PortCandidate)candidates.iterator().next();
      // A fixed candidate also pins the edge end point at the candidate offset relative to the
      // node.
      if (candidate.isFixed()) {
        dx = candidate.getXOffset(this.labelPlacement);
        dy = candidate.getYOffset(this.labelPlacement);
        graph.setSourcePointRelative(edge, new Point(dx, dy));
      }

      constraint = candidate.toPortConstraint(this.labelPlacement);
      return constraint;
    }

    // Also reached when atSource is true but there is no source candidate map; that case returns
    // null.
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
