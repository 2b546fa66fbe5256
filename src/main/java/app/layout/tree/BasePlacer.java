package app.layout.tree;

import app.algo.NodeTraversal;
import app.geom.Point;
import app.graph.Node;
import app.layout.LayoutGraph;
import java.util.HashMap;
import java.util.Map;

/**
 * Places a tree from the leaves up: the subclass lays out each node with the outlines of its
 * children's subtrees, and the nodes are moved to where the root's outline holds them.
 */
public abstract class BasePlacer {
  private final Map<Node, SubtreeOutline> outlines = new HashMap<>();
  private LayoutGraph graph;
  private double layerDistance = 20;

  /** The vertical space between a node and its children. */
  public void setLayerDistance(double layerDistance) {
    this.layerDistance = layerDistance;
  }

  /**
   * Places the tree below root; the root keeps its location, the other nodes are moved.
   */
  public void placeTree(LayoutGraph graph, Node root) {
    this.graph = graph;
    outlines.clear();
    new NodeTraversal() {
      @Override
      protected void visit(Node node, int seqNum) {
        SubtreeOutline outline = layoutNodes(node, getSideCode(node));
        // Each outline is laid out with its root's bottom at y 0; kept, it moves down into
        // the frame of the parent, whose bottom is at y 0.
        outline.move(0, layerDistance + graph.getHeight(node));
        outlines.put(node, outline);
      }
    }.traverse(root);
    SubtreeOutline outline = outlines.get(root);
    Point location = outline.getLocations().get(root);
    outline.move(graph.getX(root) - location.x, graph.getY(root) - location.y);
    for (Map.Entry<Node, Point> entry : outline.getLocations().entrySet()) {
      graph.setLocation(entry.getKey(), entry.getValue());
    }
  }

  /**
   * The outline of the node's box alone, centred on x 0 with its bottom at y 0.
   */
  protected SubtreeOutline createNodeOutline(Node node) {
    double width = graph.getWidth(node);
    double height = graph.getHeight(node);
    return new SubtreeOutline(node, -width / 2, -height, width, height);
  }

  /**
   * The placed subtree of a node laid out before, with y 0 at the bottom of its parent.
   */
  protected SubtreeOutline getSubtreeOutline(Node node) {
    return outlines.get(node);
  }

  protected abstract byte getSideCode(Node node);

  /**
   * Lays out the node over the subtrees of its children.
   *
   * @return the outline of the node's subtree, with y 0 at the node's bottom
   */
  protected abstract SubtreeOutline layoutNodes(Node node, byte sideCode);
}
