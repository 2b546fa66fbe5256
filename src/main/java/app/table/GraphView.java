package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The graph model of a view: the layout graph with a node realizer per node, an edge realizer
 * per edge and the views that show it.
 */
public class GraphView extends LayoutGraph {
  private final Map<Node, RenderOptions> nodeRealizers = new HashMap<>();
  private final Map<Edge, NodeLayout> edgeRealizers = new HashMap<>();
  final List<NodeRealizer> views = new ArrayList<>();

  public RenderOptions getNodeRealizer(Node node) {
    RenderOptions realizer = nodeRealizers.get(node);
    if (realizer == null) {
      realizer = new RenderOptions();
      setNodeRealizer(node, realizer);
    }
    return realizer;
  }

  public void setNodeRealizer(Node node, RenderOptions realizer) {
    realizer.graph = this;
    realizer.node = node;
    nodeRealizers.put(node, realizer);
  }

  public NodeLayout getEdgeRealizer(Edge edge) {
    return edgeRealizers.computeIfAbsent(edge, e -> new NodeLayout(this, e));
  }

  public List<NodeRealizer> getViews() {
    return views;
  }

  public void removeView(NodeRealizer view) {
    views.remove(view);
  }
}
