package app.layout;

import app.geom.BorderLine;
import app.graph.Edge;
import app.graph.Node;
import app.layout.tree.BasePlacer;
import app.layout.tree.SubtreeOutline;

import java.awt.geom.Rectangle2D;

/**
 * Places the subtrees of a node's children side by side and centers the node
 * horizontally on its middle child (or between its two middle children).
 */
public class PathCenteringLayout extends BasePlacer {
  private final double spacing;

  /**
   * Creates a new instance of this layout style.
   * @param spacing the spacing between neighbouring subtrees.
   */
  public PathCenteringLayout(final double spacing) {
    super();
    this.spacing = spacing;
  }

  /**
   * Every node gets the same side code, -2.
   */
  protected byte getSideCode(final Node node) {
    return (-2);
  }

  protected SubtreeOutline layoutNodes(final Node v, final byte sideCode) {
    // A leaf is laid out as its own outline only.
    if (v.outDegree() == 0) {
      return(this.createNodeOutline(v));
    } else {
      SubtreeOutline childrenOutline = null;
      double centerX = 0d;

      SubtreeOutline nodeOutline = this.createNodeOutline(v);
      Rectangle2D nodeBounds = nodeOutline.getBounds();

      SubtreeOutline childOutline;
      double minRootX = Double.MAX_VALUE;
      double maxRootX = -Double.MAX_VALUE;
      BorderLine rightBorder = null;

      int childIndex = 0;
      int mid;
      for (Edge edge = v.firstOutEdge(); edge != null; edge = edge.nextOutEdge(), childIndex++) {
        childOutline = this.getSubtreeOutline(edge.target());
        // Adds a connector from each child root to y 0.
        childOutline.addConnector(childOutline.getRootX(), childOutline.getRootY(),
            childOutline.getRootX(), 0d);

        if (rightBorder == null) {
          rightBorder = childOutline.getBorderLine(1);
        } else {
          // Each later subtree is shifted by spacing minus its minimum distance to the merged
          // border of the earlier subtrees.
          childOutline.move(- rightBorder.getMinDistance(childOutline.getBorderLine(3)) + this.spacing, 0d);
          rightBorder.merge(childOutline.getBorderLine(1));
        }

        minRootX = Math.min(minRootX, childOutline.getRootX());
        maxRootX = Math.max(maxRootX, childOutline.getRootX());
        if (childrenOutline == null) {
          childrenOutline = childOutline;
        } else {
          childrenOutline.merge(childOutline);
        }

        // Odd degree 5 gives mid 2, the third child; even degree 4 gives mid 1, and centerX becomes
        // the average root x of children 1 and 2.
        final boolean even = (v.outDegree() % 2) == 0;
        if (v.outDegree() % 2 == 1) {
          mid = (v.outDegree() - 1) / 2;
        } else {
          mid = (v.outDegree() / 2) - 1;
        }

        if (even) {
          if (childIndex == mid) {
            centerX = childOutline.getRootX();
          }
          if (childIndex == mid + 1) {
            centerX = (centerX + childOutline.getRootX()) * 0.5d;
          }
        } else {
          if (childIndex == mid) {
            centerX = childOutline.getRootX();
          }
        }
      }
      // Centers the node on centerX before its outline is merged with the children's.
      nodeOutline.move(centerX - nodeBounds.getCenterX(), 0d);

      nodeOutline.merge(childrenOutline);
      return(nodeOutline);
    }
  }
}
