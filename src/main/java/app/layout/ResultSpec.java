package app.layout;

import app.base.Chain;
import app.graph.NodeDataMap;
import app.graph.NodeValueMap;

/**
 * Receives the result of a layering and the settings a layering run passes on.
 */
interface ResultSpec {
  void applyResult(LayoutGraph graph, Chain[] layers, NodeValueMap map);

  void setState(NodeDataMap map);

  void setAngle(double angle);

  void setWeight(double weight);

  void setZoom(double zoom);

  void setOffset(double offset);
}
