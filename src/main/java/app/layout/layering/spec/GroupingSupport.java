package app.layout.layering.spec;

import app.graph.Node;
import app.graph.NodeValueMap;

/**
 * Tells which nodes of a graph are group nodes. The layering finds it through the graph's data
 * provider under PROVIDER_KEY, which maps the graph to it.
 */
public class GroupingSupport {
  /** The key of the graph's data provider that maps the graph to its grouping support. */
  public static final String PROVIDER_KEY = "groupingSupport";

  private final NodeValueMap groupNodes;

  /**
   * @param groupNodes true for each group node
   */
  public GroupingSupport(NodeValueMap groupNodes) {
    this.groupNodes = groupNodes;
  }

  public boolean isGroupNode(Node node) {
    return groupNodes.getBool(node);
  }
}
